/*
 * Map screen that follows the device location and collects places found near the first fix. A
 * location client delivers a new fix every second, and each fix moves the my-location marker. The
 * first fix also centers the map, starts a nearby place search and records the current address.
 * Search results arrive in onGetPoiResult, which redraws the map with a clickable marker overlay
 * and appends each place to locationList. onDestroy stops the client and releases the map and
 * search objects.
 */
package com.fenvenix.shortcake_sf_patient.ui.healthy;

import android.content.Context;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.overlayutil.PoiOverlay;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiNearbySearchOption;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.fenvenix.shortcake_sf_patient.R;
import com.fenvenix.shortcake_sf_patient.SysApplication;
import com.fenvenix.shortcake_sf_patient.common.BaseActivity;
import com.fenvenix.shortcake_sf_patient.model.LocationInfo;

import java.util.ArrayList;
import java.util.List;

public class HealthyBaiduMaps extends BaseActivity implements
		OnGetPoiSearchResultListener {
	private MapView mapView;
	private BaiduMap baiduMap;
	private ImageView backButton;
	private BitmapDescriptor markerIcon;
	private LocationClient locationClient;
	private LocationReceiver locationListener = new LocationReceiver();
	/**
	 * Cleared by the first location callback, so centering and searching happen once per screen
	 * instance.
	 */
	private boolean firstLocation = true;
	private Context appContext;

	/**
	 * Holds the current address first, then search results in arrival order. This class only
	 * appends to it.
	 */
	private List<LocationInfo> locationList = new ArrayList<LocationInfo>();
	private PoiSearch poiSearch = null;
	private MyLocationConfiguration.LocationMode locationMode;
	private int categoryIndex;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		appContext = getApplicationContext();
		// The map SDK must be initialized before setContentView inflates the MapView in the
		// layout.
		SDKInitializer.initialize(appContext);
		setContentView(R.layout.widget_maps);
		Bundle receivedBundle = getIntent().getExtras();

		locationMode = MyLocationConfiguration.LocationMode.NORMAL;
		mapView = (MapView) findViewById(R.id.baidu_maps);
		baiduMap = mapView.getMap();
		// The map starts at zoom level 15 before any location is known.
		MapStatus currentStatus = new MapStatus.Builder().zoom(15).build();
		MapStatusUpdate statusUpdate = MapStatusUpdateFactory
				.newMapStatus(currentStatus);
		baiduMap.setMapStatus(statusUpdate);


		baiduMap.setMyLocationEnabled(true);
		locationClient = new LocationClient(appContext);
		locationClient.registerLocationListener(locationListener);
		LocationClientOption clientOption = new LocationClientOption();


		// Turns GPS on, uses bd09ll coordinates, and asks for a new fix every 1000 ms.
		clientOption.setOpenGps(true);
		clientOption.setCoorType("bd09ll");
		clientOption.setScanSpan(1000);
		locationClient.setLocOption(clientOption);


		// The search object and its listener are set up before the client starts, because the
		// first fix issues a search.
		poiSearch = PoiSearch.newInstance();
		poiSearch.setOnGetPoiSearchResultListener(this);
		locationClient.start();


		backButton = (ImageView) findViewById(R.id.iv_maps_back);
		backButton.setOnTouchListener(new HealthyMapTouchListener(this));
		SysApplication.getInstance().addActivity(this);
	}

	@Override
	protected void onDestroy() {
		locationClient.stop();
		baiduMap.setMyLocationEnabled(false);
		mapView.onDestroy();
		// Setting mapView to null makes any location callback that arrives after destruction
		// return early.
		mapView = null;
		poiSearch.destroy();
		SysApplication.getInstance().finishActivity(this);
		super.onDestroy();
	}

	@Override
	public void onGetPoiDetailResult(PoiDetailResult arg0) {
	}

	@Override
	public void onGetPoiResult(PoiResult poiResult) {
		if (poiResult == null
				|| poiResult.error == SearchResult.ERRORNO.RESULT_NOT_FOUND) {
			Toast.makeText(this, "未找到结果", Toast.LENGTH_LONG).show();
			return;
		}

		if (poiResult.error == SearchResult.ERRORNO.NO_ERROR) {
			// Old markers are cleared before the new overlay is drawn, and the overlay also
			// becomes the marker click handler.
			baiduMap.clear();
			PoiClickOverlay mPoiOverlay = new PoiClickOverlay(baiduMap);
			baiduMap.setOnMarkerClickListener(mPoiOverlay);
			mPoiOverlay.setData(poiResult);
			mPoiOverlay.addToMap();
			mPoiOverlay.zoomToSpan();
			addPoiLocations(poiResult.getAllPoi());
			return;
		}
	}

	private class LocationReceiver implements BDLocationListener {
		@Override
		public void onReceiveLocation(BDLocation location) {
			if (location == null || mapView == null) {
				return;
			}
			MyLocationData locData = new MyLocationData.Builder()
					.accuracy(location.getRadius()).direction(100)
					.latitude(location.getLatitude())
					.longitude(location.getLongitude()).build();
			baiduMap.setMyLocationData(locData);

			// Later fixes only update the location dot; centering the map and searching run on the
			// first fix only.
			if (firstLocation) {
				firstLocation = false;
				LatLng loc = new LatLng(location.getLatitude(),
						location.getLongitude());
				MapStatusUpdate mapStatus = MapStatusUpdateFactory
						.newLatLng(loc);
				baiduMap.animateMapStatus(mapStatus);

				PoiNearbySearchOption nearbyOption = new PoiNearbySearchOption();
				nearbyOption.keyword(getKeyword(categoryIndex));
				nearbyOption
						.location(new LatLng(location.getLatitude(), location
								.getLongitude()));
				// Searches within 2000 m of the fix and asks for the first result page only.
				nearbyOption.radius(2000);
				nearbyOption.pageNum(0);
				poiSearch.searchNearby(nearbyOption);
				// The fix is stored with its city code, while search entries added later carry an
				// empty city code.
				LocationInfo info = new LocationInfo(location.getCity(),
						location.getCityCode(), "[位置]",
						location.getAddrStr());
				locationList.add(info);
			}

		}

		public void handleLocation(BDLocation location) {

		}
	}

	private class PoiClickOverlay extends PoiOverlay {
		public PoiClickOverlay(BaiduMap map) {
			super(map);
		}

		@Override
		public boolean onPoiClick(int index) {
			super.onPoiClick(index);
			// index is a position in the overlay's own result list, so it selects the matching
			// PoiInfo.
			PoiInfo info = getPoiResult().getAllPoi().get(index);
			Toast.makeText(HealthyBaiduMaps.this, info.name + ":" +
					info.address, Toast.LENGTH_SHORT).show();
			// Returning true marks the click as handled.
			return true;
		}
	}

	private void addPoiLocations(List<PoiInfo> allPoi) {
		for (PoiInfo poiInfo : allPoi) {
			LocationInfo info = new LocationInfo(poiInfo.city, "", poiInfo.name,
					poiInfo.address);
			locationList.add(info);
		}
	}

	/**
	 * Returns the same fixed keyword for any index.
	 */
	private String getKeyword(int index) {
		return "医院";
	}
}
