/*
 * Shows the chat friend list with pull-to-refresh and an add-friend menu, and keeps the list
 * current from EventBus events. The root view is built once and reused on later onCreateView
 * calls. On the first build, when the chat SDK helper reports a login, a refresh runnable is
 * posted and the fragment registers for events. A pull runs loadFriends through FriendService,
 * onFriendsLoaded puts two fixed entries on top and ends the spinner, and events update avatars,
 * open the add-friend screen or reload the list.
 */
package com.fenvenix.shortcake_sf_patient.ui.consult;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.fenvenix.shortcake_sf_patient.MainActivity;
import com.fenvenix.shortcake_sf_patient.R;
import com.fenvenix.shortcake_sf_patient.adapter.ChatFriendAdapter;
import com.fenvenix.shortcake_sf_patient.common.ItemHolders;
import com.fenvenix.shortcake_sf_patient.hx.DemoHXSDKHelper;
import com.fenvenix.shortcake_sf_patient.service.FriendService;
import com.fenvenix.shortcake_sf_patient.util.PrefsUtil;
import com.fenvenix.shortcake_sf_patient.viewbean.ChatFriendBean;
import com.fenvenix.shortcake_sf_patient.widget.ColorSelector;
import com.fenvenix.shortcake_sf_patient.widget.PopMenuWindow;

import de.greenrobot.event.EventBus;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ConsultFragment extends Fragment implements
		SwipeRefreshLayout.OnRefreshListener,ConsultCallbacks.ConsultListView {

	private View rootView;

	private PopMenuWindow addMenu;
	private ImageView addButton;
	private TextView titleView;
	Activity activity;
	ListView friendList;
	boolean friendListDownloaded;
	ChatFriendAdapter friendAdapter;
	List<ChatFriendBean> friends;
	SwipeRefreshLayout refreshLayout;

	@Override
	public void onAttach(Activity act) {
		super.onAttach(act);
		activity = act;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// A reused root view is still attached to its old container and must be removed from it
		// before it is returned again.
		if (rootView != null) {
			ViewGroup parent = (ViewGroup) rootView.getParent();
			if (parent != null)
				parent.removeView(rootView);
		} else {
			rootView = inflater.inflate(R.layout.main_consult, container, false);
			titleView = (TextView) rootView.findViewById(R.id.common_title);
			titleView.setText(activity.getString(R.string.tab_doctor));
			rootView.findViewById(R.id.common_back).setVisibility(View.GONE);
			addButton = (ImageView) rootView
					.findViewById(R.id.common_iv_right);
			addButton.setVisibility(View.VISIBLE);
			rootView.findViewById(R.id.common_title_right_rl_1).setVisibility(
					View.VISIBLE);
			friendList = (ListView) rootView
					.findViewById(R.id.consult_doctor_lv);
			refreshLayout = (SwipeRefreshLayout) rootView
					.findViewById(R.id.swipe);
			refreshLayout.setOnRefreshListener(this);
			refreshLayout.setColorSchemeResources(
					android.R.color.holo_green_dark,
					android.R.color.holo_green_light,
					android.R.color.holo_orange_light,
					android.R.color.holo_red_light);
			friendAdapter = new ChatFriendAdapter(activity,
					friendList);
			friendList.setAdapter(friendAdapter);
			setItemClickListener();
			showAddMenu(rootView);
			// Read from preferences under "isDownLoadFriendList", with false given as the default
			// argument.
			friendListDownloaded = (boolean) PrefsUtil.get(activity,
					"isDownLoadFriendList", false);
			if (DemoHXSDKHelper.getInstance().isLoggedIn()) {
				// A zero delay still defers the refresh until after onCreateView returns and the
				// view is in place.
				new Handler().postDelayed(new ConsultRefreshRunnable(
						this), 0L);
				EventBus.getDefault().register(this);
			}
		}
		return rootView;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Redraws the rows on every resume, so changes made while the fragment was away show up.
		friendAdapter.notifyDataSetChanged();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	/**
	 * 好友列表头像变更时触发
	 * 
	 * @param holder
	 */
	public void onEventMainThread(ItemHolders.NamedBitmap holder) {
		if (friendList != null && friendList.getAdapter() != null) {
			for (int i = 0; i < friendList.getAdapter().getCount(); i++) {
				ChatFriendBean item = (ChatFriendBean) friendList
						.getItemAtPosition(i);
				// Ids are compared without "_d", so friend "12_d" matches label "12", while the
				// avatar view is found by the full friend id.
				if (item.getFriendId().replace("_d", "")
						.equals(holder.getLabel().replace("_d", ""))) {
					// Only rows currently on screen have a child view
					View row = friendList.getChildAt(i
							- friendList.getFirstVisiblePosition());
					if (row == null) {
						continue;
					}
					ImageView iv = (ImageView) row
							.findViewWithTag(item.getFriendId());
					if (iv != null) {
						// A null bitmap resets the avatar to the no-photo image.
						if (holder.getBitmap() != null) {
							iv.setImageBitmap(holder.getBitmap());
						} else {
							iv.setImageDrawable(activity.getResources()
									.getDrawable(R.drawable.nophoto));
						}
					}
				}

			}
		}
	}

	public void onEventMainThread(ItemHolders.StringHolder holder) {
		switch (holder.getValue()) {
		// "1" is the same number used as the key of the only add-menu entry in showAddMenu; any
		// other value rebuilds the list from FriendService with an empty relate type.
		case "1":
			// 添加好友
			Intent intent = new Intent();
			intent.setClass(this.activity, ConsultAddFriendActivity.class);
			this.activity.startActivity(intent);
			break;
		default:
			// 重新加载好友列表
			FriendService friendService = new FriendService(getActivity());
			List<ChatFriendBean> temp = friendService
					.searchFriendsByRelateType("");
			friendAdapter.setData(temp);
			friendAdapter.notifyDataSetChanged();
			break;
		}
	}

	/**
	 * A changed friend list reloads the rows on the UI thread and refreshes conversations in
	 * MainActivity, so the hosting activity must be a MainActivity for the cast to succeed.
	 */
	public void onEventMainThread(ItemHolders.FriendListChangedEvent holder) {

		// 刷新消息列表
		reloadFriends();
		((MainActivity) this.getActivity()).refreshConversations();
	}

	/**
	 * Both callbacks are empty: this view takes no action on them.
	 */
	@Override
	public void onSuccess() {
	}

	@Override
	public void onFailure() {
	}

	/**
	 * 好友列表加载完成：列表前加上申请与通知、群聊两项，结束下拉刷新
	 */
	void onFriendsLoaded() {
		// Each entry is inserted at index 0, so the later one ends up first: the list starts with
		// new friends, then group chat, then the loaded friends. friends must be non-null, and
		// each call adds the pair again.
		String[][] entries = {{"item_groups", activity.getString(R.string.group_chat)}, {"item_new_friends", "申请与通知"}};
		for (String[] entry : entries) {
			ChatFriendBean item = new ChatFriendBean();
			item.setFriendId(entry[0]);
			item.setFriendName(entry[1]);
			friends.add(0, item);
		}
		friendAdapter.notifyDataSetChanged();
		reload();
	}

	@Override
	public void reload() {
		// 结束下拉刷新
		if (refreshLayout.isRefreshing()) {
			refreshLayout.setRefreshing(false);
		}

	}

	/**
	 * 加载好友列表
	 */
	public void loadFriends() {
		// Passes this fragment along with the activity, and the listener handed to loadFriendList
		// also holds this fragment.
		FriendService friendService = new FriendService(activity, this);
		friendService.loadFriendList(new ConsultEmptyStringListener(this));
	}

	/**
	 * 同步我的三师
	 */
	void refreshData() {
		new FriendService(activity).loadThreeDoctors();
	}

	/**
	 * 开始同步好友列表
	 */
	final void startFriendSync() {
		new ConsultLoadFriendsThread(this).start();
	}

	/**
	 * 初始化好友列表的ItemClickListener
	 */
	public void setItemClickListener() {
		friendList.setOnItemClickListener(new ConsultItemClickListener(this));
	}

	public ChatFriendAdapter getFriendAdapter() {
		return friendAdapter;
	}

	public void setFriendAdapter(ChatFriendAdapter friendAdapter) {
		this.friendAdapter = friendAdapter;
	}

	/**
	 * 刷新好友列表
	 */
	public void refreshFriends() {
		if (friendAdapter != null) {
			friendAdapter.notifyDataSetChanged();
		}

	}

	/**
	 * 重新加载用户列表
	 */
	public void reloadFriends() {
		// Posts the reload to the UI thread, so callers off the main thread can use it.
		activity.runOnUiThread(new ConsultReloadFriendsRunnable(
				this));
	}

	private void showAddMenu(View view) {
		Map<Integer, String> tags = new LinkedHashMap<Integer, String>();
		tags.put(1, "添加好友");
		final ColorSelector.ColorSelectorListener listener = new ConsultTagClickListener(
				this);
		addMenu = new PopMenuWindow(getActivity(), 1, tags, false);
		addMenu.setSelectorListener(listener);
		addButton.setImageResource(R.drawable.add_icon);
		addButton.setOnClickListener(new ConsultAddFriendButtonListener(
				this));
		// Styles the only menu row, fetched at index 0, with the top-bar colour through the same
		// listener that handles taps.
		listener.applyTabStyle(
				(TextView) ((LinearLayout) addMenu.getPopupView().getItemViews()
						.get(0)).findViewById(R.id.common_menu_pop_text),
				R.color.sc_top_bg, 0);
	}

	@Override
	public void onRefresh() {
		// A pull-down reloads the friend list; reload stops the spinner once onFriendsLoaded runs.
		loadFriends();
	}
}
