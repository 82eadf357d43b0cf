/*
 * Maps a tap in the city grid to the city at the same adapter position. It hands that city to the
 * dialog's pick listener and then closes the dialog.
 */
package com.fenvenix.shortcake_sf_patient.ui.msg;

import android.view.View;
import android.widget.AdapterView;

import com.fenvenix.shortcake_sf_patient.viewbean.CityBean;

class CityItemClickListener implements AdapterView.OnItemClickListener {
    final CityChangeDialog dialog;

    CityItemClickListener(CityChangeDialog dialog){
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        CityBean city = this.dialog.cityAdapter.getCities().get(position);

        this.dialog.listener.onCityPicked(city);
        this.dialog.dismiss();
    }


}
