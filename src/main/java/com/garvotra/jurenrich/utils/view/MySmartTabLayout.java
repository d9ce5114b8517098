/*
 * Extends SmartTabLayout so tabs are built from a plain array of titles instead of from a
 * ViewPager's adapter. The library keeps its tab container, tab provider and click listener
 * private, so the constructor pulls them out by reflection, and setTitles adds one equal-width tab
 * per title into that container. Tab clicks go through an inner listener that notifies the
 * library's tab click listener and marks only the clicked tab as selected. setViewPager does
 * nothing, so no pager fills or drives the strip.
 */
package com.garvotra.jurenrich.utils.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ogaclejapan.smarttablayout.SmartTabLayout;

import java.lang.reflect.Field;

public class MySmartTabLayout extends SmartTabLayout {

    private int tabViewLayoutId;
    private int tabViewTextViewId;
    private TabProvider tabProvider;
    private InternalTabClickListener internalTabClickListener;
    private ViewGroup tabStrip;
    private OnTabClickListener onTabClickListener;
    private LayoutInflater inflater;

    public MySmartTabLayout(Context context) {
        this(context, null);
    }

    public MySmartTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MySmartTabLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initField();
        init();
    }

    /**
     * Appends tabs without removing existing ones, so calling it twice doubles the strip. Uses the
     * library's default tab view unless setCustomTabView has installed a TabProvider; a provider
     * whose layout id is -1 yields null and ends in the exception below.
     */
    public void setTitles(String[] titles) {
        for (int i = 0; i < titles.length; ++i) {
            View tabView;
            if (tabProvider == null) {
                tabView = createDefaultTabView(titles[i]);
            } else {
                tabView = tabProvider.createTabView(tabStrip, i, titles);
            }
            if (tabView == null) {
                throw new IllegalStateException("tabiew is null.");
            }
            // The cast needs the tab view to already carry LinearLayout params; width 0 with
            // weight 1 splits the strip evenly, e.g. three tabs each get a third.
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) tabView.getLayoutParams();
            lp.width = 0;
            lp.weight = 1;
            //添加点击事件
            if (internalTabClickListener != null) {
                tabView.setOnClickListener(internalTabClickListener);
            }

            // tabStrip is null only if the reflective lookup in initField failed.
            if (tabStrip != null) {
                tabStrip.addView(tabView);
            }

        }
    }

    private void initField() {
        // Runs after the superclass constructor, so later changes to these superclass fields are
        // not seen, except onTabClickListener, which the click listener reads again.
        tabProvider = (TabProvider) getFiled("tabProvider");
        tabStrip = (ViewGroup) getFiled("tabStrip");
        onTabClickListener = (OnTabClickListener) getFiled("onTabClickListener");
    }

    private void init() {
        if (internalTabClickListener == null) {
            internalTabClickListener = new InternalTabClickListener();
        }
    }

    @Override
    public void setCustomTabView(int layoutResId, int textViewId) {
        // Replaces the super call, so the provider lives only in this class and is used by
        // setTitles.
        this.tabProvider = new TabProvider(getContext(), layoutResId, textViewId);
    }

    @Override
    public void setViewPager(ViewPager viewPager) {

    }

    // Reads a private field of SmartTabLayout by reflection
    private Object getFiled(String filedName) {
        Field filed = null;
        try {
            // Looks the field up on SmartTabLayout itself, because getDeclaredField does not
            // search superclasses.
            Class clz = Class.forName("com.ogaclejapan.smarttablayout.SmartTabLayout");
            filed = clz.getDeclaredField(filedName);
            filed.setAccessible(true);
            return filed.get(this);

        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        // Reached after any of the three lookup failures, so callers get null instead of an
        // exception.
        return null;
    }

    private class InternalTabClickListener implements OnClickListener {
        @Override
        public void onClick(View v) {
            // Re-read on every click so a listener set after construction is still picked up.
            onTabClickListener = (OnTabClickListener) getFiled("onTabClickListener");
            for (int i = 0; i < tabStrip.getChildCount(); i++) {
                if (v == tabStrip.getChildAt(i)) {
                    if (onTabClickListener != null) {
                        onTabClickListener.onTabClicked(i);
                    }
                    tabStrip.getChildAt(i).setSelected(true);
                } else {
                    tabStrip.getChildAt(i).setSelected(false);
                }
            }
        }

    }

    private class TabProvider {

        private TabProvider(Context context, int layoutResId, int textViewId) {
            inflater = LayoutInflater.from(context);
            tabViewLayoutId = layoutResId;
            tabViewTextViewId = textViewId;
        }

        public View createTabView(ViewGroup container, int position, String[] titles) {
            View tabView = null;
            TextView tabTitleView = null;

            if (tabViewLayoutId != -1) {
                tabView = inflater.inflate(tabViewLayoutId, container, false);
            }

            if (tabViewTextViewId != -1 && tabView != null) {
                tabTitleView = (TextView) tabView.findViewById(tabViewTextViewId);
            }

            if (tabTitleView == null && TextView.class.isInstance(tabView)) {
                tabTitleView = (TextView) tabView;
            }

            if (tabTitleView != null) {
                tabTitleView.setText(titles[position]);
            }

            return tabView;
        }
    }

}
