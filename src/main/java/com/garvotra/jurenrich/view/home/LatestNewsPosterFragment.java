/*
 * Shows a pull-to-refresh vertical list that holds a single poster image, and a pull ends the
 * refresh at once without loading anything. For the last item, the adapter copies the image's top
 * padding and top margin onto its bottom. It stores the original bottom values in view tags, so a
 * recycled view bound at any other position can put them back. Because getItemCount returns 1,
 * position 0 is the only position and is always the last, so each bind takes the last-item branch.
 */
package com.garvotra.jurenrich.view.home;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.canyinghao.canrefresh.CanRefreshLayout;
import com.garvotra.jurenrich.R;

/**
 * 最新活动海报的界面
 *
 */
public class LatestNewsPosterFragment extends Fragment implements CanRefreshLayout.OnRefreshListener{

    private static final String TAG = "LatestNewsPosterFragmen";
    private View mainView;
    private CanRefreshLayout canRefreshLayout;
    private RecyclerView rclvList;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with attachToRoot false; the fragment machinery adds the returned view to the
        // container.
        mainView = inflater.inflate(R.layout.fragment_latest_news,container,false);
        canRefreshLayout = (CanRefreshLayout) mainView.findViewById(R.id.refresh);
        // Only pull-to-refresh is active, because load-more is switched off on the next line.
        canRefreshLayout.setOnRefreshListener(this);
        canRefreshLayout.setLoadMoreEnabled(false);
        // The list is the content view inside the refresh layout, looked up by the id
        // can_content_view.
        rclvList = (RecyclerView) mainView.findViewById(R.id.can_content_view);
        rclvList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));

        rclvList.setAdapter(new MyAdapter());
        return mainView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onRefresh() {
        // Nothing is fetched, so the refresh indicator is dismissed as soon as a pull triggers it.
        canRefreshLayout.refreshComplete();
    }


    /**
     * A raw RecyclerView.Adapter hands onBindViewHolder the base ViewHolder type, which is why the
     * bind checks instanceof before casting.
     */
    class MyAdapter extends RecyclerView.Adapter{

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // The parent is passed only so the item root gets its layout params; the RecyclerView
            // attaches the view itself.
            View view = LayoutInflater.from(LatestNewsPosterFragment.this.getActivity()).inflate(R.layout.item_latest_news_poster,parent,false);
            return new MyViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if(holder instanceof  MyViewHolder){
                MyViewHolder myViewHolder = (MyViewHolder) holder;
                ImageView iv = myViewHolder.ivImg;

                // Every bind shows the same drawable; the position only decides the spacing.
                iv.setImageResource(R.drawable.poster);
                //判断是否是最后一个item
                if(position == getItemCount()-1){//如果是则加最后的一个底部paddingbottom
                    //和最后一个的bottomMargin
                    int paddingTop = iv.getPaddingTop();
                    // The adjustment runs only when the bottom padding is zero and the top padding
                    // is positive, so a view already adjusted is not changed again and its tag is
                    // not overwritten. Example: paddingTop 12 and paddingBottom 0 give a bottom
                    // padding of 12.
                    int paddingBottom = iv.getPaddingBottom();
                    //如果paddingBottom 是零并且paddingTop大于零依据原来的paddingTop设置新的bottom padding
                    if(paddingBottom == 0 && paddingTop>0){
                        iv.setPadding(iv.getPaddingLeft(),paddingTop,iv.getPaddingRight(),paddingTop);
                        // The original bottom padding, which is 0 whenever this line runs, is kept
                        // so the non-last branch can restore it.
                        iv.setTag(R.id.tag_paddingBottom,paddingBottom);
                    }

                    //设置marginbottom
                    ViewGroup.LayoutParams layoutParams = iv.getLayoutParams();
                    // Margins exist only on MarginLayoutParams; any other params type leaves the
                    // margins untouched.
                    if(layoutParams instanceof ViewGroup.MarginLayoutParams){
                        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) layoutParams;
                        int marginTop = marginLayoutParams.topMargin;
                        int marginBottom = marginLayoutParams.bottomMargin;
                        //如果marginBottom 是零并且marginTop大于零依据原来的marginTop设置新的bottom margin
                        if(marginBottom == 0 && marginTop>0){
                            // Example: topMargin 8 and bottomMargin 0 give a bottomMargin of 8.
                            marginLayoutParams.bottomMargin = marginTop;
                            // The params are set back so that the changed margin triggers a new
                            // layout.
                            iv.setLayoutParams(marginLayoutParams);
                            // The original bottom margin (0) is remembered for the restore path.
                            iv.setTag(R.id.tag_marginBottom,marginBottom);
                        }
                    }

                }else{
                    //设置PaddingBottom的数值
                    Object paddingBottomObj = iv.getTag(R.id.tag_paddingBottom);
                    // This tag is present only on a view that the last-item branch adjusted
                    // earlier.
                    if(paddingBottomObj != null && (paddingBottomObj instanceof Integer)){
                        int paddingBottom = (Integer) paddingBottomObj;
                        iv.setPadding(iv.getPaddingLeft(),iv.getPaddingTop(),iv.getPaddingRight(),paddingBottom);
                        // Clearing the tag stops a later bind from restoring the value a second
                        // time.
                        iv.setTag(R.id.tag_paddingBottom,null);
                    }
                    //设置bottomMargin的数值
                    Object marginBottomObj = iv.getTag(R.id.tag_marginBottom);
                    if(marginBottomObj != null && (marginBottomObj instanceof Integer)){
                        int marginBottom = (Integer) marginBottomObj;
                        ViewGroup.LayoutParams layoutParams = iv.getLayoutParams();
                        if(layoutParams instanceof ViewGroup.MarginLayoutParams){
                            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) layoutParams;
                            // The saved bottom margin replaces the copied one, and setLayoutParams
                            // then requests layout.
                            marginLayoutParams.bottomMargin = marginBottom;
                            iv.setLayoutParams(marginLayoutParams);
                            iv.setTag(R.id.tag_marginBottom,null);
                        }
                    }
                }
            }
        }

        @Override
        public int getItemCount() {
            // A fixed count of one means position 0 is both the first item and the last.
            return 1;
        }

        class MyViewHolder extends RecyclerView.ViewHolder{
            private ImageView ivImg;
            public MyViewHolder(View itemView) {
                super(itemView);
                ivImg = (ImageView) itemView.findViewById(R.id.iv_img);
            }
        }
    }
}
