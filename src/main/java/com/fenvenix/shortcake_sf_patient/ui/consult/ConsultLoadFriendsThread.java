package com.fenvenix.shortcake_sf_patient.ui.consult;

import com.fenvenix.shortcake_sf_patient.service.FriendService;
import com.fenvenix.shortcake_sf_patient.viewbean.ChatFriendBean;

import java.util.ArrayList;
import java.util.List;

/**
 * A contact reader in a dedicated thread to load a list of consult contacts
 * from underlying model.
 */
class ConsultLoadFriendsThread extends Thread {
	
	/**
	 * Fragment whose friend list is filled once the query finishes.
	 */
	final ConsultFragment fragment;
	
	ConsultLoadFriendsThread(ConsultFragment fragment) {
		this.fragment = fragment;
	}

	/**
	 * Query underlying model and retrieve a list of contacts for further
	 * display.
	 */
	@Override
	public void run() {
		// Database queries run off the main thread; order is general doctors, specialists, then
		// health managers.
		super.run();
		FriendService friendService = new FriendService(fragment.activity);
		List<ChatFriendBean> contacts = new ArrayList<ChatFriendBean>();
		contacts.addAll(friendService.searchFriendsByRelateType("全科医生"));
		contacts.addAll(friendService.searchFriendsByRelateType("专科医生"));
		contacts.addAll(friendService.searchFriendsByRelateType("健康管理师"));
		// Views may only be changed on the UI thread, so the results are handed over as a
		// runnable.
		fragment.activity.runOnUiThread(new ConsultFriendsUpdateRunnable(this,
				contacts));
	}
}
