// Plain stand-in for the Baidu map, location and search SDK.
package com.baidu.mapapi.search.sug;

import com.baidu.mapapi.model.LatLng;

public class SuggestionSearchOption {
    String keyword, city;

    public SuggestionSearchOption keyword(String keyword) {
        this.keyword = keyword;
        return this;
    }

    public SuggestionSearchOption city(String city) {
        this.city = city;
        return this;
    }

    /**
     * Ignored in this stub, unlike Baidu's, which sends the location with the request.
     */
    public SuggestionSearchOption location(LatLng location) {
        return this;
    }
}
