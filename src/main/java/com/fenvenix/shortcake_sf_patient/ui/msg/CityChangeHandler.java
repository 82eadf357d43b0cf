/*
 * Applies a city picked in the dialog. It shows the city's name in the fragment and stores its
 * code and name in preferences. It then passes the new code to IndexUMService on a background
 * thread and refreshes the tab pages.
 */
package com.fenvenix.shortcake_sf_patient.ui.msg;

import com.fenvenix.shortcake_sf_patient.util.PrefsUtil;
import com.fenvenix.shortcake_sf_patient.viewbean.CityBean;

class CityChangeHandler implements ChatAllHistoryFragment.CityPickListener {
    final ChatAllHistoryFragment fragment;

    CityChangeHandler(ChatAllHistoryFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onCityPicked(CityBean city) {
        this.fragment.cityView.setText(city.getCityName());
        PrefsUtil.put(this.fragment.context, "MY_BAIDU_CITY_CODE", city.getCityCode());
        PrefsUtil.put(this.fragment.context, "MY_CITY_NAME", city.getCityName());
        new CityCodeUpdateThread(this, city).start();
        this.fragment.mainActivity.getTabController().refreshPages();
    }


}
