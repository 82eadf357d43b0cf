/*
 * Handles a date picked in UserInfoActivity's birthday picker: it writes the year, month and day
 * into the activity's shared calendar and formats the result as yyyy-MM-dd. Only when that text
 * differs from what the date view already shows does it upload it as the new birthday, through the
 * activity's userService with the activity as callback. The submitting flag lets only the first
 * onDateSet call through for each listener instance, since nothing in this class clears it.
 */
package com.fenvenix.shortcake_sf_patient.ui.user;

import android.app.DatePickerDialog;
import android.text.format.DateFormat;
import android.widget.DatePicker;
import android.widget.TextView;

import com.fenvenix.shortcake_sf_patient.model.request.UserInfoUpdateRequest;
import com.fenvenix.shortcake_sf_patient.widget.CustomProgressDialog;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

class BirthdayDateSetListener implements DatePickerDialog.OnDateSetListener {

    final UserInfoActivity activity;
    private final TextView dateView;
    boolean submitting;

    BirthdayDateSetListener(UserInfoActivity activity, TextView date) {
        this.activity = activity;
        dateView = date;
        submitting = false;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        if (!submitting) {
            submitting = true;
            // The progress dialog is created lazily and shared with the activity, so its message
            // is set only when it is first built here.
            if (activity.progressDialog == null) {
                activity.progressDialog = CustomProgressDialog.createDialog(activity);
                activity.progressDialog.setCancelable(false);
                activity.progressDialog.setMessage("请稍后...");
            }
            UserInfoUpdateRequest request = new UserInfoUpdateRequest();
            // The month is zero-based, so monthOfYear 0 formats as "01".
            activity.calendar.set(Calendar.YEAR, year);
            activity.calendar.set(Calendar.MONTH, monthOfYear);
            activity.calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            if (!dateView.getText().toString().equals(DateFormat.format("yyyy-MM-dd", activity.calendar).toString())) {
                request.setBirthday(DateFormat.format("yyyy-MM-dd", activity.calendar).toString());
                Map<String, String> params = new HashMap<String, String>();
                params.put("setBirthday", request.getBirthday());
                activity.userService.uploadUserInfo(request, params, activity);
            }
        }
    }
}
