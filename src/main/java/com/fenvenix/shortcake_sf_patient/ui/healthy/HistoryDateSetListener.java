/*
 * Handles a start or end date picked on the history screen. The date is written into the shared
 * calendar and the given text view, then the two date texts are compared. If the end is not before
 * the start, the date is saved under rangeKey and the data reloads; otherwise the last accepted
 * date for that key is put back and a toast warns. Each instance acts on its first callback only.
 */
package com.fenvenix.shortcake_sf_patient.ui.healthy;

import android.app.DatePickerDialog;
import android.text.format.DateFormat;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.Toast;

import com.fenvenix.shortcake_sf_patient.R;

import java.text.ParseException;
import java.util.Date;

/**
 * 描述：历史日期选择事件监听器
 *
 */
class HistoryDateSetListener implements DatePickerDialog.OnDateSetListener {
    final HealthyGlucoseHistroyDataActivity activity;

    private final TextView dateView;
	/**
	 * Key into activity.dateRanges for the bound this listener edits. The stored array is {year,
	 * month, day}, with the month zero-based as DatePicker gives it.
	 */
	private final int rangeKey;
	boolean handled;
	
	HistoryDateSetListener(HealthyGlucoseHistroyDataActivity activity,
                                  final TextView dateView,
                                  final int rangeKey) {
        this.activity = activity;
        this.dateView = dateView;
		this.rangeKey = rangeKey;
		handled = false;
	}

	/*
	 * 处理日期选择事件 (non-Javadoc)
	 * 
	 * @see
	 * android.app.DatePickerDialog.OnDateSetListener#onDateSet(android.widget.
	 * DatePicker, int, int, int)
	 */
	@Override
	public void onDateSet(final DatePicker view, final int year,
			final int monthOfYear, final int dayOfMonth) {
		if (!handled) {
            activity.calendar.set(year, monthOfYear, dayOfMonth);

			// Stored into dateRanges only if the range check below passes.
			final int[] date = { year, monthOfYear, dayOfMonth };

			// The view is updated before the check because the comparison reads both text views.
			// For example, picking end day 5 after start day 10 in the same month first shows day
			// 5, then fails the check and is reverted.
			dateView.setText(DateFormat.format("yyyy-MM-dd", activity.calendar));
			try {
                // Both texts are parsed with activity.dateFormat, which must read the "yyyy-MM-dd"
                // text written above. A ParseException skips both the save and the reload.
                Date startDate = activity.dateFormat.parse(activity.startDateText.getText()
						.toString());
                Date endDate = activity.dateFormat.parse(activity.endDateText.getText()
						.toString());
				// Equal dates pass, so a one-day range is allowed.
				if (endDate.getTime() >= startDate.getTime()) {
                    activity.dateRanges.put(rangeKey, date);
                    activity.loadData();
				} else {
					// 还原数据
                    activity.calendar.set(activity.dateRanges.get(rangeKey)[0],
                            activity.dateRanges.get(rangeKey)[1],
                            activity.dateRanges.get(rangeKey)[2]);
                    // The calendar was reset just above to the saved {year, month, day} for
                    // rangeKey, so this shows the last accepted date again. An entry for rangeKey
                    // must already exist in dateRanges.
                    dateView.setText(DateFormat.format("yyyy-MM-dd", activity.calendar));
                    Toast.makeText(activity,
                            activity.getResources()
									.getString(
											R.string.start_date_can_greate_end_date),
									Toast.LENGTH_SHORT).show();
				}

			} catch (ParseException e) {
				e.printStackTrace();
			}
			// Set even after a revert or a parse error, so this instance ignores any later
			// callback.
			handled = true;
		}
	}

}
