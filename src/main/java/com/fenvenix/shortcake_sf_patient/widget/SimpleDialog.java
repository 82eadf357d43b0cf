/*
 * Shows a confirm-and-cancel dialog with a title, a message and an optional text input, sized to
 * 90% of screen width. The constructor only stores the text, filling in defaults for a blank
 * message, confirm label or cancel label. onCreate inflates the layout and applies that text.
 * Button clicks are passed to a ConfirmCallback set through setListener.
 */
package com.fenvenix.shortcake_sf_patient.widget;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.fenvenix.shortcake_sf_patient.R;
import com.fenvenix.shortcake_sf_patient.util.StringUtil;

public class SimpleDialog extends Dialog {

    private String title;
    private String content;
    private EditText inputEdit;
    /**
     * Read only when initView runs, so setInputVisible and setInputType must be called before the
     * dialog is first shown to take effect.
     */
    private boolean inputVisible = false;
    private ConfirmCallback listener;
    private TextView contentView;
    private String confirmText;
    private String cancelText;
    private Context context;
    private int inputType = InputType.TYPE_CLASS_TEXT;
    public SimpleDialog(Context context, String title, String content, String confirmText, String cancelText) {
        super(context, R.style.dlg_priority);
        this.context = context;
        this.title = title;
        // A blank message becomes the empty string. The title is kept as given and is shown only
        // if it is not blank.
        this.content = StringUtil.isBlank(content) ? "" : content;
        this.confirmText = StringUtil.isBlank(confirmText) ? "确认" : confirmText;
        this.cancelText = StringUtil.isBlank(cancelText) ? "取消" : cancelText;
        this.inputVisible = false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    /**
     * 根据设置显示或隐藏编辑框
     */
    private void updateInputVisibility() {
        if (inputVisible) {
            inputEdit.setVisibility(View.VISIBLE);
            // TYPE_CLASS_TEXT is ORed in only when no class is set, e.g. a plain flag value
            // still gets a text class.
            inputEdit.setInputType((inputType & InputType.TYPE_MASK_CLASS) == 0
                    ? inputType | InputType.TYPE_CLASS_TEXT : inputType);
        } else {
            inputEdit.setVisibility(View.GONE);
        }
    }

    @SuppressLint("InflateParams")
    public void initView() {
        View view = LayoutInflater.from(context).inflate(R.layout.widget_simple_dialog, null);
        setContentView(view);
        TextView titleView = (TextView) view.findViewById(R.id.title);
        contentView = (TextView) view.findViewById(R.id.content);
        TextView confirmView = (TextView) view.findViewById(R.id.confirm);
        TextView cancelView = (TextView) view.findViewById(R.id.cancel);
        inputEdit = (EditText) view.findViewById(R.id.content_input);

        // A blank title leaves the title view at whatever visibility the layout gives it.
        if (!StringUtil.isBlank(title)) {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(title);
        }
        contentView.setText(content);
        confirmView.setText(confirmText);
        cancelView.setText(cancelText);

        // Both buttons use the same listener class, which dispatches on view id, so setListener
        // must have been called before either button is clicked.
        confirmView.setOnClickListener(new ButtonClickListener());
        cancelView.setOnClickListener(new ButtonClickListener());

        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        // For example, a 1080-pixel-wide screen gives a 972-pixel dialog; the cast truncates any
        // fraction.
        params.width = (int) (screenWidth * 0.9);// 设置dialog的宽度为屏幕宽度的90%
        window.setAttributes(params);

        updateInputVisibility();
    }

    public void setListener(ConfirmCallback listener) {
        this.listener = listener;
    }

    /**
     * contentView exists only after onCreate, so the dialog must have been shown once before this
     * is called.
     */
    public void setContent(String content) {
        contentView.setText(content);
    }

    public interface ConfirmCallback {
        void onConfirm();

        void onCancel();
    }
    /**
     * Takes InputType flags; updateInputVisibility adds a text class when the value has none.
     */
    public void setInputType(int type) {
        this.inputType = type;
    }

    private class ButtonClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.confirm:
                    listener.onConfirm();
                    break;
                case R.id.cancel:
                    listener.onCancel();
                    break;
            }
        }

    }
    /**
     * inputEdit is null until onCreate, so this also needs the dialog shown first.
     */
    public void setInputText(CharSequence text) {
        inputEdit.setText(text);
    }
    public void setInputVisible(boolean visible) {
        inputVisible = visible;
    }
    /**
     * Null until onCreate.
     */
    public EditText getInputEdit() {
        return inputEdit;
    }
}
