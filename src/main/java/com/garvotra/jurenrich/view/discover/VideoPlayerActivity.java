/*
 * Course player screen for one video or audio block passed in the intent. onCreate builds the view
 * and the Aliyun VOD player, then asks the server for a play credential and, when logged in, for
 * the user's favorites. The play response prepares the player. Playback begins in finalStart only
 * once both the player is prepared and the user has pressed play, so the two can happen in either
 * order. Boolean flags carry the playback state between the player callbacks, the buttons, the 500
 * ms progress loop and the lifecycle methods. The favorite checkbox sends a request and is rolled
 * back if it fails. onDestroy stops the player and cancels all tagged requests.
 */
package com.garvotra.jurenrich.view.discover;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.aliyun.vodplayer.media.AliyunPlayAuth;
import com.aliyun.vodplayer.media.AliyunVodPlayer;
import com.aliyun.vodplayer.media.IAliyunVodPlayer;
import com.facebook.drawee.view.SimpleDraweeView;
import com.garvotra.jurenrich.R;
import com.garvotra.jurenrich.bean.BaseResponse;
import com.garvotra.jurenrich.bean.discover.CancelFavoriteVideoResponse;
import com.garvotra.jurenrich.bean.discover.FavoriteVideoBean;
import com.garvotra.jurenrich.bean.discover.FavoriteVideoResponse;
import com.garvotra.jurenrich.bean.discover.GetFavoriteVideoResponse;
import com.garvotra.jurenrich.bean.discover.PlayVideoBean;
import com.garvotra.jurenrich.bean.discover.PlayVideoResponse;
import com.garvotra.jurenrich.bean.discover.UpdatePlayCountResponse;
import com.garvotra.jurenrich.bean.discover.VideoBlocksBean;
import com.garvotra.jurenrich.mode.discover.DiscoverModel;
import com.garvotra.jurenrich.presenter.discover.DiscoverPresenter;
import com.garvotra.jurenrich.utils.DialogUtil;
import com.garvotra.jurenrich.utils.Formatter;
import com.garvotra.jurenrich.utils.LoginUtils;
import com.garvotra.jurenrich.utils.ToastUtil;
import com.garvotra.jurenrich.view.BaseActivity;
import com.garvotra.jurenrich.view.IBaseView;
import com.garvotra.jurenrich.view.JRApplication;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * 视频课程播放页面:取得播放凭证后播放,统计播放次数,点赞/取消点赞,查看评论
 * 参数 "videobean" (VideoBlocksBean.ListBean.VideoBlockBean)
 */
public class VideoPlayerActivity extends BaseActivity implements IBaseView, View.OnClickListener {

    private static final String TAG = "VideoPlayerActivity";

    private VideoBlocksBean.ListBean.VideoBlockBean videoBean;
    private DiscoverPresenter discoverPresenter;
    /**
     * Every tag issued by newRequestTag, so onDestroy can cancel the outstanding requests.
     */
    private List<Long> requestTagList = new ArrayList<>();

    private AliyunVodPlayer mPlayer;
    private SurfaceView surfaceView;
    private SimpleDraweeView sdvCover;
    private FrameLayout flytPlayVideo;
    private TextView tvStartPlay;
    private ImageView ivPause;
    private SeekBar seekBar;
    private TextView tvPlayTime;
    private TextView tvEndTime;
    private TextView tvBrowseCount;
    private CheckBox cbFavorite;

    /**
     * Set from the play response; "not_own" blocks playback, and it is null until that response
     * arrives.
     */
    private String videoStatus;
    /**
     * Set by the player's prepared callback; finalStart refuses to start before it.
     */
    private boolean prepared;
    /**
     * The user asked to play; it stays set until finalStart actually starts, so a press made
     * before preparation is honored when onPrepared fires.
     */
    private boolean clickStart;
    /**
     * True from a start until completion; the pause button and onStop act only while it is set.
     */
    private boolean isPlaying;
    private boolean isPaused;
    /**
     * Set on completion so the next start calls replay instead of start.
     */
    private boolean isCompleted;
    /**
     * True while the user drags the seek bar or a seek is pending; it stops showProgress from
     * moving the thumb back.
     */
    private boolean inSeek;
    /**
     * Whether playback was running at the last onStop; onRestart resumes only in that case.
     */
    private boolean wasPlaying;

    private Handler progressHandler = new Handler();
    /**
     * Re-posts itself every 500 ms until stopProgressTimer removes it.
     */
    private Runnable progressRunnable = new Runnable() {
        @Override
        public void run() {
            showProgress();
            progressHandler.postDelayed(this, 500);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        videoBean = (VideoBlocksBean.ListBean.VideoBlockBean) getIntent().getSerializableExtra("videobean");
        if (videoBean == null) {
            // 没有要播放的视频(如从通知栏打开而页面已关闭)
            finish();
            // Returning before setContentView leaves the player and presenter null; onDestroy
            // checks both for that reason.
            return;
        }
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);//保持屏幕常亮
        setContentView(R.layout.activity_video_player);

        discoverPresenter = new DiscoverPresenter(this);
        discoverPresenter.setModel(new DiscoverModel());

        initView();
        initVodPlayer();
        // Requested last because the play response calls setPlaySource, which needs mPlayer.
        requestData();
    }

    private void initView() {
        findViewById(R.id.tv_left).setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_title)).setText(videoBean.getName());
        ((TextView) findViewById(R.id.tv_name)).setText(videoBean.getName());
        ((TextView) findViewById(R.id.tv_lecturer)).setText(videoBean.getLecturer());
        ((TextView) findViewById(R.id.tv_desp)).setText(videoBean.getDesp());
        tvBrowseCount = (TextView) findViewById(R.id.tv_browse_count);
        // Initial count from the list item; the play-count response replaces it.
        tvBrowseCount.setText(videoBean.getBrowseCount() + " 人已观看");

        sdvCover = (SimpleDraweeView) findViewById(R.id.sdv_cover);
        if (!TextUtils.isEmpty(videoBean.getBlockImg())) {
            sdvCover.setImageURI(videoBean.getBlockImg());
        }
        flytPlayVideo = (FrameLayout) findViewById(R.id.flyt_play_video);
        tvStartPlay = (TextView) findViewById(R.id.tv_start_play);
        LinearLayout llPlayVideo = (LinearLayout) findViewById(R.id.ll_play_video);
        llPlayVideo.setOnClickListener(this);

        ivPause = (ImageView) findViewById(R.id.iv_pause);
        ivPause.setOnClickListener(this);
        tvPlayTime = (TextView) findViewById(R.id.current_play_time);
        tvEndTime = (TextView) findViewById(R.id.endTime);
        seekBar = (SeekBar) findViewById(R.id.seekbar);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags set inSeek; showProgress's own setProgress calls pass fromUser
                // false.
                if (fromUser) {
                    inSeek = true;
                    tvPlayTime.setText(Formatter.formatTime(progress));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // While playing, the seek is sent and inSeek is cleared by the seek-complete
                // callback; otherwise no seek is sent and inSeek is cleared at once.
                if (mPlayer != null && isPlaying) {
                    mPlayer.seekTo(seekBar.getProgress());
                } else {
                    inSeek = false;
                }
            }
        });

        cbFavorite = (CheckBox) findViewById(R.id.cb_favorite);
        cbFavorite.setOnClickListener(this);
        findViewById(R.id.tv_comment).setOnClickListener(this);
        TextView tvPpt = (TextView) findViewById(R.id.tv_ppt);
        // The PPT button appears only when the block carries PPT image addresses.
        tvPpt.setVisibility(TextUtils.isEmpty(videoBean.getPptImgs()) ? View.GONE : View.VISIBLE);
        tvPpt.setOnClickListener(this);

        surfaceView = (SurfaceView) findViewById(R.id.surfaceView);
        surfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder surfaceHolder) {
                surfaceHolder.setKeepScreenOn(true);
                if (mPlayer != null) {
                    // The player is pointed at each newly created surface.
                    mPlayer.setSurface(surfaceHolder.getSurface());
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
    }

    private void initVodPlayer() {
        mPlayer = new AliyunVodPlayer(this);
        mPlayer.setOnPreparedListener(new IAliyunVodPlayer.OnPreparedListener() {
            @Override
            public void onPrepared() {
                prepared = true;
                // If the user pressed play while preparing, playback begins now; otherwise
                // finalStart returns at once.
                finalStart();
            }
        });
        mPlayer.setOnErrorListener(new IAliyunVodPlayer.OnErrorListener() {
            @Override
            public void onError(int what, int extra, String msg) {
                ToastUtil.showMessage("播放出错:" + msg);
            }
        });
        mPlayer.setOnCompletionListener(new IAliyunVodPlayer.OnCompletionListener() {
            @Override
            public void onCompletion() {
                isPlaying = false;
                isCompleted = true;
                stopProgressTimer();
                flytPlayVideo.setVisibility(View.VISIBLE);
                // The overlay returns with replay text, and isCompleted makes the next press call
                // replay.
                tvStartPlay.setText("重新播放");
                updatePauseBtn();
            }
        });
        mPlayer.setOnSeekCompleteListener(new IAliyunVodPlayer.OnSeekCompleteListener() {
            @Override
            public void onSeekComplete() {
                inSeek = false;
            }
        });
        mPlayer.disableNativeLog();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_left:
                finish();
                break;
            case R.id.ll_play_video:
                if ("not_own".equals(videoStatus)) {
                    // For a not-owned video the source is never prepared. If the status is still
                    // null, finalStart runs and only shows the preparing toast, leaving clickStart
                    // set.
                    DialogUtil.showErrorMsg(this, "您还没有购买该视频！");
                } else {
                    clickStart = true;
                    finalStart();
                }
                break;
            case R.id.iv_pause:
                // The pause button does nothing before the first start or after completion.
                if (isPlaying) {
                    if (isPaused) {
                        mPlayer.resume();
                        isPaused = false;
                    } else {
                        mPlayer.pause();
                        isPaused = true;
                    }
                    updatePauseBtn();
                }
                break;
            case R.id.cb_favorite:
                // 点击后的选中状态即要设置的状态,请求失败时恢复
                HashMap<String, String> params = new HashMap<>();
                // The checkbox has already toggled when onClick runs, so its new state selects
                // favorite or cancel.
                params.put("blockId", String.valueOf(videoBean.getId()));
                long tag = newRequestTag();
                if (cbFavorite.isChecked()) {
                    discoverPresenter.doRequestFavoriteVideo(params, tag);
                } else {
                    discoverPresenter.doRequestCancelFavoriteVideo(params, tag);
                }
                // Disabled until the response, so a second tap cannot send another request;
                // getData re-enables it.
                cbFavorite.setEnabled(false);
                break;
            case R.id.tv_comment:
                Intent intent = new Intent(this, CommentListActivity.class);
                intent.putExtra("blockId", videoBean.getId());
                startActivity(intent);
                break;
            case R.id.tv_ppt:
                Intent intentPpt = new Intent(this, PhotoBrowseActivity.class);
                intentPpt.putExtra("position", 0);
                // The comma-separated addresses become a list for the photo browser, starting at
                // the first image.
                intentPpt.putExtra("imgs", new ArrayList<>(Arrays.asList(videoBean.getPptImgs().split(","))));
                startActivity(intentPpt);
                break;
            default:
                break;
        }
    }

    /**
     * 已准备好并且用户点了播放时开始播放,每次从头播放都上报一次播放次数
     */
    private void finalStart() {
        // Both conditions must hold: a user press and a prepared player; whichever comes second
        // triggers playback.
        if (!clickStart) {
            return;
        }
        if (!prepared) {
            ToastUtil.showMessage("正在准备,请稍后重试!");
            return;
        }
        // Cleared only once playback actually starts; the early returns above keep the press
        // pending.
        clickStart = false;
        if (isCompleted) {
            // After completion, replay restarts from the beginning instead of start.
            mPlayer.replay();
        } else {
            mPlayer.start();
        }
        isPlaying = true;
        isPaused = false;
        isCompleted = false;
        flytPlayVideo.setVisibility(View.GONE);
        // 音频课程播放时显示封面,视频显示画面
        sdvCover.setVisibility("audio".equals(videoBean.getType()) ? View.VISIBLE : View.GONE);
        updatePauseBtn();
        startProgressTimer();
        // Every start is counted, replays included.
        requestUpdatePlayCount();
    }

    private void updatePauseBtn() {
        // Shows the pause icon only while playing and not paused; otherwise the play icon.
        ivPause.setImageResource((isPlaying && !isPaused) ? R.mipmap.zanting : R.mipmap.play_icon);
    }

    private void showProgress() {
        // Skipped during a drag so the thumb stays where the user holds it.
        if (mPlayer == null || inSeek) {
            return;
        }
        int duration = (int) mPlayer.getDuration();
        int position = (int) mPlayer.getCurrentPosition();
        // Max and progress both come from the player on every tick, so the bar spans the current
        // duration.
        seekBar.setMax(duration);
        seekBar.setProgress(position);
        tvEndTime.setText(Formatter.formatTime(duration));
        tvPlayTime.setText(Formatter.formatTime(position));
    }

    private void startProgressTimer() {
        // Removing first keeps repeated starts from running two loops at once.
        progressHandler.removeCallbacks(progressRunnable);
        progressHandler.post(progressRunnable);
    }

    private void stopProgressTimer() {
        progressHandler.removeCallbacks(progressRunnable);
    }

    private long newRequestTag() {
        long tag = JRApplication.getApplication().getRequestIndex();
        requestTagList.add(tag);
        return tag;
    }

    /**
     * description: 请求播放凭证
     */
    @Override
    public void requestData() {
        // The dialog is dismissed by the play response or by a null response.
        showProgressDialog();
        HashMap<String, String> params = new HashMap<>();
        params.put("blockId", String.valueOf(videoBean.getId()));
        discoverPresenter.doRequestPlayVideo(params, newRequestTag());
        if (LoginUtils.isLogin()) {
            // 从我的点赞列表得知是否已点赞
            HashMap<String, String> favoriteParams = new HashMap<>();
            // Asks for one page of up to 1000 favorites; only those entries are searched for this
            // video.
            favoriteParams.put("pageNo", "1");
            favoriteParams.put("pageSize", "1000");
            discoverPresenter.doRequestGetFavoriteVideo(favoriteParams, newRequestTag());
        }
    }

    private void requestUpdatePlayCount() {
        HashMap<String, String> params = new HashMap<>();
        params.put("blockId", String.valueOf(videoBean.getId()));
        discoverPresenter.doRequestUpdatePlayCount(params, newRequestTag());
    }

    private void setPlaySource(PlayVideoBean playVideoBean) {
        AliyunPlayAuth.AliyunPlayAuthBuilder aliyunPlayAuthBuilder = new AliyunPlayAuth.AliyunPlayAuthBuilder();
        aliyunPlayAuthBuilder.setVid(playVideoBean.getVod_id());
        aliyunPlayAuthBuilder.setPlayAuth(playVideoBean.getPlay_auth());
        aliyunPlayAuthBuilder.setQuality("HD");
        // Preparation is asynchronous; onPrepared sets prepared and may start playback.
        mPlayer.prepareAsync(aliyunPlayAuthBuilder.build());
    }

    @Override
    public void getData(BaseResponse baseResponse) {
        if (isFinishing()) {
            // 页面关闭时取消的请求不再提示
            return;
        }
        if (baseResponse instanceof PlayVideoResponse) {
            dismissProgressDialog();
            PlayVideoResponse playVideoResponse = (PlayVideoResponse) baseResponse;
            if (playVideoResponse.isSuccess() && playVideoResponse.getPlayVideoBean() != null) {
                PlayVideoBean playVideoBean = playVideoResponse.getPlayVideoBean();
                videoStatus = playVideoBean.getVideo_status();
                // A not-owned video is never prepared, so prepared stays false and the play button
                // shows the purchase message.
                if (!"not_own".equals(videoStatus)) {
                    setPlaySource(playVideoBean);
                }
            } else {
                showFailure(playVideoResponse);
            }
        } else if (baseResponse instanceof GetFavoriteVideoResponse) {
            FavoriteVideoBean favoriteVideoBean = ((GetFavoriteVideoResponse) baseResponse).getFavoriteVideoBean();
            if (baseResponse.isSuccess() && favoriteVideoBean != null && favoriteVideoBean.getList() != null) {
                for (FavoriteVideoBean.ListBean listBean : favoriteVideoBean.getList()) {
                    if (listBean.getId() == videoBean.getId()) {
                        // Ticks the box when this video's id is among the returned favorites.
                        cbFavorite.setChecked(true);
                    }
                }
            }
        } else if (baseResponse instanceof UpdatePlayCountResponse) {
            UpdatePlayCountResponse updatePlayCountResponse = (UpdatePlayCountResponse) baseResponse;
            if (updatePlayCountResponse.isSuccess() && updatePlayCountResponse.getUpdatePlayCountBean() != null) {
                tvBrowseCount.setText(updatePlayCountResponse.getUpdatePlayCountBean().getBrowseCount() + " 人已观看");
            }
        } else if (baseResponse instanceof FavoriteVideoResponse || baseResponse instanceof CancelFavoriteVideoResponse) {
            // On failure the box flips back to its state before the tap; on success the toast
            // wording follows the new state.
            cbFavorite.setEnabled(true);
            if (baseResponse.isSuccess()) {
                ToastUtil.showMessage(cbFavorite.isChecked() ? "点赞成功" : "已取消点赞");
            } else {
                cbFavorite.setChecked(!cbFavorite.isChecked());
                showFailure(baseResponse);
            }
        } else if (baseResponse == null) {
            // 网络错误:结束等待,点赞请求中则恢复原状态
            dismissProgressDialog();
            // A disabled box means a favorite request is pending, so a null response in that state
            // is treated as its failure and rolled back.
            if (!cbFavorite.isEnabled()) {
                cbFavorite.setEnabled(true);
                cbFavorite.setChecked(!cbFavorite.isChecked());
            }
            ToastUtil.showMessage(getString(R.string.net_error));
        }
    }

    private void showFailure(BaseResponse response) {
        if ("AUTHENTICATION_NOT_PASSED".equals(response.getErrorCode()) || "TOKEN_INVALID".equals(response.getErrorCode())) {
            showLoginAgain();
        } else if (!TextUtils.isEmpty(response.getErrorMessage())) {
            DialogUtil.showErrorMsg(this, response.getErrorMessage());
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // 切到后台时暂停,回来后继续
        wasPlaying = mPlayer != null && isPlaying && !isPaused;
        // Only running playback is paused; a video the user paused stays paused after returning,
        // because wasPlaying is false.
        if (wasPlaying) {
            mPlayer.pause();
            isPaused = true;
            updatePauseBtn();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // wasPlaying comes from the last onStop.
        if (wasPlaying) {
            mPlayer.resume();
            isPaused = false;
            updatePauseBtn();
        }
    }

    @Override
    protected void onDestroy() {
        // The loop is stopped before the player is released, so showProgress no longer queries it.
        stopProgressTimer();
        if (mPlayer != null) {
            mPlayer.stop();
            mPlayer.release();
        }
        // These checks cover the case where onCreate finished early without a presenter.
        if (discoverPresenter != null && discoverPresenter.getModel() != null) {
            for (long tag : requestTagList) {
                discoverPresenter.getModel().cancleRequest(tag);
            }
        }
        super.onDestroy();
    }
}
