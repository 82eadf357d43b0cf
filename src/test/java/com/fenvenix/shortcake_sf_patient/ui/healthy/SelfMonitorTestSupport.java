/*
 * Static helpers shared by the Robolectric self-monitoring tests, each of them stateless.
 * openHealthTab builds and resumes MainActivity and clicks the tv_analyse view, and tab and page
 * then reach into that activity's fragments by class. Every click helper calls idle() after the
 * click, so posted work and fragment transactions have run before the test asserts. storeLocally
 * builds a manually entered reading dated relative to today and saves it through
 * HealthyMonitorService.
 */
package com.fenvenix.shortcake_sf_patient.ui.healthy;

import static com.fenvenix.shortcake_sf_patient.AppTestSupport.idle;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.TextView;

import com.fenvenix.shortcake_sf_patient.AppTestSupport;
import com.fenvenix.shortcake_sf_patient.MainActivity;
import com.fenvenix.shortcake_sf_patient.R;
import com.fenvenix.shortcake_sf_patient.model.LocalHealthyMonitorRecord;
import com.fenvenix.shortcake_sf_patient.service.HealthyMonitorService;
import com.fenvenix.shortcake_sf_patient.util.HealthyRecordUtil;

import java.util.Calendar;
import java.util.Date;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Shared steps of the self-monitoring tests: log in, open the health tab, find a page. */
final class SelfMonitorTestSupport {

    private SelfMonitorTestSupport() {
    }

    static void login(String phone) {
        AppTestSupport.logIn(phone, "123456");
        // Drops the activities recorded as started during login, so a later check of the next
        // started activity sees only launches made by the test itself.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
    }

    static ActivityController<MainActivity> openHealthTab() {
        // setup() takes the activity through create, start and resume, and the idle() after it
        // runs the work those steps posted before the tab view is looked up.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        main.get().findViewById(R.id.tv_analyse).performClick();
        idle();
        return main;
    }

    static NewHealthySelfMonitorFragment tab(MainActivity main) {
        return main.getTabController().getHealthFragment();
    }

    static <T extends Fragment> T page(Fragment host, Class<T> type) {
        return page(host.getChildFragmentManager(), type);
    }

    /**
     * Returns the first fragment in the manager's current list that is an instance of type,
     * subclasses included. It fails with an AssertionError naming the class rather than returning
     * null, so a missing page shows up as a clear test failure.
     */
    static <T extends Fragment> T page(FragmentManager manager, Class<T> type) {
        for (Fragment f : manager.getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    static TextView text(Fragment page, int id) {
        // Throws a NullPointerException if the page has no view yet, and a ClassCastException if
        // id is not a TextView.
        return (TextView) page.getView().findViewById(id);
    }

    static void showPressure(MainActivity main) {
        // Clicks the popup item at index 1, so this depends on the order of the menu items.
        tab(main).popMenu.getPopupView().getItemViews().get(1).performClick();
        idle();
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    static void click(Fragment page, int id) {
        page.getView().findViewById(id).performClick();
        idle();
    }

    /**
     * Offset is in days from now in the default time zone: day(0) is today and day(-1) is
     * yesterday, both as yyyy-MM-dd.
     */
    static String day(int offset) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, offset);
        return DateFormat.format("yyyy-MM-dd", c).toString();
    }

    /** A reading stored the way the add screens store it while logged out. */
    static LocalHealthyMonitorRecord storeLocally(String type, int dayOffset, String data, String bpu, String bpd) {
        LocalHealthyMonitorRecord r = new LocalHealthyMonitorRecord();
        r.setDataSourceCode("1");
        r.setDataSource("手工录入");
        r.setMonitorType(type);
        r.setMonitorData(data);
        r.setBpu(bpu);
        r.setBpd(bpd);
        r.setRemark("2");
        // The date, the time and the combined date-time all describe the same moment, 00:01 on the
        // chosen day.
        r.setMonitorDate(day(dayOffset));
        r.setMonitorTime("00:01");
        r.setMonitorDateTime(day(dayOffset) + " 00:01:00");
        r.setCreateDate(new Date());
        // Runs after every field is set and before the save, so whatever it derives is based on
        // the final values.
        HealthyRecordUtil.prepareRecord(r);
        new HealthyMonitorService(RuntimeEnvironment.getApplication()).saveRecord(r);
        return r;
    }

    static View row(android.widget.BaseAdapter adapter, int index) {
        // A null convertView makes the adapter build a fresh row on every call instead of reusing
        // one.
        return adapter.getView(index, null, null);
    }
}
