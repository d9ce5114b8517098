/*
 * Shows two paged lists inside a drawer layout, video blocks and live sessions, switched by a
 * radio group, and opens player, purchase, charge and live screens from taps. A refresh or
 * load-more gesture on either list resets or advances one shared pageNo, then calls requestData,
 * which asks the DiscoverPresenter for both lists with the same paging parameters. Results come
 * back through getData, which replaces or appends to the backing lists listSp and listZb and
 * notifies the matching adapter. Selecting the live tab also requests a live-permission check, and
 * its response shows or hides the start-live button. Most screen launches first require
 * LoginUtils.isLogin to pass.
 */
package com.garvotra.jurenrich.view.discover;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.canyinghao.canrefresh.CanRefreshLayout;
import com.facebook.drawee.view.SimpleDraweeView;
import com.garvotra.jurenrich.R;
import com.garvotra.jurenrich.bean.BaseResponse;
import com.garvotra.jurenrich.bean.discover.LiveAuthResponse;
import com.garvotra.jurenrich.bean.discover.LiveListBean;
import com.garvotra.jurenrich.bean.discover.LiveListResponse;
import com.garvotra.jurenrich.bean.discover.VideoBlocksBean;
import com.garvotra.jurenrich.bean.discover.VideoBlocksResponse;
import com.garvotra.jurenrich.mode.discover.DiscoverModel;
import com.garvotra.jurenrich.presenter.discover.DiscoverPresenter;
import com.garvotra.jurenrich.utils.DialogUtil;
import com.garvotra.jurenrich.utils.LoginUtils;
import com.garvotra.jurenrich.utils.TimeUtils;
import com.garvotra.jurenrich.view.IBaseView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Serves as the presenter's view callback and as the listener for refresh, load-more, click and
 * tab-check events, so every event is routed through methods of this one object.
 */
public class DiscoverFragment extends Fragment implements IBaseView, CanRefreshLayout.OnRefreshListener, CanRefreshLayout.OnLoadMoreListener, View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    private View mainView;
    private CanRefreshLayout canRefreshLayout, canRefreshLayoutZb;
    private RecyclerView recyclerView, recyclerViewZb;
    private DrawerLayout drawerLayout;
    private RadioGroup rgTitle;
    private RadioButton rbSp, rbZb;
    private ImageView ivRzMy;
    private LinearLayout llLeft, llWdsc, llWdgm, llWdJrb;
    /**
     * One page counter serves both lists: a refresh or load-more on either layout moves it, and
     * both requests are built from it.
     */
    private int pageNo = 1;
    private int pageSize = 10;
    private VideoBlockAdapter adapter;
    private VideoBlockZbAdapter zbAdapter;
    private DiscoverPresenter discoverPresenter;
    /**
     * Paging metadata from the last successful video response; it stays null until then, and the
     * load-more check and the video adapter's row count both treat null as "more pages may exist".
     */
    private VideoBlocksBean videoBlocksBean;
    private LiveListBean liveListBean;
    /**
     * Backing rows for the video adapter; they are cleared only when a page-1 response arrives,
     * and every later page is appended.
     */
    private List<VideoBlocksBean.ListBean> listSp = new ArrayList<>();
    private List<LiveListBean.LiveBean> listZb = new ArrayList<>();
    private View liveChooseV;//选择直播模式界面

    public static DiscoverFragment newInstance() {
        return new DiscoverFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter gets this fragment as its view and then its model, so both are in place
        // before initView runs.
        discoverPresenter = new DiscoverPresenter(this);
        discoverPresenter.setModel(new DiscoverModel());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mainView = inflater.inflate(R.layout.fragment_discover, container, false);
        initView();
        return mainView;
    }

    private void initView() {
        canRefreshLayout = (CanRefreshLayout) mainView.findViewById(R.id.refresh);
        recyclerView = (RecyclerView) canRefreshLayout.findViewById(R.id.can_content_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        adapter = new VideoBlockAdapter();
        recyclerView.setAdapter(adapter);
        // Both refresh layouts use this fragment as their listener, so a gesture on either one
        // reaches the same onRefresh or onLoadMore and reloads both lists.
        canRefreshLayout.setOnLoadMoreListener(this);
        canRefreshLayout.setOnRefreshListener(this);
        canRefreshLayout.autoRefresh();

        drawerLayout = (DrawerLayout) mainView.findViewById(R.id.drawerlayout);
        llLeft = (LinearLayout) mainView.findViewById(R.id.left_drawer);
        llLeft.setOnClickListener(this);
        llWdsc = (LinearLayout) mainView.findViewById(R.id.ll_wdsc);
        llWdgm = (LinearLayout) mainView.findViewById(R.id.ll_wdgm);
        llWdJrb = (LinearLayout) mainView.findViewById(R.id.ll_wdjrb);
        llWdsc.setOnClickListener(this);
        llWdgm.setOnClickListener(this);
        llWdJrb.setOnClickListener(this);
        ivRzMy = (ImageView) mainView.findViewById(R.id.iv_rzmy);
        ivRzMy.setOnClickListener(this);
        rgTitle = (RadioGroup) mainView.findViewById(R.id.rg_title);
        rbSp = (RadioButton) mainView.findViewById(R.id.rb_sp);
        rbZb = (RadioButton) mainView.findViewById(R.id.rb_zb);
        rbSp.setOnCheckedChangeListener(this);
        rbZb.setOnCheckedChangeListener(this);

        // The live list sits in the layout with the refresh_sp id. Its RecyclerView is found by
        // the same content-view id, looked up inside this layout rather than the video one.
        canRefreshLayoutZb = (CanRefreshLayout) mainView.findViewById(R.id.refresh_sp);
        recyclerViewZb = (RecyclerView) canRefreshLayoutZb.findViewById(R.id.can_content_view);
        recyclerViewZb.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        zbAdapter = new VideoBlockZbAdapter();
        recyclerViewZb.setAdapter(zbAdapter);
        canRefreshLayoutZb.setOnLoadMoreListener(this);
        canRefreshLayoutZb.setOnRefreshListener(this);
        canRefreshLayoutZb.autoRefresh();

        // The start-live button keeps its layout visibility until a LiveAuthResponse arrives or
        // the video tab is selected.
        liveChooseV = mainView.findViewById(R.id.iv_live_choose);
        liveChooseV.setOnClickListener(this);

    }

    @Override
    public void requestData() {
        // The same map, and so the same pageNo and pageSize, goes to both requests; for example,
        // after two load-mores both requests ask for pageNo 3 with pageSize 10.
        HashMap<String, String> params = new HashMap<>();
        params.put("pageNo", pageNo + "");
        params.put("pageSize", pageSize + "");
        discoverPresenter.doRequestGetVideoBlocks(params, 1L);
        discoverPresenter.doRequestGetLives(params, 1L);
    }

    /**
     * Every response, whatever its type, ends the spinners on both layouts and re-enables both
     * gestures, load-more only for a list whose last page has not arrived yet.
     */
    @Override
    public void getData(BaseResponse response) {
        // Load-more here is computed from the totals of the previous response, and a null bean
        // keeps it enabled. The response-specific blocks below then overwrite it for the list just
        // received.
        if (canRefreshLayout != null) {
            canRefreshLayout.refreshComplete();
            canRefreshLayout.loadMoreComplete();
            canRefreshLayout.setLoadMoreEnabled(videoBlocksBean == null || videoBlocksBean.getTotalPage() > pageNo);
            canRefreshLayout.setRefreshEnabled(true);
        }

        if (canRefreshLayoutZb != null) {
            canRefreshLayoutZb.refreshComplete();
            canRefreshLayoutZb.loadMoreComplete();
            canRefreshLayoutZb.setLoadMoreEnabled(liveListBean == null || liveListBean.getTotalPage() > pageNo);
            canRefreshLayoutZb.setRefreshEnabled(true);
        }

        if (response instanceof VideoBlocksResponse) {
            VideoBlocksResponse videoBlocksResponse = (VideoBlocksResponse) response;
            if (videoBlocksResponse.isSuccess()) {
                videoBlocksBean = videoBlocksResponse.getVideoBlockBean();
                // Example: totalPage 3 with pageNo 3 gives 3 > 3 false, so load-more turns off
                // once the last page has arrived.
                canRefreshLayout.setLoadMoreEnabled(videoBlocksBean.getTotalPage() > pageNo);
                List<VideoBlocksBean.ListBean> list = videoBlocksBean.getList();
                if (list != null) {
                    // On page 1 the old rows are dropped, so a refresh replaces the list, while
                    // later pages append. A null list leaves both the rows and the adapter
                    // untouched.
                    if (pageNo == 1) {
                        listSp.clear();
                    }
                    listSp.addAll(list);
                    adapter.notifyDataSetChanged();
                }
            }
        }

        if (response instanceof LiveListResponse) {
            LiveListResponse liveListResponse = (LiveListResponse) response;
            if (liveListResponse.isSuccess()) {
                liveListBean = liveListResponse.getLiveListBean();
                canRefreshLayoutZb.setLoadMoreEnabled(liveListBean.getTotalPage() > pageNo);
                List<LiveListBean.LiveBean> list = liveListBean.getList();
                if (list != null) {
                    if (pageNo == 1) {
                        listZb.clear();
                    }
                    listZb.addAll(list);
                    zbAdapter.notifyDataSetChanged();
                }
            }
        } else if (response instanceof LiveAuthResponse) {
            liveChooseV.setVisibility(response.isSuccess() ? View.VISIBLE : View.GONE);
        }

    }

    @Override
    public void onLoadMore() {
        // The shared counter is advanced before the request. Refresh is disabled on both layouts
        // until getData re-enables it, so a refresh cannot reset pageNo while a page is loading.
        pageNo++;
        canRefreshLayout.setRefreshEnabled(false);
        canRefreshLayoutZb.setRefreshEnabled(false);
        requestData();
    }

    @Override
    public void onRefresh() {
        // Resetting to 1 makes getData clear both backing lists. Load-more stays off until the
        // response arrives and getData sets it from the new total.
        pageNo = 1;
        canRefreshLayout.setLoadMoreEnabled(false);
        canRefreshLayoutZb.setLoadMoreEnabled(false);
        requestData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_rzmy:
                // The drawer opens only for a logged-in user; each drawer entry below repeats the
                // login check and closes the drawer after launching its screen.
                if (LoginUtils.isLogin(getActivity())) {
                    drawerLayout.openDrawer(Gravity.LEFT);
                }
                break;
            // The two MyScActivity entries differ only in the title extra they pass.
            case R.id.ll_wdsc:
                if (LoginUtils.isLogin(getActivity())) {
                    Intent intent = new Intent(getActivity(), MyScActivity.class);
                    intent.putExtra("title", "我的收藏");
                    startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.anim_in_right, R.anim.anim_out_left);
                    drawerLayout.closeDrawer(Gravity.LEFT);
                }
                break;
            case R.id.ll_wdgm:
                if (LoginUtils.isLogin(getActivity())) {
                    Intent intentGm = new Intent(getActivity(), MyScActivity.class);
                    intentGm.putExtra("title", "我的购买");
                    startActivity(intentGm);
                    getActivity().overridePendingTransition(R.anim.anim_in_right, R.anim.anim_out_left);
                    drawerLayout.closeDrawer(Gravity.LEFT);
                }
                break;
            case R.id.ll_wdjrb:
                if (LoginUtils.isLogin(getActivity())) {
                    Intent intentJrb = new Intent(getActivity(), JrbChargeActivity.class);
                    startActivity(intentJrb);
                    getActivity().overridePendingTransition(R.anim.anim_in_right, R.anim.anim_out_left);
                    drawerLayout.closeDrawer(Gravity.LEFT);
                }
                break;
            case R.id.iv_live_choose:

                DialogUtil.showLiveChooseDialog(getContext(), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // The dialog reports which option view was tapped. The type stays null if
                        // the id matches none of the three options, and LiveStartActivity is
                        // started in every case.
                        String type = null;//直播类型：ppt、video、audio

                        switch (view.getId()) {
                            case R.id.llyt_ppt:
                                type = "ppt";
                                break;
                            case R.id.llyt_audio:
                                type = "audio";
                                break;
                            case R.id.llyt_video:
                                type = "video";
                                break;
                        }

                        //发起直播页面
                        Intent intentStartLive = new Intent(getActivity(), LiveStartActivity.class);
                        intentStartLive.putExtra("type", type);
                        startActivity(intentStartLive);
                        getActivity().overridePendingTransition(R.anim.anim_in_right, R.anim.anim_out_left);
                    }
                });

                break;

            default:
                break;
        }
    }

    /**
     * Rows for the video list: an empty-state row when there is no data, one row per listSp entry,
     * and a footer type whose position is tied to the server's totalRow.
     */
    class VideoBlockAdapter extends RecyclerView.Adapter<VideoBlockAdapter.MyViewHolder> {

        int NO_DATA = 0;
        int ITEM_1 = 1;
        int ITEM_2 = 2;

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View inflate = null;
            // The layout is chosen by view type; ITEM_2 uses the bottom footer layout.
            if (viewType == NO_DATA) {
                inflate = LayoutInflater.from(getActivity()).inflate(R.layout.item_no_data, parent, false);
            } else if (viewType == ITEM_1) {
                inflate = LayoutInflater.from(getActivity()).inflate(R.layout.videoblock_item, parent, false);
            } else if (viewType == ITEM_2) {
                inflate = LayoutInflater.from(getActivity()).inflate(R.layout.rz_bottom_item, parent, false);
            }

            return new MyViewHolder(inflate, viewType);
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {
            // Nothing is bound on the empty-state row, or on the extra position equal to
            // listSp.size() that getItemCount adds on the last page.
            if (listSp.size() == 0) {
                return;
            }
            if (position == listSp.size()) {
                return;
            }
            VideoBlocksBean.ListBean listBean = listSp.get(position);
            VideoBlocksBean.ListBean.VideoBlockBean videoBlockBean = listBean.getVideoBlock();
            holder.simpleDraweeView.setImageURI(videoBlockBean.getBlockImg());
            holder.tvAuthorName.setText(videoBlockBean.getLecturer());

            holder.tvLx.setText(videoBlockBean.getContentType());
            holder.tvTitle.setText(videoBlockBean.getName());
            holder.tvAuthorIntroduce.setText(videoBlockBean.getLecturerIntroduction());

            //1：已购买，0：未购买

            if (listBean.getStatus() == 1) {
                holder.tvZbStatus.setVisibility(View.GONE);
                holder.tvZbStatus.setText("已购买");
            } else {
                holder.tvZbStatus.setVisibility(View.GONE);
            }
            // A price of 0 shows the free label; otherwise a price of 30, for example, shows "30"
            // followed by the coin unit.
            if (videoBlockBean.getJrbPrice() == 0) {
                holder.tvPrice.setText("免费");
            } else {
                holder.tvPrice.setText(videoBlockBean.getJrbPrice() + " 举人币");
            }

            holder.tvWacthNum.setText(videoBlockBean.getBrowseCount() + " 人已观看");
            holder.tvCreateTime.setText(TimeUtils.getFormatTimeByType(videoBlockBean.getCreateTime(),"yyyy.MM.dd"));

            // The stored position lets the shared itemClickListener find this row's listSp entry
            // without a separate listener per row.
            holder.itemView.setTag(R.id.tag_position, position);

            holder.itemView.setOnClickListener(itemClickListener);

            // The ivYgm marker is visible only for status 1 (bought).
            if (listBean.getStatus() == 1) {
                holder.ivYgm.setVisibility(View.VISIBLE);
            } else {
                holder.ivYgm.setVisibility(View.GONE);
            }
            holder.headIcon.setImageURI(videoBlockBean.getLectureImg());
            // The type label is shown only for audio blocks.
            if ("audio".equals(videoBlockBean.getType())) {
                holder.tvType.setVisibility(View.VISIBLE);
            } else {
                holder.tvType.setVisibility(View.GONE);
            }
        }

        @Override
        public int getItemCount() {
            // Once the bean is known and the last page is reached (totalPage <= pageNo), one
            // footer row is added; for example, 15 items on page 2 of 2 give 16 rows. Before the
            // last page, or before any response, the count is the list size, and it is never below
            // 1 so the empty-state row can appear.
            return videoBlocksBean != null ? (videoBlocksBean.getTotalPage() <= pageNo ? (listSp.size() != 0 ? (listSp.size() + 1) : 1)
                    : (listSp.size() != 0 ? listSp.size() : 1)) : (listSp.size() != 0 ? listSp.size() : 1);
        }


        @Override
        public int getItemViewType(int position) {
            // Position 0 with an empty list gets the empty-state type. Otherwise a position equal
            // to totalRow gets the footer type and every other position is an item; for example,
            // with totalRow 15 and 15 rows loaded, position 15 is the footer.
            return videoBlocksBean != null ? (position == 0 ? (listSp.size() == 0 ? NO_DATA : (position == videoBlocksBean.getTotalRow() ? ITEM_2 : ITEM_1))
                    : (position == videoBlocksBean.getTotalRow() ? ITEM_2 : ITEM_1))
                    : (position == 0 ? (listSp.size() == 0 ? NO_DATA : ITEM_1) : ITEM_1);
        }


        /**
         * Holds the views of one row. For the empty-state type it looks up nothing and leaves
         * every field null, and onBindViewHolder never touches them because it returns at once
         * when listSp is empty.
         */
        class MyViewHolder extends RecyclerView.ViewHolder {

            private SimpleDraweeView simpleDraweeView;
            private TextView tvAuthorName;
            private TextView tvLx;
            private TextView tvTitle;
            private TextView tvWacthNum;
            private TextView tvPrice;
            private ImageView ivYgm;
            private SimpleDraweeView headIcon;


            private TextView tvZbStatus;
            private TextView tvType;
            private TextView tvAuthorIntroduce;
            private TextView tvCreateTime;

            public MyViewHolder(View itemView, int viewType) {
                super(itemView);
                if (viewType == NO_DATA) {
                    return;
                }
                simpleDraweeView = (SimpleDraweeView) itemView.findViewById(R.id.imageView);
                headIcon = (SimpleDraweeView) itemView.findViewById(R.id.iv_author_head);
                tvAuthorName = (TextView) itemView.findViewById(R.id.tv_author_name);
                tvLx = (TextView) itemView.findViewById(R.id.tv_lx);
                tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
                tvWacthNum = (TextView) itemView.findViewById(R.id.tv_wacth_num);
                tvPrice = (TextView) itemView.findViewById(R.id.tv_price);
                ivYgm = (ImageView) itemView.findViewById(R.id.iv_ygm);


                tvZbStatus = (TextView) itemView.findViewById(R.id.tv_zb_status);
                tvType = (TextView) itemView.findViewById(R.id.tv_type);
                tvAuthorIntroduce = (TextView) itemView.findViewById(R.id.tv_author_introduce);
                tvCreateTime = (TextView) itemView.findViewById(R.id.tv_create_time);
            }

        }
    }


    /**
     * All video rows share this listener. It reads the position tag set during binding and, for a
     * logged-in user, opens the player with that row's video block as the videobean extra.
     */
    View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (LoginUtils.isLogin(getActivity())) {
                int position = (int) v.getTag(R.id.tag_position);
                Intent intent = new Intent(getActivity(), VideoPlayerActivity.class);
                VideoBlocksBean.ListBean listBean = listSp.get(position);
                intent.putExtra("videobean", listBean.getVideoBlock());
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.anim_in_right, R.anim.anim_out_left);
            }
        }
    };

    /**
     * Shows one refresh layout and hides the other. The video tab also hides the start-live
     * button; the live tab requests live permission only when a non-empty local token exists, and
     * getData later sets the button from the reply.
     */
    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        switch (compoundButton.getId()) {
            case R.id.rb_sp:
                // Both buttons report being unchecked as well as checked, so acting only on
                // isChecked gives exactly one switch per tab change.
                if (isChecked) {
                    canRefreshLayout.setVisibility(View.VISIBLE);
                    canRefreshLayoutZb.setVisibility(View.GONE);
                    liveChooseV.setVisibility(View.GONE);
                }
                break;
            case R.id.rb_zb:
                if (isChecked) {
                    canRefreshLayout.setVisibility(View.GONE);
                    canRefreshLayoutZb.setVisibility(View.VISIBLE);

                    //判断是否有直播权限
                    Map<String, String> params = new HashMap<String, String>();
                    String localToken = LoginUtils.getLocalToken();
                    if (localToken != null && !localToken.isEmpty()) {
                        params.put("token", localToken);
                        discoverPresenter.doRequestGetLiveAuth(params, 1L);
                    }

                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // When this fragment comes back to the front, for example on return from a screen launched
        // from the drawer, the drawer is already closed.
        if (drawerLayout != null && drawerLayout.isDrawerOpen(Gravity.LEFT)) {
            drawerLayout.closeDrawer(Gravity.LEFT);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hiding the fragment closes an open drawer as well; showing it again changes nothing.
        if (hidden && drawerLayout != null && drawerLayout.isDrawerOpen(Gravity.LEFT)) {
            drawerLayout.closeDrawer(Gravity.LEFT);
        }
    }

    /**
     * Rows for the live list: a single empty-state row when listZb is empty, otherwise one row per
     * live plus a trailing footer row.
     */
    class VideoBlockZbAdapter extends RecyclerView.Adapter<VideoBlockZbAdapter.MyViewHolder> {

        int NO_DATA = 0;
        int ITEM_1 = 1;
        int ITEM_2 = 2;

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View inflate = null;
            if (viewType == NO_DATA) {
                inflate = LayoutInflater.from(getActivity()).inflate(R.layout.item_no_data, parent, false);
            } else if (viewType == ITEM_1) {
                inflate = LayoutInflater.from(getActivity()).inflate(R.layout.live_item, parent, false);
            } else if (viewType == ITEM_2) {
                inflate = LayoutInflater.from(getActivity()).inflate(R.layout.rz_bottom_item, parent, false);
            }
            return new MyViewHolder(inflate, viewType);
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {
            // As in the video adapter, nothing is bound on the empty-state row or on the footer
            // position equal to listZb.size().
            if (listZb.size() == 0) {
                return;
            }
            if (position == listZb.size()) {
                return;
            }
            //            状态 LIVING：直播中，LIVED：直播结束
            LiveListBean.LiveBean liveBean = listZb.get(position);

            holder.tvAuthorName.setText(liveBean.getAnchorName());
            holder.tvTitle.setText(liveBean.getTitle());
            holder.tvCreateTime.setText(TimeUtils.getFormatTimeByType(liveBean.getStartTime(),"yyyy.MM.dd"));
            // Every live row uses the same bundled background image rather than an image loaded
            // per item.
            holder.simpleDraweeView.setImageResource(R.mipmap.zbbg);

            // Video lives hide the type label; audio and PPT lives show text with an icon drawn to
            // its left.
            String type = liveBean.getType();
            if ("video".equals(type)) {
                holder.tvType.setVisibility(View.GONE);
            } else if ("audio".equals(type)) {
                holder.tvType.setVisibility(View.VISIBLE);
                holder.tvType.setText("音频");
                Drawable drawable = ContextCompat.getDrawable(getContext(), R.mipmap.xiaoej);
                /// 这一步必须要做,否则不会显示.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                holder.tvType.setCompoundDrawables(drawable, null, null, null);
            } else if ("ppt".equals(type)) {
                holder.tvType.setVisibility(View.VISIBLE);
                holder.tvType.setText("PPT");
                Drawable drawable = ContextCompat.getDrawable(getContext(), R.mipmap.pptlb);
                /// 这一步必须要做,否则不会显示.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                holder.tvType.setCompoundDrawables(drawable, null, null, null);
            }
            String state = liveBean.getState();
            switch (state) {
                case "LIVING":
                    holder.tvZbStatus.setText("直播中");
                    break;
                case "LIVED":
                    holder.tvZbStatus.setText("直播回看");
                    break;
            }
            // liveItemClickListener uses this tag to index listZb.
            holder.itemView.setTag(R.id.tag_position, position);
            holder.itemView.setOnClickListener(liveItemClickListener);
        }

        @Override
        public int getItemCount() {
            // With 4 lives this returns 5, and the last position is the footer; an empty list
            // gives the single empty-state row.
            return listZb.size() == 0 ? 1 : listZb.size() + 1;
        }


        @Override
        public int getItemViewType(int position) {
            // A position equal to listZb.size() is the footer, and position 0 is the empty-state
            // type only when the list is empty. With 4 lives, positions 0 to 3 are items and
            // position 4 is the footer.
            return position == 0 ? (listZb.size() == 0 ? NO_DATA : (position == listZb.size() ? ITEM_2 : ITEM_1))
                    : (position == listZb.size() ? ITEM_2 : ITEM_1);
        }


        class MyViewHolder extends RecyclerView.ViewHolder {

            private SimpleDraweeView simpleDraweeView;
            private TextView tvAuthorName;
            private TextView tvWacthNum;

            private TextView tvType;
            private TextView tvTitle;
            private TextView tvCreateTime;
            private TextView tvAuthorIntroduce;
            private TextView tvZbStatus;

            /**
             * Unlike the video holder, this one runs its lookups for every view type, including
             * the empty-state and footer rows.
             */
            public MyViewHolder(View itemView, int viewType) {
                super(itemView);

                tvAuthorName = (TextView) itemView.findViewById(R.id.tv_author_name);
                tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
                tvWacthNum = (TextView) itemView.findViewById(R.id.tv_wacth_num);
                tvZbStatus = (TextView) itemView.findViewById(R.id.tv_zb_status);
                tvType = (TextView) itemView.findViewById(R.id.tv_type);
                tvAuthorIntroduce = (TextView) itemView.findViewById(R.id.tv_author_introduce);

                tvCreateTime = (TextView) itemView.findViewById(R.id.tv_create_time);
                simpleDraweeView = (SimpleDraweeView) itemView.findViewById(R.id.imageView);
            }
        }
    }

    /**
     * All live rows share this listener. It finds the row through its position tag and, for a
     * logged-in user, opens LiveModeActivity with that live's address, ids, type and state.
     */
    View.OnClickListener liveItemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (LoginUtils.isLogin(getActivity())) {
                int position = (int) v.getTag(R.id.tag_position);
                Intent intent = new Intent(getActivity(), LiveModeActivity.class);
                LiveListBean.LiveBean liveBean = listZb.get(position);
                //address直播地址，liveId, videoId
                intent.putExtra("address", liveBean.getAddress());
                intent.putExtra("liveId", liveBean.getId());
                intent.putExtra("videoId", liveBean.getVideoId());

                String type = liveBean.getType();//视频：video，音频：audio, PPT: ppt
                intent.putExtra("type", type);
                if ("ppt".equals(type)) {//当直播为ppt类型时，需传入pptId
                    intent.putExtra("pptId", liveBean.getPptId());
                    // This pageNo extra comes from the live item itself and is separate from the
                    // fragment's list-paging counter.
                    intent.putExtra("pageNo", liveBean.getPageNo());
                }

                // The state is passed as received (for example LIVING or LIVED), not as the label
                // shown in the row.
                intent.putExtra("status", liveBean.getState());
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.anim_in_right, R.anim.anim_out_left);
            }
        }
    };

}
