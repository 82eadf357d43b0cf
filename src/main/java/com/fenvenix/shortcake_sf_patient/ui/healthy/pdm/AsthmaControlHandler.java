/*
 * Routes server replies for the asthma control test back into its fragment by request tag. Tag 2
 * carries the question set, which is stored and turned into pages. Tag 1 carries the score, which
 * is shown as the result. Any other tag, and every failure, ends in a short toast.
 */
package com.fenvenix.shortcake_sf_patient.ui.healthy.pdm;

import android.content.Context;
import android.widget.Toast;

import com.google.gson.Gson;
import com.fenvenix.shortcake_sf_patient.util.httpClient.HttpHandler;
import com.fenvenix.shortcake_sf_patient.viewbean.AsthmaControlQuestion;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 处理哮喘控制测试表相关的智能监测请求
 */
class AsthmaControlHandler extends HttpHandler {
    final HealthyAsthmaControlFragment fragment;

    AsthmaControlHandler(HealthyAsthmaControlFragment fragment, Context context) {
        super(context);
        this.fragment = fragment;
    }

    @Override
    protected void onSuccess(String response, int tag) {
        switch (tag) {
        case 2:
            // 显示题目
            Gson gson = new Gson();
            fragment.question = gson.fromJson(response, AsthmaControlQuestion.class);
            // topicId is copied onto the fragment here because AsthmaSubmitClickListener sends
            // fragment.topicId together with the collected answers.
            fragment.topicId = fragment.question.getTopicId();
            fragment.buildQuestionPages(fragment.question);
            break;
        case 1:
            // 显示分数
            try {
                JSONObject status = new JSONObject(response);
                // getString throws when either key is absent; the catch below only logs, so no
                // result is shown for that reply.
                String totalScore = status.getString("totalScore");
                String conclusion = status.getString("conclusion");
                fragment.showResult(totalScore, conclusion);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            break;
        default:
            Toast.makeText(fragment.context, "请检查网络连接", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onFailure(String errMsg, int tag) {
        super.onFailure(errMsg, tag);
        Toast.makeText(fragment.context, errMsg, Toast.LENGTH_SHORT).show();
    }

}
