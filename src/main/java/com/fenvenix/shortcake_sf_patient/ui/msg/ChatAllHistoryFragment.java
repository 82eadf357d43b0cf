/*
 * Home tab fragment that picks its layout and icon grid from the stored city code, shows a title
 * bar with a city label and a bell icon, and reacts to their clicks. onCreateView runs
 * initRootView, initTitleBar, initGrid and loadCity in that order, because each later step uses
 * rootView, gridAdapter or cityView set by an earlier one. Lifecycle callbacks keep a network
 * error bar and an unread badge current, with the host cast to MainActivity throughout. The
 * appointment and card checks read the current user's stored info and post a BindCardPromptEvent
 * when no card number is bound.
 */
package com.fenvenix.shortcake_sf_patient.ui.msg;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fenvenix.shortcake_sf_patient.BrowserActivity;
import com.fenvenix.shortcake_sf_patient.LoginActivity;
import com.fenvenix.shortcake_sf_patient.MainActivity;
import com.fenvenix.shortcake_sf_patient.R;
import com.fenvenix.shortcake_sf_patient.ResultCallback;
import com.fenvenix.shortcake_sf_patient.SysApplication;
import com.fenvenix.shortcake_sf_patient.adapter.GridIconAdapter;
import com.fenvenix.shortcake_sf_patient.common.IndexConfig;
import com.fenvenix.shortcake_sf_patient.common.ItemHolders;
import com.fenvenix.shortcake_sf_patient.hx.DemoHXSDKHelper;
import com.fenvenix.shortcake_sf_patient.model.UserInfo;
import com.fenvenix.shortcake_sf_patient.service.UserInfoService;
import com.fenvenix.shortcake_sf_patient.util.NetworkUtil;
import com.fenvenix.shortcake_sf_patient.util.PrefsUtil;
import com.fenvenix.shortcake_sf_patient.util.StringUtil;
import com.fenvenix.shortcake_sf_patient.viewbean.CityBean;

import de.greenrobot.event.EventBus;

public class ChatAllHistoryFragment extends Fragment implements View.OnClickListener{
	/**
	 * The error bar and its text are looked up in onActivityCreated and toggled in onResume.
	 */
	public RelativeLayout errorLayout;
	public TextView errorText;
	private ImageView rightIcon;
	/**
	 * Holds the host activity cast to ResultCallback; it is set on attach and cleared on detach.
	 */
	private ResultCallback actionCallback;
	private InputMethodManager inputMethodManager;
	private GridView gridView;
	private GridIconAdapter gridAdapter;
	private View rootView;
	private String tag = "ChatAllHistoryFragment";
	Context context;
	MainActivity mainActivity;
	private String cityCode;
	private String cityName;
	TextView cityView;
	private String provinceName;
	/**
	 * A new listener is created on each tap of the city label and handed to the city dialog.
	 */
	private CityPickListener cityPickListener;

	/**
	 * Built with this fragment at construction time; it handles taps on the grid icons.
	 */
	private final AdapterView.OnItemClickListener itemClickListener = new HistoryGridClickListener(this);
	
	
	
	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		//获取各组件控件
		initRootView( inflater, container, savedInstanceState);
		//初始化标题栏
		initTitleBar();
		initGrid();
		loadCity();
		return rootView;
	}

	/**
	 * 初始化根布局 保存为this.rootView
	 * @param inflater
	 * @param container
	 * @param savedInstanceState
	 */
	private void initRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Both fields come from the host activity, and the second cast throws unless the host is a
		// MainActivity.
		context = getActivity();
		mainActivity = (MainActivity)getActivity();
		// Code "195" selects the alternative layout and icon set and makes the slogan view open
		// appointments. Code "194", which is also the default when nothing is stored, and every
		// other code use the standard layout.
		cityCode = PrefsUtil.get(getActivity(), "MY_BAIDU_CITY_CODE", "194").toString();
		switch (cityCode) {
			case "195":
				rootView = inflater.inflate(R.layout.home_putian, container,
						false);
				gridAdapter = new GridIconAdapter(context,
						IndexConfig.PUTIAN_GRID_ICON_RES_IDS, IndexConfig.PUTIAN_GRID_LABELS);
				rootView.findViewById(R.id.index_slogan).setOnClickListener(this);
				break;
			case "194":
				rootView = inflater.inflate(R.layout.home_xiamen, container,
						false);
				gridAdapter = new GridIconAdapter(context,
						IndexConfig.HOME_GRID_ICON_RES_IDS, IndexConfig.HOME_GRID_LABELS);
				break;

			default:
				rootView = inflater.inflate(R.layout.home_xiamen, container,
						false);
				gridAdapter = new GridIconAdapter(context,
						IndexConfig.HOME_GRID_ICON_RES_IDS, IndexConfig.HOME_GRID_LABELS);
				break;

		}

	}
	/**
	 * 根据缓存加载用户地址
	 */
	private void loadCity(){
		// The two name fields fall back to defaults for the city dialog, but the label shows an
		// empty string when no city name is stored.
		provinceName = PrefsUtil.get(getActivity(), "MY_PROVINCE_NAME", "福建").toString();
		cityName = PrefsUtil.get(getActivity(),  "MY_CITY_NAME", "厦门市").toString();
		cityView.setText(PrefsUtil.get(getActivity(), "MY_CITY_NAME", "").toString());
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	/**
	 * 初始化各个模块
	 */

	private void initGrid(){
		// Needs rootView and gridAdapter, both set by initRootView.
		gridView = (GridView) rootView.findViewById(R.id.ruikang_gridview);
		gridView.setAdapter(gridAdapter);
		gridView.setOnItemClickListener(itemClickListener);
	}

	/**
	 * 初始化标题栏
	 */
	private void initTitleBar(){
		((TextView) rootView.findViewById(R.id.common_title)).setText(R.string.tab_ruikang);
		// Taps on the bell icon are routed to onClick, which opens the message menu.
		rightIcon = (ImageView) rootView.findViewById(R.id.common_iv_right);
		rightIcon.setOnClickListener(this);
		rightIcon.setVisibility(View.VISIBLE);
		rightIcon.setImageResource(R.drawable.bell_icon);
		rightIcon.setPadding(2, 2, 2, 2);
		rightIcon.setOnClickListener(this);
		rootView.findViewById(R.id.common_title_right_rl_1).setVisibility(View.VISIBLE);
		// The back-slot text view serves as the city label, drawn with a location icon on the left
		// and a down arrow on the right.
		cityView = ((TextView) rootView.findViewById(R.id.common_back));
		Drawable ld = getActivity().getResources().getDrawable(R.drawable.location_icon);
		// setCompoundDrawables uses each drawable's bounds, so each one is first sized to its
		// minimum width and height.
		ld.setBounds(0, 0, ld.getMinimumWidth(), ld.getMinimumHeight());
		Drawable lcd = getActivity().getResources().getDrawable(R.drawable.arrow_down);
		lcd.setBounds(0, 0, lcd.getMinimumWidth(), lcd.getMinimumHeight());
		cityView.setCompoundDrawables(ld, null, lcd, null);
		cityView.setOnClickListener(this);
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// When restoring a state saved with isConflict set, the lookups below are skipped.
		if (savedInstanceState != null && savedInstanceState.getBoolean("isConflict", false))
			return;
		// hideKeyboard needs this input manager.
		inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
		errorLayout = (RelativeLayout) getView().findViewById(R.id.rl_error_item);
		errorText = (TextView) errorLayout.findViewById(R.id.tv_connect_errormsg);
	}
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.context = activity;
		// The host must implement ResultCallback, or this cast throws.
		this.actionCallback = (ResultCallback)activity;
	}
	@Override
	public void onDetach() {
		super.onDetach();
		this.actionCallback = null;
	}
	
	void hideKeyboard() {
		// The keyboard is hidden only when the window is not already in the hidden soft-input
		// state and some view has focus, because the window token comes from that focused view.
		if (getActivity().getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
			if (getActivity().getCurrentFocus() != null)
				inputMethodManager.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}
	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
		// Fills the context menu from the delete_message menu resource.
		getActivity().getMenuInflater().inflate(R.menu.delete_message, menu);
	}
	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
	}
	@Override
	public void onResume() {
		super.onResume();
		// The network is re-checked on every resume. With a connection the error bar is hidden;
		// without one, a long toast and the bar show the same message.
		if(NetworkUtil.isNetworkAvailable(getActivity())){
			errorLayout.setVisibility(View.GONE);
		}else{
			String errorMsg = getResources().getString(R.string.the_current_network);
			Toast.makeText(getActivity(), errorMsg, Toast.LENGTH_LONG).show();
			errorLayout.setVisibility(View.VISIBLE);
			errorText.setText(errorMsg);
		}
		// The unread badge is also refreshed on every resume.
		refreshUnread();
	}
	
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Only one flag is written, and a conflict takes precedence over a removed account.
		// isConflict is read back in onActivityCreated.
		if (((MainActivity) getActivity()).conflict) {
			outState.putBoolean("isConflict", true);
		} else if (((MainActivity) getActivity()).isAccountRemoved()) {
			outState.putBoolean("account_removed", true);
		}
	}

	/**
	 * 点击事件响应处理
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.common_back:
				// A new handler is made for each tap and passed to the dialog along with the
				// current province and city names.
				cityPickListener = new CityChangeHandler(this);
				new CityChangeDialog(context,provinceName,cityName,cityPickListener).show();
				break;
			case R.id.common_iv_right:
				// Shows the message menu over the conversation list that MainActivity loads.
				new MessageMenuHelper(getActivity()).show(mainActivity.loadConversationList());
				break;
			case R.id.index_slogan:
				// Falls through into default, which does nothing.
				openAppointment();
			default:break;
		}
	}
	/**
	 * A guest is sent to login; a user with no card number gets an BindCardPromptEvent event and no page
	 * opens.
	 */
	final void openAppointment(){
		// A logged-in user with stored info and a card number gets a browser page. The zone code
		// falls back to 350200 when none is stored.
		if(DemoHXSDKHelper.getInstance().isLoggedIn()){
			Intent intent = new Intent(getActivity(),BrowserActivity.class);
			UserInfoService userService = new UserInfoService(getActivity(),null);
			UserInfo userInfo = userService.getUserInfo(SysApplication.getInstance().getUsername());
			if(userInfo!=null){
				if(StringUtil.isBlank(userInfo.getCardNo())){
					EventBus.getDefault().post(new ItemHolders.BindCardPromptEvent());
					return;
				}
				// The web address is built from the reseHospital key, the card number, the user
				// name and the zone code, then passed to BrowserActivity together with its title.
				String url = StringUtil.buildWebUrl(getActivity(),"reseHospital", userInfo.getCardNo(), SysApplication.getInstance().getUsername(),null,
						PrefsUtil.get(getActivity(), "MY_ZONE_CODE", "350200").toString());
				intent.putExtra("title", "预约");
				intent.putExtra("url", url);
				startActivity(intent);
			}else{
				Toast.makeText(getActivity(), "用户信息未找到", Toast.LENGTH_SHORT).show();
			}
		}else{
			Intent intent = new Intent();
			intent.setClass(getActivity(), LoginActivity.class);
			startActivity(intent);
		}

	}
	/**
	 * Returns true only when the current user's stored info exists and has a card number. A blank
	 * card number posts BindCardPromptEvent and a missing record shows a toast; both return false.
	 * Login state is not checked.
	 */
	final boolean checkUserInfo(){
		boolean ok = false;
		UserInfoService userService = new UserInfoService(getActivity(),null);
		UserInfo userInfo = userService.getUserInfo(SysApplication.getInstance().getUsername());
		if(userInfo != null) {
			if(StringUtil.isBlank(userInfo.getCardNo())) {
				EventBus.getDefault().post(new ItemHolders.BindCardPromptEvent());
				return ok;
			}
			ok = true;
		}else{ Toast.makeText(getActivity(), "用户信息未找到", Toast.LENGTH_SHORT).show(); }
		return ok;
	}

	/***********内部类***********/
	/*******回调*******/
	public interface CityPickListener {
		/**
		 * Called with the city the user chose in the city dialog.
		 */
		void onCityPicked(CityBean city);
	}

	public void refreshUnread() {
		// Does nothing before the view exists or when the layout has no unread_icon_1. Otherwise
		// the badge shows when MainActivity's unread count is above zero.
		if (rootView != null) {
			View unreadIcon = rootView.findViewById(R.id.unread_icon_1);
			if (unreadIcon != null) {
				unreadIcon.setVisibility(((MainActivity) getActivity()).getUnreadCount() > 0 ? View.VISIBLE : View.GONE);
			}
		}
	}
}
