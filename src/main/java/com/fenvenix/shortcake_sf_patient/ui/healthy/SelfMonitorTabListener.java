/*
 * Responds to item selection in the self-monitor activity's colour selector. The selected id
 * string is parsed into a drawable resource id that picks the add, blood pressure or blood glucose
 * branch. Each branch retitles the activity's backView with a matching left icon and restyles the
 * chosen tab through applyTabStyle. The two reading branches also switch the viewPager (page 1 for
 * pressure, page 0 for glucose) and post the matching refresh event on the default EventBus.
 */
package com.fenvenix.shortcake_sf_patient.ui.healthy;

import android.graphics.drawable.Drawable;
import android.widget.TextView;
import android.widget.Toast;

import com.fenvenix.shortcake_sf_patient.R;
import com.fenvenix.shortcake_sf_patient.common.RefreshEvents;
import com.fenvenix.shortcake_sf_patient.widget.ColorSelector;
import de.greenrobot.event.EventBus;

class SelfMonitorTabListener implements ColorSelector.ColorSelectorListener {
    final NewHealthySelfMonitorActivity activity;

    SelfMonitorTabListener(NewHealthySelfMonitorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(String id, TextView textView) {
        // A non-numeric id throws NumberFormatException. The int value is compared with drawable
        // ids, so selector items are identified by their gray icon ids, and unknown ids change
        // nothing.
        Long itemId = Long.parseLong(id);
        TextView titleView = (TextView) this.activity.findViewById(R.id.common_title);
        Drawable pressD;
        switch (itemId.intValue()) {
            // The add branch changes the title and the tab style but neither switches the page nor
            // posts an event.
            case R.drawable.add:
                this.activity.backView.setText("添加录入");
                Toast.makeText(this.activity, "点击了添加录入", Toast.LENGTH_LONG).show();
                applyTabStyle(textView, R.color.sc_top_bg, R.drawable.add);
                pressD = this.activity.getResources().getDrawable(R.drawable.add);
                // setCompoundDrawables draws nothing without bounds, so each drawable is sized to
                // its minimum dimensions first.
                pressD.setBounds(0, 0, pressD.getMinimumWidth(), pressD.getMinimumHeight());
                // Only a left icon is set; unlike the fragment version, there is no right-hand
                // icon.
                this.activity.backView.setCompoundDrawables(pressD, null, null, null);
                return;
            case R.drawable.blood_gray:
                this.activity.backView.setText("血压");
                applyTabStyle(textView, R.color.sc_top_bg, R.drawable.blood_blue);
                pressD = this.activity.getResources().getDrawable(R.drawable.blood_icon);
                pressD.setBounds(0, 0, pressD.getMinimumWidth(), pressD.getMinimumHeight());
                this.activity.backView.setCompoundDrawables(pressD, null, null, null);
                // Pressure is page 1, and the event asks subscribers to reload pressure data.
                this.activity.viewPager.setCurrentItem(1);
                EventBus.getDefault().post(new RefreshEvents.PressureRefresh());
                return;
            case R.drawable.sugar_gray:
                this.activity.backView.setText("血糖");
                applyTabStyle(textView, R.color.sc_top_bg, R.drawable.sugar_blue);
                pressD = this.activity.getResources().getDrawable(R.drawable.sugar_icon);
                pressD.setBounds(0, 0, pressD.getMinimumWidth(), pressD.getMinimumHeight());
                this.activity.backView.setCompoundDrawables(pressD, null, null, null);
                // Glucose is page 0, and the event asks subscribers to reload glucose data.
                this.activity.viewPager.setCurrentItem(0);
                EventBus.getDefault().post(new RefreshEvents.GlucoseRefresh());
                return;
            default:
                return;
        }
    }

    @Override
    public void applyTabStyle(TextView v, int textColor, int drawableIco) {
        // Colours the tab text and sets the given icon as its only, left-hand drawable, at minimum
        // size.
        v.setTextColor(this.activity.getResources().getColor(textColor));
        Drawable d2 = this.activity.getResources().getDrawable(drawableIco);
        d2.setBounds(0, 0, d2.getMinimumWidth(), d2.getMinimumHeight());
        v.setCompoundDrawables(d2, null, null, null);
    }
}
