// Plain stand-in for the Easemob chat SDK (chat and sign-in service).
package com.easemob.chat;

import com.easemob.exceptions.EaseMobException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class EMGroupManager {
    private static final EMGroupManager INSTANCE = new EMGroupManager();
    private final Map<String, EMGroup> groups = new ConcurrentHashMap<String, EMGroup>();

    public static EMGroupManager getInstance() {
        return INSTANCE;
    }

    public EMGroup createPrivateGroup(String groupName, String desc, String[] members) throws EaseMobException {
        return createGroup(groupName, members);
    }

    public EMGroup createPublicGroup(String groupName, String desc, String[] members, boolean needApproval)
            throws EaseMobException {
        return createGroup(groupName, members);
    }

    private EMGroup createGroup(String groupName, String[] members) throws EaseMobException {
        if (groupName == null || groupName.isEmpty()) {
            throw new EaseMobException("群组名称为空");
        }
        EMGroup group = new EMGroup(String.valueOf(System.nanoTime()), groupName);
        String owner = EMChatManager.getInstance().getCurrentUser();
        if (owner != null) {
            group.getMembers().add(owner);
        }
        group.getMembers().addAll(Arrays.asList(members));
        groups.put(group.getGroupId(), group);
        return group;
    }

    public List<EMGroup> getAllGroups() {
        return new ArrayList<EMGroup>(groups.values());
    }

    public EMGroup getGroup(String groupId) {
        return groupId == null ? null : groups.get(groupId);
    }

    /**
     * The listener is dropped, so no invitation, removal or group deletion is ever reported,
     * unlike the Easemob SDK, which calls it on such events.
     */
    public void addGroupChangeListener(EMGroupChangeListener listener) {
    }
}
