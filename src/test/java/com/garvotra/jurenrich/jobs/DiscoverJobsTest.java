/*
 * Exercises the discover tab end to end under Robolectric. Each test picks a user with Jobs.login,
 * may seed data through ask(), which sends one DiscoverPresenter request as that user, and then
 * opens MainActivity's third tab. It clicks through the screens the tab starts and asserts on
 * shown texts, visibilities and adapter counts. Nothing waits on real time: settle runs the paused
 * main looper in 300 ms slices, and await and Jobs.waitUntil repeat that until a condition holds.
 * The order of login and ask calls inside a test decides which user each request or screen acts
 * as.
 */
package com.garvotra.jurenrich.jobs;

import static com.garvotra.jurenrich.Jobs.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.garvotra.jurenrich.Jobs;
import com.garvotra.jurenrich.R;
import com.garvotra.jurenrich.bean.BaseResponse;
import com.garvotra.jurenrich.bean.discover.FavoriteVideoBean;
import com.garvotra.jurenrich.bean.discover.GetFavoriteVideoResponse;
import com.garvotra.jurenrich.bean.discover.GetPptPageResponse;
import com.garvotra.jurenrich.bean.discover.LiveListBean;
import com.garvotra.jurenrich.bean.discover.LiveListResponse;
import com.garvotra.jurenrich.bean.discover.LiveStartResponse;
import com.garvotra.jurenrich.mode.discover.DiscoverModel;
import com.garvotra.jurenrich.utils.LoadingDialog;
import com.garvotra.jurenrich.presenter.discover.DiscoverPresenter;
import com.garvotra.jurenrich.view.IBaseView;
import com.garvotra.jurenrich.view.MainActivity;
import com.garvotra.jurenrich.view.discover.CommentListActivity;
import com.garvotra.jurenrich.view.discover.CommitCommentActivity;
import com.garvotra.jurenrich.view.discover.JrbChargeActivity;
import com.garvotra.jurenrich.view.discover.LiveModeActivity;
import com.garvotra.jurenrich.view.discover.LivePushActivity;
import com.garvotra.jurenrich.view.discover.LiveStartActivity;
import com.garvotra.jurenrich.view.discover.MallActivity;
import com.garvotra.jurenrich.view.discover.MyScActivity;
import com.garvotra.jurenrich.view.discover.PhotoBrowseActivity;
import com.garvotra.jurenrich.view.discover.VideoPlayerActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

/** The discover tab: video courses, lives, the drawer, comments, going live, photos and the mall (a tall screen shows whole lists). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h6000dp")
public class DiscoverJobsTest {
    /**
     * Set only by discover(), which openVideo also calls; tests that chain Jobs.next(main, ...) or
     * read main later must have called one of them first.
     */
    private MainActivity main;

    /**
     * Runs before every test; the counts and texts the tests assert assume the state Jobs.fresh
     * starts from, so each test must not depend on what another left behind.
     */
    @Before
    public void setUp() {
        Jobs.fresh();
    }

    // ---- helpers ----

    /** MainActivity (what the splash opens) on its discover tab; returns the tab's root. */
    private View discover() {
        // setup() takes the activity through create, start and resume; clicking rb_three selects
        // the discover tab, and settle lets its first list requests answer before the root is
        // used.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rb_three).performClick();
        settle();
        // The drawer layout holds both lists and the drawer buttons (iv_rzmy, ll_wdsc, ll_wdgm,
        // ll_wdjrb), so every lookup in the tests starts from here.
        return main.findViewById(R.id.drawerlayout);
    }

    private static void settle() {
        // idleFor moves the looper clock 300 ms ahead and runs every task due by then; one slice
        // may not be enough for a reply, which is why callers loop it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    /** Waits until the view shows the text. */
    private static void await(View view, String text) {
        // waitUntil signals giving up with an AssertionError; catching it lets the rethrow list
        // every text the view showed, which is what a failing search needs.
        try {
            Jobs.waitUntil(() -> {
                settle();
                return Jobs.texts(view).contains(text);
            });
        } catch (AssertionError e) {
            throw new AssertionError("no \"" + text + "\" in:\n" + Jobs.texts(view));
        }
    }

    private static View root(Activity a) {
        return a.getWindow().getDecorView();
    }

    /** The shown row (direct child of the list) that holds the text. */
    private static View row(View list, String text) {
        // Waits for the text first, then checks only direct children, so in a RecyclerView only
        // rows that are bound and laid out count; the tall h6000dp screen keeps whole lists laid
        // out. The first matching child wins.
        await(list, text);
        ViewGroup group = (ViewGroup) list;
        for (int i = 0; i < group.getChildCount(); i++) {
            if (Jobs.texts(group.getChildAt(i)).contains(text)) {
                return group.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + text);
    }

    private static RecyclerView listIn(View parent, int refreshId) {
        // Both refresh layouts (refresh for videos, refresh_sp for lives) wrap a view with id
        // can_content_view, so the search must start inside the chosen layout to get the right
        // list.
        return (RecyclerView) parent.findViewById(refreshId).findViewById(R.id.can_content_view);
    }

    private static Dialog dialog() {
        // getLatestDialog can still return a dismissed dialog; the isShowing check makes sure the
        // one used is the one now on screen.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog != null && dialog.isShowing());
        return dialog;
    }

    /** Passes a finished screen's result back to the screen that started it for a result. */
    private static void returnResult(Activity caller, Activity callee) {
        Jobs.returnResult(caller, callee);
        // Settling after the hand-off lets the caller's result handling, such as reloading a list,
        // run before the next assertion.
        settle();
    }

    /**
     * Matches the shape of the presenter's doRequest* methods (presenter, params, tag), so a
     * method reference like DiscoverPresenter::doRequestGetLives can be passed to ask.
     */
    private interface Call {
        void send(DiscoverPresenter presenter, Map<String, String> params, long tag);
    }

    /** One call through the app's own presenter with the current login (what another user's phone would send). */
    private static BaseResponse ask(Call call, String... params) {
        // Holds the reply the anonymous view receives in getData; waitUntil polls it until it is
        // not null.
        AtomicReference<BaseResponse> answer = new AtomicReference<>();
        DiscoverPresenter presenter = new DiscoverPresenter(new IBaseView() {
            @Override
            public void requestData() {
            }

            @Override
            public void getData(BaseResponse response) {
                answer.set(response);
            }
        });
        // A fresh presenter and model per call, so ask shares no state with the screens under
        // test.
        presenter.setModel(new DiscoverModel());
        Map<String, String> map = new HashMap<>();
        // params are flat key/value pairs: ("pageNo", "1", "pageSize", "10") becomes {pageNo=1,
        // pageSize=10}; an odd count throws on the last key's missing value.
        for (int i = 0; i < params.length; i += 2) {
            map.put(params[i], params[i + 1]);
        }
        call.send(presenter, map, 99L);
        // Blocks until getData has delivered; a request that never answers fails here. The caller
        // casts the BaseResponse to the subclass its request returns.
        Jobs.waitUntil(() -> answer.get() != null);
        return answer.get();
    }

    private static List<String> favourites() {
        List<String> names = new ArrayList<>();
        // Only the logged-in user's first page of ten favourites is read, which is enough for the
        // one or zero names the tests expect.
        FavoriteVideoBean bean = ((GetFavoriteVideoResponse) ask(DiscoverPresenter::doRequestGetFavoriteVideo,
                "pageNo", "1", "pageSize", "10")).getFavoriteVideoBean();
        for (FavoriteVideoBean.ListBean b : bean.getList()) {
            names.add(b.getName());
        }
        return names;
    }

    private static LiveListBean.LiveBean live(String title) {
        // Searches the first 50 lives, returns the first with that exact title and fails with "no
        // live" otherwise.
        for (LiveListBean.LiveBean l : ((LiveListResponse) ask(DiscoverPresenter::doRequestGetLives,
                "pageNo", "1", "pageSize", "50")).getLiveListBean().getList()) {
            if (l.getTitle().equals(title)) {
                return l;
            }
        }
        throw new AssertionError("no live " + title);
    }

    /** Opens a video course from the discover tab's list. */
    private VideoPlayerActivity openVideo(String name) {
        View tab = discover();
        // Clicking the row starts the player; Jobs.next gives the started activity.
        row(listIn(tab, R.id.refresh), name).performClick();
        VideoPlayerActivity player = Jobs.next(main, VideoPlayerActivity.class);
        // The player shows a LoadingDialog while it loads; waiting until the latest dialog is no
        // longer a showing LoadingDialog means its data has arrived.
        Jobs.waitUntil(() -> !(ShadowDialog.getLatestDialog() instanceof LoadingDialog && ShadowDialog.getLatestDialog().isShowing()));
        settle();
        return player;
    }

    // ---- jobs ----

    /** Job 1: video courses and lives, switched by the radio buttons, paged, pull to refresh. */
    @Test
    public void discoverTabListsVideosAndLivesPagedAndRefreshed() {
        // The eight lives started here by one user come first in the live list, pushing "周末房产直播间"
        // onto the second page, which the pull below then loads.
        Jobs.login("13800000001");
        for (int i = 1; i <= 8; i++) {
            ask(DiscoverPresenter::doRequestStartLive, "title", "直播" + i, "type", "video");
        }
        // The viewing user is a different one, which the hidden start-live button below depends
        // on.
        Jobs.login("13800000002");
        View tab = discover();
        View videos = tab.findViewById(R.id.refresh), lives = tab.findViewById(R.id.refresh_sp);
        RecyclerView videoList = listIn(tab, R.id.refresh);
        await(videoList, "房产投资入门");
        String shown = Jobs.texts(videoList);
        assertTrue(shown, shown.contains("海外置业音频课") && shown.contains("风控实战") && shown.contains("免费")
                && shown.contains("1280 人已观看") && !shown.contains("没有更多了"));
        // The first video page holds ten rows and no end-of-list row.
        assertEquals(10, videoList.getAdapter().getItemCount());

        // rb_zb swaps which refresh layout is shown; the video list stays built but hidden.
        tab.findViewById(R.id.rb_zb).performClick();
        settle();
        assertEquals(View.GONE, videos.getVisibility());
        assertEquals(View.VISIBLE, lives.getVisibility());
        RecyclerView liveList = listIn(tab, R.id.refresh_sp);
        await(liveList, "直播8");
        shown = Jobs.texts(liveList);
        assertTrue(shown, shown.contains("直播回看") && shown.contains("PPT") && shown.contains("音频") && !shown.contains("周末房产直播间"));
        // This user may not broadcast: no start-live button.
        assertEquals(View.GONE, tab.findViewById(R.id.iv_live_choose).getVisibility());
        // The second page of lives, and of videos: the two lists share one page number.
        Jobs.pull(lives, -400);
        await(liveList, "周末房产直播间");
        // Two pages of lives are now in the adapter.
        assertEquals(12, liveList.getAdapter().getItemCount());
        // The video list, now on its last page, ends with its end-of-list row; a pull up asks for nothing more.
        tab.findViewById(R.id.rb_sp).performClick();
        // The video list got its second page from the same pull, because the page number is
        // shared.
        await(videoList, "收益权转让指南");
        Jobs.pull(videos, -400);
        await(videoList, "没有更多了");
        // The count is unchanged at 12: the last page was already loaded, so the pull up only
        // shows the end-of-list row.
        assertEquals(12, videoList.getAdapter().getItemCount());
        tab.findViewById(R.id.rb_zb).performClick();

        // Someone goes live meanwhile; a pull down shows it.
        Jobs.login("13800000001");
        ask(DiscoverPresenter::doRequestStartLive, "title", "新开的直播", "type", "audio");
        Jobs.login("13800000002");
        // A new live on the server does not appear until the list is reloaded.
        assertFalse(Jobs.texts(liveList).contains("新开的直播"));
        Jobs.pull(lives, 400);
        await(liveList, "新开的直播");
        // The count falls from 12 to 11, so a pull down replaces the list with page one instead of
        // adding to it.
        assertEquals(11, liveList.getAdapter().getItemCount());

        tab.findViewById(R.id.rb_sp).performClick();
        settle();
        // Switching back shows the video layout and hides the live one again.
        assertEquals(View.VISIBLE, videos.getVisibility());
        assertEquals(View.GONE, lives.getVisibility());
    }

    /** Job 2: play auth, play count, like and unlike, comments of a video course. */
    @Test
    public void videoPlayerPlaysCountsLikesAndShowsComments() {
        Jobs.login("13800000002");
        VideoPlayerActivity player = openVideo("房产投资入门");
        View screen = root(player);
        await(screen, "1280 人已观看");
        // Tapping play hides the flyt_play_video overlay, and the shown play count rises from 1280
        // to 1281, so the play is counted.
        player.findViewById(R.id.ll_play_video).performClick();
        settle();
        assertEquals(View.GONE, player.findViewById(R.id.flyt_play_video).getVisibility());
        await(screen, "1281 人已观看");

        CheckBox like = (CheckBox) player.findViewById(R.id.cb_favorite);
        // The box is disabled while the like request runs; waiting for isEnabled waits for the
        // reply.
        like.performClick();
        Jobs.waitUntil(like::isEnabled);
        assertEquals("点赞成功", ShadowToast.getTextOfLatestToast());
        // The favourite list is read back through the presenter, which checks that the like was
        // stored and not only shown.
        assertEquals(List.of("房产投资入门"), favourites());
        like.performClick();
        Jobs.waitUntil(like::isEnabled);
        assertFalse(like.isChecked());
        assertEquals("已取消点赞", ShadowToast.getTextOfLatestToast());
        assertTrue(favourites().isEmpty());

        // tv_comment opens the comment list for this course.
        player.findViewById(R.id.tv_comment).performClick();
        CommentListActivity comments = Jobs.next(player, CommentListActivity.class);
        await(root(comments), "讲得很清楚！");
    }

    /** Job 2, play auth: a paid course not bought does not play. */
    @Test
    public void paidCourseNotBoughtDoesNotPlay() {
        Jobs.login("13800000002");
        VideoPlayerActivity player = openVideo("风控实战");
        // For a paid course this user has not bought, play shows a dialog instead of hiding the
        // overlay.
        player.findViewById(R.id.ll_play_video).performClick();
        settle();
        assertTrue(Jobs.texts(dialog().getWindow().getDecorView()).contains("您还没有购买该视频！"));
        assertEquals(View.VISIBLE, player.findViewById(R.id.flyt_play_video).getVisibility());
    }

    /** Job 3: the drawer's favourites, purchases and coins; a favourite opens its video. */
    @Test
    public void drawerShowsFavouritesPurchasesAndCoins() {
        // This user has bought "海外置业音频课" but not "房产投资入门", which the marker and purchase asserts
        // below rely on.
        Jobs.login("13800000001");
        View tab = discover();
        RecyclerView videos = listIn(tab, R.id.refresh); // the 已购买 marker on the bought course alone
        assertEquals(View.VISIBLE, row(videos, "海外置业音频课").findViewById(R.id.iv_ygm).getVisibility());
        assertEquals(View.GONE, row(videos, "房产投资入门").findViewById(R.id.iv_ygm).getVisibility());
        // iv_rzmy opens the drawer; ll_wdsc in it opens the favourites list.
        tab.findViewById(R.id.iv_rzmy).performClick();
        tab.findViewById(R.id.ll_wdsc).performClick();
        MyScActivity favourites = Jobs.next(main, MyScActivity.class);
        View list = favourites.findViewById(R.id.can_content_view);
        await(list, "房产投资入门");
        assertTrue(Jobs.texts(root(favourites)).contains("我的收藏"));
        row(list, "海外置业音频课").performClick();
        VideoPlayerActivity player = Jobs.next(favourites, VideoPlayerActivity.class);
        // The favourite box becomes checked once the player has loaded this user's favourite
        // state.
        Jobs.waitUntil(() -> {
            settle();
            return ((CheckBox) player.findViewById(R.id.cb_favorite)).isChecked();
        });
        player.findViewById(R.id.ll_play_video).performClick();
        settle();
        assertEquals(View.GONE, player.findViewById(R.id.flyt_play_video).getVisibility());

        // The drawer is reached again through the tab's root, since main is still the screen that
        // started the lists.
        tab.findViewById(R.id.iv_rzmy).performClick();
        tab.findViewById(R.id.ll_wdgm).performClick();
        // Purchases open in the same MyScActivity as favourites and list only the bought course.
        MyScActivity purchases = Jobs.next(main, MyScActivity.class);
        View bought = purchases.findViewById(R.id.can_content_view);
        await(bought, "海外置业音频课");
        assertFalse(Jobs.texts(bought).contains("房产投资入门"));
        row(bought, "海外置业音频课").performClick();
        assertEquals("海外置业音频课", ((TextView) Jobs.next(purchases, VideoPlayerActivity.class).findViewById(R.id.tv_title)).getText().toString());

        tab.findViewById(R.id.iv_rzmy).performClick();
        tab.findViewById(R.id.ll_wdjrb).performClick();
        JrbChargeActivity coins = Jobs.next(main, JrbChargeActivity.class);
        // tv_rh_get_jrb shows the help dialog; fl_ljtz shows the contact dialog.
        coins.findViewById(R.id.tv_rh_get_jrb).performClick();
        assertTrue(Jobs.texts(dialog().getWindow().getDecorView()).contains("如何获取举人币"));
        // Dismissing first makes the next dialog() call see the contact dialog.
        dialog().dismiss();
        coins.findViewById(R.id.fl_ljtz).performClick();
        assertTrue(Jobs.texts(dialog().getWindow().getDecorView()).contains("客服电话:13000000000"));
    }

    /** Job 4: the comment list with replies; write a comment; reply to one. */
    @Test
    public void commentsShowRepliesAndTakeNewCommentsAndReplies() {
        Jobs.login("13800000002");
        VideoPlayerActivity player = openVideo("房产投资入门");
        player.findViewById(R.id.tv_comment).performClick();
        CommentListActivity comments = Jobs.next(player, CommentListActivity.class);
        View list = comments.findViewById(R.id.can_content_view);
        // Replies show as masked sender, "回复", masked receiver, "：" and the text, under their
        // comment.
        await(list, "138***01回复138***02：谢谢支持");
        // tv_pl_num holds the comment count: 2 before posting, 3 after.
        assertEquals("2", ((TextView) comments.findViewById(R.id.tv_pl_num)).getText().toString());

        comments.findViewById(R.id.tv_pl).performClick();
        CommitCommentActivity write = Jobs.next(comments, CommitCommentActivity.class);
        type(write, R.id.ed_comment, "收获很大");
        write.findViewById(R.id.tv_right).performClick();
        // The writing screen finishes once its post is accepted; returnResult hands its result to
        // the comment list, which then reloads.
        Jobs.waitUntil(write::isFinishing);
        returnResult(comments, write);
        await(list, "收获很大");
        assertEquals("3", ((TextView) comments.findViewById(R.id.tv_pl_num)).getText().toString());
        // Each row counts its own replies.
        assertEquals("回复", ((TextView) row(list, "收获很大").findViewById(R.id.tv_huifu)).getText().toString());
        assertEquals("1", ((TextView) row(list, "讲得很清楚！").findViewById(R.id.tv_huifu)).getText().toString());
        assertEquals("回复", ((TextView) row(list, "第二讲什么时候更新？").findViewById(R.id.tv_huifu)).getText().toString());

        // Replying from a row opens the writing screen with the author's masked number as the
        // hint.
        row(list, "第二讲什么时候更新？").findViewById(R.id.tv_huifu).performClick();
        CommitCommentActivity reply = Jobs.next(comments, CommitCommentActivity.class);
        assertEquals("@138***01", ((EditText) reply.findViewById(R.id.ed_comment)).getHint().toString());
        type(reply, R.id.ed_comment, "下周更新吗");
        reply.findViewById(R.id.tv_right).performClick();
        Jobs.waitUntil(reply::isFinishing);
        returnResult(comments, reply);
        await(list, "138***02回复138***01：下周更新吗");
    }

    /** Job 5: a PPT live's slides, jump to the current slide, full-screen slides, live comments; a replay. */
    @Test
    public void liveShowsSlidesFollowsTheCurrentSlideAndReplays() {
        Jobs.login("13800000001");
        // One user starts a PPT live as the presenter; its id addresses the page calls that
        // follow.
        int liveId = ((LiveStartResponse) ask(DiscoverPresenter::doRequestStartLive,
                "title", "PPT直播课", "type", "ppt", "pptId", "p1")).getLiveStartBean().getId();
        // Page numbers match pager indexes: pageNo 1 means item 1, and pageNo 3 below means item
        // 3, the fourth slide.
        ask(DiscoverPresenter::doRequestSetPptPage, "liveId", "" + liveId, "pageNo", "1");
        Jobs.login("13800000002");
        View tab = discover();
        tab.findViewById(R.id.rb_zb).performClick();
        row(listIn(tab, R.id.refresh_sp), "PPT直播课").performClick();
        LiveModeActivity live = Jobs.next(main, LiveModeActivity.class);
        ViewPager slides = (ViewPager) live.findViewById(R.id.viewpager_ppt);
        Jobs.waitUntil(() -> {
            settle();
            return slides.getAdapter().getCount() == 4 && slides.getCurrentItem() == 1; // the presenter's slide
        });
        // Play on a PPT live shows the slide panel llyt_ppt.
        live.findViewById(R.id.ll_play_video).performClick();
        settle();
        assertEquals(View.VISIBLE, live.findViewById(R.id.llyt_ppt).getVisibility());

        // The presenter turns to slide 4; the refresh button jumps there.
        Jobs.login("13800000001");
        ask(DiscoverPresenter::doRequestSetPptPage, "liveId", "" + liveId, "pageNo", "3");
        Jobs.login("13800000002");
        // The viewer follows a page change only when iv_refresh is tapped.
        live.findViewById(R.id.iv_refresh).performClick();
        Jobs.waitUntil(() -> {
            settle();
            return slides.getCurrentItem() == 3;
        });

        ((ViewGroup) slides).getChildAt(0).performClick();
        // The full-screen viewer gets every slide's image in its "imgs" extra, four here.
        PhotoBrowseActivity photos = Jobs.next(live, PhotoBrowseActivity.class);
        assertEquals(4, photos.getIntent().getStringArrayListExtra("imgs").size());

        View comments = live.findViewById(R.id.can_content_view);
        // Sending a live comment adds it under the sender's masked number and clears the input.
        type(live, R.id.ed_comment, "讲得好");
        live.findViewById(R.id.send).performClick();
        await(comments, "讲得好");
        assertTrue(Jobs.texts(comments).contains("138***02"));
        assertEquals("", ((EditText) live.findViewById(R.id.ed_comment)).getText().toString());

        // The replay of a finished live.
        row(listIn(tab, R.id.refresh_sp), "市场展望PPT讲解").performClick();
        LiveModeActivity replay = Jobs.next(main, LiveModeActivity.class);
        // Replays show the seek bar llyt_seek.
        assertEquals(View.VISIBLE, replay.findViewById(R.id.llyt_seek).getVisibility());
        // Play is tapped again on every poll until the overlay goes, so one tap made before the
        // screen was ready does not fail the test.
        Jobs.waitUntil(() -> {
            settle();
            replay.findViewById(R.id.ll_play_video).performClick();
            return replay.findViewById(R.id.flyt_play_video).getVisibility() == View.GONE;
        });
        // One tap on pause stops the play time.
        TextView time = (TextView) replay.findViewById(R.id.current_play_time);
        // Three seconds of play let the time text move; after pause, three more seconds must leave
        // it the same.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        replay.findViewById(R.id.iv_pause).performClick();
        settle();
        String at = time.getText().toString();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(at, time.getText().toString());
    }

    /** Job 5, live comments: a second page; a new comment, or coming back to the screen, shows the first page afresh. */
    @Test
    public void liveCommentsReloadTheirFirstPageAfterPostingAndReturning() {
        Jobs.login("13800000001");
        for (int i = 1; i <= 10; i++) {
            // Ten live comments on block 1 fill the first page of the list opened below, so the
            // older "主播好" is pushed to page two.
            ask(DiscoverPresenter::doRequestCommitComment, "blockId", "1", "comment", "评论" + i, "type", "live");
        }
        View tab = discover();
        tab.findViewById(R.id.rb_zb).performClick();
        row(listIn(tab, R.id.refresh_sp), "周末房产直播间").performClick();
        // Built from the started intent with its own controller, instead of Jobs.next, so the test
        // can drive the screen's lifecycle later.
        ActivityController<LiveModeActivity> controller = Robolectric.buildActivity(LiveModeActivity.class,
                shadowOf(main).getNextStartedActivity()).setup();
        LiveModeActivity live = controller.get();
        RecyclerView comments = (RecyclerView) live.findViewById(R.id.can_content_view);
        await(comments, "评论10");
        Jobs.pull(live.findViewById(R.id.refresh), -400);
        await(comments, "主播好");
        // Ten rows from page one plus "主播好" from page two.
        assertEquals(11, comments.getAdapter().getItemCount());

        type(live, R.id.ed_comment, "讲得好");
        live.findViewById(R.id.send).performClick();
        await(comments, "讲得好");
        // Posting reloads page one only, so the count is back to ten with the new comment first.
        assertEquals(10, comments.getAdapter().getItemCount());
        assertTrue(Jobs.texts(comments.getChildAt(0)).contains("讲得好"));

        Jobs.pull(live.findViewById(R.id.refresh), -400);
        await(comments, "主播好");
        // Going to the background and back also reloads page one, which drops the page-two row
        // loaded just before.
        controller.pause().stop().restart().start().resume();
        Jobs.waitUntil(() -> true);
        settle();
        assertEquals(10, comments.getAdapter().getItemCount());
    }

    /** Job 6: go live with a PPT, turn the page viewers follow, stop the live. */
    @Test
    public void anchorGoesLiveWithPptTurnsPagesAndStops() {
        Jobs.login("13800000001");
        // The push screen needs camera, Bluetooth, audio and phone-state permissions; granting
        // them up front keeps it from asking.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.BLUETOOTH,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_PHONE_STATE);
        View tab = discover();
        tab.findViewById(R.id.rb_zb).performClick();
        View button = tab.findViewById(R.id.iv_live_choose);
        // The start-live button begins hidden and shows only for this user.
        Jobs.waitUntil(() -> button.getVisibility() == View.VISIBLE);
        button.performClick();
        // llyt_ppt in the choice dialog picks a PPT live.
        dialog().findViewById(R.id.llyt_ppt).performClick();
        LiveStartActivity start = Jobs.next(main, LiveStartActivity.class);
        Spinner ppts = (Spinner) start.findViewById(R.id.sp_ppt_name);
        // The spinner fills from the server; three entries must be loaded before one is picked.
        Jobs.waitUntil(() -> ppts.getCount() == 3);
        type(start, R.id.title, "周末PPT直播");
        ppts.setSelection(1);
        start.findViewById(R.id.start_live).performClick();
        // Starting without ticking the agreement only shows this toast.
        assertEquals("请阅读并同意《举人直播协议》", ShadowToast.getTextOfLatestToast());
        ((CheckBox) start.findViewById(R.id.cb_agree)).setChecked(true);
        start.findViewById(R.id.start_live).performClick();
        LivePushActivity push = Jobs.next(start, LivePushActivity.class);
        await(root(push), "直播中");
        LiveListBean.LiveBean live = live("周末PPT直播");
        // The server state goes from LIVING while pushing to LIVED after stopping.
        assertEquals("LIVING", live.getState());
        assertEquals("p1", live.getPptId());

        ((ViewPager) push.findViewById(R.id.viewpager_ppt)).setCurrentItem(2);
        // The label shows pager index plus one over the slide count, so item 2 reads "3/4"; the
        // server stores the index itself, 2.
        await(root(push), "3/4");
        Jobs.waitUntil(() -> ((GetPptPageResponse) ask(DiscoverPresenter::doRequestPptCurPage,
                "liveId", "" + live.getId())).getPageBean().getPageNo() == 2);

        // Stopping asks for confirmation; tv_dialog_sure confirms and the push screen finishes.
        push.findViewById(R.id.fl_stop).performClick();
        dialog().findViewById(R.id.tv_dialog_sure).performClick();
        Jobs.waitUntil(push::isFinishing);
        assertEquals("LIVED", live("周末PPT直播").getState());
    }

    /** Job 7: photos full screen; the mall screen. */
    @Test
    public void photosBrowseFullScreenAndTheMallOpens() {
        Jobs.login("13800000001");
        VideoPlayerActivity player = openVideo("风控实战");
        // tv_ppt opens the course's pictures full screen.
        player.findViewById(R.id.tv_ppt).performClick();
        PhotoBrowseActivity photos = Jobs.next(player, PhotoBrowseActivity.class);
        await(root(photos), "1/2");
        ((ViewPager) photos.findViewById(R.id.viewer)).setCurrentItem(1);
        await(root(photos), "2/2");
        // Back finishes the viewer with the shown index, 1, in the "position" extra.
        photos.onBackPressed();
        assertTrue(photos.isFinishing());
        assertEquals(1, shadowOf(photos).getResultIntent().getIntExtra("position", -1));

        // main is still the screen openVideo built, so its drawer can be used here.
        View tab = main.findViewById(R.id.drawerlayout);
        tab.findViewById(R.id.iv_rzmy).performClick();
        tab.findViewById(R.id.ll_wdjrb).performClick();
        JrbChargeActivity coins = Jobs.next(main, JrbChargeActivity.class);
        // The coin screen's right-hand title button opens the mall.
        assertEquals(View.VISIBLE, coins.findViewById(R.id.tv_right).getVisibility());
        coins.findViewById(R.id.tv_right).performClick();
        MallActivity mall = Jobs.next(coins, MallActivity.class);
        View list = mall.findViewById(R.id.can_content_view);
        settle();
        String shown = Jobs.texts(root(mall));
        assertTrue(shown, shown.contains("举人币商城") && shown.contains("全部") && shown.contains("销量"));
        // The mall's list holds five goods.
        assertEquals(5, ((RecyclerView) list).getAdapter().getItemCount());
    }
}
