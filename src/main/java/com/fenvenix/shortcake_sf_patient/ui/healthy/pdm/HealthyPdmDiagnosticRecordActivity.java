/*
 * Shows a list of medical records in one of two modes, chosen by a "style" string from the
 * launching Intent, with the title picked by that mode. initViews attaches a RecordAdapter to the
 * shared records list, then loadRecords fills that list with twelve fixed entries and tells the
 * adapter to refresh. The back control closes the screen.
 */
package com.fenvenix.shortcake_sf_patient.ui.healthy.pdm;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.fenvenix.shortcake_sf_patient.R;
import com.fenvenix.shortcake_sf_patient.SysApplication;
import com.fenvenix.shortcake_sf_patient.adapter.RecordAdapter;
import com.fenvenix.shortcake_sf_patient.common.BaseActivity;
import com.fenvenix.shortcake_sf_patient.viewbean.Record;

import java.util.ArrayList;
import java.util.List;

public class HealthyPdmDiagnosticRecordActivity extends BaseActivity implements
        View.OnClickListener {

    private TextView backView, titleView;
    private ListView listView;
    private String style;
    /**
     * Owned by this activity and also handed to the adapter, so rows appear only after records are
     * added here and the adapter is notified.
     */
    private List<Record> records = new ArrayList<Record>();
    private RecordAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.healthy_pdm_diagnostic_record);
        // initViews must run before loadRecords, because loadRecords calls notifyDataSetChanged on
        // the adapter that initViews creates.
        initViews();
        loadRecords();
        // Paired with the finishActivity call in onDestroy.
        SysApplication.getInstance().addActivity(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        SysApplication.getInstance().finishActivity(this);
    }

    private void initViews() {
        // Requires a "style" string extra; with no extras or no "style" key this line or the
        // equals check below throws a NullPointerException.
        style = getIntent().getExtras().getString("style");
        backView = (TextView) findViewById(R.id.common_back);
        titleView = (TextView) findViewById(R.id.common_title);
        // Only the exact value "Diagnosis" selects the diagnostic title; any other value,
        // including a different case, gets the monitor title.
        if (style.equals("Diagnosis")) {
            titleView.setText(R.string.diagnostic_record);
        } else {
            titleView.setText(R.string.monitor_record);
        }

        backView.setOnClickListener(this);
        listView = (ListView) this.findViewById(R.id.diagnostic_record_list);

        // The style is also passed to the adapter, so the mode can affect how rows are drawn as
        // well as the title.
        adapter = new RecordAdapter(this, records, style);
        listView.setAdapter(adapter);
    }

    /**
     * Builds one Record per index from six parallel arrays, so the same index in each array
     * describes the same record.
     */
    private void loadRecords() {
        String[] diagnosiss = {"哮喘性支气管", "新生儿湿肺", "小儿急性喉炎", "上呼吸道感染",
                "肺炎", "发烧", "下呼吸道感染", "急性中耳炎", "眼结膜炎", "颈淋巴结炎", "咽后壁脓肿",
                "金葡菌肺炎"};
        String[] descriptions = {
                "咳嗽带喘，平时没有明显症状，睡觉也很好，去了医院白细胞10.37，中性18.9，c反应蛋白小于+，开了红霉素。",
                "加强护理、保暖，每日供给能量至少209kJ/kg（50kcal/kg）和总液量60～80ml/kg，必要时由静脉供给。",
                "及早使用有效、足量的抗生素控制感染，同时给予糖皮质激素促进喉部水肿消退，并加强给氧、解痉、化痰等治疗，严密观察患儿呼吸情况。",
                "对于咳嗽症状较明显者，可给予右美沙芬、喷托维林等镇咳药。",
                "若为支原体肺炎，可选用大环内酯类药物。病毒性肺炎可选用抗病毒药物如利巴韦林或无环鸟苷等。",
                "常用含有对乙酰氨基酚等成分的药物。对乙酰氨基酚有解热镇痛的作用；金刚烷胺可抗“亚一甲型”流感病毒，抑制病毒繁殖。",
                "目前推荐的用药方式是青霉素（或阿莫西林）联合大环内酯类以及大剂量氨基甙类抗生素",
                "鼓膜充血肿胀，如有穿孔，可见脓液从穿孔处溢出。耳后乳突部可有压痛。及早运用足量抗生素控制感染，一般可选择青霉素类、头孢菌素类等。",
                "对于细菌性眼结膜炎，白天眼滴氯霉素等抗生素眼药水数次（1次/1～2小时）；睡前滴金霉素等或红霉素眼膏（1～ 2次/日）；严重者口服 SMZ—CO、红霉素等抗生素药片。",
                "颈部淋巴结肿大，有压痛，淋巴引流区内的器官有急性炎症，全身可有畏寒、发热等症状。治疗原发感染病灶，抗感染、加强营养、增强机体抵抗力等。",
                "含片、片剂，应具有杀菌、抑菌、消肿和收敛作用。剂型不宜太大，不易潮解，而易溶解。片味应使人感到舒服，不宜过苦。",
                "寒战、高热，体温高达39～40℃，胸痛，脓性痰，可有血丝痰。选用耐青霉素酶的半合成青霉素或头孢菌素，如苯唑西林钠、头孢呋辛钠等，联合氨基糖苷类如阿米卡星等，亦有较好疗效。"};
        String[] drugNames = {"麻黄", "葡萄糖滴液", "抗生素", "右美沙芬", "酯类药物", "乙酰氨基酚",
                "青霉素", "青霉素类、头孢菌素类", "金霉素", "抗生素", "含片", "苯唑西林钠"};
        String[] inputDates = {"2015年5月23日", "2015年5月14日", "2015年5月05日",
                "2015年4月16日", "2015年4月14日", "2015年4月10日", "2015年4月09日",
                "2015年3月20日", "2015年3月11日", "2015年3月02日", "2015年2月23日",
                "2015年2月14日"};
        String[] inputNames = {"李明华", "李明华", "李明华", "李明华", "李明华", "李明华", "李明华",
                "李明华", "李明华", "李明华", "李明华", "李明华"};
        String[] drugDescriptions = {"服用第六天", "服用第一天，每次三分之二袋",
                "服用第六天，每次三分之一袋", "服用第十八天，每次三分之一袋", "服用第五天",
                "服用第六天，每次三分之二袋", "服用第六天，每次三分之一袋", "服用第十天",
                "服用第八天，每次三分之一袋", "服用第六天，每次三分之二一袋", "服用第十一天",
                "服用第六天，每次三分之一袋"};
        // The bound 12 matches the length of every array above; adding or removing an entry in one
        // array without the others throws ArrayIndexOutOfBoundsException or silently drops
        // entries.
        for (int i = 0; i < 12; i++) {
            Record record = new Record();
            record.setDiagnosis(diagnosiss[i]);
            record.setDescription(descriptions[i]);
            record.setDrugName(drugNames[i]);
            record.setDrugDescription(drugDescriptions[i]);
            record.setInputDate(inputDates[i]);
            record.setInputName(inputNames[i]);
            // Every generated record gets type 0.
            record.setRecordType(0);
            records.add(record);
        }
        // Needed because the adapter already holds the list; without it the ListView keeps showing
        // the empty list.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.common_back:
                this.finish();
                break;
        }
    }

}
