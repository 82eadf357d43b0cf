/*
 * Reacts to a colour tag being chosen by restyling its text and broadcasting the tag id on the
 * default EventBus.
 */
package com.fenvenix.shortcake_sf_patient.ui.consult;

import android.widget.TextView;

import com.fenvenix.shortcake_sf_patient.R;
import com.fenvenix.shortcake_sf_patient.common.ItemHolders;
import com.fenvenix.shortcake_sf_patient.widget.ColorSelector;
import de.greenrobot.event.EventBus;

/**
 * 选中项的点击效果
 */
class ConsultTagClickListener implements ColorSelector.ColorSelectorListener {

	final ConsultFragment fragment;

	ConsultTagClickListener(ConsultFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemSelected(String colorId, TextView textView) {
		// The parsed value is discarded; a colorId that is not a decimal long throws
		// NumberFormatException here, so neither the style nor the event follows.
		Long.parseLong(colorId);
		this.applyTabStyle(textView, R.color.sc_top_bg, 0);
		EventBus.getDefault().post(
				new ItemHolders.StringHolder(colorId));
	}

	@Override
	public void applyTabStyle(TextView textView, int colorRes, int backColor) {
		textView.setTextColor(fragment.getResources().getColor(
				colorRes));
	}
}
