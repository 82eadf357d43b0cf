/*
 * Shows a user's follow-up records as an expanded timeline list, fetched page by page through
 * HealthyMonitorService. The activity is passed to the service as its view, and it renders the
 * results in showTimeline. pageNo is shared state: onRefresh resets it to 1, scrolling to the
 * bottom increments it, and an empty result decrements it again so the same page can be requested
 * once more. Page 1 replaces the list and controls the empty-state view, while later pages append.
 * The user id comes from the healthyManagerUserid extra, and a blank id stops onRefresh with a
 * toast.
 */
package com.fenvenix.shortcake_sf_patient.ui.healthy;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.fenvenix.shortcake_sf_patient.R;
import com.fenvenix.shortcake_sf_patient.SysApplication;
import com.fenvenix.shortcake_sf_patient.adapter.TimeLineAdapter;
import com.fenvenix.shortcake_sf_patient.common.BaseActivity;
import com.fenvenix.shortcake_sf_patient.service.HealthyMonitorService;
import com.fenvenix.shortcake_sf_patient.util.StringUtil;
import com.fenvenix.shortcake_sf_patient.viewbean.FollowupRecordBean;
import com.fenvenix.shortcake_sf_patient.viewbean.TimeLineBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 健康管理-健康管理计划
 */
public class UIHealthyManageActivity extends BaseActivity implements HealthyContract.HealthyFollowupView,
							SwipeRefreshLayout.OnRefreshListener,
							AdapterView.OnItemClickListener, 
							AbsListView.OnScrollListener{
	
	/**
	 * Records requested per page, sent with pageNo on each fetch.
	 */
	private static final int PAGE_SIZE = 10;
	
	private TextView backView;
	private SwipeRefreshLayout refreshLayout;
	private ExpandableListView listView;
	private List<TimeLineBean> timeLines = new ArrayList<TimeLineBean>();
	private TimeLineAdapter adapter;
	private HealthyMonitorService service;
	private String userId;
	private TextView textViewEmpty;
	private RelativeLayout layout;
	/**
	 * One-based page counter, changed by refresh, by scrolling and by empty results in
	 * showTimeline.
	 */
	private int pageNo = 1;
	/**
	 * Together with moreFollow, this makes the activity wait for two idle stops at the bottom on
	 * the same page before the next page is requested.
	 */
	private boolean isMore = false;
	private int moreFollow = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_healthy_manage);
		initViews();
		initData();
		
		SysApplication.getInstance().addActivity(this);
	}

	
	@Override
	protected void onDestroy() {
		SysApplication.getInstance().finishActivity(this);
		super.onDestroy();
	}


	private void initViews() {
		textViewEmpty = (TextView) findViewById(R.id.no_msg);
		layout = (RelativeLayout) findViewById(R.id.content);
		TextView title = (TextView) findViewById(R.id.common_title);
		title.setText(R.string.health_management_program);
		backView = (TextView) findViewById(R.id.common_back);
		listView = (ExpandableListView) findViewById(R.id.expandlist);
		listView.setGroupIndicator(null);
		backView = (TextView) findViewById(R.id.common_back);
		backView.setOnClickListener(new ManageBackListener(this));
		backView.setOnClickListener(new ManageCloseListener(this));
		findViewById(R.id.common_tv_right).setOnClickListener(new OpenScreenClickListener(this, HealthyFollowupActivity.class));

		refreshLayout = (SwipeRefreshLayout)findViewById(R.id.swipe);
		refreshLayout.setOnRefreshListener(this);
		refreshLayout.setColorSchemeResources(android.R.color.holo_green_dark,   
                android.R.color.holo_green_light,  
                android.R.color.holo_orange_light,  
                android.R.color.holo_red_light);
		// The spinner is shown before initData starts the first fetch.
		refreshLayout.setRefreshing(true);
		listView.setOnItemClickListener(this);
		listView.setOnScrollListener(this);
		adapter = new TimeLineAdapter(this, timeLines);
		listView.setAdapter(adapter);
		listView.setOnGroupClickListener(new ManageGroupClickListener(this));
	}

	private void initData() {
		userId = getIntent().getStringExtra("healthyManagerUserid");
		service = new HealthyMonitorService(this, this);
		// Loads page 1 right away, so userId and service must be set before this call.
		onRefresh();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		
	}

	@Override
	public void onRefresh() {
		if(StringUtil.isBlank(userId)){
			Toast.makeText(this,"用户信息错误", Toast.LENGTH_SHORT).show();
		}else{
			// Discards any earlier paging position; page 1 clears the timeline in showTimeline.
			pageNo = 1;
			service.fetchHealthEducationMessages(userId, pageNo, PAGE_SIZE);
		}
	}
	
	/**
	 * Increments before fetching and skips the blank-userId check that onRefresh makes.
	 */
	public void loadNextPage(){
			pageNo++;
			service.fetchHealthEducationMessages(userId, pageNo, PAGE_SIZE);
	}

	@Override
	public void showTimeline(String response) {
		// A blank response or the literal text "null" counts as no data. On page 1 that shows the
		// empty view; on later pages nothing changes.
		if (StringUtil.isBlank(response)|| "null".equals(response)) {
			toggleEmptyView(true);
			return;
		}
		List<FollowupRecordBean> resultList = new ArrayList<FollowupRecordBean>();
		Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd").create();
		JsonParser parser = new JsonParser();
		JsonObject jobResult = (JsonObject) parser.parse(response);
		// A JSON null list means no records for this page. pageNo is stepped back so the next
		// request asks for it again; on page 1 this leaves pageNo at 0, so the next bottom scroll
		// requests page 1.
		if(!jobResult.get("followupRecordList").isJsonNull()){
			resultList = gson.fromJson(jobResult.get("followupRecordList"), new ManageRecordListType(this).getType());
		} else {
			toggleEmptyView(true);
			pageNo--;
			return;
		}
		
		// An empty list gets the same rollback, plus a no-more-data toast. toggleEmptyView runs
		// before the decrement, so it still sees the page that was requested.
		if (resultList.size() == 0) {
			toggleEmptyView(true);
			pageNo--;
			Toast.makeText(getApplicationContext(), "没有更多信息", Toast.LENGTH_SHORT).show();
			return;
		}
		toggleEmptyView(false);
		// Only page 1 drops old entries; other pages append to the loaded timeline.
		if (pageNo == 1){
			timeLines.clear();
		}
		
		for (int i = 0; i < resultList.size(); i++) {
			TimeLineBean bean = new TimeLineBean();
			FollowupRecordBean mBean = new FollowupRecordBean();
			mBean =  resultList.get(i);
			// Each record is stored as JSON text in content1, serialised with the yyyy-MM-dd date
			// format set above.
			bean.setContent1(gson.toJson(mBean));
			// The first entry of each fetched page gets the checked node type and the rest get
			// unchecked. For example, page 2 with 10 records also marks its own first record as
			// checked.
			bean.setNodeType(i == 0?"healthy_healthmanage_cheked":"healthy_healthmanage_uncheked");
			timeLines.add(bean);
		}

		// adapter is built in initViews before any fetch, so the else branch is the one taken.
		if (adapter == null) {
			adapter = new TimeLineAdapter(this, timeLines);
			listView.setAdapter(adapter);
			listView.setGroupIndicator(null);
		} else {
			adapter.setTimeLines(timeLines);
		}
		adapter.notifyDataSetChanged();
		if (pageNo == 1) {
			// Scrolls back to the top only after a page-1 load.
			listView.setSelection(0);
		}
		int groupCount = adapter.getGroupCount();
		// Every group is expanded after each load, because group clicks are consumed by
		// ManageGroupClickListener.
		for (int i = 0; i < groupCount; i++) {
			listView.expandGroup(i);
		}
	}
	
	/**
	 * Only page 1 switches between the empty text and the content layout, so later pages never
	 * hide loaded content.
	 */
	private void toggleEmptyView(boolean isEmpty){
		if (pageNo == 1) {
			
			if (isEmpty){
				textViewEmpty.setVisibility(View.VISIBLE);
				layout.setVisibility(View.GONE);
			}else{
				textViewEmpty.setVisibility(View.GONE);
				layout.setVisibility(View.VISIBLE);
			}
		}
		
	}



	@Override
	public void onSuccess() {
	}

	@Override
	public void onFailure() {
	}

	@Override
	public void showLoading() {
		// Guards against a null layout and changes the spinner only when its state differs.
		if (refreshLayout!= null && !refreshLayout.isRefreshing()){
			refreshLayout.setRefreshing(true);
		}
		
	}

	@Override
	public void hideLoading() {
		if (refreshLayout!= null && refreshLayout.isRefreshing()){
			refreshLayout.setRefreshing(false);
		}
	}

	


	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		switch (scrollState) {
		// The bottom counts as reached when the last visible position is the last row, even when
		// all rows fit on screen.
		case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
			// 滑到底端时判断是否加载下一页
			if (listView.getLastVisiblePosition() == (listView.getCount() - 1)) {
				
				
				// The first idle stop at the bottom for a page only sets isMore; the next stop
				// loads. For example, on page 1 the first stop sets isMore, and the second loads
				// page 2 and sets moreFollow to 2. If page 2 comes back empty, pageNo drops to 1
				// while moreFollow stays 2, so the next stop loads at once.
				if (!isMore && moreFollow == pageNo){
					isMore = true;
				} else {
					//加载下一页
					showLoading();
					this.loadNextPage();
					isMore = false;
				}
				
				// Records the page on which the set-then-load sequence last ran.
				moreFollow= pageNo;
			}
			break;
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		
	}

}
