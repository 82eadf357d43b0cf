/*
 * Fills the health management screen from two responses, chosen by type. Type 1 is parsed with
 * Gson into a HealthyManagerBean: its glucose, blood pressure, BMI and diagnosis values, hint
 * texts and colors are copied onto the fragment's views, and its doctor list is bound to the
 * fragment. Type 2 is read as plain JSON for the PEF value and ACT status. After any type, the
 * fragment's adapter is refreshed and a showing progress dialog is closed. On failure, only the
 * dialog is closed, after the base handling.
 */
package com.fenvenix.shortcake_sf_patient.ui.healthy;

import android.content.Context;
import android.view.View;

import com.google.gson.Gson;
import com.fenvenix.shortcake_sf_patient.util.httpClient.HttpHandler;
import com.fenvenix.shortcake_sf_patient.viewbean.HealthyManagerBean;
import com.fenvenix.shortcake_sf_patient.viewbean.MyDoctorTeamVo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 健康管理页面 获取基本信息
 * type=1
 * 获取异常指数
 *
 */
class HealthyInfoHandler extends HttpHandler{
    final HealthyFragment fragment;

    HealthyInfoHandler(HealthyFragment fragment, Context context) {
        super(context);
        this.fragment = fragment;
    }

    @Override
    protected void onSuccess(String resultMessage, int type) {
        if (1 == type){
            {
                //处理异常指数
                final Gson gson = new Gson();
                HealthyManagerBean bean = new HealthyManagerBean();
                // The empty bean and list built on the lines around this one are replaced by the
                // Gson result and its getDoctorList().
                bean = gson.fromJson(resultMessage, HealthyManagerBean.class);
                List<MyDoctorTeamVo> list = new ArrayList<MyDoctorTeamVo>();
                list = bean.getDoctorList();

                //血糖异常
                fragment.bloodText.setText(bean.getGlu());
                // The same indicator color goes on both the value and its hint, so both show the
                // same state.
                fragment.bloodText.setTextColor(bean.getGluseIndicatorColor());
                fragment.bloodHintText.setText(bean.getGluseIndicatorStr());
                fragment.bloodHintText.setTextColor(bean.getGluseIndicatorColor());

                //血压异常
                fragment.bpuText.setText(bean.getBpU());
                fragment.bpuText.setTextColor(bean.getBpuIndicatorColor());

                // An empty getBpU() hides slashLine. INVISIBLE, unlike GONE, keeps the view's
                // space, so the layout does not shift.
                if ("".equals(bean.getBpU())){
                    fragment.slashLine.setVisibility(View.INVISIBLE);
                }else {
                    fragment.slashLine.setVisibility(View.VISIBLE);
                }

                // Hints are wrapped in parentheses only when non-empty: a hint "high" shows as
                // "(high)", while "" stays blank with no empty "()".
                if("".equals(bean.getBpuIndicatorStr())){
                    fragment.bpuHintText.setText("");
                }else {
                    fragment.bpuHintText.setText("(" + bean.getBpuIndicatorStr() + ")");
                }

                if("".equals(bean.getBpdIndicatorStr())){
                    fragment.bpdHintText.setText("");
                }else {
                    fragment.bpdHintText.setText("(" + bean.getBpdIndicatorStr() + ")");
                }

                fragment.bpuHintText.setTextColor(bean.getBpuIndicatorColor());
                fragment.bpdText.setText(bean.getBpD());
                fragment.bpdText.setTextColor(bean.getBpdIndicatorColor());
                fragment.bpdHintText.setTextColor(bean.getBpdIndicatorColor());

                // The diagnosis text from the same response fills recordText.
                fragment.recordText.setText(bean.getDiagnose());

                //BMI异常
                fragment.bmiText.setText(bean.getBmi());
                fragment.bmiText.setTextColor(bean.getBmiIndicatorColor());
                fragment.bmiHintText.setText(bean.getBmiIndicatorStr());
                fragment.bmiHintText.setTextColor(bean.getBmiIndicatorColor());
                //我的专家团队信息
                fragment.bindDoctors(list);

            }
        }else if (type == 2) {//type=2 获取哮喘异常指数和PEF
            try {
                JSONObject json = new JSONObject(resultMessage);
                // optString gives the text "null" when pefData is JSON null, and "150" is shown in
                // that case. A missing key gives "", which is shown as is.
                fragment.pefText.setText(json.optString("pefData").equals("null") ? "150" : json.optString("pefData"));
                // Only the exact code "ACT_0000" shows 受控; any other value, including a missing
                // key, shows 没有受控.
                fragment.actText.setText(json.optString("actIndicator").equals("ACT_0000") ? "受控" : "没有受控");
            }catch (JSONException e){
                // A body that cannot be parsed leaves the PEF and ACT views unchanged, and the
                // adapter refresh and dialog dismissal below still run.
                e.printStackTrace();
            }
        }
        // Runs for every type, including types other than 1 and 2.
        fragment.adapter.notifyDataSetChanged();
        // The isShowing check skips a dialog that is already closed.
        if (fragment.progressDialog != null && fragment.progressDialog.isShowing()) {
            fragment.progressDialog.dismiss();
        }
    }
    /**
     * 请求失败
     *
     * @param errorMessage 错误信息
     */
    @Override
    protected void onFailure(String errorMessage, int type) {
        super.onFailure(errorMessage, type);
        if (fragment.progressDialog != null
                && fragment.progressDialog.isShowing()) {
            fragment.progressDialog.dismiss();
        }
    }

}
