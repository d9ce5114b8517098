/*
 * Shows two paged lists on one screen, video blocks and live sessions, each in its own
 * CanRefreshLayout with a RecyclerView; the top radio buttons switch between them. A left drawer
 * holds account links, and a button opens a dialog for starting a live session. A pull or
 * load-more on either layout runs onRefresh or onLoadMore, which move the single shared pageNo and
 * call requestData, and requestData asks the presenter for both lists at once. Results come back
 * through getData, which replaces or extends listSp and listZb and notifies the adapters. The
 * adapters read those lists, pageNo and the last page beans to decide row counts and types.
 */
package com.garvotra.jurenrich.demo;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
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
import com.garvotra.jurenrich.view.discover.JrbChargeActivity;
import com.garvotra.jurenrich.view.discover.LiveModeActivity;
import com.garvotra.jurenrich.view.discover.LiveStartActivity;
import com.garvotra.jurenrich.view.discover.MyScActivity;
import com.garvotra.jurenrich.view.discover.VideoPlayerActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as the presenter's view, the click handler, the radio-button listener and the
 * refresh/load-more listener for both layouts at once. Each callback therefore tells the two
 * sources apart by view id or response type, or else acts on both.
 */
public class RenzhiFragment extends Fragment implements IBaseView, View.OnClickListener, CompoundButton.OnCheckedChangeListener, CanRefreshLayout.OnRefreshListener, CanRefreshLayout.OnLoadMoreListener {

    private CanRefreshLayout canRefreshLayout;
    private CanRefreshLayout canRefreshLayoutZb;
    private View mainView;
    private DiscoverPresenter discoverPresenter;
    private RecyclerView recyclerView;
    private RecyclerView recyclerViewZb;
    private VideoBlockAdapter adapter;
    private VideoBlockZbAdapter zbAdapter;
    /**
     * Page number shared by both lists: onRefresh resets it to 1, onLoadMore increments it, and
     * requestData sends it for the video and the live request alike. getData and the video adapter
     * compare it with each list's totalPage, and pageNo == 1 marks a response as a first page that
     * replaces its list.
     */
    private int pageNo = 1;
    /**
     * Sent as pageSize on both requests and read nowhere else, so the real number of rows per page
     * comes from the server's list.
     */
    private int pageSize = 10;
    /**
     * Last successful video page. It is null until the first video response arrives; while it is
     * null, video load-more stays enabled and the video adapter adds no bottom row.
     */
    private VideoBlocksBean videoBlocksBean;
    /**
     * Video rows gathered across pages. They are cleared only when a successful page-1 response
     * arrives, so a failed refresh leaves the old rows on screen.
     */
    private List<VideoBlocksBean.ListBean> listSp = new ArrayList<>();
    /**
     * Live rows, filled and cleared by the same rules as listSp.
     */
    private List<LiveListBean.LiveBean> listZb = new ArrayList<>();
    private DrawerLayout drawerLayout;
    private LinearLayout llLeft;
    private LinearLayout llWdsc;
    private ImageView ivRzMy;
    private RadioGroup rgTitle;  //顶部点击控件
    private RadioButton rbSp;
    private RadioButton rbZb;
    private LinearLayout llWdgm;
    private LinearLayout llWdJrb;
    /**
     * Last successful live page. getData uses it like videoBlocksBean to decide whether the live
     * layout may load more.
     */
    private LiveListBean liveListBean;
    /**
     * Start-live button. It is hidden on the video tab and shown or hidden by a LiveAuthResponse.
     */
    private View liveChooseV;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built in onCreate, so the presenter exists before onCreateView runs initView and starts
        // the refresh on both layouts.
        discoverPresenter = new DiscoverPresenter(this);
        discoverPresenter.setModel(new DiscoverModel());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching, because the framework attaches the returned view. mainView
        // must be set before initView, since every lookup there goes through it.
        mainView = inflater.inflate(R.layout.fragment_renzhi, container, false);
        initView();
        return mainView;
    }

    private void initView() {
        canRefreshLayout = (CanRefreshLayout) mainView.findViewById(R.id.refresh);
        // Looked up inside the refresh layout rather than on mainView, because both layouts use
        // the id can_content_view. A lookup from mainView returns the first match in the tree,
        // which may be the other list.
        recyclerView = (RecyclerView) canRefreshLayout.findViewById(R.id.can_content_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        adapter = new VideoBlockAdapter();
        recyclerView.setAdapter(adapter);
        // This fragment listens to both layouts, so a pull on either one reloads or pages both
        // lists.
        canRefreshLayout.setOnLoadMoreListener(this);
        canRefreshLayout.setOnRefreshListener(this);
        // Refresh starts only after the adapter and both listeners are in place. The live layout
        // below is started the same way.
        canRefreshLayout.autoRefresh();
        drawerLayout = (DrawerLayout) mainView.findViewById(R.id.drawerlayout);

        //左边滑动栏
        llLeft = (LinearLayout) mainView.findViewById(R.id.left_drawer);
        // onClick has no case for left_drawer, so taps on the drawer's background are taken by
        // this view and ignored.
        llLeft.setOnClickListener(this);
        llWdsc = (LinearLayout) mainView.findViewById(R.id.ll_wdsc);
        llWdgm = (LinearLayout) mainView.findViewById(R.id.ll_wdgm);
        llWdJrb = (LinearLayout) mainView.findViewById(R.id.ll_wdjrb);
        llWdsc.setOnClickListener(this);
        llWdgm.setOnClickListener(this);
        llWdJrb.setOnClickListener(this);
        ivRzMy = (ImageView) mainView.findViewById(R.id.iv_rzmy);
        ivRzMy.setOnClickListener(this);


        // The group itself gets no listener; tab changes are handled per button in
        // onCheckedChanged.
        rgTitle = (RadioGroup) mainView.findViewById(R.id.rg_title);
        rbSp = (RadioButton) mainView.findViewById(R.id.rb_sp);
        rbZb = (RadioButton) mainView.findViewById(R.id.rb_zb);
        // Checking one button in the group unchecks the other, so a tab change calls
        // onCheckedChanged twice. Only the call with isChecked true acts.
        rbSp.setOnCheckedChangeListener(this);
        rbZb.setOnCheckedChangeListener(this);

        // This layout holds the live list; it is the one shown when rb_zb is checked.
        canRefreshLayoutZb = (CanRefreshLayout) mainView.findViewById(R.id.refresh_sp);
        recyclerViewZb = (RecyclerView) canRefreshLayoutZb.findViewById(R.id.can_content_view);

        recyclerViewZb.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        zbAdapter = new VideoBlockZbAdapter();
        recyclerViewZb.setAdapter(zbAdapter);
        canRefreshLayoutZb.setOnLoadMoreListener(this);
        canRefreshLayoutZb.setOnRefreshListener(this);
        canRefreshLayoutZb.autoRefresh();

        // Starts with the visibility the layout file gives it. onCheckedChanged and a
        // LiveAuthResponse change it later.
        liveChooseV = mainView.findViewById(R.id.iv_live_choose);
        liveChooseV.setOnClickListener(this);
    }

    @Override
    public void requestData() {
        // One map feeds both requests, so the video and live lists always ask for the same page
        // and the same size.
        HashMap<String, String> params = new HashMap<>();
        params.put("pageNo", pageNo + "");
        params.put("pageSize", pageSize + "");
        // Both requests go out on every refresh and load-more, even when only one tab is visible.
        // Their responses arrive separately through getData.
        discoverPresenter.doRequestGetVideoBlocks(params, 1L);
        discoverPresenter.doRequestGetLives(params, 1L);
    }

    /**
     * Called for every response type. It ends the spinners on both layouts and re-enables refresh
     * and load-more, which onRefresh and onLoadMore switch off while a request is pending;
     * load-more only for a list whose last page has not arrived yet.
     */
    @Override
    public void getData(BaseResponse response) {
        if (canRefreshLayout != null) {
            canRefreshLayout.refreshComplete();
            canRefreshLayout.loadMoreComplete();

            // Worked case: with totalPage 3 and pageNo 2, 3 > 2 keeps load-more on. The block for
            // the newly arrived page may still turn it off further down.
            canRefreshLayout.setLoadMoreEnabled(videoBlocksBean == null || videoBlocksBean.getTotalPage() > pageNo);
            canRefreshLayout.setRefreshEnabled(true);
        }

        if (canRefreshLayoutZb != null) {
            canRefreshLayoutZb.refreshComplete();
            canRefreshLayoutZb.loadMoreComplete();

            // This check uses the previous liveListBean. The LiveListResponse block below replaces
            // it and checks again against the new total.
            canRefreshLayoutZb.setLoadMoreEnabled(liveListBean == null || liveListBean.getTotalPage() > pageNo);
            canRefreshLayoutZb.setRefreshEnabled(true);
        }


        // A response has only one type, so at most one of the blocks below runs. A failed list
        // response changes neither the list nor its bean; only the spinner reset above takes
        // effect.
        if (response instanceof VideoBlocksResponse) {
            VideoBlocksResponse videoBlocksResponse = (VideoBlocksResponse) response;
            if (videoBlocksResponse.isSuccess()) {
                // Replaced only on success, so after a failed load the adapter and the checks
                // above keep working from the previous totals.
                videoBlocksBean = videoBlocksResponse.getVideoBlockBean();
                // Load-more is switched off once the shared pageNo has reached or passed the
                // reported last page (paging the live list moves it too). The re-enable above
                // runs first, so this must stay after it.
                if (pageNo >= videoBlocksBean.getTotalPage()) {
                    canRefreshLayout.setLoadMoreEnabled(false);
                }

                List<VideoBlocksBean.ListBean> list = videoBlocksBean.getList();
                if (list != null) {
                    // pageNo is read when the response arrives, not when the request was sent. A
                    // response that lands after another refresh or load-more is therefore filed
                    // under the current value.
                    if (pageNo == 1) {
                        listSp.clear();
                    }
                    listSp.addAll(list);
                    // A full notify rebinds every row, including the row count and bottom row,
                    // which depend on pageNo and the new bean.
                    adapter.notifyDataSetChanged();
                }
            }
        }

        if (response instanceof LiveListResponse) {
            LiveListResponse liveListResponse = (LiveListResponse) response;
            if (liveListResponse.isSuccess()) {
                liveListBean = liveListResponse.getLiveListBean();
                // Same rule as for videos: with totalPage 2, the response for pageNo 2 turns live
                // load-more off.
                if (pageNo >= liveListBean.getTotalPage()) {
                    canRefreshLayoutZb.setLoadMoreEnabled(false);
                }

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
            // The auth request is sent from onCheckedChanged when the live tab is picked. A
            // success shows the start-live button and a failure hides it.
            liveChooseV.setVisibility(response.isSuccess() ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Adapter over listSp with three row types held as instance fields: NO_DATA 0 for the empty
     * placeholder, ITEM_1 1 for a video block and ITEM_2 2 for the bottom row.
     */
    class VideoBlockAdapter extends RecyclerView.Adapter<VideoBlockAdapter.MyViewHolder> {
        int NO_DATA = 0;
        int ITEM_1 = NO_DATA + 1;
        int ITEM_2 = ITEM_1 + 1;

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View inflate = null;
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
            // Binding is skipped for the placeholder (empty list) and for the bottom row at
            // position listSp.size(); those rows keep their layouts as inflated.
            if (listSp.size() != 0 && position != listSp.size()) {
                VideoBlocksBean.ListBean listBean = listSp.get(position);
                VideoBlocksBean.ListBean.VideoBlockBean videoBlock = listBean.getVideoBlock();
                holder.simpleDraweeView.setImageURI(videoBlock.getBlockImg());   //封面图片
                holder.tvAuthorName.setText(videoBlock.getLecturer());    // 讲师名字
                holder.tvLx.setText(videoBlock.getContentType()); //内容类型
                holder.tvTitle.setText(videoBlock.getName()); //标题
                holder.tvAuthorIntroduce.setText(videoBlock.getLecturerIntroduction());
                if (listBean.getStatus() == 1) {
                    holder.tvZbStatus.setVisibility(View.GONE);
                    holder.tvZbStatus.setText("已购买");
                }else {
                    holder.tvZbStatus.setVisibility(View.GONE);
                }
                // Only a price of exactly 0 gets the free label. Any other value, negatives
                // included, is printed with the currency suffix.
                if (videoBlock.getJrbPrice() ==0) {
                    holder.tvPrice.setText("免费");
                }else {
                    holder.tvPrice.setText(videoBlock.getJrbPrice() + " 举人币");
                }
                holder.tvWacthNum.setText(videoBlock.getBrowseCount() + " 人已观看");
                holder.tvCreateTime.setText(TimeUtils.getFormatTimeByType(videoBlock.getCreateTime(), "yyyy.MM.dd"));

                // The row's position is stored as a tag so the shared itemClickListener can find
                // its bean. It is set on every bind because recycled rows move to new positions.
                holder.itemView.setTag(R.id.tag_position, position);
                holder.itemView.setOnClickListener(itemClickListener);

                // The ivYgm badge is shown only for status 1 (bought). Every other status hides it.
                if (listBean.getStatus() == 1) {
                    holder.ivYgm.setVisibility(View.VISIBLE);
                } else {
                    holder.ivYgm.setVisibility(View.GONE);
                }

                holder.headIcon.setImageURI(videoBlock.getLectureImg());  //讲师头像


                // Only the literal type audio shows tvType. Its text is never set here, so the
                // label comes from the item layout.
                if ("audio".equals(videoBlock.getType())) {
                    holder.tvType.setVisibility(View.VISIBLE);
                } else {
                    holder.tvType.setVisibility(View.GONE);
                }
            }
        }


        /**
         * With listSp empty, the count is always 1, so the no-data row appears. Otherwise it is
         * listSp.size(), plus 1 once the current pageNo has reached getTotalPage().
         */
        @Override
        public int getItemCount() {
            if (videoBlocksBean != null) {
                // Example: with totalPage 3, pageNo 3 and 30 rows, the count is 31 and the last
                // row is the bottom item; at pageNo 2 the count is 30.
                if (videoBlocksBean.getTotalPage() <= pageNo) {
                    // last page: one extra row for the bottom item
                    return listSp.size() == 0 ? 1 : listSp.size() + 1;
                } else {
                    return listSp.size() == 0 ? 1 : listSp.size();
                }
            } else {
                return listSp.size() == 0 ? 1 : listSp.size();
            }

        }

        @Override
        public int getItemViewType(int position) {
            // With no bean yet, position 0 of an empty list is NO_DATA and every other position is
            // ITEM_1. With a bean, ITEM_2 goes to the position equal to getTotalRow(); for
            // example, totalRow 30 puts it at position 30, right after 30 rows.
            return videoBlocksBean != null ? (position == 0 && listSp.size() == 0 ? NO_DATA : position == videoBlocksBean.getTotalRow() ? ITEM_2 : ITEM_1) : (position == 0 && listSp.size() == 0 ? NO_DATA : ITEM_1);
        }

        /**
         * One listener serves every row. Login is checked at tap time, and the player starts only
         * when isLogin returns true.
         */
        View.OnClickListener itemClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (LoginUtils.isLogin(getActivity())) {
                    int position = (int) v.getTag(R.id.tag_position);
                    Intent intent = new Intent(getActivity(), VideoPlayerActivity.class);
                    // The whole VideoBlockBean goes in as an extra, which this putExtra overload
                    // accepts only for a Serializable or Parcelable type.
                    intent.putExtra("videobean", listSp.get(position).getVideoBlock());
                    startActivity(intent);
                    // Called right after startActivity, so the slide animation applies to that
                    // transition.
                    getActivity().overridePendingTransition(R.anim.anim_in_right, R.anim.anim_out_left);
                }
            }
        };

        /**
         * For NO_DATA, no view is looked up and every field stays null. onBindViewHolder never
         * binds that row, so the null fields are never read.
         */
        class MyViewHolder extends RecyclerView.ViewHolder {
            private SimpleDraweeView simpleDraweeView;  //封面
            private SimpleDraweeView headIcon;   //作者头像
            private TextView tvAuthorName; //作者姓名
            private TextView tvLx;         //类型
            private TextView tvTitle;      //标题
            private TextView tvWacthNum;   //观看人数
            private TextView tvPrice;      //价格
            private ImageView ivYgm;
            private TextView tvZbStatus;
            private TextView tvType;
            private TextView tvAuthorIntroduce;
            private TextView tvCreateTime;

            public MyViewHolder(View itemView, int viewType) {
                super(itemView);
                if (viewType == NO_DATA) {

                } else {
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
    }


    /**
     * Adapter over listZb with the same three row types as the video adapter. Unlike that adapter,
     * its count adds the bottom row whenever the list is not empty, whatever the page state.
     */
    class VideoBlockZbAdapter extends RecyclerView.Adapter<VideoBlockZbAdapter.MyViewHolder> {
        int NO_DATA = 0;
        int ITEM_1 = NO_DATA + 1;
        int ITEM_2 = ITEM_1 + 1;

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
            // Same guard as the video adapter: the placeholder and the bottom row at listZb.size()
            // are not bound.
            if (listZb.size() != 0 && position != listZb.size()) {
                LiveListBean.LiveBean liveBean = listZb.get(position);
                holder.tvAuthorName.setText(liveBean.getAnchorName());
                holder.tvTitle.setText(liveBean.getTitle());
                holder.tvCreateTime.setText(TimeUtils.getFormatTimeByType(liveBean.getStartTime(), "yyyy.MM.dd"));
                // The cover is always the same local image; no image is loaded per item.
                holder.simpleDraweeView.setImageResource(R.mipmap.zbbg);

                // For a type other than video, audio or ppt, tvType keeps the visibility, text and
                // icon the recycled row last had.
                String type = liveBean.getType();
                if ("video".equals(type)) {
                    holder.tvType.setVisibility(View.GONE);
                } else if ("audio".equals(type)) {
                    holder.tvType.setVisibility(View.VISIBLE);
                    holder.tvType.setText("音频");
                    Drawable drawable = ContextCompat.getDrawable(getContext(), R.mipmap.xiaoej);
                    // setCompoundDrawables draws nothing while the bounds are empty, so the bounds
                    // are first set to the drawable's minimum size.
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    holder.tvType.setCompoundDrawables(drawable, null, null, null);
                } else if ("ppt".equals(type)) {
                    holder.tvType.setVisibility(View.VISIBLE);
                    holder.tvType.setText("PPT");

                    Drawable drawable = ContextCompat.getDrawable(getContext(), R.mipmap.pptlb);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    holder.tvType.setCompoundDrawables(drawable, null, null, null);
                }

                // getState() must be non-null, because a switch on a String dereferences it.
                // For states other than LIVING and LIVED the status text is not touched, so a
                // recycled row keeps its previous label.
                String state = liveBean.getState();
                switch (state) {
                    case "LIVING":
                        holder.tvZbStatus.setText("直播中");
                        break;
                    case "LIVED":
                        holder.tvZbStatus.setText("直播回看");
                        break;
                }
                // The tag is rewritten on every bind so the click listener reads the row's current
                // position.
                holder.itemView.setTag(R.id.tag_position, position);
                holder.itemView.setOnClickListener(itemClickListener);
            }
        }

        @Override
        public int getItemCount() {
            // one extra row for the bottom item
            return listZb.size() == 0 ? 1 : listZb.size() + 1;
        }

        @Override
        public int getItemViewType(int position) {
            // Example with 5 rows: positions 0 to 4 are ITEM_1, and position 5, the extra row from
            // getItemCount, is ITEM_2. With no rows, position 0 is NO_DATA.
            return position == 0 && listZb.size() == 0 ? NO_DATA : position == listZb.size() ? ITEM_2 : ITEM_1;
        }

        /**
         * Opens the live screen with the row's fields as extras when the user is logged in. pptId
         * and pageNo are added only for ppt, and that pageNo is the item's own value, not the
         * fragment's.
         */
        View.OnClickListener itemClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (LoginUtils.isLogin(getActivity())) {
                    int position = (int) v.getTag(R.id.tag_position);

                    Intent intent = new Intent(getActivity(), LiveModeActivity.class);
                    LiveListBean.LiveBean liveBean = listZb.get(position);
                    intent.putExtra("address", liveBean.getAddress());
                    intent.putExtra("liveId", liveBean.getId());
                    intent.putExtra("videoId", liveBean.getVideoId());

                    String type = liveBean.getType();
                    intent.putExtra("type", type);
                    if ("ppt".equals(type)) {
                        intent.putExtra("pptId", liveBean.getPptId());
                        intent.putExtra("pageNo", liveBean.getPageNo());
                    }
                    // The raw state string is passed on, including values the list row does not
                    // label.
                    intent.putExtra("status", liveBean.getState());
                    startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.anim_in_right, R.anim.anim_out_left);
                }
            }
        };

        class MyViewHolder extends RecyclerView.ViewHolder {
            private SimpleDraweeView simpleDraweeView;

            private TextView tvAuthorName;
            private TextView tvTitle;
            private TextView tvWacthNum;
            private TextView tvZbStatus;

            private TextView tvType;
            private TextView tvAuthorIntroduce;
            private TextView tvCreateTime;

            public MyViewHolder(View itemView, int viewType) {
                super(itemView);
                if (viewType != NO_DATA || viewType != ITEM_2) {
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
    }

    @Override
    public void onClick(View v) {
        // Dispatches every plain click registered in initView by view id. Ids without a case, such
        // as left_drawer, fall through with no effect.
        switch (v.getId()) {
            case R.id.iv_rzmy:
                if (LoginUtils.isLogin(getActivity())) {
                    // Opening the drawer needs a login, and each account entry inside it checks
                    // login again on its own.
                    drawerLayout.openDrawer(Gravity.LEFT);
                }
                break;
            case R.id.iv_live_choose:
                // The dialog's option views report to this inner listener, which maps the chosen
                // id to a live type string. Any other id starts LiveStartActivity with a null
                // type.
                DialogUtil.showLiveChooseDialog(getContext(), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String liveType;
                        switch (v.getId()) {
                            case R.id.llyt_ppt:
                                liveType = "ppt";
                                break;
                            case R.id.llyt_audio:
                                liveType = "audio";
                                break;
                            case R.id.llyt_video:
                                liveType = "video";
                                break;
                            default:
                                liveType = null;
                                break;
                        }

                        Intent intentStartLive = new Intent(getActivity(), LiveStartActivity.class);
                        intentStartLive.putExtra("type", liveType);
                        startActivity(intentStartLive);
                        getActivity().overridePendingTransition(R.anim.anim_in_right, R.anim.anim_out_left);
                    }
                });
                break;
            case R.id.ll_wdsc:
                if (LoginUtils.isLogin(getActivity())) {
                    Intent intent = new Intent(getActivity(), MyScActivity.class);
                    // MyScActivity serves both favourites and purchases; only the title extra
                    // differs between this case and ll_wdgm.
                    intent.putExtra("title", "我的收藏");
                    startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.anim_in_right, R.anim.anim_out_left);
                    // The drawer closes after the new screen starts, so it is already shut when
                    // the user comes back.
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
                    // The charge screen gets no extras, unlike the two MyScActivity entries above.
                    Intent intentJrb = new Intent(getActivity(), JrbChargeActivity.class);
                    startActivity(intentJrb);
                    getActivity().overridePendingTransition(R.anim.anim_in_right, R.anim.anim_out_left);
                    drawerLayout.closeDrawer(Gravity.LEFT);
                }

                break;
        }

    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Switches which refresh layout is visible. The hidden one keeps its list and adapter, so
        // switching back shows the old rows without a new request.
        switch (buttonView.getId()) {
            case R.id.rb_sp:
                if (isChecked) {
                    canRefreshLayout.setVisibility(View.VISIBLE);
                    canRefreshLayoutZb.setVisibility(View.GONE);
                    // The start-live button is hidden on the video tab. Returning to the live tab
                    // does not show it again until a successful LiveAuthResponse arrives.
                    liveChooseV.setVisibility(View.GONE);
                }
                break;
            case R.id.rb_zb:
                if (isChecked) {
                    canRefreshLayout.setVisibility(View.GONE);
                    canRefreshLayoutZb.setVisibility(View.VISIBLE);

                    Map<String, String> params = new HashMap<>();
                    String token = LoginUtils.getLocalToken();
                    // With no stored token, the auth request is skipped, so the live list still
                    // shows but the start-live button keeps its current visibility.
                    if (token == null || token.isEmpty()) {
                        return;
                    }
                    params.put("token",token);
                    discoverPresenter.doRequestGetLiveAuth(params, 1L);
                }
                break;
        }
    }

    @Override
    public void onRefresh() {
        // Resetting to 1 makes getData treat the next responses as first pages and clear both
        // lists before adding.
        pageNo = 1;
        // Load-more is off on both layouts until getData turns it back on, so a page request
        // cannot start while a refresh is pending.
        canRefreshLayout.setLoadMoreEnabled(false);
        canRefreshLayoutZb.setLoadMoreEnabled(false);
        requestData();
    }

    @Override
    public void onLoadMore() {
        // One increment advances both lists, since requestData pages them together. For example,
        // from page 1 a single load-more fetches page 2 of videos and of lives.
        ++pageNo;
        // Refresh is blocked on both layouts until getData runs, so pageNo cannot drop back to 1
        // while a page is loading.
        canRefreshLayout.setRefreshEnabled(false);
        canRefreshLayoutZb.setRefreshEnabled(false);
        requestData();
    }
}
