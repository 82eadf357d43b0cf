/*
 * Turns a tap on a reservation row into a cancellation request. It uses the reservation at that
 * position in the activity's list, whose order must match the adapter's current items.
 */
package com.fenvenix.shortcake_sf_patient.ui.msg;

import android.view.View;
import android.widget.AdapterView;

import com.fenvenix.shortcake_sf_patient.viewbean.ReserBean;

class ReserItemClickListener implements AdapterView.OnItemClickListener {
    final ReserManagerActivity activity;

    ReserItemClickListener(ReserManagerActivity activity){
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        ReserBean rv = this.activity.reserList.get(position);
        this.activity.cancelReservation(rv);
    }

}
