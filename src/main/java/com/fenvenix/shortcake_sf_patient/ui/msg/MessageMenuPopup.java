/*
 * Focusable popup window holding five filter rows; each row's click handler passes a fixed key to
 * the OnMenuSelectListener and dismisses the window, and a touch handler on the content closes it
 * when the user lifts a finger above the menu body. The listener must be supplied through
 * setMenuListener before any row is clicked, because the row handlers read it directly.
 */
package com.fenvenix.shortcake_sf_patient.ui.msg;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.fenvenix.shortcake_sf_patient.R;

public class MessageMenuPopup extends PopupWindow {
	/**
	 * Null until setMenuListener runs; read by each of the five row click handlers.
	 */
	OnMenuSelectListener menuListener = null;
	private LinearLayout allMsgItem, appointItem, consultItem, healthItem,followupItem;
	 
	View contentView;

	@SuppressWarnings("deprecation")
	public MessageMenuPopup(Activity context) {
		super(context);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// 引入窗口配置文件
		contentView = inflater.inflate(R.layout.msg_menu_pop, null);

		int h = context.getWindowManager().getDefaultDisplay().getHeight();
		// The popup width below is half the display width plus 50 pixels, e.g. a 1080-pixel-wide
		// display gives 590.
		int w = context.getWindowManager().getDefaultDisplay().getWidth();
		// 设置弹出窗体的View
		this.setContentView(contentView);
		// 设置弹出窗体的宽
		this.setWidth(w / 2 + 50);
		// 设置弹出窗体的高
		this.setHeight(LayoutParams.WRAP_CONTENT);
		// 设置弹出窗体可获取焦点
		this.setFocusable(true);
		// 设置弹出窗体动画效果
		this.setAnimationStyle(R.style.popShowRightstyle);
		// 实例化一个透明的ColorDrawable
		ColorDrawable dw = new ColorDrawable(0000000000);
		// 设置弹出窗体的背景
		this.setBackgroundDrawable(dw);

		// Touches on the content view above the pop_win element close the popup; see
		// OutsideTouchListener.
		contentView.setOnTouchListener(new OutsideTouchListener(this));
		
		allMsgItem = (LinearLayout) contentView
				.findViewById(R.id.ll_all_msg);
		allMsgItem.setOnClickListener(new AllMsgClickListener(this));
		appointItem = (LinearLayout) contentView
				.findViewById(R.id.ll_appoint_remind);
		appointItem.setOnClickListener(new AppointClickListener(this));
		consultItem = (LinearLayout) contentView
				.findViewById(R.id.ll_consult_remind);
		consultItem.setOnClickListener(new ConsultClickListener(this));
		healthItem = (LinearLayout) contentView
				.findViewById(R.id.ll_healtheducate_remind);
		healthItem.setOnClickListener(new HealthClickListener(this));
		followupItem = (LinearLayout) contentView
				.findViewById(R.id.ll_followup_remind);
		followupItem.setOnClickListener(new FollowupClickListener(this));
	}
	
	public void setMenuListener(OnMenuSelectListener listener){
		this.menuListener = listener;
	}
	
	/**
	 * Receives the key of the chosen row: "" for all messages, or "reservation", "chat", "health"
	 * or "followup".
	 */
	public interface OnMenuSelectListener{
		public void onSelect(String type);
	}
}
