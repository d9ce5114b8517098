/*
 * Broadcaster screen for a live session. onCreate reads the extras, builds the view and asks the
 * presenter to start the live session. getData sorts the responses by type. A successful start
 * stores liveId and sets living; from then on, each PPT page change is reported so viewers can
 * follow. Back and the stop buttons go through confirmStop, and the screen closes once the stop
 * request succeeds. Each request carries a tag from newRequestTag, and onDestroy cancels them all
 * through the model.
 */
package com.garvotra.jurenrich.view.discover;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.garvotra.jurenrich.R;
import com.garvotra.jurenrich.bean.BaseResponse;
import com.garvotra.jurenrich.bean.discover.LiveStartResponse;
import com.garvotra.jurenrich.bean.discover.LiveStopResponse;
import com.garvotra.jurenrich.mode.discover.DiscoverModel;
import com.garvotra.jurenrich.presenter.discover.DiscoverPresenter;
import com.garvotra.jurenrich.utils.DialogUtil;
import com.garvotra.jurenrich.utils.ToastUtil;
import com.garvotra.jurenrich.view.BaseActivity;
import com.garvotra.jurenrich.view.IBaseView;
import com.garvotra.jurenrich.view.JRApplication;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * 主播直播页面:开始直播,PPT直播时翻页并上报当前页(观众据此同步),结束直播
 * 参数 "title", "type" (ppt/audio/video), PPT直播另有 "pptId", "pptImgs" (逗号分隔的图片地址)
 */
public class LivePushActivity extends BaseActivity implements IBaseView, View.OnClickListener {

    private DiscoverPresenter discoverPresenter;
    /**
     * Every tag issued by newRequestTag, kept so onDestroy can cancel whatever is still running.
     */
    private List<Long> requestTagList = new ArrayList<>();

    private TextView tvStatus;
    private TextView tvPage;
    private ViewPager viewpagerPpt;

    private String title;
    private String type;
    private String pptId;
    private List<String> pptImages = new ArrayList<>();
    /**
     * Id returned by the start response; page reports and the stop request send it.
     */
    private int liveId;
    /**
     * Set only after a successful start and cleared after a successful stop; it gates page reports
     * and decides whether leaving needs confirmation.
     */
    private boolean living;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);//保持屏幕常亮
        setContentView(R.layout.activity_live_push);

        discoverPresenter = new DiscoverPresenter(this);
        // The model must be set before any request, and onDestroy reads it back to cancel the
        // tags.
        discoverPresenter.setModel(new DiscoverModel());

        title = getIntent().getStringExtra("title");
        type = getIntent().getStringExtra("type");
        pptId = getIntent().getStringExtra("pptId");
        String pptImgs = getIntent().getStringExtra("pptImgs");
        if (!TextUtils.isEmpty(pptImgs)) {
            // Example: "a.jpg,b.jpg" gives two pages; a missing or empty extra leaves the list
            // empty, so the pager has no pages and the label reads 0/0.
            pptImages.addAll(Arrays.asList(pptImgs.split(",")));
        }

        // initView comes first because requestData writes to tvStatus.
        initView();
        requestData();
    }

    private void initView() {
        findViewById(R.id.tv_left).setOnClickListener(this);
        findViewById(R.id.fl_stop).setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_title)).setText(title);
        tvStatus = (TextView) findViewById(R.id.tv_status);
        tvPage = (TextView) findViewById(R.id.tv_page);
        viewpagerPpt = (ViewPager) findViewById(R.id.viewpager_ppt);
        // Only the exact type "ppt" shows the pager and page label; audio, video or a null type
        // hide both.
        boolean isPpt = "ppt".equals(type);
        viewpagerPpt.setVisibility(isPpt ? View.VISIBLE : View.GONE);
        tvPage.setVisibility(isPpt ? View.VISIBLE : View.GONE);
        if (isPpt) {
            viewpagerPpt.setAdapter(new PptAdapter());
            viewpagerPpt.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    showPage(position);
                    // Every selected page is reported, but requestSetPptPage drops reports until
                    // the start has succeeded.
                    requestSetPptPage(position);
                }
            });
            // onPageSelected does not fire for the initial page, so the label is set here.
            showPage(0);
        }
    }

    private void showPage(int position) {
        // Example: three images at position 1 shows 2/3.
        tvPage.setText((pptImages.isEmpty() ? 0 : position + 1) + "/" + pptImages.size());
    }

    private long newRequestTag() {
        // Tags come from the application-wide counter, so they do not clash with other screens'
        // requests.
        long tag = JRApplication.getApplication().getRequestIndex();
        requestTagList.add(tag);
        return tag;
    }

    /**
     * description: 开始直播
     */
    @Override
    public void requestData() {
        // The dialog stays until getData, which dismisses it for any response.
        showProgressDialog();
        tvStatus.setText("正在开始直播...");
        HashMap<String, String> params = new HashMap<>();
        params.put("title", title);
        // A null type is sent as an empty string; pptId is sent only when the extra was given.
        params.put("type", type == null ? "" : type);
        if (pptId != null) {
            params.put("pptId", pptId);
        }
        discoverPresenter.doRequestStartLive(params, newRequestTag());
    }

    /**
     * description: 上报当前PPT页(从0开始,与观众端的ViewPager下标一致)
     */
    private void requestSetPptPage(int pageNo) {
        // Before a successful start there is no liveId to report against, so page flips made
        // meanwhile are dropped here.
        if (!living) {
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("liveId", String.valueOf(liveId));
        // pageNo is the zero-based pager index.
        params.put("pageNo", String.valueOf(pageNo));
        discoverPresenter.doRequestSetPptPage(params, newRequestTag());
    }

    private void requestStopLive() {
        showProgressDialog();
        HashMap<String, String> params = new HashMap<>();
        params.put("liveId", String.valueOf(liveId));
        discoverPresenter.doRequestStopLive(params, newRequestTag());
    }

    /**
     * 直播中询问后结束直播,未开始则直接关闭
     */
    private void confirmStop() {
        // When the live never started, or already stopped, the screen closes without a server
        // call.
        if (!living) {
            finish();
            return;
        }
        DialogUtil.showChooseDialog(this, "结束直播", "确定要结束本次直播吗?", "结束", "取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The screen does not close here; getData finishes it only when the stop response
                // succeeds.
                requestStopLive();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_left:
            case R.id.fl_stop:
                // The title bar's left button and the stop button behave the same way.
                confirmStop();
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            confirmStop();
            // Returning true consumes the back key, so leaving a running live always passes
            // through the confirmation.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void getData(BaseResponse baseResponse) {
        // Responses that arrive after the screen started finishing are ignored.
        if (isFinishing()) {
            return;
        }
        // Dismissed on every response, including page reports, which never showed it.
        dismissProgressDialog();
        if (baseResponse instanceof LiveStartResponse) {
            LiveStartResponse liveStartResponse = (LiveStartResponse) baseResponse;
            if (liveStartResponse.isSuccess() && liveStartResponse.getLiveStartBean() != null) {
                liveId = liveStartResponse.getLiveStartBean().getId();
                living = true;
                tvStatus.setText("直播中");
                if ("ppt".equals(type)) {
                    // Reports the page in view at the moment the live began, because flips made
                    // before then were dropped by the living check.
                    requestSetPptPage(viewpagerPpt.getCurrentItem());
                }
            } else {
                tvStatus.setText("直播未开始");
                showFailure(liveStartResponse);
            }
        } else if (baseResponse instanceof LiveStopResponse) {
            LiveStopResponse liveStopResponse = (LiveStopResponse) baseResponse;
            if (liveStopResponse.isSuccess()) {
                living = false;
                ToastUtil.showMessage("直播已结束");
                // Only a successful stop closes the screen; a failure keeps living set so the user
                // can try again.
                finish();
            } else {
                showFailure(liveStopResponse);
            }
        } else if (baseResponse == null) {
            // On a network error, living is left as it was: a failed start shows the not-started
            // status, while a failed stop keeps the live running.
            if (!living) {
                tvStatus.setText("直播未开始");
            }
            ToastUtil.showMessage(getString(R.string.net_error));
        }
    }

    private void showFailure(BaseResponse response) {
        // These two error codes mean the login is no longer accepted, so the user is sent to log
        // in again instead of seeing the server message.
        if ("AUTHENTICATION_NOT_PASSED".equals(response.getErrorCode()) || "TOKEN_INVALID".equals(response.getErrorCode())) {
            showLoginAgain();
        } else {
            DialogUtil.showErrorMsg(this, response.getErrorMessage());
        }
    }

    @Override
    protected void onDestroy() {
        DiscoverModel model = discoverPresenter.getModel();
        if (model != null) {
            // Cancels every tag issued by this screen, including those of requests that already
            // answered.
            for (long tag : requestTagList) {
                model.cancleRequest(tag);
            }
        }
        super.onDestroy();
    }

    /**
     * Pager over pptImages: one Fresco view per page, loading the image URL at that index.
     */
    class PptAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return pptImages.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            SimpleDraweeView simpleDraweeView = new SimpleDraweeView(LivePushActivity.this);
            simpleDraweeView.setImageURI(pptImages.get(position));
            container.addView(simpleDraweeView);
            return simpleDraweeView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
