// Plain stand-in for the Baidu map, location and search SDK.
package com.baidu.mapapi.search.sug;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

public class SuggestionResult extends SearchResult {
    private final List<PoiInfo> suggestions;

    public SuggestionResult(List<PoiInfo> suggestions) {
        this.suggestions = suggestions == null || suggestions.isEmpty() ? null : suggestions;
        error = this.suggestions == null ? ERRORNO.RESULT_NOT_FOUND : ERRORNO.NO_ERROR;
    }

    /**
     * Baidu's gives SuggestionInfo items, not PoiInfo.
     */
    public List<PoiInfo> getAllSuggestions() {
        return suggestions;
    }
}
