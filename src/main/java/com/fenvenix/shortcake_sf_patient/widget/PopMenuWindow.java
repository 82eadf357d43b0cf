/*
 * PopupWindow wrapping a ColorSelector menu built from the given items; it sizes itself to its
 * content, closes on outside taps, and links the menu back to itself so a picked row dismisses it.
 * show places it below an anchor with the menu's left edge on the anchor's left edge, or for type
 * 1 with right edges aligned.
 */
package com.fenvenix.shortcake_sf_patient.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import java.util.Map;

/**
 * 标题栏下拉菜单；type 0 在锚点左侧弹出，1 在右侧
 */
public class PopMenuWindow extends PopupWindow {

    private final ColorSelector popupView;
    private final int type;

    public PopMenuWindow(Context context, int type, Map<Integer, String> items, boolean withIcon) {
        super(context);
        this.type = type;
        popupView = new ColorSelector(context, items, withIcon);
        // Gives the menu a handle on this window so ColorSelector.dismiss can close it after a
        // click.
        popupView.window = this;
        setContentView(popupView);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // An opaque white background together with outside-touchable lets a tap outside the popup
        // dismiss it.
        setBackgroundDrawable(new ColorDrawable(0xFFFFFFFF));
        setOutsideTouchable(true);
        setFocusable(true);
    }

    public ColorSelector getPopupView() {
        return popupView;
    }

    public void setSelectorListener(ColorSelector.ColorSelectorListener listener) {
        popupView.setSelectorListener(listener);
    }

    public void selectItem(int index) {
        popupView.selectItem(index);
    }

    public void show(View anchor) {
        if (!isShowing()) {
            // The popup has not been laid out before it is shown, so it is measured here to get a
            // real width for the offset.
            popupView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            // For type 1 the x offset right-aligns menu and anchor: an anchor 300 px wide and a
            // menu measuring 120 px give 180. Any other type uses 0; the isShowing check keeps a
            // repeated call from showing it twice.
            showAsDropDown(anchor, type == 1 ? anchor.getWidth() - popupView.getMeasuredWidth() : 0, 0);
        }
    }
}
