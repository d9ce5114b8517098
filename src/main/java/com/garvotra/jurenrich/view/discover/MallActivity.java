/*
 * Builds a mall screen with a header, two filter spinners and a vertical list inside a refresh
 * layout. The spinner options are fixed strings set in initView. The list adapter reports five
 * rows that always use the mall item layout and binds no data into them. The refresh and load-more
 * callbacks do nothing.
 */
package com.garvotra.jurenrich.view.discover;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import com.canyinghao.canrefresh.CanRefreshLayout;
import com.garvotra.jurenrich.R;
import com.garvotra.jurenrich.view.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 举人商城
 */

public class MallActivity extends BaseActivity implements CanRefreshLayout.OnRefreshListener, CanRefreshLayout.OnLoadMoreListener {

    private CanRefreshLayout canRefreshLayout;
    private RecyclerView recyclerView;
    private MallAdapter adapter;
    private Spinner spinnerLx;
    private Spinner spinnerXl;
    private TextView tvLeft;
    private TextView tvRight;
    private TextView tvTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mall);
        initView();
    }

    private void initView() {
        tvLeft = (TextView) findViewById(R.id.tv_left);
        tvRight = (TextView) findViewById(R.id.tv_right);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTitle.setText("举人币商城");
        // INVISIBLE rather than GONE, so the right header view still takes its space in the
        // header.
        tvRight.setVisibility(View.INVISIBLE);
        tvLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        canRefreshLayout = (CanRefreshLayout) findViewById(R.id.refresh);
        recyclerView = (RecyclerView) findViewById(R.id.can_content_view);
        // The refresh layout supplies the list view through the can_content_view id, and a
        // vertical linear layout with no reversal lays out the rows.
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapter = new MallAdapter();
        recyclerView.setAdapter(adapter);

        spinnerLx = (Spinner) findViewById(R.id.sp_sl);
        spinnerXl = (Spinner) findViewById(R.id.sp_xl);

        // Fixed category filter options; index 0 is "全部".
        List<String> data_list = new ArrayList<>();
        data_list.add("全部");
        data_list.add("书集");
        data_list.add("优惠券");
        ArrayAdapter<String> arr_adapter = new ArrayAdapter<String>(this, R.layout.spinner_textview, data_list);
        //加载适配器
        arr_adapter.setDropDownViewResource(R.layout.spinner_textview_dropdown_item);
        spinnerLx.setAdapter(arr_adapter);

        // Fixed sort options for the second spinner.
        List<String> data_listXl = new ArrayList<>();
        data_listXl.add("销量");
        data_listXl.add("评价");
        data_listXl.add("优惠");
        ArrayAdapter<String> arr_adapterXl = new ArrayAdapter<String>(this, R.layout.spinner_textview, data_listXl);
        //加载适配器
        arr_adapterXl.setDropDownViewResource(R.layout.spinner_textview_dropdown_item);
        spinnerXl.setAdapter(arr_adapterXl);
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {

    }

    /**
     * getItemViewType always returns ITEM_1 (1011), so every one of the fixed five rows is
     * inflated from mall_item. NO_DATA (1010) is never produced.
     */
    class MallAdapter extends RecyclerView.Adapter<MallAdapter.MyViewHolder> {
        private int NO_DATA = 1010;
        private int ITEM_1 = NO_DATA + 1;

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View inflate = null;
            if (viewType == NO_DATA) {
                inflate = LayoutInflater.from(MallActivity.this).inflate(R.layout.item_no_data, parent, false);
            } else if (viewType == ITEM_1) {
                inflate = LayoutInflater.from(MallActivity.this).inflate(R.layout.mall_item, parent, false);
            }
            return new MyViewHolder(inflate, viewType);
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {

        }

        @Override
        public int getItemCount() {
            return 5;
        }

        @Override
        public int getItemViewType(int position) {
            return ITEM_1;
        }

        private View.OnClickListener itemClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        };

        /**
         * The type argument is accepted but not used, and the holder keeps no view references.
         */
        class MyViewHolder extends RecyclerView.ViewHolder {
            public MyViewHolder(View itemView, int type) {
                super(itemView);
            }
        }
    }
}
