/*
 * Plays a media stream on one screen, next to a paged comment list and, for the "ppt" type, a
 * swipeable slide pager. onCreate reads the intent extras in initView and builds the Aliyun
 * player. It then either asks the presenter for play auth (status "LIVED") or prepares a signed
 * rtmp URL itself. Presenter replies come back through getData, which picks its branch by response
 * class to fill the comments, the slides, the current slide page or the play source. Playback
 * starts once two things are true: the player has reported prepared, and the play area has been
 * tapped. While it plays, a Handler loop refreshes the seek bar and time labels.
 */
package com.garvotra.jurenrich.view.discover;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.aliyun.vodplayer.media.AliyunLocalSource;
import com.aliyun.vodplayer.media.AliyunPlayAuth;
import com.aliyun.vodplayer.media.AliyunVodPlayer;
import com.aliyun.vodplayer.media.IAliyunVodPlayer;
import com.canyinghao.canrefresh.CanRefreshLayout;
import com.facebook.drawee.view.SimpleDraweeView;
import com.garvotra.jurenrich.R;
import com.garvotra.jurenrich.bean.BaseResponse;
import com.garvotra.jurenrich.bean.discover.CommentsBean;
import com.garvotra.jurenrich.bean.discover.CommitCommentResponse;
import com.garvotra.jurenrich.bean.discover.GetCommentsResponse;
import com.garvotra.jurenrich.bean.discover.GetPptPageResponse;
import com.garvotra.jurenrich.bean.discover.LivePlayPptResponse;
import com.garvotra.jurenrich.bean.discover.LivePptListResponse;
import com.garvotra.jurenrich.bean.discover.PlayVideoBean;
import com.garvotra.jurenrich.bean.discover.PlayVideoResponse;
import com.garvotra.jurenrich.mode.discover.DiscoverModel;
import com.garvotra.jurenrich.presenter.discover.DiscoverPresenter;
import com.garvotra.jurenrich.utils.DialogUtil;
import com.garvotra.jurenrich.utils.Formatter;
import com.garvotra.jurenrich.utils.ToastUtil;
import com.garvotra.jurenrich.utils.notification.NotifyManager;
import com.garvotra.jurenrich.utils.view.timeselector.Utils.TextUtil;
import com.garvotra.jurenrich.view.BaseActivity;
import com.garvotra.jurenrich.view.IBaseView;
import com.garvotra.jurenrich.view.JRApplication;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * Acts as the presenter's IBaseView, so the presenter calls back into requestData and getData. It
 * handles clicks on the refresh and fullscreen icons, and the pull-to-refresh and load-more
 * gestures of the comment list.
 */
public class LiveModeActivity extends BaseActivity implements IBaseView, View.OnClickListener, CanRefreshLayout.OnRefreshListener, CanRefreshLayout.OnLoadMoreListener {

    private static final String TAG = "LiveModeActivity";
    private Button mSend;
    private ImageView ivRefresh;
    private ImageView ivPause;
    private ImageView ivFullScreen;
    private RecyclerView recyclerView;
    private CanRefreshLayout canRefreshLayout;
    private CommentsAdapter commentsAdapter;
    private DiscoverPresenter discoverPresenter;
    private ViewPager viewpagerPpt;
    private AdapterViewpager adapterViewpager;
    private EditText mComment;
    private SurfaceView surfaceView;
    private String title = "";
    private View llytPpt;
    private LinearLayout llytSeek;
    private RelativeLayout rlytBtns;


    private String status;
    private String type;
    private String videoId;
    private int liveId;
    /**
     * pageNo is the comment page sent with the next request. requestFirstData resets it to 1 and
     * requestMoreData raises it before sending.
     */
    private int pageNo = 1;
    private int pageSize = 10;
    private List<CommentsBean.ListBean> list = new ArrayList<>();
    private SimpleDateFormat format = new SimpleDateFormat("HH:mm:ss.SSS");
    private String pptId;
    /**
     * Created only for the ppt type. AdapterViewpager reports zero pages while it is null.
     */
    private ArrayList<String> networkImages;//直播图片集合

    /**
     * isPlaying is set by start and replay and cleared by stop. isResume flips on pause and
     * resume, so a paused stream keeps isPlaying true. isCompleted makes finalStart call replay
     * instead of start.
     */
    private boolean isCompleted = false;
    private boolean isPlaying = false;
    private boolean isResume = false;
    /**
     * While true, showVideoProgressInfo stops writing to the seek bar and labels, so a drag or a
     * pending seek is not overwritten.
     */
    private boolean inSeek = false;
    /**
     * Auth query template: expiry seconds, two zeros, then the hex digest from getMD5.
     */
    private String mAuthString = "?auth_key=%1$d-%2$d-%3$d-%4$s";
    private AliyunVodPlayer mPlayer;
    private String mUrl;
    /**
     * Template hashed for the auth digest: URI path, expiry seconds, two zeros and a key, joined
     * by hyphens.
     */
    private String mMd5String = "%1$s-%2$d-%3$d-%4$d-%5$s";
    /**
     * Drives the progress loop. It holds the activity only weakly, see MyTimer.
     */
    private MyTimer progressUpdateTimer = new MyTimer(this);

    private LinearLayout llPlayVideo;
    private LinearLayout llYpIcon;
    private LinearLayout llSmallYpIcon;
    private FrameLayout flytPlayVideo;
    /**
     * Slide index shown in the pager. It comes from the "pageNo" extra and is later replaced by
     * GetPptPageResponse.
     */
    private int pptPageNo;
    /**
     * clickStart records a tap on the play area and prepared records onPrepared. finalStart needs
     * both before it starts playback.
     */
    private boolean clickStart;
    private boolean prepared;
    /**
     * Set from PlayVideoResponse. The value "not_own" makes the play tap show an error instead of
     * playing.
     */
    private String videoStatus;

    private SeekBar liveSeekBar;
    private TextView playTimeTxt;
    private TextView endTimeTxt;

    private NotifyManager notifyManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);//保持屏幕常亮
        setContentView(R.layout.activity_live_mode2);

        notifyManager = new NotifyManager();

        initView();

        initVodPlayer();
        // "LIVED" status fetches play auth through the presenter, and getData later prepares it.
        // Any other status prepares the signed rtmp address at once.
        if (isLived()) {
            requestLivePlayAuth(liveId, videoId);
        } else {
            setPlaySource();
        }

    }

    private void initView() {
        discoverPresenter = new DiscoverPresenter(this);
        discoverPresenter.setModel(new DiscoverModel());

        // Defaults to 0 when the extra is absent, and is sent as blockId or liveId in every
        // request.
        liveId = getIntent().getIntExtra("liveId", 0);
        videoId = getIntent().getStringExtra("videoId");
        type = getIntent().getStringExtra("type");
        // For ppt, the slide id and starting page are read and the slide image list is requested.
        if (isPpt()) {
            pptId = getIntent().getStringExtra("pptId");
            pptPageNo = getIntent().getIntExtra("pageNo", 0);
            requestPptData();
        }

        status = getIntent().getStringExtra("status");


        findViewById(R.id.iv_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In landscape the back arrow rotates back to portrait through the fullscreen
                // button instead of closing the screen.
                if (isLandscape()) {
                    ivFullScreen.callOnClick();
                } else {
                    finish();
                }
            }
        });

        surfaceView = (SurfaceView) findViewById(R.id.surfaceView);
        llytPpt = findViewById(R.id.llyt_ppt);
        llytPpt.setVisibility(View.GONE);
        viewpagerPpt = (ViewPager) findViewById(R.id.viewpager_ppt);
        rlytBtns = (RelativeLayout) findViewById(R.id.rlyt_btns);
        ivRefresh = (ImageView) findViewById(R.id.iv_refresh);
        ivPause = (ImageView) findViewById(R.id.iv_pause);
        ivFullScreen = (ImageView) findViewById(R.id.iv_fullscreen);
        ivRefresh.setOnClickListener(this);
        ivPause.setOnClickListener(this);
        ivFullScreen.setOnClickListener(this);
        // INVISIBLE rather than GONE keeps the icon's space in the layout for non-video types.
        ivFullScreen.setVisibility(isVideo() ? View.VISIBLE : View.INVISIBLE);

        llytSeek = (LinearLayout) findViewById(R.id.llyt_seek);
        // This replaces the activity listener set just above, because a view holds one click
        // listener. A tap toggles pause and resume only while isPlaying is true, then swaps the
        // icon through updatePauseBtn.
        ivPause.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (isPlaying) {
                    if (isResume) {
                        pause();
                        updatePauseBtn();
                    } else {
                        resume();
                        updatePauseBtn();
                    }
                } else {
                    if (isCompleted) {
                    }
                }


            }
        });
        playTimeTxt = (TextView) findViewById(R.id.current_play_time);
        liveSeekBar = (SeekBar) findViewById(R.id.seekbar);
        endTimeTxt = (TextView) findViewById(R.id.endTime);

        flytPlayVideo = (FrameLayout) findViewById(R.id.flyt_play_video);
        /**
         * 播放按钮
         */
        llPlayVideo = (LinearLayout) findViewById(R.id.ll_play_video);
        llPlayVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // "not_own" blocks playback with a purchase message. Otherwise the tap is
                // remembered, so if the player is not yet prepared, onPrepared will start playback
                // later without a second tap.
                if ("not_own".equals(videoStatus)) {
                    DialogUtil.showErrorMsg(LiveModeActivity.this, "您还没有购买该视频！");
                } else {
                    clickStart = true;
                    finalStart();
                }

            }
        });
        llYpIcon = (LinearLayout) findViewById(R.id.ll_yp_icon);
        llSmallYpIcon = (LinearLayout) findViewById(R.id.ll_yp_icon_small);
        // For ppt, the empty image list and pager adapter are created here so the slide reply in
        // getData has somewhere to add pages.
        if (isPpt()) {
            llSmallYpIcon.setVisibility(View.GONE);
            networkImages = new ArrayList<>();
            adapterViewpager = new AdapterViewpager();
            viewpagerPpt.setAdapter(adapterViewpager);
            adapterViewpager.notifyDataSetChanged();
        } else {
            llytPpt.setVisibility(View.GONE);
        }
        // "LIVED" shows the seek row and hides refresh. Other statuses hide the seek row and show
        // refresh only for ppt, where it re-fetches the current slide page.
        if (isLived()) {
            //直播控制栏
            llytSeek.setVisibility(View.VISIBLE);
            ivRefresh.setVisibility(View.GONE);

            liveSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // Only user drags update the label. Setting inSeek keeps the progress loop
                    // from moving the thumb back under the finger. Progress uses the same units as
                    // the player positions, because setMax takes getDuration.
                    if (fromUser) {
                        setInSeek(true);
                        long seekTime = liveSeekBar.getProgress();
                        playTimeTxt.setText(Formatter.formatTime((int) seekTime));

                    }
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    // The seek happens on release. inSeek stays true until onSeekComplete clears
                    // it, so the bar does not jump back to the old position in between.
                    if (mPlayer != null) {
                        long seekTime = liveSeekBar.getProgress();
                        setInSeek(true);
                        mPlayer.seekTo((int) seekTime);
                    }
                }
            });
        } else {
            //直播正在进行,不显示控制栏
            llytSeek.setVisibility(View.GONE);
            ivRefresh.setVisibility(isPpt() ? View.VISIBLE : View.GONE);
        }

        canRefreshLayout = (CanRefreshLayout) findViewById(R.id.refresh);
        // Both gestures start enabled. onRefresh and onLoadMore each disable the other gesture
        // until getData re-enables both on the comment reply.
        canRefreshLayout.setRefreshEnabled(true);
        canRefreshLayout.setLoadMoreEnabled(true);
        canRefreshLayout.setOnRefreshListener(this);
        canRefreshLayout.setOnLoadMoreListener(this);
        recyclerView = (RecyclerView) findViewById(R.id.can_content_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        commentsAdapter = new CommentsAdapter();
        recyclerView.setAdapter(commentsAdapter);
        mComment = (EditText) findViewById(R.id.ed_comment);
        mSend = (Button) findViewById(R.id.send);
        mSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String s = mComment.getText().toString();
                // Empty input shows a toast. Otherwise the text is posted under this liveId with
                // type "live". On success, getData clears the box and reloads page 1.
                if (TextUtil.isEmpty(s)) {
                    ToastUtil.showMessage("输入的评论不能为空！");
                } else {
                    HashMap<String, String> params = new HashMap<>();
                    params.put("blockId", String.valueOf(liveId));
                    params.put("comment", s);
                    params.put("type", "live");
                    discoverPresenter.doRequestCommitComment(params, 1);
                }
            }
        });

        // The player renders only after it gets the surface here. surfaceChanged forwards size
        // changes, for example after rotation.
        surfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder surfaceHolder) {
                surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_GPU);
                surfaceHolder.setKeepScreenOn(true);
                if (mPlayer != null) {

                    mPlayer.setSurface(surfaceView.getHolder().getSurface());
                }
            }

            @Override
            public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {

                if (mPlayer != null) {
                    mPlayer.surfaceChanged();
                }
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder surfaceHolder) {

            }
        });

        // After onConfigurationChanged rebuilds the views, a player that is still playing gets a
        // simulated play tap. That hides the play overlay again and resets the icons, and
        // finalStart seeks back to mCurrentPostion.
        if (this.mPlayer != null && this.mPlayer.isPlaying() && !isCompleted) {
            llPlayVideo.callOnClick();
        }
    }

    /**
     * Called both from onPrepared and from the play tap, and whichever comes second actually
     * starts playback. Example: a tap before prepared shows the "preparing" toast, clickStart
     * stays true, and the later onPrepared starts playback.
     */
    private void finalStart() {
        if (!prepared) {
            Toast.makeText(this, "正在准备,请稍后重试!", Toast.LENGTH_SHORT).show();
        } else {
            if (clickStart) {
                // A completed stream replays from the start. Otherwise start, then seek to the
                // saved position if it is nonzero, which restores the position after the views are
                // rebuilt.
                if (isCompleted) {
                    replay();
                } else {
                    start();
                    if (mPlayer != null && mPlayer.isPlaying()) {
                        if (mCurrentPostion != 0) {
                            mPlayer.seekTo((int) mCurrentPostion);
                        }
                    }
                }
                // Hides the play overlay, then shows the slide pager for ppt, hides both audio
                // icons for video, or shows the large audio icon for any other type.
                flytPlayVideo.setVisibility(View.GONE);
                if (isPpt()) {
                    llytPpt.setVisibility(View.VISIBLE);
                    llYpIcon.setVisibility(View.GONE);
                    llSmallYpIcon.setVisibility(View.GONE);
                } else if (isVideo()) {
                    llYpIcon.setVisibility(View.GONE);
                    llSmallYpIcon.setVisibility(View.GONE);
                } else {
                    llYpIcon.setVisibility(View.VISIBLE);
                    llSmallYpIcon.setVisibility(View.GONE);
                }
            }
        }
    }

    private void initVodPlayer() {
        // Releases any earlier player before a new one replaces it.
        if (mPlayer != null) {
            destroyPlayer();
        }
        mPlayer = new AliyunVodPlayer(this);
        mPlayer.setOnPreparedListener(new IAliyunVodPlayer.OnPreparedListener() {

            @Override
            public void onPrepared() {
                // The flag is set before finalStart so that an earlier tap can now proceed.
                prepared = true;
                finalStart();
            }
        });
        mPlayer.setOnFirstFrameStartListener(new IAliyunVodPlayer.OnFirstFrameStartListener() {

            @Override
            public void onFirstFrameStart() {
                // The first rendered frame starts the progress loop.
                showVideoProgressInfo();
            }
        });

        mPlayer.setOnErrorListener(new IAliyunVodPlayer.OnErrorListener() {

            @Override
            public void onError(int what, int extra, String msg) {
            }
        });
        mPlayer.setOnCompletionListener(new IAliyunVodPlayer.OnCompletionListener() {

            @Override
            public void onCompletion() {
                // Shows the overlay again with a replay label and zeroes the saved position.
                // isCompleted routes the next tap to replay.
                isCompleted = true;
                flytPlayVideo.setVisibility(View.VISIBLE);
                ((TextView) findViewById(R.id.tv_start_play)).setText("重新播放");
                mCurrentPostion = 0;
            }
        });

        mPlayer.setOnSeekCompleteListener(new IAliyunVodPlayer.OnSeekCompleteListener() {

            @Override
            public void onSeekComplete() {
                // Clearing inSeek lets the progress loop write to the seek bar again.
                setInSeek(false);
            }
        });

        mPlayer.setOnStoppedListner(new IAliyunVodPlayer.OnStoppedListener() {
            @Override
            public void onStopped() {
            }
        });

        mPlayer.disableNativeLog();
    }


    private void setInSeek(boolean inSeek) {
        this.inSeek = inSeek;
    }


    /**
     * Copies duration and position into fields, updates labels and seek bar unless a seek is in
     * progress, then schedules the next tick. For a non-"LIVED" stream the loop stops once
     * isCompleted is true, because the reschedule is skipped.
     */
    private void showVideoProgressInfo() {
        if (isLived() || !isCompleted) {
            if (mPlayer != null) {
                mDuration = mPlayer.getDuration();
                mCurrentPostion = mPlayer.getCurrentPosition();
                if (!inSeek) {

                    endTimeTxt.setText(Formatter.formatTime((int) mDuration));
                    playTimeTxt.setText(Formatter.formatTime((int) mCurrentPostion));
                    liveSeekBar.setProgress((int) mCurrentPostion);
                    liveSeekBar.setMax((int) mDuration);
                }
            }
            startUpdateTimer();
        }

    }

    /**
     * Every tick from MyTimer, whatever the message, runs one progress update.
     */
    private void handleMessage(Message msg) {
        showVideoProgressInfo();
    }

    @Override
    public void onRefresh() {
        // Load-more is disabled so that a refresh and a load-more never overlap.
        canRefreshLayout.setLoadMoreEnabled(false);
        requestFirstData();
    }

    @Override
    public void onLoadMore() {
        canRefreshLayout.setRefreshEnabled(false);
        requestMoreData();
    }


    /**
     * Uses a WeakReference so pending ticks do not keep a finished activity in memory. A tick that
     * arrives after the activity is collected is dropped.
     */
    private static class MyTimer extends Handler {

        private WeakReference<LiveModeActivity> activityWeakReference;

        MyTimer(LiveModeActivity activity) {
            activityWeakReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            LiveModeActivity activity = activityWeakReference.get();
            if (activity != null) {
                activity.handleMessage(msg);
            }
            super.handleMessage(msg);
        }
    }

    private void startUpdateTimer() {
        // Removing first keeps at most one tick pending. 41 ms gives about 24 updates per second
        // (1000 / 41 ≈ 24.4).
        progressUpdateTimer.removeMessages(0);
        progressUpdateTimer.sendEmptyMessageDelayed(0, 41);
    }

    private void stopUpdateTimer() {
        progressUpdateTimer.removeMessages(0);
    }

    private void requestLivePlayAuth(int liveId, String videoId) {
        // The progress dialog is dismissed in getData when any reply arrives.
        showProgressDialog();
        HashMap<String, String> params = new HashMap<>();
        params.put("liveId", String.valueOf(liveId));
        params.put("videoId", videoId);
        discoverPresenter.doRequestGetLivePlayAuth(params, 2);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_refresh:
                if (isPpt()) {
                    requestPptCurPageData();
                }
                break;
            case R.id.iv_fullscreen:
                // Requests the opposite orientation. onConfigurationChanged then rebuilds the
                // views for it.
                int mCurrentOrientation = getResources().getConfiguration().orientation;
                if (mCurrentOrientation == Configuration.ORIENTATION_PORTRAIT) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                } else if (mCurrentOrientation == Configuration.ORIENTATION_LANDSCAPE) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Re-inflates the layout and reruns initView. That re-reads the extras, creates a new
        // presenter, and for ppt creates a new empty image list and requests the slides again. The
        // player itself is kept.
        setContentView(R.layout.activity_live_mode2);
        initView();
    }

    /**
     * Returns the MD5 of the UTF-8 bytes as lowercase hex, or null if MD5 or UTF-8 is unavailable.
     */
    private String getMD5(String string) {
        byte[] hash;
        try {
            hash = MessageDigest.getInstance("MD5").digest(string.getBytes("UTF-8"));
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return null;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return null;
        }

        StringBuilder hex = new StringBuilder(hash.length * 2);
        for (byte b : hash) {
            // Pads bytes below 0x10 with a leading zero. For example 0x0A becomes "0a", not "a",
            // so the result is always 32 characters.
            if ((b & 0xFF) < 0x10) {
                hex.append("0");
            }
            hex.append(Integer.toHexString(b & 0xFF));
        }
        return hex.toString();
    }

    private String getUri(String url) {
        String temp = "";
        String address = url.substring(7);
        if (address != null && !address.isEmpty()) {
            temp = address.substring(address.indexOf("/"));
        }
        return temp;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Clears the app's notification when it is in the foreground.
        if (JRApplication.getApplication().isRunningForeground()) {
            notifyManager.dimiss();
        }

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Resumes only when the player reports that it is playing. onStop pauses through
        // savePlayerState.
        if (mPlayer.isPlaying()) {
            mPlayer.resume();
        }

    }


    @Override
    protected void onStop() {
        super.onStop();
        savePlayerState();
    }

    private void savePlayerState() {
        if (mPlayer.isPlaying()) {
            mPlayer.pause();
        }
    }

    /**
     * Builds HD play auth from the reply's video id and auth token. prepareAsync later fires
     * onPrepared, which sets prepared and calls finalStart.
     */
    private void setPlaySource(PlayVideoBean playVideoBean) {
        AliyunPlayAuth.AliyunPlayAuthBuilder aliyunPlayAuthBuilder = new AliyunPlayAuth.AliyunPlayAuthBuilder();
        aliyunPlayAuthBuilder.setVid(playVideoBean.getVod_id());
        aliyunPlayAuthBuilder.setPlayAuth(playVideoBean.getPlay_auth());
        aliyunPlayAuthBuilder.setQuality("HD");
        AliyunPlayAuth mPlayAuth = aliyunPlayAuthBuilder.build();

        mPlayer.prepareAsync(mPlayAuth);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads page 1 of the comments every time the screen returns to the foreground.
        requestFirstData();
    }


    @Override
    protected void onDestroy() {
        // stop cancels the progress loop and resets the flags before the player is released.
        stop();
        destroyPlayer();
        super.onDestroy();

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back in landscape rotates to portrait and consumes the key instead of leaving the
            // screen.
            if (isLandscape()) {
                ivFullScreen.callOnClick();
                return false;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    private void destroyPlayer() {
        if (mPlayer != null) {
            mPlayer.stop();
            mPlayer.release();
        }
    }

    class CommentsAdapter extends RecyclerView.Adapter<CommentsAdapter.MyViewHolder> {

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(LiveModeActivity.this).inflate(R.layout.live_mode_item, null);
            return new MyViewHolder(view);
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {

            if (list.size() != 0) {
                CommentsBean.ListBean listBean = list.get(position);
                CommentsBean.ListBean.CommentInfoBean commentInfo = listBean.getCommentInfo();
                String phone = commentInfo.getFromName();
                // Shows only the first three and last two characters of the sender name, for
                // example "13812345678" becomes "138***78".
                String phoneTemp = phone.substring(0, 3) + "***" + phone.substring(phone.length() - 2, phone.length());
                holder.name.setText(phoneTemp);
                holder.content.setText(commentInfo.getContent());

            }
        }

        @Override
        public int getItemCount() {
            return list == null ? 0 : list.size();
        }

        class MyViewHolder extends RecyclerView.ViewHolder {

            private TextView name;
            private TextView content;

            public MyViewHolder(View itemView) {
                super(itemView);
                name = (TextView) itemView.findViewById(R.id.tv_name);
                content = (TextView) itemView.findViewById(R.id.tv_pl_content);
            }
        }
    }

    @Override
    public void requestData() {
        // The comment reply arrives in getData as GetCommentsResponse, which merges it according
        // to pageNo.
        showProgressDialog();
        HashMap<String, String> params = new HashMap<>();
        params.put("blockId", String.valueOf(liveId));
        params.put("type", "live");
        params.put("pageNo", String.valueOf(pageNo));
        params.put("pageSize", String.valueOf(pageSize));
        discoverPresenter.doRequestGetVideoComment(params, -1);
    }


    public void requestFirstData() {
        pageNo = 1;
        requestData();
    }

    public void requestMoreData() {
        pageNo++;
        requestData();
    }

    public void requestPptData() {
        showProgressDialog();
        HashMap<String, String> params = new HashMap<>();
        params.put("pptId", pptId);
        discoverPresenter.doRequestPpt(params, 1);
    }

    public void requestPptCurPageData() {
        showProgressDialog();
        HashMap<String, String> params = new HashMap<>();
        params.put("liveId", String.valueOf(liveId));
        discoverPresenter.doRequestPptCurPage(params, 1);
    }

    @Override
    public void getData(BaseResponse baseResponse) {
        // Every reply dismisses the dialog. The branch is picked by the response class.
        dismissProgressDialog();
        if (baseResponse instanceof GetCommentsResponse) {
            // Both gesture animations end and both gestures are re-enabled, whichever one started
            // the request.
            canRefreshLayout.refreshComplete();
            canRefreshLayout.loadMoreComplete();
            canRefreshLayout.setRefreshEnabled(true);
            canRefreshLayout.setLoadMoreEnabled(true);
            GetCommentsResponse getCommentsResponse = (GetCommentsResponse) baseResponse;
            if (getCommentsResponse.isSuccess()) {
                CommentsBean commentsBean = getCommentsResponse.getCommentsBean();
                // Page 1 replaces the list and later pages append. Example: after requestMoreData,
                // pageNo 2 adds up to 10 more comments below the first page.
                if (pageNo <= 1) {
                    list.clear();
                }
                list.addAll(commentsBean.getList());
                commentsAdapter.notifyDataSetChanged();
                viewpagerPpt.setCurrentItem(pptPageNo);
            }
        } else if (baseResponse instanceof CommitCommentResponse) {
            CommitCommentResponse commitCommentResponse = (CommitCommentResponse) baseResponse;
            if (commitCommentResponse.isSuccess()) {
                mComment.setText("");
                requestFirstData();
            }
        } else if (baseResponse instanceof LivePlayPptResponse) {
            LivePlayPptResponse livePlayPptResponse = (LivePlayPptResponse) baseResponse;
            if (livePlayPptResponse.isSuccess()) {
                LivePptListResponse.PptBean pptBean = livePlayPptResponse.getPptBean();
                pptImgs = pptBean.getImages();
                // The image URLs arrive as one comma-separated string. "a.jpg,b.jpg" adds two
                // pages.
                networkImages.addAll(Arrays.asList(pptImgs.split(",")));
                adapterViewpager.notifyDataSetChanged();
                viewpagerPpt.setCurrentItem(pptPageNo);
            }
        } else if (baseResponse instanceof GetPptPageResponse) {
            GetPptPageResponse getPptPageResponse = (GetPptPageResponse) baseResponse;
            if (getPptPageResponse.isSuccess()) {
                // The server's current page number becomes the pager index directly.
                pptPageNo = getPptPageResponse.getPageBean().getPageNo();
                viewpagerPpt.setCurrentItem(pptPageNo);
            }
        } else if (baseResponse instanceof PlayVideoResponse) {
            PlayVideoResponse playVideoResponse = (PlayVideoResponse) baseResponse;
            if (playVideoResponse.isSuccess()) {
                PlayVideoBean playVideoBean = playVideoResponse.getPlayVideoBean();
                // The status is kept before preparing, so a later play tap can reject "not_own".
                videoStatus = playVideoBean.getVideo_status();
                setPlaySource(playVideoBean);
            }
        }
    }

    private String pptImgs;

    /**
     * One page per image URL. The inflated view itself serves as the page key, which is why
     * isViewFromObject compares by identity.
     */
    public class AdapterViewpager extends PagerAdapter {
        @Override
        public int getCount() {
            return networkImages == null ? 0 : networkImages.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            LinearLayout linearLayout = (LinearLayout) LayoutInflater.from(LiveModeActivity.this).inflate(R.layout.item_ppt_audio_play, null);
            SimpleDraweeView simpleDraweeView = (SimpleDraweeView) linearLayout.findViewById(R.id.imageView);
            simpleDraweeView.setImageURI(networkImages.get(position));
            linearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Opens the full-screen browser at the tapped position with the whole list,
                    // with no transition animation.
                    Intent intent = new Intent(LiveModeActivity.this, PhotoBrowseActivity.class);
                    intent.putExtra("position", position);
                    intent.putExtra("imgs", networkImages);
                    startActivityForResult(intent, 1);
                    overridePendingTransition(0, 0);
                }
            });
            container.addView(linearLayout);
            return linearLayout;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((LinearLayout) object);
        }
    }

    private boolean isVideo() {
        return "video".equals(type);
    }

    private boolean isPpt() {
        return "ppt".equals(type);
    }

    private boolean isLived() {
        return "LIVED".equals(status);
    }

    private boolean isLandscape() {
        return Configuration.ORIENTATION_LANDSCAPE == getResources().getConfiguration().orientation;
    }

    //纯音频
    private boolean onlyAudio() {
        return !isVideo();
    }


    // mCurrentPostion标记当前视频位置
    long mCurrentPostion;
    long mDuration;

    /**
     * replay and start set the same three flags. pause and resume change only isResume.
     */
    private void replay() {
        if (mPlayer != null) {
            mPlayer.replay();
            isPlaying = true;
            isResume = true;
            isCompleted = false;
        }

    }

    private void start() {

        if (mPlayer != null) {
            mPlayer.start();
            isPlaying = true;
            isResume = true;
            isCompleted = false;
        }

    }

    private void stop() {
        stopUpdateTimer();
        if (mPlayer != null) {

            mPlayer.stop();
            isPlaying = false;
            isResume = false;
            isCompleted = false;
        }


    }

    private void resume() {
        if (mPlayer != null) {
            mPlayer.resume();
            isResume = true;
        }
    }

    private void pause() {
        if (mPlayer != null) {
            mPlayer.pause();
            isResume = false;
        }
    }

    private void updatePauseBtn() {

        // Shows the pause icon while playing and not paused, and the play icon otherwise.
        ivPause.setImageResource((isPlaying && isResume) ? R.mipmap.zanting : R.mipmap.play_icon);

    }


    /**
     * 直播推流地址加上鉴权参数后播放
     */
    private void setPlaySource(){
        // Builds the rtmp address from the "address" extra. The expiry is 30 minutes ahead, in
        // seconds: 1800000 ms added, then divided by 1000.
        String url = "rtmp://live.streaming.example" + getIntent().getStringExtra("address");
        long temp_time = (System.currentTimeMillis() + 1800000) / 1000;
        String uri = getUri(url);
        // Hashes path, expiry, two zeros and a key, then appends "?auth_key=expiry-0-0-digest" to
        // the URL before preparing it.
        String temp_privacyKey = String.format(mMd5String, uri, temp_time, 0, 0, "YOUR_AUTH_KEY");
        String auth = String.format(mAuthString, temp_time, 0, 0, getMD5(temp_privacyKey));
        String authUrl = url + auth;
        mUrl = authUrl;
        if (mPlayer != null) {
            AliyunLocalSource.AliyunLocalSourceBuilder asb = new AliyunLocalSource.AliyunLocalSourceBuilder();
            asb.setSource(authUrl);
            mPlayer.prepareAsync(asb.build());
        }
    }

}
