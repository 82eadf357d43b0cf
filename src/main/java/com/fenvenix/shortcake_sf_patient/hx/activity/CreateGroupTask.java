/*
 * Picks createPublicGroup or createPrivateGroup from isPublic, then posts a GroupCreatedRunnable
 * through runOnUiThread, passing null on success or the exception's message on failure;
 * NewGroupActivity builds and starts it after members are picked.
 */
package com.fenvenix.shortcake_sf_patient.hx.activity;

import com.easemob.chat.EMGroupManager;
import com.easemob.exceptions.EaseMobException;

/**
 * Creates the group on the chat server off the UI thread, then reports back on the UI thread.
 */
class CreateGroupTask implements Runnable {
    final NewGroupActivity activity;
    private final String name;
    private final String desc;
    private final String[] members;
    private final boolean isPublic;

    CreateGroupTask(NewGroupActivity activity, String name, String desc, String[] members, boolean isPublic) {
        this.activity = activity;
        this.name = name;
        this.desc = desc;
        this.members = members;
        this.isPublic = isPublic;
    }

    @Override
    public void run() {
        try {
            if (isPublic) {
                EMGroupManager.getInstance().createPublicGroup(name, desc, members, false);
            } else {
                EMGroupManager.getInstance().createPrivateGroup(name, desc, members);
            }
            activity.runOnUiThread(new GroupCreatedRunnable(activity, null));
        } catch (EaseMobException e) {
            // Only EaseMobException is caught; any other exception ends this thread and nothing is
            // posted back.
            activity.runOnUiThread(new GroupCreatedRunnable(activity, e.getMessage()));
        }
    }
}
