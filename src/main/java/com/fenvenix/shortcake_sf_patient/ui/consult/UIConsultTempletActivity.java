/*
 * Template screen with a title, a back button and a spinner filled from the templet_spinner string
 * array; back clicks and selections go to listener classes built with this activity. It is added
 * to SysApplication in onCreate and removed in onDestroy.
 */
package com.fenvenix.shortcake_sf_patient.ui.consult;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import com.fenvenix.shortcake_sf_patient.R;
import com.fenvenix.shortcake_sf_patient.SysApplication;
import com.fenvenix.shortcake_sf_patient.common.BaseActivity;

public class UIConsultTempletActivity extends BaseActivity {
	private TextView titleView;
	private TextView backView;
	private Spinner templetSpinner;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_consult_templet);
		
		backView = (TextView) findViewById(R.id.common_back);
		titleView = (TextView) findViewById(R.id.common_title);
		titleView.setText(R.string.template);
		templetSpinner = (Spinner) findViewById(R.id.consult_templet_spinner);
		
		backView.setOnClickListener(new UIConsultTempletBackListener(this));
		
		String[] spinner_choices_strs = getResources().getStringArray(R.array.templet_spinner);
		// simple_spinner_item draws the closed spinner, and the drop-down layout set on the next
		// line draws the open list; both are platform layouts.
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(UIConsultTempletActivity.this,android.R.layout.simple_spinner_item,spinner_choices_strs);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		templetSpinner.setAdapter(adapter);
		templetSpinner.setOnItemSelectedListener(new UIConsultTempletSpinnerListener(this));
		SysApplication.getInstance().addActivity(this);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		SysApplication.getInstance().finishActivity(this);
	}
}
