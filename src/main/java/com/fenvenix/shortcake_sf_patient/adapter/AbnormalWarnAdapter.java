/*
 * Fills a ListView with patient rows that show either a blood-pressure pair or one glucose
 * reading, each coloured by its indicator code, plus name, a sex and age tag, time, an unread mark
 * and an avatar. The adapter also listens to the list's scrolling. onScroll records the visible
 * window, and when scrolling comes to rest, preloadImages asks the shared ImageDownLoader for each
 * visible patient's avatar. It finds the target ImageView through the patient id that getView
 * stored as that view's tag. Any scroll state other than idle calls cancelLoading.
 */
package com.fenvenix.shortcake_sf_patient.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.fenvenix.shortcake_sf_patient.R;
import com.fenvenix.shortcake_sf_patient.common.ApiUrls;
import com.fenvenix.shortcake_sf_patient.util.AppUtil;
import com.fenvenix.shortcake_sf_patient.util.ImageDownLoader;
import com.fenvenix.shortcake_sf_patient.util.StringUtil;
import com.fenvenix.shortcake_sf_patient.viewbean.PatientAbnormalWarnBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 血糖和血压监测
 */
public class AbnormalWarnAdapter extends BaseAdapter implements AbsListView.OnScrollListener {
    private LayoutInflater inflater;
    private List<PatientAbnormalWarnBean> items;
    /**
     * Shared loader used by preloadImages and cancelLoading; getView builds a separate loader for
     * each row it binds.
     */
    private ImageDownLoader imageLoader;
    /**
     * Package-private so WarnAvatarCallback can reach the resources for its no-photo fallback.
     */
    Context context;
    /**
     * Visible window from the latest onScroll call, kept so onScrollStateChanged can preload it
     * once scrolling stops.
     */
    private int firstVisible;
    private int visibleCount;
    /**
     * List searched with findViewWithTag to find the avatar view for each preloaded patient.
     */
    private ListView listView;

    public AbnormalWarnAdapter(Context activity, ListView listView) {
        super();
        this.context = activity;
        this.inflater = LayoutInflater.from(context);
        imageLoader = new ImageDownLoader(context);
        this.listView = listView;
    }

    /**
     * 刷新listview
     *
     * @param list
     */
    public void updateData(List<PatientAbnormalWarnBean> list) {
        // A null list keeps the current items, but the list is still told to redraw.
        if (list != null) {
            setItems(list);
        }
        notifyDataSetChanged();
    }

    public void setItems(List<PatientAbnormalWarnBean> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        // Lazily swaps a null list for an empty one, so before the first setItems the list shows
        // zero rows and later calls can read items safely.
        if (items == null) {
            items = new ArrayList<PatientAbnormalWarnBean>();
        }
        return this.items.size();
    }

    @Override
    public Object getItem(int position) {
        return this.items.get(position);
    }

    @Override
    public long getItemId(int pos) {
        return pos;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        AbnormalWarnViewHolder holder;
        // Inflates and looks up child views only for a new row; a recycled row brings its holder
        // back through the tag.
        if (view == null) {
            view = inflater.inflate(R.layout.warns_patient_abnormal_row, null);
            holder = new AbnormalWarnViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (AbnormalWarnViewHolder) view.getTag();
        }

        PatientAbnormalWarnBean bean = items.get(position);

        /**
         * 病人名字
         */
        holder.name.setText(bean.getPatientName());

        /**
         * 病人--监测数据
         */
        if(bean.getMonitorType() != null){
            // Type "1" shows the blood-pressure pair and "2" shows glucose; any other value
            // changes the visibility of neither layout.
            switch (bean.getMonitorType()){
                case "1":
                    holder.bpLayout.setVisibility(View.VISIBLE);
                    holder.gluLayout.setVisibility(View.GONE);

                    // The whole value string is styled with the colour for its own indicator, at
                    // 14sp converted to pixels.
                    SpannableStringBuilder bpu = StringUtil.buildStyledText(bean.getBpu(), 0, bean.getBpu().length(),
                            StringUtil.colorForStatus(context, bean.getbPUIndicator()), AppUtil.spToPx(context, 14.0F));
                    SpannableStringBuilder bpd = StringUtil.buildStyledText(bean.getBpd(), 0, bean.getBpd().length(),
                            StringUtil.colorForStatus(context, bean.getbPDIndicator()), AppUtil.spToPx(context, 14.0F));

                    holder.bpu.setText(bpu);
                    holder.bpd.setText(bpd);
                    break;

                case "2":
                    holder.gluLayout.setVisibility(View.VISIBLE);
                    holder.bpLayout.setVisibility(View.GONE);

                    // The fasting reading wins when it is not blank; otherwise the postprandial
                    // reading and its after-indicator are used. For example, fasting "" and
                    // postprandial "7.8" display " 7.8 " in the colour for the after-indicator.
                    String glu = bean.getFastingGlu();
                    String beforeIndicator = "";
                    if(!StringUtil.isBlank(glu)){
                        beforeIndicator = bean.getBeforeIndicator();
                    }else {
                        glu = bean.getPostprandialGlu();
                        beforeIndicator = bean.getAfterIndicator();
                    }
                    glu = " "+glu+" ";
                    SpannableStringBuilder fastingGlu = StringUtil.buildStyledText(glu, 0, glu.length(),
                            StringUtil.colorForStatus(context, beforeIndicator), AppUtil.spToPx(context, 14.0F));
                    holder.fastingGlu.setText(fastingGlu);
                    holder.fastingGlu.setTextColor(StringUtil.colorForStatus(context, glu));
                    break;
            }
        }

        /**
         * 是否已读
         */
        if(bean.getIsRead().equals("0")){
            holder.unreadTip.setVisibility(View.VISIBLE);
        } else{
            holder.unreadTip.setVisibility(View.GONE);
        }


        /**
         * 最后联系时间
         */
        holder.msgTime.setText(bean.getMsgTime());

        /**
         * 患者tag(性别，年龄)
         */
        String sex = ((StringUtil.isBlank(bean.getSex())) ? ""
                : bean.getSex());
        // Tag example: sex "男" and age "30" give "(男 30岁)"; sex alone gives "(男 )"; both blank
        // give "".
        String age = (StringUtil.isBlank(bean.getAge())) ? ""
                : (bean.getAge() + "岁");
        String tag = (StringUtil.isBlank(bean.getSex())
                && StringUtil.isBlank(bean.getAge())) ? "" : "(" + sex
                + " " + age + ")";
        holder.tag.setText(tag);

        /**
         * 患者头像
         */
        ImageDownLoader imageDownLoader = new ImageDownLoader(context);
        Bitmap bitmap = imageDownLoader.getBitmap(bean.getPatientId());
        holder.avatar.setImageBitmap(bitmap);
        holder.avatar.setTag(bean.getPatientId());

        view.setTag(holder);
        return view;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int state) {
        // At rest, loads avatars for the window recorded by onScroll; any other state shuts the
        // shared loader down.
        if (state == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            preloadImages(firstVisible, visibleCount);
        } else {
            cancelLoading();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        firstVisible = firstVisibleItem;
        visibleCount = visibleItemCount;
        // Handles the top of the list straight away, without waiting for a scroll to come to rest.
        if (firstVisible == 0 && visibleItemCount > 0) {
            preloadImages(firstVisible, visibleCount);
        }
    }

    /**
     * Walks positions first through first+count-1, for example 3 through 6 when first=3 and
     * count=4. It skips positions past the end and null entries. The avatar view may be null when
     * no visible view carries that tag.
     */
    private void preloadImages(int first, int count) {
        for (int i = first; i < first + count; i++) {
            if (i >= items.size() || items.get(i) == null)
                continue;

            String url = ApiUrls.friendPicUrl(items.get(i)
                    .getPatientId());
            ImageView avatar = (ImageView) listView.findViewWithTag(items
                    .get(i).getPatientId());
            imageLoader.loadImage(url,items.get(i).getPatientId(),
                    new WarnAvatarCallback(this, avatar));
        }
    }

    public void cancelLoading() {
        // Delegates to shutdown on the shared loader, the same one preloadImages uses.
        imageLoader.shutdown();
    }

    /**
     * Caches the child views of one row; it is stored as the row's tag so a recycled row skips
     * findViewById.
     */
    private static class AbnormalWarnViewHolder {
        public ImageView avatar;

        public ImageView unreadTip;
        /**
         * 昵称
         */
        public TextView name;

        public TextView tag;
        /**
         * 最近的一条消息的时间
         */
        public TextView msgTime;

        public TextView fastingGlu;
        public TextView bpu;
        public TextView bpd;
        public LinearLayout gluLayout;
        public LinearLayout bpLayout;

        public AbnormalWarnViewHolder(View view) {
            this.avatar = (ImageView) view.findViewById(R.id.avatar);
            this.unreadTip = (ImageView) view
                    .findViewById(R.id.unread_msg_tip);
            this.name = (TextView) view.findViewById(R.id.name);
            this.tag = (TextView) view.findViewById(R.id.tag);
            this.msgTime = (TextView) view.findViewById(R.id.msg_time);
            
            this.fastingGlu = (TextView) view.findViewById(R.id.fasting_glu);
            this.bpu = (TextView) view.findViewById(R.id.bpu);
            this.bpd = (TextView) view.findViewById(R.id.bpd);
            
            this.gluLayout = (LinearLayout) view.findViewById(R.id.ll_glu);
            this.bpLayout = (LinearLayout) view.findViewById(R.id.ll_blood_pressure);
        }
    }
}
