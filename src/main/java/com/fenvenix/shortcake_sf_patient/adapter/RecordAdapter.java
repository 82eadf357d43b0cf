/*
 * Renders a list of records in one of two row layouts chosen by the type string given at
 * construction: "Diagnosis" gives the diagnostic layout and any other value the monitoring layout.
 * Every row in one adapter uses the same layout, the first row also shows a title block, and each
 * row's divider line is stretched to the height of its content area. Both layouts fill the same
 * holder fields from the same Record getters, with different labels around the values.
 */
package com.fenvenix.shortcake_sf_patient.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvenix.shortcake_sf_patient.R;
import com.fenvenix.shortcake_sf_patient.viewbean.Record;

import java.util.List;

public class RecordAdapter extends BaseAdapter {

	private Context context;

	private List<Record> records;
	/**
	 * Must be non-null, since getItemViewType calls equals on it; the match is exact and
	 * case-sensitive.
	 */
	private String recordType;

	public RecordAdapter(Context context, List<Record> list,String type) {
		super();
		this.context = context;
		this.records = list;
		this.recordType = type;
	}

	@Override
	public int getCount() {
		return records.size();
	}

	@Override
	public Object getItem(int position) {
		return records.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getItemViewType(int position) {
		// The type depends only on recordType, so every row in one adapter gets the same layout.
		return recordType.equals("Diagnosis") ? 0 : 1;
	}

	@Override
	public int getViewTypeCount() {
		// Declaring two types lets the list keep recycled views of each layout apart, so a row
		// handed back comes from the layout its type expects.
		return 2;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		RecordViewHolder holder = null;
		int itemViewType = getItemViewType(position);
		if (convertView == null) {
			// 先要判断使用哪个布局
			switch (itemViewType) {
			case 0:
				holder = new RecordViewHolder();
				convertView = View.inflate(context,
						R.layout.adapter_diagnostic_record, null);
				holder.titleLayout = (LinearLayout) convertView
						.findViewById(R.id.ll_title);
				holder.dividerView = convertView.findViewById(R.id.v_line);
				holder.latestRecordView = (TextView) convertView
						.findViewById(R.id.latest_record);

				holder.inputDateView = (TextView) convertView
						.findViewById(R.id.input_date);
				holder.inputNameView = (TextView) convertView
						.findViewById(R.id.input_name);
				holder.diagnosisView = (TextView) convertView
						.findViewById(R.id.diagnostic);
				holder.descriptionView = (TextView) convertView
						.findViewById(R.id.description);
				holder.drugNameView = (TextView) convertView.findViewById(R.id.drug_name);
				holder.instructionsView = (TextView) convertView.findViewById(R.id.taking_instructions);
				break;
			// The monitoring layout looks up no latest-record view, so latestRecordView stays null
			// for this type and is only touched when the type is 0.
			case 1:
				holder = new RecordViewHolder();
				convertView = View.inflate(context,R.layout.adapter_monitor_record, null);
				holder.titleLayout = (LinearLayout) convertView.findViewById(R.id.ll_title);
				holder.dividerView = convertView.findViewById(R.id.v_line);
				holder.inputDateView = (TextView) convertView.findViewById(R.id.input_date);
				holder.inputNameView = (TextView) convertView.findViewById(R.id.input_name);
				holder.diagnosisView = (TextView) convertView.findViewById(R.id.diagnostic);
				holder.descriptionView = (TextView) convertView.findViewById(R.id.description);
				holder.drugNameView = (TextView) convertView.findViewById(R.id.drug_name);
				holder.instructionsView = (TextView) convertView.findViewById(R.id.taking_instructions);
				break;
			default:
				break;
			}
			convertView.setTag(holder);
		} else {
			holder = (RecordViewHolder) convertView.getTag();
		}
		// 对线进行处理
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.dividerView
				.getLayoutParams();
		// Only the first row shows the title block; other rows hide it because a recycled first
		// row would still have it visible.
		if(position == 0){
			holder.titleLayout.setVisibility(View.VISIBLE);
			if(itemViewType == 0){
				// Clearing before append stops a recycled row from doubling the text. The span
				// colors the fixed suffix from latestRecord.length() to the end: if the label were
				// 4 characters, it would cover characters 4 up to the full length.
				holder.latestRecordView.setText("");
				String latestRecord = context.getString(R.string.latest_record);
				SpannableString spannableString = new SpannableString(latestRecord+"(喘息性支气管)");
				spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.sc_head_bg)), latestRecord.length(), spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				holder.latestRecordView.append(spannableString);
			}
		}else{
			holder.titleLayout.setVisibility(View.GONE);
		}
		// The divider's params are cast to RelativeLayout.LayoutParams, so the line's parent must
		// be a RelativeLayout; aligning top and bottom to the content block makes the line as tall
		// as each row's content.
		layoutParams.addRule(RelativeLayout.ALIGN_TOP, R.id.ll_content);
		layoutParams.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.ll_content);
		holder.dividerView.setLayoutParams(layoutParams);
		Record record = records.get(position);
		switch (itemViewType) {
		case 0:
			holder.inputDateView.setText(record.getInputDate());
			// Each labeled field formats the record value into a string resource with a
			// placeholder, so the label wording comes from resources.
			holder.inputNameView.setText(context.getString(R.string.input,record.getInputName()));
			holder.diagnosisView.setText(context.getString(R.string.diagnosis,record.getDiagnosis()));
			holder.descriptionView.setText(record.getDescription());
			holder.drugNameView.setText(context.getString(R.string.drug_names,record.getDrugName()));
			holder.instructionsView.setText(context.getString(R.string.taking_instructions,record.getDrugDescription()));
			break;

		case 1:
			holder.inputDateView.setText(record.getInputDate());
			holder.inputNameView.setText(context.getString(R.string.input,record.getInputName()));
			holder.diagnosisView.setText(context.getString(R.string.diagnosis,record.getDiagnosis()));
			holder.descriptionView.setText("150  180");
			// In the monitoring layout the drug-name and drug-description values appear under the
			// assessment result and assessment note labels.
			holder.drugNameView.setText(context.getString(R.string.assessment_esults,record.getDrugName()));
			holder.instructionsView.setText(context.getString(R.string.assessment_notes,record.getDrugDescription()));
			break;
		default:
			break;
		}
		return convertView;
	}


	/**
	 * 缓存类
	 * 
	 */
	private class RecordViewHolder {

		public LinearLayout titleLayout;
		public View dividerView;
		public TextView latestRecordView;

		public TextView inputDateView;
		public TextView inputNameView;
		public TextView diagnosisView;
		public TextView descriptionView;
		public TextView drugNameView;
		public TextView instructionsView;
	}
}
