/*
 * Shows the paged comments of one block, given by the "blockId" extra, with each comment's replies
 * nested under it, and opens the compose screen to add a comment or a reply. Pull-to-refresh and
 * load-more set pageNo and call requestData, which sends blockId, pageNo and pageSize through the
 * presenter. The response comes back in getData, which resets the refresh layout, clears the list
 * for page 1 and appends the page. The list field is shared with the inner adapter, which reads it
 * on every bind and click. Every compose launch uses request code 1010, and a RESULT_OK back from
 * it starts a fresh refresh so the new entry appears.
 */
package com.garvotra.jurenrich.view.discover;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.canyinghao.canrefresh.CanRefreshLayout;
import com.facebook.drawee.view.SimpleDraweeView;
import com.garvotra.jurenrich.R;
import com.garvotra.jurenrich.bean.BaseResponse;
import com.garvotra.jurenrich.bean.discover.CommentsBean;
import com.garvotra.jurenrich.bean.discover.GetCommentsResponse;
import com.garvotra.jurenrich.mode.discover.DiscoverModel;
import com.garvotra.jurenrich.presenter.discover.DiscoverPresenter;
import com.garvotra.jurenrich.utils.LoadingDialog;
import com.garvotra.jurenrich.utils.PreferencesUtils;
import com.garvotra.jurenrich.utils.TimeUtils;
import com.garvotra.jurenrich.view.BaseActivity;
import com.garvotra.jurenrich.view.IBaseView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CommentListActivity extends BaseActivity implements IBaseView, CanRefreshLayout.OnLoadMoreListener, CanRefreshLayout.OnRefreshListener {

    private TextView tvLeft;
    private TextView tvRight;
    private TextView tvTitle;
    private TextView tvPl;


    private CanRefreshLayout canRefreshLayout;
    private RecyclerView recyclerView;
    private DiscoverPresenter discoverPresenter;
    private LoadingDialog loadingDialog;
    private CommentsAdapter commentsAdapter;
    /**
     * Rows shown by the adapter: page 1 replaces the contents, later pages are appended.
     */
    private List<CommentsBean.ListBean> list;
    private List<CommentsBean.ListBean.RepliesBean> replies;
    /**
     * One-based page index: onRefresh resets it to 1, onLoadMore adds one, and getData takes one
     * back when a later page fails.
     */
    private int pageNo = 1;
    private int pageSize = 10;
    private int blockId;
    private TextView tvPlNum;
    /**
     * Total comment count from the last successful response, used to number rows from the top
     * down.
     */
    private int lc;
    /**
     * Saved avatar index of the current user, reused when a row's author matches the stored mobile
     * number.
     */
    private int headId;
    private SimpleDraweeView head;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment_list);

        // Created before initView, because initView starts the first refresh and its response is
        // appended here.
        list = new ArrayList<>();

        // The presenter needs its model before any request is sent, so both are set up ahead of
        // initView.
        discoverPresenter = new DiscoverPresenter(this);
        discoverPresenter.setModel(new DiscoverModel());

        // Falls back to 0 when the extra is missing.
        blockId = getIntent().getIntExtra("blockId", 0);

        loadingDialog = new LoadingDialog(this);

        initView();

    }

    private void initView() {
        tvLeft = (TextView) findViewById(R.id.tv_left);
        tvRight = (TextView) findViewById(R.id.tv_right);
        tvTitle = (TextView) findViewById(R.id.tv_title);

        // INVISIBLE hides the right action but keeps its space, so the title stays centred.
        tvRight.setVisibility(View.INVISIBLE);
        tvTitle.setText("全部评论");


        tvLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaving by this button always reports RESULT_OK to whoever opened the screen.
                setResult(RESULT_OK);
                finish();

            }
        });

        canRefreshLayout = (CanRefreshLayout) findViewById(R.id.refresh);
        recyclerView = (RecyclerView) findViewById(R.id.can_content_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        commentsAdapter = new CommentsAdapter();
        recyclerView.setAdapter(commentsAdapter);
        tvPlNum = (TextView) findViewById(R.id.tv_pl_num);

        canRefreshLayout.setOnRefreshListener(this);
        canRefreshLayout.setOnLoadMoreListener(this);
        // Fires onRefresh, so page 1 loads without the user pulling.
        canRefreshLayout.autoRefresh();


        tvPl = (TextView) findViewById(R.id.tv_pl);
        tvPl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CommentListActivity.this, CommitCommentActivity.class);
                // Only blockId is passed and no "name", which puts the compose screen in
                // new-comment mode for this block.
                intent.putExtra("blockId", blockId);
                startActivityForResult(intent, 1010);
            }
        });

        /**
         * 设置头像
         */
        head = (SimpleDraweeView) findViewById(R.id.iv_author_head);
        // Avatar index saved for the user; setHeadIcon turns it into an image.
        headId = PreferencesUtils.getInstance().getSharePreInt(PreferencesUtils.HEAD_ID);
        setHeadIcon(headId, head);
    }

    /**
     * Maps 0 to the default avatar and 1 to 9 to the numbered avatars; any other value leaves the
     * view's image unchanged. It is used for both the header and each row.
     */
    private void setHeadIcon(int headId, SimpleDraweeView head) {
        switch (headId) {
            case 0:
                head.setActualImageResource(R.mipmap.mrtx);
                break;
            case 1:
                head.setActualImageResource(R.drawable.headicon1);
                break;
            case 2:
                head.setActualImageResource(R.drawable.headicon2);
                break;
            case 3:
                head.setActualImageResource(R.drawable.headicon3);
                break;
            case 4:
                head.setActualImageResource(R.drawable.headicon4);
                break;
            case 5:
                head.setActualImageResource(R.drawable.headicon5);
                break;
            case 6:
                head.setActualImageResource(R.drawable.headicon6);
                break;
            case 7:
                head.setActualImageResource(R.drawable.headicon7);
                break;
            case 8:
                head.setActualImageResource(R.drawable.headicon8);
                break;
            case 9:
                head.setActualImageResource(R.drawable.headicon9);
                break;
        }
    }

    @Override
    public void requestData() {
        // The dialog opened here is closed in getData, whatever the response.
        if (loadingDialog != null) {
            loadingDialog.show();
        }
        HashMap<String, String> params = new HashMap<>();
        // The presenter takes a String map, so the numbers are sent as text.
        params.put("blockId", blockId + "");
        params.put("pageNo", pageNo + "");
        params.put("pageSize", pageSize + "");

        discoverPresenter.doRequestGetVideoComment(params, -1L);
    }

    @Override
    public void getData(BaseResponse baseResponse) {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }

        // Clears both the refresh and the load-more spinners and re-enables both gestures, undoing
        // what onRefresh or onLoadMore switched off.
        if (canRefreshLayout != null) {
            canRefreshLayout.refreshComplete();
            canRefreshLayout.loadMoreComplete();
            canRefreshLayout.setLoadMoreEnabled(true);
            canRefreshLayout.setRefreshEnabled(true);
        }
        // A failed load-more gives its page back, so the next load-more asks for it again.
        if ((baseResponse == null || !baseResponse.isSuccess()) && pageNo > 1) {
            pageNo--;
        }

        // Other response types and failed responses leave the list as it was.
        if (baseResponse instanceof GetCommentsResponse) {
            GetCommentsResponse getCommentsResponse = (GetCommentsResponse) baseResponse;
            if (getCommentsResponse.isSuccess()) {
                CommentsBean commentsBean = getCommentsResponse.getCommentsBean();
                tvPlNum.setText("" + commentsBean.getTotalRow());
                lc = commentsBean.getTotalRow();
                // A refresh, including one after posting, replaces the rows instead of adding
                // duplicates.
                if (pageNo == 1) {
                    list.clear();
                }
                list.addAll(commentsBean.getList());
                commentsAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onLoadMore() {
        // Refresh stays off until getData runs, so a pull cannot reset pageNo while this page is
        // loading.
        canRefreshLayout.setRefreshEnabled(false);
        pageNo++;
        requestData();
    }

    @Override
    public void onRefresh() {
        // Load-more stays off until getData runs, so it cannot change pageNo during the refresh.
        canRefreshLayout.setLoadMoreEnabled(false);
        pageNo = 1;
        requestData();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Both compose launches use 1010. The compose screen sets RESULT_OK only after a
        // successful post, so cancelling there does not reload.
        if (requestCode == 1010 && resultCode == RESULT_OK) {
            if (canRefreshLayout != null) {
                canRefreshLayout.autoRefresh();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Binds one row per top-level comment, inflating a child view for each reply. Its two click
     * listeners reopen the compose screen in reply mode.
     */
    class CommentsAdapter extends RecyclerView.Adapter<CommentsAdapter.MyViewHolder> {

        private View.OnClickListener commentListener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Row index stored on the reply button in onBindViewHolder.
                int position = (int) v.getTag(R.id.tag_position);
                CommentsBean.ListBean listBean = list.get(position);
                CommentsBean.ListBean.CommentInfoBean commentInfoBean = listBean.getCommentInfo();
                Intent intent = new Intent(CommentListActivity.this, CommitCommentActivity.class);
                // Passing the comment id and author name switches the compose screen into reply
                // mode addressed to the author.
                intent.putExtra("id", commentInfoBean.getId());
                intent.putExtra("name", commentInfoBean.getFromName());
                startActivityForResult(intent, 1010);

            }
        };
        private View.OnClickListener replyListenner = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Here tag_position holds the reply bean itself, not an index; tag_pwd holds the
                // index of the parent row.
                CommentsBean.ListBean.RepliesBean replyBean = (CommentsBean.ListBean.RepliesBean) v.getTag(R.id.tag_position);
                int pos = (int) v.getTag(R.id.tag_pwd);

                CommentsBean.ListBean listBean = list.get(pos);
                CommentsBean.ListBean.CommentInfoBean commentInfoBean = listBean.getCommentInfo();

                //回复一级回复
                Intent intent = new Intent(CommentListActivity.this, CommitCommentActivity.class);
                // The reply is still attached to the top-level comment; only the name it is
                // addressed to changes.
                intent.putExtra("id", commentInfoBean.getId());//commentId
                intent.putExtra("name", replyBean.getFromName());
                startActivityForResult(intent, 1010);

            }
        };

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            View view = LayoutInflater.from(CommentListActivity.this).inflate(R.layout.pl_item, null);

            return new MyViewHolder(view);
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {

            // Guard against binding when the list is empty.
            if (list.size() == 0) return;
            CommentsBean.ListBean listBean = list.get(position);
            CommentsBean.ListBean.CommentInfoBean commentInfo = listBean.getCommentInfo();
            String phone = commentInfo.getFromName();
            // Keeps the first three and last two characters, e.g. "12345678901" becomes
            // "123***01".
            String phoneTemp = phone.substring(0, 3) + "***" + phone.substring(phone.length() - 2, phone.length());
            holder.name.setText(phoneTemp);
            holder.time.setText(TimeUtils.getFormatTimeByType(commentInfo.getCreateTime(), "yyyy.MM.dd HH:mm:ss"));
            holder.content.setText(commentInfo.getContent());
            // Numbers rows down from the total, e.g. with 25 comments row 0 shows "#25" and row 9
            // shows "#16".
            holder.tvLc.setText("#" + (lc - position));

            List<CommentsBean.ListBean.RepliesBean> replies = listBean.getReplies();

            // When the author matches the stored mobile number the user's own avatar is shown;
            // otherwise the default one is.
            String phoneNum = PreferencesUtils.getInstance().getSharePreStr(PreferencesUtils.SETTING_USER_MOBILE);

            if(phoneNum.equals(phone)){
                setHeadIcon(headId, holder.headView);
            } else {
                setHeadIcon(0, holder.headView);
            }

            // Recycled holders keep their old reply views, so without this a row would show the
            // replies of an earlier row as well.
            holder.replyLL.removeAllViews();
            if (replies != null && replies.size() > 0) {
                // With replies, the button shows their count instead of its label.
                holder.tvHuifu.setText(replies.size() + "");
                holder.replyLL.setVisibility(View.VISIBLE);
                for (int i = 0; i < replies.size(); i++) {
                    LinearLayout view = (LinearLayout) LayoutInflater.from(CommentListActivity.this).inflate(R.layout.reply_item, null);
                    final CommentsBean.ListBean.RepliesBean repliesBean = replies.get(i);
                    TextView tvContent = (TextView) view.findViewById(R.id.tv_reply);
                    String name1 = repliesBean.getFromName();
                    String name2 = repliesBean.getToName();
                    String content = repliesBean.getContent();

                    // Masked names are highlighted; their lengths give the span bounds
                    String name1temp = name1.substring(0, 3) + "***" + name1.substring(name1.length() - 2, name1.length());
                    int start1 = name1temp.length();
                    SpannableString spannableString;
                    if (name2 == null) {
                        // Without a target the text reads "name：content" and only the first masked
                        // name is styled.
                        spannableString = new SpannableString(name1temp + "：" + content);
                        spannableString.setSpan(new TextAppearanceSpan(CommentListActivity.this, R.style.style0), 0, start1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    } else {
                        String name2temp = name2.substring(0, 3) + "***" + name2.substring(name2.length() - 2, name2.length());
                        int start2 = name2temp.length();
                        spannableString = new SpannableString(name1temp + "回复" + name2temp + "：" + content);
                        spannableString.setSpan(new TextAppearanceSpan(CommentListActivity.this, R.style.style0), 0, start1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        // The second span skips the two characters of "回复". For two 8-character
                        // masked names the spans cover 0–8 and 10–18.
                        spannableString.setSpan(new TextAppearanceSpan(CommentListActivity.this, R.style.style0), start1 + 2, start1 + 2 + start2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }

                    tvContent.setText(spannableString, TextView.BufferType.SPANNABLE);


                    // The reply-click listener reads both tags back to find the reply and its
                    // parent row.
                    view.setTag(R.id.tag_position, replies.get(i));
                    view.setTag(R.id.tag_pwd, position);
                    view.setOnClickListener(replyListenner);

                    holder.replyLL.addView(view);
                }
            } else {
                // With no replies the button shows its label and the reply area takes no space.
                holder.tvHuifu.setText("回复");
                holder.replyLL.setVisibility(View.GONE);
            }

            // The tag is refreshed on every bind, because holders are reused for other positions.
            holder.tvHuifu.setTag(R.id.tag_position, position);
            holder.tvHuifu.setOnClickListener(commentListener);
        }

        @Override
        public int getItemCount() {
            return list == null ? 0 : list.size();
        }

        /**
         * Looks up each row view once, so that binding only sets values.
         */
        class MyViewHolder extends RecyclerView.ViewHolder {
            private SimpleDraweeView headView;
            private TextView name;
            private TextView time;
            private TextView content;
            private CheckBox cbDianzan;
            private LinearLayout replyLL;
            private TextView tvLc;
            private TextView tvHuifu;

            public MyViewHolder(View itemView) {
                super(itemView);
                headView = (SimpleDraweeView) itemView.findViewById(R.id.iv_author_head);
                name = (TextView) itemView.findViewById(R.id.tv_name);
                time = (TextView) itemView.findViewById(R.id.tv_time);
                content = (TextView) itemView.findViewById(R.id.tv_pl_content);
                replyLL = (LinearLayout) itemView.findViewById(R.id.ll_reply);
                tvLc = (TextView) itemView.findViewById(R.id.tv_lc);
                tvHuifu = (TextView) itemView.findViewById(R.id.tv_huifu);
                cbDianzan = (CheckBox) itemView.findViewById(R.id.cb_dianzan);
            }
        }
    }
}
