/*
 * Shows a list of contacts as rows with name, phone and an add button whose text and colors depend
 * on whether the contact is already a friend. Each getView call binds one AddFriendListBean and
 * reuses row views through FriendViewHolder. It also attaches a new AddFriendClickListener that
 * remembers the row position. A click looks up that position in the same list the adapter reads,
 * then starts an AddContactTask on a new thread with the listener and the contact's user id.
 */
package com.fenvenix.shortcake_sf_patient.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.fenvenix.shortcake_sf_patient.R;
import com.fenvenix.shortcake_sf_patient.SysApplication;
import com.fenvenix.shortcake_sf_patient.viewbean.AddFriendListBean;

import java.util.List;

/**
 * 添加好友联系人列表adapter
 */
public class AddFriendListAdapter extends BaseAdapter {
	private String currentUserId = SysApplication.getInstance().getUsername();

	private LayoutInflater inflater;
	Activity activity;
	/**
	 * Kept as the caller's list object, so getCount and the click listener both see later changes
	 * the caller makes to it.
	 */
	private List<AddFriendListBean> friends;

	public AddFriendListAdapter(Activity activity, List<AddFriendListBean> friends) {
		this.activity = activity;
		inflater = LayoutInflater.from(activity);
		this.friends = friends;
	}

	@Override
	public int getCount() {
		return friends.size();
	}

	@Override
	public Object getItem(int position) {
		return friends.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressWarnings("deprecation")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final AddFriendListBean userName = (AddFriendListBean) getItem(position);
		FriendViewHolder holder = null;
		// Only a newly inflated row looks up its child views; a recycled row gets them back from
		// the tag set here.
		if (convertView == null) {
			holder = new FriendViewHolder();
			convertView = inflater.inflate(R.layout.addfriend_mail_list_item, null);
			holder.nameView = (TextView) convertView.findViewById(R.id.tv_friend_name);
			holder.phoneView = (TextView) convertView.findViewById(R.id.tv_friend_phone);
			holder.addButton = (Button) convertView.findViewById(R.id.btn_add_friend);
			convertView.setTag(holder);
		} else {
			holder = (FriendViewHolder) convertView.getTag();
		}

		// A new listener is made on every bind, so a recycled button always reports the position
		// of the contact it now shows.
		AddFriendClickListener listener = new AddFriendClickListener(position);
		holder.nameView.setText(userName.getUserName());
		holder.phoneView.setText(userName.getPhone());

		// An isFriend of 0 gives the highlighted add style, and any other value gives the white
		// already-added style. Both branches set text, background and text color, so a recycled
		// row never keeps the previous contact's look.
		if (userName.getIsFriend() == 0) {
			holder.addButton.setText("添加");
			holder.addButton.setBackgroundResource(R.color.sc_top_bg);
			holder.addButton.setTextColor(activity.getResources().getColor(R.color.white));
		} else {
			holder.addButton.setText("已添加");
			holder.addButton.setBackgroundResource(android.R.color.white);
			holder.addButton.setTextColor(activity.getResources().getColor(R.color.gray));
		}
		holder.addButton.setTag(Integer.valueOf(position));
		holder.addButton.setOnClickListener(listener);
		return convertView;
	}

	public static class FriendViewHolder {
		public TextView nameView;
		public TextView phoneView;
		public Button addButton;
	}

	class AddFriendClickListener implements View.OnClickListener {

		int position;
		final AddFriendListAdapter adapter = AddFriendListAdapter.this;

		public AddFriendClickListener(int position) {
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			final String toBeAddUser = friends.get(position).getUserId();
			new Thread(new AddContactTask(this, toBeAddUser)).start();
		}
	}

}
