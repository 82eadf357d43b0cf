/*
 * Screen listing abnormal warnings read through MessageService. onCreate sets up the title and
 * list. The list is read again on every onResume and whenever a result for request 1 returns, and
 * the back button closes the screen.
 */
package com.fenvenix.shortcake_sf_patient.ui.msg;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.fenvenix.shortcake_sf_patient.R;
import com.fenvenix.shortcake_sf_patient.adapter.AbnormalWarnAdapter;
import com.fenvenix.shortcake_sf_patient.common.BaseActivity;
import com.fenvenix.shortcake_sf_patient.service.MessageService;
import com.fenvenix.shortcake_sf_patient.viewbean.PatientAbnormalWarnBean;

import java.util.List;

public class PatientAbnormalWarnsActivity extends BaseActivity implements View.OnClickListener{

	MessageService warnService;
	private AbnormalWarnAdapter warnAdapter;
	private ListView listView;
	List<PatientAbnormalWarnBean> warns;
	private TextView titleView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.warns_patient_abnormal);
		this.initTitle();
		this.initList();
	}

	private void initTitle(){
		titleView = (TextView) findViewById(R.id.common_title);
		titleView.setText(R.string.msg_patient_abnormal_title);
		findViewById(R.id.common_back).setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		loadWarns();
	}

	/**初始化列表**/
	public void initList(){
		listView = (ListView) findViewById(R.id.lv_patient_abnormal);
		warnAdapter = new AbnormalWarnAdapter(this,listView);
		// The adapter also serves as the list's scroll listener, besides supplying its rows.
		listView.setOnScrollListener(warnAdapter);
		listView.setAdapter(warnAdapter);
		// Row taps are handled by PatientWarnItemClickListener, which is given this activity.
		listView.setOnItemClickListener(new PatientWarnItemClickListener(this));
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		// Request 1 reloads the list whatever the result code; onResume runs next and reads the
		// list once more.
		case 1:
			this.loadWarns();
			break;

		default:
			break;
		}
	}
	/**读取表数据**/
	public void loadWarns(){
		// The service is created on the first load and reused after that. The adapter's items are
		// replaced, so initList must already have created the adapter.
		if(warnService==null) warnService = new MessageService(this);
		warns = warnService.loadAbnormalWarnings();
		warnAdapter.setItems(warns);
		warnAdapter.notifyDataSetChanged();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.common_back:
			finish();
			break;
		default:break;
		
		
		}		
	}
}
