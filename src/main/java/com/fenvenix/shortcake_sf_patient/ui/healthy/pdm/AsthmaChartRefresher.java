/*
 * Sends the history fragment's per-day morning readings to the chart page. It walks chartDates in
 * order and looks each day up in recordsByDate. From that it builds a label array and a value
 * array as JavaScript literals, then passes both to refreshView.
 */
package com.fenvenix.shortcake_sf_patient.ui.healthy.pdm;

import org.json.JSONObject;

class AsthmaChartRefresher implements Runnable {
    final HealthyAsthmaControlHistoryFragment fragment;

    AsthmaChartRefresher(HealthyAsthmaControlHistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        StringBuffer labels = new StringBuffer();
        StringBuffer morning = new StringBuffer();
        for (int i = 0; i < fragment.chartDates.size(); i++) {
            String strDate = fragment.chartDates.get(i).toString();
            if (i == 0) {
                // The label is the two-digit day of month: characters 8–10 of the record's
                // monitorTime, or the tail of the yyyy-MM-dd date string when that day has no
                // record.
                labels.append(jsString(fragment.recordsByDate.get(strDate) == null ? strDate.substring(8) : fragment.recordsByDate.get(strDate).getMonitorTime()
                                .substring(8, 10)));
                // A missing day and the literal text "null" both become "-". For example, three
                // days with only the middle one recorded at 320 yield ["-","320","-"].
                morning.append(jsString((fragment.recordsByDate.get(strDate) != null && !"null".equals(fragment.recordsByDate.get(strDate).getPefMorning())) ? fragment.recordsByDate
                                .get(strDate).getPefMorning() : "-"));
            } else {
                labels.append(","
                        + jsString(fragment.recordsByDate.get(strDate) == null ? strDate.substring(8) : fragment.recordsByDate.get(strDate).getMonitorTime()
                                .substring(8, 10)));
                morning.append(","
                        + jsString((fragment.recordsByDate.get(strDate) != null && !"null".equals(fragment.recordsByDate.get(strDate).getPefMorning())) ? fragment.recordsByDate
                                .get(strDate).getPefMorning() : "-"));
            }
        }

        String labelsStr = "[" + labels.toString() + "]";
        String morningData = "[" + morning.toString() + "]";

        fragment.webView.scrollTo(fragment.webView.getScrollX(), fragment.webView.getScrollY() + 1);
        fragment.webView.loadUrl("javascript:refreshView(" + labelsStr + "," + morningData + ");");
    }

    private static String jsString(String value) {
        return JSONObject.quote(value).replace("%", "\\u0025");
    }
}
