/*
 * Shows a vertical list of hard-coded property listings and lets the user switch between three
 * fixed data sets keyed by the codes "CNY", "AUD" and "USD". onCreateView inflates the layout, and
 * initView wires up the list, pull-to-refresh and selector popup, then loads the set named by the
 * saved preference, falling back to the "CNY" set. Each loader clears the one shared list, refills
 * it and notifies the adapter, so the adapter always shows whichever set was loaded last. A popup
 * choice reaches refreshContentData through selectItem, which also saves the code for the next
 * initView; setAddressType switches by code without saving it.
 */
package com.garvotra.jurenrich.demo;

import android.content.Intent;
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

import com.canyinghao.canrefresh.CanRefreshLayout;
import com.facebook.drawee.view.SimpleDraweeView;
import com.garvotra.jurenrich.R;
import com.garvotra.jurenrich.utils.PreferencesUtils;

import java.util.ArrayList;

/**
 * The fragment is its own refresh, load-more and popup-selection listener, so all three callbacks
 * arrive on this instance and share its fields.
 */
public class ZiCanFragment extends Fragment implements CanRefreshLayout.OnRefreshListener, CanRefreshLayout.OnLoadMoreListener, ChangeAddressPopupWindow.OnSelectFinish {
    private CanRefreshLayout canRefreshLayout;
    private RecyclerView recyclerView;
    private ZiCanListAdapter ziCanListAdapter;
    private View mainView;
    private TextView tvTitle;
    private ImageView mIvAddress;
    /**
     * The one backing list read by the inner adapter. Loaders clear and refill it in place instead
     * of replacing it, so the adapter keeps reading the same object.
     */
    private ArrayList<FangYuanbean> fangYuanbeanList = new ArrayList<>();
    private ChangeAddressPopupWindow changeAddressPopupWindow;
    private RelativeLayout right;
    private String addressType;
    private ImageView ivChangeCountry;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Passing false leaves attaching to the fragment machinery, which adds the returned view
        // to the container itself.
        mainView = inflater.inflate(R.layout.fragment_zi_can , container , false);
        // initView reads mainView, so it must run after the inflate. It also loads the first data
        // set before the view is returned.
        initView();
        return mainView;
    }

    /**
     * Builds the "CNY" set of five listings with one image URL each. The first bean built is
     * appended last, so the order shown is fangYuanbean1 to fangYuanbean4, then fangYuanbean. It
     * calls the adapter, so it can only run after initView has created ziCanListAdapter.
     */
    private void initData() {
        fangYuanbeanList.clear();
        // A new image list is made before each bean, so no list object is handed to two beans.
        ArrayList<String> images = new ArrayList<>();
        images.add("https://image1.ljcdn.com/510100-inspection/f8e192c5-8a59-4c48-aae0-63c91b9198d0.jpg.280x210.jpg.232x174.jpg");
        FangYuanbean fangYuanbean = new FangYuanbean("中央花园首期别墅 清水房易装修", "430万", "11,497元/平", "7室3厅", "374.02㎡","随时可看",
            "2018.02.28", "北" , "无" , "板楼", "其他", "2000年", "普通住宅", "商品房","首付129万，月供15975元","房子比较老，是联排别墅，面积很大，实际使用面积也很大，房间很多，大概有六七间，总共三层，三楼带一个露台花园。清水房易装修，不过有很多杂物需要清理一下，小院子里也涨了很多杂草。 距离小区约800米就是千盛百货，龙湖金楠天街，步行可直达；永辉超市位于龙湖天街负一楼，可满足日常购物需求；小区2号门出去1000米是四川省妇幼保健院。（数据来源百度地图）",
                "孙立" ,"4000000001,1001" , "房子位于示例区示例路8号",30.6594260275 , 104.0116725443, images);
        images = new ArrayList<>();
        images.add("https://image1.ljcdn.com/510100-inspection/b87d7524-d454-4245-b240-589f924b22a4.jpg.296x216.jpg.232x174.jpg");
        FangYuanbean fangYuanbean1 = new FangYuanbean("丽都花园丽府 4室2厅", "485万", "27,397元/平", "4室2厅", "177.03㎡","随时可看",
                 "2017.12.24", "西南" , "有" , "板楼", "精装", "2011年", "普通住宅", "商品房","首付146万，税费20万"," 南北通透、前后中庭，有装修 空调、地暖，安静，满2年 随时看房;有装修，装修有zy空调，保养很好；其余的东西都能直接使用；房子目前是空置的，以前一直业主自己住，6月搬到其他区域去住了； 板式结构，电梯一梯两户，动静分区，客厅带阳台，厨房有生活阳台；客厅、次卧、主卧朝西南对小区里面，厨房和两个次卧对小区里面东北朝向；明厨明卫（卫生间都有窗户）",
                "周文静" , "4000000002,1002","房子位于武侯区丽都地铁7号线高朋大道站附近" ,30.6271267745 , 104.0385426309, images);
        fangYuanbeanList.add(fangYuanbean1);
        images = new ArrayList<>();
        images.add("https://image1.ljcdn.com/510100-inspection/test-3490177e-f107-4ddb-a8d5-6ecb2a277dbb.png.280x210.jpg.232x174.jpg");
        FangYuanbean fangYuanbean2 = new FangYuanbean("天鹅湖花园装修套三", "430万", "21,478元/平", "套三", "200.21㎡","房本满五年",
                "2018.05.17", "东南" , "有" , "板塔结合", "精装", "2008年", "普通住宅", "商品房","首付129万，税费13万","高楼层 视野开阔，采光好  带装修带所以家具家电。 小区西门有地铁1号线，主干道天府大道，红星路南延线、益州大道、剑南大道，公交车有84/102/115/118/188/240/171等;当时装修很花了钱的。保养的好，带家具家电一起买，可以直接拎包入住;此房产权面积200.21，三室两厅一厨两卫，客厅朝南，主卧朝东，次卧朝南，采光好",
                "吴志强" , "4000000003,1003","房子位于高新区新会展附近" ,30.5601205517 , 104.0787771656, images);
        fangYuanbeanList.add(fangYuanbean2);
        images = new ArrayList<>();
        images.add("https://image1.ljcdn.com/510100-inspection/test-33ffc1e3-facf-457d-ae1e-dcee1910541f.png.280x210.jpg.232x174.jpg");
        FangYuanbean fangYuanbean3 = new FangYuanbean("中海龙湾半岛 有装修套三", "380万",  "27,028元/平", "套三", "140.6㎡", "房本满五年",
                "2017.12.24", "西" , "有" , "塔楼", "精装", "2009年", "普通住宅",  "商品房","首付114万，税费12万"," 此房满五唯一，有装修套三双卫，看房方便，有车位;该房是三室两厅双卫户型，带入户花园，客户带阳台，卧室都带飘窗，看房提前预约。房子位于低楼层，朝西向，正好看绿化视野舒服，房子是业主2008年从开发商手上买的自住房，保养不错，可以直接入住。", "郑丽", "4000000004,1004" , "房子位于武侯区中海龙半岛" ,30.6618744413 , 104.0224102343, images);
        fangYuanbeanList.add(fangYuanbean3);
        images = new ArrayList<>();
        images.add("https://image1.ljcdn.com/510100-inspection/815da93d-92bc-4df0-b1b0-9b681e4d7fac.jpg.280x210.jpg.232x174.jpg");
        FangYuanbean fangYuanbean4 = new FangYuanbean("蜀风花园顶跃带花园套三", "366万","24,966元/平", "套三", "146.6㎡", "随时看房",
                "2017.11.01", "东南" , "无" , "板楼", "其他", "2003年", "普通住宅",  "商品房","首付110万，税费11万", "此房满五唯一，有装修套三双卫，看房方便;", "冯家伟","4000000005,1005" , "房子位于青羊区金沙蜀风花园城" ,30.6878504266 , 104.0136580578, images);
        fangYuanbeanList.add(fangYuanbean4);
        fangYuanbeanList.add(fangYuanbean);
        // The contents were replaced wholesale, so the whole data set is reported as changed
        // rather than individual positions.
        ziCanListAdapter.notifyDataSetChanged();
    }

    /**
     * Builds the "USD" set of three listings with three, three and two image URLs. It is public,
     * but like the other loaders it needs the adapter that initView creates.
     */
    public void initMgData() {
        fangYuanbeanList.clear();
        ArrayList<String> images = new ArrayList<>();
        images.add("https://image1.ljcdn.com/overseas/phpbObyi01487425416.jpeg.353x353.png");
        images.add("https://image1.ljcdn.com/overseas/phpx9jTNZ1487423874.jpeg.353x353.png");
        images.add("https://image1.ljcdn.com/overseas/phpCjQm1i1504495214.jpeg.353x353.png");
        FangYuanbean f1 = new FangYuanbean("洛杉矶尔湾大户型独栋房屋",  "230万美元 约1454万RMB", "","6卧6.5卫",  "450㎡",
                "预约咨询",  "2017.02.18",  "西",  "无",  "钢混结合", "其他",  "2013年",  "独栋房屋", "二手房",  "-", "该房屋位于24小时巡逻的封闭式管理社区。房屋是开放式设计。房屋总面积4838平方英尺。2间套房，楼上1间，楼下1间。还有4间卧室。主人花费了500000多美元进行装修。楼上的套件有较强的私密性，有休闲区。有步入式衣橱和大量的存储空间。开放式设计的厨房装有台面和不锈钢用具。户外有就餐区、烧烤区、泳池和水疗区。", "何平 (Tom)", "4000000006,1006", "房子位于洛杉矶尔湾", 33.948175, -118.246115, images);
        images = new ArrayList<>();
        images.add("https://image1.ljcdn.com/overseas/php6vEwcY1527417918.jpeg.353x353.png");
        images.add("https://image1.ljcdn.com/overseas/phprJbJyw1527417779.jpeg.353x353.png");
        images.add("https://image1.ljcdn.com/overseas/phpODRepd1527236828.jpeg.353x353.png");
        FangYuanbean f2 = new FangYuanbean("西雅图伊瑟阔",  "87万美元 约551万RMB", "","4卧3卫",  "268㎡",
                "预约咨询",  "2018.05.27",  "北",  "无",  "钢混结合", "其他",  "1984年",  "独栋别墅", "二手房",  "-", "双层别墅周围环境幽静，位于森林旁边。户外有前后露台。屋内采光好，铺优质地面。宽敞房厨房有早餐吧。楼上有浴室和家庭房。有滑动门，办公室和地下室。在起居室能看到森林，山峰景色。距离Squak Mtn State公园较近。", "高远 (Mark)", "4000000007,1007", "房子位于西雅图伊瑟阔", 47.650892, -122.155541, images);
        images = new ArrayList<>();
        images.add("https://image1.ljcdn.com/overseas/phpJ3pWLL1506050162.jpeg.353x353.png");
        images.add("https://image1.ljcdn.com/overseas/phpeM5k4S1520391335.jpeg.353x353.png");
        FangYuanbean f3 = new FangYuanbean("莱克星顿",  "160万美元 约1013万RMB", "","4卧4.5卫",  "557㎡",
                "预约咨询",  "2017.07.22",  "东南", "无",  "钢混结合", "其他",  "1984年",  "独栋别墅", "二手房",  "-", "附近教育资源\nJoseph Estabrook Elementary School（10分）\nWm Diamond Middle School（10分）\nLexington High School（10分，很好的金牌高中）\n外观宏伟美观，市内布局富有设计感，位于森林中自然环境很好，房龄比较新（建于1996年），适合自住。\n单位面积价格低，Zillow显示区域房价稳定上涨（比09年上涨58%）", "林涛 (Peter)", "4000000008,1008", "房子位于波士顿莱克星顿", 42.343725, -71.059349, images);
        fangYuanbeanList.add(f1);
        fangYuanbeanList.add(f2);
        fangYuanbeanList.add(f3);
        ziCanListAdapter.notifyDataSetChanged();
    }

    /**
     * Builds the "AUD" set of three listings: the first has one image URL, the other two have two
     * each. Like the other loaders it needs the adapter from initView.
     */
    public void initAzData() {
        fangYuanbeanList.clear();
        ArrayList<String> images = new ArrayList<>();
        images.add("https://image1.ljcdn.com/overseas/phpiNKxO91508916002.jpeg.353x353.png");
        FangYuanbean f1 = new FangYuanbean("Artisan:黄金海岸匠心别墅",  "55万澳元 约271万RMB", "","4卧2.5卫",  "175㎡",
                "预约咨询",  "2017.10.25",  "东南", "无",  "钢混结合", "其他",  "2018年",  "独栋别墅", "新房",  "-", "Robina罗宾纳是黄金海岸最成熟的商业区之一，周边有各种生活便利设施，包括自然水道，自行车道，体育中心，Palmer Colonial高尔夫球场，Robina大型购物中心，Robina Health Precinct罗宾纳医疗中心，Robina公车站火车站，以及varsity lakes火车总站；该地区是人口,经济,就业快速增长区, 在这里您可以尽享高地绿色景观和葱郁的林荫道以及丰富的教育资源。Somerset College位于项目附近，是澳大利亚被认可的领先私立教育机构之一。在整个昆士兰私立学院前三，在黄金海岸综合位列首位。", "许峰 (Leo)", "4000000009,1009", "房子位于澳大利亚黄金海岸", -38.042457, 145.14278, images);
        images = new ArrayList<>();
        images.add("https://image1.ljcdn.com/overseas/phpryvy0M1516340800.png.353x353.png");
        images.add("https://image1.ljcdn.com/overseas/phpsQezMk1515476048.png.353x353.png");
        FangYuanbean f2 = new FangYuanbean("Abbey: 悉尼北区联排别墅",  "128万澳元 约631万RMB", "","3卧3卫",  "103㎡",
                "预约咨询",  "",  "南", "无",  "钢混结合", "其他",  "2018年",  "联排别墅", "新房",  "-", " 霍恩斯比庄园由总共8个联排别墅（3房3卫1车位）和2个独立别墅（Lot 1 & 2， 4房3卫2车位）组成，全部位于Hornsby静街，是该区极少见的全新townhouse或者house。步行可达Asquith车站和Hornsby火车站。安逸静谧的舒适环境和便捷迅速的交通出行很好结合。", "邓雪 (Lily)", "4000000010,1010", "房子位于澳大利亚悉尼", -33.8844, 151.168469, images);
        images = new ArrayList<>();
        images.add("https://image1.ljcdn.com/overseas/phpK6FKEY1516351233.png.353x353.png");
        images.add("https://image1.ljcdn.com/overseas/phpPojXWw1512034621.jpeg.353x353.png");
        FangYuanbean f3 = new FangYuanbean("Ellendale: 布里斯班北区别墅",  "56万澳元 约276万RMB", "","4卧3卫",  "180㎡",
                "预约咨询",  "",  "南", "无",  "钢混结合", "其他",  "2018年",  "别墅", "新房",  "-", "Ellendale是距布里斯班仅12公里的一个全新规划的社区，由著名开发商Cedar Woods开发，距离Upper Kederon的D’Aguilar 国家公园仅1公里，周边拥有91公顷的自然保护带和壮阔的生活环境，四周被独特的自然山景围绕，是一个优美的山景别墅区，社区内规划化的绿化率达到40%（数据来源：Ellendale官网）。", "许峰 (Leo)", "4000000009,1009", "房子位于澳大利亚布里斯班北区", -27.54438, 153.062816, images);
        fangYuanbeanList.add(f1);
        fangYuanbeanList.add(f2);
        fangYuanbeanList.add(f3);
        ziCanListAdapter.notifyDataSetChanged();
    }

    /**
     * Switches the data set by code string. The field is always stored, but the list and icon
     * change only once the views exist. Before onCreateView this returns early, and initView then
     * follows the saved preference, not this field. A code other than the three known ones changes
     * nothing on screen. Unlike refreshContentData, it does not write the preference.
     */
    public void setAddressType(String addressType) {
        this.addressType = addressType;
        // mIvAddress is assigned only in initView, so null here means the view has not been
        // created yet.
        if(null == mIvAddress){
            return;
        }
        if("CNY".equals(addressType)){
            mIvAddress.setImageResource(R.mipmap.zgxb);
            initData();
        }else if("AUD".equals(addressType)){
            mIvAddress.setImageResource(R.mipmap.aztb);
            initAzData();
        }else if("USD".equals(addressType)){
            mIvAddress.setImageResource(R.mipmap.mgtb);
            initMgData();
        }
    }

    /**
     * Finds the views, sets up the adapter and listeners, then loads data. The loaders call
     * ziCanListAdapter and the branches set mIvAddress, so the data load must stay after both are
     * assigned.
     */
    private void initView() {
        tvTitle = (TextView) mainView.findViewById(R.id.tv_title);
        tvTitle.setText("房源信息");
        canRefreshLayout = (CanRefreshLayout) mainView.findViewById(R.id.refresh);
        recyclerView = (RecyclerView) mainView.findViewById(R.id.can_content_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        ziCanListAdapter = new ZiCanListAdapter();
        recyclerView.setAdapter(ziCanListAdapter);
        // Looks up the same id as mIvAddress below, so both fields hold the same ImageView.
        ivChangeCountry = (ImageView) mainView.findViewById(R.id.iv_address);

        canRefreshLayout.setOnLoadMoreListener(this);
        canRefreshLayout.setOnRefreshListener(this);

        mIvAddress = (ImageView)mainView.findViewById(R.id.iv_address);
        // A popup is created on each view creation, and this fragment registers as its selection
        // callback, so choices come back through selectItem.
        changeAddressPopupWindow = new ChangeAddressPopupWindow(getActivity());
        changeAddressPopupWindow.setOnSelectFinish(this);
        right = (RelativeLayout)mainView.findViewById(R.id.tv_right);
        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the country selector anchored to the right-hand header view.
                changeAddressPopupWindow.show(right);
            }
        });
        // Restores the last saved code. Only "USD" and "AUD" are matched; any other value,
        // including a missing one, falls through to the "CNY" set.
        String sharePreStr = PreferencesUtils.getInstance().getSharePreStr(PreferencesUtils.CURRY_COUNTRY);
        if("USD".equals(sharePreStr)){
            mIvAddress.setImageResource(R.mipmap.mgtb);
            initMgData();
        }else if("AUD".equals(sharePreStr)){
            mIvAddress.setImageResource(R.mipmap.aztb);
            initAzData();
        }else{
            mIvAddress.setImageResource(R.mipmap.zgxb);
            initData();
        }
    }

    @Override
    public void onLoadMore() {
        // While load-more is pending, refresh is turned off so the two gestures cannot overlap.
        // After 1000 ms the load finishes and refresh is turned back on. Nothing is appended, so
        // load-more only plays its animation.
        canRefreshLayout.setRefreshEnabled(false);
        canRefreshLayout.postDelayed(
                new Runnable() {
                    public void run() {
                        // Posted through the view, so this runs on the main thread after the
                        // delay, and checks the layout reference before using it.
                        if (null != canRefreshLayout) {
                            canRefreshLayout.loadMoreComplete();
                            canRefreshLayout.setRefreshEnabled(true);
                        }
                    }
                },
                1000
        );
    }

    @Override
    public void onRefresh() {
        // Mirrors onLoadMore: load-more is off during the refresh, and after 1000 ms the refresh
        // completes and load-more returns. No data is reloaded.
        canRefreshLayout.setLoadMoreEnabled(false);
        canRefreshLayout.postDelayed(
                new Runnable() {
                    public void run() {
                        if (null != canRefreshLayout) {
                            canRefreshLayout.refreshComplete();
                            canRefreshLayout.setLoadMoreEnabled(true);
                        }
                    }
                },
                1000
        );
    }

    /**
     * Popup callback: only messageType chooses the data set, and name is ignored. The list
     * switches before the popup closes, and dismissal is skipped if the popup is no longer
     * showing.
     */
    @Override
    public void selectItem(String name, int messageType) {
        refreshContentData(messageType);
        if (null != changeAddressPopupWindow && changeAddressPopupWindow.isShowing()) {
            changeAddressPopupWindow.dissmiss();
        }
    }

    // 101: CNY, 102: AUD, 103: USD
    public void refreshContentData(int messageType) {
        // Maps the popup's int constant to a loader, saves the matching code and swaps the icon. A
        // value matching none of the three constants changes nothing, not even the saved
        // preference. mIvAddress is used without a null check, so this needs the view to exist.
        if (ChangeAddressPopupWindow.ADDRESS_ZG == messageType){
            initData();
            // The saved strings must stay identical to the ones tested in initView, or the
            // restored choice falls back to the "CNY" set.
            PreferencesUtils.getInstance().putSharePre(PreferencesUtils.CURRY_COUNTRY, "CNY");
            mIvAddress.setImageResource(R.mipmap.zgxb);
        } else if(ChangeAddressPopupWindow.ADDRESS_AZ == messageType){
            initAzData();
            PreferencesUtils.getInstance().putSharePre(PreferencesUtils.CURRY_COUNTRY, "AUD");
            mIvAddress.setImageResource(R.mipmap.aztb);
        } else if(ChangeAddressPopupWindow.ADDRESS_MG == messageType){
            initMgData();
            PreferencesUtils.getInstance().putSharePre(PreferencesUtils.CURRY_COUNTRY, "USD");
            mIvAddress.setImageResource(R.mipmap.mgtb);
        }
    }

    /**
     * An inner (non-static) class, so it reads fangYuanbeanList and getActivity() from the
     * enclosing fragment directly.
     */
    class ZiCanListAdapter extends RecyclerView.Adapter<ZiCanListAdapter.MyViewHolder>{

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // false here because RecyclerView attaches item views itself; parent is still passed
            // so the item's layout params resolve.
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.zican_list_item , parent , false);
            return new MyViewHolder(view);
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {
            // Held in a final local so the click listener opens the listing bound to this row at
            // bind time.
            final FangYuanbean fangYuanbean = fangYuanbeanList.get(position);
            // Only the first image is shown, so a bean with an empty image list would throw
            // IndexOutOfBoundsException here. Every hard-coded listing has at least one image.
            holder.simpleDraweeView.setImageURI(fangYuanbean.getImages().get(0));
            holder.tvName.setText(fangYuanbean.getName());
            holder.tvPjPrice.setText(fangYuanbean.getPjPrice());
            holder.tvAllPrice.setText(fangYuanbean.getAllPrice());
            holder.tvStatus.setText(fangYuanbean.getStatus());
            // The summary line joins three of the bean's values with "/" between them.
            holder.tvDecs.setText(fangYuanbean.getMj() + "/"+ fangYuanbean.getCx() + "/" + fangYuanbean.getLoux());
            // A new listener is set on every bind, replacing the one from the holder's previous
            // item, so a recycled row opens its current listing.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(getActivity(), FangCanDetailActivity.class);
                    // The whole bean is sent as the "bean" extra. putExtra accepts it only as a
                    // Serializable or Parcelable, so FangYuanbean must remain one of those for
                    // this to compile.
                    intent.putExtra("bean", fangYuanbean);
                    getActivity().startActivity(intent);
                }
            });
        }

        @Override
        public int getItemCount() {
            // Returns 5 after the "CNY" load and 3 after the "AUD" or "USD" load.
            return fangYuanbeanList == null ? 0 : fangYuanbeanList.size();
        }



        /**
         * Looks up the row's views once per holder, so each bind only sets text, image and the
         * click listener.
         */
        class MyViewHolder extends RecyclerView.ViewHolder {
            private SimpleDraweeView simpleDraweeView;
            private TextView tvName;
            private TextView tvPjPrice;
            private TextView tvAllPrice;
            private TextView tvStatus;
            private TextView tvDecs;
            public MyViewHolder(View itemView) {
                super(itemView);
                simpleDraweeView = (SimpleDraweeView) itemView.findViewById(R.id.imageView);
                tvName = (TextView)itemView.findViewById(R.id.tv_name);
                tvDecs = (TextView)itemView.findViewById(R.id.tv_decs);
                tvStatus = (TextView)itemView.findViewById(R.id.tv_status);
                tvAllPrice = (TextView)itemView.findViewById(R.id.tv_all_price);
                tvPjPrice = (TextView)itemView.findViewById(R.id.tv_pj_price);
            }
        }
    }

}
