/*
 * Shows the details of one property listing, received in the intent extra "bean" as a
 * FangYuanbean: an image banner, text fields, a description row and a map marker at its
 * coordinates. onCreate initializes the map SDK, registers CALL_PHONE as the permission to ask
 * for, looks up views in initView and only then fills them in setData. Tapping the map opens
 * MapSearchActivity with the stored coordinates. The agent button asks for confirmation and then
 * places a phone call; when CALL_PHONE is not yet granted, it goes through a runtime permission
 * request and the call resumes in onRequestPermissionsResult. Pull-to-refresh only plays its
 * animation and reloads nothing.
 */
package com.garvotra.jurenrich.demo;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Process;
import android.support.v4.app.ActivityCompat;
import android.view.LayoutInflater;
import android.view.View;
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
import com.garvotra.jurenrich.R;
import com.garvotra.jurenrich.presenter.investment.InvestmentPresenter;
import com.garvotra.jurenrich.utils.DialogUtil;
import com.garvotra.jurenrich.utils.Utils;
import com.garvotra.jurenrich.view.BaseActivity;
import com.garvotra.jurenrich.view.JRApplication;
import com.garvotra.jurenrich.view.home.NetworkImageHolderView;
import com.garvotra.jurenrich.view.investment.MapSearchActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FangCanDetailActivity extends BaseActivity implements OnItemClickListener, View.OnClickListener, CanRefreshLayout.OnRefreshListener {
    private ArrayList<Long> requestTagList;
    private ImageView mIvDefault;
    private List<String>    networkImages;
    private ConvenientBanner convenientBanner;//顶部广告栏控件
    //定位
    private TextureMapView mapView;
    private BaiduMap baiduMap;

    private CanRefreshLayout canRefreshLayout;
    private InvestmentPresenter mInvestmentPresenter;
    private String mProjectId;
    private TextView xmNameTv;
    private TextView xmLaiYuanTv;
    private TextView bdQyTv;
    private TextView zclxTv;
    private TextView cqmjTv;
    private TextView cqnxTv;
    private TextView zxTv;
    private TextView lcTv;
    private LinearLayout mLLAssetsDecs;
    /**
     * Latitude and longitude copied from the bean in setData. They stay 0.0 when no bean arrived,
     * and the map click forwards them as they are.
     */
    private double dla;
    private double dlo;
    private View mapClick;
    private TextView cxTV;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Initialized ahead of setContentView because the layout contains the TextureMapView, and
        // the map SDK must be ready before such a view is created.
        SDKInitializer.initialize(JRApplication.getContext());
        setContentView(R.layout.activity_fang_can_detail);
        // Null when the starter put no "bean" extra. initView and setData then skip every
        // bean-based field and leave the layout defaults.
        fangYuanbean = (FangYuanbean) getIntent().getSerializableExtra("bean");
        // Registers the permission that requestPermission later checks. Without this call
        // mPermission stays null and requestPermission returns at once.
        setPermission(Manifest.permission.CALL_PHONE);
        initView();
        // Must run after initView, because setData writes into the views that initView looked up.
        setData();
    }

    private TextView tvDj;
    private TextView tvSj;
    private TextView tvJzmj;

    private void initView() {
        convenientBanner = (ConvenientBanner) findViewById(R.id.convenientBanner);
        mapView = (TextureMapView) findViewById(R.id.mapview);
        mapClick = findViewById(R.id.view_map_click);
        mapClick.setOnClickListener(this);
        mapView.showZoomControls(false);

        //刷新View
        canRefreshLayout = (CanRefreshLayout) findViewById(R.id.refresh);
        // Only pull-down refresh is used; load-more is turned off.
        canRefreshLayout.setLoadMoreEnabled(false);
        canRefreshLayout.setOnRefreshListener(this);

        xmNameTv = (TextView) findViewById(R.id.xmmc);
        xmLaiYuanTv = (TextView) findViewById(R.id.xmly);
        bdQyTv = (TextView) findViewById(R.id.bdqy);
        zclxTv = (TextView) findViewById(R.id.zclx);
        cqmjTv = (TextView) findViewById(R.id.cqmj);
        cqnxTv = (TextView) findViewById(R.id.cqnx);
        zxTv = (TextView) findViewById(R.id.zx);
        lcTv = (TextView) findViewById(R.id.lc);
        cxTV = (TextView) findViewById(R.id.cx);
        mIvDefault = (ImageView) findViewById(R.id.iv_default);
        mLLAssetsDecs = (LinearLayout) findViewById(R.id.ll_zcms_container);


        // Starts the refresh animation right away, and onRefresh ends it one second later.
        canRefreshLayout.autoRefresh();


        tvJjrName = (TextView) findViewById(R.id.tv_jjr_name);
        tvJjrPhone = (TextView) findViewById(R.id.tv_phone);
        tvZxjjr = (TextView) findViewById(R.id.tv_zxjjr);
        tvZxjjr.setOnClickListener(this);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        // The title changes only when a bean exists.
        if (fangYuanbean != null) {
            tvTitle.setText(fangYuanbean.getName());
        }
        tvLeft = (TextView) findViewById(R.id.tv_left);
        tvLeft.setOnClickListener(this);

        tvDj = (TextView) findViewById(R.id.dj);
        tvSj = (TextView) findViewById(R.id.sj);
        tvJzmj = (TextView) findViewById(R.id.jzmj);

    }

    private TextView tvLeft;

    private TextView tvZxjjr;
    private TextView tvJjrPhone;

    private TextView tvJjrName;


    private TextView tvTitle;


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_left:
                finish();
                break;
            case R.id.view_map_click:
                Intent intent = new Intent(FangCanDetailActivity.this, MapSearchActivity.class);
                // Passes the displayed name plus dla and dlo under the keys "title", "la" and
                // "lo".
                intent.putExtra("title", xmNameTv.getText().toString().trim());
                intent.putExtra("la", dla);
                intent.putExtra("lo", dlo);
                startActivity(intent);
                break;
            case R.id.tv_zxjjr:
                if (fangYuanbean != null) {
                    // Offered only when a bean exists. Confirming builds a tel: URI from the
                    // bean's phone.
                    DialogUtil.showChooseDialog(FangCanDetailActivity.this, "提示", "是否拨打电话：" + fangYuanbean.getPhone(), "致电", "取消", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            //致电
                            Intent mIntent = new Intent(Intent.ACTION_CALL);
                            Uri data = Uri.parse("tel:" + fangYuanbean.getPhone());
                            mIntent.setData(data);
                            // Without the grant, no call starts here. requestPermission asks for
                            // it, and onRequestPermissionsResult places the call if the user
                            // grants it.
                            if (ActivityCompat.checkSelfPermission(FangCanDetailActivity.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                                requestPermission();
                            } else {
                                startActivity(mIntent);
                            }
                        }
                    });
                }

                break;
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // TextureMapView must receive the activity's lifecycle calls to resume, pause and release
        // its rendering, and these four overrides forward them.
        mapView.onResume();
    }


    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Lets the map save its own state into the same bundle.
        mapView.onSaveInstanceState(outState);
    }

    /**
     * 刷新数据
     */
    @Override
    public void onRefresh() {
        // Nothing is reloaded. The spinner is closed after 1000 ms, posted on the layout so it
        // runs on the UI thread.
        canRefreshLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                canRefreshLayout.refreshComplete();
            }
        }, 1000);
    }

    /**
     * Clears any existing overlays, adds one marker at (la, lo) with the dtwz icon and the given
     * name as its title, then moves the camera to that point at zoom level 16. Does nothing while
     * mapView is null.
     */
    private void setAMapMark(double la, double lo, String name) {
        if (mapView != null) {
            baiduMap = mapView.getMap();
            // Clearing first means repeated calls leave a single marker.
            baiduMap.clear();
            // LatLng takes latitude first and then longitude, matching the la and lo argument
            // order.
            LatLng cenpt = new LatLng(la, lo);
            //定义Maker坐标点
            BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(R.mipmap.dtwz);

            //构建MarkerOption，用于在地图上添加Marker
            OverlayOptions option = new MarkerOptions()
                    .position(cenpt)
                    .title(name)
                    .icon(bitmap);
            //在地图上添加Marker，并显示
            baiduMap.addOverlay(option);
            //设置缩放级别
            MapStatus mMapStatus = new MapStatus.Builder()
                    .target(cenpt)
                    .zoom(16)
                    .build();
            //定义MapStatusUpdate对象，以便描述地图状
            MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory
                    .newMapStatus(mMapStatus);
            //改变地图状态
            baiduMap.setMapStatus(mMapStatusUpdate);
        }
    }

    private FangYuanbean fangYuanbean;

    private void setData() {

        if (fangYuanbean != null) {
            // A null list keeps the placeholder image visible and sets no banner pages. An empty
            // list still hides the placeholder.
            ArrayList<String> images = fangYuanbean.getImages();
            if (images != null) {
                networkImages = images;
                //设置广告栏
                convenientBanner.setPages(
                        new CBViewHolderCreator<NetworkImageHolderView>() {
                            @Override
                            public NetworkImageHolderView createHolder() {
                                return new NetworkImageHolderView();
                            }
                        }, networkImages)
                        .setPageIndicator(new int[]{R.mipmap.bn22, R.mipmap.bn00})
                        .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL)
                        .setOnItemClickListener(this);

                // INVISIBLE hides the placeholder but keeps its layout space, so the surrounding
                // views do not shift.
                mIvDefault.setVisibility(View.INVISIBLE);
            }


            // Every displayed value passes through Utils.getFormatString, so all fields share the
            // same formatting.
            xmNameTv.setText(Utils.getFormatString(fangYuanbean.getName()));
            xmLaiYuanTv.setText(Utils.getFormatString(fangYuanbean.getYongtu()));
            bdQyTv.setText(Utils.getFormatString(fangYuanbean.getAddr()));
            zclxTv.setText(Utils.getFormatString(fangYuanbean.getLx()));
            cqmjTv.setText(Utils.getFormatString(fangYuanbean.getMj()));
            cqnxTv.setText(Utils.getFormatString(fangYuanbean.getGp()));
            zxTv.setText(Utils.getFormatString(fangYuanbean.getZhuangxiu()));
            lcTv.setText(Utils.getFormatString(fangYuanbean.getSfys()));

            tvDj.setText(Utils.getFormatString(fangYuanbean.getPjPrice()));
            tvSj.setText(Utils.getFormatString(fangYuanbean.getAllPrice()));
            tvJzmj.setText(Utils.getFormatString(fangYuanbean.getNiandai()));

            cxTV.setText(Utils.getFormatString(fangYuanbean.getCx()));

            tvJjrPhone.setText(Utils.getFormatString(fangYuanbean.getPhone()));
            tvJjrName.setText(Utils.getFormatString(fangYuanbean.getZxjjr()));

            // Clearing first keeps a single description row if setData runs again.
            mLLAssetsDecs.removeAllViews();
            View inflate = LayoutInflater.from(this).inflate(R.layout.item_assets_detail, null);
            TextView content = (TextView) inflate.findViewById(R.id.tv_content);
            content.setText(Utils.getFormatString(fangYuanbean.getFyjs()));
            mLLAssetsDecs.addView(inflate);

            // Kept in fields so the map click can forward the same coordinates to
            // MapSearchActivity.
            dla = fangYuanbean.getLa();
            dlo = fangYuanbean.getLo();

            setAMapMark(dla, dlo, fangYuanbean.getName());

        }



    }

    @Override
    public void onItemClick(int position) {

    }


    private List<String> mPermission;
    /**
     * Request code that ties requestPermissions to onRequestPermissionsResult. Results carrying
     * any other code are ignored.
     */
    public static  int PERMISSION_REQ = 0x123456;
    /**
     * Permissions found missing by requestPermission. Entries are removed as grants arrive, and
     * the list is cleared after a denial is reported.
     */
    private List<String> mRequestPermission=new ArrayList<>();
    public void requestPermission() {
        // Below API 23 permissions are granted at install time, so there is nothing to request. A
        // null list means setPermission was never called.
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.M|| mPermission==null){
            return;
        }
        if(!mPermission.isEmpty()) {
            for (String one : mPermission){
                // Checks each registered permission against this process and uid and collects only
                // those not yet granted, so granted ones are not asked for again.
                if(checkPermission(one, Process.myPid(),Process.myUid())!= PackageManager.PERMISSION_GRANTED){
                    mRequestPermission.add(one);
                }
            }
            if(!mRequestPermission.isEmpty()){
                // No request is sent when every registered permission is already granted.
                requestPermissions(mRequestPermission.toArray(new String[mRequestPermission.size()]),PERMISSION_REQ);
            }
        }
    }

    public void setPermission(String... permission) {
        // A call with no arguments leaves mPermission untouched, possibly null. The list is
        // created lazily and keeps duplicates.
        if (permission.length > 0) {
            if (mPermission == null) {
                mPermission = new ArrayList<>();
            }
            mPermission.addAll(Arrays.asList(permission));
        }
    }



    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.M || requestCode != PERMISSION_REQ){
            return;
        }
        // Removes each permission the user granted from the pending list. For example, permissions
        // ["android.permission.CALL_PHONE"] with grantResults [PERMISSION_GRANTED] empties the
        // list and the call goes ahead, while a denial leaves the entry there.
        for (int i = 0; i < grantResults.length; i++) {
            for (String one : mPermission){
                if(permissions[i].equals(one) && grantResults[i]== PackageManager.PERMISSION_GRANTED){
                    mRequestPermission.remove(one);
                }
            }
        }
        // Any permission still pending means a denial: the message is shown, and the list is
        // cleared so the next request starts from scratch.
        if(!mRequestPermission.isEmpty()){
            DialogUtil.showErrorMsg(this,"没有给足够的权限，请在系统设置中赋予!");
            mRequestPermission.clear();
        }else{
            //致电
            Intent mIntent = new Intent(Intent.ACTION_CALL);
            // The bean is non-null here because in this class requestPermission is only called
            // from the call dialog, which exists only when a bean is present.
            Uri data = Uri.parse("tel:" + fangYuanbean.getPhone());
            mIntent.setData(data);
            // The grant is checked again before the call intent is started.
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                startActivity(mIntent);
            }

        }

    }



}
