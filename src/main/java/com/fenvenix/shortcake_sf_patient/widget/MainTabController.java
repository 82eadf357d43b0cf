/*
 * Drives the main screen's four-page ViewPager and its bottom tabs. A tab click highlights that
 * tab, sets the drawer's lock mode, hides the keyboard and switches the page without animation.
 * Pages come from the fragments array, which the adapter reads live, and slot 1 holds one of two
 * health pages chosen from the session token. Construct with the activity, then call initViews and
 * setDrawerLayout; only after that can tabs be selected or pages refreshed. The activity is held
 * in a static field, so every instance uses the one most recently passed to a constructor.
 */
package com.fenvenix.shortcake_sf_patient.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvenix.shortcake_sf_patient.R;
import com.fenvenix.shortcake_sf_patient.SysApplication;
import com.fenvenix.shortcake_sf_patient.ui.consult.ConsultFragment;
import com.fenvenix.shortcake_sf_patient.ui.healthy.HealthyFragment;
import com.fenvenix.shortcake_sf_patient.ui.healthy.NewHealthySelfMonitorFragment;
import com.fenvenix.shortcake_sf_patient.ui.msg.ChatAllHistoryFragment;
import com.fenvenix.shortcake_sf_patient.ui.user.UserFragment;

public class MainTabController {

    /**
     * Static, so all instances share it; the no-argument constructor leaves it at the last value
     * set.
     */
    private static FragmentActivity activity;
    private ChatAllHistoryFragment chatFragment = new ChatAllHistoryFragment();
    private NewHealthySelfMonitorFragment healthFragment = new NewHealthySelfMonitorFragment();
    private ConsultFragment consultFragment = new ConsultFragment();
    private UserFragment userFragment = new UserFragment();
    /**
     * This is declared after healthFragment because its initializer calls chooseHealthPage, which
     * may return healthFragment, and field order means that fragment is already built by then. The
     * order here is both the page order and the tab index.
     */
    private Fragment[] fragments = {chatFragment, chooseHealthPage(), consultFragment, userFragment};
    private ScrollViewPager viewPager;
    FragmentPagerAdapter pagerAdapter;
    private TextView productTab;
    private TextView analyseTab;
    private TextView circleTab;
    private TextView meTab;
    private RelativeLayout consultFrame;
    private DrawerLayout drawerLayout;


    public MainTabController() {
    }


    public MainTabController(FragmentActivity activity) {
        this.activity = activity;
    }

    /**
     * Rebuilds the pages' views for the newly stored city. Because getItemPosition returns
     * POSITION_NONE, notifyDataSetChanged makes the adapter detach every page and attach it again
     * (a page that refreshTabs replaced is removed instead).
     * Must run after initViews, or pagerAdapter is null.
     */
    public void refreshPages() {
        pagerAdapter.notifyDataSetChanged();
    }

    /**
     * Chooses the health page again from the session's token and rebuilds the pages, for the main
     * screen brought back after login or logout.
     */
    public void refreshTabs() {
        fragments[1] = chooseHealthPage();
        refreshPages();
    }

    private Fragment chooseHealthPage() {
        // A new HealthyFragment is built whenever the token's string form contains the character
        // 3, so each refreshTabs call in that case puts a fresh instance in slot 1; otherwise the
        // single healthFragment is reused.
        return String.valueOf(SysApplication.getInstance().getToken()).contains("3") ? new HealthyFragment() : healthFragment;
    }


    /**
     * 初始化tab
     */
    public void initViews() {
        viewPager = (ScrollViewPager) activity.findViewById(R.id.vp_main_tabs);
        productTab = (TextView) activity.findViewById(R.id.tv_product);
        analyseTab = (TextView) activity.findViewById(R.id.tv_analyse);
        circleTab = (TextView) activity.findViewById(R.id.tv_circle);
        meTab = (TextView) activity.findViewById(R.id.tv_me);
        consultFrame = (RelativeLayout) activity.findViewById(R.id.frame_consult);
        // Tab 2 takes its clicks from consultFrame, not circleTab, while selectTab(2) still
        // restyles circleTab.
        productTab.setOnClickListener(new TabClickListener(0));
        analyseTab.setOnClickListener(new TabClickListener(1));
        consultFrame.setOnClickListener(new TabClickListener(2));
        meTab.setOnClickListener(new TabClickListener(3));
        pagerAdapter = new MainPagerAdapter(activity.getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        // With four pages and a limit of 4, every page stays within the limit of any current page,
        // so scrolling never destroys one; only refreshPages detaches them.
        viewPager.setOffscreenPageLimit(4);
    }

    /**
     * 设置抽屉布局
     *
     * @param drawerLayout
     */
    public void setDrawerLayout(DrawerLayout drawerLayout) {
        this.drawerLayout = drawerLayout;
    }


    /**
     * 初始化导航图标
     */
    protected void initTabIcons() {
        // This resets all four tabs to their unselected icon and dark text, so that selectTab can
        // then highlight just one. Each drawable needs setBounds because setCompoundDrawables
        // draws it at the bounds it already has. The later findViewById calls return each tab
        // itself, since its own id matches.
        Drawable drawable_product = activity.getResources().getDrawable(R.drawable.tab_attention_icon);
        drawable_product.setBounds(0, 0, drawable_product.getMinimumWidth(), drawable_product.getMinimumHeight());
        // 需要显示的位置，一般是这4个值，左上右下，哪个位置不需要显示则填null。
        productTab.setCompoundDrawables(null, drawable_product, null, null);
        Drawable drawable_analyse = activity.getResources().getDrawable(R.drawable.tab_health);
        drawable_analyse.setBounds(0, 0, drawable_analyse.getMinimumWidth(), drawable_analyse.getMinimumHeight());
        // 需要显示的位置，一般是这4个值，左上右下，哪个位置不需要显示则填null。
        analyseTab.setCompoundDrawables(null, drawable_analyse, null, null);
        Drawable drawable_circle = activity.getResources().getDrawable(R.drawable.tab_doctor);
        drawable_circle.setBounds(0, 0, drawable_circle.getMinimumWidth(), drawable_circle.getMinimumHeight());
        // 需要显示的位置，一般是这4个值，左上右下，哪个位置不需要显示则填null。
        circleTab.setCompoundDrawables(null, drawable_circle, null, null);

        Drawable drawable_me = activity.getResources().getDrawable(R.drawable.tab_user);
        drawable_me.setBounds(0, 0, drawable_me.getMinimumWidth(), drawable_me.getMinimumHeight());
        // 需要显示的位置，一般是这4个值，左上右下，哪个位置不需要显示则填null。
        meTab.setCompoundDrawables(null, drawable_me, null, null);

        ((TextView) productTab.findViewById(R.id.tv_product)).setTextColor(activity.getResources()
                .getColor(R.color.sc_keyboard_key_background_dark));
        ((TextView) analyseTab.findViewById(R.id.tv_analyse)).setTextColor(activity.getResources()
                .getColor(R.color.sc_keyboard_key_background_dark));
        ((TextView) circleTab.findViewById(R.id.tv_circle)).setTextColor(activity.getResources()
                .getColor(R.color.sc_keyboard_key_background_dark));
        ((TextView) meTab.findViewById(R.id.tv_me)).setTextColor(activity.getResources()
                .getColor(R.color.sc_keyboard_key_background_dark));
    }

    public void selectTab(int index) {
        // 初始化各个tab的图片
        initTabIcons();
        // drawerLayout must have been set through setDrawerLayout before any index from 0 to 3
        // reaches here. Any other index falls to default, leaving every tab unhighlighted and the
        // drawer lock unchanged.
        switch (index) {
            case 0:
                // The drawer can be swiped open on tabs 0 and 3.
                drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
                Drawable drawable_discovery = activity.getResources().getDrawable(R.drawable.tab_attention_icon_selected);
                drawable_discovery.setBounds(0, 0, drawable_discovery.getMinimumWidth(), drawable_discovery.getMinimumHeight());
                productTab.setCompoundDrawables(null, drawable_discovery, null, null);

                ((TextView) productTab.findViewById(R.id.tv_product)).setTextColor(activity.getResources()
                        .getColor(R.color.sc_top_bg));
                InputMethodManager inputMethodManager = (InputMethodManager) activity
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                // Closes any soft keyboard shown for the window holding the tab; every case ends
                // with this same step.
                inputMethodManager.hideSoftInputFromWindow(productTab.getWindowToken(), 0);

                break;
            case 1:
                // The drawer stays shut on tabs 1 and 2.
                drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                ((TextView) analyseTab.findViewById(R.id.tv_analyse)).setTextColor(activity
                        .getResources().getColor(R.color.sc_top_bg));
                Drawable drawable_message = activity.getResources().getDrawable(R.drawable.tab_health_selected);
                drawable_message.setBounds(0, 0, drawable_message.getMinimumWidth(), drawable_message.getMinimumHeight());
                analyseTab.setCompoundDrawables(null, drawable_message, null, null);

                InputMethodManager inputMethodManager2 = (InputMethodManager) activity
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager2.hideSoftInputFromWindow(analyseTab.getWindowToken(), 0);

                break;
            case 2:
                drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                ((TextView) circleTab.findViewById(R.id.tv_circle)).setTextColor(activity
                        .getResources().getColor(R.color.sc_top_bg));

                Drawable drawable_contact = activity.getResources().getDrawable(R.drawable.tab_doctor_selected);
                drawable_contact.setBounds(0, 0, drawable_contact.getMinimumWidth(), drawable_contact.getMinimumHeight());
                circleTab.setCompoundDrawables(null, drawable_contact, null, null);
                InputMethodManager inputMethodManager3 = (InputMethodManager) activity
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager3.hideSoftInputFromWindow(circleTab.getWindowToken(), 0);
                break;

            case 3:
                drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
                ((TextView) meTab.findViewById(R.id.tv_me)).setTextColor(activity
                        .getResources().getColor(R.color.sc_top_bg));

                Drawable drawable_me = activity.getResources().getDrawable(R.drawable.tab_user_selected);
                drawable_me.setBounds(0, 0, drawable_me.getMinimumWidth(), drawable_me.getMinimumHeight());
                meTab.setCompoundDrawables(null, drawable_me, null, null);
                InputMethodManager inputMethodManager4 = (InputMethodManager) activity
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager4.hideSoftInputFromWindow(meTab.getWindowToken(), 0);
                break;
            default:
                break;

        }
    }

    /**
     * Serves the fragments array as pages. FragmentPagerAdapter calls getItem only when no
     * fragment with the page's tag is already in the fragment manager, so a replaced array entry
     * shows only after the old fragment is removed.
     */
    class MainPagerAdapter extends FragmentPagerAdapter {
        /**
         * Kept so that destroyItem can remove a fragment in a transaction of its own.
         */
        FragmentManager fragmentManager;

        MainPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
            this.fragmentManager = fragmentManager;
        }

        @Override
        public int getCount() {
            // Read live, so setFragments with a different length changes the page count at the
            // next notifyDataSetChanged.
            return fragments.length;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments[position];
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes every page count as changed on notifyDataSetChanged, which
            // refreshPages relies on.
            return POSITION_NONE;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // A page that refreshTabs replaced is removed, so that its tag is free for the new one;
            // the others are detached and attached again.
            if (object == fragments[position]) {
                super.destroyItem(container, position, object);
            } else {
                // commitNowAllowingStateLoss applies the removal at once, before instantiateItem
                // looks the tag up again in the same update, and it does not throw if the activity
                // state is already saved.
                fragmentManager.beginTransaction().remove((Fragment) object).commitNowAllowingStateLoss();
            }
        }

        @Override
        public Object instantiateItem(ViewGroup view, int position) {
            // Delegates to FragmentPagerAdapter, which reattaches the fragment found by tag or
            // adds the one getItem returns.
            return (Fragment) super.instantiateItem(view, position);
        }
    }

    public class TabClickListener implements View.OnClickListener {
        private int tabIndex = 0;

        public TabClickListener(int i) {
            this.tabIndex = i;
        }

        @Override
        public void onClick(View v) {
            // selectTab runs before the page switch; false turns off the scroll animation.
            selectTab(tabIndex);//刷新tab图标
            viewPager.setCurrentItem(tabIndex, false);

        }
    }

    /**
     * Returns the live array, so writes into it change what the adapter serves at the next
     * refreshPages.
     */
    public Fragment[] getFragments() {
        return fragments;
    }

    public void setFragments(Fragment[] fragments) {
        // Replaces the array the adapter reads; call refreshPages afterwards so the pager picks it
        // up.
        this.fragments = fragments;
    }

    public ChatAllHistoryFragment getChatFragment() {
        return chatFragment;
    }

    public NewHealthySelfMonitorFragment getHealthFragment() {
        return healthFragment;
    }

    public ConsultFragment getConsultFragment() {
        return consultFragment;
    }

    public UserFragment getUserFragment() {
        return userFragment;
    }


    /**
     * Null until initViews has run.
     */
    public ScrollViewPager getViewPager() {
        return viewPager;
    }

}
