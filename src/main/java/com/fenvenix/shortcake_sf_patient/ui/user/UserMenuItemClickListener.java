/*
 * Handles taps on UserFragment's user menu list. A user not logged in to the chat helper is sent
 * to LoginActivity and nothing else happens; otherwise the tapped row's icon tag picks the target.
 * Four rows (appointments, visit records, medical info and inspection records) look up the stored
 * UserInfo for fragment.userId and share one pattern. No user info shows a toast, an empty card
 * number opens card binding, and a card number opens BrowserActivity on a URL built by
 * StringUtil.buildWebUrl. The other rows open native screens directly.
 */
package com.fenvenix.shortcake_sf_patient.ui.user;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.Toast;

import com.fenvenix.shortcake_sf_patient.BrowserActivity;
import com.fenvenix.shortcake_sf_patient.LoginActivity;
import com.fenvenix.shortcake_sf_patient.R;
import com.fenvenix.shortcake_sf_patient.SysApplication;
import com.fenvenix.shortcake_sf_patient.hx.DemoHXSDKHelper;
import com.fenvenix.shortcake_sf_patient.model.UserInfo;
import com.fenvenix.shortcake_sf_patient.service.UserInfoService;
import com.fenvenix.shortcake_sf_patient.ui.healthy.UIHealthyManageActivity;
import com.fenvenix.shortcake_sf_patient.util.PrefsUtil;
import com.fenvenix.shortcake_sf_patient.util.StringUtil;

class UserMenuItemClickListener implements AdapterView.OnItemClickListener {

    final UserFragment fragment;

    UserMenuItemClickListener(UserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View childView, int position, long id) {
        // The login check comes first, so no menu row, settings included, opens for a logged-out
        // user.
        if (!DemoHXSDKHelper.getInstance().isLoggedIn()) {
            Intent intent = new Intent();
            intent.setClass(fragment.context, LoginActivity.class);
            fragment.startActivity(intent);
            return;
        }
        // The service is created on each tap, and getUserInfo is called only inside the branches
        // that need it, so the other rows do no lookup.
        UserInfoService userInfoService = new UserInfoService(fragment.getActivity());
        // the menu icon's tag holds its drawable resource id
        int tag = Integer.valueOf(((ImageView) childView.findViewById(R.id.img_user)).getTag().toString());
        // Switching on drawable ids ties each menu row to its icon, so two rows sharing an icon
        // would open the same screen; a tag that is not an integer string makes Integer.valueOf
        // throw.
        switch (tag) {
            case R.drawable.appointment:
                openAppointments(userInfoService.getUserInfo(fragment.userId));
                break;
            case R.drawable.visit_icon:
                openVisitRecords(userInfoService.getUserInfo(fragment.userId));
                break;
            case R.drawable.report:
                openMedicalInfo(userInfoService.getUserInfo(fragment.userId));
                break;
            case R.drawable.check_record:
                openEhrList(userInfoService.getUserInfo(fragment.userId));
                break;
            case R.drawable.file:
                Intent intent = new Intent(fragment.context, UserFamilySignArchiveActivity.class);
                fragment.startActivity(intent);
                break;
            case R.drawable.set_icon:
                Intent setIntent = new Intent(fragment.context, UserSetActivity.class);
                fragment.startActivity(setIntent);
                break;
            case R.drawable.health_manage_icon:  // 健康管理
                Intent healthyIntent = new Intent(fragment.context, UIHealthyManageActivity.class);
                // Only the health management screen receives the user id, under the extra name
                // healthyManagerUserid.
                healthyIntent.putExtra("healthyManagerUserid", fragment.userId);
                fragment.startActivity(healthyIntent);
                break;
            case R.drawable.relationship_icon:
                Intent familyRelationshipManageIntent = new Intent(fragment.context, UserFamilyRelationshipManageActivity.class);
                fragment.startActivity(familyRelationshipManageIntent);
                break;
            default:
                break;
        }
    }

    /**
     * 检验检查记录
     */
    private void openEhrList(UserInfo info) {
        if (info != null) {
            // Every web page here needs a card number, so an empty one redirects to
            // UserCardNoBindingActivity instead of building a URL.
            if (StringUtil.isEmpty(info.getCardNo())) {
                Intent intent = new Intent(fragment.getActivity(), UserCardNoBindingActivity.class);
                fragment.startActivity(intent);
            } else {
                Intent intent = new Intent(fragment.getActivity(), BrowserActivity.class);
                // The page key is ehrList, and only the card number and zone code are passed; the
                // zone comes from the MY_ZONE_CODE preference and falls back to a fixed default
                // when unset.
                String url = StringUtil.buildWebUrl(fragment.getActivity(), "ehrList",
                        info.getCardNo(),
                        null,
                        null,
                        PrefsUtil.get(fragment.getActivity(), "MY_ZONE_CODE", "350200").toString());
                intent.putExtra("title", "检查检验");
                intent.putExtra("url", url);
                fragment.startActivity(intent);
            }
        } else {
            // Reached when getUserInfo returned null for fragment.userId.
            Toast.makeText(fragment.getActivity(), "用户信息未找到", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Opens the medical-info web page for the user's card in the same way as openEhrList, with
     * page key medicalInfo.
     */
    private void openMedicalInfo(UserInfo info) {
        if (info != null) {
            if (StringUtil.isEmpty(info.getCardNo())) {
                Intent intent = new Intent(fragment.getActivity(), UserCardNoBindingActivity.class);
                fragment.startActivity(intent);
            } else {
                Intent intent = new Intent(fragment.getActivity(), BrowserActivity.class);
                String url = StringUtil.buildWebUrl(fragment.getActivity(), "medicalInfo",
                        info.getCardNo(),
                        null,
                        null,
                        PrefsUtil.get(fragment.getActivity(), "MY_ZONE_CODE", "350200").toString());
                intent.putExtra("title", "体检信息");
                intent.putExtra("url", url);

                fragment.startActivity(intent);
            }
        } else {
            Toast.makeText(fragment.getActivity(), "用户信息未找到", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Same flow for the appointment list, except that buildWebUrl also receives the logged-in
     * username from SysApplication as its third argument.
     */
    private void openAppointments(UserInfo info) {
        if (info != null) {
            if (StringUtil.isEmpty(info.getCardNo())) {
                Intent intent = new Intent(fragment.getActivity(), UserCardNoBindingActivity.class);
                fragment.startActivity(intent);
            } else {
                Intent intent = new Intent(fragment.getActivity(), BrowserActivity.class);
                // This is the only page that passes a username; the other three pass null in that
                // position.
                String url = StringUtil.buildWebUrl(fragment.getActivity(), "resePatientReseList",
                        info.getCardNo(),
                        SysApplication.getInstance().getUsername(),
                        null,
                        PrefsUtil.get(fragment.getActivity(), "MY_ZONE_CODE", "350200").toString());
                intent.putExtra("title", "我的预约");
                intent.putExtra("url", url);
                fragment.startActivity(intent);
            }
        } else {
            Toast.makeText(fragment.getActivity(), "用户信息未找到", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Same flow for visit records, with page key consultInfo and no username.
     */
    private void openVisitRecords(UserInfo info) {
        if (info != null) {
            if (StringUtil.isEmpty(info.getCardNo())) {
                Intent intent = new Intent(fragment.getActivity(), UserCardNoBindingActivity.class);
                fragment.startActivity(intent);
            } else {
                Intent intent = new Intent(fragment.getActivity(), BrowserActivity.class);
                String url = StringUtil.buildWebUrl(fragment.getActivity(), "consultInfo", info.getCardNo(), null, null,
                        PrefsUtil.get(fragment.getActivity(), "MY_ZONE_CODE", "350200").toString());
                intent.putExtra("title", "就诊记录");
                intent.putExtra("url", url);
                fragment.startActivity(intent);
            }
        } else {
            Toast.makeText(fragment.getActivity(), "用户信息未找到", Toast.LENGTH_SHORT).show();
        }
    }
}
