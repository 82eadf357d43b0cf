/*
 * Starts a load-more fetch when the list footer is clicked, showing the footer's progress spinner
 * and calling the owner's onMore.
 */
package com.fenvenix.shortcake_sf_patient.widget;

import android.view.View;

/**
 * 点击底部时加载更多
 */
class FooterClickListener implements View.OnClickListener {
    final PullDownView owner;

    FooterClickListener(PullDownView pullDownView) {
        this.owner = pullDownView;
    }

    @Override
    public void onClick(View view) {
        // isFetchingMore blocks a second onMore while one is running; PullDownHandler clears it on
        // message 5.
        if (!this.owner.isFetchingMore) {
            this.owner.isFetchingMore = true;
            this.owner.footerProgress.setVisibility(View.VISIBLE);
            this.owner.pullDownListener.onMore();
        }

    }
}
