/*
 * Draws a row of page dots for a ViewPager, one ImageView per page, with the selected drawable on
 * the current page's dot and the normal drawable on the rest. init reads margins, paddings and
 * both drawables from XML attributes and starts with a single selected dot. setupWithViewPager
 * registers this view as the pager's page listener and grows or shrinks the dot list to the
 * adapter's count. onPageSelected then moves the highlight, and prePostion remembers which dot
 * holds it.
 */
package com.garvotra.jurenrich.utils.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.garvotra.jurenrich.R;

import java.util.ArrayList;
import java.util.List;

public class CircleIndicator extends LinearLayout implements ViewPager.OnPageChangeListener {
    private int mCount = 1;

    private float mCircleMarginLeft;
    private float mCircleMarginRight;
    private float mCirclePaddingLeft;
    private float mCirclePaddingRight;

    private int mNormalRes;
    private int mSelectedRes;
    private int prePostion;

    /**
     * Dots in display order; index i matches pager page i, and the list mirrors this layout's
     * children.
     */
    private List<ImageView> imageViews;

    public CircleIndicator(Context context) {
        super(context);
        init(null);
    }

    public CircleIndicator(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public CircleIndicator(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.CircleIndicator);
        mCircleMarginLeft = typedArray.getDimension(R.styleable.CircleIndicator_ci_margin_left, 0);
        mCircleMarginRight = typedArray.getDimension(R.styleable.CircleIndicator_ci_margin_right, 0);
        mCirclePaddingLeft = typedArray.getDimension(R.styleable.CircleIndicator_ci_padding_left, 0);
        mCirclePaddingRight = typedArray.getDimension(R.styleable.CircleIndicator_ci_padding_right, 0);

        mNormalRes = typedArray.getResourceId(R.styleable.CircleIndicator_ci_res_normal, 0);
        mSelectedRes = typedArray.getResourceId(R.styleable.CircleIndicator_ci_res_selected, 0);
        imageViews = new ArrayList<>();

        setOrientation(HORIZONTAL);
        addViewToList();
        // The one dot created above stands for page 0, so it starts highlighted while prePostion
        // is still 0.
        imageViews.get(0).setImageResource(mSelectedRes);
    }

    private ImageView addViewToList() {
        ImageView iv = new ImageView(getContext());
        imageViews.add(iv);
        addView(iv);
        // addView has already given the child LinearLayout params, so they can be cast and edited
        // in place.
        LayoutParams params = (LayoutParams) iv.getLayoutParams();
        params.width = LayoutParams.WRAP_CONTENT;
        params.height = LayoutParams.WRAP_CONTENT;
        // Dimensions are truncated to whole pixels, e.g. 7.5px becomes 7.
        params.leftMargin = (int) mCircleMarginLeft;
        params.rightMargin = (int) mCircleMarginRight;
        iv.setLayoutParams(params);
        iv.setPadding((int) mCirclePaddingLeft, 0, (int) mCirclePaddingRight, 0);
        iv.setImageResource(mNormalRes);
        return iv;
    }

    public void setupWithViewPager(ViewPager viewPager) {

        // Removing first keeps repeated calls from registering this listener twice.
        viewPager.removeOnPageChangeListener(this);
        viewPager.addOnPageChangeListener(this);

        // Requires the pager to have an adapter already.
        mCount = viewPager.getAdapter().getCount();

        if (imageViews.size() > mCount) {
            int del = imageViews.size() - mCount;
            // Dots are dropped from the end, e.g. 5 dots and a 2-page adapter remove indices 4, 3
            // and 2.
            for (int i = 0; i < del; i++) {
                ImageView iv = imageViews.get(imageViews.size() - 1);
                imageViews.remove(iv);
                removeView(iv);
            }
            // The selected dot may be among those removed.
            if (prePostion >= mCount) {
                prePostion = 0;
            }
        } else {
            if (imageViews.size() < mCount) {
                int add = mCount - imageViews.size();
                // New dots are appended showing the normal drawable.
                for (int i = 0; i < add; i++) {
                    addViewToList();
                }
            }
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        ImageView curIv = imageViews.get(position);
        ImageView preIv = imageViews.get(prePostion);
        curIv.setImageResource(mSelectedRes);
        // Without this check, reselecting the same page (e.g. prePostion 2, position 2) would undo
        // the highlight just set.
        if (preIv != curIv) {
            preIv.setImageResource(mNormalRes);
        }
        prePostion = position;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

}
