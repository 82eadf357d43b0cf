/*
 * Runs on the UI thread with contacts already loaded, copying them into the fragment's shared
 * friends list and binding that list to the adapter and list view.
 */
package com.fenvenix.shortcake_sf_patient.ui.consult;

import com.fenvenix.shortcake_sf_patient.viewbean.ChatFriendBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Visual update a list of predefined consult contacts.
 * 
 */
class ConsultFriendsUpdateRunnable implements Runnable {

	private final List friends;
	final ConsultLoadFriendsThread outer;

	ConsultFriendsUpdateRunnable(ConsultLoadFriendsThread outer,
			List friends) {
		this.outer = outer;
		this.friends = friends;
	}

	@Override
	public void run() {
		if (outer.fragment.friends == null) {
			outer.fragment.friends = new ArrayList<ChatFriendBean>();
		} else {
			// The existing list is cleared and refilled rather than replaced, so the adapter keeps
			// the same instance it was given earlier.
			outer.fragment.friends.clear();
		}
		outer.fragment.friends.addAll(friends);
		outer.fragment.friendAdapter.setData(outer.fragment.friends);
		outer.fragment.friendList.setAdapter(outer.fragment.friendAdapter);
		outer.fragment.friendAdapter.notifyDataSetChanged();
		outer.fragment.onFriendsLoaded();
	}
}
