/*
 * Swipe list listener for the family relationship management page. Most callbacks only log. The
 * others keep activity.selectedPosition pointing at the row whose back view is open: opening a row
 * records its position, closing a row resets it to -1, and starting to open a row first closes the
 * recorded one. Clicks on either face of a row, and list changes, close every open row.
 */
package com.fenvenix.shortcake_sf_patient.ui.user;

import android.util.Log;

import com.fenvenix.shortcake_sf_patient.widget.SwipeListViewListener;

class RelationSwipeListener extends SwipeListViewListener {

	final UserFamilyRelationshipManageActivity activity;

	RelationSwipeListener(UserFamilyRelationshipManageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onChoiceChanged(int reverseSwipeCount, boolean b) {
		// Log tags use the activity's simple class name, so all swipe events can be filtered under
		// one tag.
		Log.d(UserFamilyRelationshipManageActivity.class.getSimpleName(),
				"onChoiceChanged:" + reverseSwipeCount + ", " + b);
	}

	@Override
	public void onChoiceEnded() {
		Log.d(UserFamilyRelationshipManageActivity.class.getSimpleName(),
				"onChoiceEnded");
	}

	@Override
	public void onChoiceStarted() {
		Log.d(UserFamilyRelationshipManageActivity.class.getSimpleName(),
				"onChoiceStarted");
	}

	@Override
	public void onClickBackView(int position) {
		// A tap on a row's back view closes open rows and performs no other action in this
		// listener.
		activity.listView.closeOpenedItems();
		Log.d(UserFamilyRelationshipManageActivity.class.getSimpleName(),
				"onClickBackView:" + position);
	}

	@Override
	public void onClickFrontView(int position) {
		activity.listView.closeOpenedItems();
		Log.d(UserFamilyRelationshipManageActivity.class.getSimpleName(),
				"onClickFrontView:" + position);
	}

	@Override
	public void onClosed(int position, boolean fromRight) {
		// -1 means no row is recorded as open, which is the value onStartOpen checks before
		// closing anything.
		activity.selectedPosition = -1;
		Log.d(UserFamilyRelationshipManageActivity.class.getSimpleName(),
				"onClosed:" + position + "," + fromRight);
	}

	@Override
	public void onDismiss(int[] reverseSortedPositions) {
		Log.d(UserFamilyRelationshipManageActivity.class.getSimpleName(),
				"onDismiss");
	}

	@Override
	public void onFirstListItem() {
		Log.d(UserFamilyRelationshipManageActivity.class.getSimpleName(),
				"onFirstListItem");
	}

	@Override
	public void onLastListItem() {
		Log.d(UserFamilyRelationshipManageActivity.class.getSimpleName(),
				"onLastListItem");
	}

	@Override
	public void onListChanged() {
		Log.d(UserFamilyRelationshipManageActivity.class.getSimpleName(),
				"onListChanged");
		// After the list changes, open rows are closed so that an open back view is not left on a
		// shifted row.
		activity.listView.closeOpenedItems();
	}

	@Override
	public void onMove(int position, float x) {
		Log.d(UserFamilyRelationshipManageActivity.class.getSimpleName(),
				"onMove:" + position + "," + x);
	}

	@Override
	public void onOpened(int position, boolean toRight) {
		// Example: when row 2 opens, the value becomes 2, and if row 5 then starts opening,
		// closeItem(2) is called before row 5 records itself.
		activity.selectedPosition = position;
		Log.d(UserFamilyRelationshipManageActivity.class.getSimpleName(),
				"onOpened:" + position + "," + toRight);
	}

	@Override
	public void onStartClose(int position, boolean right) {
		Log.d(UserFamilyRelationshipManageActivity.class.getSimpleName(),
				"onStartClose:" + position + "," + right);
	}

	@Override
	public void onStartOpen(int position, int action, boolean right) {
		// 选中其它菜单的时候，关闭已选中的菜单
		if (-1 != activity.selectedPosition) {
			activity.listView.closeItem(activity.selectedPosition);
		}
		Log.d(UserFamilyRelationshipManageActivity.class.getSimpleName(),
				"onStartOpen:" + position + "," + action + "," + right);
	}
}
