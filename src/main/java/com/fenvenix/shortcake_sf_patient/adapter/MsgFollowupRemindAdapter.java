/*
 * Shows follow-up reminder messages with their text and a formatted time, and reuses rows through
 * FollowupViewHolder. The list is replaced by setMessages, which leaves the refresh to the caller,
 * or by refreshMessages, which notifies at once. The constructor fills the list with four fixed
 * demo entries, which stay visible until one of those setters replaces the list.
 */
package com.fenvenix.shortcake_sf_patient.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenvenix.shortcake_sf_patient.R;
import com.fenvenix.shortcake_sf_patient.util.ChatTimeFormatter;
import com.fenvenix.shortcake_sf_patient.viewbean.MessageBean;

import java.util.ArrayList;
import java.util.List;

public class MsgFollowupRemindAdapter extends BaseAdapter{

    private LayoutInflater inflater;
    private Context context;

    private List<MessageBean> messages = new ArrayList<MessageBean>();

    public MsgFollowupRemindAdapter(Context context) {
        super();
        this.context = context;
        inflater = LayoutInflater.from(this.context);

        // The field initializer has already created the list before this body runs, so the demo
        // entries can be appended directly.
        loadDemoMessages();
    }

    public void setMessages(List<MessageBean> messages) {
        this.messages = messages;
    }

    public void refreshMessages(List<MessageBean> messages) {
        this.messages = messages;
        // Only this setter notifies the list view; after setMessages the screen changes only when
        // the caller refreshes it.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Guards against a null passed to either setter by putting in an empty list, which gives
        // zero rows.
        if (this.messages == null) {
            this.messages = new ArrayList<MessageBean>();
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
        FollowupViewHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.msg_remind_followup_item, null);
            holder = new FollowupViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (FollowupViewHolder) convertView.getTag();
        }

        MessageBean message = messages.get(position);
        //设置内容
        holder.followupContent.setText(message.msg);
        // A time that ChatTimeFormatter cannot handle only prints the trace and leaves the row's
        // previous time text in place.
        try {
            //格式化时间
            String time = ChatTimeFormatter.formatChatTime(message.time);
            holder.followupTime.setText(time);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return convertView;
    }

    /**
     * Appends to the current list rather than replacing it. All four entries carry the same time
     * string, so their rows show the same formatted time.
     */
    private void loadDemoMessages() {

        //用作demo测试的固定数据
        MessageBean send1 = new MessageBean();
        send1.msg = "1.随访信息随访信息....";
        send1.time = "昨天09:00:00";
        this.messages.add(send1);

        MessageBean send2 = new MessageBean();
        send2.msg = "2.随访信息随访信息....";
        send2.time = "昨天09:00:00";
        this.messages.add(send2);

        MessageBean send3 = new MessageBean();
        send3.msg = "3.随访信息随访信息....";
        send3.time = "昨天09:00:00";
        this.messages.add(send3);

        MessageBean send4 = new MessageBean();
        send4.msg = "4.随访信息随访信息....";
        send4.time = "昨天09:00:00";
        this.messages.add(send4);

    }

    private static class FollowupViewHolder {
        public TextView followupContent;
        public TextView followupTime;

        public FollowupViewHolder(View convertView) {
            followupContent = (TextView) convertView.findViewById(R.id.msg_followup_send_content);
            followupTime = (TextView) convertView.findViewById(R.id.msg_followup_send_time);
        }
    }
}
