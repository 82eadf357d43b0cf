/*
 * Feeds a ListView of chat contacts in which rows with the ids "item_groups" and
 * "item_new_friends" stand for the group entry and the friend-request entry, and every other row
 * is a friend with avatar, relation type and group. The adapter registers itself as the list's
 * scroll listener: onScroll records the visible window, and onScrollStateChanged loads photos for
 * that window once scrolling stops and shuts the ImageDownLoader down while it moves. getView tags
 * each photo view with the friend id, which is how loadVisibleImages finds the view to fill
 * through ChatFriendImageCallback.
 */
package com.fenvenix.shortcake_sf_patient.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvenix.shortcake_sf_patient.R;
import com.fenvenix.shortcake_sf_patient.SysApplication;
import com.fenvenix.shortcake_sf_patient.common.ApiUrls;
import com.fenvenix.shortcake_sf_patient.hx.utils.AvatarUtils;
import com.fenvenix.shortcake_sf_patient.util.ImageDownLoader;
import com.fenvenix.shortcake_sf_patient.viewbean.ChatFriendBean;

import java.util.ArrayList;
import java.util.List;

public class ChatFriendAdapter extends BaseAdapter implements
        AbsListView.OnScrollListener {

    /**
     * Rows to show; may be null until setData is called or until the first getCount, which
     * replaces null with an empty list.
     */
    private List<ChatFriendBean> data;

    Activity activity;

    private LayoutInflater inflater;

    private ListView listView;

    /**
     * 图片加载类
     */
    private ImageDownLoader imageLoader;

    /**
     * Window captured by onScroll and reused when the scroll state turns idle, because
     * onScrollStateChanged receives no positions of its own.
     */
    private int firstVisible;
    private int visibleCount;

    /**
     * True until the first onScroll that reports visible rows; the list reports no idle transition
     * when it first appears, so this flag drives the initial photo load.
     */
    private boolean firstLoad = true;



    /**
     * Registers this adapter as the scroll listener of the given list, so the list passed here
     * must be the one whose rows this adapter serves, or the image lookups find nothing.
     */
    public ChatFriendAdapter(Activity activity, ListView listView) {
        this.activity = activity;
        inflater = LayoutInflater.from(activity);
        this.listView = listView;
        this.imageLoader = new ImageDownLoader(activity);
        this.listView.setOnScrollListener(this);
    }

    /**
     * Only swaps the reference; the list redraws after notifyDataSetChanged is called.
     */
    public void setData(List<ChatFriendBean> data) {
        this.data = data;
    }

    @Override
    public int getCount() {
    	// A null list is replaced so that getCount, and the loops bounded by it, work before
    	// setData is called.
    	if (data == null) {
			data = new ArrayList<ChatFriendBean>();
		}
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ChatFriendBean friend = data.get(position);
        ViewHolder vHolder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.frag_consult_item, null);
            vHolder = new ViewHolder(convertView);

        } else {
            vHolder = (ViewHolder) convertView.getTag();
        }
        // Hidden first because a recycled view may still show the badge from a friend-request row;
        // only that row turns it back on.
        vHolder.unreadCount.setVisibility(View.GONE);
        // Sentinel id for the group entry: shows the group icon and a single name line in place of
        // the friend details.
        if (friend.getFriendId().equals("item_groups")) {//群组
            vHolder.doctorPhoto.setImageResource(R.drawable.group_icon);
            vHolder.groupNameText.setText(friend.getFriendName());
            vHolder.groupNameText.setVisibility(View.VISIBLE);
            vHolder.detailLayout.setVisibility(View.GONE);

        } else if (friend.getFriendId().equals("item_new_friends")) {//申请
            // The badge count comes from the application-wide unread counter, not from the row's
            // bean; a count of 3 shows "3" and 0 hides the badge.
            int newFriendsCount = SysApplication.getInstance().getUnreadCount();
            vHolder.doctorPhoto.setImageResource(R.drawable.group_icon);
            vHolder.groupNameText.setText(friend.getFriendName());
            vHolder.groupNameText.setVisibility(View.VISIBLE);
            vHolder.detailLayout.setVisibility(View.GONE);
            if (newFriendsCount > 0) {
                vHolder.unreadCount.setVisibility(View.VISIBLE);
                vHolder.unreadCount.setText(newFriendsCount + "");
            } else {
                vHolder.unreadCount.setVisibility(View.GONE);
            }
        } else {//好友
            // Friend row: AvatarUtils sets the photo at bind time, and a relation type of "患者" is
            // shown as "好友" while any other value is shown as it is.
            vHolder.groupNameText.setVisibility(View.GONE);
            vHolder.detailLayout.setVisibility(View.VISIBLE);
            AvatarUtils.setAvatar(activity, friend.getFriendId(), vHolder.doctorPhoto);
            vHolder.relateType.setText("患者".equals(friend.getRelateType()) ? "好友" : friend.getRelateType());
            vHolder.catalog.setVisibility(View.GONE);
            vHolder.groupName.setText(friend.getGroupName());
            vHolder.doctorName.setText(friend.getFriendName());
        }
        // loadVisibleImages searches for this friend id tag with findViewWithTag; the holder tag
        // is set in both branches so a freshly inflated view carries it before it is recycled.
        vHolder.doctorPhoto.setTag(friend.getFriendId());
        convertView.setTag(vHolder);

        return convertView;
    }

    /**
     * Returns the relation type of the row at position; an out-of-range position throws as
     * List.get does.
     */
    public String getRelateType2(int position) {
        return ((ChatFriendBean) getItem(position)).getRelateType();
    }


    /**
     * Linear scan that returns the first row whose relation type equals relate, or -1; relate must
     * not be null because equals is called on it.
     */
    public int indexOfRelateType(String relate){
        for ( int i = 0 ; i < getCount() ; i++ ){
            if (relate.equals(((ChatFriendBean) getItem(i)).getRelateType())){
                return i;
            }
        }
        return -1;
    }

    // 找出第一个全科医生、专科医生或健康管理师的位置
    public int findSpecialistPosition() {
        // Returns -1 when none of the three types occurs; rows with a null relation type are
        // passed over because the constant is the receiver of equals.
        for (int i = 0; i < getCount(); i++) {
            ChatFriendBean entity = (ChatFriendBean) getItem(i);
            String relateType = entity.getRelateType();
            if ("全科医生".equals(relateType) || "专科医生".equals(relateType) || "健康管理师".equals(relateType)) {
                return i;
            }
        }
        return -1;
    }

    public List<ChatFriendBean> getData() {

        return data;
    }


    /**
     * Caches the row's child views so getView does not search the layout on every rebind.
     */
    private class ViewHolder {
        public ImageView doctorPhoto;
        public TextView doctorName;
        public TextView relateType;
        public TextView groupName;
        public TextView groupNameText;
        public TextView unreadCount;
        public RelativeLayout detailLayout;
        public TextView catalog;

        public ViewHolder(View view) {
            doctorPhoto = (ImageView) view.findViewById(R.id.doctorphoto);
            doctorName = (TextView) view.findViewById(R.id.docname);
            relateType = (TextView) view.findViewById(R.id.relateType);
            groupName = (TextView) view.findViewById(R.id.groupname);
            groupNameText = (TextView) view.findViewById(R.id.group_name);
            unreadCount = (TextView) view.findViewById(R.id.unread_msg_num);
            detailLayout = (RelativeLayout) view.findViewById(R.id.rl_detail);
            catalog = (TextView) view.findViewById(R.id.catalog);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Any non-idle state, touch scrolling or a fling, shuts the loader down; idle loads the
        // window that onScroll saw last.
        if (scrollState == SCROLL_STATE_IDLE) {
            loadVisibleImages(firstVisible, visibleCount);
        } else {
            stopImageLoading();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        firstVisible = firstVisibleItem;
        visibleCount = visibleItemCount;

        if (firstLoad && visibleItemCount > 0) {
            loadVisibleImages(firstVisible, visibleCount);
            firstLoad = false;
        }
    }

    /**
     * Requests photos for rows head through head+count-1 and skips indices past the end of data;
     * head 4 and count 6 covers rows 4 to 9. The view lookup returns null for a row not on screen,
     * and ChatFriendImageCallback ignores a null view. Sentinel rows are requested too, under
     * their sentinel ids.
     */
    private void loadVisibleImages(int head, int count) {
        for (int i = head; i < (head + count); i++) {
            if (i < data.size() && data.get(i) != null) {
                ImageView imageView = (ImageView) listView
                        .findViewWithTag((data.get(i).getFriendId()));
                String photoAddress = ApiUrls.friendPicUrl(data.get(i).getFriendId());
                imageLoader.loadImage(photoAddress,
                        data.get(i).getFriendId(), new ChatFriendImageCallback(activity, imageView));

            }
        }
    }

    /**
     * Delegates to ImageDownLoader.shutdown; it runs each time scrolling starts and is also public
     * for the host to call.
     */
    public void stopImageLoading() {
        imageLoader.shutdown();
    }
}
