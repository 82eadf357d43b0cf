/*
 * Lets the user tick friends to add to a chat group and returns the ids of the newly picked ones
 * to the caller. onCreate reads an optional group id. With one, the group's current members are
 * loaded and shown as gray, pre-ticked rows; without one, the member list starts empty.
 * ContactAdapter keeps one boolean per friend row in checkedStates, which the checkbox listeners
 * in getView write and save reads through getSelectedMembers. The adapter also serves as the
 * list's scroll listener, so avatars download only for visible rows once scrolling stops, and the
 * side bar jumps to the first friend under a touched letter.
 */
package com.fenvenix.shortcake_sf_patient.hx.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.easemob.chat.EMGroupManager;
import com.fenvenix.shortcake_sf_patient.R;
import com.fenvenix.shortcake_sf_patient.SysApplication;
import com.fenvenix.shortcake_sf_patient.common.ApiUrls;
import com.fenvenix.shortcake_sf_patient.common.BaseActivity;
import com.fenvenix.shortcake_sf_patient.service.FriendService;
import com.fenvenix.shortcake_sf_patient.util.ImageDownLoader;
import com.fenvenix.shortcake_sf_patient.util.ImageDownLoader.BitmapCallback;
import com.fenvenix.shortcake_sf_patient.viewbean.ChatFriendBean;
import com.fenvenix.shortcake_sf_patient.widget.PinYinSideBar;
import com.fenvenix.shortcake_sf_patient.widget.PinYinSideBar.OnTouchingLetterChangedListener;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * <strong>创建群组－添加群成员</strong>
 * </p>
 */
public class GroupPickContactsActivity extends BaseActivity implements OnClickListener {

    ListView listView;
    /**
     * Ids of people already in the group; never null after onCreate, so the contains checks in
     * save and getView work in both modes.
     */
    List<String> existingMembers;
    protected boolean creatingGroup;
    boolean pickMode;
    ContactAdapter adapter;

    private PinYinSideBar sideBar;

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_pick_contacts);

        // A missing groupId extra means a new group is being built; otherwise the current members
        // come from the chat SDK's local group record.
        String groupId = getIntent().getStringExtra("groupId");
        if (groupId == null)
            creatingGroup = true;
        else
            existingMembers = EMGroupManager.getInstance().getGroup(groupId).getMembers(); // 获取已有成员
        // Covers creation mode and a group with no member list, so later contains calls need no
        // null test.
        if (existingMembers == null)
            existingMembers = new ArrayList<String>();

        // 获取好友列表
        List<ChatFriendBean> allFriends = new FriendService(this)
                .findFriends();

        listView = (ListView) findViewById(R.id.list);
        adapter = new ContactAdapter(this, R.layout.row_contact_with_checkbox,
                allFriends);
        listView.setAdapter(adapter);
        // The adapter is also the scroll listener so it can track the visible row range for avatar
        // loading.
        listView.setOnScrollListener(adapter);

        listView.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                    int position, long id) {
                // Only redraws the rows; tick state changes through each row's checkbox listener,
                // not through this click.
                adapter.notifyDataSetChanged();
            }
        });
        TextView common_back = (TextView) findViewById(R.id.common_back);
        common_back.setOnClickListener(this);
        TextView common_tv_right = (TextView) findViewById(R.id.common_tv_right);
        // The right-hand title text becomes the save button, routed through onClick to save.
        common_tv_right.setVisibility(View.VISIBLE);
        common_tv_right.setText("保存");
        common_tv_right.setClickable(true);
        common_tv_right.setOnClickListener(this);
        findViewById(R.id.common_title_right_rl_2).setVisibility(View.VISIBLE);

        sideBar = (PinYinSideBar) findViewById(R.id.sidebar);
        TextView showPYDialog = (TextView) findViewById(R.id.showPYDialog);
        sideBar.setTextView(showPYDialog);
        sideBar
                .setOnTouchingLetterChangedListener(new OnTouchingLetterChangedListener() {

                    @Override
                    public void onTouchingLetterChanged(String s) {
                        // The touched letter's first char is matched against each friend's
                        // upper-cased pinyin initial; -1 means no friend starts with it, and the
                        // list stays where it is.
                        int position = adapter
                                .getPositionForSection(s.charAt(0));
                        if (position != -1) {
                            listView.setSelection(position);
                        }

                    }
                });
        // Registers with SysApplication; onDestroy removes the same entry.
        SysApplication.getInstance().addActivity(this);
    }

    @Override
    protected void onDestroy() {
        SysApplication.getInstance().finishActivity(this);
        super.onDestroy();
    }

    public void save(View view) {

        // Returns only newly chosen ids, as a String array under "newmembers"; e.g. if A and B are
        // ticked and A is already a member, the array is {B}.
        setResult(RESULT_OK,
                new Intent().putExtra("newmembers",
                        getSelectedMembers().toArray(new String[0])));
        finish();
    }

    private List<String> getSelectedMembers() {
        List<String> members = new ArrayList<String>();
        // Walks checkedStates by index, relying on it matching the adapter's row order and size.
        for (int i = 0, l = adapter.checkedStates.length; i < l; i++) {
            String friendId = adapter.getFriend(i).getFriendId();
            // 选中且不在已有成员中
            if (adapter.checkedStates[i] && !existingMembers.contains(friendId)) {
                members.add(friendId);
            }
        }
        return members;
    }

    public class ContactAdapter extends ArrayAdapter implements OnScrollListener {
        private List<ChatFriendBean> friends;
        /**
         * One flag per friend, indexed like the list rows and sized once in the constructor.
         */
        boolean[] checkedStates;
        private ImageDownLoader imageLoader;
        /**
         * Lets onScroll trigger the first avatar load, because no idle scroll-state change arrives
         * when the list first appears.
         */
        private boolean firstScroll = true;
        private int visibleItemCount;
        private int firstVisibleItem; 
        private LayoutInflater inflater;

        @Override
        public Object getItem(int position) {
            return getFriend(position);
        }

        @SuppressWarnings("unchecked")
        public ContactAdapter(Context context, int textViewResourceId,
                List<ChatFriendBean> objects) {
            super(context, textViewResourceId, objects);
            this.friends = objects;
            checkedStates = new boolean[objects.size()];
            inflater = LayoutInflater.from(context);
            imageLoader = new ImageDownLoader(context);
        }

        /**
         * 首字母定位
         */
        public int getPositionForSection(int section) {
            // Linear scan that returns the first row whose upper-cased pinyin initial equals the
            // section char; e.g. section 'L' gives the index of the first friend filed under L, or
            // -1 if there is none.
            for (int i = 0; i < getCount(); i++) {
                String pinyinName = friends.get(i).getFirstPYCharacter().toUpperCase();
                char firstChar = pinyinName.charAt(0);
                if (firstChar == section) {
                    return i;
                }
            }
            return -1;
        }

        public ChatFriendBean getFriend(int position) {
            return (ChatFriendBean) super.getItem(position);
        }

        @Override
        public int getCount() {
            return super.getCount();
        }

        @Override
        public View getView(final int position, View convertView,
                final ViewGroup parent) {
            ContactViewHolder holder;
            // Reuses a recycled row and its cached holder when the list supplies one.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.row_contact_with_checkbox,
                        null);
                holder = new ContactViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ContactViewHolder) convertView.getTag();
            }
            final ChatFriendBean friend = friends.get(position);

            // The entry with id "item_groups" gets a fixed group icon and skips the avatar lookup.
            if (friend.getFriendId().equals("item_groups")) {
                holder.avatar.setImageResource(R.drawable.group_icon);
            } else {
                // Shows a bitmap the loader already has for this id, otherwise a placeholder until
                // loadVisibleAvatars fetches the picture.
                Bitmap bmp = imageLoader.getBitmap(friend.getFriendId());
                if (bmp == null) {
                    holder.avatar.setImageResource(R.drawable.nophoto);
                } else {
                    holder.avatar.setImageBitmap(bmp);
                }
                // The friend id tag is how loadVisibleAvatars later finds this row's ImageView.
                holder.avatar.setTag(friend.getFriendId());
            }
            holder.name.setText(friend.getFriendName());

            final CheckBox checkBox = (CheckBox) convertView
                    .findViewById(R.id.checkbox);
            // Existing members get the gray checkbox look.
            if (existingMembers != null
                    && existingMembers.contains(friend.getFriendId())) {
                checkBox.setButtonDrawable(R.drawable.checkbox_bg_gray_selector);
            } else {
                checkBox.setButtonDrawable(R.drawable.checkbox_bg_selector);
            }
            if (checkBox != null) {
                // A fresh listener is attached before setChecked below, so the programmatic tick
                // on a recycled row writes to this row's position and not to the previous row's.
                checkBox.setOnCheckedChangeListener(new OnCheckedChangeListener() {

                    @Override
                    public void onCheckedChanged(CompoundButton buttonView,
                            boolean isChecked) {
                        if (getItem(position) != null) {
                            // For an existing member, a change only swaps the drawable and
                            // returns, so unticking never clears its flag.
                            if (existingMembers != null
                                    && existingMembers.contains(friend.getFriendId())) {
                                if (isChecked) {
                                    checkBox.setButtonDrawable(R.drawable.checkbox_bg_gray_selector);
                                } else {
                                    checkBox.setButtonDrawable(R.drawable.checkbox_bg_selector);
                                }
                                return;
                            }
                            checkedStates[position] = isChecked;
                        }
                    }
                });

                // Existing members are always shown ticked and flagged; other rows restore their
                // stored state.
                if (existingMembers.contains(friend.getFriendId())) {
                    checkBox.setChecked(true);
                    checkedStates[position] = true;
                } else {
                    checkBox.setChecked(checkedStates[position]);
                }
            }
            return convertView;
        }

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            // Avatars load only once scrolling stops; any other scroll state calls
            // cancelImageLoads.
            if (scrollState == OnScrollListener.SCROLL_STATE_IDLE)  
            {  
                loadVisibleAvatars(firstVisibleItem, visibleItemCount);
            }  
            else  
            {  
                cancelImageLoads();  
            } 
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem,
                int visibleItemCount, int totalItemCount) {
            // Stored for onScrollStateChanged, which receives no visible range of its own.
            this.firstVisibleItem = firstVisibleItem;  
            this.visibleItemCount = visibleItemCount; 
            if (firstScroll && visibleItemCount > 0)  
            {  
                loadVisibleAvatars(this.firstVisibleItem, this.visibleItemCount);
                firstScroll = false;  
            }  
        }
        /** 
         * 开始加载可见区Avatar 
         */  
        private void loadVisibleAvatars(int visibleItemStart, int visibleItemCount){
            for (int i = visibleItemStart; i < visibleItemStart + visibleItemCount; i++)  
            {
                // Skips indexes in the visible range that run past the end of the friend list.
                if(i < friends.size() && friends.get(i) != null){
                    String url = ApiUrls.friendPicUrl(friends.get(i).getFriendId());
                    // Looked up once, when the request starts; if no view carries the tag, the
                    // callback does nothing.
                    final ImageView iv = (ImageView) listView.findViewWithTag(friends.get(i).getFriendId());
                    imageLoader.loadImage(url, friends.get(i).getFriendId(), new BitmapCallback() {
                        
                        @Override
                        public void onBitmapLoaded(Bitmap bitmap, String url) {
                            if (iv == null) {
                                return;
                            }
                            // reset first, because list item views are reused
                            iv.setImageResource(R.drawable.upload_thumb_img_default);
                            iv.setImageBitmap(bitmap);
                        }
                    });
                }
            }
        }
        /** 
         * 终止所有的图片异步加载任务 
         */  
        public void cancelImageLoads(){
            // Left entirely to ImageDownLoader.shutdown; called whenever the list starts moving.
            imageLoader.shutdown();
        }
    }

    @Override
    public void onClick(View v) {
        // Back closes without setting a result; the right title text saves.
        switch (v.getId()) {
        case R.id.common_back:
            finish();
            break;
        case R.id.common_tv_right:// 保存
            save(v);
            break;
        default:
            break;
        }

    }

    /**
     * Caches a row's avatar and name views so getView skips repeated lookups; the checkbox is
     * still looked up on each call.
     */
    private static class ContactViewHolder {
        private ImageView avatar;
        public TextView name;
        public ContactViewHolder(View view) {
            this.avatar = (ImageView) view.findViewById(R.id.avatar);
            this.name = (TextView) view.findViewById(R.id.name);
        }
    }

}
