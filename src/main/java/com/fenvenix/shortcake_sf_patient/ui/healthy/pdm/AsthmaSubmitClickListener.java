package com.fenvenix.shortcake_sf_patient.ui.healthy.pdm;

import android.content.DialogInterface;

/**
 * 提交哮喘控制测试表
 */
class AsthmaSubmitClickListener implements DialogInterface.OnClickListener {
    final HealthyAsthmaControlFragment fragment;

    AsthmaSubmitClickListener(HealthyAsthmaControlFragment fragment) {
        this.fragment = fragment;
    }

    // 确定答案，提交
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Sends the topicId and disease token held by the fragment together with the collected
        // answers.
        fragment.pdmApi.submitTopicAnswers(fragment.topicId, fragment.token, fragment.answers);
    }
}
