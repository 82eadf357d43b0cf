/*
 * Binds the conversation list to rows. getView picks a title, an avatar and a summary for each
 * conversation: fixed labels for the known system user names, a blood pressure or glucose layout
 * for patient warnings, and group or friend names otherwise. The adapter also listens to the
 * ListView's scrolling. onScroll records the visible range, friend avatars for that range are
 * fetched once scrolling settles, and the loader is stopped while the list moves. A
 * ConversationFilter rebuilds the shown list from groups, friends and fixed message types that
 * match a search string. The filter and notifyDataSetChanged share originalConversations, an
 * unfiltered snapshot guarded by the filtering flag.
 */
package com.fenvenix.shortcake_sf_patient.hx.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMGroup;
import com.easemob.chat.EMGroupManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.ImageMessageBody;
import com.easemob.chat.TextMessageBody;
import com.easemob.exceptions.EaseMobException;
import com.easemob.util.DateUtils;
import com.fenvenix.shortcake_sf_patient.R;
import com.fenvenix.shortcake_sf_patient.adapter.ChatFriendImageCallback;
import com.fenvenix.shortcake_sf_patient.common.ApiUrls;
import com.fenvenix.shortcake_sf_patient.common.AppConstants;
import com.fenvenix.shortcake_sf_patient.hx.utils.AvatarUtils;
import com.fenvenix.shortcake_sf_patient.hx.utils.SmileUtils;
import com.fenvenix.shortcake_sf_patient.model.UserFriendRecord;
import com.fenvenix.shortcake_sf_patient.service.FriendService;
import com.fenvenix.shortcake_sf_patient.util.ImageDownLoader;
import com.fenvenix.shortcake_sf_patient.util.StringUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 聊天记录适配器
 *
 */
public class ChatHistoryAdapter extends ArrayAdapter<EMConversation> implements AbsListView.OnScrollListener {

    private LayoutInflater inflater;
    /**
     * The list handed to the superclass. getView reads rows from it through getItem, and
     * publishResults clears and refills this same list to show search results.
     */
    private List<EMConversation> conversations;
    private ConversationFilter filter;
    /**
     * Set by publishResults just before it calls notifyDataSetChanged, so that one call leaves
     * originalConversations alone. notifyDataSetChanged then clears it again.
     */
    private boolean filtering;
    /**
     * Unfiltered snapshot returned for an empty search. It is refreshed from conversations on
     * every notifyDataSetChanged that does not come from the filter.
     */
    private List<EMConversation> originalConversations;
    private ListView listView;
    private ImageDownLoader imageLoader;
    /**
     * Stays true until onScroll first reports visible rows, which triggers the first avatar load.
     * onScrollStateChanged fires only when the scroll state changes, so it gives no idle event
     * before the user scrolls.
     */
    private boolean initialLoad = true;
    /**
     * Last visible range reported by onScroll. onScrollStateChanged reuses it when scrolling
     * stops.
     */
    private int firstVisibleItem;
    private int visibleItemCount;
    /**
     * Name of the row being bound, kept across getView calls and passed to getMessageSummary as
     * the nick for received location messages.
     */
    private String currentDisplayName;

    Activity activity;

    /**
     * Copies the initial list into originalConversations, so an empty search made before any
     * notifyDataSetChanged still restores every row. listView is kept for the findViewWithTag
     * lookups in loadVisibleAvatars.
     */
    public ChatHistoryAdapter(Activity activity, int textViewResourceId,
                              List<EMConversation> objects, ListView listView) {
        super(activity, textViewResourceId, objects);
        this.activity = activity;
        conversations = objects;
        originalConversations = new ArrayList<EMConversation>();
        originalConversations.addAll(conversations);
        inflater = LayoutInflater.from(activity);
        this.listView = listView;
        imageLoader = new ImageDownLoader(activity);
    }

    /**
     * Reuses convertView and its ViewHolder tag, then fills the row in three steps. First come the
     * title and avatar chosen by user name, then the unread badge, then the last message's
     * summary, time and failure marker when the conversation has messages.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.hx_row_chat_history, parent, false);
        }

        ViewHolder holder = (ViewHolder) convertView.getTag();
        if (holder == null) {
            holder = new ViewHolder();
            holder.nameView = (TextView) convertView.findViewById(R.id.name);
            holder.unreadView = (TextView) convertView.findViewById(R.id.unread_msg_number);
            holder.messageView = (TextView) convertView.findViewById(R.id.message);
            holder.bpuMessageView = (TextView) convertView.findViewById(R.id.bpu_message);
            holder.bpdMessageView = (TextView) convertView.findViewById(R.id.bpd_message);
            holder.bpuView = (TextView) convertView.findViewById(R.id.bpu);
            holder.bpdView = (TextView) convertView.findViewById(R.id.bpd);
            holder.bpuUnitView = (TextView) convertView.findViewById(R.id.bpu_unit);
            holder.bpdUnitView = (TextView) convertView.findViewById(R.id.bpd_unit);
            holder.timeView = (TextView) convertView.findViewById(R.id.time);
            holder.avatarView = (ImageView) convertView.findViewById(R.id.avatar);
            holder.stateView = convertView.findViewById(R.id.msg_state);
            holder.layout = (RelativeLayout) convertView.findViewById(R.id.list_item_layout);
            convertView.setTag(holder);
        }
        // Alternates backgrounds by position: rows 0, 2 and 4 use hx_mm_listitem, and rows 1, 3
        // and 5 use the grey drawable.
        if (position %2 == 0) {
            holder.layout.setBackgroundResource(R.drawable.hx_mm_listitem);
        }
        else {
            holder.layout.setBackgroundResource(R.drawable.hx_mm_listitem_grey);
        }
        EMConversation item = getItem(position);
        String userName = item.getUserName();
        boolean showDefaultString = true;

        // Clears the blood pressure and glucose fields that a recycled row may still show from a
        // warning conversation. Only the warning case fills them again.
        resetViewHolder(holder);
        switch (userName) {
            case "patient_warning":
                holder.nameView.setText("危险病人提醒");
                try {
                    // With no messages, a warning row shows only its title.
                    if (item.getMsgCount() != 0) {
                        EMMessage lastMessage = item.getLastMessage();
                        // Defaults to "", so a message without monitorType fills neither the
                        // pressure layout nor the glucose layout.
                        String monitorType = lastMessage.getStringAttribute("monitorType", "");
                        String name = lastMessage.getStringAttribute("name");
                        // Type 1 is blood pressure. Systolic and diastolic values each get a text
                        // colour from their own indicator via StringUtil.colorForStatus, and the
                        // patient name goes into messageView.
                        if ("1".equals(monitorType)) {
                            String bpu = lastMessage.getStringAttribute("BPU");
                            String bpuIndicator = lastMessage.getStringAttribute("BPUIndicator");
                            int bpuColor = StringUtil.colorForStatus(activity, bpuIndicator);
                            String bpdIndicator = lastMessage.getStringAttribute("BPDIndicator");
                            String bpd = lastMessage.getStringAttribute("BPD");
                            int bpdColor = StringUtil.colorForStatus(activity, bpdIndicator);
                            holder.bpuMessageView.setTextColor(bpuColor);
                            holder.bpdMessageView.setTextColor(bpdColor);
                            holder.bpuMessageView.setText(bpu);
                            holder.bpdMessageView.setText(bpd);
                            holder.bpuView.setText("收缩压");
                            holder.bpdView.setText("舒张压 ");
                            holder.bpuUnitView.setText("mmHg");
                            holder.bpdUnitView.setText("mmHg");
                            holder.messageView.setText(name);
                        }
                        // Type 2 is blood glucose, shown in the systolic slots. beforeDeal and its
                        // indicator are used when present; otherwise afterDeal and afterIndicator
                        // are used.
                        if ("2".equals(monitorType)) {
                            String bgDisplay = lastMessage.getStringAttribute("beforeDeal", null);
                            String bgIndicator;
                            if (bgDisplay != null) {
                                bgIndicator = lastMessage.getStringAttribute("beforeIndicator");
                            }
                            else {
                                bgDisplay = lastMessage.getStringAttribute("afterDeal", null);
                                bgIndicator = lastMessage.getStringAttribute("afterIndicator");
                            }
                            int bgColor = StringUtil.colorForStatus(getContext(), bgIndicator);
                            holder.bpuMessageView.setTextColor(bgColor);
                            holder.bpuMessageView.setText(bgDisplay);
                            holder.bpuView.setText(" 最新血糖");
                            holder.bpuUnitView.setText("mmol/L");
                            holder.messageView.setText(name);
                        }
                        AvatarUtils.setAvatar(activity, item.getLastMessage().getFrom(), holder.avatarView);
                    }
                } catch (EaseMobException e) {
                    e.printStackTrace();
                }
                // 危险病人提醒不显示默认的消息摘要
                showDefaultString = false;
                break;
            // Each fixed system user name gets a set title and the last sender's avatar. Only
            // health and admin also set currentDisplayName for the summary.
            case "health":
                holder.nameView.setText("健康教育");
                currentDisplayName = "健康教育";
                AvatarUtils.setAvatar(activity, item.getLastMessage().getFrom(), holder.avatarView);
                break;
            case "sign_family":
                holder.nameView.setText("家庭签约");
                holder.avatarView.setBackgroundDrawable(null);
                AvatarUtils.setAvatar(activity, item.getLastMessage().getFrom(), holder.avatarView);
                break;
            case "reservation":
                holder.nameView.setText("预约提醒");
                holder.avatarView.setBackgroundDrawable(null);
                AvatarUtils.setAvatar(activity, item.getLastMessage().getFrom(), holder.avatarView);
                break;
            case "followup":
                holder.nameView.setText("随访提醒");
                AvatarUtils.setAvatar(activity, item.getLastMessage().getFrom(), holder.avatarView);
                break;
            case "admin":
                holder.nameView.setText("系统通知");
                currentDisplayName = "系统通知";
                AvatarUtils.setAvatar(activity, item.getLastMessage().getFrom(), holder.avatarView);
                break;
            default:
                //判断是否是群聊
                EMGroup group = null;
                boolean isGroup = false;
                // Linear search of every group EMGroupManager returns, looking for one whose id
                // equals the conversation's user name.
                for (EMGroup g : EMGroupManager.getInstance().getAllGroups()) {
                    if (g.getGroupId().equals(userName)) {
                        group = g;
                        isGroup = true;
                        break;
                    }
                }
                if (isGroup) { // 群聊消息，显示群聊头像
                    holder.avatarView.setImageResource(R.drawable.group_icon);
                    // Uses the group's nick, or the group id when the nick is null.
                    holder.nameView.setText(group.getNick() != null ? group.getNick() : userName);
                } else {
                    // When the last message was outgoing, the peer is its recipient. The name
                    // comes from the local friend record, or is the raw user name when no record
                    // is found, and the avatar is taken from getTo().
                    if (item.getLastMessage().direct == EMMessage.Direct.SEND) {
                        UserFriendRecord friendRecord = new FriendService(activity).findFriendById(userName, activity);
                        if (friendRecord == null) {
                            currentDisplayName = userName;
                        } else {
                            currentDisplayName = friendRecord.getFriendName();
                        }
                        AvatarUtils.setAvatar(activity, item.getLastMessage().getTo(), holder.avatarView);
                    } else {
                        // For incoming messages, the name is the message's friendName attribute,
                        // defaulting to the user name, and the avatar is the sender's.
                        currentDisplayName = item.getLastMessage().getStringAttribute("friendName", item.getUserName());
                        AvatarUtils.setAvatar(activity, item.getLastMessage().getFrom(), holder.avatarView);
                    }
                    holder.nameView.setText(currentDisplayName);
                    // This tag lets loadVisibleAvatars find the ImageView with
                    // findViewWithTag(userName).
                    holder.avatarView.setTag(userName);
                }
                break;
        }

        if (item.getUnreadMsgCount() > 0) {
            // 显示与此用户的消息未读数
            holder.unreadView.setText(String.valueOf(item.getUnreadMsgCount()));
            holder.unreadView.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the badge's space in the layout.
            holder.unreadView.setVisibility(View.INVISIBLE);
        }

        if (item.getMsgCount() != 0) {
            // 把最后一条消息的内容作为item的message内容
            EMMessage lastMessage = item.getLastMessage();

            // The summary passes through SmileUtils.getSmiledText and is set as a spannable.
            if (showDefaultString) {
                holder.messageView.setText(SmileUtils.getSmiledText(getContext(),
                        getMessageSummary(lastMessage, getContext(), currentDisplayName)), TextView.BufferType.SPANNABLE);
            }
            holder.timeView.setText(DateUtils.getTimestampString(new Date(lastMessage.getMsgTime())));
            // The failure marker is shown only for an outgoing last message whose status is FAIL.
            if (lastMessage.direct == EMMessage.Direct.SEND && lastMessage.status == EMMessage.Status.FAIL) {
                holder.stateView.setVisibility(View.VISIBLE);
            } else {
                holder.stateView.setVisibility(View.GONE);
            }

        }

        return convertView;
    }

    /**
     * 根据消息内容和消息类型获取消息内容提示
     */
    private String getMessageSummary(EMMessage message, Context context, String  nick) {
        // Builds the row's preview text from the message type. It starts empty, and each case
        // replaces it.
        String digest = "";
        switch (message.getType()) {
            // Images from the health account show their content attribute, or an empty string if
            // it is missing. All other images show the picture string.
            case IMAGE:
                ImageMessageBody imageBody = (ImageMessageBody) message.getBody();
                switch (message.getFrom()) {
                    case "health":
                        digest = message.getStringAttribute("content", "");
                        break;
                    default:
                        digest = getStringRes(context, R.string.picture);
                        break;
                }
                break;
            case LOCATION: // 位置消息
                // Received locations format location_recv with nick; sent locations use
                // location_prefix alone.
                if (message.direct == EMMessage.Direct.RECEIVE) {
                    digest = String.format(getStringRes(context, R.string.location_recv), nick);
                    break;
                } else {
                    digest = getStringRes(context, R.string.location_prefix);
                }
                break;
            case TXT: // 文本消息
                // Text messages flagged is_voice_call get the voice_call string prefixed to their
                // body.
                if (!message.getBooleanAttribute("is_voice_call", false)) {
                    TextMessageBody txtBody = (TextMessageBody) message.getBody();
                    digest = txtBody.getMessage();
                } else {
                    TextMessageBody txtBody = (TextMessageBody) message.getBody();
                    digest = getStringRes(context, R.string.voice_call) + txtBody.getMessage();
                }
                break;
            case VOICE: // 语音消息
                digest = getStringRes(context, R.string.voice);
                break;
            case VIDEO: // 视频消息
                digest = getStringRes(context, R.string.video);
                break;
            case FILE: // 一般文件消息
                digest = getStringRes(context, R.string.file);
                break;
            // Any other type logs to stderr and yields an empty summary.
            default:
                System.err.println("error, unknow type");
                return "";
        }

        return digest;
    }

    String getStringRes(Context context, int resId) {
        return context.getResources().getString(resId);
    }

    @Override
    public Filter getFilter() {
        // Created once and bound to the conversations list held at that moment.
        if (filter == null) {
            filter = new ConversationFilter(conversations);
        }
        return filter;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        if (!filtering) {
            originalConversations.clear();
            originalConversations.addAll(conversations);
        }
        filtering = false;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // When scrolling stops, avatars are requested for the range last recorded by onScroll. Any
        // other state shuts the loader down through pauseImageLoading.
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            loadVisibleAvatars(firstVisibleItem, visibleItemCount);
        }
        else {
            pauseImageLoading();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        this.firstVisibleItem = firstVisibleItem;
        this.visibleItemCount = visibleItemCount;
        // Fires the first load as soon as rows are visible, once per adapter.
        if (visibleItemCount > 0 && initialLoad) {
            loadVisibleAvatars(this.firstVisibleItem, this.visibleItemCount);
            initialLoad = false;
        }
    }

    private void loadVisibleAvatars(int first, int count) {
        // Walks the indices from first to first + count - 1; for example, first 3 and count 4
        // covers 3 to 6. The getCount check skips indices past the end when the list has shrunk.
        for (int index = first; index < first + count; index++) {
            if (index < getCount() && getItem(index) != null) {
                String username = getItem(index).getUserName();
                // Only user names with a blank entry in MESSAGE_TYPE_MAP get a downloaded friend
                // picture. Names that have an entry are skipped here.
                if (StringUtil.isBlank(AppConstants.MESSAGE_TYPE_MAP.get(username))) {
                    String imageUrl = ApiUrls.friendPicUrl(username);
                    // Finds the avatar that getView tagged with this user name and hands it to
                    // ChatFriendImageCallback together with the activity.
                    ImageView iv = (ImageView) listView.findViewWithTag(getItem(index).getUserName());
                    imageLoader.loadImage(imageUrl, getItem(index).getUserName(), new ChatFriendImageCallback(activity, iv));
                }
            }
        }
    }

    public void pauseImageLoading() {
        // Stops the loader with shutdown. loadVisibleAvatars later calls loadImage on this same
        // instance.
        imageLoader.shutdown();
    }

    /**
     * 获取conversations
     */
    public List<EMConversation> getConversations() {
        return conversations;
    }

    /**
     * Replaces only this field. An already created ConversationFilter keeps its own reference, and
     * no change notification is sent.
     */
    public void setConversations(List<EMConversation> conversations) {
        this.conversations = conversations;
    }

    /**
     * Cached child views of one row, stored as the row's tag. The bpu fields also carry glucose
     * values for warning rows.
     */
    private static class ViewHolder {
        TextView nameView;
        TextView unreadView;
        TextView messageView;
        TextView timeView;
        ImageView avatarView;
        View stateView;
        RelativeLayout layout;
        TextView bpuMessageView;
        TextView bpdMessageView;
        TextView bpuView;
        TextView bpdView;
        TextView bpuUnitView;
        TextView bpdUnitView;
    }

    /**
     * performFiltering builds the list of matching conversations. publishResults copies that list
     * into the adapter's list and triggers a refresh.
     */
    private class ConversationFilter extends Filter {
        List<EMConversation> conversations = null;

        public ConversationFilter(List<EMConversation> conversations) {
            this.conversations = conversations;
        }

        @Override
        protected FilterResults performFiltering(CharSequence prefix) {

            FilterResults results = new FilterResults();

            if (this.conversations == null) {
                this.conversations = new ArrayList<EMConversation>();
            }

            // An empty or null prefix restores the unfiltered snapshot.
            if (prefix == null || prefix.length() == 0) {
                results.values = originalConversations;
                results.count = originalConversations.size();
            } else {
                String prefixString = prefix.toString();
                final List<EMConversation> newConversations = new ArrayList<>();
                // Groups match when their name contains the prefix. The loop ends at the first
                // matching group, and its conversation is added only if it holds messages.
                for (EMGroup group : EMGroupManager.getInstance().getAllGroups()) {
                    String groupName = group.getGroupName();
                    if (!groupName.contains(prefixString)) {
                        continue;
                    }
                    EMConversation conversation = EMChatManager.getInstance().getConversation(group.getGroupId());
                    if (conversation.getAllMsgCount() > 0) {
                        newConversations.add(conversation);
                    }
                    break;
                }
                FriendService friendService = new FriendService(activity);
                // Friends are searched by name through FriendService, with the prefix escaped by
                // StringUtil.escapeSql. Each friend's conversation is added when it has messages.
                List<UserFriendRecord> friendRecords = friendService.searchFriendsByName(StringUtil.escapeSql(prefixString));
                for (UserFriendRecord userFriendRecord : friendRecords) {
                    EMConversation conversation = EMChatManager.getInstance().getConversation(userFriendRecord.getFriendId());
                    if (conversation.getAllMsgCount() > 0) {
                        newConversations.add(conversation);
                    }
                }
                // Fixed message types match when their short label contains the prefix. The two
                // arrays are read in parallel by index, so MESSAGE_TYPES_SHORT must be at least as
                // long as MESSAGE_TYPE_LABELS_SHORT.
                for (int i = 0;i < AppConstants.MESSAGE_TYPE_LABELS_SHORT.length;i++) {
                    if (AppConstants.MESSAGE_TYPE_LABELS_SHORT[i].contains(prefixString)) {
                        EMConversation conversation = EMChatManager.getInstance().getConversation(AppConstants.MESSAGE_TYPES_SHORT[i]);
                        if (conversation.getAllMsgCount() > 0) {
                            newConversations.add(conversation);
                        }
                    }
                }
                results.values = newConversations;
                results.count = newConversations.size();
            }
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {

            // Copies the results into the adapter's own list. For an empty prefix the results are
            // originalConversations, so the full snapshot comes back.
            ChatHistoryAdapter.this.conversations.clear();
            ChatHistoryAdapter.this.conversations.addAll((List<EMConversation>) results.values);
            // With matches, filtering is set so the following notifyDataSetChanged keeps the
            // snapshot. With none, notifyDataSetInvalidated is called instead; this class does not
            // override it, so the snapshot is untouched.
            if (results.count > 0) {
                filtering = true;
                notifyDataSetChanged();
            } else {
                notifyDataSetInvalidated();
            }
        }

    }

    /**
     * Empties the six text fields that only the warning layout writes.
     */
    private void resetViewHolder(ViewHolder holder) {
        holder.bpuMessageView.setText("");
        holder.bpdMessageView.setText("");
        holder.bpuView.setText("");
        holder.bpdView.setText("");
        holder.bpuUnitView.setText("");
        holder.bpdUnitView.setText("");
    }

}
