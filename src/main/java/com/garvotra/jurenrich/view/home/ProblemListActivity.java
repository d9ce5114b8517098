/*
 * Shows the questions of one help-centre topic as a list and opens ProblemDetailActivity for the
 * row that is tapped. The caller supplies the title under KEY_TITLE and a serializable List of
 * ProblemBean under KEY_BEAN_LIST. The adapter stores each row's position in a view tag during
 * binding, and one shared click listener reads that tag to pick the bean. The tapped bean is sent
 * onward together with the same title.
 */
package com.garvotra.jurenrich.view.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garvotra.jurenrich.R;
import com.garvotra.jurenrich.bean.home.ProblemBean;
import com.garvotra.jurenrich.view.BaseActivity;

import java.util.List;

/**
 * 该类主要作用为 帮助中心      问题列表的详情
 *
 */
public class ProblemListActivity extends BaseActivity implements View.OnClickListener{

    /**
     * Intent extra key for the screen title; the same key carries the title forward to the detail
     * screen.
     */
    public static final String KEY_TITLE = "KEY_TITLE";
    public static final String KEY_BEAN_LIST = "KEY_BEAN_LIST";
    private TextView tvBack;
    private TextView tvTitle;
    private String title;
    private List<ProblemBean> beanList;
    private RecyclerView rclv;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_problem_list);
        //得到传递过来的数据
        title = getIntent().getStringExtra(KEY_TITLE);
        // Unchecked cast of the serialized extra. If the extra is absent, beanList is null and the
        // adapter shows zero rows.
        beanList = (List<ProblemBean>) getIntent().getSerializableExtra(KEY_BEAN_LIST);

        initView();
    }

    private void initView() {
        tvBack = (TextView) findViewById(R.id.tv_back);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        rclv = (RecyclerView) findViewById(R.id.can_content_view);

        tvBack.setOnClickListener(this);

        tvTitle.setText(title);

        // Adds a divider between rows, with the lates_news_div_leftmargin dimension truncated to
        // whole pixels as its first inset and zero for the other three.
        rclv.addItemDecoration(new MarginDividerItemDecoration(this,LinearLayoutManager.VERTICAL,(int)getResources().getDimension(R.dimen.lates_news_div_leftmargin), 0, 0, 0));
        rclv.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false));

        MyAdapter adapter = new MyAdapter(beanList);
        rclv.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        // Only the back text view is given this listener, and tapping it closes the screen.
        switch(v.getId()){
            case R.id.tv_back:
                finish();
                break;
            default:
                break;
        }
    }


    class MyAdapter extends RecyclerView.Adapter{
        private List<ProblemBean> beanList;

        /**
         * One listener instance serves every row and finds out which row was tapped from the
         * position tag.
         */
        private View.OnClickListener onItemClick;
        public MyAdapter(List<ProblemBean> beanList){
            this.beanList = beanList;
            //创建点击事件
            onItemClick = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tag is rewritten on every bind, so a recycled row reports the position
                    // it currently shows.
                    int pos = (Integer) v.getTag(R.id.tag_position);
                    Intent intent = new Intent(ProblemListActivity.this,ProblemDetailActivity.class);
                    intent.putExtra(KEY_TITLE,title);
                    // The chosen bean is sent under the literal key "KEY_BEAN".
                    intent.putExtra("KEY_BEAN",MyAdapter.this.beanList.get(pos));
                    startActivity(intent);
                }
            };
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(ProblemListActivity.this).inflate(R.layout.item_help_center_problem_list,parent,false);
            RecyclerView.ViewHolder viewHolder = new MyViewHolder(view);
            // The listener is attached once when the holder is created rather than on each bind,
            // because the position comes from the tag.
            viewHolder.itemView.setOnClickListener(onItemClick);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The tag is set before the type check, so every bound row carries its current
            // position.
            holder.itemView.setTag(R.id.tag_position,position);
                if( holder instanceof  MyViewHolder){
                    MyViewHolder myViewHolder = (MyViewHolder) holder;
                    ProblemBean bean = beanList.get(position);
                    myViewHolder.tv.setText(bean.getQuestion());
                }
        }

        @Override
        public int getItemCount() {
            // A null list counts as empty, so a missing intent extra produces an empty list
            // instead of an exception.
            return beanList==null?0:beanList.size();
        }

        class MyViewHolder extends RecyclerView.ViewHolder{
            private TextView tv;

            public MyViewHolder(View itemView) {
                super(itemView);
                tv = (TextView) itemView.findViewById(R.id.tv);
            }
        }
    }
}
