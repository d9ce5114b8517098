/*
 * Runs the home screen: a rotating banner, a horizontal strip of recommended projects, income
 * totals in three currencies, and shortcut tiles that open other screens or switch the host to its
 * investment tab with a chosen currency. onCreate pairs a HomePresenter with a HomeModel, and
 * onCreateView builds the views and starts a pull-to-refresh whose onRefresh calls requestData to
 * send three tagged requests. Every answer comes back through getData, which stops the refresh
 * spinner and, by response type, fills the banner lists, the recommended lists or the income
 * labels. The adapter and the click handlers read those lists by position, and onPause stops the
 * banner and cancels each recorded request tag.
 */
package com.garvotra.jurenrich.view.home;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ToxicBakery.viewpager.transforms.ABaseTransformer;
import com.ToxicBakery.viewpager.transforms.DefaultTransformer;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.canyinghao.canrefresh.CanRefreshLayout;
import com.facebook.drawee.view.SimpleDraweeView;
import com.garvotra.jurenrich.R;
import com.garvotra.jurenrich.bean.BaseResponse;
import com.garvotra.jurenrich.bean.home.HeadBarsResponse;
import com.garvotra.jurenrich.bean.home.ImageBean;
import com.garvotra.jurenrich.bean.home.IncomeStatisticsBean;
import com.garvotra.jurenrich.bean.home.IncomeStatisticsResponse;
import com.garvotra.jurenrich.bean.home.RecommendInfosBean;
import com.garvotra.jurenrich.bean.home.RecommendInfosResponse;
import com.garvotra.jurenrich.mode.home.HomeModel;
import com.garvotra.jurenrich.presenter.home.HomePresenter;
import com.garvotra.jurenrich.utils.NumberUtils;
import com.garvotra.jurenrich.utils.PreferencesUtils;
import com.garvotra.jurenrich.view.IBaseView;
import com.garvotra.jurenrich.view.JRApplication;
import com.garvotra.jurenrich.view.MainActivity;
import com.garvotra.jurenrich.view.investment.ProjectDetailActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Plays four callback roles: IBaseView receives presenter results in getData, OnItemClickListener
 * takes banner taps, OnClickListener takes tile and button taps, and OnRefreshListener turns a
 * pull-down into requestData.
 */
public class HomeFragment extends Fragment implements IBaseView, OnItemClickListener, View.OnClickListener, CanRefreshLayout.OnRefreshListener {

    /**
     * Sent through getActivity().startActivityForResult, so the result of the remittance screen
     * goes to the host activity's onActivityResult, not to this fragment.
     */
    public static final int REQUEST_INVESTMENT_CODE = 1009;

    private View mainView;
    private RecyclerView recyclerView;
    private TextView huikuanBtn;
    private TextView mTvAllIncomeRmb;
    private TextView mTvAllIncomeA;
    private TextView mTvAllIncomeUs;
    private RecommendedAdapter mRecommendedAdapter;
    private RelativeLayout rlFktx;
    private RelativeLayout rlZrzq;
    private RelativeLayout rlCjwt;
    private RelativeLayout rlGywm;

    private CanRefreshLayout canRefreshLayout;
    private ImageView mImageDefault;
    private RelativeLayout zhongguoLL;
    private RelativeLayout aozouLL;
    private RelativeLayout meiguoLL;
    private RelativeLayout ribenLL;

    private HomePresenter homePresenter;
    /**
     * Each request from requestData adds its tag here before it is sent. Nothing in this class
     * removes entries, so the list holds the tags of every refresh since onCreate.
     */
    private ArrayList<Long> requestTagList;
    private ConvenientBanner convenientBanner;
    /**
     * Set only from a successful banner response. onItemClick treats a non-null value as the sign
     * that networkLinks has been filled.
     */
    private List<ImageBean> imageBeanList;
    private ArrayList<String> networkImages = new ArrayList<>();//图片网络地址
    private ArrayList<String> networkLinks = new ArrayList<>();//图片链接地址，与networkImages同序
    private ArrayList<String> mRecommendedImages = new ArrayList<>();//推荐图片
    private ArrayList<RecommendInfosBean> mRecommendedData = new ArrayList<>();//推荐图片dataList

    public static HomeFragment newInstance() {
        HomeFragment fragment = new HomeFragment();
        return fragment;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The model is set in onCreate, which runs before onCreateView, so the presenter already
        // has it when autoRefresh in initView starts the first requests.
        homePresenter = new HomePresenter(this);
        homePresenter.setMode(new HomeModel());
        requestTagList = new ArrayList<Long>();
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        mainView = inflater.inflate(R.layout.fragment_home, container, false);
        initView();
        return mainView;
    }

    private void initView() {
        //首页轮播图
        convenientBanner = (ConvenientBanner) mainView.findViewById(R.id.convenientBanner);
        // The transformer class is looked up by its simple name in the library's package and built
        // by reflection. Any of the three reflection failures is only printed, and the pager then
        // keeps its default page transition.
        String transforemerName = DefaultTransformer.class.getSimpleName();
        try {
            Class c = Class.forName("com.ToxicBakery.viewpager.transforms." + transforemerName);
            ABaseTransformer transforemer = (ABaseTransformer) c.newInstance();
            convenientBanner.getViewPager().setPageTransformer(true, transforemer);
            //部分3D特效需要调整滑动速度
            if (transforemerName.equals("StackTransformer")) {
                convenientBanner.setScrollDuration(1200);
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (java.lang.InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        //推荐
        recyclerView = (RecyclerView) mainView.findViewById(R.id.recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);//通过布局管理器，实现横向滑动
        mRecommendedAdapter = new RecommendedAdapter();
        recyclerView.setAdapter(mRecommendedAdapter);

        //投资按钮
        zhongguoLL = (RelativeLayout) mainView.findViewById(R.id.ll_1);
        aozouLL = (RelativeLayout) mainView.findViewById(R.id.ll_2);
        meiguoLL = (RelativeLayout) mainView.findViewById(R.id.ll_3);
        ribenLL = (RelativeLayout) mainView.findViewById(R.id.ll_4);
        zhongguoLL.setOnClickListener(this);
        aozouLL.setOnClickListener(this);
        meiguoLL.setOnClickListener(this);
        ribenLL.setOnClickListener(this);
        //汇款到帐
        huikuanBtn = (TextView) mainView.findViewById(R.id.huikuan_btn);
        huikuanBtn.setOnClickListener(this);
        //默认图片
        mImageDefault = (ImageView) mainView.findViewById(R.id.iv_default);

        //刷新
        canRefreshLayout = (CanRefreshLayout) mainView.findViewById(R.id.refresh);
        canRefreshLayout.setOnRefreshListener(this);
        // Only the pull-down refresh is used; loading more is turned off.
        canRefreshLayout.setLoadMoreEnabled(false);
        //累计收入
        mTvAllIncomeRmb = (TextView) mainView.findViewById(R.id.tv_all_income_rmb);
        mTvAllIncomeA = (TextView) mainView.findViewById(R.id.tv_all_income_a);
        mTvAllIncomeUs = (TextView) mainView.findViewById(R.id.tv_all_income_us);

        // Placed after setOnRefreshListener so the refresh it triggers reaches onRefresh and
        // therefore requestData. The first load therefore starts as soon as the views exist.
        canRefreshLayout.autoRefresh();
        //平台说明
        rlFktx = (RelativeLayout) mainView.findViewById(R.id.rl_1);
        rlZrzq = (RelativeLayout) mainView.findViewById(R.id.rl_2);
        rlCjwt = (RelativeLayout) mainView.findViewById(R.id.rl_3);
        rlGywm = (RelativeLayout) mainView.findViewById(R.id.rl_4);
        rlFktx.setOnClickListener(this);
        rlZrzq.setOnClickListener(this);
        rlCjwt.setOnClickListener(this);
        rlGywm.setOnClickListener(this);
    }

    @Override
    public void requestData() {
        //轮播图
        HashMap<String, String> params1 = new HashMap<>();
        // Each request gets a fresh tag from the application-wide counter. The tag is stored
        // before the call so onPause can cancel a request that has not finished.
        long tag = JRApplication.getApplication().getRequestIndex();
        requestTagList.add(tag);
        params1.put("location", "adv");
        // "location" picks the content: "adv" for the banner here and "project.details" for the
        // recommended strip below. The income request sends an empty map.
        homePresenter.doRequestHeadBars(params1, tag);

        //推荐
        HashMap<String, String> params2 = new HashMap<>();
        tag = JRApplication.getApplication().getRequestIndex();
        requestTagList.add(tag);
        params2.put("location", "project.details");
        homePresenter.doRequestRecommendProject(params2, tag);

        //收入
        HashMap<String, String> params3 = new HashMap<>();
        tag = JRApplication.getApplication().getRequestIndex();
        requestTagList.add(tag);
        homePresenter.doRequestAllIncome(params3, tag);
    }

    @Override
    public void getData(BaseResponse baseResponse) {
        // Runs for every response, failed ones included, so the spinner stops at the first of the
        // three answers to arrive.
        if (null != canRefreshLayout) {
            canRefreshLayout.refreshComplete();
        }

        if (baseResponse instanceof HeadBarsResponse) {
            HeadBarsResponse headBarsResponse = (HeadBarsResponse) baseResponse;
            if (headBarsResponse.isSuccess()) {
                imageBeanList = headBarsResponse.getImageBeanList();
                if (imageBeanList != null) {
                    networkImages.clear();
                    // Kept beside the shown images so onItemClick can look up the banner link by
                    // position.
                    networkLinks.clear();
                    // The default image is hidden once a non-empty list arrives. Nothing in this
                    // class shows it again when a later list is empty.
                    if (imageBeanList.size() != 0) {
                        mImageDefault.setVisibility(View.INVISIBLE);
                    }
                    for (ImageBean imageBean : imageBeanList) {
                        // Items without an image URL are skipped for both lists, so the lists stay
                        // index-aligned. Example: items A, B (no image), C give images [A, C] and
                        // links [A, C], and banner page 1 opens C's link.
                        if (imageBean.getImgUrl() != null) {
                            //图片
                            networkImages.add(imageBean.getImgUrl());
                            networkLinks.add(imageBean.getLinkUrl());
                            // setPages runs once for each kept image, every time with the whole
                            // list so far, so the last call leaves the banner showing all kept
                            // images. When no item has an image, it is not called at all.
                            convenientBanner.setPages(new CBViewHolderCreator<NetworkImageHolderView>() {
                                        @Override
                                        public NetworkImageHolderView createHolder() {
                                            return new NetworkImageHolderView();
                                        }
                                    }, networkImages)
                                    .setPageIndicator(new int[]{R.mipmap.bn22, R.mipmap.bn00})
                                    .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL)
                                    .setOnItemClickListener(this);
                        }
                    }
                }
            }
        } else if (baseResponse instanceof RecommendInfosResponse) {
            RecommendInfosResponse recommendInfosResponse = (RecommendInfosResponse) baseResponse;
            if (recommendInfosResponse.isSuccess()) {
                ArrayList<RecommendInfosBean> recommendInfosBeans = recommendInfosResponse.getRecommendInfosBeans();
                if (recommendInfosBeans != null) {
                    // Holds the items that have an image, in the order of mRecommendedImages. Click
                    // handlers read project ids from it by adapter position.
                    mRecommendedData.clear();
                    mRecommendedImages.clear();
                    for (RecommendInfosBean recommendInfosBean : recommendInfosBeans) {
                        if (recommendInfosBean.getImgUrl() != null) {
                            mRecommendedImages.add(recommendInfosBean.getImgUrl());
                            mRecommendedData.add(recommendInfosBean);
                        }
                    }
                    // A full data-set refresh is needed because the item count can change,
                    // including across the rule that 0 or 1 image still gives two cells.
                    mRecommendedAdapter.notifyDataSetChanged();//刷新
                }
            }
        } else if (baseResponse instanceof IncomeStatisticsResponse) {
            IncomeStatisticsResponse incomeStatisticsResponse = (IncomeStatisticsResponse) baseResponse;
            if (incomeStatisticsResponse.isSuccess()) {
                IncomeStatisticsBean incomeStatisticsBean = incomeStatisticsResponse.getIncomeStatisticsBean();
                if (incomeStatisticsBean != null) {
                    IncomeStatisticsBean.CnyBean cny = incomeStatisticsBean.getCny();
                    IncomeStatisticsBean.AudBean aud = incomeStatisticsBean.getAud();
                    IncomeStatisticsBean.UsdBean usd = incomeStatisticsBean.getUsd();

                    if (cny != null) {
                        // Each currency is formatted on its own by NumberUtils. A missing currency
                        // leaves its label with its previous text.
                        mTvAllIncomeRmb.setText(NumberUtils.getFormatNumber(cny.getUserTotalRevenue()));
                    }
                    if (aud != null) {
                        mTvAllIncomeA.setText(NumberUtils.getFormatNumber(aud.getUserTotalRevenue()));
                    }
                    if (usd != null) {
                        mTvAllIncomeUs.setText(NumberUtils.getFormatNumber(usd.getUserTotalRevenue()));
                    }
                }
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Auto-turns pages every 5000 ms while the fragment is resumed. onPause stops it.
        convenientBanner.startTurning(5000);
    }

    @Override
    public void onPause() {
        super.onPause();
        // The spinner is cleared here because the requests are cancelled below, and their
        // responses, which would otherwise end it, may not arrive.
        if (canRefreshLayout != null)
            canRefreshLayout.refreshComplete();

        convenientBanner.stopTurning();

        //取消未完成的请求
        HomeModel homeModel = homePresenter.getMode();
        if (homeModel != null) {
            for (long tag : requestTagList) {
                homeModel.cancleRequest(tag);
            }
        }
    }

    /**
     * The page position lines up with networkLinks because getData fills the image and link lists
     * together. If no banner list has arrived, the detail screen opens without a "linkValue"
     * extra.
     */
    @Override
    public void onItemClick(int position) {
        Intent intent = new Intent(getActivity(), HomeBannerDetailActivity.class);
        if (imageBeanList != null)
            intent.putExtra("linkValue", networkLinks.get(position));
        getActivity().startActivity(intent);
    }

    @Override
    public void onClick(View view) {
        // The rl_ tiles open information screens. The ll_ tiles pick a currency code, and the
        // remittance button opens the statistics screen.
        switch (view.getId()) {
            case R.id.rl_1://风控体系
                // Opens the shared detail screen with a fixed title and image link instead of a
                // banner link.
                Intent intentFk = new Intent(getActivity(), HomeBannerDetailActivity.class);
                intentFk.putExtra("title", "风控体系");
                intentFk.putExtra("linkValue", "http://cdn.example/riskMgr/risk.png");
                getActivity().startActivity(intentFk);
                break;
            case R.id.rl_2://最新消息
                Intent intentZxxx = new Intent(getActivity(), LatestNewsActivity.class);
                getActivity().startActivity(intentZxxx);
                break;
            case R.id.rl_3://常见问题
                Intent intentCjwt = new Intent(getActivity(), HelpCenterActivity.class);
                getActivity().startActivity(intentCjwt);
                break;
            case R.id.rl_4://关于我们
                Intent intentGywm = new Intent(getActivity(), AboutUsActivity.class);
                getActivity().startActivity(intentGywm);
                break;
            case R.id.ll_1://投资人民币
                // The currency code is stored under CURRY_COUNTRY and also passed directly to the
                // host. The cast below requires the host activity to be a MainActivity.
                PreferencesUtils.getInstance().putSharePre(PreferencesUtils.CURRY_COUNTRY, "CNY");
                ((MainActivity) getActivity()).startInvestmentFragment("CNY");
                break;
            case R.id.ll_2://投资澳元
                PreferencesUtils.getInstance().putSharePre(PreferencesUtils.CURRY_COUNTRY, "AUD");
                ((MainActivity) getActivity()).startInvestmentFragment("AUD");
                break;
            case R.id.ll_3://投资美元
                PreferencesUtils.getInstance().putSharePre(PreferencesUtils.CURRY_COUNTRY, "USD");
                ((MainActivity) getActivity()).startInvestmentFragment("USD");
                break;
            case R.id.ll_4://投资日元
                PreferencesUtils.getInstance().putSharePre(PreferencesUtils.CURRY_COUNTRY, "JPY");
                ((MainActivity) getActivity()).startInvestmentFragment("JPY");
                break;
            case R.id.huikuan_btn://汇款到帐
                Intent intent = new Intent(getActivity(), BackPaymentStatisticsActivity.class);
                // Started from the activity, so REQUEST_INVESTMENT_CODE comes back in the host's
                // onActivityResult.
                getActivity().startActivityForResult(intent, REQUEST_INVESTMENT_CODE);
                break;
        }
    }

    @Override
    public void onRefresh() {
        // Sends all three requests again; each adds new tags to requestTagList.
        requestData();
    }

    /**
     * 推荐
     */
    class RecommendedAdapter extends RecyclerView.Adapter<RecommendedAdapter.MyViewHolder> {

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // attachToRoot is false because the RecyclerView attaches item views itself.
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.recommended, parent, false);
            return new MyViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final MyViewHolder holder, final int position) {
            // Three cases decide each cell. With no images, every cell is a placeholder. With one
            // image, position 0 shows it with the badge and a click, and position 1 is a
            // placeholder. With more images, every cell shows its own image, only position 0 has
            // the badge, and all are clickable.
            if (mRecommendedImages.size() == 0) {
                // Placeholder cell: the image is loaded from an android.resource URI of this
                // package, the tag icon is hidden, and a recycled cell's click is dropped.
                Uri uri = Uri.parse("android.resource://" + JRApplication.getContext().getApplicationContext().getPackageName()
                        + "/2130903170");
                holder.imageView.setImageURI(uri);
                holder.ivTj.setVisibility(View.INVISIBLE);
                holder.imageView.setOnClickListener(null);
            } else if (mRecommendedImages.size() == 1) {
                if (position == 0) {
                    holder.imageView.setImageURI(mRecommendedImages.get(position));
                    // The badge visibility is set in every branch because holders are recycled and
                    // would keep the state of an earlier cell.
                    holder.ivTj.setVisibility(View.VISIBLE);
                    holder.imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(getActivity(), ProjectDetailActivity.class);
                            // When tapped, the id is read from mRecommendedData at the bound
                            // position, which matches mRecommendedImages. Prefixing "" turns the
                            // id into a String extra.
                            intent.putExtra("projectId", "" + mRecommendedData.get(position).getLinkId());
                            getActivity().startActivity(intent);
                        }
                    });
                } else {
                    Uri uri = Uri.parse("android.resource://" + JRApplication.getContext().getApplicationContext().getPackageName()
                            + "/2130903170");
                    holder.imageView.setImageURI(uri);
                    holder.ivTj.setVisibility(View.INVISIBLE);
                    holder.imageView.setOnClickListener(null);
                }
            } else {
                if (position == 0) {
                    holder.imageView.setImageURI(mRecommendedImages.get(position));
                    holder.ivTj.setVisibility(View.VISIBLE);
                } else {
                    holder.imageView.setImageURI(mRecommendedImages.get(position));
                    holder.ivTj.setVisibility(View.INVISIBLE);
                }

                // In the multi-image case, every position gets a click handler that reads the
                // project id the same way.
                holder.imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(getActivity(), ProjectDetailActivity.class);
                        intent.putExtra("projectId", "" + mRecommendedData.get(position).getLinkId());
                        getActivity().startActivity(intent);
                    }
                });
            }
        }

        @Override
        public int getItemCount() {
            // Always at least two cells. For example, 0 or 1 image gives 2 cells, and 3 images
            // give 3 cells.
            return (mRecommendedImages.size() == 0 || mRecommendedImages.size() == 1) ? 2 : mRecommendedImages.size();
        }

        class MyViewHolder extends RecyclerView.ViewHolder {
            /**
             * Loaded by URI through setImageURI, either a network URL or the android.resource
             * placeholder.
             */
            SimpleDraweeView imageView;
            /**
             * Badge shown only on the first real recommended item.
             */
            ImageView ivTj;

            public MyViewHolder(View view) {
                super(view);
                imageView = (SimpleDraweeView) view.findViewById(R.id.imageView);
                ivTj = (ImageView) view.findViewById(R.id.iv_tj_biao);
            }
        }
    }
}
