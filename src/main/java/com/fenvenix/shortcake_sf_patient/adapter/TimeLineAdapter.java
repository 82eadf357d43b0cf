/*
 * Draws a health timeline as an expandable list whose groups are the timeline nodes and which
 * reports no children, so each node is one row. The node type string picks the row layout.
 * Follow-up and health-management nodes also parse the node's content1 as JSON into a
 * FollowupRecordBean and write its fields into the row, and their unfinished variants swap in an
 * off icon. After the switch, a row layout that has a content1 text view also shows the raw
 * content1 string.
 */
package com.fenvenix.shortcake_sf_patient.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.fenvenix.shortcake_sf_patient.R;
import com.fenvenix.shortcake_sf_patient.util.StringUtil;
import com.fenvenix.shortcake_sf_patient.viewbean.FollowupRecordBean;
import com.fenvenix.shortcake_sf_patient.viewbean.TimeLineBean;

import java.util.List;

public class TimeLineAdapter extends BaseExpandableListAdapter {

	private LayoutInflater inflater = null;
	/**
	 * Read on every call and held without copying; after setTimeLines the caller must trigger a
	 * refresh for the list to show the new nodes.
	 */
	private List<TimeLineBean> timeLines;
	
	/**
	 * Created fresh in each getGroupView call and never stored as a tag, so it only holds the
	 * content1 lookup.
	 */
	private class TimeLineGroupViewHolder {
		TextView contentView;  //随访记录等
	}
	
	public TimeLineAdapter(Context ctx, List<TimeLineBean> timeLines) {
		super();
		this.timeLines = timeLines;
		inflater = (LayoutInflater) ctx
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public void setTimeLines(List<TimeLineBean> timeLines) {
		this.timeLines = timeLines;
	}

	@Override
	public int getGroupCount() {
		return timeLines.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Zero children means no group expands into rows, so getChild and getChildView only return
		// placeholders.
		return 0;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return timeLines.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return null;
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		// Ids are group positions, which change when the list is replaced, so they are not stable.
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		TimeLineGroupViewHolder holderGroup = new TimeLineGroupViewHolder();
		
		TimeLineBean timeLine = timeLines.get(groupPosition);

		String nodeType = timeLine.getNodeType();
		// Matching is exact on the string; a node type that matches no case inflates nothing, so
		// the view passed in is the one used below and returned.
		switch (nodeType) {
		//数据采集（未完成）
		case "healthy_datacollect_uncheked":
            // Every node type inflates a new view, ignoring convertView, since a recycled view may
            // come from a different layout or keep another node's icon.
            convertView = inflater.inflate(R.layout.activity_healthy_datacollect_unchecked_item, null);
			break;
		//数据采集（已完成）
		case "healthy_datacollect_cheked":
            convertView = inflater.inflate(R.layout.activity_healthy_datacollect_item, null);
		break;
		//治疗方案
		case "healthy_treatment_program": 
			convertView = inflater.inflate(R.layout.activity_healthy_treatment_program_item, null);    //子item布局
			break;
		//随访记录（完成）
		case "healthy_followup_cheked": 
			// Binding runs right after inflation so the row's text views are fresh; the finished
			// and unfinished follow-up cases share this layout and differ only in the icon.
			convertView = inflater.inflate(R.layout.activity_healthy_followup_item, null);    //子item布局
			
			//绑定数据
			this.bindFollowupRecord(timeLine,convertView);
			
			break;
		//随访记录（未完成）
		case "healthy_followup_uncheked":
			convertView = inflater.inflate(R.layout.activity_healthy_followup_item, null);    //子item布局
			
			//绑定数据
			this.bindFollowupRecord(timeLine,convertView);
			
			// Only the unfinished case swaps the node icon; the others keep the layout's own icon.
			ImageView imgView=(ImageView) convertView.findViewById(R.id.imageView1);
            imgView.setImageResource(R.drawable.h_node_off);
            
			break;
		case "healthy_healthmanage_cheked":
			// bindManageRecord appends to the layout's own label text, which works because the
			// view was just inflated; a reused view would repeat the values.
			convertView = inflater.inflate(R.layout.activity_healthy_manage_item,null);
			//绑定数据
			this.bindManageRecord(timeLine,convertView);
			break;
		case "healthy_healthmanage_uncheked":
			convertView = inflater.inflate(R.layout.activity_healthy_manage_item,null);
			//绑定数据
			this.bindManageRecord(timeLine,convertView);
			ImageView imageview = (ImageView) convertView.findViewById(R.id.imageView1);
			imageview.setImageResource(R.drawable.h_node_off);
		
		}
		
		// Looked up for every matched node type; layouts without a content1 view return null and
		// are left alone.
		holderGroup.contentView = (TextView) convertView.findViewById(R.id.content1);
		if(holderGroup.contentView != null){
			holderGroup.contentView.setText(timeLine.getContent1());
		}

		return convertView;
	}
	
	/**
	 * Parses content1 into a FollowupRecordBean with a new Gson and copies its fields into the
	 * follow-up row's text views, replacing their text outright.
	 */
	public void bindFollowupRecord(TimeLineBean timeLine,View convertView)
	{
		String followup_record_json = timeLine.getContent1();
		
		Gson gson = new Gson();
		// This empty bean is replaced by the result of fromJson on the next statement.
		FollowupRecordBean followup_record_bean =new FollowupRecordBean();
		
		followup_record_bean = gson.fromJson(followup_record_json, FollowupRecordBean.class) ;
		
		//获取随访记录的界面元素
        TextView  f_i_tv_date=(TextView) convertView.findViewById(R.id.f_i_tv_date);
        TextView  f_i_tv_recorder =(TextView) convertView.findViewById(R.id.f_i_tv_recorder);
        TextView  f_i_ll_content_tv1=(TextView) convertView.findViewById(R.id.f_i_ll_content_tv1);
        TextView  f_i_ll_content_tv3=(TextView) convertView.findViewById(R.id.f_i_ll_content_tv3);
        TextView  f_i_ll_content_tv4=(TextView) convertView.findViewById(R.id.f_i_ll_content_tv4);
        TextView  f_i_ll_content_tv5=(TextView) convertView.findViewById(R.id.f_i_ll_content_tv5);
        TextView  f_i_ll_content_tv6=(TextView) convertView.findViewById(R.id.f_i_ll_content_tv6);
        TextView  f_i_ll_content_tv7=(TextView) convertView.findViewById(R.id.f_i_ll_content_tv7);
        TextView  f_i_ll_content_tv8=(TextView) convertView.findViewById(R.id.f_i_ll_content_tv8);
        TextView  f_i_ll_content_tv9=(TextView) convertView.findViewById(R.id.f_i_ll_content_tv9);
        TextView  f_i_ll_content_tv10=(TextView) convertView.findViewById(R.id.f_i_ll_content_tv10);
        TextView  f_i_ll_content_tv11=(TextView) convertView.findViewById(R.id.f_i_ll_content_tv11);
        
        //对应设置文本框
        f_i_tv_date.setText(followup_record_bean.getFollowupDatetime());
        f_i_tv_recorder.setText(followup_record_bean.getFollowupDoctorName());
        f_i_ll_content_tv1.setText(followup_record_bean.getFollowpNextDate());
        f_i_ll_content_tv3.setText(followup_record_bean.getGoalSetting());
        f_i_ll_content_tv4.setText(followup_record_bean.getGlu());
        // Blood pressure is shown as the two readings joined by a slash: BpU 120 and BpD 80 give
        // 120/80.
        f_i_ll_content_tv5.setText(followup_record_bean.getBpU()+"/"+followup_record_bean.getBpD());
        f_i_ll_content_tv6.setText(followup_record_bean.getPulse());
        f_i_ll_content_tv7.setText(followup_record_bean.getFollowUp());
        f_i_ll_content_tv8.setText(followup_record_bean.getEducation());
        f_i_ll_content_tv9.setText(followup_record_bean.getBehavioraGuide());
        // Interpretation and others share one text view, one per line.
        f_i_ll_content_tv10.setText(followup_record_bean.getInterpretation()+"\n"+followup_record_bean.getOthers());
        f_i_ll_content_tv11.setText(followup_record_bean.getEducationClass());
        
        
	}

	/**
	 * Parses content1 the same way as bindFollowupRecord but fills the health-management layout,
	 * appending most values after the label text the layout already holds instead of replacing it;
	 * the date, next follow-up date and evaluation replace their text.
	 */
	public void bindManageRecord(TimeLineBean timeLine,View convertView){
		
		String followup_record_json = timeLine.getContent1();
		
		Gson gson = new Gson();
		FollowupRecordBean followup_record_bean =new FollowupRecordBean();
		
		followup_record_bean = gson.fromJson(followup_record_json, FollowupRecordBean.class) ;
		
		//获取随访记录的界面元素
		TextView f_i_tv_date = (TextView) convertView.findViewById(R.id.f_i_tv_date);
		TextView f_i_tv_recorder = (TextView) convertView.findViewById(R.id.f_i_tv_recorder);
		TextView next_follow_date = (TextView) convertView.findViewById(R.id.next_follow_date);
		TextView control = (TextView) convertView.findViewById(R.id.control);
		TextView goal_setting = (TextView) convertView.findViewById(R.id.goal_setting);
		TextView blood = (TextView) convertView.findViewById(R.id.blood);
		TextView pressure = (TextView) convertView.findViewById(R.id.pressure);
		TextView pulse = (TextView) convertView.findViewById(R.id.pulse);
		TextView and_so_on = (TextView) convertView.findViewById(R.id.and_so_on);
		TextView education = (TextView) convertView.findViewById(R.id.education);
		TextView behavioraguide = (TextView) convertView.findViewById(R.id.behavioraguide);
		TextView others = (TextView) convertView.findViewById(R.id.others);
		TextView classes = (TextView) convertView.findViewById(R.id.classes);
		
		
		//对应设置文本框
		f_i_tv_date.setText(followup_record_bean.getFollowupDatetime());
        f_i_tv_recorder.setText(f_i_tv_recorder.getText()+followup_record_bean.getFollowupDoctorName());
        next_follow_date.setText(followup_record_bean.getFollowpNextDate());
        // Control shows the evaluation field, which the follow-up binding does not use.
        control.setText(followup_record_bean.getEvaluation());
        blood.setText(blood.getText()+followup_record_bean.getGlu());
        // The pressure line is extended only when StringUtil.e returns false for at least one of
        // the two readings; otherwise it keeps the layout's label alone.
        if(!StringUtil.e(followup_record_bean.getBpU()) || !StringUtil.e(followup_record_bean.getBpD())){
        	pressure.setText(pressure.getText()+followup_record_bean.getBpU()+"/"+followup_record_bean.getBpD());
        }
        
        goal_setting.setText(goal_setting.getText()+followup_record_bean.getGoalSetting());
        pulse.setText(pulse.getText()+followup_record_bean.getPulse());
        and_so_on.setText(and_so_on.getText()+followup_record_bean.getFollowUp());
        education.setText(education.getText()+followup_record_bean.getEducation());
        behavioraguide.setText(behavioraguide.getText()+followup_record_bean.getBehavioraGuide());
        // Interpretation and others go on two lines after the label in one view.
        others.setText(others.getText()+followup_record_bean.getInterpretation()+"\n"+followup_record_bean.getOthers());
        classes.setText(classes.getText()+followup_record_bean.getEducationClass());
		
		
	}
	
	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Nothing below group level is selectable, matching the zero child count.
		return false;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		
		// Returns no view; with zero children reported the list has no child row to draw.
		return null;
	}

}
