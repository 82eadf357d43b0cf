package com.fenvenix.shortcake_sf_patient.ui.healthy;

import com.fenvenix.shortcake_sf_patient.common.ActionCallback;

/**
 * Contracts between the healthy screens and their presenters; the follow-up view also receives
 * the shared action callbacks.
 */
public interface HealthyContract {
    interface HealthyView {
        void showSummary(String monitorDate, String bpu, String bpd);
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
     * Receives a monitor list: the chart data, loading state toggles, and the latest reading with
     * its time.
     */
    interface MonitorListener {
        void showChartData(String json);
        void setLoading(boolean loading);
        void showLatestReading(String dateTime, String value);
    }
}
