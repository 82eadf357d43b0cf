/*
 * Sends a contact request for one user name through the chat SDK's contact manager, then posts a
 * success or failure toast to the owning activity's UI thread.
 */
package com.fenvenix.shortcake_sf_patient.adapter;

import com.easemob.chat.EMContactManager;

class AddContactTask implements Runnable {
	final AddFriendListAdapter.AddFriendClickListener holder;
	private final String contactName;

	AddContactTask(AddFriendListAdapter.AddFriendClickListener holder, String contactName) {
		this.holder = holder;
		this.contactName = contactName;
	}

	@Override
	public void run() {
		try {
			EMContactManager.getInstance().addContact(contactName, "");
			// The success toast is posted only after addContact returns; any exception it throws
			// goes to the failure toast instead.
			holder.adapter.activity.runOnUiThread(new ShowSuccessToast(this));
		} catch (Exception e) {
			holder.adapter.activity.runOnUiThread(new ShowFailureToast(this, e));
		}
	}

}
