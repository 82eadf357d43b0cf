/*
 * Shows health-education articles in a pull-to-refresh list and opens a tapped article in the
 * in-app browser. The health monitor service fetches pages of ten records and calls back
 * onDataLoaded with JSON; page 0 replaces the list and later pages are appended to it. Pull to
 * refresh restarts at page 0, and stopping at the end of the list can fetch the next page. With no
 * network, or when opened with a pushed message id, stored messages are shown instead of a fetch.
 */
package com.fenvenix.shortcake_sf_patient.ui.msg;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.easemob.chat.EMChatManager;
import com.easemob.util.NetUtils;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.fenvenix.shortcake_sf_patient.BrowserActivity;
import com.fenvenix.shortcake_sf_patient.R;
import com.fenvenix.shortcake_sf_patient.SysApplication;
import com.fenvenix.shortcake_sf_patient.adapter.MsgHealthEducateRemindAdapter;
import com.fenvenix.shortcake_sf_patient.common.BaseActivity;
import com.fenvenix.shortcake_sf_patient.hx.DemoHXSDKHelper;
import com.fenvenix.shortcake_sf_patient.service.HealthyMonitorService;
import com.fenvenix.shortcake_sf_patient.util.ChatSubmitUtil;
import com.fenvenix.shortcake_sf_patient.util.PrefsUtil;
import com.fenvenix.shortcake_sf_patient.util.StringUtil;
import com.fenvenix.shortcake_sf_patient.viewbean.HealthClientVoBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 健康教育提醒详情
 */
public class UIHealthEducateRemindActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener,AbsListView.OnScrollListener, AdapterView.OnItemClickListener,
        MsgCallbacks.HealthEducateDataCallback
{

    // 返回按钮
    private TextView backButton;

    /**
     * 返回列表
     */
    private ListView listView;

    // 每页记录数
    private static final int PAGE_SIZE = 10;

    /**
     * 历史记录Adapter
     */
    private MsgHealthEducateRemindAdapter adapter;

    /**
     * 推送过来的消息ID
     */
    private String messageId;

    /**
     * 健康数据服务层对象
     */
    private HealthyMonitorService healthService;


    /**
     * Records gathered across pages; the adapter is given this list after each non-empty load.
     */
    private List<HealthClientVoBean> records = new ArrayList<HealthClientVoBean>();

    /**
     * 页
     */
    private int pageIndex = 0;

    // 下拉刷新
    private SwipeRefreshLayout refreshLayout;

    private boolean loadingMore = false; // 加载更多

    /**
     * pageIndex as seen at the last idle stop at the end of the list; onScrollStateChanged
     * compares it with pageIndex to detect a change since then.
     */
    private int lastPageIndex = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_msg_remind_healtheducate);

        initViews();
        initData();
        SysApplication.getInstance().addActivity(this);
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        DemoHXSDKHelper.getInstance().getNotifier().reset();
    }

    @Override
    protected void onDestroy()
    {

        SysApplication.getInstance().finishActivity(this);
        super.onDestroy();
    }

    private void initViews()
    {

        TextView title = (TextView) this.findViewById(R.id.common_title);
        title.setText(R.string.pdmenu_health_education);
        backButton = (TextView) this.findViewById(R.id.common_back);
        backButton.setOnClickListener(new CloseClickListener(this));
        // 将health标为已读
        ChatSubmitUtil.updateMessageStatus("health");

        listView = (ListView) findViewById(R.id.lv_msg_heltheducate_remind);

        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe);

        // 设置下拉刷新的监听
        refreshLayout.setOnRefreshListener(this);

        // 设置进度条的颜色主题，最多能设置四种
        refreshLayout.setColorSchemeResources(android.R.color.holo_green_dark,
                android.R.color.holo_green_light, android.R.color.holo_orange_light,
                android.R.color.holo_red_light);

        // The spinner is on from creation. The local path and the no-network paths hide it, and
        // hideLoading on the callback interface lets the service hide it after a fetch.
        refreshLayout.setRefreshing(true);

        /**
         * 注册监听事件
         */
        listView.setOnItemClickListener(this);
        listView.setOnScrollListener(this);

        this.adapter = new MsgHealthEducateRemindAdapter(this);
        listView.setAdapter(this.adapter);
    }

    /**
     * 有网络且没有推送消息ID时刷新，否则加载本地消息
     */
    private void initData()
    {

        // Sets the health conversation's unread count to zero when the screen opens.
        EMChatManager.getInstance().getConversation("health")
                .resetUnreadMsgCount();

        messageId = this.getIntent().getStringExtra("messageId");

        // The service gets this activity both as context and as callback, so results arrive in
        // onDataLoaded, showLoading and hideLoading.
        healthService = new HealthyMonitorService(this, this);

        // A non-blank messageId extra makes the screen show stored messages even when a network is
        // available.
        if (NetUtils.hasNetwork(this) && StringUtil.isBlank(messageId))
        {
            onRefresh();
        }
        else
        {
            // Stored data is passed with false here, while fetched pages in onDataLoaded are
            // passed with true.
            this.adapter.setMessages(healthService.getHealthMessages(), false);
            hideLoading();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View itemView, int position, long id)
    {
        // Items with a null message id do nothing when tapped.
        HealthClientVoBean bean = (HealthClientVoBean) this.adapter.getItem(position);
        String id1 = bean.getMessageId();
        if (id1 != null)
        {

            Intent intent = new Intent(this, BrowserActivity.class);
            // The base URL comes from a stored preference with a built-in fallback, and the id is
            // appended as the only query parameter.
            String url = PrefsUtil.get(this, "key_dynamic_url_healtheducation",
                    "http://203.0.113.10:88/web/chro/healthEdu/show.do").toString();
            intent.putExtra("url", url + "?id=" + id1);
            intent.putExtra("title", "健康教育");
            startActivity(intent);

        }

    }

    @Override
    public void onRefresh()
    {
        if (NetUtils.hasNetwork(this))
        {
            // With a network, refresh restarts at page 0 so that onDataLoaded replaces the records
            // instead of appending to them.
            this.pageIndex = 0;
            healthService.fetchHealthMessages(this.pageIndex, PAGE_SIZE);
        }
        else
        {
            Toast.makeText(getApplicationContext(), "本地数据已加载完成", Toast.LENGTH_SHORT).show();
            hideLoading();
        }
    }

    public void loadNextPage()
    {
        if (NetUtils.hasNetwork(this))
        {
            // pageIndex advances before the request; an empty reply steps it back in onDataLoaded.
            // Example: page 2 comes back empty, pageIndex returns to 1, and the next call asks for
            // page 2 again.
            this.pageIndex++;
            healthService.fetchHealthMessages(this.pageIndex, PAGE_SIZE);
        }
        else
        {
            // Without a network, pageIndex stays as it is.
            Toast.makeText(getApplicationContext(), "本地数据已加载完成", Toast.LENGTH_SHORT).show();
            hideLoading();
        }
    }

    @Override
    public void onSuccess()
    {
    }

    @Override
    public void onFailure()
    {
    }

    @Override
    public void onDataLoaded(String data)
    {
        List<HealthClientVoBean> items = new ArrayList<HealthClientVoBean>();
        // The response must be a JSON object whose healthEducationRecordList is either an array or
        // JSON null.
        JsonObject dataObj = (JsonObject) new JsonParser().parse(data);
        JsonElement jsonRecords = dataObj.get("healthEducationRecordList");

        // A JSON null list means the requested page has no records, so pageIndex is stepped back.
        if (jsonRecords.isJsonNull())
        {
            this.pageIndex--;
            Toast.makeText(getApplicationContext(), "没有更多信息", Toast.LENGTH_SHORT).show();
        }
        else
        {
            List<HealthClientVoBean> recordList = new Gson().fromJson(jsonRecords,
                    new HealthClientListToken(this).getType());

            // An empty array is treated the same way as JSON null.
            if (recordList.size() == 0)
            {
                this.pageIndex--;
                Toast.makeText(getApplicationContext(), "没有更多信息", Toast.LENGTH_SHORT).show();
            }
            else
            {
                // Example: a refresh loads page 0, whose list replaces records; page 1 is then
                // appended, giving 20 items after two full pages.
                if (pageIndex > 0)
                {
                    this.records.addAll(recordList);
                }
                else
                {
                    this.records.clear();
                    // After the clear, records refers to the parsed list itself, and later pages
                    // extend that list.
                    this.records = recordList;
                }

                this.adapter.setMessages(records, true);
            }
        }
    }

    @Override
    public void showLoading()
    {
        // Both loading methods check the current state first, so repeated calls change nothing and
        // a null layout is skipped.
        if (this.refreshLayout != null && !this.refreshLayout.isRefreshing())
            this.refreshLayout.setRefreshing(true);
    }

    @Override
    public void hideLoading()
    {
        if (this.refreshLayout != null && this.refreshLayout.isRefreshing())
            this.refreshLayout.setRefreshing(false);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState)
    {
        switch (scrollState)
        {
        case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
            // Runs only when scrolling has stopped with the last row visible. The first such stop
            // only sets loadingMore, and the next one fetches a page. If pageIndex changed since
            // the last stop, the fetch happens at once. Example: an empty reply drops pageIndex
            // from 1 to 0 while lastPageIndex is 1, so the next stop fetches right away.
            if (listView.getLastVisiblePosition() == (listView.getCount() - 1))
            {
                // 加载更多功能的代码
                if (loadingMore || (lastPageIndex != pageIndex))
                {
                    showLoading();
                    loadNextPage();
                    loadingMore = false;
                }
                else
                {
                    loadingMore = true;
                }
                // Recorded after loadNextPage has already advanced pageIndex, so the next stop
                // compares against the page just requested.
                lastPageIndex = pageIndex;
            }
            break;
        default:
            break;
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
    {
    }
}
