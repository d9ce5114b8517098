/*
 * Shows a project's news as a vertical timeline that is rebuilt from scratch on every
 * pull-to-refresh. onCreateView inflates the layout and calls autoRefresh, which reaches onRefresh
 * and requestData; the presenter sends the request, and the response comes back through getData,
 * which clears the container and adds one row per news item through addView. Each request tag is
 * kept so onPause can cancel pending requests, and hasYearInView tracks which years already show a
 * year label during one rebuild. A TransferCancelResponse arriving here closes the host activity
 * on success or shows its error message.
 */
package com.garvotra.jurenrich.view.investment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.canyinghao.canrefresh.CanRefreshLayout;
import com.garvotra.jurenrich.R;
import com.garvotra.jurenrich.bean.BaseResponse;
import com.garvotra.jurenrich.bean.investment.ProjectNewsBean;
import com.garvotra.jurenrich.bean.investment.ProjectNewsResponse;
import com.garvotra.jurenrich.bean.transfer.TransferCancelResponse;
import com.garvotra.jurenrich.mode.investment.InvestmentModel;
import com.garvotra.jurenrich.presenter.investment.InvestmentPresenter;
import com.garvotra.jurenrich.utils.DialogUtil;
import com.garvotra.jurenrich.utils.TimeUtils;
import com.garvotra.jurenrich.view.IBaseView;
import com.garvotra.jurenrich.view.JRApplication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NewsFeedFragment extends Fragment implements CanRefreshLayout.OnRefreshListener, IBaseView {

    private static final String TAG = "NewsFeedFragment";

    private View mainView;

    private String mProjectId;

    private InvestmentPresenter mInvestmentPresenter;

    private CanRefreshLayout canRefreshLayout;

    private LinearLayout llytContent;

    /**
     * Tags of every request sent by requestData, kept so onPause can cancel each one through the
     * model.
     */
    private ArrayList<Long> requestTagList;

    /**
     * Years already labelled in the current rebuild, so only the first row of each year shows its
     * year; getData clears it before rebuilding.
     */
    private Map<String, Boolean> hasYearInView = new HashMap<>();

    public static NewsFeedFragment newInstance() {
        NewsFeedFragment fragment = new NewsFeedFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The project id comes from the arguments bundle under the same key that
        // ProjectDetailActivity puts into each page's bundle.
        mProjectId = getArguments().getString(ProjectDetailActivity.KEY_PROJECT_ID);
        mInvestmentPresenter = new InvestmentPresenter(this);
        mInvestmentPresenter.setModel(new InvestmentModel());
        requestTagList = new ArrayList<>();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mainView = inflater.inflate(R.layout.fragment_news_feed, container, false);
        initView();
        // autoRefresh ends up in onRefresh, so news is loaded every time the view is created.
        canRefreshLayout.autoRefresh();
        return mainView;
    }

    private void initView() {
        canRefreshLayout = (CanRefreshLayout) mainView.findViewById(R.id.refresh);
        // Only pull-to-refresh is used, since the whole list arrives in one response.
        canRefreshLayout.setLoadMoreEnabled(false);
        canRefreshLayout.setOnRefreshListener(this);

        llytContent = (LinearLayout) mainView.findViewById(R.id.llyt_content);
    }

    @Override
    public void onRefresh() {
        requestData();
    }

    @Override
    public void requestData() {
        HashMap<String, String> params = new HashMap<>();
        // The application-wide index tags this request so it can be cancelled later in onPause.
        long tag = JRApplication.getApplication().getRequestIndex();
        requestTagList.add(tag);
        mInvestmentPresenter.doRequestNewsFeed(mProjectId, params, tag);
    }

    @Override
    public void getData(BaseResponse baseResponse) {
        if (canRefreshLayout != null) {
            // The spinner is stopped for any response type, including ones this fragment does not
            // render.
            canRefreshLayout.refreshComplete();
        }
        if (baseResponse instanceof ProjectNewsResponse) {
            ProjectNewsResponse projectNewsResponse = (ProjectNewsResponse) baseResponse;
            ProjectNewsBean bean = projectNewsResponse.getProjectNewsBean();
            if (bean != null) {
                List<ProjectNewsBean.ProjectNews> projectNewsList = bean.getProjectNewsList();
                // The container must be emptied first, because addView uses getChildCount() == 0
                // to find the first row and hasYearInView to decide year labels.
                llytContent.removeAllViews();
                hasYearInView.clear();
                for (int i = 0; i < projectNewsList.size(); i++) {
                    ProjectNewsBean.ProjectNews projectNews = projectNewsList.get(i);
                    // Only the last item gets isEnd true; for 3 items that is i = 2, whose bottom
                    // connector is then hidden.
                    addView(projectNews, i == projectNewsList.size() - 1);
                }
            }
        } else if(baseResponse instanceof TransferCancelResponse){
            TransferCancelResponse transferCancelResponse = (TransferCancelResponse) baseResponse;
            if (transferCancelResponse.isSuccess()) {
                getActivity().finish();
            } else {
                DialogUtil.showErrorMsg(getActivity(), transferCancelResponse.getErrorMessage());
            }
        }
    }

    /**
     * Builds one timeline row. The first row added, found because the container is still empty, is
     * styled as the current entry with its own icon, enabled colour and 18sp content; every later
     * row uses the other icon, disabled colour and 15sp.
     */
    private void addView(ProjectNewsBean.ProjectNews projectNews, boolean isEnd) {
        View v = LayoutInflater.from(getContext()).inflate(R.layout.item_investment_news, null);

        TextView tvYear = (TextView) v.findViewById(R.id.tv_year);
        TextView tvDay = (TextView) v.findViewById(R.id.tv_day);
        TextView tvContent = (TextView) v.findViewById(R.id.tv_content);

        ImageView ivIcon = (ImageView) v.findViewById(R.id.iv_icon);

        View vTop = v.findViewById(R.id.v_div_top);
        View vBottom = v.findViewById(R.id.v_div_bottom);

        String year = TimeUtils.getFormatTimeByType(projectNews.getTime(), "yyyy");
        tvYear.setText(year);

        String day = TimeUtils.getFormatTimeByType(projectNews.getTime(), "MM 月 dd");
        SpannableString daySpan = new SpannableString(day);
        // Enlarges everything after '月' to 21dp. For "03 月 15" indexOf gives 3, so the span runs
        // from 4 to 7 and covers " 15". If '月' were absent, indexOf returns -1 and the span starts
        // at 0, covering the whole string.
        daySpan.setSpan(new AbsoluteSizeSpan(21, true), day.indexOf('月') + 1, day.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvDay.setText(daySpan);

        tvContent.setText(projectNews.getContent());

        Boolean hasYear = hasYearInView.get(year);

        boolean isShowYear;
        if (hasYear != null && hasYear) {
            isShowYear = false;
        } else {
            isShowYear = true;
        }

        // INVISIBLE rather than GONE keeps the year column's space, so rows with and without a
        // label stay aligned.
        tvYear.setVisibility(isShowYear ? View.VISIBLE : View.INVISIBLE);

        // Recorded after the check, so the next row of the same year hides its label.
        hasYearInView.put(year, true);

        boolean isFirstView;
        // Must be read before llytContent.addView(v), otherwise the new row would count itself.
        if (llytContent.getChildCount() == 0) {
            isFirstView = true;
        } else {
            isFirstView = false;
        }

        // With a single item both connectors are hidden, since that row is both first and last.
        vTop.setVisibility(isFirstView ? View.INVISIBLE : View.VISIBLE);
        vBottom.setVisibility(isEnd ? View.INVISIBLE : View.VISIBLE);

        final boolean isCur = isFirstView;
        ivIcon.setImageResource(isCur ? R.mipmap.dangqian : R.mipmap.wyy);

        tvDay.setTextColor(getResources().getColor(isCur ? R.color.medium_text_enabled : R.color.medium_text_disabled));

        tvContent.setTextSize(TypedValue.COMPLEX_UNIT_SP, isCur ? 18 : 15);
        tvContent.setTextColor(getResources().getColor(isCur ? R.color.medium_text_enabled : R.color.medium_text_disabled));

        llytContent.addView(v);
    }

    @Override
    public void onPause() {
        super.onPause();

        // Cancels every tagged request so no response is delivered while paused; the spinner is
        // then stopped, because no response will end it.
        InvestmentModel model = mInvestmentPresenter.getModel();

        if (model != null) {
            for (long tag : requestTagList) {
                model.cancleRequest(tag);
            }
        }
        if (canRefreshLayout != null) {
            canRefreshLayout.refreshComplete();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            // A successful result from a screen started from here reloads the news.
            canRefreshLayout.autoRefresh();
        }
    }
}
