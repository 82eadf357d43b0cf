/*
 * Orders pairs of last-message time and conversation so the newest comes first; the raw Comparator
 * casts each argument to such a pair.
 */
package com.fenvenix.shortcake_sf_patient;

import android.util.Pair;

import com.easemob.chat.EMConversation;

import java.util.Comparator;

class ConversationTimeComparator implements Comparator {
    final MainActivity mainActivity;

    ConversationTimeComparator(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    public int compare(Object lhs, Object rhs) {
        return compareByTime((Pair<Long, EMConversation>) lhs,
                (Pair<Long, EMConversation>) rhs);
    }

    /**
     * 根据最后一条消息的时间排序
     */
    public int compareByTime(Pair<Long, EMConversation> con1,
                             Pair<Long, EMConversation> con2) {

        // Equal times give 0; otherwise the larger time sorts earlier, e.g. compare(100, 200)
        // returns 1, placing 200 ahead of 100.
        if (con1.first == null ? con2.first == null : con1.first.equals(con2.first))
            return 0;
        else if (con2.first > con1.first)
            return 1;
        else
            return -1;
    }
}
