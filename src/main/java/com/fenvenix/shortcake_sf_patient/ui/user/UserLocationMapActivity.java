/*
 * Lets the user pick a contact address on a Baidu map and save it with its coordinates. With no
 * address extra it shows a spinner and takes one location fix; with an address it centres on the
 * passed latitude and longitude instead; both paths set selectedPoi, draw a marker and may start a
 * POI search in the city. Search results come back through showPoiList and go to the nearby list
 * or the suggestion list according to searchMode. Save posts the selected coordinates and the
 * search box text through UserInfoService, and the static instance serves as toast context for the
 * SDK broadcast receiver.
 */
package com.fenvenix.shortcake_sf_patient.ui.user;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.utils.CoordinateConverter;
import com.fenvenix.shortcake_sf_patient.R;
import com.fenvenix.shortcake_sf_patient.SysApplication;
import com.fenvenix.shortcake_sf_patient.adapter.NearbyPlaceAdapter;
import com.fenvenix.shortcake_sf_patient.adapter.PlaceSuggestionAdapter;
import com.fenvenix.shortcake_sf_patient.hx.activity.HXBaseFragmentActivity;
import com.fenvenix.shortcake_sf_patient.service.UserInfoService;
import com.fenvenix.shortcake_sf_patient.util.MapSearchUtil;
import com.fenvenix.shortcake_sf_patient.util.NetworkUtil;
import com.fenvenix.shortcake_sf_patient.util.StringUtil;
import com.fenvenix.shortcake_sf_patient.util.httpClient.HttpHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserLocationMapActivity extends HXBaseFragmentActivity implements View.OnClickListener,
		UserContract.PoiListView {

	/**
	 * Set in onCreate and used by BaiduSDKReceiver as the Context for its toasts.
	 */
	public static UserLocationMapActivity instance = null;

	private TextView saveView;
	private TextView backView;
	private TextView titleView;
	EditText searchEdit;
	private ImageButton locateButton;

	static MapView mapView = null;
	private BaiduMap baiduMap;
	private MyLocationConfiguration.LocationMode locationMode;
	private BDLocation currentLocation;
	public LocationClient locationClient;
	/**
	 * Created with the field so initLocationClient can register it before any fix arrives.
	 */
	public BaiduLocationListener locationListener = new BaiduLocationListener();
	/**
	 * Set by initMap when an address is passed and by the first location fix otherwise; while
	 * null, onClick saves both coordinates as "0".
	 */
	PoiInfo selectedPoi;
	ProgressDialog progressDialog;
	private PlaceSuggestionAdapter searchAdapter;
	NearbyPlaceAdapter nearbyAdapter;
	private ListView searchListView;
	ListView nearbyListView;
	List<PoiInfo> searchResults = new ArrayList<PoiInfo>();
	List<PoiInfo> nearbyResults = new ArrayList<PoiInfo>();

	private static final String TAG = "UserLocationMapActivity";
	/**
	 * Recorded by setSearchText with each programmatic text change; the location fix writes false.
	 */
	boolean searchOnTextChange = true;
	private BaiduSDKReceiver sdkReceiver;
	/**
	 * While true, the next location fix fills the search text, selectedPoi and marker; it is
	 * cleared after that fix and set again by the locate button.
	 */
	private boolean autoLocate = true;
	private static final int MODE_NEARBY = 1;
	private static final int MODE_SEARCH = 2;
	/**
	 * Routes showPoiList results: MODE_NEARBY to updateNearbyList, MODE_SEARCH to
	 * updateSearchList.
	 */
	int searchMode = MODE_NEARBY;
	LinearLayout searchLayout;
	LinearLayout nearbyLayout;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance = this;
		// The Baidu map SDK must be initialized before setContentView inflates the MapView in this
		// layout.
		SDKInitializer.initialize(getApplicationContext());
		setContentView(R.layout.activity_user_location);
		// Views first, then the adapters and listeners that use them; initMap comes last because
		// it may start locating or a search whose results need the adapters.
		initViews();
		initAdapters();
		bindListeners();
		initMap();
	}

	private void initAdapters() {
		searchAdapter = new PlaceSuggestionAdapter(this);
		searchListView.setAdapter(searchAdapter);

		nearbyAdapter = new NearbyPlaceAdapter(this);
		nearbyListView.setAdapter(nearbyAdapter);
	}

	private void bindListeners() {
		searchEdit.setOnFocusChangeListener(new LocationFocusListener(this));
		searchEdit.addTextChangedListener(new LocationSearchWatcher(this));
		searchListView.setOnItemClickListener(new PoiSearchItemClickListener(this));
		nearbyListView.setOnItemClickListener(new PoiListItemClickListener(this));
		// A second watcher on the same field; both receive every text change.
		searchEdit.addTextChangedListener(new EmptyLocationWatcher(this));

		backView.setOnClickListener(this);
		saveView.setOnClickListener(this);
		locateButton.setOnClickListener(this);
	}

	private void initViews() {
		mapView = (MapView) findViewById(R.id.locationMapView);
		searchEdit = (EditText) findViewById(R.id.search_location);
		searchListView = (ListView) findViewById(R.id.lv_search_location_result);
		nearbyListView = (ListView) findViewById(R.id.lv_current_location_result);

		backView = (TextView) this.findViewById(R.id.common_back);
		titleView = (TextView) this.findViewById(R.id.common_title);
		saveView = (TextView) this.findViewById(R.id.common_tv_right);
		locateButton = (ImageButton) findViewById(R.id.ib_location);
		this.findViewById(R.id.common_title_right_rl_2).setVisibility(View.VISIBLE);
		searchLayout = (LinearLayout) findViewById(R.id.fl_location_ll_1);
		nearbyLayout = (LinearLayout) findViewById(R.id.fl_location_ll_2);
		searchEdit.setImeOptions(EditorInfo.IME_ACTION_SEARCH);

		searchEdit.setText(getIntent().getStringExtra("address"));
		backView.setText(getString(R.string.back));
		titleView.setText(getString(R.string.my_address));
		saveView.setText(getString(R.string.save));
		saveView.setVisibility(View.VISIBLE);
		SysApplication.getInstance().addActivity(this);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
	}

	private void initMap() {
		// The client must exist before startLocating calls start on it.
		initLocationClient();
		Intent intent = getIntent();
		// Defaults to 0 when the caller passes no latitude; longitude below does the same.
		double latitude = intent.getDoubleExtra("latitude", 0);

		locationMode = MyLocationConfiguration.LocationMode.COMPASS;
		baiduMap = mapView.getMap();

		MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.zoomTo(15);
		baiduMap.setMapStatus(mapStatusUpdate);
		mapView.setLongClickable(true);
		mapView.showZoomControls(false);
		// A blank address extra means there is no stored place, so a fix is requested; otherwise
		// the passed coordinates are used as they are.
		if (StringUtil.isBlank(intent.getStringExtra("address"))) {
			baiduMap.setMyLocationConfigeration(new MyLocationConfiguration(locationMode, true, null));
			startLocating();
			autoLocate = true;
		} else {
			autoLocate = false;
			double longitude = intent.getDoubleExtra("longitude", 0);
			String address = intent.getStringExtra("address");
			LatLng latLng = new LatLng(latitude, longitude);
			MapStatus status = new MapStatus.Builder().target(latLng).build();
			baiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(status));
			showLocationMarker(latitude, longitude);
			// The passed address becomes the name, with an empty address, the fixed city literal
			// and the passed coordinates; no uid is set.
			selectedPoi = buildPoiInfo(address, "", "全国", latLng);
			if (!StringUtil.isBlank(selectedPoi.name)) {
				searchMode = MODE_NEARBY;
				MapSearchUtil.searchPoiInCity(selectedPoi.name, selectedPoi.city, this, this);
			}
		}

		IntentFilter itFilter = new IntentFilter();
		// These action strings match the receiver's checks; the receiver is unregistered in
		// onDestroy.
		itFilter.addAction("permission check error");
		itFilter.addAction("network error");
		sdkReceiver = new BaiduSDKReceiver();
		registerReceiver(sdkReceiver, itFilter);
	}

	void showLocationMarker(double latitude, double longitude) {
		// Switches which list layout is visible before redrawing the map.
		searchLayout.setVisibility(View.VISIBLE);
		nearbyLayout.setVisibility(View.GONE);
		// Removes earlier markers so only one stays on the map.
		baiduMap.clear();
		LatLng latLng = new LatLng(latitude, longitude);
		CoordinateConverter coordinateConverter = new CoordinateConverter();
		coordinateConverter.coord(latLng);
		// The point is converted from the COMMON coordinate type before the marker is placed.
		coordinateConverter.from(CoordinateConverter.CoordType.COMMON);
		latLng = coordinateConverter.convert();

		OverlayOptions overlayOptions = new MarkerOptions().position(latLng)
				.icon(BitmapDescriptorFactory.fromResource(R.drawable.location_icon_red)).zIndex(4).draggable(true);
		baiduMap.addOverlay(overlayOptions);
		// Zooms to 17, closer than the 15 set in initMap.
		MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newLatLngZoom(latLng, 17);
		baiduMap.animateMapStatus(mapStatusUpdate);
	}

	private void startLocating() {
		String message = getResources().getString(R.string.Making_sure_your_location);
		progressDialog = new ProgressDialog(this);
		// Touching outside cancels the dialog, which triggers LocationCancelListener.
		progressDialog.setCanceledOnTouchOutside(true);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setMessage(message);
		progressDialog.setOnCancelListener(new LocationCancelListener(this));
		progressDialog.show();
		locationClient.start();
	}

	private void initLocationClient() {
		locationClient = new LocationClient(getApplicationContext());
		LocationClientOption option = new LocationClientOption();
		option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
		// Fixes arrive in bd09ll; a scan span of 1000 ms asks for a fix each second, but the
		// listener stops the client after the first.
		option.setCoorType("bd09ll");

		option.setScanSpan(1000);
		option.setIsNeedAddress(true);
		option.setOpenGps(true);
		option.setLocationNotify(true);
		option.setIsNeedLocationDescribe(true);
		option.setIsNeedLocationPoiList(true);
		option.setIgnoreKillProcess(false);
		option.SetIgnoreCacheException(false);
		option.setEnableSimulateGps(false);
		locationClient.setLocOption(option);
		locationClient.registerLocationListener(locationListener);
	}

	@Override
	protected void onPause() {
		mapView.onPause();
		if (locationClient != null) {
			locationClient.stop();
		}
		super.onPause();
	}

	@Override
	protected void onResume() {
		// onResume also follows onCreate, so a fix is taken even when an address was passed; with
		// autoLocate false that fix only updates currentLocation.
		mapView.onResume();

		if (locationClient != null) {
			locationClient.start();
		}
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		if (locationClient != null) {
			locationClient.stop();
		}
		mapView.onDestroy();

		// Pairs with registerReceiver in initMap.
		unregisterReceiver(sdkReceiver);
		SysApplication.getInstance().finishActivity(this);
		super.onDestroy();
	}

	public class BaiduSDKReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			String s = intent.getAction();
			// The network error text is the default; the permission action replaces it before the
			// toast.
			String message = getResources().getString(R.string.Network_error);
			if (s.equals("permission check error")) {
				message = getResources().getString(R.string.please_check);
				Toast.makeText(UserLocationMapActivity.instance, message, Toast.LENGTH_SHORT).show();
			} else if (s.equals("network error")) {
				Toast.makeText(UserLocationMapActivity.instance, message, Toast.LENGTH_SHORT).show();
			}
		}
	}

	public class BaiduLocationListener implements BDLocationListener {
		@Override
		public void onReceiveLocation(BDLocation location) {
			// Stopping here makes each start yield one fix despite the 1000 ms scan span; a null
			// location leaves the spinner showing.
			locationClient.stop();
			if (location != null) {
				Log.d("map", "地图定位:" + location);
				Log.d("map", "地址:" + location.getAddrStr());
				if (progressDialog != null) {
					progressDialog.dismiss();
				}
				currentLocation = location;
				if (autoLocate) {
					setSearchText(currentLocation.getAddrStr(), false);
					// The street becomes the PoiInfo address and the city comes from the fix, so
					// the nearby search below runs on the street within that city.
					selectedPoi = buildPoiInfo(currentLocation.getAddrStr(), currentLocation.getStreet(),
							currentLocation.getCity(),
							new LatLng(currentLocation.getLatitude(), currentLocation.getLongitude()));
					showLocationMarker(currentLocation.getLatitude(), currentLocation.getLongitude());
					if (!StringUtil.isBlank(currentLocation.getStreet())) {
						searchMode = MODE_NEARBY;
						MapSearchUtil.searchPoiInCity(currentLocation.getStreet(), currentLocation.getCity(),
								UserLocationMapActivity.this, UserLocationMapActivity.this);
					}
					autoLocate = false;
				}
			}
		}

		public void handleLocation(BDLocation location) {
		}
	}

	/**
	 * Only the four given fields are set; uid stays null, which matters for the match in
	 * updateNearbyList.
	 */
	private PoiInfo buildPoiInfo(String name, String address, String city, LatLng location) {
		PoiInfo poiInfo = new PoiInfo();
		poiInfo.name = name;
		poiInfo.address = address;
		poiInfo.location = location;
		poiInfo.city = city;
		return poiInfo;
	}

	@Override
	public void onSuccess() {

	}

	@Override
	public void onFailure() {

	}

	private void updateSearchList(List<PoiInfo> places) {
		// With no results a single placeholder entry carrying the typed text as its name is shown,
		// so the list is never empty; otherwise the result list replaces the field.
		if (places == null || places.size() < 1) {
			searchResults.clear();
			PoiInfo poiInfo = new PoiInfo();
			poiInfo.name = searchEdit.getText().toString();
			poiInfo.address = "这是您自定义的地址";
			poiInfo.city = "全国";
			searchResults.add(poiInfo);
		} else {
			searchResults = places;
		}
		searchAdapter.setPlaces(searchResults);
		searchAdapter.notifyDataSetChanged();
	}

	private void updateNearbyList(List<PoiInfo> places) {
		// the selected place goes first unless the results already contain it
		boolean showEditPlace = false;

		// When selectedPoi is null the results are used unchanged, possibly null.
		if (selectedPoi != null) {
			if (places != null && places.size() > 0) {
				showEditPlace = true;
				for (int i = 0; i < places.size(); i++) {
					PoiInfo place = places.get(i);
					// A selectedPoi from buildPoiInfo has a null uid, so only the name comparison
					// can match it. Example: three results, none named like selectedPoi, give a
					// four-entry list with selectedPoi first.
					if (place.uid.equals(selectedPoi.uid) || place.name.equals(selectedPoi.name)) {
						showEditPlace = false;
						break;
					}
				}
			} else {
				showEditPlace = true;
				places = new ArrayList<PoiInfo>();
			}
		}

		nearbyResults = places;
		if (showEditPlace) {
			// Inserts into the list passed in, so the caller's list is changed too.
			nearbyResults.add(0, selectedPoi);
		}

		nearbyAdapter.setPlaces(nearbyResults);

		// LocationSelectRunnable runs on the UI thread, at once if this is already on it.
		runOnUiThread(new LocationSelectRunnable(this));
	}

	@Override
	public void showPoiList(List<PoiInfo> places) {
		switch (searchMode) {
		case MODE_NEARBY:
			updateNearbyList(places);
			break;
		case MODE_SEARCH:
			updateSearchList(places);
			break;
		default:
			break;
		}
	}

	void setSearchText(String text, boolean searchOnTextChange) {
		// Set before setText because setText notifies the text watchers synchronously, so the flag
		// is already in place when they are notified.
		this.searchOnTextChange = searchOnTextChange;
		if (searchEdit == null) {
			searchEdit = (EditText) findViewById(R.id.search_location);
		}
		searchEdit.setText(text);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.common_back:
			finish();
			break;
		case R.id.common_tv_right:
			UserInfoService addressService = new UserInfoService(this);
			if (NetworkUtil.isNetworkAvailable(this)) {
				Map<String, String> params = new HashMap<String, String>();
				if (selectedPoi != null) {
					StringUtil.isBlank(searchEdit.getText().toString());
				}
				// Without a selectedPoi or its location, both coordinates are sent as "0"; the
				// address sent is the typed text, not selectedPoi's name.
				params.put("latitude", selectedPoi == null || selectedPoi.location == null ? "0"
						: String.valueOf(selectedPoi.location.latitude));
				params.put("longitude", selectedPoi == null || selectedPoi.location == null ? "0"
						: String.valueOf(selectedPoi.location.longitude));
				params.put("contactAddress", searchEdit.getText().toString());
				HttpHandler payHandler = new ContactAddressHandler(UserLocationMapActivity.this,
						UserLocationMapActivity.this, addressService);
				payHandler.setRequestId(1);
				addressService.updateUserInfo(params, payHandler);
			} else {
				Toast.makeText(this, "操作失败，请检查网络连接", Toast.LENGTH_LONG).show();
			}

			break;
		case R.id.ib_location:
			startLocating();
			// The fix reaches the listener only after start returns, so autoLocate is already true
			// then and the fix refills the search text and marker.
			autoLocate = true;
			nearbyAdapter.setSelectedIndex(0);
			break;
		default:
			break;
		}
	}
}
