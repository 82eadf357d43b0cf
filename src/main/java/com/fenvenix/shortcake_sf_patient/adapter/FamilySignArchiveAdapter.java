/*
 * Lists the signed members of a family: the first row is the family representative, and each other
 * row shows that member's relation to the representative. The adapter installs itself as the
 * list's scroll listener, so onScroll records the visible window, the idle state loads avatars for
 * it, and any other state shuts the ImageDownLoader down. Rows are tagged with the member id so
 * loadVisibleImages can find each avatar view; members with an md5 get a downloaded photo through
 * FamilyArchiveImageCallback, and the rest get a default chosen by sex.
 */
package com.fenvenix.shortcake_sf_patient.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.fenvenix.shortcake_sf_patient.R;
import com.fenvenix.shortcake_sf_patient.common.AppConstants;
import com.fenvenix.shortcake_sf_patient.common.ApiUrls;
import com.fenvenix.shortcake_sf_patient.hx.utils.AvatarUtils;
import com.fenvenix.shortcake_sf_patient.ui.common.signed.viewbean.FamilyMemberListBean;
import com.fenvenix.shortcake_sf_patient.util.ImageDownLoader;
import com.fenvenix.shortcake_sf_patient.util.StringUtil;

import java.util.List;

public class FamilySignArchiveAdapter extends BaseAdapter implements AbsListView.OnScrollListener {

    /**
     * Must be non-null before the list first asks for a count, because getCount does not check it.
     */
    private List<FamilyMemberListBean> data;
    private int firstVisible;
    private int visibleCount;

    private boolean firstLoad = true;

    /**
     * 图片加载类
     */
    private ImageDownLoader imageLoader;

    /**
     * Package-private because FamilyArchiveImageCallback reads resources through it.
     */
    Context context;

    private LayoutInflater inflater;

    private ListView listView;

    /**
     * 构造器
     *
     * @param context context
     */
    public FamilySignArchiveAdapter(Context context, ListView listView) {
        this.context = context;
        inflater = LayoutInflater.from(context);

        this.listView = listView;

        listView.setOnScrollListener(this);
        imageLoader = new ImageDownLoader(this.context);
    }

    /**
     * 设置展示数据
     *
     * @param data data
     */
    public void setData(List<FamilyMemberListBean> data) {
        this.data = data;
    }

    @Override
    public int getCount() {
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

    @SuppressLint({"ViewHolder", "InflateParams"})
    @Override
    public View getView(int position, View contentView, ViewGroup parent) {
        ViewHolder holder;
        if (contentView == null) {
            holder = new ViewHolder();
            contentView = inflater.inflate(R.layout.adapter_family_sign_archive_item,
                    null);
            holder.nameText = (TextView) contentView.findViewById(R.id.tv_name);
            holder.relationText = (TextView) contentView.findViewById(R.id.tv_relationship);
            holder.avatar = (ImageView) contentView.findViewById(R.id.avatar);
            contentView.setTag(holder);
        } else {
            holder = (ViewHolder) contentView.getTag();
        }
        // Row 0 is the representative, and its second line counts every entry in data, itself
        // included; three entries give "家庭情况: 签约3人".
        if (position == 0) {
            if (!StringUtil.isBlank(data.get(position).getUserName())) {
                holder.nameText.setText(data.get(position).getUserName() + "(家庭代表)");
            }
            holder.relationText.setText("家庭情况: " + "签约" + data.size() + "人");
        } else {
            if (!StringUtil.isBlank(data.get(position).getUserName())) {
                holder.nameText.setText(data.get(position).getUserName());
            }
            // Relation codes become labels through AppConstants.RELATION_CODE_MAP; a blank code
            // leaves the line as it was.
            if (!StringUtil.isBlank(data.get(position).getRelationType())) {
                holder.relationText.setText("代表关系: " + AppConstants.RELATION_CODE_MAP.get(data.get(position).getRelationType()));
            }
        }
        // loadVisibleImages looks up this member id tag; AvatarUtils also sets an avatar from the
        // md5 and sex at bind time.
        holder.avatar.setTag(data.get(position).getMemberId());
        AvatarUtils.setAvatarImage(context, data.get(position).getMd5(), holder.avatar,data.get(position).getSex());
        return contentView;
    }

    private class ViewHolder {
        TextView nameText;

        TextView relationText;

        ImageView avatar;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Same split as the chat list: idle loads the window saved by onScroll, and any motion
        // stops the loader.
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

        // The first onScroll with visible rows triggers the initial load, because no idle state
        // change arrives when the list first appears.
        if (visibleItemCount > 0 && firstLoad) {
            loadVisibleImages(firstVisible, visibleCount);
            firstLoad = false;
        }
    }

    /**
     * Walks rows head through head+count-1 that exist in data; head 0 and count 4 covers rows 0 to
     * 3.
     */
    private void loadVisibleImages(int head, int count) {
        for (int i = head; i < (head + count); i++) {
            if (i < data.size() && data.get(i) != null) {
                FamilyMemberListBean friend = data.get(i);
                ImageView imageView = (ImageView) listView
                        .findViewWithTag(friend.getMemberId());
                // Without an md5 there is nothing to download, so the default is set here
                // directly, and only when the row's view is found on screen.
                if (StringUtil.isBlank(data.get(i).getMd5())) {
                    if (imageView == null) {
                        continue;
                    }
                    // Same rule as FamilyArchiveImageCallback: "1" gives male, any other non-blank
                    // code female, and a blank code nophoto.
                    if (!StringUtil.isBlank(friend.getSex())) {
                        if ("1".equals(friend.getSex())) { // 男
                            imageView.setImageDrawable(context.getResources()
                                    .getDrawable(R.drawable.default_male_photo));
                        } else { // 女
                            imageView.setImageDrawable(context.getResources()
                                    .getDrawable(R.drawable.default_female_photo));
                        }
                    } else {
                        imageView.setImageDrawable(context.getResources()
                                .getDrawable(R.drawable.nophoto));
                    }
                } else {
                    // With an md5, the photo URL is built from it and the md5 also serves as the
                    // loader key; the view may be null, and the callback allows for that.
                    String photoAddress = ApiUrls.friendPicByMd5Url(friend
                            .getMd5());
                    imageLoader.loadImage(photoAddress,
                            friend.getMd5(), new FamilyArchiveImageCallback(this, imageView, friend));
                }

            }
        }
    }

    public void stopImageLoading() {
        imageLoader.shutdown();
    }
}
