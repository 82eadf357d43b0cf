/*
 * Turns a chat conversation's messages into list rows, using a sent layout or a received layout
 * according to each message's direction. It holds a snapshot of the conversation's messages and
 * replaces it only in refresh, so new messages appear only after refresh is called. Each row shows
 * a time header when it is far enough from the previous message, an avatar, and one body view
 * chosen by message type; sent rows also show sending and failure indicators. Voice rows play on
 * click, and image, voice and location rows get their own long-click handlers, each given the row
 * position.
 */
package com.fenvenix.shortcake_sf_patient.hx.adapter;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chat.ImageMessageBody;
import com.easemob.chat.LocationMessageBody;
import com.easemob.chat.TextMessageBody;
import com.easemob.chat.VoiceMessageBody;
import com.easemob.util.DateUtils;
import com.fenvenix.shortcake_sf_patient.R;
import com.fenvenix.shortcake_sf_patient.SysApplication;
import com.fenvenix.shortcake_sf_patient.api.SoundBroadcast;
import com.fenvenix.shortcake_sf_patient.hx.utils.AvatarUtils;
import com.fenvenix.shortcake_sf_patient.hx.utils.SmileUtils;

import java.util.Date;
import java.util.List;
import java.util.Timer;

/**
 * 聊天消息列表：发出的消息在右侧，收到的在左侧；图片、语音、位置长按弹出菜单
 */
public class ChatMessageAdapter extends BaseAdapter implements View.OnClickListener {

    Activity activity;
    private final EMConversation conversation;
    private final SoundBroadcast soundBroadcast;
    /**
     * This is the snapshot that getCount and getItem read, so it must change only together with
     * notifyDataSetChanged.
     */
    private List<EMMessage> messages;

    public ChatMessageAdapter(Activity activity, EMConversation conversation) {
        this.activity = activity;
        this.conversation = conversation;
        soundBroadcast = new SoundBroadcast(activity);
        messages = conversation.getAllMessages();
    }

    public void refresh() {
        messages = conversation.getAllMessages();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return messages.size();
    }

    @Override
    public EMMessage getItem(int position) {
        return messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Two view types, one for each row layout, so a recycled view always comes from a row of
        // the same direction as the row it is reused for.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Returns 0 for sent messages and 1 for received ones, matching the layout getView
        // inflates.
        return getItem(position).direct == EMMessage.Direct.SEND ? 0 : 1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        EMMessage message = getItem(position);
        boolean sent = message.direct == EMMessage.Direct.SEND;
        ViewHolder holder;
        // A null convertView means a new row, inflated from the layout for this direction;
        // otherwise the ViewHolder stored in its tag is reused.
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(
                    sent ? R.layout.row_sent_message : R.layout.row_received_message, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The first row always shows its time. Later rows show it only when DateUtils does not
        // count them as close to the previous message, so a burst of messages shares one header.
        boolean showTime = position == 0
                || !DateUtils.isCloseEnough(message.getMsgTime(), getItem(position - 1).getMsgTime());
        holder.timeView.setVisibility(showTime ? View.VISIBLE : View.GONE);
        holder.timeView.setText(DateUtils.getTimestampString(new Date(message.getMsgTime())));
        AvatarUtils.setAvatar(activity, sent ? SysApplication.getInstance().getUsername() : message.getFrom(), holder.avatarView);
        // Every body view is hidden first, because a recycled row keeps the visibility left by the
        // message it showed last.
        holder.textView.setVisibility(View.GONE);
        holder.imageView.setVisibility(View.GONE);
        holder.voiceView.setVisibility(View.GONE);
        holder.lengthView.setVisibility(View.GONE);
        holder.locationView.setVisibility(View.GONE);
        switch (message.getType()) {
            case IMAGE:
                holder.imageView.setVisibility(View.VISIBLE);
                holder.imageView.setImageBitmap(BitmapFactory.decodeFile(((ImageMessageBody) message.getBody()).getLocalUrl()));
                holder.imageView.setOnLongClickListener(new ImageLongClickListener(this, position));
                break;
            case VOICE:
                holder.voiceView.setVisibility(View.VISIBLE);
                holder.lengthView.setVisibility(View.VISIBLE);
                holder.lengthView.setText(((VoiceMessageBody) message.getBody()).getLength() + "\"");
                holder.voiceView.setTag(message);
                holder.voiceView.setOnClickListener(this);
                holder.voiceView.setOnLongClickListener(new VoiceLongClickListener(this, position));
                break;
            case LOCATION:
                holder.locationView.setVisibility(View.VISIBLE);
                holder.locationView.setText(((LocationMessageBody) message.getBody()).getAddress());
                holder.locationView.setOnLongClickListener(new LocationLongClickListener(this, position));
                break;
            // Any type not listed above is read as a text message body.
            default:
                holder.textView.setVisibility(View.VISIBLE);
                // SPANNABLE keeps the emoticon spans returned by SmileUtils.
                holder.textView.setText(SmileUtils.getSmiledText(activity, ((TextMessageBody) message.getBody()).getMessage()),
                        TextView.BufferType.SPANNABLE);
                break;
        }
        if (sent) {
            // The progress bar shows only while sending is in progress, and the status view only
            // after a failure. Received rows skip these views.
            holder.progressBar.setVisibility(message.status == EMMessage.Status.INPROGRESS ? View.VISIBLE : View.GONE);
            holder.percentageView.setVisibility(View.GONE);
            holder.statusView.setVisibility(message.status == EMMessage.Status.FAIL ? View.VISIBLE : View.GONE);
            if (message.status == EMMessage.Status.INPROGRESS && message.getType() == EMMessage.Type.IMAGE) {
                Timer timer = new Timer();
                // Starts at once and repeats every 500 ms. The task is given the holder, the
                // message and its own timer.
                timer.schedule(new SendProgressTask(this, holder, message, timer), 0, 500);
            }
        }
        return convertView;
    }

    /** 点击语音消息播放 */
    @Override
    public void onClick(View v) {
        // The view's tag holds the voice message set in getView, and that message's local file is
        // played.
        soundBroadcast.play(((VoiceMessageBody) ((EMMessage) v.getTag()).getBody()).getLocalUrl());
    }

    /**
     * Caches the row's child views so that findViewById runs only once for each inflated row. The
     * same ids are looked up in either layout.
     */
    static class ViewHolder {
        TextView timeView;
        ImageView avatarView;
        TextView textView;
        ImageView imageView;
        ImageView voiceView;
        TextView lengthView;
        TextView locationView;
        ProgressBar progressBar;
        TextView percentageView;
        View statusView;

        ViewHolder(View view) {
            timeView = (TextView) view.findViewById(R.id.timestamp);
            avatarView = (ImageView) view.findViewById(R.id.iv_userhead);
            textView = (TextView) view.findViewById(R.id.tv_chatcontent);
            imageView = (ImageView) view.findViewById(R.id.iv_sendPicture);
            voiceView = (ImageView) view.findViewById(R.id.iv_voice);
            lengthView = (TextView) view.findViewById(R.id.tv_length);
            locationView = (TextView) view.findViewById(R.id.tv_location);
            progressBar = (ProgressBar) view.findViewById(R.id.pb_sending);
            percentageView = (TextView) view.findViewById(R.id.percentage);
            statusView = view.findViewById(R.id.msg_status);
        }
    }
}
