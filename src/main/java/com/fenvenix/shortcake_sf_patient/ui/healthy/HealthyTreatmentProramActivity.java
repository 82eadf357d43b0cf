/*
 * Shows a fixed treatment timeline in an expandable list, with every group opened on entry.
 * buildTimeLines makes nine identical text entries that all share the node type
 * healthy_treatment_program, and TimeLineAdapter renders them. Group clicks go to
 * ProgramGroupClickListener and the back menu to ProgramBackClickListener. The activity registers
 * itself with SysApplication in onCreate and removes itself in onDestroy.
 */
package com.fenvenix.shortcake_sf_patient.ui.healthy;

import android.content.Context;
import android.os.Bundle;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;

import com.fenvenix.shortcake_sf_patient.R;
import com.fenvenix.shortcake_sf_patient.SysApplication;
import com.fenvenix.shortcake_sf_patient.adapter.TimeLineAdapter;
import com.fenvenix.shortcake_sf_patient.common.BaseActivity;
import com.fenvenix.shortcake_sf_patient.viewbean.TimeLineBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 诊疗界面 - 服药详情
 *
 */
public class HealthyTreatmentProramActivity extends BaseActivity {
	private ExpandableListView elv;
	private TimeLineAdapter adapter;
	private Context context;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_healthy_treatment_program);

		context = this;
		elv = (ExpandableListView) findViewById(R.id.expandlist);

		setupList();

		// Paired with finishActivity in onDestroy; both calls pass this same activity.
		SysApplication.getInstance().addActivity(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		SysApplication.getInstance().finishActivity(this);
	}

	private void setupList() {
		adapter = new TimeLineAdapter(context, buildTimeLines());
		elv.setAdapter(adapter);
		// Removes the default expand and collapse arrow from the group rows.
		elv.setGroupIndicator(null);
		elv.setSelection(0);
		// Read once before any group is expanded, while the list shows only group rows, so it
		// equals the group count; reading it inside the loop would grow as groups open.
		int groupCount = elv.getCount();
		for (int i = 0; i < groupCount; i++) {
			elv.expandGroup(i);
		}
		elv.setOnGroupClickListener(new ProgramGroupClickListener(this));

		LinearLayout ll_back_menu = (LinearLayout) findViewById(R.id.ll_back_menu);
		ll_back_menu.setOnClickListener(new ProgramBackClickListener(this));

	}

	private List<TimeLineBean> buildTimeLines() {
		String [] labels = new String[] {"2015年3月23日 下午6点30分\n病情描述：\n胸闷气短，口干舌燥，休息起身后昏厥，手脚冰冷，冒虚汗...\n药物名称：格列齐特片\n服用说明：\n一天一次，一次一片。",
				"2015年3月23日 下午6点30分\n病情描述：\n胸闷气短，口干舌燥，休息起身后昏厥，手脚冰冷，冒虚汗...\n药物名称：格列齐特片\n服用说明：\n一天一次，一次一片。",
				"2015年3月23日 下午6点30分\n病情描述：\n胸闷气短，口干舌燥，休息起身后昏厥，手脚冰冷，冒虚汗...\n药物名称：格列齐特片\n服用说明：\n一天一次，一次一片。",
				"2015年3月23日 下午6点30分\n病情描述：\n胸闷气短，口干舌燥，休息起身后昏厥，手脚冰冷，冒虚汗...\n药物名称：格列齐特片\n服用说明：\n一天一次，一次一片。",
				"2015年3月23日 下午6点30分\n病情描述：\n胸闷气短，口干舌燥，休息起身后昏厥，手脚冰冷，冒虚汗...\n药物名称：格列齐特片\n服用说明：\n一天一次，一次一片。",
				"2015年3月23日 下午6点30分\n病情描述：\n胸闷气短，口干舌燥，休息起身后昏厥，手脚冰冷，冒虚汗...\n药物名称：格列齐特片\n服用说明：\n一天一次，一次一片。",
				"2015年3月23日 下午6点30分\n病情描述：\n胸闷气短，口干舌燥，休息起身后昏厥，手脚冰冷，冒虚汗...\n药物名称：格列齐特片\n服用说明：\n一天一次，一次一片。",
				"2015年3月23日 下午6点30分\n病情描述：\n胸闷气短，口干舌燥，休息起身后昏厥，手脚冰冷，冒虚汗...\n药物名称：格列齐特片\n服用说明：\n一天一次，一次一片。",
				"2015年3月23日 下午6点30分\n病情描述：\n胸闷气短，口干舌燥，休息起身后昏厥，手脚冰冷，冒虚汗...\n药物名称：格列齐特片\n服用说明：\n一天一次，一次一片。"};

		List<TimeLineBean> list = new ArrayList<TimeLineBean>();

		// One bean per label, so the list gets as many groups as the array has entries, nine here.
		for (int i = 0; i < labels.length; i++) {
			TimeLineBean bean = new TimeLineBean();
			bean.setContent1(labels[i]);
			bean.setNodeType("healthy_treatment_program");
			list.add(bean);
		}

		return list;
	}
}
