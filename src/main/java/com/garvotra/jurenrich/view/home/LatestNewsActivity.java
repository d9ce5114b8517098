/*
 * Hosts three news tabs in one container. A tab click creates its fragment the first time, hands
 * it to FragmentController under a tag ending in A, B or C, then calls switchTop to mark that
 * tab's icon and label as selected. The lists built in initView tie index 0, 1 and 2 to the
 * dynamic, poster and point-of-view tabs, so the index passed to switchTop must follow that order.
 * The first tab is shown at startup, and the back label finishes the activity.
 */
package com.garvotra.jurenrich.view.home;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garvotra.jurenrich.R;
import com.garvotra.jurenrich.utils.FragmentController;
import com.garvotra.jurenrich.view.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 最新消息界面
 */
public class LatestNewsActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Combined with "A", "B" or "C" to give each tab fragment its own tag in the controller.
     */
    private final String TAG_FRAGMENT = "TAG_FRAGMENT";
    private FragmentController fragmentController;
    private LatestNewsDynamicFragment latestNewsDynamicFragment;
    private LatestNewsPosterFragment latestNewsPosterFragment;
    private LatestNewsPointofviewFragment latestNewsPointofviewFragment;

    private TextView tvBack;
    private LinearLayout llytDynamic;
    private ImageView ivDynamic;
    private ImageView ivPoster;
    private ImageView ivPointofview;
    private TextView tvDynamic;
    private TextView tvPoster;
    private TextView tvPointofview;
    private LinearLayout llytPoster;
    private LinearLayout llytPointofview;

    private List<LinearLayout> llytList;
    private List<ImageView> ivList;
    private List<TextView> tvList;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_latest_news);
        // Bound to the flyt_content container. It is created before initView because initView
        // already switches to the first tab.
        fragmentController = new FragmentController(getSupportFragmentManager(), R.id.flyt_content);
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void initView() {
        tvBack = (TextView) findViewById(R.id.tv_back);
        llytDynamic = (LinearLayout) findViewById(R.id.llyt_dynamic);
        ivDynamic = (ImageView) findViewById(R.id.iv_dynamic);
        tvDynamic = (TextView) findViewById(R.id.tv_dynamic);
        llytPoster = (LinearLayout) findViewById(R.id.llyt_poster);
        ivPoster = (ImageView) findViewById(R.id.iv_poster);
        tvPoster = (TextView) findViewById(R.id.tv_poster);
        llytPointofview = (LinearLayout) findViewById(R.id.llyt_pointofview);
        ivPointofview = (ImageView) findViewById(R.id.iv_pointofview);
        tvPointofview = (TextView) findViewById(R.id.tv_pointofview);
        tvBack.setOnClickListener(this);
        llytDynamic.setOnClickListener(this);
        llytPoster.setOnClickListener(this);
        llytPointofview.setOnClickListener(this);

        // These lists are filled in the same tab order, so one index addresses the matching
        // layout, icon and label.
        llytList = new ArrayList<>();
        llytList.add(llytDynamic);
        llytList.add(llytPoster);
        llytList.add(llytPointofview);
        ivList = new ArrayList<>();
        ivList.add(ivDynamic);
        ivList.add(ivPoster);
        ivList.add(ivPointofview);
        tvList = new ArrayList<>();
        tvList.add(tvDynamic);
        tvList.add(tvPoster);
        tvList.add(tvPointofview);

        // Fragments are created lazily and the same instance is reused on later switches.
        if (latestNewsDynamicFragment == null) {
            latestNewsDynamicFragment = new LatestNewsDynamicFragment();
        }

        fragmentController.switchFragment(latestNewsDynamicFragment, TAG_FRAGMENT + "A");
        switchTop(0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.llyt_dynamic:
                // Same lazy-create-then-switch pattern as at startup. Each case pairs its
                // fragment's tag suffix with its switchTop index.
                if (latestNewsDynamicFragment == null) {
                    latestNewsDynamicFragment = new LatestNewsDynamicFragment();
                }

                fragmentController.switchFragment(latestNewsDynamicFragment, TAG_FRAGMENT + "A");
                switchTop(0);
                break;
            case R.id.llyt_poster:
                if (latestNewsPosterFragment == null) {
                    latestNewsPosterFragment = new LatestNewsPosterFragment();
                }
                fragmentController.switchFragment(latestNewsPosterFragment, TAG_FRAGMENT + "B");
                switchTop(1);
                break;
            case R.id.llyt_pointofview:
                if(latestNewsPointofviewFragment==null){
                    latestNewsPointofviewFragment = new LatestNewsPointofviewFragment();
                }
                fragmentController.switchFragment(latestNewsPointofviewFragment, TAG_FRAGMENT + "C");
                switchTop(2);
                break;
        }
    }

    /**
     * Sets the selected state on the icon and label of tab pos and clears it on the others. For
     * example, switchTop(1) selects ivPoster and tvPoster only. The tab layouts in llytList are
     * not changed.
     */
    private void switchTop(int pos) {
        for (int i = 0; i < llytList.size(); i++) {
            boolean selected = pos == i;
            ivList.get(i).setSelected(selected);
            tvList.get(i).setSelected(selected);
        }
    }
}
