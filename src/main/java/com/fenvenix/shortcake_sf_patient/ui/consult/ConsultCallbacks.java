package com.fenvenix.shortcake_sf_patient.ui.consult;

import com.fenvenix.shortcake_sf_patient.common.ActionCallback;

/**
 * Callbacks of the consult views.
 */
public interface ConsultCallbacks {

	/**
	 * Callbacks of a consult contact list view.
	 */
	public interface ConsultListView extends ActionCallback {

		/**
		 * Reload a list of contacts, possible latest changed.
		 */
		public void reload();
	}
}
