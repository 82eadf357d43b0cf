/*
 * Fills a ListView with reservation rows: user name, time, a withdrawn or booked message with the
 * organisation name, a sex and age tag, an unread mark and an avatar. Avatars follow the same
 * scroll-driven scheme as the warning list. onScroll tracks the visible window, an idle scroll
 * state preloads avatars into the ImageViews tagged with each user id, and other states shut the
 * shared loader down.
 */
package com.fenvenix.shortcake_sf_patient.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.fenvenix.shortcake_sf_patient.R;
import com.fenvenix.shortcake_sf_patient.common.ApiUrls;
import com.fenvenix.shortcake_sf_patient.common.AppConstants;
import com.fenvenix.shortcake_sf_patient.util.DateUtil;
import com.fenvenix.shortcake_sf_patient.util.ImageDownLoader;
import com.fenvenix.shortcake_sf_patient.util.StringUtil;
import com.fenvenix.shortcake_sf_patient.viewbean.ReserBean;

import java.util.ArrayList;
import java.util.List;

public class ReserAdapter extends BaseAdapter implements
		AbsListView.OnScrollListener {
	private LayoutInflater inflater;

	private List<ReserBean> items;

	private ImageDownLoader imageLoader;

	private int firstVisible;

	private int visibleCount;

	private ListView listView;

	/**
	 * Package-private so ReserAvatarCallback can load the no-photo drawable from its resources.
	 */
	Activity activity;

	public ReserAdapter(Activity activity, ListView listView) {
		super();
		this.activity = activity;
		this.inflater = LayoutInflater.from(activity);
		imageLoader = new ImageDownLoader(activity);
		this.listView = listView;
	}

	/**
	 * 刷新listview
	 * 
	 * @param list
	 */
	public void updateData(List<ReserBean> list) {
		// A null list keeps the current items but still triggers a redraw.
		if (list != null) {
			setItems(list);
		}
		notifyDataSetChanged();
	}

	public void setItems(List<ReserBean> items) {
		this.items = items;
	}

	@Override
	public int getCount() {
		// A null list becomes an empty one, so the count is zero until data arrives.
		if (items == null) {
			items = new ArrayList<ReserBean>();
		}
		return this.items.size();
	}

	@Override
	public Object getItem(int position) {
		return this.items.get(position);
	}

	@Override
	public long getItemId(int pos) {
		return pos;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		ReserViewHolder holder;
		// A new holder is built here, but it is attached as the tag only at the end of getView.
		if (view == null) {
			view = inflater.inflate(R.layout.adapter_reser_manager, null);
			holder = new ReserViewHolder(view);
		} else {
			holder = (ReserViewHolder) view.getTag();
		}

		ReserBean bean = items.get(position);
		// name
		if (!StringUtil.isBlank(bean.getUserName())) {
			holder.name.setText(bean.getUserName());
		}
		if (!StringUtil.isBlank(bean.getMsgTime())) {
			holder.msgTime.setText(bean.getMsgTime());
		}
		// Status "0" shows the withdrawn text; every other status, null included, shows the booked
		// text.
		if ("0".equals(bean.getStatus())) {
			holder.message.setText("已撤销:" + bean.getOrgName());
		} else {
			holder.message.setText("已预约:" + bean.getOrgName());
		}
		StringBuffer info = new StringBuffer("(");
		// A blank sex code is looked up as "9" in SEX_CODE_MAP; otherwise the bean's own code is
		// the key.
		String sex = (StringUtil.isBlank(bean.getSex())) ? AppConstants.SEX_CODE_MAP
				.get("9")
				: AppConstants.SEX_CODE_MAP.get(bean.getSex());
		info.append(sex);
		// Age comes from the birthday. If it throws, the trace is printed and the tag closes
		// without an age, for example "(男)" instead of "(男 30岁)".
		try {
			String age = String.valueOf(DateUtil.getAge(bean.getBirthDay()));
			if (!StringUtil.isBlank(age)) {
				info.append(" ").append(age).append("岁");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		info.append(")");
		holder.info.setText(info);
		// unread
		if (bean.isUnread()) {
			holder.unreadTip.setVisibility(View.VISIBLE);
		} else {
			holder.unreadTip.setVisibility(View.GONE);
		}
		// avatar
		if (!StringUtil.isBlank(bean.getUserId())) {
			// A row with a user id gets its bitmap from a fresh loader keyed by that id; a blank
			// id shows the no-photo drawable.
			ImageDownLoader imageDownLoader = new ImageDownLoader(activity);
			Bitmap bitmap = imageDownLoader.getBitmap(bean.getUserId());
			holder.avatar.setImageBitmap(bitmap);
		} else {
			holder.avatar
					.setImageDrawable(activity.getResources().getDrawable(R.drawable.nophoto));
		}
		// The tag is set even for a blank id; preloadImages finds this view through
		// findViewWithTag with the user id.
		holder.avatar.setTag(bean.getUserId());

		// Attaches the holder to both new and recycled rows, so the next recycle can read it back.
		view.setTag(holder);
		return view;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int state) {
		if (state == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
			preloadImages(firstVisible, visibleCount);
		} else {
			cancelLoading();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		firstVisible = firstVisibleItem;
		visibleCount = visibleItemCount;
		// Loads the first screen as soon as rows are visible at the top, without waiting for a
		// scroll to stop.
		if (firstVisible == 0 && visibleItemCount > 0) {
			preloadImages(firstVisible, visibleCount);
		}
	}

	private void preloadImages(int first, int count) {
		for (int i = first; i < first + count; i++) {
			// Skips positions past the end of the list and null entries.
			if (i >= items.size() || items.get(i) == null)
				continue;

			String url = ApiUrls.friendPicUrl(items.get(i).getUserId());
			ImageView avatar = (ImageView) listView.findViewWithTag(items
					.get(i).getUserId());
			imageLoader.loadImage(url, items.get(i).getUserId(),
					new ReserAvatarCallback(this, avatar));
		}
	}

	public void cancelLoading() {
		imageLoader.shutdown();
	}

	private static class ReserViewHolder {
		public ImageView avatar;
		public ImageView unreadTip;
		public TextView name;
		/**
		 * 患者tag(性别，年龄)
		 */
		public TextView info;
		public TextView message;
		/**
		 * 最近的一条消息的时间
		 */
		public TextView msgTime;

		public ReserViewHolder(View view) {
			this.avatar = (ImageView) view.findViewById(R.id.avatar_container);
			this.unreadTip = (ImageView) view.findViewById(R.id.unread_msg_tip);
			this.info = (TextView) view.findViewById(R.id.info);
			this.name = (TextView) view.findViewById(R.id.name);
			this.message = (TextView) view.findViewById(R.id.message);
			this.msgTime = (TextView) view.findViewById(R.id.msg_time);
		}
	}
}
