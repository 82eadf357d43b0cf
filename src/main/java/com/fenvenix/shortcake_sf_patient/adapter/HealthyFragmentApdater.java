/*
 * Lists health entries as icon-and-label rows, choosing the data set from the user type held in
 * the application token. getCount and getView read the token the same way. A token that is the
 * single value "3" selects the HOME arrays, and any other single value, or any token with several
 * comma-separated values, selects the DATA arrays. Both methods must keep choosing the same
 * branch, or positions would run past the chosen arrays.
 */
package com.fenvenix.shortcake_sf_patient.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvenix.shortcake_sf_patient.R;
import com.fenvenix.shortcake_sf_patient.SysApplication;
import com.fenvenix.shortcake_sf_patient.common.AppConstants;

public class HealthyFragmentApdater extends BaseAdapter {

    private LayoutInflater inflater;
    private Context context;

    public HealthyFragmentApdater(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
    }

    @Override
    public int getCount() {
        String token = SysApplication.getInstance().getToken();
        // Example: "2" splits into one part and gives the DATA list, and "3" gives one part and
        // the HOME list. "1,3" gives two parts and falls to the DATA list.
        String[] tokens = token.split(",");
        if (tokens.length == 1) {
            String type = tokens[0];
            if (type.equals("0") || type.equals("1") || type.equals("2")) {
                // The label array's length sets the row count, so the matching icon array must be
                // at least as long.
                return AppConstants.DATA_LABELS.length;
            } else if(type.equals("3")){
                //仅类型"3"使用另一组列表
                return AppConstants.HOME_TAB_LABELS.length;
            } else {
                return AppConstants.DATA_LABELS.length;
            }

        } else {
            //包含多个类型时使用默认列表
            return AppConstants.DATA_LABELS.length;
        }
    }

    @Override
    public Object getItem(int position) {
        // No item object is exposed; each row is described only by its position in the constant
        // arrays.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call and convertView is ignored, so nothing from an
        // earlier row carries over.
        View view = inflater.inflate(R.layout.healthy_sfn_listview_item, null);

        ImageView imgView = (ImageView) view.findViewById(R.id.h_img);
        TextView textView = (TextView) view.findViewById(R.id.h_text);

        //"|" 管道符使用括号[]跟随 eg:String a="1"; String b="a|2"; b.split("[|]")
        //","逗号分隔的不需要加括号
        String token = SysApplication.getInstance().getToken();
        String[] tokens = token.split(",");
        if (tokens.length == 1) {
            String type = tokens[0];
            if (type.equals("0") || type.equals("1") || type.equals("2")) {
                imgView.setImageResource(AppConstants.DATA_ICON_RES_IDS[position]);
                textView.setText(AppConstants.DATA_LABELS[position]);
            } else if(type.equals("3")){
                //仅类型"3"使用另一组图标和文字
                imgView.setImageResource(AppConstants.HOME_ICON_RES_IDS[position]);
                textView.setText(AppConstants.HOME_TAB_LABELS[position]);
            } else {
                imgView.setImageResource(AppConstants.DATA_ICON_RES_IDS[position]);
                textView.setText(AppConstants.DATA_LABELS[position]);
            }

        } else {
            //包含多个类型时使用默认图标和文字
            imgView.setImageResource(AppConstants.DATA_ICON_RES_IDS[position]);
            textView.setText(AppConstants.DATA_LABELS[position]);
        }



        return view;
    }

}
