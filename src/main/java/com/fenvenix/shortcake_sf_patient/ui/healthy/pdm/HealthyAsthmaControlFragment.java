/*
 * Runs a paged asthma control questionnaire inside a ScrollViewPager. On the first view creation
 * it asks PdmMonitorApi for the questions through an AsthmaControlHandler. buildQuestionPages then
 * adds one page per question, and showResult appends a final score page. Tapping a choice stores
 * it in answers under that question's page index and calls nextOrSubmit, which either moves one
 * page on or, on the last question, opens a confirmation dialog. PageChangeListener keeps
 * currentPage in step with the pager, and the back and next moves both read it.
 */
package com.fenvenix.shortcake_sf_patient.ui.healthy.pdm;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.fenvenix.shortcake_sf_patient.R;
import com.fenvenix.shortcake_sf_patient.SysApplication;
import com.fenvenix.shortcake_sf_patient.adapter.ViewPagerAdapter;
import com.fenvenix.shortcake_sf_patient.service.PdmMonitorApi;
import com.fenvenix.shortcake_sf_patient.util.AppUtil;
import com.fenvenix.shortcake_sf_patient.viewbean.AsthmaControlQuestion;
import com.fenvenix.shortcake_sf_patient.viewbean.QuestionList;
import com.fenvenix.shortcake_sf_patient.widget.ScrollViewPager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/***
 * 哮喘控制测试
 */
@SuppressLint("NewApi")
public class HealthyAsthmaControlFragment extends Fragment {
	private static final String TAG = "HealthyAsthmaControlFragment";
	private View rootView;
	/**
	 * Set in onAttach. loadTopicQuestions and every page builder use it, so it must be non-null
	 * before onCreateView runs, which the fragment lifecycle ensures.
	 */
	Context context;
	PdmMonitorApi pdmApi;
	private ScrollViewPager viewPager;

	private ViewPagerAdapter pagerAdapter;

	private int currentPage;

	private TextView titleView;

	private RadioGroup radioGroup;

	/**
	 * Question set that nextOrSubmit and showResult read to find the last question index. It must
	 * be assigned before any choice is tapped.
	 */
	AsthmaControlQuestion question;

	private TextView backView;

	/**
	 * Backing list shared with pagerAdapter: the question pages in order, then the result page.
	 * The adapter only sees changes after notifyDataSetChanged.
	 */
	private List<View> pages = new ArrayList<View>();

	private TextView tipView;

	/**
	 * Holds one answer per question, keyed by the zero-based page index, so picking again on the
	 * same page replaces the earlier answer.
	 */
	Map<Integer,QuestionList> answers = new HashMap<Integer,QuestionList>();
	String note;
	String token;
	String topicId;

	public static HealthyAsthmaControlFragment newInstance() {
		HealthyAsthmaControlFragment fragment = new HealthyAsthmaControlFragment();
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// The inflated view is kept across onCreateView calls. It is detached from any old parent
		// first, because a View can have only one parent when it is added again.
		if (rootView == null)
			rootView = inflater.inflate(
					R.layout.healthy_pdm_asthma_control, container, false);

		ViewGroup parent = (ViewGroup) rootView.getParent();
		if (parent != null) {
			parent.removeView(rootView);
		}

		viewPager = (ScrollViewPager) rootView.findViewById(R.id.asthma_controlviewpager);
		// The adapter exists only after the first call, so the listener is attached and the
		// questions are requested once per fragment instance, not on each view recreation.
		if (pagerAdapter == null) {
			pagerAdapter = new ViewPagerAdapter(pages);
			viewPager.setAdapter(pagerAdapter);
			viewPager.setOnPageChangeListener(new PageChangeListener());

			//load pdm questions
			loadTopicQuestions();
		}

		return rootView;
	}

	/***
	 * load web questions
	 */
	private void loadTopicQuestions() {
		// Commas are stripped from the stored token before it is sent.
		token = SysApplication.getInstance().getToken().replaceAll(",", "");
		AsthmaControlHandler handler = new AsthmaControlHandler(HealthyAsthmaControlFragment.this,context);
		pdmApi = new PdmMonitorApi(context, handler);
		pdmApi.requestTopicQuestions(token);
	}

	/***
	 * 显示评估结果
	 * @param score
	 * @param note
	 */
	final void showResult(String score,String note) {
		View tempPage=View.inflate(context, R.layout.healthy_pdm_asthma_exam_result, null);
		((TextView)tempPage.findViewById(R.id.total_score)).setText(context.getResources().getString(R.string.score,score));
		((TextView)tempPage.findViewById(R.id.conclusion)).setText(note);
		this.pages.add(tempPage);
		this.pagerAdapter.notifyDataSetChanged();
		// Question pages fill indices 0 to size-1, so size is the index of the page just added.
		// With 5 questions, the result page is index 5.
		viewPager.setCurrentItem(question.getQuestionList().size());
	}

	/***
	 * build question topics
	 * @param block  questions, one page each
	 */
	final void buildQuestionPages(AsthmaControlQuestion block) {
		List<QuestionList> sublist = block.getQuestionList();
		int count=sublist.size();
		for(int i=0;i<count;i++){
			QuestionList item=sublist.get(i);

			View tempPage=View.inflate(context, R.layout.healthy_pdm_asthma_exam, null);
			// These four fields are overwritten on each pass, so after the loop they point at the
			// last page's views. Any per-page work must use them inside the loop.
			this.tipView=(TextView)tempPage.findViewById(R.id.exam_choice_tv_tip);
			this.backView=(TextView)tempPage.findViewById(R.id.back_exam_test);
			this.titleView=(TextView)tempPage.findViewById(R.id.exam_choice_tv_title);
			this.radioGroup = (RadioGroup) tempPage.findViewById(R.id.exam_choice_radiogroup);
			// The title is numbered from 1: index 0 gives "1、" followed by the question text.
			this.titleView.setText(new StringBuilder().append(i+1).append("、").append(item.getQuestionContent()).toString());

			int size=item.getSelectionList().size();
			for(int j=0;j<size;j++){
				QuestionList.SelectionList selection=item.getSelectionList().get(j);
				RadioButton button = new RadioButton(context);
				button.setButtonDrawable(android.R.color.transparent);
				button.setBackground(context.getResources().getDrawable(R.drawable.asthma_bg_radiobutton_selector));
				button.setPadding(AppUtil.dpToPx(context, 16), 0, 0, 0);
				button.setTextColor(context.getResources().getColorStateList(R.drawable.asthma_text_color_selector));
				// The tag is the selection index j, which ChoiceClickListener reads back to pick
				// the selection.
				button.setTag(j);
				button.setText(selection.getSelectionContent());
				// Each button fills the group's width at a fixed height of 48 dp.
				radioGroup.addView(button,ViewGroup.LayoutParams.MATCH_PARENT,AppUtil.dpToPx(context, 48));
				button.setOnClickListener(new ChoiceClickListener(i,item,button));
			}
			// The first page has no earlier page to go back to, so its back link is hidden.
			if(i==0){
				backView.setVisibility(View.GONE);
			}
			backView.setOnClickListener(new BackClickListener());
			// Indices 0 to 3, the first four questions, show the first tip, and every later
			// question shows the second.
			if(i<4){
				tipView.setText(context.getString(R.string.asthma_control_tip1));
			}else{
				tipView.setText(context.getString(R.string.asthma_control_tip2));
			}
			pages.add(tempPage);
		}
		this.pagerAdapter.notifyDataSetChanged();
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		context = activity;
	}

	private class BackClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {

			switch (v.getId()) {
			case R.id.back_exam_test:
				// Prevents moving before page 0.
				if (currentPage > 0) {
					viewPager.setCurrentItem(currentPage - 1);
				}
				break;
			default:
				break;
			}
		}
	}

	private class ChoiceClickListener implements View.OnClickListener {
		private QuestionList question;
		private RadioButton button;
		private int index;
		
		public ChoiceClickListener(int index,QuestionList question,RadioButton button) {
			this.question=question;
			this.button=button;
			this.index=index;
		}
		@Override
		public void onClick(View v) {
			// Only a checked button records an answer, but nextOrSubmit still runs either way.
			if(this.button.isChecked()){
				if(answers.containsKey(index)){
					answers.remove(index);
				}
				QuestionList tempResult = new QuestionList();
				tempResult.setQuestionId(question.getQuestionId());
				tempResult.setSelectionId(question.getSelectionList().get((Integer) v.getTag()).getSelectionId());
				// The stored answer content is the selection's number, not its displayed text.
				tempResult.setAnwserContent(question.getSelectionList().get((Integer) v.getTag()).getSelectionNo());
				answers.put(index,tempResult);
			}
			nextOrSubmit();
		}
	}

	/***
	 * 下一页
	 */
	private void nextOrSubmit() {
		// Only the last question page, index size-1, opens the submit dialog; with 5 questions
		// that is page 4. What confirm and cancel do is left to the two listeners, which receive
		// this fragment.
		if (currentPage == this.question.getQuestionList().size()-1) {// topic complete,submit
			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			builder.setTitle(context.getString(R.string.complete_the_test));
			builder.setMessage(context.getString(R.string.are_you_submit));
			builder.setPositiveButton(context.getString(R.string.confirm), new AsthmaSubmitClickListener(this));
			builder.setNegativeButton(context.getString(R.string.cancel), new AsthmaCancelClickListener(this));
			builder.create().show();

		} else {// next question

			// Any earlier page advances by one, using the currentPage kept by PageChangeListener.
			viewPager.setCurrentItem(currentPage + 1);
		}
	}

	private class PageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageSelected(int index) {
			// The only place currentPage changes. The back and next moves both compute from it.
			currentPage = index;
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageScrollStateChanged(int arg0) {

		}
	}
}
