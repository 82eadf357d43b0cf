/*
 * Updates a PullDownView's pull-to-refresh header and load-more footer when a message with code 1
 * to 5 arrives, writing the owner's fields and views directly; any other code is ignored.
 */
package com.fenvenix.shortcake_sf_patient.widget;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import java.util.Date;

/**
 * 根据消息更新下拉刷新头部和加载更多底部的状态
 */
class PullDownHandler extends Handler {
    final PullDownView owner;

    PullDownHandler(PullDownView pullDownView) {
        this.owner = pullDownView;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            // Code 1 collapses the header to zero height, resets its text and arrow, and stamps
            // the current time.
            case 1:
                this.owner.headerLayoutParams.height = 0;
                this.owner.headerProgress.setVisibility(View.GONE);
                this.owner.headerTipsText.setText("下拉可以刷新");
                this.owner.headerUpdateTimeText.setVisibility(View.VISIBLE);
                this.owner.headerUpdateTimeText.setText("更新于：" + PullDownView.dateFormat.format(new Date()));
                this.owner.headerArrow.setVisibility(View.VISIBLE);
                this.owner.refreshHeaderView();
                break;
            // Code 2 swaps the arrow for the spinner and asks the listener to refresh.
            case 2:
                this.owner.headerArrow.clearAnimation();
                this.owner.headerArrow.setVisibility(View.INVISIBLE);
                this.owner.headerProgress.setVisibility(View.VISIBLE);
                this.owner.pullDownListener.onRefresh();
                break;
            // Code 3 ends a refresh: it clears isRefreshing and sets state to 0 before collapsing
            // the header.
            case 3:
                this.owner.isRefreshing = false;
                this.owner.state = 0;
                this.owner.headerArrow.setVisibility(View.VISIBLE);
                this.owner.headerProgress.setVisibility(View.GONE);
                this.owner.headerUpdateTimeText.setText("更新于：" + PullDownView.dateFormat.format(new Date()));
                this.owner.setHeaderHeight(0);
                this.owner.refreshHeaderView();
                break;
            // Code 4 opens the header to headerViewHeight.
            case 4:
                this.owner.setHeaderHeight(this.owner.headerViewHeight);
                break;
            // Code 5 ends a load-more and clears isFetchingMore, so the footer can be clicked
            // again.
            case 5:
                this.owner.isFetchingMore = false;
                this.owner.footerText.setText("更多");
                this.owner.footerProgress.setVisibility(View.GONE);
                break;
            default:
                break;
        }

    }
}
