/*
 * Dispatches clicks on UserInfoActivity's views by view id, either opening another screen or
 * showing a dialog owned by the activity. The sex, phone and address branches also store activity
 * fields or pass on the current address and coordinates. Results from screens started for a result
 * return to the activity; the address screen uses request code 413.
 */
package com.fenvenix.shortcake_sf_patient.ui.user;

import android.content.Intent;
import android.text.InputType;
import android.view.View;

import com.fenvenix.shortcake_sf_patient.R;
import com.fenvenix.shortcake_sf_patient.util.StringUtil;
import com.fenvenix.shortcake_sf_patient.widget.SimpleDialog;

class UserInfoClickListener implements View.OnClickListener {

    final UserInfoActivity activity;

    UserInfoClickListener(UserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.common_back:
                activity.finish();
                break;
            case R.id.user_info_photo_rl:
                activity.showPhotoChoiceDialog();
                break;
            case R.id.user_info_sex:
                // The shown dialog is kept in activity.dialog, which SexSelectClickListener
                // dismisses when the current sex is picked again.
                activity.showSexDialog();
                activity.dialog = activity.dialogBuilder.show();
                break;
            case R.id.user_phone:
                // The password dialog is built once and reused, with the activity as its listener,
                // so the entered password is handled there.
                if (activity.passwordDialog == null) {
                    activity.passwordDialog = new SimpleDialog(activity.context,
                            null,
                            "为确保您的账号安全，请输入密码：",
                            "确认", "取消");
                    activity.passwordDialog.setCancelable(false);
                    activity.passwordDialog.setInputVisible(true);
                    activity.passwordDialog.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    activity.passwordDialog.setListener(activity);
                }
                activity.passwordDialog.show();
                break;

            case R.id.user_info_birthday:
                activity.createDatePickerDialog(activity.birthdayView, 1);
                break;
            case R.id.user_info_address:
                Intent intent = new Intent(activity, UserLocationMapActivity.class);
                intent.putExtra("address", activity.addressView.getText().toString());
                // Coordinates are sent only when userInfo is loaded; otherwise the map screen
                // receives just the address text.
                if (activity.userInfo != null) {
                    double la = activity.userInfo.getLatitude();
                    double lo = activity.userInfo.getLongitude();
                    intent.putExtra("latitude", la);
                    intent.putExtra("longitude", lo);
                }
                activity.startActivityForResult(intent, 413);
                break;
            case R.id.user_binding_hint:
                // The hint's tag holds the card number: binding is offered when it is empty and
                // unbinding otherwise. A view whose tag is null would throw here.
                if (StringUtil.isEmpty(activity.bindingHintView.getTag().toString())) {
                    Intent it = new Intent(activity, UserCardNoBindingActivity.class);
                    activity.startActivity(it);
                } else {
                    activity.unbindDialog.show();
                }
                break;
            case R.id.user_info_name:
                activity.startActivity(new Intent(activity, UserInfoNameActivity.class));
                break;
            case R.id.reside_Tv:
                activity.startActivity(new Intent(activity, UserInfoCommunityActivity.class));
                break;
            default:
                break;
        }
    }
}
