/*
 * Builds a vertical list of menu rows from a map, one inflated row per entry in the map's
 * iteration order, keeping the rows and their integer keys in two parallel lists so a row's index
 * finds its key. A click highlights that row, hands its key as text and its TextView to the
 * listener, then closes the PopupWindow held in window, which PopMenuWindow sets after building
 * this view. With withIcon, each key is also used as the left drawable resource of its row.
 */
package com.fenvenix.shortcake_sf_patient.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.fenvenix.shortcake_sf_patient.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 弹出菜单的选项列表，点击的选项交给监听器处理
 */
public class ColorSelector extends LinearLayout implements View.OnClickListener {

    public interface ColorSelectorListener {
        void onItemSelected(String id, TextView textView);

        void applyTabStyle(TextView v, int textColor, int drawableIco);
    }

    /**
     * itemViews and keys grow together in the constructor, so index i in one always matches index
     * i in the other.
     */
    private final List<View> itemViews = new ArrayList<View>();
    private final List<Integer> keys = new ArrayList<Integer>();
    private final boolean withIcon;
    private ColorSelectorListener selectorListener;
    PopupWindow window;

    public ColorSelector(Context context, Map<Integer, String> items, boolean withIcon) {
        super(context);
        setOrientation(VERTICAL);
        this.withIcon = withIcon;
        for (Map.Entry<Integer, String> item : items.entrySet()) {
            View itemView = LayoutInflater.from(context).inflate(R.layout.common_menu_pop_item, this, false);
            ((TextView) itemView.findViewById(R.id.common_menu_pop_text)).setText(item.getValue());
            itemView.setOnClickListener(this);
            addView(itemView);
            itemViews.add(itemView);
            keys.add(item.getKey());
        }
        // Index -1 matches no row, so every row starts gray and, with icons, already has its
        // drawable applied.
        selectItem(-1);
    }

    public List<View> getItemViews() {
        return itemViews;
    }

    public ColorSelectorListener getSelectorListener() {
        return selectorListener;
    }

    public void setSelectorListener(ColorSelectorListener selectorListener) {
        this.selectorListener = selectorListener;
    }

    /** 选中项文字变色，其余恢复原样 */
    public void selectItem(int index) {
        for (int i = 0; i < itemViews.size(); i++) {
            TextView text = (TextView) itemViews.get(i).findViewById(R.id.common_menu_pop_text);
            text.setTextColor(getResources().getColor(i == index ? R.color.sc_top_bg : R.color.gray));
            if (withIcon) {
                // The key doubles as a drawable resource id here, so with withIcon the map's keys
                // must be drawable ids.
                text.setCompoundDrawablesWithIntrinsicBounds(keys.get(i), 0, 0, 0);
            }
        }
    }

    public void dismiss() {
        if (window != null) {
            window.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        // Within this class only the inflated rows are given this listener, so the clicked view is
        // found in itemViews and its index also selects the key.
        int index = itemViews.indexOf(v);
        selectItem(index);
        if (selectorListener != null) {
            selectorListener.onItemSelected(String.valueOf(keys.get(index)),
                    (TextView) v.findViewById(R.id.common_menu_pop_text));
        }
        // Dismissing last lets the listener read the highlighted TextView before the popup closes;
        // with no window set this does nothing.
        dismiss();
    }
}
