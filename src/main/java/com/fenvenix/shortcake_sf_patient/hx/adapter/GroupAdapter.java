/*
 * Shows chat groups with one fixed extra row in front: position 0 is the add-group row, and every
 * later position maps to the wrapped list at position minus one. The count, item lookup, view type
 * and view building all apply that same offset, so a change to one must be mirrored in the others.
 */
package com.fenvenix.shortcake_sf_patient.hx.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.easemob.chat.EMGroup;
import com.fenvenix.shortcake_sf_patient.R;

import java.util.List;

/**
 * 群组列表，第一行为“新建群聊”
 */
public class GroupAdapter extends ArrayAdapter<EMGroup> {

    private final LayoutInflater inflater;

    public GroupAdapter(Context context, int res, List<EMGroup> groups) {
        super(context, res, groups);
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // One more than the wrapped list, so an empty group list still shows the single add row.
        return super.getCount() + 1;
    }

    @Override
    public EMGroup getItem(int position) {
        // Position 0 yields null, so callers must not treat it as a group; position 3 gives
        // wrapped item 2.
        return position == 0 ? null : super.getItem(position - 1);
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? 0 : 1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (position == 0) {
            return convertView != null ? convertView : inflater.inflate(R.layout.row_add_group, parent, false);
        }
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.row_group, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.name)).setText(getItem(position).getGroupName());
        return convertView;
    }
}
