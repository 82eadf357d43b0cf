// Small working replacement for the Baidu suggestion server: name prefix/contains over core/Places.
package com.baidu.mapapi.search.sug;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.Places;

/**
 * Answers from local Places data, unlike Baidu's, which queries its server.
 */
public class SuggestionSearch {
    private OnGetSuggestionResultListener listener;

    public static SuggestionSearch newInstance() {
        return new SuggestionSearch();
    }

    public void setOnGetSuggestionResultListener(OnGetSuggestionResultListener listener) {
        this.listener = listener;
    }

    public boolean requestSuggestion(SuggestionSearchOption option) {
        SuggestionResult result = new SuggestionResult(Places.suggest(option.keyword, option.city));
        return new Handler(Looper.getMainLooper()).post(new ResultRunnable(listener, result));
    }

    public void destroy() {
        listener = null;
    }

    private static class ResultRunnable implements Runnable {
        private final OnGetSuggestionResultListener listener;
        private final SuggestionResult result;

        ResultRunnable(OnGetSuggestionResultListener listener, SuggestionResult result) {
            this.listener = listener;
            this.result = result;
        }

        @Override
        public void run() {
            if (listener != null) {
                listener.onGetSuggestionResult(result);
            }
        }
    }
}
