/*
 * Drives a home screen that shows an image banner, a horizontal strip of three hard-coded property
 * listings and a set of entry tiles. onCreateView runs initView and then initData, and initData
 * must come second because it notifies the adapter that initView creates. initView ends with
 * autoRefresh, which leads through onRefresh and requestData to a tagged head-bar request sent to
 * HomePresenter. getData takes back a BaseResponse through IBaseView, stops the refresh spinner
 * and rebuilds the banner from the returned image URLs. The recommended list keeps
 * mRecommendedImages, mRecommendedData and fangYuanbeans aligned by index, so item position N
 * reads entry N of each list.
 */
package com.garvotra.jurenrich.demo;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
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
import com.garvotra.jurenrich.bean.home.RecommendInfosBean;
import com.garvotra.jurenrich.mode.home.HomeModel;
import com.garvotra.jurenrich.presenter.home.HomePresenter;
import com.garvotra.jurenrich.utils.PreferencesUtils;
import com.garvotra.jurenrich.view.IBaseView;
import com.garvotra.jurenrich.view.JRApplication;
import com.garvotra.jurenrich.view.home.AboutUsActivity;
import com.garvotra.jurenrich.view.home.HomeBannerDetailActivity;
import com.garvotra.jurenrich.view.home.LatestNewsActivity;
import com.garvotra.jurenrich.view.home.NetworkImageHolderView;
import com.garvotra.jurenrich.view.investment.ProjectDetailActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * This one instance is the click listener for all seven tiles, the refresh listener and the banner
 * item listener, so every callback arrives on the fragment itself.
 */
public class Home2Fragment  extends Fragment implements View.OnClickListener,CanRefreshLayout.OnRefreshListener, IBaseView,OnItemClickListener {

    /**
     * Holds the list from the last successful head-bar response; a response whose list is null
     * leaves it and the banner untouched.
     */
    private List<ImageBean> imageBeanList;
    //存放imageUrl
    private ArrayList<String> networkImages = new ArrayList<>();
    /**
     * The size of this list decides both getItemCount and which branch onBindViewHolder takes.
     */
    private ArrayList<String> mRecommendedImages = new ArrayList<>();
    /**
     * Carries linkIds 1, 2 and 3 for positions 0 to 2; they are read only when exactly one
     * recommended image exists.
     */
    private ArrayList<RecommendInfosBean> mRecommendedData = new ArrayList<>();
    /**
     * Passed under the extra "bean" when an item is tapped with two or more images, so it needs an
     * entry for every image position.
     */
    private ArrayList<FangYuanbean> fangYuanbeans = new ArrayList<>();

    private View mainView;
    private ConvenientBanner convenientBanner;
    private RecyclerView recyclerView;
    private RecommendedAdapter mRecommendedAdapter;

    /**
     * Currency entry tiles (ll_1 to ll_3) that map to CNY, AUD and USD in onClick.
     */
    private RelativeLayout zhongguoLL;
    private RelativeLayout aozouLL;
    private RelativeLayout meiguoLL;
    //刷新控件
    private CanRefreshLayout canRefreshLayout;


    /**
     * Information tiles rl_1 to rl_4, each of which opens its own activity from onClick.
     */
    private RelativeLayout rlFktx;
    private RelativeLayout rlZrzq;
    private RelativeLayout rlCjwt;
    private RelativeLayout rlGywm;

    /**
     * Shown until a non-empty banner list arrives; nothing here makes it visible again.
     */
    private ImageView mImageDefault;

    //数据请求presenter和请求标记集合
    private HomePresenter homePresenter;
    /**
     * Each request tag that requestData issues is appended here, once per refresh.
     */
    private ArrayList<Long> requestTagList;

    private TextView huikuanBtn;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        homePresenter = new HomePresenter(this);
        homePresenter.setMode(new HomeModel());
        requestTagList = new ArrayList<>();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment machinery attaches the returned view to
        // container itself.
        mainView = inflater.inflate(R.layout.fragment_home2, container, false);
        initView();
        initData();
        return mainView;
    }

    /**
     * 初始化推荐的数据
     */
    private void initData() {

        // Cleared first: a recreated view runs initData again on the same lists.
        mRecommendedData.clear();
        mRecommendedImages.clear();
        // Three beans for positions 0 to 2; only getLinkId is used, in the single-image branch of
        // the adapter.
        RecommendInfosBean recommendInfosBean1 = new RecommendInfosBean();
        recommendInfosBean1.setLinkId(1);
        RecommendInfosBean recommendInfosBean2 = new RecommendInfosBean();
        recommendInfosBean2.setLinkId(2);
        RecommendInfosBean recommendInfosBean3 = new RecommendInfosBean();
        recommendInfosBean3.setLinkId(3);
        mRecommendedData.add(recommendInfosBean1);
        mRecommendedData.add(recommendInfosBean2);
        mRecommendedData.add(recommendInfosBean3);

        mRecommendedImages.add("https://image1.ljcdn.com/xf-resblock/272c241d-6a46-4401-9980-ce211dadfcfd.jpg.592x432.jpg");
        mRecommendedImages.add("https://image1.ljcdn.com/xf-resblock/3f9454d2-5096-4d51-bcaa-6b0a26c06a2f.jpg.592x432.jpg");
        mRecommendedImages.add("https://image1.ljcdn.com/xf-resblock/991b60f7-cc8e-4647-8235-5b431833d631.jpg.592x432.jpg");
        // The notification comes before fangYuanbeans is filled, which works because the click
        // handlers read fangYuanbeans only when tapped, not when binding.
        mRecommendedAdapter.notifyDataSetChanged();

        fangYuanbeans.clear();

        ArrayList<String> images1 = new ArrayList<>();
        images1.add("https://image1.ljcdn.com/xf-resblock/272c241d-6a46-4401-9980-ce211dadfcfd.jpg.592x432.jpg");
        // Each listing gets a one-element image list whose URL is the same one at its index in
        // mRecommendedImages, so the strip and the detail screen show the same picture; the
        // constructor is positional, so the argument order must stay as it is.
        FangYuanbean fangYuanbean1 = new FangYuanbean("麓山国际 拉佩维尔","640万","26,622元/平","4室2厅","240.41㎡","随时可看","2018.02.24","东南","无","钢混结构","其他","2006年","别墅","商品房","首付192万，税费20万","小区环境清幽，户型通透，居住舒适度高，并带三个车位。公交：T208雅居乐华府大道（二号门天府基金小镇上车，可直达四河站，华府大道站） T45太平客运站;华阳客运站 571 龙泉汽车总站-华阳客运站 麓山国际社区大巴直达四河站。小区里麓镇，有电影院，餐厅，健身房，银行超市等配套设施，步行可直达；番卜超市就在小区下面，可满足日常购物需求。","张三","4000000000,0001","天府新区麓山国际",30.4884236016,104.1035417471,images1);
        fangYuanbeans.add(fangYuanbean1);
        ArrayList<String> images2 = new ArrayList<>();
        images2.add("https://image1.ljcdn.com/xf-resblock/3f9454d2-5096-4d51-bcaa-6b0a26c06a2f.jpg.592x432.jpg");
        FangYuanbean fangYuanbean2 = new FangYuanbean("临湖大叠拼别墅","1300万","26,9862元/平","5室3厅","481.74㎡","随时可看","2017.10.20","南","无","钢混结构","其他","2014年","别墅","商品房","首付390万，税费52万","此房为叠上户型，三楼跃四楼，带80平的入户花园，位置安静;此房房龄为三年、混凝土框架结构，一楼带入户花园， 此房为叠上户型，三跃四，同时带负一楼和负二楼，地下室电梯入户。 此房五室五卫，您可以根据自己的需求对房屋格局进行修改！","李四","4000000000,0002","锦江攀成钢绿地锦天府小区",30.6364045855,104.1107383066,images2);
        fangYuanbeans.add(fangYuanbean2);
        ArrayList<String> images3 = new ArrayList<>();
        images3.add("https://image1.ljcdn.com/xf-resblock/991b60f7-cc8e-4647-8235-5b431833d631.jpg.592x432.jpg");
        FangYuanbean fangYuanbean3 = new FangYuanbean("麓湖生态城白玉台","1200万","34,926元/平","5室3厅","343.59㎡","随时可看","2018.03.02","东南","无","钢混结构","其他","2015年","别墅","商品房","首付360万，税费48万","独栋别墅，开发商精装修，带空调和地暖，地中海风格；小区是地中海风格，人车分流，保安24小时值班，金钥匙物业 ，管家式服务。","王五","4000000000,0003","天府新区麓湖生态城",30.4675807589,104.0862032465,images3);
        fangYuanbeans.add(fangYuanbean3);

    }

    /**
     * 初始化布局
     */
    private void initView() {
        /**
         * convenientBanner控件
         */
        convenientBanner = (ConvenientBanner) mainView.findViewById(R.id.convenientBanner);
        // The transformer is loaded by name through reflection from the transforms package; with
        // DefaultTransformer the name is never "StackTransformer", so the scroll-duration branch
        // is skipped.
        String transforemerName = DefaultTransformer.class.getSimpleName();
        try {
            Class<?> cls = Class.forName("com.ToxicBakery.viewpager.transforms."
                    + transforemerName);
            // newInstance needs a public no-argument constructor; if this fails, the matching
            // catch only prints the stack trace and the ViewPager keeps its existing transformer.
            ABaseTransformer transforemer = (ABaseTransformer) cls
                    .newInstance();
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

        /**
         * recycleView控件
         */
        recyclerView = (RecyclerView) mainView.findViewById(R.id.recyclerView);
        // Horizontal layout turns the recommended items into a side-scrolling strip.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);

        // The adapter has no data of its own; it reads the fragment's lists each time it binds or
        // counts.
        mRecommendedAdapter = new RecommendedAdapter();
        recyclerView.setAdapter(mRecommendedAdapter);

        /**
         * 设置各币种投资入口的点击事件
         */
        zhongguoLL = (RelativeLayout) mainView.findViewById(R.id.ll_1);
        aozouLL = (RelativeLayout) mainView.findViewById(R.id.ll_2);
        meiguoLL = (RelativeLayout) mainView.findViewById(R.id.ll_3);

        zhongguoLL.setOnClickListener(this);
        aozouLL.setOnClickListener(this);
        meiguoLL.setOnClickListener(this);
        mImageDefault = (ImageView)mainView.findViewById(R.id.iv_default);

        /**
         * 设置刷新控件
         */
        canRefreshLayout = (CanRefreshLayout)mainView.findViewById(R.id.refresh);
        // Load-more is turned off, so only pull-down refresh, and the autoRefresh below, call
        // onRefresh.
        canRefreshLayout.setOnRefreshListener(this);
        canRefreshLayout.setLoadMoreEnabled(false);
        // Starts a refresh each time the view is created, so the banner is requested without
        // waiting for the user to pull.
        canRefreshLayout.autoRefresh();



        rlFktx = (RelativeLayout)mainView.findViewById(R.id.rl_1);
        rlZrzq = (RelativeLayout)mainView.findViewById(R.id.rl_2);
        rlCjwt = (RelativeLayout)mainView.findViewById(R.id.rl_3);
        rlGywm = (RelativeLayout)mainView.findViewById(R.id.rl_4);

        rlFktx.setOnClickListener(this);
        rlZrzq.setOnClickListener(this);
        rlCjwt.setOnClickListener(this);
        rlGywm.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()){
            case R.id.rl_1:
                //安全体系
                Intent intentFk = new Intent(getActivity(), HomeBannerDetailActivity.class);
                // The title and an image address go under the keys "title" and "linkValue" for
                // HomeBannerDetailActivity to read.
                intentFk.putExtra("title", "安全体系");
                intentFk.putExtra("linkValue", "http://oss.example/riskMgr/risk.png");
                getActivity().startActivity(intentFk);
                break;
            case R.id.rl_2:
                //最新消息
                Intent intentZxxx = new Intent(getActivity(), LatestNewsActivity.class);
                getActivity().startActivity(intentZxxx);
                break;
            case R.id.rl_3:
                //常见问题
                Intent intentCjwt = new Intent(getActivity(), HelpCenterTempActivity.class);
                getActivity().startActivity(intentCjwt);
                break;
            case R.id.rl_4:
                //关于我们
                Intent intentGywm = new Intent(getActivity(), AboutUsActivity.class);
                getActivity().startActivity(intentGywm);
                break;
            case R.id.ll_1:
                // The chosen currency code is written to preferences before the screen switch, so
                // code that reads CURRY_COUNTRY sees the new value; the cast that follows requires
                // the host activity to be Main2Activity.
                PreferencesUtils.getInstance().putSharePre(PreferencesUtils.CURRY_COUNTRY, "CNY");
                ((Main2Activity) getActivity()).startInvestmentFragment("CNY");

                break;
            case R.id.ll_2:
                PreferencesUtils.getInstance().putSharePre(PreferencesUtils.CURRY_COUNTRY, "AUD");
                ((Main2Activity) getActivity()).startInvestmentFragment("AUD");
                break;
            case R.id.ll_3:
                PreferencesUtils.getInstance().putSharePre(PreferencesUtils.CURRY_COUNTRY, "USD");
                ((Main2Activity) getActivity()).startInvestmentFragment("USD");
                break;
            default:
        }
    }

    @Override
    public void onRefresh() {
        // Refreshing only re-issues the banner request; the recommended strip is not rebuilt here.
        requestData();
    }


    @Override
    public void requestData() {

        // Each request sends "location" set to "adv" and gets a fresh tag from the application
        // counter, and the tag is recorded before the presenter is called.
        HashMap<String,String> mParmas = new HashMap<>();
        long requestTag = JRApplication.getApplication().getRequestIndex();
        requestTagList.add(requestTag);
        mParmas.put("location","adv");
        homePresenter.doRequestHeadBars(mParmas, requestTag);

    }


    @Override
    public void getData(BaseResponse baseResponse) {
        // Completion is signalled first, whatever the response type or outcome, so the spinner
        // stops on failures too; the null check covers a response that arrives when no refresh
        // layout has been set.
        if(canRefreshLayout != null){
            canRefreshLayout.refreshComplete();
        }

        if(baseResponse instanceof HeadBarsResponse){
            HeadBarsResponse headBarsResponse = (HeadBarsResponse) baseResponse;
            if(headBarsResponse.isSuccess()) {
                //请求到数据更新image资源。
                imageBeanList = headBarsResponse.getImageBeanList();
                // A non-null empty list clears networkImages but leaves the placeholder visible,
                // and setPages is not called, so the banner keeps its previous pages.
                if(imageBeanList != null) {
                    networkImages.clear();
                    if(imageBeanList.size() != 0){
                        mImageDefault.setVisibility(View.INVISIBLE);
                    }
                    // Entries with a null URL are skipped, and setPages runs again after each
                    // added URL using the whole list; with three valid URLs it runs three times,
                    // and the last call carries all three pages.
                    for (ImageBean imageBean : imageBeanList) {
                        if(imageBean.getImgUrl() != null) {
                            networkImages.add(imageBean.getImgUrl());
                            convenientBanner.setPages(
                                    new CBViewHolderCreator<NetworkImageHolderView>() {
                                        @Override
                                        public NetworkImageHolderView createHolder() {
                                            return new NetworkImageHolderView();
                                        }
                                    }, networkImages)
                                    //设置页面指示器及其位置
                                    .setPageIndicator(new int[]
                                            {R.mipmap.bn22, R.mipmap.bn00})
                                    .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL)
                                    .setOnItemClickListener(this);
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onItemClick(int position) {
    }

    /**
     * Binds the recommended strip; the image count picks one of three layouts for the items.
     */
    class RecommendedAdapter extends RecyclerView.Adapter<RecommendedAdapter.MyViewHolder> {

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            View view = LayoutInflater.from(getActivity()).inflate(R.layout.recommended, parent, false);
            return new MyViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final MyViewHolder holder, final int position) {

            // Zero images gives two placeholder items with no badge; one image gives a real item
            // at position 0 that opens ProjectDetailActivity, plus a placeholder; two or more
            // images show each image, badge only at position 0, and open FangCanDetailActivity.
            if ( mRecommendedImages.size()==0) {
                //默认占位图资源
                Uri uri = Uri.parse("android.resource://"+JRApplication.getContext().getApplicationContext().getPackageName()+"/2130903170");
                holder.imageView.setImageURI(uri);
                holder.ivTj.setVisibility(View.INVISIBLE);
            } else if (mRecommendedImages.size()==1){
                if(position == 0){
                    holder.imageView.setImageURI(mRecommendedImages.get(position));
                    holder.ivTj.setVisibility(View.VISIBLE);
                    holder.imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(getActivity(), ProjectDetailActivity.class);
                            // The linkId is turned into a String by concatenation, so position 0
                            // sends "1" with the data from initData.
                            intent.putExtra("projectId",mRecommendedData.get(position).getLinkId()+"");
                            getActivity().startActivity(intent);
                        }
                    });
                }else{
                    Uri uri = Uri.parse("android.resource://"+JRApplication.getContext().getApplicationContext().getPackageName()+"/2130903170");
                    holder.imageView.setImageURI(uri);
                    holder.ivTj.setVisibility(View.INVISIBLE);
                }
            } else {
                if(position == 0){
                    // Only the first item shows the ivTj badge; the else branch hides it so a
                    // recycled holder does not keep it.
                    holder.imageView.setImageURI(mRecommendedImages.get(position));
                    holder.ivTj.setVisibility(View.VISIBLE);
                }else {
                    holder.imageView.setImageURI(mRecommendedImages.get(position));
                    holder.ivTj.setVisibility(View.INVISIBLE);
                }
                holder.imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getActivity(), FangCanDetailActivity.class);
                        // Reads fangYuanbeans at the tapped position, so the list must have at
                        // least as many entries as mRecommendedImages; initData gives both three.
                        intent.putExtra("bean",fangYuanbeans.get(position));
                        getActivity().startActivity(intent);
                    }
                });
            }

        }

        @Override
        public int getItemCount() {
            // Zero or one image both give two items, which leaves room for a placeholder;
            // otherwise the count equals the image count, so three images give three items.
            if(mRecommendedImages.size()==0){
                return 2;
            }if(mRecommendedImages.size()==1){
                return 2;
            } else
            return mRecommendedImages.size();
        }

        class MyViewHolder extends RecyclerView.ViewHolder {

            SimpleDraweeView imageView;
            ImageView ivTj;

            /**
             * Looks up both child views once, so binding does not call findViewById again.
             */
            public MyViewHolder(View view) {

                super(view);
                // imageView is a Fresco SimpleDraweeView, which is why binding can pass URL
                // strings and Uri objects straight to setImageURI; ivTj is the badge shown only on
                // the first item.
                imageView = (SimpleDraweeView) view.findViewById(R.id.imageView);
                ivTj = (ImageView) view.findViewById(R.id.iv_tj_biao);
            }
        }

    }

}
