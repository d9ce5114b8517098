/*
 * Shows a Baidu map around a point passed in the intent, with radio buttons that each run a nearby
 * search. The button's label is used as the keyword within 100 km of the point. Results replace
 * the map's overlays, and afterwards the point's own marker is re-added and the view is re-centred
 * at zoom 14. MapView lifecycle calls are forwarded, and the search object is destroyed with the
 * activity.
 */
package com.garvotra.jurenrich.view.investment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiNearbySearchOption;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.baidu.mapapi.search.poi.PoiSortType;
import com.garvotra.jurenrich.R;
import com.garvotra.jurenrich.utils.Utils;
import com.garvotra.jurenrich.view.BaseActivity;

public class MapSearchActivity extends BaseActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {

    private TextView tvLeft, tvTitle, tvRight;
    private MapView mapView;
    private BaiduMap baiduMap;
    private LatLng cenpt;
    private PoiSearch poiSearch;
    private String title;
    private double la, lo;
    private RadioButton rb1, rb2, rb3, rb4, rb5;
    private RadioGroup rg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map_search);
        Intent intent = getIntent();
        title = intent.getStringExtra("title");
        // Missing coordinates default to 0.0, so the map would centre on latitude 0, longitude 0.
        la = intent.getDoubleExtra("la", 0.00);
        lo = intent.getDoubleExtra("lo", 0.00);
        initView();
    }

    private void initView() {
        tvLeft = (TextView) findViewById(R.id.tv_left);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvRight = (TextView) findViewById(R.id.tv_right);
        mapView = (MapView) findViewById(R.id.mapview);
        rb1 = (RadioButton) findViewById(R.id.rb_1);
        rb2 = (RadioButton) findViewById(R.id.rb_2);
        rb3 = (RadioButton) findViewById(R.id.rb_3);
        rb4 = (RadioButton) findViewById(R.id.rb_4);
        rb5 = (RadioButton) findViewById(R.id.rb_5);
        rg = (RadioGroup) findViewById(R.id.rg);
        rg.setOnCheckedChangeListener(this);
        tvRight.setVisibility(View.INVISIBLE);
        tvTitle.setText(Utils.getFormatString(title));
        tvLeft.setOnClickListener(this);
        baiduMap = mapView.getMap();
        // Turns off the tilt (overlook) gesture so the map stays flat.
        baiduMap.getUiSettings().setOverlookingGesturesEnabled(false);
        cenpt = new LatLng(la, lo);
        poiSearch = PoiSearch.newInstance();
        // The listener must be attached before rb1 is checked, or the first search's result would
        // not be handled.
        poiSearch.setOnGetPoiSearchResultListener(poiListener);
        // Checking rb1 fires onCheckedChanged, which starts the first search as soon as the screen
        // opens.
        rb1.setChecked(true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_left:
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
        // Releases the search object; results arriving afterwards are not delivered to
        // poiListener.
        poiSearch.destroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    OnGetPoiSearchResultListener poiListener = new OnGetPoiSearchResultListener() {
        public void onGetPoiResult(PoiResult result) {
            //获取POI检索结果
            if (result == null
                    || result.error == SearchResult.ERRORNO.RESULT_NOT_FOUND) {
                return;
            }
            if (result.error == SearchResult.ERRORNO.NO_ERROR) {
                // Clearing removes old results and the centre marker too, which is why setAMapMark
                // re-adds the marker afterwards.
                baiduMap.clear();
                PoiOverlay overlay = new MyPoiOverlay(baiduMap);
                // The overlay also becomes the marker click listener, so taps on result markers
                // reach MyPoiOverlay.onPoiClick.
                baiduMap.setOnMarkerClickListener(overlay);
                overlay.setData(result);
                overlay.addToMap();
                overlay.zoomToSpan();
                // Runs after zoomToSpan and sets its own centre and zoom 14 on the given point.
                setAMapMark();

            }
        }

        @Override
        public void onGetPoiDetailResult(PoiDetailResult result) {
            //获取Place详情页检索结果
            if (result == null || result.error == SearchResult.ERRORNO.RESULT_NOT_FOUND) {
                return;
            }
        }

        @Override
        public void onGetPoiIndoorResult(PoiIndoorResult poiIndoorResult) {
            if (poiIndoorResult == null
                    || poiIndoorResult.error == SearchResult.ERRORNO.RESULT_NOT_FOUND) {
                return;
            }
        }
    };

    /**
     * Returns true after the base handling, so a tap on a result counts as consumed.
     */
    class MyPoiOverlay extends PoiOverlay {


        public MyPoiOverlay(BaiduMap baiduMap) {
            super(baiduMap);
        }

        @Override
        public boolean onPoiClick(int i) {
            super.onPoiClick(i);
            return true;
        }
    }

    private void Search(String type) {
        //抛出检索请求之后，等待PoiSearch类返回的结果，会以
        // OnGetPoiSearchResultListener接口回调来获取检索结果
        poiSearch.searchNearby(new PoiNearbySearchOption()
                .keyword(type)//搜索关键字
                .sortType(PoiSortType.distance_from_near_to_far)//排序方式
                .location(cenpt)//中心点的坐标
                .radius(100000)//检索范围（单位是米）
                .pageNum(1)//分页编号
                .pageCapacity(20));//一页容量

    }

    @Override
    public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
        // Each case searches with its button's trimmed label, so the keyword comes from the layout
        // text rather than from code.
        switch (checkedId) {
            case R.id.rb_1:
                if (rb1.isChecked())
                    Search(rb1.getText().toString().trim());
                break;
            case R.id.rb_2:
                if (rb2.isChecked())
                    Search(rb2.getText().toString().trim());
                break;
            case R.id.rb_3:
                if (rb3.isChecked())
                    Search(rb3.getText().toString().trim());
                break;
            case R.id.rb_4:
                if (rb4.isChecked())
                    Search(rb4.getText().toString().trim());
                break;
            case R.id.rb_5:
                if (rb5.isChecked())
                    Search(rb5.getText().toString().trim());
                break;
        }
    }

    /**
     * Builds a marker with the dtwz icon and the screen title at la/lo, then centres the map there
     * at zoom 14. It rebuilds the point instead of using cenpt, though both hold the same
     * coordinates.
     */
    private void setAMapMark() {
        if (mapView != null) {
            baiduMap = mapView.getMap();
            LatLng cenpt = new LatLng(la, lo);
            BitmapDescriptor bitmap = BitmapDescriptorFactory
                    .fromResource(R.mipmap.dtwz);
            OverlayOptions option = new MarkerOptions()
                    .position(cenpt)
                    .title(title)//点击之后的标题
                    .icon(bitmap);
            baiduMap.addOverlay(option);
            MapStatus mMapStatus = new MapStatus.Builder()
                    .target(cenpt)
                    .zoom(14)
                    .build();
            MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mMapStatus);
            baiduMap.setMapStatus(mMapStatusUpdate);
        }
    }
}
