/*
 * Lists the user's reservations and lets a tap start cancelling one in the in-app browser. The
 * list is reloaded from the message service on every resume, so returning from the browser or the
 * reminder screen shows the current state. The loaded list is kept in a package field so the row
 * listener can find the tapped reservation. The right title-bar action opens the appointment
 * reminder screen and the back action closes this one. Cancelling needs a reservation id, a stored
 * user profile and a bound health card number, and each failure is reported by a toast.
 */
package com.fenvenix.shortcake_sf_patient.ui.msg;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.fenvenix.shortcake_sf_patient.BrowserActivity;
import com.fenvenix.shortcake_sf_patient.R;
import com.fenvenix.shortcake_sf_patient.SysApplication;
import com.fenvenix.shortcake_sf_patient.adapter.ReserAdapter;
import com.fenvenix.shortcake_sf_patient.common.BaseActivity;
import com.fenvenix.shortcake_sf_patient.model.UserInfo;
import com.fenvenix.shortcake_sf_patient.service.MessageService;
import com.fenvenix.shortcake_sf_patient.service.UserInfoService;
import com.fenvenix.shortcake_sf_patient.util.PrefsUtil;
import com.fenvenix.shortcake_sf_patient.util.StringUtil;
import com.fenvenix.shortcake_sf_patient.viewbean.ReserBean;

import java.util.List;

public class ReserManagerActivity extends BaseActivity implements View.OnClickListener {

    private ListView  listView;
    private MessageService messageService;
    private ReserAdapter reserAdapter;
    /**
     * Shared with ReserItemClickListener and replaced on each load; row positions index into it.
     */
    List<ReserBean> reserList;
    /**
     * 标题
     */
    private TextView  titleView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reuses the abnormal-warning layout, so the list view id in initListView comes from that
        // layout.
        setContentView(R.layout.warns_patient_abnormal);
        initTitleBar();
        initListView();
    }

    /**
     * 初始化titileBar
     */
    private void initTitleBar() {
        titleView = (TextView) findViewById(R.id.common_title);
        titleView.setText(R.string.msg_reser_title);

        findViewById(R.id.common_back).setOnClickListener(this);
        // Made visible and routed to onClick, where it opens the appointment reminder screen.
        findViewById(R.id.common_tv_right).setVisibility(View.VISIBLE);
        findViewById(R.id.common_tv_right).setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Loading here rather than in onCreate refreshes the list each time the screen returns to
        // the foreground; initListView has already created the adapter by then.
        loadReservations();
    }

    /**
     * 初始化ListView
     *
     */
    public void initListView() {
        listView = (ListView) findViewById(R.id.lv_patient_abnormal);
        reserAdapter = new ReserAdapter(this, listView);
        // The adapter also acts as scroll listener for the list it fills.
        listView.setOnScrollListener(reserAdapter);
        listView.setAdapter(reserAdapter);
        listView.setOnItemClickListener(new ReserItemClickListener(this));
    }

    /**
     * 加载预约信息
     */
    public void loadReservations() {
        // Created on the first load and reused for every later reload.
        if (messageService == null)
            messageService = new MessageService(this);
        reserList = messageService.loadReservations();
        reserAdapter.setItems(reserList);
        reserAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.common_back:
            finish();
            break;
        case R.id.common_tv_right:
            startActivity(new Intent(this, UIAppointRemindActivity.class));
            break;
        }
    }

    /**
     * 取消预约
     */
    final void cancelReservation(final ReserBean reser) {
        // A blank reservation id stops here, before any user lookup.
        if (StringUtil.isBlank(reser.getReseId())) {
            Toast.makeText(this, "预约信息未找到", Toast.LENGTH_SHORT).show();
        } else {

            // The profile is looked up by the application's current username; null means no
            // profile is stored.
            UserInfo userInfo = new UserInfoService(this).getUserInfo(SysApplication.getInstance().getUsername()); // 得到用户信息
            if (userInfo != null) {
                if (StringUtil.isBlank(userInfo.getCardNo())) {
                    Toast.makeText(this, "未绑定市民健康卡号", Toast.LENGTH_SHORT).show();
                }
                else {
                    try {
                        Intent intent = new Intent(this, BrowserActivity.class);

                        // The cancel page URL is built from the card number, username, reservation
                        // id and the saved zone code, which falls back to a fixed default when
                        // none is stored.
                        String msgUrl = StringUtil.buildWebUrl(this, "reseCancel", userInfo.getCardNo(), SysApplication.getInstance().getUsername(), reser.getReseId(),
                                PrefsUtil.get(this, "MY_ZONE_CODE", "350200").toString());

                        EMConversation conversation = EMChatManager.getInstance().getConversation("reservation");
                        conversation.loadMessage(reser.getMsgId());
                        conversation.getMessage(reser.getMsgId(), true);

                        intent.putExtra("title", "取消预约");

                        intent.putExtra("url", msgUrl);
                        startActivity(intent);

                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(this, "用户信息未找到", Toast.LENGTH_SHORT).show();
                    }
                }

            }
            else {
                Toast.makeText(this, "用户信息未找到", Toast.LENGTH_SHORT).show();

            }
        }
    }
}
