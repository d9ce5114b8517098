package com.garvotra.jurenrich.utils.wxapi;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.garvotra.jurenrich.R;

/**
 * A bottom popup offering WeChat friend (R.id.ll_wxpy) or moments (R.id.ll_wxpyq); the clicked
 * view is handed to the listener, which closes the popup.
 */
public class WxSharePopwindow extends PopupWindow {

    public WxSharePopwindow(Activity activity, View.OnClickListener listener) {
        super(LayoutInflater.from(activity).inflate(R.layout.popup_wx_share, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        View content = getContentView();
        content.findViewById(R.id.ll_wxpy).setOnClickListener(listener);
        content.findViewById(R.id.ll_wxpyq).setOnClickListener(listener);
        content.findViewById(R.id.tv_wx_share_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        setOutsideTouchable(true);
    }

    /**
     * Shows the popup at the bottom of the activity's window.
     */
    public void show(Activity activity, View anchor) {
        if (activity.isFinishing()) {
            return;
        }
        showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
    }
}
