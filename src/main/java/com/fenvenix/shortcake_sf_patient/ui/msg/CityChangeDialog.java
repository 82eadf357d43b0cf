/*
 * Shows a full-width dialog near the top of the screen with a grid of cities, and reports the
 * chosen city to a pick listener. The constructor styles the window before any content exists.
 * onCreate then inflates the layout, binds an empty adapter and asks the city service for the
 * list. The service answers through onCitiesLoaded, which fills the adapter. A grid tap is handled
 * by CityItemClickListener, which reads the adapter and listener fields directly, so both must
 * stay package-visible.
 */
package com.fenvenix.shortcake_sf_patient.ui.msg;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Window;
import android.view.WindowManager;
import android.widget.GridView;

import com.fenvenix.shortcake_sf_patient.R;
import com.fenvenix.shortcake_sf_patient.adapter.CityChangeGridAdapter;
import com.fenvenix.shortcake_sf_patient.service.CityService;
import com.fenvenix.shortcake_sf_patient.util.AppUtil;
import com.fenvenix.shortcake_sf_patient.viewbean.CityBean;

import java.util.List;

public class CityChangeDialog extends Dialog implements MsgCallbacks.CityListCallback {
    private String provinceName;
    private String cityName;


    /**
     * Holds the loaded cities; CityItemClickListener indexes its list by the tapped grid position.
     */
    CityChangeGridAdapter cityAdapter;
    private CityService cityService;
    private GridView gridView;
    /**
     * Receives the picked city; it is set once in the constructor.
     */
    ChatAllHistoryFragment.CityPickListener listener;

    private Context context;

    /**
     * 构造函数
     *
     * @param context 上下文环境
     */
    public CityChangeDialog(Context context, String provinceName, String cityName, ChatAllHistoryFragment.CityPickListener pickListener)
    {
        super(context);
        this.context = context;
        this.cityService = new CityService(context);
        this.provinceName = provinceName;
        this.cityName = cityName;
        this.listener = pickListener;
        // 设置Window的样式
        this.initWindow();

    }

    /**
     * 初始化Dialog窗口
     */
    private void initWindow()
    {
        // 设置dialog无标题
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 设置该dialog可以在back按钮时取消
        this.setCancelable(true);
        // 设置该dialog window

        Window dialogWindow = this.getWindow();

        WindowManager.LayoutParams lp = dialogWindow.getAttributes();

        // Places the dialog 40 dp below the top edge, converted to pixels for this screen's
        // density; with TOP gravity, y is measured from the top.
        lp.y = AppUtil.dip2px(context, 40.0F);

        dialogWindow.setGravity(Gravity.TOP | Gravity.FILL_HORIZONTAL);

        // 设置窗口位置
        dialogWindow.setAttributes(lp);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // 初始化View
        this.initContentView();

        // 初始化适配器
        this.initAdapter();

        // 初始化监听器
        this.initListeners();
    }

    public void initAdapter()
    {
        this.cityAdapter = new CityChangeGridAdapter(this.getContext());

        this.gridView.setAdapter(cityAdapter);
        // Starts the lookup with this dialog as callback; the grid stays empty until
        // onCitiesLoaded runs.
        cityService.getCities(this);
    }

    public void initContentView()
    {
        // 加载布局

        this.setContentView(LayoutInflater.from(this.context).inflate(R.layout.dialog_city_change, null));

        // 取得控件
        this.gridView = (GridView) this.findViewById(R.id.gridview_citys);
    }

    /**
     * 初始化监听器
     */
    private void initListeners()
    {
        this.gridView.setOnItemClickListener(new CityItemClickListener(this));
    }

    /**
     * Success and failure carry no data and the dialog ignores both, so a failed lookup leaves the
     * grid empty.
     */
    @Override
    public void onSuccess() {

    }

    @Override
    public void onFailure() {

    }

    @Override
    public void onCitiesLoaded(List<CityBean> list) {

        this.cityAdapter.setCities(list);
        // Needed so the grid redraws with the new list.
        this.cityAdapter.notifyDataSetChanged();
    }
}
