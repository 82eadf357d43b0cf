package com.fenvenix.shortcake_sf_patient.ui.healthy;

import com.fenvenix.shortcake_sf_patient.common.ActionCallback;

/**
 * Contracts between the healthy screens and their presenters; the follow-up view also receives
 * the shared action callbacks.
 */
public interface HealthyContract {
    interface HealthyView {
        void showSummary(String message, String date, String coverImageUrl);
        void showRecords(String jsonRecords);
        void showProgress();
        void hideProgress();
    }

    interface HealthyFollowupView extends ActionCallback {
        void showTimeline(String message);
        void showLoading();
        void hideLoading();
    }

    /**
     * Receives results of a monitor save: error text, loading state toggles, and the saved message
     * with its record type.
     */
    interface MonitorListener {
        void showError(String error);
        void setLoading(boolean loading);
        void showSaveResult(String message, String recordType);
    }
}
