/*
 * Shows appointment reminder messages, each row with its text and a formatted time, and reuses
 * rows through AppointViewHolder. The list can be replaced in two ways: setMessages leaves the
 * refresh to the caller, while refreshMessages notifies the list view at once.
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

public class MsgAppointRemindAdapter extends BaseAdapter{

    private LayoutInflater inflater;
    private Context context;

    private List<MessageBean> messages = new ArrayList<MessageBean>();

    public MsgAppointRemindAdapter(Context context) {
        super();
        this.context = context;
        inflater = LayoutInflater.from(this.context);
    }

    public void setMessages(List<MessageBean> messages) {
        this.messages = messages;
    }

    public void refreshMessages(List<MessageBean> messages) {
        this.messages = messages;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null passed to either setter is swapped for an empty list here, so getCount reports
        // zero rows instead of failing.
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
        // The position doubles as the id, so ids follow list order rather than identifying a
        // message.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AppointViewHolder holder = null;

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.msg_remind_appoint_item, null);
            holder = new AppointViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (AppointViewHolder) convertView.getTag();
        }

        MessageBean message = messages.get(position);
        //设置内容
        holder.appointContent.setText(message.msg);
        // If formatting the stored time throws, the stack trace is printed and the row keeps the
        // time text its view already had. For a recycled row, that is the previous message's time.
        try {
            //格式化时间
            String time = ChatTimeFormatter.formatChatTime(message.time);
            holder.appointTime.setText(time);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return convertView;
    }

    private static class AppointViewHolder {
        public TextView appointContent;
        public TextView appointTime;

        public AppointViewHolder(View convertView) {
            appointContent = (TextView) convertView.findViewById(R.id.msg_myappoint_send_content);
            appointTime = (TextView) convertView.findViewById(R.id.msg_myappoint_send_time);
        }
    }
}
