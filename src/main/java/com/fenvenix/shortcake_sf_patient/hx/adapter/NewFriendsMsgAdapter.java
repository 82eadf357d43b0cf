/*
 * Renders friend request and notice rows, each with an avatar, a name, a text line and a state
 * button whose label and enablement depend on the message status. Only pending requests get an
 * enabled button, wired to a listener that accepts the request and writes the new status through
 * this adapter's DAO.
 */
package com.fenvenix.shortcake_sf_patient.hx.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvenix.shortcake_sf_patient.R;
import com.fenvenix.shortcake_sf_patient.hx.domain.InviteMessage;
import com.fenvenix.shortcake_sf_patient.hx.model.InviteMessgeDao;
import com.fenvenix.shortcake_sf_patient.hx.utils.AvatarUtils;

import java.util.List;

/**
 * 好友申请与通知列表，未处理的申请可点“同意”
 */
public class NewFriendsMsgAdapter extends ArrayAdapter<InviteMessage> {

    /**
     * Shared with the agree listener, which updates stored status rows through it.
     */
    final InviteMessgeDao dao;

    public NewFriendsMsgAdapter(Context context, List<InviteMessage> messages) {
        super(context, 0, messages);
        dao = new InviteMessgeDao(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.row_invite_msg, parent, false);
        }
        InviteMessage msg = getItem(position);
        AvatarUtils.setAvatar(getContext(), msg.getUsername(), (ImageView) convertView.findViewById(R.id.avatar));
        ((TextView) convertView.findViewById(R.id.name)).setText(msg.getUsername());
        Button stateButton = (Button) convertView.findViewById(R.id.user_state);
        TextView messageView = (TextView) convertView.findViewById(R.id.message);
        // Visibility and enabled state are reset on every bind because a recycled row may still
        // carry the hidden or enabled state of an earlier message.
        stateButton.setVisibility(View.VISIBLE);
        stateButton.setEnabled(false);
        if (msg.getStatus() == InviteMessage.MessageType.BEINVITEED) {
            // A null or empty reason falls back to a default request text.
            messageView.setText(msg.getReason() == null || msg.getReason().length() == 0 ? "请求加你为好友" : msg.getReason());
            stateButton.setText("同意");
            stateButton.setEnabled(true);
            stateButton.setOnClickListener(new InviteAgreeClickListener(this, msg));
        } else if (msg.getStatus() == InviteMessage.MessageType.AGREED) {
            messageView.setText(msg.getReason());
            stateButton.setText("已同意");
        } else {
            messageView.setText("已同意你的好友请求");
            stateButton.setVisibility(View.GONE);
        }
        return convertView;
    }
}
