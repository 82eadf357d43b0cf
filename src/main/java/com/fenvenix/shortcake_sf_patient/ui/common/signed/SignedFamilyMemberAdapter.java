/*
 * Backs a list view of family members, showing each member's relation label and name in a
 * signed_family_member_row. setFamilyMembers does not notify the list, so callers must call
 * notifyDataSetChanged after replacing it. Rows are recycled through a view holder kept in each
 * row's tag.
 */
package com.fenvenix.shortcake_sf_patient.ui.common.signed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.fenvenix.shortcake_sf_patient.R;
import com.fenvenix.shortcake_sf_patient.common.AppConstants;
import com.fenvenix.shortcake_sf_patient.ui.common.signed.viewbean.FamilyMemberListBean;

import java.util.ArrayList;
import java.util.List;

public class SignedFamilyMemberAdapter extends BaseAdapter {
    /**
     * Starts empty so getCount returns 0 before data arrives. setFamilyMembers stores the given
     * list by reference, and a null argument would make getCount throw.
     */
    private List<FamilyMemberListBean> familyMembers = new ArrayList<>();

	private Context context;
    private ListView listView;
    private LayoutInflater inflater;

    public SignedFamilyMemberAdapter(Context context, ListView listView) {
        this.context = context;
		this.inflater = LayoutInflater.from(context);
        this.listView = listView;
    }

	public void setFamilyMembers(List<FamilyMemberListBean> familyMembers) {
        this.familyMembers = familyMembers;
	}
	
	@Override
	public int getCount() {
		return this.familyMembers.size();
	}

	@Override
	public Object getItem(int position) {
		return this.familyMembers.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row id is just the position, so it does not follow an item when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
        FamilyMemberViewHolder holder;
        // A new row is inflated with a fresh holder, while a recycled row reuses the holder stored
        // in its tag.
        if (convertView == null) {
			convertView = inflater.inflate(R.layout.signed_family_member_row, null);
			holder = new FamilyMemberViewHolder(convertView);
        } else {
            holder = (FamilyMemberViewHolder) convertView.getTag();
        }
        // relationType is looked up in RELATION_CODE_MAP, so a code without an entry leaves the
        // relation text empty.
        holder.relationText.setText(AppConstants.RELATION_CODE_MAP.get(familyMembers.get(position).getRelationType()));
        holder.nameText.setText(familyMembers.get(position).getUserName());
        // Setting the tag on every call is what lets the recycled branch above find the holder.
        convertView.setTag(holder);
        
		return convertView;
	}
	
	private class FamilyMemberViewHolder {
		TextView relationText;
        TextView nameText;
		
		public FamilyMemberViewHolder(View view) {
			this.relationText   = (TextView)view.findViewById(R.id.signed_relation_tv);
            this.nameText       = (TextView)view.findViewById(R.id.signed_member_name_tv);
		}
	}
}
