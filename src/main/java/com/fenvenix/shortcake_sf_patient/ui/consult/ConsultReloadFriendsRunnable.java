/*
 * Rebuilds the fragment's friends list synchronously from FriendService and pushes it to the
 * adapter, doing nothing when the fragment has no activity.
 */
package com.fenvenix.shortcake_sf_patient.ui.consult;

import com.fenvenix.shortcake_sf_patient.service.FriendService;
import com.fenvenix.shortcake_sf_patient.viewbean.ChatFriendBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Reloads the consult friends list.
 */
class ConsultReloadFriendsRunnable implements Runnable {
	
	final ConsultFragment fragment;
	
	ConsultReloadFriendsRunnable(ConsultFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		if (fragment.activity != null) {
			FriendService friendService = new FriendService(
					fragment.activity);

			if (fragment.friends == null) {
				fragment.friends = new ArrayList<ChatFriendBean>();
			} else {
				fragment.friends.clear();
			}
			// Three relate types are queried in this order, and the list keeps that order; a null
			// result for a type is skipped instead of being passed to addAll.
			List<ChatFriendBean> tempFriends = friendService
					.searchFriendsByRelateType("全科医生");
			if (tempFriends != null) {
				fragment.friends.addAll(tempFriends);
			}
			tempFriends = friendService
					.searchFriendsByRelateType("健康管理师");
			if (tempFriends != null) {
				fragment.friends.addAll(tempFriends);
			}
			tempFriends = friendService
					.searchFriendsByRelateType("专科医生");
			if (tempFriends != null) {
				fragment.friends.addAll(tempFriends);
			}

			fragment.friendAdapter.setData(fragment.friends);
			fragment.friendAdapter.notifyDataSetChanged();
			// Called after the adapter is updated, so onFriendsLoaded sees the new list.
			fragment.onFriendsLoaded();
		}
	}
}
