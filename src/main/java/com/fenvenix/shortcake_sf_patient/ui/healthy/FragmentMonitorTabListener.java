/*
 * Responds to item selection in the monitor fragment's colour selector. The selected id string is
 * parsed into a drawable resource id that picks one of three branches: add, blood pressure or
 * blood glucose. Each branch retitles the fragment's titleView with a matching left icon and
 * restyles the chosen tab through applyTabStyle. For the two reading types it also switches the
 * fragment's viewPager (page 1 for pressure, page 0 for glucose) and posts the matching refresh
 * event on the default EventBus.
 */
package com.fenvenix.shortcake_sf_patient.ui.healthy;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.fenvenix.shortcake_sf_patient.R;
import com.fenvenix.shortcake_sf_patient.common.RefreshEvents;
import com.fenvenix.shortcake_sf_patient.widget.ColorSelector;
import de.greenrobot.event.EventBus;

class FragmentMonitorTabListener implements ColorSelector.ColorSelectorListener {
    final NewHealthySelfMonitorFragment fragment;
    private final Drawable icon;
    private final View rootView;

    FragmentMonitorTabListener(NewHealthySelfMonitorFragment fragment, View rootView, Drawable icon) {
        this.fragment = fragment;
        this.rootView = rootView;
        this.icon = icon;
    }

    @Override
    public void onItemSelected(String id, TextView textView) {
        // The id must be a numeric string, or parseLong throws NumberFormatException. Its int
        // value is matched against drawable ids, so selector items are identified by their gray
        // icon ids. Unknown ids fall to the default branch and change nothing.
        Long itemId = Long.parseLong(id);
        TextView titleView = (TextView) this.rootView.findViewById(R.id.common_title);
        Drawable pressD;
        switch (itemId.intValue()) {
            // The add branch changes the title and the tab style but neither switches the page nor
            // posts an event.
            case R.drawable.add:
                this.fragment.titleView.setText("添加录入");
                Toast.makeText(this.fragment.hostActivity, "点击了添加录入", Toast.LENGTH_LONG).show();
                applyTabStyle(textView, R.color.sc_top_bg, R.drawable.add);
                pressD = this.rootView.getResources().getDrawable(R.drawable.add);
                // setCompoundDrawables draws nothing without bounds, so every drawable is sized to
                // its minimum width and height first.
                pressD.setBounds(0, 0, pressD.getMinimumWidth(), pressD.getMinimumHeight());
                // The title gets the branch icon on the left and the icon passed to the
                // constructor on the right.
                this.fragment.titleView.setCompoundDrawables(pressD, null, this.icon, null);
                return;
            case R.drawable.blood_gray:
                this.fragment.titleView.setText("血压");
                // The tab is restyled with the blue variant of its icon, while the title uses a
                // separate blood icon.
                applyTabStyle(textView, R.color.sc_top_bg, R.drawable.blood_blue);
                pressD = this.rootView.getResources().getDrawable(R.drawable.blood_icon);
                pressD.setBounds(0, 0, pressD.getMinimumWidth(), pressD.getMinimumHeight());
                this.fragment.titleView.setCompoundDrawables(pressD, null, this.icon, null);
                // Pressure lives on page 1, and the event asks subscribers to reload pressure
                // data.
                this.fragment.viewPager.setCurrentItem(1);
                EventBus.getDefault().post(new RefreshEvents.PressureRefresh());
                return;
            case R.drawable.sugar_gray:
                this.fragment.titleView.setText("血糖");
                applyTabStyle(textView, R.color.sc_top_bg, R.drawable.sugar_blue);
                pressD = this.rootView.getResources().getDrawable(R.drawable.sugar_icon);
                pressD.setBounds(0, 0, pressD.getMinimumWidth(), pressD.getMinimumHeight());
                this.fragment.titleView.setCompoundDrawables(pressD, null, this.icon, null);
                this.fragment.viewPager.setCurrentItem(0);
                EventBus.getDefault().post(new RefreshEvents.GlucoseRefresh());
                return;
            default:
                return;
        }
    }

    @Override
    public void applyTabStyle(TextView v, int textColor, int drawableIco) {
        // Colours the tab text, then sets the given icon on its left and the stored constructor
        // icon on its right, both at their minimum size.
        v.setTextColor(this.fragment.getResources().getColor(textColor));
        Drawable d2 = this.fragment.getResources().getDrawable(drawableIco);
        d2.setBounds(0, 0, d2.getMinimumWidth(), d2.getMinimumHeight());
        v.setCompoundDrawables(d2, null, this.icon, null);
    }
}
