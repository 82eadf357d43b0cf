/*
 * Implements PullDownView's listener with empty onRefresh and onMore, so a pull or a footer tap
 * starts no work.
 */
package com.fenvenix.shortcake_sf_patient.widget;

class NoopPullDownListener implements PullDownView.OnPullDownListener {
    final PullDownView owner;

    NoopPullDownListener(PullDownView pullDownView) {
        this.owner = pullDownView;
    }

    @Override
    public void onRefresh() {
    }

    @Override
    public void onMore() {
    }
}
