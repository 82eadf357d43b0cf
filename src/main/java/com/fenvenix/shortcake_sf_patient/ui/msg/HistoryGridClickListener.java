/*
 * Routes taps on the message fragment's home grid to features. The tapped cell's image carries its
 * drawable resource id as a tag, and that id chooses the branch: appointments, the consultation
 * tab, a not-ready notice, health education, signing, or the glucose and blood-pressure monitors.
 * Features that need an account send signed-out users to the login screen instead. The two monitor
 * entries open the user's own monitor screen when tab 1 holds a HealthyFragment. Otherwise they
 * move to tab 1 and point its health fragment at the matching monitor.
 */
package com.fenvenix.shortcake_sf_patient.ui.msg;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.Toast;

import com.fenvenix.shortcake_sf_patient.LoginActivity;
import com.fenvenix.shortcake_sf_patient.R;
import com.fenvenix.shortcake_sf_patient.SysApplication;
import com.fenvenix.shortcake_sf_patient.common.ItemHolders;
import com.fenvenix.shortcake_sf_patient.hx.DemoHXSDKHelper;
import com.fenvenix.shortcake_sf_patient.ui.common.signed.SignedTypesActivity;
import com.fenvenix.shortcake_sf_patient.ui.healthy.HealthyFragment;
import com.fenvenix.shortcake_sf_patient.ui.healthy.NewHealthySelfMonitorActivity;

import de.greenrobot.event.EventBus;

class HistoryGridClickListener implements AdapterView.OnItemClickListener {
    final ChatAllHistoryFragment fragment;

    HistoryGridClickListener(ChatAllHistoryFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ImageView img = (ImageView) view.findViewById(R.id.img_user);

        // The tag is stored as text and parsed back to an int. A cell without a tag throws
        // NullPointerException, and a non-numeric tag throws NumberFormatException. An id not
        // listed below does nothing.
        String tag = img.getTag().toString();
        switch (Integer.valueOf(tag)){
            case R.drawable.index_order:
                this.fragment.openAppointment();
                break;
            case R.drawable.index_consult:
                // 在线咨询

                this.fragment.mainActivity.getTabController().getViewPager().setCurrentItem(2);
                // Moves the pager and the tab selector together to index 2, the consultation tab.
                this.fragment.mainActivity.getTabController().selectTab(2);
                break;
            case R.drawable.index_medical_records:

                Toast.makeText(this.fragment.getActivity(), "正在建设中，敬请期待。", Toast.LENGTH_SHORT).show();
                break;
            case R.drawable.index_education:

                if (DemoHXSDKHelper.getInstance().isLoggedIn()){

                    Intent intent = new Intent(this.fragment.getActivity(), UIHealthEducateRemindActivity.class);
                    this.fragment.startActivity(intent);
                }
                else {
                    Intent intent = new Intent();
                    intent.setClass(this.fragment.getActivity(), LoginActivity.class);
                    this.fragment.startActivity(intent);
                }

                break;
            case R.drawable.index_order_doctor:

                // 预约签约
                if (DemoHXSDKHelper.getInstance().isLoggedIn()){
                    // checkUserInfo decides whether a logged-in user may continue; when it returns
                    // false, nothing opens.
                    if (this.fragment.checkUserInfo()){
                        Intent intent = new Intent();
                        intent.setClass(this.fragment.getActivity(), SignedTypesActivity.class);
                        this.fragment.startActivity(intent);
                    }

                }
                else {
                    Intent intent = new Intent();
                    intent.setClass(this.fragment.getActivity(), LoginActivity.class);
                    this.fragment.startActivity(intent);
                }
                break;
            case R.drawable.index_sugar:
                // Page index 0 selects glucose, both here and in switchMonitorType; when the
                // monitor screen opens, the tab switch below is skipped.
                if (openSelfMonitor(0)) {
                    break;
                }
                this.fragment.mainActivity.getTabController().getViewPager().setCurrentItem(1);
                this.fragment.mainActivity.getTabController().selectTab(1);
                this.fragment.mainActivity.getTabController().getHealthFragment().switchMonitorType(0);
                // 通知自我监测页面跳到指定位置
                EventBus.getDefault().post(new ItemHolders.SugarMonitorEvent());

                break;
            case R.drawable.index_blood_pressure:
                // Follows the glucose path with index 1 for blood pressure and posts a pressure
                // event instead.
                if (openSelfMonitor(1)) {
                    break;
                }
                this.fragment.mainActivity.getTabController().getViewPager().setCurrentItem(1);
                this.fragment.mainActivity.getTabController().selectTab(1);
                this.fragment.mainActivity.getTabController().getHealthFragment().switchMonitorType(1);
                EventBus.getDefault().post(new ItemHolders.PressureMonitorEvent());

                break;
        }

    }

    /** While tab 1 is the summary, which has no glucose or pressure page, opens the user's own on the given page. */
    private boolean openSelfMonitor(int pageIndex) {
        // The instanceof test on slot 1 is the only check; a null entry also fails it and returns
        // false, which sends the caller down the tab-switch path.
        if (!(this.fragment.mainActivity.getTabController().getFragments()[1] instanceof HealthyFragment)) {
            return false;
        }
        // The user id is the application's current username, and pageIndex is 0 for glucose or 1
        // for pressure, matching the switch above.
        this.fragment.startActivity(new Intent(this.fragment.getActivity(), NewHealthySelfMonitorActivity.class)
                .putExtra("userId", SysApplication.getInstance().getUsername()).putExtra("pageIndex", pageIndex));
        return true;
    }
}
