/*
 * Shows a drop-down menu of four location rows and reports which one the user taps. The
 * constructor inflates the layout and wires a click listener to each row; show() measures the
 * content and anchors it below a given view, centred and then shifted left. Selections go out
 * through the OnSelectFinish callback, which must be set with setOnSelectFinish before taps are
 * reported. Tapping a row does not close the window, so the caller closes it with dissmiss().
 */
package com.garvotra.jurenrich.utils.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.garvotra.jurenrich.R;
import com.garvotra.jurenrich.utils.Utils;

public class ChangeAddressPopupWindow {
    /**
     * Codes passed as the second argument of OnSelectFinish.selectItem, one per row.
     */
    public static final int ADDRESS_ZG = 101;
    public static final int ADDRESS_AZ = 102;
    public static final int ADDRESS_MG = 103;
    public static final int ADDRESS_RB = 104;
    public static final String JP = "JPY";
    public static final String AUS = "AUD";
    public static final String CN = "CNY";
    public static final String US = "USD";
    private PopupWindow mPopupWindow;
    private Context mContext;
    private OnSelectFinish onSelectFinish;
    private LinearLayout mLLZg, mLLAz, mLLMg, mLLRb;
    private int pw_height;

    public ChangeAddressPopupWindow(Context context) {
        this.mContext = context;
        initPopupWindw();
    }

    private void initPopupWindw() {

        LayoutInflater layoutInflater = LayoutInflater.from(mContext);
        // 加载布局
        View view = layoutInflater.inflate(R.layout.type_popupwindow, null);
        // The final true makes the window focusable, so it takes key events such as Back while
        // open.
        mPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopupWindow.setOutsideTouchable(true);
        // A background drawable is set so that touches outside the window can dismiss it on
        // platform versions that ignore setOutsideTouchable without one.
        mPopupWindow.setBackgroundDrawable(new ColorDrawable());
        mPopupWindow.setFocusable(true);
        pw_height = view.getHeight();
        mLLZg = (LinearLayout) view.findViewById(R.id.ll_zg);
        mLLAz = (LinearLayout) view.findViewById(R.id.ll_az);
        mLLMg = (LinearLayout) view.findViewById(R.id.ll_mg);
        mLLRb = (LinearLayout) view.findViewById(R.id.ll_rb);

        mLLZg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps before a listener is registered are ignored; the name comes from a
                // localized string resource and the code is ADDRESS_ZG.
                if (onSelectFinish != null) {
                    onSelectFinish.selectItem(mContext.getString(R.string.zg_project), ADDRESS_ZG);
                }
            }
        });
        mLLAz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onSelectFinish != null) {
                    onSelectFinish.selectItem(mContext.getString(R.string.az_project), ADDRESS_AZ);
                }
            }
        });

        mLLMg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onSelectFinish != null) {
                    onSelectFinish.selectItem(mContext.getString(R.string.mg_project), ADDRESS_MG);
                }
            }
        });

        mLLRb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onSelectFinish != null) {
                    onSelectFinish.selectItem(mContext.getString(R.string.rb_project), ADDRESS_RB);
                }
            }
        });

    }

    /**
     * 显示popupWindow
     *
     * @param parent
     */
    public void show(View parent) {

        View viewTemp = mPopupWindow.getContentView();
        // The content has not been laid out yet, so it is measured with unspecified specs (0) to
        // get its natural width.
        viewTemp.measure(0, 0);
        int width = viewTemp.getMeasuredWidth();

        // Centres the popup under the anchor, then moves it 38dp to the left; e.g. anchor 400px,
        // popup 200px and 76px for 38dp give (400 - 200) / 2 - 76 = 24.
        int xOffset = (parent.getWidth() - width) / 2  - Utils.dp2Px(mContext, 38);

        mPopupWindow.showAsDropDown(parent, xOffset, 0);
    }

    public void dissmiss() {
        // Does nothing when the window is already hidden.
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
    }

    public boolean isShowing() {
        return mPopupWindow != null ? mPopupWindow.isShowing() : false;
    }

    public void setOnSelectFinish(OnSelectFinish onSelectFinish) {
        this.onSelectFinish = onSelectFinish;
    }

    /**
     * Implemented by the caller to receive the chosen row's display name and its ADDRESS_* code.
     */
    public interface OnSelectFinish {

        /**
         * 选中回调
         *
         * @param name    地点名
         * @param address 地点
         */
        void selectItem(String name, int address);
    }
}
