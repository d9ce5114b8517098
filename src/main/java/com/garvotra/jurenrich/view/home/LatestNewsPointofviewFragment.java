/*
 * Fragment showing the static fragment_latest_news_pointofview layout; it loads no data and holds
 * no state.
 */
package com.garvotra.jurenrich.view.home;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garvotra.jurenrich.R;

/**
 * 最新消息的观点界面(暂无数据来源,显示空页面)
 */
public class LatestNewsPointofviewFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Passing false keeps the inflater from attaching the view, since the fragment manager
        // attaches it to the container.
        return inflater.inflate(R.layout.fragment_latest_news_pointofview, container, false);
    }
}
