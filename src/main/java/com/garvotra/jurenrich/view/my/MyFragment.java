/*
 * Shows the user's account in one of four currencies at a time. A row of tabs, a ViewPager of
 * money pages and one child MyItemFragment per currency all use the same index order: CNY, AUD,
 * USD, JP. Selecting a page, by tap or swipe, saves that currency's code under USER_TYPE,
 * highlights its tab, swaps in its child fragment and calls autoRefresh on the refresh layout,
 * whose onRefresh calls requestData. The account answer comes back through getData and is written
 * to the page recorded in requestPosition. The saved code picks the starting page both when the
 * view is built and when the fragment is shown again.
 */
package com.garvotra.jurenrich.view.my;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.canyinghao.canrefresh.CanRefreshLayout;
import com.garvotra.jurenrich.R;
import com.garvotra.jurenrich.bean.BaseResponse;
import com.garvotra.jurenrich.bean.Currency;
import com.garvotra.jurenrich.bean.my.AccountBean;
import com.garvotra.jurenrich.bean.my.AccountRespone;
import com.garvotra.jurenrich.mode.my.MyModel;
import com.garvotra.jurenrich.presenter.my.MyPresenter;
import com.garvotra.jurenrich.utils.DialogUtil;
import com.garvotra.jurenrich.utils.FragmentController;
import com.garvotra.jurenrich.utils.LoginUtils;
import com.garvotra.jurenrich.utils.PreferencesUtils;
import com.garvotra.jurenrich.view.IBaseView;
import com.garvotra.jurenrich.view.JRApplication;
import com.garvotra.jurenrich.view.MainActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own listener for clicks, pager changes, refreshes and presenter callbacks, so UI
 * events and network answers all arrive in the methods below.
 */
public class MyFragment extends Fragment implements View.OnClickListener,
        ViewPager.OnPageChangeListener, IBaseView, CanRefreshLayout.OnRefreshListener {

    private static final String TAG = "MyFragment";
    private TextView tvPerson,tvTitle;
    private ImageView ivVisibleness,ivAlarm;
    /**
     * Currency per page index; titles, tabs and fragmentList follow the same order, so index 2
     * means USD in each of them.
     */
    private ArrayList<Currency> currencyList;
    private View mainView;
    private ViewPager vpMoney;
    private String[] titles;
    private MyPresenter presenter;
    private CanRefreshLayout canRefreshLayout;
    /**
     * Tags of every account request made by this instance; requestData and onPause cancel each of
     * them through the model.
     */
    private ArrayList<Long> requestTagList;

    /**
     * Parallel lists indexed by tab position: the tab layout, its label and its underline
     * indicator.
     */
    private List<LinearLayout> llytTabList;
    private List<TextView> tvTextList;
    private List<View> vIndicatorList;

    private FragmentController fragmentController;
    private List<MyItemFragment> fragmentList;
    private FragmentManager fragmentManager;
    /**
     * Time of the last accepted visibility click, used to drop clicks within 300 ms of it; it
     * starts at 0, so the first click always counts.
     */
    private long preVisbileClickTime;
    /**
     * The page whose currency the latest account request asked for; its answer is stored there.
     */
    private int requestPosition;
    /**
     * Prefix for child fragment tags; the page index is appended, giving tag_fragment0 to
     * tag_fragment3.
     */
    private final String TAG_FRAGMENT = "tag_fragment";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Child fragments go into flyt_content through the child manager. The presenter, its model
        // and the request tags are made here once, so they outlive view rebuilds.
        fragmentManager = getChildFragmentManager();
        fragmentController = new FragmentController(fragmentManager, R.id.flyt_content);
        requestTagList = new ArrayList<>();
        presenter = new MyPresenter(this);
        presenter.setModel(new MyModel());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        mainView = LayoutInflater.from(getContext()).inflate(R.layout.fragment_my, null);
        // Order matters: the pager adapter needs currencyList, the tabs need titles, and the click
        // below reaches onPageSelected, which uses the tab lists, the fragments and the refresh
        // layout.
        initData();
        initView();
        initTab();
        initFragment();
        // The tap saves the same code again and moves the pager; example: a saved AUD code gives
        // index 1, so the pager moves from 0 to 1 and fires onPageSelected(1).
        llytTabList.get(getIndexFromLocal()).performClick();
        if (getIndexFromLocal() == 0){//之前没点击过，直接默认第一个 是不加载数据的 onPageSelected(int position) 就不会被多调用一次
            onPageSelected(0);
        }
        return mainView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the child fragments of this view; initFragment makes new instances when the view
        // is built again.
        fragmentController.removeAllFragment();
    }

    @Override
    public void requestData() {//请求网络数据
        // A request still in flight for another page is cancelled, so its answer cannot land on
        // this one.
        for (long tag : requestTagList) {
            presenter.getModel().cancleRequest(tag);
        }
        // Each request gets a fresh index from the application, kept as a tag so it can be
        // cancelled later.
        long requestIndex = JRApplication.getApplication().getRequestIndex();
        requestTagList.add(requestIndex);
        // The page is recorded when asking, not when the answer comes, so setData fills the page
        // that made the request.
        requestPosition = vpMoney.getCurrentItem();
        presenter.doRequestMyAccount(currencyList.get(requestPosition), requestIndex);
    }

    @Override
    public void getData(BaseResponse baseResponse) {
        // The spinner stops on every answer, whether it succeeds, fails or is not an
        // AccountRespone at all.
        if(canRefreshLayout!=null){
            canRefreshLayout.refreshComplete();
        }
        if (baseResponse instanceof AccountRespone) {
            AccountRespone respone = (AccountRespone) baseResponse;
            if (respone.isSuccess()) {
                AccountBean bean = respone.getAccountBean();
                if (bean != null) {
                    setData(bean);
                }
            } else if ("AUTHENTICATION_NOT_PASSED".equals(respone.getErrorCode())||
                    "TOKEN_INVALID".equals(respone.getErrorCode())) {
                // Only these two error codes prompt a new login; any other failure leaves the
                // screen as it is.
                DialogUtil.showErrorMsgWithClick(getActivity(),getString(R.string.please_login_again_str),"确定",
                        true,new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Login data is cleared before LoginUtils.isLogin is called with this
                        // fragment.
                        LoginUtils.clearLoginInfo();
                        LoginUtils.isLogin(MyFragment.this);

                    }
                });
            }
        }
    }

    public static MyFragment newInstance() {
        MyFragment fragment = new MyFragment();
        return fragment;
    }

    //查看fragment显示隐藏情况
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // On showing, a refresh starts and the child for the saved index is shown; on hiding, the
        // currently visible child is hidden instead.
        if (!hidden) {//点击 是 currency 为从本地获得
            if(canRefreshLayout!=null){
                canRefreshLayout.autoRefresh();
            }
            int index = getIndexFromLocal();
            fragmentController.setAllowingStateLoss(true);
            fragmentController.switchFragment(fragmentList.get(index), TAG_FRAGMENT + index);
        } else {
            fragmentController.setAllowingStateLoss(true);
            fragmentController.hintCurVisbileFragment();
        }
    }


    private void initData() {
        // Titles and currencies must stay in the same order as the four tab layouts in initTab and
        // the fragments in initFragment.
        titles = new String[]{"国内", "澳洲", "美国", "日本"};
        currencyList = new ArrayList<>();
        currencyList.add(Currency.CNY);
        currencyList.add(Currency.AUD);
        currencyList.add(Currency.USD);
        currencyList.add(Currency.JP);
    }

    private void initView() {
        tvPerson = (TextView) mainView.findViewById(R.id.tv_person);
        tvPerson.setOnClickListener(this);
        ivVisibleness = (ImageView) mainView.findViewById(R.id.tv_visibleness);
        ivVisibleness.setOnClickListener(this);
        ivAlarm = (ImageView) mainView.findViewById(R.id.tv_alarm);
        ivAlarm.setOnClickListener(this);
        tvTitle = (TextView) mainView.findViewById(R.id.tv_title);
        tvTitle.setText(R.string.my_account_str);
        // The eye icon starts in the stored visibility state, which is true when nothing has been
        // stored yet.
        ivVisibleness.setSelected(PreferencesUtils.getInstance().getSharePreBoolean(PreferencesUtils.MONEY_VISIBLENESS,true));

        canRefreshLayout = (CanRefreshLayout) mainView.findViewById(R.id.refresh);
        canRefreshLayout.setOnRefreshListener(this);
        // Only pull-down refresh is used; load-more stays off.
        canRefreshLayout.setLoadMoreEnabled(false);


        vpMoney = (ViewPager) mainView.findViewById(R.id.vp_money);
        vpMoney.setAdapter(new MoneyPagerAdapter(getContext(), currencyList));
        vpMoney.addOnPageChangeListener(this);
    }

    private void initTab() {
        llytTabList = new ArrayList<>();
        tvTextList = new ArrayList<>();
        vIndicatorList = new ArrayList<>();
        llytTabList.add((LinearLayout) mainView.findViewById(R.id.llyt_china));
        llytTabList.add((LinearLayout) mainView.findViewById(R.id.llyt_australia));
        llytTabList.add((LinearLayout) mainView.findViewById(R.id.llyt_amreica));
        llytTabList.add((LinearLayout) mainView.findViewById(R.id.llyt_riben));
        // Each tab keeps its index under tag_position, which onClick reads back to choose the
        // page.
        for (int i = 0; i<llytTabList.size(); i++){
            LinearLayout llytTab = llytTabList.get(i);
            llytTab.setOnClickListener(this);
            llytTab.setTag(R.id.tag_position, i);
            llytTab.setOnClickListener(this);

            TextView tvText = (TextView) llytTab.findViewById(R.id.tv_text);
            tvTextList.add(tvText);
            vIndicatorList.add(llytTab.findViewById(R.id.v_indicator));
            tvText.setText(titles[i]);
        }
    }

    /**
     * Maps the saved currency code to a page index; a missing or unknown code gives 0, the CNY
     * page. Example: the JP code gives 3, the AUD code gives 1.
     */
    private int getIndexFromLocal() {
        String sharePreStr = PreferencesUtils.getInstance().getSharePreStr(PreferencesUtils.USER_TYPE);
        int index;
        if (Currency.JP.getCode().equals(sharePreStr)) {
            index = 3;
        } else if (Currency.AUD.getCode().equals(sharePreStr)) {
            index = 1;
        } else if (Currency.USD.getCode().equals(sharePreStr)) {
            index = 2;
        } else {
            index = 0;
        }
        return index;
    }

    private void initFragment() {
        fragmentList = new ArrayList<>();
        fragmentList.add(MyItemFragment.newInstance().setCurrency(Currency.CNY));
        fragmentList.add(MyItemFragment.newInstance().setCurrency(Currency.AUD));
        fragmentList.add(MyItemFragment.newInstance().setCurrency(Currency.USD));
        fragmentList.add(MyItemFragment.newInstance().setCurrency(Currency.JP));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_person:
                getActivity().startActivity(new Intent(getActivity(), MyInformationActivity.class));
                getActivity().overridePendingTransition(R.anim.anim_in_left,R.anim.anim_out_right);
                break;
            case R.id.tv_visibleness:
                long curVisbileClickTime = System.currentTimeMillis();
                // Example: clicks at 1000 and 1200 ms differ by 200, so the second is dropped; the
                // time is stored only for accepted clicks, so a third click at 1350 passes.
                if (curVisbileClickTime - preVisbileClickTime > 300){
                    switchVisibleness();
                    preVisbileClickTime = curVisbileClickTime;
                }
                break;
            case R.id.llyt_china:
            case R.id.llyt_australia:
            case R.id.llyt_amreica:
            case R.id.llyt_riben:
                // The tag set in initTab is 0 to 3, and the saved code follows the same order.
                int pos = (int) v.getTag(R.id.tag_position);
                if (pos == 0){
                    PreferencesUtils.getInstance().putSharePre(PreferencesUtils.USER_TYPE, Currency.CNY.getCode());
                }else if (pos == 1){
                    PreferencesUtils.getInstance().putSharePre(PreferencesUtils.USER_TYPE, Currency.AUD.getCode());
                }else if (pos == 2){
                    PreferencesUtils.getInstance().putSharePre(PreferencesUtils.USER_TYPE, Currency.USD.getCode());
                }else if (pos == 3){
                    PreferencesUtils.getInstance().putSharePre(PreferencesUtils.USER_TYPE, Currency.JP.getCode());
                }
                // Moves the pager; onPageSelected runs only if the page actually changes, and it
                // writes the same code again.
                vpMoney.setCurrentItem(pos);
                break;
            default:
                break;

        }
    }


    /**
     * Inverts the stored flag, saves it and pushes it to the views; because the default is true,
     * the first toggle stores false.
     */
    private void switchVisibleness() {
        boolean isVisibleness = PreferencesUtils.getInstance().getSharePreBoolean(PreferencesUtils.MONEY_VISIBLENESS,true);
        if (!isVisibleness){
            isVisibleness = true;
        }else {
            isVisibleness = false;
        }
        PreferencesUtils.getInstance().putSharePre(PreferencesUtils.MONEY_VISIBLENESS, isVisibleness);
        updateVisibleness(isVisibleness);
    }

    private void updateVisibleness(boolean isVisibleness) {
        //实际显示的是当前activity 的 fragment
        Fragment fragment = fragmentController.getCurVisibleFragment();
        if (fragment instanceof MyItemFragment){
            ((MyItemFragment) fragment).updateVisibleness();
            //隐藏按钮由这更新不用监听fragment 中的 resume pause 状态
            ivVisibleness.setSelected(isVisibleness);
        }
        //大钱也同时隐藏或显示
        ((MoneyPagerAdapter)vpMoney.getAdapter()).updateTextVisibleness();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

        Log.i(TAG, "---onPageSelected "+position);
        // Only the tab at position is selected and shows its indicator; the others keep their
        // space but turn invisible.
        for (int i = 0; i<llytTabList.size();i++){
            boolean selected = position == i ? true : false;
            tvTextList.get(i).setSelected(selected);
            vIndicatorList.get(i).setVisibility(selected ? View.VISIBLE : View.INVISIBLE);
        }
        // A swipe selects the page as a tab tap does, so the saved currency follows it too.
        PreferencesUtils.getInstance().putSharePre(PreferencesUtils.USER_TYPE, currencyList.get(position).getCode());
        // Starts a refresh for the newly selected page.
        canRefreshLayout.autoRefresh();
        // Keeps the pager in step when this is called directly from onCreateView; for a page that
        // is already current it changes nothing.
        vpMoney.setCurrentItem(position);
        // The child shown below is looked up by the same index and tagged tag_fragment plus that
        // index.
        fragmentController.switchFragment(fragmentList.get(position), TAG_FRAGMENT + position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onRefresh() {
        requestData();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any successful result refreshes; a cancelled result for the login request is reported to
        // MainActivity.
        if(Activity.RESULT_OK==resultCode){
            canRefreshLayout.autoRefresh();
        }else if(LoginUtils.REQUEST_CODE_LOGIN==requestCode&&Activity.RESULT_CANCELED==resultCode){
            Activity aty = getActivity();
            if(aty instanceof MainActivity){
                MainActivity mainActivity = (MainActivity) aty;
                mainActivity.cancelLoginResult();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Leaving the screen stops the spinner and cancels every recorded request through the
        // model, when one is set.
        MyModel model = presenter.getModel();
        if(canRefreshLayout!=null){
            canRefreshLayout.refreshComplete();//刷新停最中时按home键回来
        }
        if(model!=null){
            for(long tag : requestTagList){
                model.cancleRequest(tag);
            }
        }
    }

    private void setData(AccountBean bean) {
        // The bean is stored under the page that the request was made for, in both the pager
        // adapter and the matching item fragment.
        int postion = requestPosition;
        ((MoneyPagerAdapter)vpMoney.getAdapter()).setCurBean(postion,bean);
        MyItemFragment fragment = fragmentList.get(postion);
        fragment.setData(bean);
    }
}
