/*
 * Calls HealthyListCallback and MessageListCallback directly with a ResponseInfo, each around a
 * HealthyMonitorService built on the screen it reports to, so the answer is chosen by the test and
 * no request is made for it.
 */
package com.fenvenix.shortcake_sf_patient.service;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;

import com.fenvenix.shortcake_sf_patient.AppTestSupport;
import com.fenvenix.shortcake_sf_patient.R;
import com.fenvenix.shortcake_sf_patient.ui.healthy.UIHealthyManageActivity;
import com.fenvenix.shortcake_sf_patient.ui.msg.UIHealthEducateRemindActivity;
import com.lidroid.xutils.http.ResponseInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ListCallbacksTest {

    @Before
    public void server() throws Exception {
        AppTestSupport.startServer();
    }

    /** An answer that is no JSON object ends the management plan's and the health education's loading instead of throwing. */
    @Test
    public void listAnswersThatAreNoObjectEndTheLoading() {
        UIHealthyManageActivity plan = Robolectric.buildActivity(UIHealthyManageActivity.class).setup().get();
        SwipeRefreshLayout planLoading = (SwipeRefreshLayout) plan.findViewById(R.id.swipe);
        // The plan screen is refreshing right after setup, so the assertion below shows the
        // callback ended it.
        assertTrue(planLoading.isRefreshing());
        // An empty body is no JSON object at all.
        new HealthyListCallback(new HealthyMonitorService(plan, plan)).onSuccess(new ResponseInfo<String>(""));
        assertFalse(planLoading.isRefreshing());

        UIHealthEducateRemindActivity education = Robolectric.buildActivity(UIHealthEducateRemindActivity.class,
                new Intent().putExtra("messageId", "M1")).setup().get();
        // Refreshing is switched on by hand here, and the answer is a JSON array rather than an
        // object.
        education.showLoading();
        new MessageListCallback(new HealthyMonitorService(education, education)).onSuccess(new ResponseInfo<String>("[]"));
        assertFalse(((SwipeRefreshLayout) education.findViewById(R.id.swipe)).isRefreshing());
    }
}
