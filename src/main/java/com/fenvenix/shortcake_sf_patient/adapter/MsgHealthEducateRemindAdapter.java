/*
 * Shows health-education reminders as rows with title, content, time and an image, and reuses rows
 * through HealthEducateViewHolder. setMessages installs the list together with a flag that chooses
 * the image source, then refreshes at once. With the flag set, each image comes from the bean's
 * Base64 picture text, or from a default drawable when that text is blank. Without it, the image
 * comes from the bean's chat-library image message: first from ImageCache, otherwise through an
 * ImageLoadTask that fills the ImageView later.
 */
package com.fenvenix.shortcake_sf_patient.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.easemob.chat.EMMessage;
import com.easemob.chat.ImageMessageBody;
import com.easemob.util.EMLog;
import com.fenvenix.shortcake_sf_patient.R;
import com.fenvenix.shortcake_sf_patient.hx.task.ImageLoadTask;
import com.fenvenix.shortcake_sf_patient.hx.utils.ImageCache;
import com.fenvenix.shortcake_sf_patient.hx.utils.ImageUrlUtil;
import com.fenvenix.shortcake_sf_patient.util.StringUtil;
import com.fenvenix.shortcake_sf_patient.viewbean.HealthClientVoBean;

import java.util.ArrayList;
import java.util.List;

public class MsgHealthEducateRemindAdapter extends BaseAdapter{

    private LayoutInflater inflater;
    private Context context;

    /**
     * One flag covers the whole list, so every row takes its image the same way until the next
     * setMessages call.
     */
    private boolean showPicture;

    private List<HealthClientVoBean> messages = new ArrayList<HealthClientVoBean>();

    public MsgHealthEducateRemindAdapter(Context context) {
        super();
        this.context = context;
        inflater = LayoutInflater.from(this.context);
    }

    /**
     * Exposes the same inflater the rows use, built from the constructor's context.
     */
    public LayoutInflater getInflater() {
        return inflater;
    }

    public void setMessages(List<HealthClientVoBean> messages, boolean showPicture) {
        this.messages = messages;
        this.showPicture = showPicture;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list from setMessages is replaced by an empty one here, which gives zero rows.
        if (this.messages == null) {
            this.messages = new ArrayList<HealthClientVoBean>();
        }
        return this.messages.size();
    }

    @Override
    public Object getItem(int position) {
        return this.messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HealthEducateViewHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.msg_remind_healtheducate_item, null);
            holder = new HealthEducateViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (HealthEducateViewHolder) convertView.getTag();
        }
        HealthClientVoBean healthClientVoBean = messages.get(position);

        //设置图片，没有图片数据时使用默认图片
        if (showPicture) {
            try {
                // Example: non-blank picture text is decoded from Base64 to bytes and then to a
                // Bitmap; blank text skips decoding and shows healthy_education_demo instead.
                if (!StringUtil.isBlank(healthClientVoBean.getPicture())) {
                    byte[] bitmapArray = Base64.decode(healthClientVoBean.getPicture(), Base64.DEFAULT);
                    // If the bytes are not an image, decodeByteArray returns null and the image
                    // view is cleared.
                    Bitmap bitmap = BitmapFactory.decodeByteArray(bitmapArray, 0, bitmapArray.length);
                    holder.imageView.setImageBitmap(bitmap);
                } else {
                    Drawable resource = context.getResources().getDrawable(R.drawable.healthy_education_demo);
                    holder.imageView.setImageDrawable(resource);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            //"环信"图片消息
            EMMessage emMessage = healthClientVoBean.getEmMessage();
            // Only image messages change the image, and only when the body has a local path. Any
            // other message leaves a recycled row's previous image in place.
            if (emMessage.getType().equals(EMMessage.Type.IMAGE)) {
                //获取图片消息体
                ImageMessageBody imageMessageBody = (ImageMessageBody) emMessage.getBody();
                if (imageMessageBody.getLocalUrl() != null) {
                    //显示图片
                    String remoteUrl = imageMessageBody.getRemoteUrl();//远程
                    String thumbnailUrl = imageMessageBody.getThumbnailUrl();//缩略图
                    // The full-size local path is derived from the remote URL and the cache key
                    // from the thumbnail URL. The body's own local URL only serves as the presence
                    // check above.
                    String localUrl = ImageUrlUtil.getLocalPath(remoteUrl);//本地
                    String cacheKeyUrl = ImageUrlUtil.getCacheKey(thumbnailUrl);
                    //异步线程加载图形
                    loadImage(cacheKeyUrl, holder.imageView, localUrl, remoteUrl, healthClientVoBean.getEmMessage());
                }
            }
        }

        holder.contentView.setText(healthClientVoBean.getMessageContent());
        holder.titleView.setText(healthClientVoBean.getMessageTittle());
        holder.timeView.setText(healthClientVoBean.getCreateTime());
        holder.imageView.setClickable(false);

        return convertView;
    }


    /**
     * The first parameter receives the cache key. A cache hit shows that bitmap immediately. A
     * miss starts an ImageLoadTask with caching turned off and hands it the key, both paths, the
     * chat type, the target view, the context and the message. It returns true in every case, and
     * getView ignores the result.
     */
    private boolean loadImage(String thumbnailUrl, ImageView iv_thumbnail, String localFullSizePath,
                              String remoteDir, EMMessage message) {
        Bitmap bitmap = null;
        EMLog.d("###", "local = " + localFullSizePath + " remote: " + remoteDir);


        // first check if the thumbnail image already loaded into cache
        bitmap = ImageCache.getInstance().getBitmap(thumbnailUrl);
        if (bitmap != null) {
            // thumbnail image is already loaded, reuse the drawable
            iv_thumbnail.setImageBitmap(bitmap);
        } else {
            ImageLoadTask loadTask = new ImageLoadTask();
            loadTask.setCacheEnabled(false);
            loadTask.execute(thumbnailUrl, localFullSizePath, remoteDir, message.getChatType(), iv_thumbnail, context, message);
        }

        return true;
    }

    private static class HealthEducateViewHolder {
        private TextView titleView;
        private TextView contentView;
        private TextView timeView;
        private ImageView imageView;
        private RelativeLayout moreLayout;

        public HealthEducateViewHolder(View convertView) {
            titleView = (TextView) convertView.findViewById(R.id.msg_remind_he_title);
            contentView = (TextView) convertView.findViewById(R.id.msg_remind_he_content);
            timeView = (TextView) convertView.findViewById(R.id.msg_healtheducate_send_time);
            imageView = (ImageView) convertView.findViewById(R.id.msg_healtheducate_imgview);
            moreLayout = (RelativeLayout) convertView.findViewById(R.id.msg_healtheducate_more);
        }
    }
}
