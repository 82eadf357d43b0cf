/*
 * Starts Baidu map searches (place-name suggestions, POI search within a city, POI search around a
 * coordinate) and hands the results to a UserContract.PoiListView. Each method builds a fresh
 * search object, attaches a listener that carries the callback, then sends the request. Results
 * arrive later through that listener, so none of these methods returns data.
 */
package com.fenvenix.shortcake_sf_patient.util;

import android.app.Activity;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiNearbySearchOption;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.baidu.mapapi.search.sug.SuggestionSearch;
import com.baidu.mapapi.search.sug.SuggestionSearchOption;
import com.fenvenix.shortcake_sf_patient.ui.user.UserContract;

/**
 * 地图POI搜索用实用类
 */
public class MapSearchUtil {

	/**
	 * 地点输入建议
	 * 
	 * @param keyword
	 * @param city
	 * @param location
	 * @param callback
	 */
	public static void suggestPlaces(String keyword, String city,
			LatLng location, UserContract.PoiListView callback) {
		// A new SuggestionSearch is made per call so requests never share a listener. The listener
		// receives this instance so it can destroy it once the answer arrives.
		SuggestionSearch mSuggestionSearch = SuggestionSearch.newInstance();
		// The listener is attached before the request is sent, so the answer is routed to this
		// callback.
		mSuggestionSearch
				.setOnGetSuggestionResultListener(new SuggestionListener(mSuggestionSearch, callback));
		mSuggestionSearch.requestSuggestion(new SuggestionSearchOption()
				.keyword(keyword).city(city).location(location));

	}

	/**
	 * 城市内POI搜索
	 * 
	 * @param keyword
	 * @param city
	 * @param activity
	 * @param callback
	 */
	public static void searchPoiInCity(String keyword, String city,
			Activity activity, UserContract.PoiListView callback) {
		PoiSearch mPoiSearch = PoiSearch.newInstance();
		mPoiSearch.setOnGetPoiSearchResultListener(new CityPoiListener(callback));
		// Only the first page (pageNum 0) of at most 50 results is requested, and no further pages
		// are fetched here.
		mPoiSearch.searchInCity((new PoiCitySearchOption()).keyword(keyword)
				.city(city).pageCapacity(50).pageNum(0));
		
	}

	/**
	 * 指定位置周边POI搜索
	 * @param keyword
	 * @param location
	 * @param activity
	 * @param callback
	 */
	public static void searchPoiNearby(String keyword, LatLng location,
			Activity activity, UserContract.PoiListView callback) {
		PoiSearch mPoiSearch = PoiSearch.newInstance();
		mPoiSearch.setOnGetPoiSearchResultListener(new CityPoiListener(callback));
		// Uses the same listener type and paging as the city search, but centres the search on a
		// coordinate instead of a city name.
		mPoiSearch.searchNearby(new PoiNearbySearchOption()
        .location(location)
        .keyword(keyword)
        .pageCapacity(50).pageNum(0));
		
	}

}
