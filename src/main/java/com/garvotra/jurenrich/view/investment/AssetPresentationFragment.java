/*
 * Shows the asset introduction for one project: a photo banner, a set of text fields, description
 * rows parsed from JSON, and a map marker. onCreate reads the projectId argument and builds an
 * InvestmentPresenter with an InvestmentModel and this fragment as its view. initView starts a
 * refresh, onRefresh sends the request, and the presenter hands the response back through getData,
 * which fills the screen. Each request's tag is recorded so onPause can cancel the pending
 * requests, and the map view's lifecycle is forwarded from the fragment's callbacks. Tapping the
 * map opens MapSearchActivity with the last coordinates received.
 */
package com.garvotra.jurenrich.view.investment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.model.LatLng;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.canyinghao.canrefresh.CanRefreshLayout;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.garvotra.jurenrich.R;
import com.garvotra.jurenrich.bean.BaseResponse;
import com.garvotra.jurenrich.bean.investment.AssetIntroduceBean;
import com.garvotra.jurenrich.bean.investment.AssetIntroduceResponse;
import com.garvotra.jurenrich.bean.transfer.TransferCancelResponse;
import com.garvotra.jurenrich.mode.investment.InvestmentModel;
import com.garvotra.jurenrich.presenter.investment.InvestmentPresenter;
import com.garvotra.jurenrich.utils.DialogUtil;
import com.garvotra.jurenrich.utils.Utils;
import com.garvotra.jurenrich.view.IBaseView;
import com.garvotra.jurenrich.view.JRApplication;
import com.garvotra.jurenrich.view.home.NetworkImageHolderView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * 资产介绍
 *
 * Use the {@link AssetPresentationFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class AssetPresentationFragment extends Fragment implements OnItemClickListener,
         View.OnClickListener , CanRefreshLayout.OnRefreshListener, IBaseView {

    private CanRefreshLayout canRefreshLayout;
    /**
     * Holds one tag for each request sent; onPause passes every tag to the model for cancellation.
     */
    private ArrayList<Long> requestTagList;
    private InvestmentPresenter mInvestmentPresenter;
    /**
     * Stays null when the fragment has no arguments or no "projectId" entry.
     */
    private String mProjectId;
    private View mainView;
    //轮播图
    private ConvenientBanner convenientBanner;
    private List<String> networkImages;
    private String[] images={
            "",
            "http://img2.imgtn.bdimg.com/it/u=3093785514,1341050958&fm=21&gp=0.jpg",
            "http://img2.3lian.com/2014/f2/37/d/40.jpg",
            "http://img2.3lian.com/2014/f2/37/d/39.jpg",
            "http://www.8kmm.com/UploadFiles/2012/8/201208140920132659.jpg",
            "http://f.hiphotos.baidu.com/image/h%3D200/sign=1478eb74d5a20cf45990f9df460b4b0c/d058ccbf6c81800a5422e5fdb43533fa838b4779.jpg",
    };

    //默认图片
    private ImageView mIvDefault;


    private TextView xmNameTv,xmLaiYuanTv,bdQyTv,zclxTv,cqmjTv,cqnxTv,zxTv,lcTv,cxTV;

    private BaiduMap baiduMap;
    private TextureMapView mapView;
    /**
     * Latitude and longitude from the latest response that had both values; they stay 0.0 until
     * such a response arrives and are sent to the map search screen.
     */
    private double dla,dlo;
    private LinearLayout mLLAssetsDecs;

    /**
     * A view over the map that receives the taps which open the map search screen.
     */
    private View mapClick;
    private FrameLayout flLjTouzi;




    /**
     * An empty public constructor lets the framework recreate the fragment.
     */
    public AssetPresentationFragment() {

    }

    /**
     * No arguments are set here, so mProjectId stays null unless the caller calls setArguments
     * before onCreate.
     */
    public static AssetPresentationFragment newInstance() {
        AssetPresentationFragment fragment = new AssetPresentationFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs in onCreate, before onCreateView inflates the TextureMapView that relies on the map
        // SDK.
        SDKInitializer.initialize(JRApplication.getContext());
        Bundle arguments = getArguments();
        if (arguments != null) {
            mProjectId = arguments.getString("projectId");
        }
        // The presenter reports results back to this fragment through the IBaseView methods
        // requestData and getData.
        mInvestmentPresenter = new InvestmentPresenter(this);
        mInvestmentPresenter.setModel(new InvestmentModel());
        // Created before any request can be sent, because requestData appends to this list.
        requestTagList = new ArrayList<>();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        mainView = inflater.inflate(R.layout.fragment_asset_presentation, container, false);
        convenientBanner = (ConvenientBanner) mainView.findViewById(R.id.convenientBanner);
        mapView = (TextureMapView) mainView.findViewById(R.id.mapview);
        mapClick = mainView.findViewById(R.id.view_map_click);

        mapClick.setOnClickListener(this);
        mapView.showZoomControls(false);
        // Must follow the assignment of mainView, because initView finds every view inside it.
        initView();
        return mainView;
    }

    /*
* 主要功能 设置指定位置的标记
* */
    private void setAMapMark(double la, double lo, String name) {
        if (mapView != null) {
            //设定中心点移动到该点（显示在地图的中央位置）
            baiduMap = mapView.getMap();
            // Removes the previous marker so that repeated refreshes do not stack overlays.
            baiduMap.clear();
            LatLng cenpt = new LatLng(la, lo);
            BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(R.mipmap.dtwz);
            OverlayOptions option = new MarkerOptions()
                    .position(cenpt)
                    .title(name)
                    .icon(bitmap);
            // The marker gets the dtwz icon and the given name as its title.
            baiduMap.addOverlay(option);

            //定义地图状态
            MapStatus mMapStatus = new MapStatus.Builder()
                    .target(cenpt)
                    .zoom(16)
                    .build();
            //定义MapStatusUpdate对象，以便描述地图状态将要发生的变化
            MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mMapStatus);
            //改变地图状态
            baiduMap.setMapStatus(mMapStatusUpdate);
        }

    }

    private void initView() {
        canRefreshLayout = (CanRefreshLayout) mainView.findViewById(R.id.refresh);
        canRefreshLayout.setLoadMoreEnabled(false);
        canRefreshLayout.setOnRefreshListener(this);
        xmNameTv = (TextView) mainView.findViewById(R.id.xmmc);
        xmLaiYuanTv = (TextView) mainView.findViewById(R.id.xmly);
        bdQyTv = (TextView) mainView.findViewById(R.id.bdqy);
        zclxTv = (TextView) mainView.findViewById(R.id.zclx);
        cqmjTv = (TextView) mainView.findViewById(R.id.cqmj);
        cqnxTv = (TextView) mainView.findViewById(R.id.cqnx);
        zxTv = (TextView) mainView.findViewById(R.id.zx);
        lcTv = (TextView) mainView.findViewById(R.id.lc);
        cxTV = (TextView) mainView.findViewById(R.id.cx);

        mIvDefault = (ImageView) mainView.findViewById(R.id.iv_default);
        mLLAssetsDecs = (LinearLayout) mainView.findViewById(R.id.ll_zcms_container);


        // Starting a refresh loads the data as soon as the view is built.
        canRefreshLayout.autoRefresh();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        //在activity执行onResume时执行mMapView. onResume ()，实现地图生命周期管理
        mapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        //在activity执行onPause时执行mMapView. onPause ()，实现地图生命周期管理
        mapView.onPause();


        // Every recorded request is cancelled while paused, so no stale response fills the screen
        // after the user has left.
        InvestmentModel model = mInvestmentPresenter.getModel();
        if (model != null) {
            for (long tag : requestTagList) {
                model.cancleRequest(tag);
            }
        }

        if(canRefreshLayout != null){
            // Ends the refresh indicator, because cancelled requests may never call getData to end
            // it.
            canRefreshLayout.refreshComplete();
        }



    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        //在activity执行onSaveInstanceState时执行mMapView. onSaveInstanceState (outState)，实现地图生命周期管理
        mapView.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        //在activity执行onDestroy时执行mMapView.onDestroy()，实现地图生命周期管理
        mapView.onDestroy();
    }

    /**
     * Banner item clicks are received but have no effect.
     */
    @Override
    public void onItemClick(int position) {
    }

    @Override
    public void onRefresh() {
        requestData();
    }

    @Override
    public void requestData() {
        // The parameter map is sent empty; the project id travels as a separate argument.
        HashMap<String,String> params = new HashMap<>();
        // The tag is recorded before the request is made so that onPause can cancel it even if no
        // response has arrived.
        long tag = JRApplication.getApplication().getRequestIndex();
        requestTagList.add(tag);
        mInvestmentPresenter.doRequestAssetIntroduce(mProjectId, params, tag);
    }

    @Override
    public void getData(BaseResponse baseResponse) {
        // Ends the refresh for every response type, including failures.
        if (canRefreshLayout != null) {
            canRefreshLayout.refreshComplete();
        }

        if (baseResponse instanceof AssetIntroduceResponse) {
            AssetIntroduceResponse assetIntroduceResponse = (AssetIntroduceResponse) baseResponse;
            // An unsuccessful or empty asset response leaves the current contents on screen.
            if (assetIntroduceResponse.isSuccess()){
                AssetIntroduceBean assetIntroduceBean = assetIntroduceResponse.getAssetIntroduceBean();
                //设置数据
                if (assetIntroduceBean != null) {
                    setData(assetIntroduceBean);
                }
            }
        }else if (baseResponse instanceof TransferCancelResponse) {
            TransferCancelResponse transferCancelResponse = (TransferCancelResponse)baseResponse;
            if (transferCancelResponse.isSuccess()) {
                // A successful transfer-cancel response closes the host activity; a failed one
                // shows its error message.
                getActivity().finish();
            } else {
                DialogUtil.showErrorMsg(getActivity(), transferCancelResponse.getErrorMessage());
            }
        }
    }

    private void setData(AssetIntroduceBean assetIntroduceBean) {
        //轮播图,判断是否有数据
        String photoUrls = assetIntroduceBean.getPhotoUrls();
        // The banner is set up only when photo URLs are present. Example: "a.jpg,b.jpg" becomes
        // the two pages "a.jpg" and "b.jpg".
        if (photoUrls != null) {
            String[] split = photoUrls.split(",");
            networkImages = Arrays.asList(split);
            //设置轮播图
            convenientBanner.setPages(new CBViewHolderCreator<NetworkImageHolderView>() {
                @Override
                public NetworkImageHolderView createHolder() {
                    return new NetworkImageHolderView();
                }
            }, networkImages)
                    //设置指示器图片
                    .setPageIndicator(new int[]{R.mipmap.bn22, R.mipmap.bn00})
                    //设置指示器的方向
                    .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL)
                    .setOnItemClickListener(this);

            // INVISIBLE hides the placeholder image but keeps its space in the layout.
            mIvDefault.setVisibility(View.INVISIBLE);
        }

        //资产展示内容
        xmNameTv.setText(Utils.getFormatString(assetIntroduceBean.getProjectName()));
        xmLaiYuanTv.setText(Utils.getFormatString(assetIntroduceBean.getAssetsSource()));
        bdQyTv.setText(Utils.getFormatString(assetIntroduceBean.getRegion()));
        zclxTv.setText(Utils.getFormatString(assetIntroduceBean.getAssetsType()));
        cqmjTv.setText(Utils.getFormatString(assetIntroduceBean.getArea()));
        cqnxTv.setText(Utils.getFormatString(assetIntroduceBean.getLife()));
        zxTv.setText(Utils.getFormatString(assetIntroduceBean.getDecoration()));
        lcTv.setText(Utils.getFormatString(assetIntroduceBean.getFloor()));
        cxTV.setText(Utils.getFormatString(assetIntroduceBean.getOrientation()));

        //资产描述
        mLLAssetsDecs.removeAllViews();//先清空


        String assetsDesc = assetIntroduceBean.getAssetsDesc();
        if(assetsDesc != null){
            Gson gson = new Gson();
            // Text that is not a JSON array of descriptions shows no description.
            AssetIntroduceBean.AssetsDesc[] assetsDescs = null;
            try {
                // Expects a JSON array of objects with title and content. Example:
                // [{"title":"A","content":"B"}] produces one row.
                assetsDescs = gson.fromJson(assetsDesc, AssetIntroduceBean.AssetsDesc[].class);
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
            //空字符串解析结果为null
            if (assetsDescs != null) {
           for(AssetIntroduceBean.AssetsDesc assetsDescBean:assetsDescs){
                // With a null parent the root's layout attributes are not applied, so addView
                // gives the row the container's default params.
                View inflate = LayoutInflater.from(getActivity
                        ()).inflate(R.layout.item_assets_detail,null);
                TextView title = (TextView)inflate.findViewById(R.id.tv_title);
                TextView content = (TextView)inflate.findViewById(R.id.tv_content);
                title.setText(Utils.getFormatString(assetsDescBean.getTitle()));
                content.setText(Utils.getFormatString(assetsDescBean.getContent()));
                mLLAssetsDecs.addView(inflate);
            }
            }
        }


        //地图
        if (assetIntroduceBean.getLatitude() != null && assetIntroduceBean.getLongitude() != null) {
            dla = assetIntroduceBean.getLatitude().doubleValue();
            dlo = assetIntroduceBean.getLongitude().doubleValue();
            // The project name becomes the marker title.
            setAMapMark(assetIntroduceBean.getLatitude().doubleValue(), assetIntroduceBean.getLongitude().doubleValue(), assetIntroduceBean.getProjectName());
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any RESULT_OK triggers a reload, whatever the requestCode is.
        if (resultCode == Activity.RESULT_OK) {
            canRefreshLayout.autoRefresh();
        }
    }
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.view_map_click://点击地图，跳转到地图搜索界面
                Intent intent = new Intent(getActivity(), MapSearchActivity.class);
                // Passes the displayed project name, trimmed, and the stored coordinates, which
                // are 0.0 if no location has arrived yet.
                intent.putExtra("title",xmNameTv.getText().toString().trim());
                intent.putExtra("la",dla);
                intent.putExtra("lo",dlo);
                startActivity(intent);
                // The new screen slides in from the right while this one slides out to the left.
                getActivity().overridePendingTransition(R.anim.anim_in_right,R.anim.anim_out_left);
                break;

        }

    }
}
