/*
 * Builds the user tab. onCreateView picks a logged-in or logged-out state, fills the title bar,
 * photo and name views, and sets up a shortcut grid whose menu set depends on the saved city code.
 * updateUserViews draws user details from local storage and runs on resume only once the user info
 * has been downloaded; a network refresh starts when the tab becomes visible to a logged-in user.
 * The fragment registers with EventBus to receive photo bitmaps, reports bell clicks to the host
 * through ResultCallback, and reads the unread count from the host, which it casts to
 * MainActivity.
 */
package com.fenvenix.shortcake_sf_patient.ui.user;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvenix.shortcake_sf_patient.LoginActivity;
import com.fenvenix.shortcake_sf_patient.MainActivity;
import com.fenvenix.shortcake_sf_patient.R;
import com.fenvenix.shortcake_sf_patient.ResultCallback;
import com.fenvenix.shortcake_sf_patient.SysApplication;
import com.fenvenix.shortcake_sf_patient.adapter.UserGridAdapter;
import com.fenvenix.shortcake_sf_patient.common.ItemHolders;
import com.fenvenix.shortcake_sf_patient.common.IndexConfig;
import com.fenvenix.shortcake_sf_patient.hx.DemoHXSDKHelper;
import com.fenvenix.shortcake_sf_patient.model.UserInfo;
import com.fenvenix.shortcake_sf_patient.service.UserInfoService;
import com.fenvenix.shortcake_sf_patient.ui.healthy.pdm.HealthyPdmDiagnosticRecordActivity;
import com.fenvenix.shortcake_sf_patient.ui.healthy.pdm.HealthyPdmReportAnalysisActivity;
import com.fenvenix.shortcake_sf_patient.ui.healthy.pdm.HealthyPdmSelfMonitorActivity;
import com.fenvenix.shortcake_sf_patient.util.AppUtil;
import com.fenvenix.shortcake_sf_patient.util.BitmapUtil;
import com.fenvenix.shortcake_sf_patient.util.ImageDownLoader;
import com.fenvenix.shortcake_sf_patient.util.PrefsUtil;
import com.fenvenix.shortcake_sf_patient.util.StringUtil;
import com.fenvenix.shortcake_sf_patient.widget.CustomProgressDialog;

import de.greenrobot.event.EventBus;

/**
 * "Me" tab showing the user's name, login name and photo, a grid of shortcuts, and an unread-message
 * marker.
 */
public class UserFragment extends Fragment implements  View.OnClickListener {

	private View rootView;
	// 用户头像
	private ImageView photoView;
	private TextView userNameView;
	private TextView phoneView;

	/**
	 * Read from the saved "isDownLoadUserInfo" flag only when logged in at view creation; it gates
	 * the view update in onResume.
	 */
	boolean hasDownloadedUserInfo;
	/**
	 * Set only when the chat helper reports a login at view creation; otherwise it stays false, so
	 * a later login does not enable refreshes until the view is rebuilt.
	 */
	boolean isLoggedIn;

	private CustomProgressDialog progressDialog;
	String userId;

	@Override
	public void onResume() {
		super.onResume();

		// Both checks must pass; with no downloaded info, the views keep what onCreateView set.
		if (hasDownloadedUserInfo && DemoHXSDKHelper.getInstance().isLoggedIn()) {
			updateUserViews();

			// Assumes the host is MainActivity; any count above zero shows the marker.
			int unRead = ((MainActivity) getActivity()).getUnreadCount();
			if (unRead > 0) {
				rootView.findViewById(R.id.unread_icon_1).setVisibility(View.VISIBLE);
			} else {
				rootView.findViewById(R.id.unread_icon_1).setVisibility(View.GONE);
			}
		}
	}

	@Override
	public void setUserVisibleHint(boolean userVisible) {
		super.setUserVisibleHint(userVisible);

		// A refresh needs three things: the tab is visible, a login was recorded at view creation,
		// and the login is still current. The hint can arrive before onCreateView, while
		// isLoggedIn is still false, and then no refresh happens.
		if (getUserVisibleHint()) {
			if (isLoggedIn) {
				if (DemoHXSDKHelper.getInstance().isLoggedIn()) {
					refreshUserInfo();
				}
			}
		}
	}

	public void refreshUserInfo() {
		UserInfoService mService = new UserInfoService(getActivity());
		// The callback gets this fragment; context is the activity stored in onCreateView and is
		// null before the view is created.
		UserInfoUpdateCallback callback = new UserInfoUpdateCallback(this);
		mService.loadUserInfo(callback, context);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
		// Pairs with the guarded registration in onCreateView.
		EventBus.getDefault().unregister(this);
	}

	/**
	 * EventBus calls methods with this name on the main thread for each posted BitmapHolder; a
	 * null bitmap leaves the current photo in place.
	 */
	public void onEventMainThread(ItemHolders.BitmapHolder holder) {
		if (holder.getBitmap() != null) {
			photoView.setImageBitmap(holder.getBitmap());
		}
	}

	Context context;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The host activity must implement ResultCallback or this cast throws ClassCastException;
		// bell clicks report through it.
		hostCallback = (ResultCallback) activity;
	}

	@Override
	public void onDetach() {
		super.onDetach();
		hostCallback = null;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.main_user_new, container, false);
		
		context = getActivity();

		// Login state is sampled once here; a logged-out start shows the login prompt instead of
		// user details.
		if (DemoHXSDKHelper.getInstance().isLoggedIn()) {
			initLoggedInState();
			hasDownloadedUserInfo = (Boolean) PrefsUtil.get(context, "isDownLoadUserInfo", false);
			isLoggedIn = true;
		} else {
			initLoggedOutState();
		}

		// Must follow the init calls above, because initUserViews looks up the grid view that
		// initGridMenu configures.
		initGridMenu();
		// The check avoids registering twice when the view is created again while the fragment is
		// still registered.
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}

		return rootView;
	}

	private void initLoggedInState() {
		initUserViews();
		userId = SysApplication.getInstance().getUsername();
	}

	private void initLoggedOutState() {
		initUserViews();
		photoView.setImageResource(R.drawable.no_login);
		TextView clickHere = (TextView) rootView.findViewById(R.id.tips_clickme_login);
		clickHere.setVisibility(View.VISIBLE);
		clickHere.setOnClickListener(new LoginClickListener(this));
		userId = SysApplication.getInstance().getUsername();
	}

	private GridView gridView;
	private UserGridAdapter menuAdapter;
	private String cityCode;
	/**
	 * Built at construction, so grid clicks go to a listener that holds this fragment.
	 */
	private AdapterView.OnItemClickListener itemClickListener = new UserMenuItemClickListener(this);

	private void initGridMenu() {
		// The saved city code defaults to "194"; codes "194" and "195" pick their own menu sets,
		// and any other code uses the full menu set of "194".
		cityCode = PrefsUtil.get(this.context, "MY_BAIDU_CITY_CODE", "194").toString();
		switch (cityCode) {
		case "194":
			menuAdapter = new UserGridAdapter(context, IndexConfig.MENU_ICON_RES_IDS, IndexConfig.MENU_LABELS);
			break;
		case "195":
			menuAdapter = new UserGridAdapter(context, IndexConfig.SHORT_MENU_ICON_RES_IDS,
					IndexConfig.SHORT_MENU_LABELS);
			break;
		default:
			menuAdapter = new UserGridAdapter(context, IndexConfig.MENU_ICON_RES_IDS,
					IndexConfig.MENU_LABELS);
			break;
		}
		gridView.setAdapter(menuAdapter);
		gridView.setOnItemClickListener(itemClickListener);
		gridView.setFocusable(false);
	}

	private void initUserViews() {
		initTitleBar();
		photoView = (ImageView) rootView.findViewById(R.id.user_photo_Iv);
		userNameView = (TextView) rootView.findViewById(R.id.userName_Tv);
		phoneView = (TextView) rootView.findViewById(R.id.user_phone);
		gridView = (GridView) rootView.findViewById(R.id.user_gridview);
		photoView.setOnClickListener(this);
	}

	
	/**
	 * Uses context, so it relies on onCreateView setting context before the init calls.
	 */
	private void initTitleBar() {
		TextView titleView = (TextView) rootView.findViewById(R.id.common_title);
		titleView.setText(context.getString(R.string.tab_me));

	
		ImageView rightIv = (ImageView) rootView.findViewById(R.id.common_iv_right);
		rootView.findViewById(R.id.common_back).setVisibility(View.GONE);
		rightIv.setVisibility(View.VISIBLE);
		rightIv.setImageResource(R.drawable.bell_icon);
		rightIv.setPadding(2, 2, 2, 2);
		rightIv.setOnClickListener(this);
		rootView.findViewById(R.id.common_title_right_rl_1).setVisibility(View.VISIBLE);
	}

	
	
	public void updateUserViews() {
		UserInfoService uis = new UserInfoService(this.getActivity());
		// Reads stored user info for the current username rather than fetching it; the photo comes
		// from the downloader keyed by the same name.
		UserInfo user = uis.getUserInfo(SysApplication.getInstance().getUsername());		
		userNameView.setText(StringUtil.toStringOrEmpty(user.getUserName()));
		phoneView.setText(StringUtil.toStringOrEmpty(SysApplication.getInstance().getLoginName()));
		Bitmap bitmap = new ImageDownLoader(context).getBitmap(SysApplication.getInstance().getUsername());
		if (bitmap != null) {
			// The downloaded photo and the grey placeholder both get the same rounding, a radius
			// of 50 dp converted to pixels.
			bitmap = BitmapUtil.toRoundedCorner(bitmap, AppUtil.dpToPx(context, 50f));
			photoView.setImageBitmap(bitmap);
		} else {
			bitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.upload_photo_grey);
			bitmap = BitmapUtil.toRoundedCorner(bitmap, AppUtil.dpToPx(context, 50f));
			photoView.setImageBitmap(bitmap);
		}
	}

	protected void onTabSelected(int position) {

	}
	
	/**
	 * Positions 1 to 3 open diagnosis records (with style "Diagnosis"), self monitoring and report
	 * analysis; position 0 and any other value do nothing.
	 */
	protected void openGridItem(int position) {
		switch (position) {
		case 1:
			Intent intent = new Intent(context, HealthyPdmDiagnosticRecordActivity.class);
			intent.putExtra("style", "Diagnosis");
			startActivity(intent);
			break;
		case 2:
			startActivity(new Intent(context, HealthyPdmSelfMonitorActivity.class));
			break;
		case 3:
			startActivity(new Intent(context, HealthyPdmReportAnalysisActivity.class));
			break;
		default:

			break;
		}
	}

	
	@Override
	public void onClick(View view) {
		Intent intent;
		switch (view.getId()) {
		case R.id.common_iv_right:
			// The bell passes an empty string to the host.
			hostCallback.onResult("");
			break;
		case R.id.user_photo_Iv:
			// Login is checked at click time, so a user who logged out in the meantime goes to the
			// login screen.
			if (DemoHXSDKHelper.getInstance().isLoggedIn()) {
				startActivity(new Intent(context, UserInfoActivity.class));
			} else {
				intent = new Intent();
				intent.setClass(context, LoginActivity.class);
				startActivity(intent);
			}
			break;

		default:
			break;
		}
	}

	private ResultCallback hostCallback;

	public void updateUnreadIcon() {
		// Returns early before onCreateView has run; otherwise it shows the marker when the host's
		// unread count is above zero.
		if (rootView == null)
			return;
		View unreadView = rootView.findViewById(R.id.unread_icon_1);
		if (unreadView != null)
			unreadView.setVisibility(((MainActivity) getActivity()).getUnreadCount() > 0 ? View.VISIBLE : View.GONE);
	}
}
