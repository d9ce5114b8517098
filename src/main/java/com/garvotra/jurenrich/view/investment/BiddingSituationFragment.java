/*
 * Shows a project's bidding situation: a refreshable list of investors with masked phone numbers,
 * amounts and times, the investor count, and a pie chart of investable against completed money.
 * Creating the view starts an automatic refresh, and its callback sends two requests through the
 * presenter, which hands each response back to getData. getData checks the response type and
 * updates the list, the labels or the chart, or closes the activity. onPause cancels the requests
 * whose tags were recorded, and onDestroyView cancels every request on the model. The adapter
 * reads the investor list field that getData replaces.
 */
package com.garvotra.jurenrich.view.investment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.canyinghao.canrefresh.CanRefreshLayout;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.github.mikephil.charting.utils.MPPointF;
import com.garvotra.jurenrich.R;
import com.garvotra.jurenrich.bean.BaseResponse;
import com.garvotra.jurenrich.bean.investment.InvestmentMoneyBean;
import com.garvotra.jurenrich.bean.investment.InvestmentMoneyResponse;
import com.garvotra.jurenrich.bean.investment.InvestorBean;
import com.garvotra.jurenrich.bean.investment.InvestorListResponse;
import com.garvotra.jurenrich.bean.transfer.TransferCancelResponse;
import com.garvotra.jurenrich.mode.investment.InvestmentModel;
import com.garvotra.jurenrich.presenter.investment.InvestmentPresenter;
import com.garvotra.jurenrich.utils.DialogUtil;
import com.garvotra.jurenrich.utils.NumberUtils;
import com.garvotra.jurenrich.utils.TimeUtils;
import com.garvotra.jurenrich.utils.Utils;
import com.garvotra.jurenrich.utils.view.timeselector.Utils.TextUtil;
import com.garvotra.jurenrich.view.IBaseView;
import com.garvotra.jurenrich.view.JRApplication;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class BiddingSituationFragment extends Fragment implements CanRefreshLayout.OnRefreshListener, IBaseView {
	private View mainView;

	private String mProjectId; // 项目id

	private CanRefreshLayout canRefreshLayout;

	private RecyclerView recyclerView;
	private TzrAdapter mAdapter;

	private InvestmentPresenter mInvestmentPresenter;
	private TextView ywcjeTv;
	private TextView ktzjetv;
	private PieChart pieChart;
	private TextView tvTzrNum;

	private ArrayList<Long> requestTagList;
	private List<InvestorBean> investorBeen;

	/**
	 * No arguments are attached here, so a caller must set a Bundle holding "projectId" before
	 * onCreate runs, because onCreate reads it from getArguments().
	 */
	public static BiddingSituationFragment newInstance() {
		BiddingSituationFragment fragment = new BiddingSituationFragment();
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mProjectId = getArguments().getString("projectId");

		// The presenter gets this fragment as its IBaseView, so responses come back through
		// getData. The model must be set before any request goes out.
		mInvestmentPresenter = new InvestmentPresenter(this);
		mInvestmentPresenter.setModel(new InvestmentModel());

		// Created here so the list exists before onCreateView's autoRefresh leads to requestData
		// adding tags to it.
		requestTagList = new ArrayList<>();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mainView = inflater.inflate(R.layout.fragment_bidding_situation, container, false);
		initView();
		// This runs after initView has registered this fragment as the refresh listener, so the
		// automatic refresh reaches onRefresh and loads the data.
		canRefreshLayout.autoRefresh();
		return mainView;
	}

	private void initView() {
		canRefreshLayout = (CanRefreshLayout) mainView.findViewById(R.id.refresh);
		canRefreshLayout.setOnRefreshListener(this);
		// Load-more is off because requestData asks for the whole investor list in one page.
		canRefreshLayout.setLoadMoreEnabled(false);
		ktzjetv = (TextView) mainView.findViewById(R.id.ktzje);
		ywcjeTv = (TextView) mainView.findViewById(R.id.ywcje);
		pieChart = (PieChart) mainView.findViewById(R.id.piechart);
		tvTzrNum = (TextView) mainView.findViewById(R.id.tzr_num);

		recyclerView = (RecyclerView) mainView.findViewById(R.id.recyclerview);
		recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));

		mAdapter = new TzrAdapter();
		recyclerView.setAdapter(mAdapter);
	}

	private void setPieChart(BigDecimal investableMoney, BigDecimal completedMoney) {
		// Clearing first means each money response redraws the chart from scratch instead of
		// keeping the old slices.
		pieChart.clear();
		pieChart.setDrawHoleEnabled(true);// 绘制饼图中间空心圆

		pieChart.setHoleColor(Color.WHITE);

		pieChart.setHoleRadius(40f);// 设置饼图中间空心圆半径
		pieChart.setTransparentCircleColor(Color.WHITE);// 设置半透明圆颜色
		pieChart.setTransparentCircleAlpha(110);
		pieChart.setTransparentCircleRadius(51f);
		pieChart.setDrawCenterText(false);
		pieChart.setRotationAngle(90); // 设置饼图起始角度
		pieChart.setRotationEnabled(true);// 设置饼图能否手动旋转

		pieChart.setUsePercentValues(true); // 以百分比显示数值

		pieChart.animateXY(1000, 1000); // 设置动画

		Legend legend = pieChart.getLegend();
		legend.setEnabled(false);

		Description description = pieChart.getDescription();
		description.setEnabled(false);

		pieChart.calculateOffsets();

		pieChart.setData(getPieData(investableMoney, completedMoney));
	}

	/**
	 * 设置饼图内容显示。
	 */
	private PieData getPieData(BigDecimal investableMoney, BigDecimal completedMoney) {
		ArrayList<PieEntry> yValues = new ArrayList<PieEntry>(); // yVals用来表示封装每个饼块的实际数据
		BigDecimal countMoney = investableMoney.add(completedMoney);

		// Rounded half up at scale 4, so after multiplying by 100 each
		// share has two decimals; e.g. 100 of 300 gives 0.3333, which shows as 33.33. The caller
		// passes a non-zero sum, since divide throws ArithmeticException for a zero divisor.
		float investablePercent = investableMoney.divide(countMoney, 4, BigDecimal.ROUND_HALF_UP).multiply(BigDecimal.valueOf(100)).floatValue();
		float completedPercent = completedMoney.divide(countMoney, 4, BigDecimal.ROUND_HALF_UP).multiply(BigDecimal.valueOf(100)).floatValue();

		// The first entry is the investable share and the second is the completed share. The
		// colour list below follows the same order.
		yValues.add(new PieEntry(investablePercent, 0));
		yValues.add(new PieEntry(completedPercent, 1));

		// This label would only appear in the legend, and setPieChart turns the legend off.
		PieDataSet pieDataSet = new PieDataSet(yValues, "Quarterly Revenue");
		pieDataSet.setSliceSpace(3f); // 设置个饼状图之间的距离

		pieDataSet.setDrawIcons(false);
		pieDataSet.setIconsOffset(new MPPointF(0, 40));

		ArrayList<Integer> colors = new ArrayList<Integer>();
		colors.add(getResources().getColor(R.color.bingzhuangtu_red_3));
		colors.add(getResources().getColor(R.color.bingzhuangtu_red_1));

		pieDataSet.setColors(colors);
		pieDataSet.setValueLinePart1OffsetPercentage(80f);
		pieDataSet.setValueLinePart1Length(0.2f);
		pieDataSet.setValueLinePart2Length(0.4f);
		// setPieChart turns on percent values, so the chart draws each slice as its share of the
		// entry total, here about 100, and PercentFormatter adds the percent sign.
		pieDataSet.setValueFormatter(new PercentFormatter());

		pieDataSet.setValueTextSize(10f);
		pieDataSet.setValueTextColor(Color.WHITE);

		float dp = 5f;
		// Converts 5 dp to pixels against the 160 dpi baseline; for example, at 480 dpi this is 5
		// × 3 = 15 px.
		float px = dp * (getResources().getDisplayMetrics().densityDpi / 160f);
		pieDataSet.setSelectionShift(px);// 设置选中时饼块的偏移距离

		PieData pieData = new PieData(pieDataSet);

		return pieData;
	}

	@Override
	public void onRefresh() {
		requestData();
	}

	@Override
	public void requestData() {
		long tag = JRApplication.getApplication().getRequestIndex();
		// The list request's tag is recorded so that onPause can cancel it.
		requestTagList.add(tag);
		HashMap<String, String> params = new HashMap<>();
		// Page 1 with a page size of 10000 fetches the whole investor list in one response.
		params.put("start", "1");
		params.put("pageSize", "10000");
		mInvestmentPresenter.doRequestBiddingSituation(mProjectId, params, tag);

		// The money request gets its own tag from the application counter.
		tag = JRApplication.getApplication().getRequestIndex();
		HashMap<String, String> params1 = new HashMap<>();
		mInvestmentPresenter.doRequestInvesmentMoney(mProjectId, params1, tag);

	}

	@Override
	public void getData(BaseResponse baseResponse) {
		if (canRefreshLayout != null) {
			// The refresh indicator stops on whichever response arrives first. The null check
			// covers a callback that comes before the view exists.
			canRefreshLayout.refreshComplete();
		}

		if (baseResponse instanceof InvestorListResponse) {
			InvestorListResponse investorListResponse = (InvestorListResponse) baseResponse;
			if (investorListResponse.isSuccess()) {

				List<InvestorBean> investorBeenList = investorListResponse.getInvestorBeanList();

				// Replaces the list the adapter reads from, and notifyDataSetChanged then rebinds
				// every row.
				investorBeen = investorBeenList;
				mAdapter.notifyDataSetChanged();

				tvTzrNum.setText(Utils.getFormatTzrNum(investorBeenList.size()));
			}
		} else if (baseResponse instanceof InvestmentMoneyResponse) {
			InvestmentMoneyResponse investmentMoneyResponse = (InvestmentMoneyResponse) baseResponse;

			InvestmentMoneyBean bean = investmentMoneyResponse.getInvestmentMoneyBean();
			if (bean != null) {

				// Shows the first element of getFormatTenThousand's result with a 万 suffix. An
				// empty result is shown as "0".
				ktzjetv.setText(
						(TextUtil.isEmpty(NumberUtils.getFormatTenThousand(bean.getInvestableMoney())[0]) ? "0"
								: NumberUtils.getFormatTenThousand(bean.getInvestableMoney())[0]) + "万");
				ywcjeTv.setText(
						(TextUtil.isEmpty(NumberUtils.getFormatTenThousand(bean.getCompletedMoney())[0]) ? "0"
								: NumberUtils.getFormatTenThousand(bean.getCompletedMoney())[0]) + "万");

				// The chart is drawn only when both amounts are present and their sum is not zero,
				// since the share calculation adds them and divides by the sum.
				if (bean.getInvestableMoney() != null && bean.getCompletedMoney() != null
						&& bean.getInvestableMoney().add(bean.getCompletedMoney()).signum() != 0) {
					setPieChart(bean.getInvestableMoney(), bean.getCompletedMoney());
				}
			}

		} else if (baseResponse instanceof TransferCancelResponse) {
			TransferCancelResponse transferCancelResponse = (TransferCancelResponse) baseResponse;
			if (transferCancelResponse.isSuccess()) {
				// A successful cancel response closes the host activity. A failed one shows the
				// server's error message in a dialog.
				getActivity().finish();
			} else {
				DialogUtil.showErrorMsg(getActivity(), transferCancelResponse.getErrorMessage());
			}
		}

	}

	@Override
	public void onPause() {
		super.onPause();
		InvestmentModel model = mInvestmentPresenter.getModel();
		if (model != null) {
			// Cancels each recorded tag so the pending list request does not deliver after the
			// fragment is paused.
			for (long tag : requestTagList)
				model.cancleRequest(tag);
		}

		if (canRefreshLayout != null) {
			// Stops the indicator in case the fragment was paused in the middle of a refresh.
			canRefreshLayout.refreshComplete();
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		InvestmentModel model = mInvestmentPresenter.getModel();
		if (model != null) {
			// Cancels every request on the model, so no pending request is left once the views are
			// gone.
			model.cancleAllRequest();
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (resultCode == Activity.RESULT_OK) {
			// When a launched activity returns RESULT_OK, the refresh runs requestData again and
			// reloads both the list and the money figures.
			canRefreshLayout.autoRefresh();
		}
	}

	class TzrAdapter extends RecyclerView.Adapter<TzrAdapter.MyViewHolder> {

		class MyViewHolder extends RecyclerView.ViewHolder {

			private TextView phone;
			private TextView time;
			private TextView moneny;

			public MyViewHolder(View itemView) {
				super(itemView);
				phone = (TextView) itemView.findViewById(R.id.phone);
				moneny = (TextView) itemView.findViewById(R.id.moneny);
				time = (TextView) itemView.findViewById(R.id.time);
			}

		}

		@Override
		public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			View inflate = LayoutInflater.from(getActivity()).inflate(R.layout.touziren_item, parent, false);
			MyViewHolder holder = new MyViewHolder(inflate);
			return holder;
		}

		@Override
		public void onBindViewHolder(MyViewHolder holder, int position) {
			InvestorBean investorBean = investorBeen.get(position);

			// 手机号脱敏：保留前3位和后2位
			String phone = investorBean.getPhone();
			// Numbers longer than 10 characters keep their first three and last two characters;
			// for example, "12345678901" becomes "123***01". Null or shorter values show "--".
			if (phone != null && phone.length() > 10) {
				String phoneTemp = phone.substring(0, 3) + "***"
						+ phone.substring(phone.length() - 2, phone.length());
				holder.phone.setText(phoneTemp);
			} else {
				holder.phone.setText("--");
			}
			// Formatted the same way as the labels, but without the fallback to "0" for an empty
			// result.
			holder.moneny.setText(NumberUtils.getFormatTenThousand(investorBean.getAmount())[0] + "万");
			holder.time.setText(TimeUtils.getFormatTimeByType(investorBean.getDate(), "yyyy-MM-dd HH:mm"));
		}

		@Override
		public int getItemCount() {
			// Until the first list response arrives the field is null, so the count is 0 and
			// onBindViewHolder never reads the null list.
			return investorBeen == null ? 0 : investorBeen.size();
		}
	}
}
