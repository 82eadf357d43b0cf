/*
 * Turns the fragment's date list and per-day peak-flow records into three JavaScript array
 * literals and passes them to refreshView in the fragment's WebView chart. It reads
 * fragment.dateList, fragment.recordsByDate (filled by HistoryHandler) and fragment.chartView, so
 * all three must be set before it runs. Its only effects are on the chart view.
 */
package com.fenvenix.shortcake_sf_patient.ui.healthy.pdm;

import com.fenvenix.shortcake_sf_patient.viewbean.PefVo;

class ChartRefreshRunnable implements Runnable {
    final HealthyPeakFlowValuesHistoryFragment fragment;
    ChartRefreshRunnable(HealthyPeakFlowValuesHistoryFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void run() {
        StringBuffer dateStr = new StringBuffer();
        StringBuffer morningStr = new StringBuffer();
        StringBuffer nightStr = new StringBuffer();
        // Each date adds one entry to all three arrays, so the arrays keep the same length and
        // stay aligned by index. Only the first entry is written without a leading comma.
        for (int i = 0; i < fragment.dateList.size(); i++) {
            final String dateString = fragment.dateList.get(i).toString();
            if(i==0){
                // The label is the text from index 8 on. It comes from the record's monitorTime
                // (indexes 8 to 10) when that day has a record, and from the date text itself
                // otherwise. For a yyyy-MM-dd string, that is the day of month.
                dateStr.append("'"+(fragment.recordsByDate.get(dateString)==null?
                        dateString.substring(8):
                        fragment.recordsByDate.get(dateString).getMonitorTime().substring(8,10))+"'");
                // A missing record, or the text "null", becomes '-'. For example, with three days
                // where only the middle one has a morning value of 320, morning ends as
                // ['-','320','-'].
                morningStr.append("'"+(fragment.recordsByDate.get(dateString)==null||"null".equals(fragment.recordsByDate.get(dateString).getPefMorning())?
                        "-":fragment.recordsByDate.get(dateString).getPefMorning())+"'");
                nightStr.append("'"+(fragment.recordsByDate.get(dateString)==null||"null".equals(fragment.recordsByDate.get(dateString).getPefNight())?
                        "-":fragment.recordsByDate.get(dateString).getPefNight())+"'");
            }else{
                dateStr.append(",'"+(fragment.recordsByDate.get(dateString)==null?
                        dateString.substring(8):
                        fragment.recordsByDate.get(dateString).getMonitorTime().substring(8,10))+"'");
                morningStr.append(",'"+(fragment.recordsByDate.get(dateString)==null||"null".equals(fragment.recordsByDate.get(dateString).getPefMorning())?
                        "-":fragment.recordsByDate.get(dateString).getPefMorning())+"'");
                nightStr.append(",'"+(fragment.recordsByDate.get(dateString)==null||"null".equals(fragment.recordsByDate.get(dateString).getPefNight())?
                        "-":fragment.recordsByDate.get(dateString).getPefNight())+"'");
            }
        }
        String date = "["+dateStr.toString()+"]";
        String morning = "["+morningStr.toString()+"]";
        String night = "["+nightStr.toString()+"]";
        // Shifts the chart down one pixel from its current scroll position before the script call.
        fragment.chartView.scrollTo(fragment.chartView.getScrollX(), fragment.chartView.getScrollY() + 1);
        // Produces a call such as refreshView(['01','02'],['300','-'],['-','280']). Every value,
        // numbers included, is passed as a quoted string.
        fragment.chartView.loadUrl("javascript:refreshView("+ date + "," + morning + "," + night + ");");
    }

}
