/*
 * Lists the user's favourite or purchased videos, chosen by the "title" extra, which also becomes
 * the header text. Pull-to-refresh loads page 1 and load-more moves to the next page. Each gesture
 * disables the other until getData re-enables both. getData clears or appends favourite pages into
 * the shared list and offers re-login on authentication errors. Purchased responses pass only
 * through that error path. Tapping a row copies the favourite's fields into a VideoBlockBean and
 * opens VideoPlayerActivity, and onDestroy cancels requests tagged 1L.
 */
package com.garvotra.jurenrich.view.discover;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.canyinghao.canrefresh.CanRefreshLayout;
import com.facebook.drawee.view.SimpleDraweeView;
import com.garvotra.jurenrich.R;
import com.garvotra.jurenrich.bean.BaseResponse;
import com.garvotra.jurenrich.bean.discover.FavoriteVideoBean;
import com.garvotra.jurenrich.bean.discover.GetFavoriteVideoResponse;
import com.garvotra.jurenrich.bean.discover.GetPurchasedResponse;
import com.garvotra.jurenrich.bean.discover.VideoBlocksBean;
import com.garvotra.jurenrich.mode.discover.DiscoverModel;
import com.garvotra.jurenrich.presenter.discover.DiscoverPresenter;
import com.garvotra.jurenrich.utils.DialogUtil;
import com.garvotra.jurenrich.utils.LoginUtils;
import com.garvotra.jurenrich.view.BaseActivity;
import com.garvotra.jurenrich.view.IBaseView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 我的收藏
 */

public class MyScActivity extends BaseActivity implements CanRefreshLayout.OnRefreshListener, CanRefreshLayout.OnLoadMoreListener, IBaseView {

    private TextView tvTitle;
    private TextView tvRight;
    private TextView tvLeft;
    private CanRefreshLayout canRefreshLayout;
    private RecyclerView recyclerView;
    private MyAdapter myAdapter;
    /**
     * 1-based page of the current request: refresh resets it, load-more increments it, and a
     * failed load-more decrements it.
     */
    private int pageNo = 1;
    private int pageSize = 10;
    /**
     * Rows shown by the adapter; it holds every loaded favourite page in order.
     */
    private List<FavoriteVideoBean.ListBean> list = new ArrayList<>();
    private DiscoverPresenter discoverPresenter;
    private String title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_sc);
        discoverPresenter = new DiscoverPresenter(this);
        discoverPresenter.setModel(new DiscoverModel());
        title = getIntent().getStringExtra("title");
        initView();
    }

    private void initView() {
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvRight = (TextView) findViewById(R.id.tv_right);
        tvLeft = (TextView) findViewById(R.id.tv_left);
        tvLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvRight.setVisibility(View.INVISIBLE);
        // Concatenating with "" shows the text "null" when the extra is missing, instead of
        // passing null.
        tvTitle.setText(title + "");
        canRefreshLayout = (CanRefreshLayout) findViewById(R.id.refresh);
        recyclerView = (RecyclerView) findViewById(R.id.can_content_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        myAdapter = new MyAdapter();
        recyclerView.setAdapter(myAdapter);
        canRefreshLayout.setOnLoadMoreListener(this);
        canRefreshLayout.setOnRefreshListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Triggers a refresh on every resume, so coming back from the player reloads the list from
        // page 1.
        canRefreshLayout.autoRefresh();
    }

    @Override
    public void onLoadMore() {
        // Incremented before the request, so requestData sends the next page number; getData gives
        // it back if the load fails.
        pageNo++;
        // Refresh is off while a page loads, so a refresh cannot reset pageNo during the load.
        canRefreshLayout.setRefreshEnabled(false);
        requestData();
    }

    @Override
    public void onRefresh() {
        // With pageNo at 1, getData clears the list before adding, so the old rows are replaced
        // rather than added to.
        pageNo = 1;
        canRefreshLayout.setLoadMoreEnabled(false);
        requestData();
    }

    @Override
    public void requestData() {
        // Only these two exact titles send a request. Both use the same paging parameters and tag
        // 1L.
        if ("我的收藏".equals(title)) {
            HashMap<String, String> pamm = new HashMap<>();
            pamm.put("pageNo", "" + pageNo);
            pamm.put("pageSize", "" + pageSize);
            discoverPresenter.doRequestGetFavoriteVideo(pamm, 1L);
        } else if ("我的购买".equals(title)) {
            HashMap<String, String> pamm = new HashMap<>();
            pamm.put("pageNo", "" + pageNo);
            pamm.put("pageSize", "" + pageSize);
            discoverPresenter.doRequestGetPurchasedVideo(pamm, 1L);
        }

    }

    @Override
    public void getData(BaseResponse baseResponse) {
        // Both gestures are completed and re-enabled before the response is examined, so failed
        // responses also release them.
        if (canRefreshLayout != null) {
            canRefreshLayout.refreshComplete();
            canRefreshLayout.loadMoreComplete();
            //重新开启刷新加载
            canRefreshLayout.setRefreshEnabled(true);
            canRefreshLayout.setLoadMoreEnabled(true);
        }
        // A failed load-more gives its page back, so the next load-more asks for it again.
        if ((baseResponse == null || !baseResponse.isSuccess()) && pageNo > 1) {
            pageNo--;
        }
        if (baseResponse instanceof GetFavoriteVideoResponse) {
            GetFavoriteVideoResponse getFavoriteVideoResponse = (GetFavoriteVideoResponse) baseResponse;
            if (getFavoriteVideoResponse.isSuccess()) {
                //请求成功，获得返回数据
                FavoriteVideoBean favoriteVideoBean = getFavoriteVideoResponse.getFavoriteVideoBean();
                // Page 1 replaces the rows and later pages append. For example, with pageSize 10,
                // a refresh followed by one load-more holds up to 20 rows.
                if (pageNo == 1) {
                    list.clear();
                }
                list.addAll(favoriteVideoBean.getList());
                myAdapter.notifyDataSetChanged();
            } else {
                //请求失败
                if ("AUTHENTICATION_NOT_PASSED".equals(getFavoriteVideoResponse.getErrorCode()) || "TOKEN_INVALID".equals(getFavoriteVideoResponse.getErrorCode())) {
                    //提示用户登录
                    DialogUtil.showErrorMsgWithClick(this, getString(R.string.please_login_again_str), "确定", true, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            LoginUtils.clearLoginInfo();
                            LoginUtils.isLogin(MyScActivity.this);
                        }
                    });
                }
            }
        } else if (baseResponse instanceof GetPurchasedResponse) {
            GetPurchasedResponse getPurchasedResponse = (GetPurchasedResponse) baseResponse;
            // A successful purchased response changes nothing here; only its authentication errors
            // are handled.
            if (!getPurchasedResponse.isSuccess()) {
                //请求失败
                if ("AUTHENTICATION_NOT_PASSED".equals(getPurchasedResponse.getErrorCode()) || "TOKEN_INVALID".equals(getPurchasedResponse.getErrorCode())) {
                    //提示用户登录
                    DialogUtil.showErrorMsgWithClick(this, getString(R.string.please_login_again_str), "确定", true, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            LoginUtils.clearLoginInfo();
                            LoginUtils.isLogin(MyScActivity.this);
                        }
                    });
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the tag 1L that both list requests use.
        DiscoverModel model = discoverPresenter.getModel();
        if (model != null) {
            model.cancleRequest(1L);
        }
    }

    /**
     * Shows a single NO_DATA placeholder row while the list is empty; otherwise it shows one item
     * row per entry.
     */
    class MyAdapter extends RecyclerView.Adapter<MyAdapter.MyHolder> {

        int NO_DATA = 0;
        int ITEM_1 = NO_DATA + 1;

        @Override
        public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View inflate = null;
            if (viewType == NO_DATA) {
                inflate = LayoutInflater.from(MyScActivity.this).inflate(R.layout.item_no_data, parent, false);
            } else if (viewType == ITEM_1) {
                inflate = LayoutInflater.from(MyScActivity.this).inflate(R.layout.mysc_item, parent, false);
            }
            return new MyHolder(inflate, viewType);
        }

        @Override
        public void onBindViewHolder(MyHolder holder, int position) {
            // The placeholder row has no inner views, so binding stops here when the list is
            // empty.
            if (list.size() == 0) return;
            FavoriteVideoBean.ListBean listBean = list.get(position);
            holder.simpleDraweeView.setImageURI(listBean.getBlockImg());
            holder.tvTitle.setText(listBean.getName());
            holder.tvAuthorName.setText(listBean.getLecturer());
            // The position is stored as a tag, so a single listener shared by every row can find
            // its entry.
            holder.itemView.setTag(R.id.tag_position, position);
            holder.itemView.setOnClickListener(itemClickListener);
        }

        @Override
        public int getItemCount() {
            // For example, an empty list gives a count of 1 of type NO_DATA, and 3 entries give 3
            // rows of type ITEM_1.
            return list.size() == 0 ? 1 : list.size();
        }

        @Override
        public int getItemViewType(int position) {
            return (position == 0 && list.size() == 0) ? NO_DATA : ITEM_1;
        }

        View.OnClickListener itemClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads the position stored during binding and uses it to pick the entry from the
                // list.
                int position = (int) view.getTag(R.id.tag_position);
                Intent intent = new Intent(MyScActivity.this, VideoPlayerActivity.class);
                FavoriteVideoBean.ListBean listBean = list.get(position);
                // The player receives a VideoBlockBean through the "videobean" extra, so the
                // favourite's fields are copied into one, field by field.
                VideoBlocksBean.ListBean.VideoBlockBean videoBlockBean = new VideoBlocksBean.ListBean.VideoBlockBean();
                videoBlockBean.setId(listBean.getId());
                videoBlockBean.setBrowseCount(listBean.getBrowseCount());
                videoBlockBean.setLecturer(listBean.getLecturer());
                videoBlockBean.setLecturerIntroduction(listBean.getLecturerIntroduction());
                videoBlockBean.setDesp(listBean.getDesp());
                videoBlockBean.setPptImgs(listBean.getPptImgs());
                videoBlockBean.setPptDesp(listBean.getPptDesp());
                videoBlockBean.setType(listBean.getType());
                videoBlockBean.setBlockImg(listBean.getBlockImg());
                videoBlockBean.setExtraImg(listBean.getExtraImg());
                videoBlockBean.setContentType(listBean.getContentType());
                videoBlockBean.setCreateTime(listBean.getCreateTime());
                videoBlockBean.setName(listBean.getName());
                videoBlockBean.setJrbPrice(listBean.getJrbPrice());
                videoBlockBean.setLectureImg(listBean.getLectureImg());
                intent.putExtra("videobean", videoBlockBean);
                startActivity(intent);
                overridePendingTransition(R.anim.anim_in_right, R.anim.anim_out_left);
            }
        };

        class MyHolder extends RecyclerView.ViewHolder {
            private SimpleDraweeView simpleDraweeView;
            private TextView tvTitle;
            private TextView tvAuthorName;

            public MyHolder(View itemView, int type) {
                super(itemView);
                // Only item rows contain these views; for the placeholder type the fields stay
                // null.
                if (type != NO_DATA) {
                    simpleDraweeView = (SimpleDraweeView) itemView.findViewById(R.id.imageView);
                    tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
                    tvAuthorName = (TextView) itemView.findViewById(R.id.tv_author_name);
                }
            }
        }
    }
}
