/*
 * Builds a dropdown popup that lists selectable rows and reports the tapped row's label and code
 * to a listener. The constructor inflates the layout and wires one click handler per row, once.
 * show places the popup under an anchor view, and dissmiss and isShowing close it or report
 * whether it is open. Picking a row does not close the popup, so the caller decides whether to
 * call dissmiss from its OnSelectFinish.
 */
package com.garvotra.jurenrich.demo;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.garvotra.jurenrich.R;
import com.garvotra.jurenrich.utils.Utils;

public class ChangeAddressPopupWindow {
    /**
     * Codes passed as the int argument of OnSelectFinish.selectItem, one per row. ADDRESS_RB
     * cannot be delivered while its row is hidden.
     */
    public static final int ADDRESS_ZG = 101;
    public static final int ADDRESS_AZ = 102;
    public static final int ADDRESS_MG = 103;
    public static final int ADDRESS_RB = 104;

    private LinearLayout mLLRb;
    private LinearLayout mLLMg;
    private LinearLayout mLLAz;
    private LinearLayout mLLZg;
    /**
     * Created in the constructor and reused by every show call.
     */
    private PopupWindow mPopupWindow;
    private int pw_height;
    /**
     * Read at click time rather than when the handlers are wired, so a listener set after
     * construction still receives selections. While it is null, clicks do nothing.
     */
    private OnSelectFinish onSelectFinish;
    private Context mContext;

    public ChangeAddressPopupWindow(Context context) {
        this.mContext = context;
        initPopupWindw();
    }


    private void initPopupWindw() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.type_popupwindow, null);
        // The true flag makes the popup focusable, so it takes input and the back key while shown.
        mPopupWindow = new PopupWindow(view, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
        mPopupWindow.setOutsideTouchable(true);
        // An empty ColorDrawable background, together with setOutsideTouchable, lets touches
        // outside the popup dismiss it.
        mPopupWindow.setBackgroundDrawable(new ColorDrawable());
        mPopupWindow.setFocusable(true);
        pw_height = view.getHeight();
        mLLZg = (LinearLayout) view.findViewById(R.id.ll_zg);
        mLLAz = (LinearLayout) view.findViewById(R.id.ll_az);
        mLLMg =  (LinearLayout) view.findViewById(R.id.ll_mg);
        mLLRb = (LinearLayout) view.findViewById(R.id.ll_rb);

        // A GONE row takes no clicks and no space in the wrap-content popup, so its listener below
        // cannot fire while it stays hidden.
        mLLRb.setVisibility(View.GONE);


        mLLZg.setOnClickListener(new View.OnClickListener() {
                                     @Override
                                     public void onClick(View v) {
                                         if (onSelectFinish != null){
                                             // Each row sends its label from string resources
                                             // together with its matching ADDRESS_ code.
                                             onSelectFinish.selectItem(mContext.getString(R.string.zg_project),ADDRESS_ZG);
                                         }
                                     }
                                 }
        );

        mLLAz.setOnClickListener(new View.OnClickListener() {
                                     @Override
                                     public void onClick(View v) {
                                         if (onSelectFinish != null){
                                             onSelectFinish.selectItem(mContext.getString(R.string.az_project),ADDRESS_AZ);
                                         }
                                     }
                                 }
        );

        mLLMg.setOnClickListener(new View.OnClickListener() {
                                     @Override
                                     public void onClick(View v) {
                                         if (onSelectFinish != null){
                                             onSelectFinish.selectItem(mContext.getString(R.string.mg_project),ADDRESS_MG);
                                         }
                                     }
                                 }
        );

        mLLRb.setOnClickListener(new View.OnClickListener() {
                                     @Override
                                     public void onClick(View v) {
                                         if (onSelectFinish != null){
                                             onSelectFinish.selectItem(mContext.getString(R.string.rb_project),ADDRESS_RB);
                                         }
                                     }
                                 }
        );
    }

    public void show(View anchor){
        View viewTemp = mPopupWindow.getContentView();
        // Measuring with zero specs (UNSPECIFIED) gives the content's natural size before it has
        // ever been laid out, so getMeasuredWidth is usable on the first show.
        viewTemp.measure(0, 0);
        int width = viewTemp.getMeasuredWidth();
        //下拉的View的宽
        int xOffset = (anchor.getWidth() - width) / 2 - Utils.dp2Px(mContext,38);//xoff,yoff基于anchor的左下角进行偏移。
        mPopupWindow.showAsDropDown(anchor, xOffset,0);
    }

    public void dissmiss(){
        // Calling this while the popup is hidden does nothing.
        if (mPopupWindow != null && mPopupWindow.isShowing()){
            mPopupWindow.dismiss();
        }
    }

    public boolean isShowing(){
        return mPopupWindow != null ? mPopupWindow.isShowing() : false;
    }

    public static final String CN = "CNY";
    public static final String US = "USD";
    public static final String AUS = "AUD";
    public static final String JP = "JPY";

    public interface OnSelectFinish{
        /**
         * desc is the row label, and the int receives one of the ADDRESS_ codes.
         */
        public void selectItem(String desc, int currency);
    }

    public void setOnSelectFinish(OnSelectFinish onSelectFinish) {
        this.onSelectFinish = onSelectFinish;
    }
}
