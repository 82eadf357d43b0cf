/*
 * Lists a user's family relations in a SwipeListView; each row shows a name with an inactive
 * marker, a zone, a Base64 avatar and a set of action buttons. Each button gets a small listener
 * that holds the row position and calls back into dispatchAction, which opens the matching screen,
 * builds a web link for reservations or visit records, or asks UserInfoService to delete the
 * relation. Avatars are decoded synchronously inside getView.
 */
package com.fenvenix.shortcake_sf_patient.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.fenvenix.shortcake_sf_patient.BrowserActivity;
import com.fenvenix.shortcake_sf_patient.R;
import com.fenvenix.shortcake_sf_patient.SysApplication;
import com.fenvenix.shortcake_sf_patient.service.UserInfoService;
import com.fenvenix.shortcake_sf_patient.ui.healthy.NewHealthySelfMonitorActivity;
import com.fenvenix.shortcake_sf_patient.ui.healthy.UIHealthyManageActivity;
import com.fenvenix.shortcake_sf_patient.util.Base64Coder;
import com.fenvenix.shortcake_sf_patient.util.DesEncryptUtil;
import com.fenvenix.shortcake_sf_patient.util.PrefsUtil;
import com.fenvenix.shortcake_sf_patient.util.StringUtil;
import com.fenvenix.shortcake_sf_patient.viewbean.FamilyRelationBean;
import com.fenvenix.shortcake_sf_patient.widget.SwipeListView;

import java.util.List;

public class FamilyRelationAdapter extends BaseAdapter {

    /**
     * Must be set through setData before the list asks for a count, because getCount calls size on
     * it without a null check.
     */
    private List<FamilyRelationBean> data;

    private Context context;

    private LayoutInflater inflater;

    private SwipeListView listView;

    private UserInfoService service;

    /**
     * 构造器
     *
     * @param context context
     */
    public FamilyRelationAdapter(Context context, UserInfoService service,SwipeListView listView) {
        this.context = context;
        inflater = LayoutInflater.from(context);

        this.listView = listView;
        this.service = service;
    }

    /**
     * 设置展示数据
     *
     * @param data data
     */
    public void setData(List<FamilyRelationBean> data) {
        this.data = data;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint({"ViewHolder", "InflateParams"})
    @Override
    public View getView(final int position, View contentView, ViewGroup parent) {
        ViewHolder holder;
        if (contentView == null) {
            holder = new ViewHolder();
            contentView = inflater.inflate(R.layout.adapter_family_relationship_item,
                    null);
            holder.nameText = (TextView) contentView.findViewById(R.id.id_text);
            holder.zoneText = (TextView) contentView.findViewById(R.id.zone_text);
            holder.avatar = (ImageView) contentView.findViewById(R.id.avatar);
            contentView.setTag(holder);
        } else {
            holder = (ViewHolder) contentView.getTag();
        }

        // Listeners are rebuilt on every bind, not only at inflation, because a recycled view has
        // to point at its new position; a view moved from row 2 to row 7 gets listeners that hold
        // 7.
        contentView.findViewById(R.id.tv_health_manage).setOnClickListener(new HealthManageClickListener(this,position));
        contentView.findViewById(R.id.tv_health_file).setOnClickListener(new HealthFileClickListener(this,position));
        // When the stored city code equals "195", the health-project button is hidden and the
        // reservation button is relabelled; for any other code the project button gets its
        // listener.
        String cityCode = (String) PrefsUtil.get(context, "MY_BAIDU_CITY_CODE", "");
        if ("195".equals(cityCode)) {
            contentView.findViewById(R.id.tv_health_project).setVisibility(View.GONE);
            ((TextView) contentView.findViewById(R.id.tv_reser)).setText("预约挂号");
        } else {
            contentView.findViewById(R.id.tv_health_project).setOnClickListener(new HealthProjectClickListener(this,position));
        }
        contentView.findViewById(R.id.tv_reser).setOnClickListener(new ReserveClickListener(this,position));
        contentView.findViewById(R.id.id_remove).setOnClickListener(new RemoveClickListener(this,position));

        // A user named A whose activity flag is blank or "0" shows as "A (未激活)"; any other flag
        // shows just "A".
        StringBuffer sb = new StringBuffer();
        if (!StringUtil.isBlank(data.get(position).getUserName())) {
            sb.append(data.get(position).getUserName());
        }
        if (StringUtil.isBlank(data.get(position).getActivityFlag())
                || "0".equals(data.get(position).getActivityFlag())) {
            sb.append(" (").append("未激活").append(")");
        }
        holder.nameText.setText(sb);
        if (!StringUtil.isBlank(data.get(position).getZoneName())) {
            holder.zoneText.setText(data.get(position).getZoneName());
        }
        // The photo field holds Base64 image bytes that are decoded into a bitmap; bytes
        // BitmapFactory cannot decode give a null bitmap and an empty avatar, and a blank field
        // shows nophoto.
        if (!StringUtil.isBlank(data.get(position).getPhoto())) {
            byte[] b = Base64Coder.decodeIgnoringWhitespace(data.get(
                    position).getPhoto());
            Bitmap bm = BitmapFactory.decodeByteArray(b, 0, b.length);
            holder.avatar.setImageBitmap(bm);
        } else {
            holder.avatar.setImageResource(R.drawable.nophoto);
        }
        return contentView;
    }

    /**
     * Package-private so the listener classes in this package can call it; id selects the action,
     * and position is read against data at click time.
     */
    final void dispatchAction(int id,int position) {
        switch (id) {
            case R.id.tv_health_manage:
                Intent intent = new Intent(context,NewHealthySelfMonitorActivity.class);
                intent.putExtra("userId",data.get(position).getUserId());
                context.startActivity(intent);
                break;
            // The health-project screen needs a user id; a blank id shows a toast and starts
            // nothing.
            case R.id.tv_health_project:
                Intent mIntent = new Intent(context,UIHealthyManageActivity.class);
                if (StringUtil.isBlank(data.get(position).getUserId())) {
                    Toast.makeText(context,"用户信息错误",Toast.LENGTH_SHORT).show();
                    break;
                }
                mIntent.putExtra("healthyManagerUserid",data.get(position).getUserId());
                context.startActivity(mIntent);
                break;
            case R.id.tv_health_file:
                openConsultRecord(position);
                break;
            case R.id.tv_reser:
                openReservation(data.get(position));
                break;
            case R.id.id_remove:
                // Deletion is left to UserInfoService, which receives the relation id and the row
                // position; this adapter does not remove the row itself.
                service.deleteRelation(data.get(position).getRelationId(),position);
                break;
            default:
                break;
        }
    }

    /**
     * Opens the reservation page in BrowserActivity; a null bean or a blank card number only shows
     * a toast. Otherwise a quoted key-value string is built from the 3DES-decrypted card and
     * identity numbers, the Base64-encoded user name, and the login name and user name from
     * SysApplication, in the form
     * {'type':'resePersonal';'pationCardNo':'…';'pationName':'…';'pationIdNo':'…';'phoneNo':'…';'userId':'…';
     * and StringUtil.buildWebUrl then combines that string with the stored card number and the
     * zone code.
     */
    private void openReservation(FamilyRelationBean bean) {

        Intent intent = new Intent(context, BrowserActivity.class);
        if (bean != null) {
            if (StringUtil.isBlank(bean.getCardNo())) {
                Toast.makeText(context, "未绑定市民健康卡号",
                        Toast.LENGTH_SHORT).show();
            } else {
                StringBuffer sb = new StringBuffer();
                try {
                    sb.append("{'type':'").append("resePersonal").append("';");
                    sb.append("'pationCardNo':'").append(
                            DesEncryptUtil.decrypt3Des(
                            bean.getCardNo(),
                            "SSID_KEY_PLACEHOLDER", "SSID_IV_PLACEHOLDER"));
                    sb.append("';'pationName':'").append(
                            Base64Coder.encodeString(bean.getUserName()));
                    sb.append("';'pationIdNo':'").append(
                            DesEncryptUtil.decrypt3Des(bean.getIdentityNo(),
                            "YOUR_DES_KEY", "YOUR_DES_IV"));
                    sb.append("';'phoneNo':'").append(SysApplication.getInstance().getLoginName());
                    sb.append("';'userId':'").append(SysApplication.getInstance().getUsername());
                    sb.append("';");
                }catch (Exception e){
                    e.printStackTrace();
                    Toast.makeText(context, "用户信息错误",
                            Toast.LENGTH_SHORT).show();
                }
                String url = StringUtil.buildWebUrl(context,
                        "resePersonal", bean.getCardNo(), sb.toString(), null, bean.getZoneCode());

                intent.putExtra("title", "预约");
                intent.putExtra("url", url);
                context.startActivity(intent);
            }
        } else {
            Toast.makeText(context, "用户信息未找到",
                    Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Opens the visit-record page with the same null and blank-card checks as openReservation, but
     * passes the "consultInfo" type and no extra string to buildWebUrl.
     */
    private void openConsultRecord(int position) {
        FamilyRelationBean bean = data.get(position);

        Intent intent = new Intent(context, BrowserActivity.class);
        if (bean != null) {
            if (StringUtil.isBlank(bean.getCardNo())) {
                Toast.makeText(context, "未绑定市民健康卡号",
                        Toast.LENGTH_SHORT).show();
            } else {
                String url = StringUtil.buildWebUrl(context,
                        "consultInfo", bean.getCardNo(), null, null, bean.getZoneCode());

                intent.putExtra("title", "就诊记录");
                intent.putExtra("url", url);
                context.startActivity(intent);
            }
        } else {
            Toast.makeText(context, "用户信息未找到",
                    Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Builds a query of the form ?idNo=X&cardNo=Y&visitFlag=H, with each value passed through
     * StringUtil.toStringOrEmpty.
     */
    private String buildQuery(int position) {
        StringBuilder sb = new StringBuilder();
        sb.append("?idNo=");
        sb.append(StringUtil.toStringOrEmpty(data.get(position).getIdentityNo()));
        sb.append("&cardNo=");
        sb.append(StringUtil.toStringOrEmpty(data.get(position).getCardNo()));
        sb.append("&visitFlag=H");
        return sb.toString();
    }

    /**
     * Holds only the three views that change per row; getView looks up the buttons again on each
     * bind.
     */
    private class ViewHolder {
        TextView nameText;

        TextView zoneText;

        ImageView avatar;
    }

}
