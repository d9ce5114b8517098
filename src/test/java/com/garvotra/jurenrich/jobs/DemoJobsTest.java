/*
 * Runs the demo build of the app, Main2Activity and its screens, and the app update flow, through
 * Robolectric against the test server. demo starts the splash with the demo flag set; tab clicks a
 * bottom tab, runs the main looper and returns the shown fragment's view; rows forces a layout so
 * a RecyclerView's children exist to read and click. Tests chain these helpers with Jobs.next to
 * follow each started screen and Jobs.waitUntil to await server answers. The paging test adds
 * lives through DiscoverPresenter before the demo starts. The update tests lower the installed
 * versionName so that the server's version counts as newer.
 */
package com.garvotra.jurenrich.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.garvotra.jurenrich.Jobs;
import com.garvotra.jurenrich.R;
import com.garvotra.jurenrich.TestServer;
import com.garvotra.jurenrich.bean.BaseResponse;
import com.garvotra.jurenrich.demo.FangCanDetailActivity;
import com.garvotra.jurenrich.demo.HelpCenterTempActivity;
import com.garvotra.jurenrich.demo.Main2Activity;
import com.garvotra.jurenrich.mode.discover.DiscoverModel;
import com.garvotra.jurenrich.presenter.discover.DiscoverPresenter;
import com.garvotra.jurenrich.utils.PreferencesUtils;
import com.garvotra.jurenrich.utils.upgrade.UpdateDownloadService;
import com.garvotra.jurenrich.view.IBaseView;
import com.garvotra.jurenrich.view.MainActivity;
import com.garvotra.jurenrich.view.StartTest;
import com.garvotra.jurenrich.view.discover.MyScActivity;
import com.garvotra.jurenrich.view.discover.VideoPlayerActivity;
import com.garvotra.jurenrich.view.home.AboutUsActivity;
import com.garvotra.jurenrich.view.home.HomeBannerDetailActivity;
import com.garvotra.jurenrich.view.home.LatestNewsActivity;
import com.garvotra.jurenrich.view.home.ProblemDetailActivity;
import com.garvotra.jurenrich.view.home.ProblemListActivity;
import com.garvotra.jurenrich.view.investment.MapSearchActivity;
import com.garvotra.jurenrich.view.login.LoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/** Issue 13: the demo app (Main2Activity and its screens) and the app update, from the start. */
@RunWith(RobolectricTestRunner.class)
public class DemoJobsTest {

    @Before
    public void setUp() {
        Jobs.fresh();
    }

    /** The demo app as the splash opens it when the server's version info says isUseDemo. */
    private static Main2Activity demo() {
        // The flag is set before the splash starts, because the splash picks the demo screen from
        // the version info it reads.
        TestServer.useDemo(true);
        Activity start = StartTest.start();
        assertTrue(start instanceof Main2Activity);
        return (Main2Activity) start;
    }

    private static View tab(FragmentActivity main, int tabId, String tag) {
        main.findViewById(tabId).performClick();
        // Running the looper commits the fragment change that the click posted before the fragment
        // is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        Fragment fragment = main.getSupportFragmentManager().findFragmentByTag(tag);
        assertNotNull(tag, fragment);
        assertFalse(fragment.isHidden());
        return fragment.getView();
    }

    /** Lays the list out (the screen size of a phone) and returns its rows. */
    private static List<View> rows(RecyclerView list) {
        // A RecyclerView creates no child rows until it is laid out. With an exact 1080 by 5000
        // size every row of these lists fits; a row laid out beyond 5000 pixels would not be
        // returned.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 5000);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(list.getChildAt(i));
        }
        return rows;
    }

    // ---------------------------------------------------------------- job 1

    @Test
    public void demoAppSwitchesItsThreeTabsAndExitsOnTheSecondBack() {
        Main2Activity main = demo();
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("home_fragment").isVisible());
        assertTrue(Jobs.texts(tab(main, R.id.rb_two, "zc_fragment")).contains("房源信息"));
        // Switching tabs hides the home fragment rather than removing it.
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("home_fragment").isHidden());
        assertNotNull(tab(main, R.id.rb_three, "rz_fragment").findViewById(R.id.rg_title));
        tab(main, R.id.rb_one, "home_fragment");

        // The first back press only shows the warning toast; the second, checked through
        // Jobs.assertExits, finishes the activity.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        Jobs.assertExits(() -> main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertTrue(main.isFinishing());
    }

    // ---------------------------------------------------------------- job 2

    @Test
    public void demoHomeShowsTheServersBannerAndHousesAndOpensItsTiles() {
        Main2Activity main = demo();
        View home = main.getSupportFragmentManager().findFragmentByTag("home_fragment").getView();
        ConvenientBanner banner = home.findViewById(R.id.convenientBanner);
        // The banner shows the server's three images, and the default placeholder image is then
        // made invisible.
        Jobs.waitUntil(() -> banner.getViewPager().getAdapter() != null && banner.getViewPager().getAdapter().getCount() == 3);
        assertEquals(View.INVISIBLE, home.findViewById(R.id.iv_default).getVisibility());

        List<View> houses = rows(home.findViewById(R.id.recyclerView));
        assertEquals(3, houses.size());
        // Tapping the second house's image opens that house's detail.
        houses.get(1).findViewById(R.id.imageView).performClick();
        FangCanDetailActivity house = Jobs.next(main, FangCanDetailActivity.class);
        assertEquals("临湖大叠拼别墅", ((TextView) house.findViewById(R.id.tv_title)).getText().toString());

        home.findViewById(R.id.rl_1).performClick();
        HomeBannerDetailActivity security = Jobs.next(main, HomeBannerDetailActivity.class);
        assertTrue(Jobs.texts(security.getWindow().getDecorView()).contains("安全体系"));
        home.findViewById(R.id.rl_2).performClick();
        Jobs.next(main, LatestNewsActivity.class);
        home.findViewById(R.id.rl_3).performClick();
        Jobs.next(main, HelpCenterTempActivity.class);
        home.findViewById(R.id.rl_4).performClick();
        Jobs.next(main, AboutUsActivity.class);

        // This home tile switches to the listings tab and stores AUD as the current country.
        home.findViewById(R.id.ll_2).performClick();
        View listings = tab(main, R.id.rb_two, "zc_fragment");
        assertTrue(((android.widget.RadioButton) main.findViewById(R.id.rb_two)).isChecked());
        assertEquals("AUD", PreferencesUtils.getInstance().getSharePreStr(PreferencesUtils.CURRY_COUNTRY));
        assertEquals(3, rows(listings.findViewById(R.id.can_content_view)).size());

        // The home view made again (detached and attached) still shows the three houses.
        Fragment first = main.getSupportFragmentManager().findFragmentByTag("home_fragment");
        // Detaching and attaching in one commitNow rebuilds the fragment's view at once, so the
        // list is checked on a freshly made view.
        main.getSupportFragmentManager().beginTransaction().detach(first).attach(first).commitNow();
        assertEquals(3, rows(first.getView().findViewById(R.id.recyclerView)).size());
    }

    // ---------------------------------------------------------------- job 3

    @Test
    public void demoListingsFollowTheRegionPopupAndAHouseShowsItsMapAndCallsTheBroker() {
        Main2Activity main = demo();
        View listings = tab(main, R.id.rb_two, "zc_fragment");
        RecyclerView list = listings.findViewById(R.id.can_content_view);
        listings.findViewById(R.id.tv_right).performClick();
        // The region popup is found through the application's shadow, which records the latest
        // PopupWindow shown.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        // One region row is hidden, so that option is not offered.
        assertEquals(View.GONE, popup.getContentView().findViewById(R.id.ll_rb).getVisibility());
        popup.getContentView().findViewById(R.id.ll_zg).performClick();
        assertEquals("CNY", PreferencesUtils.getInstance().getSharePreStr(PreferencesUtils.CURRY_COUNTRY));
        // Choosing CNY changes the listing to five houses; choosing USD then closes the popup and
        // gives three.
        assertEquals(5, rows(list).size());

        listings.findViewById(R.id.tv_right).performClick();
        popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.ll_mg).performClick();
        assertFalse(popup.isShowing());
        assertEquals("USD", PreferencesUtils.getInstance().getSharePreStr(PreferencesUtils.CURRY_COUNTRY));
        List<View> usd = rows(list);
        assertEquals(3, usd.size());

        String name = ((TextView) usd.get(0).findViewById(R.id.tv_name)).getText().toString();
        usd.get(0).performClick();
        FangCanDetailActivity house = Jobs.next(main, FangCanDetailActivity.class);
        // The detail screen shows the name taken from the tapped row.
        assertEquals(name, ((TextView) house.findViewById(R.id.xmmc)).getText().toString());
        assertEquals(3, ((ConvenientBanner) house.findViewById(R.id.convenientBanner)).getViewPager().getAdapter().getCount());
        assertEquals(View.INVISIBLE, house.findViewById(R.id.iv_default).getVisibility());
        String facts = Jobs.texts(house.getWindow().getDecorView());
        // The total price shown in the row also appears among the detail screen's texts.
        assertTrue(facts, facts.contains(((TextView) usd.get(0).findViewById(R.id.tv_all_price)).getText()));

        house.findViewById(R.id.view_map_click).performClick();
        MapSearchActivity map = Jobs.next(house, MapSearchActivity.class);
        assertEquals(name, map.getIntent().getStringExtra("title"));
        // getDoubleExtra falls back to 0 when the extra is missing, so a non-zero value shows a
        // latitude was passed to the map.
        assertTrue(map.getIntent().getDoubleExtra("la", 0) != 0);

        String phone = ((TextView) house.findViewById(R.id.tv_phone)).getText().toString();
        house.findViewById(R.id.tv_zxjjr).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        // The broker dialog shows the phone number that the detail screen lists.
        assertTrue(Jobs.texts(ask.getWindow().getDecorView()).contains(phone));
        ask.findViewById(R.id.tv_dialog_sure).performClick();
        org.robolectric.shadows.ShadowActivity.PermissionsRequest request = shadowOf(house).getLastRequestedPermission();
        assertEquals(Manifest.permission.CALL_PHONE, request.requestedPermissions[0]);
        // Robolectric does not answer a permission request by itself, so the test grants
        // CALL_PHONE and delivers the result by hand.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        house.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        Intent call = shadowOf(house).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // With the permission granted, the call goes straight to the broker's number.
        assertEquals("tel:" + phone, call.getDataString());
    }

    // ---------------------------------------------------------------- job 4

    @Test
    public void demoVideosAndLivesComeFromTheServerAndTheirScreensAskForALogin() {
        Main2Activity main = demo();
        View talks = tab(main, R.id.rb_three, "rz_fragment");
        RecyclerView videos = talks.findViewById(R.id.refresh).findViewById(R.id.can_content_view);
        // the server's first page of 10 videos; at the end of the list a pull up brings the last one and the "no more" row
        Jobs.waitUntil(() -> videos.getAdapter().getItemCount() == 10);
        videos.scrollToPosition(9);
        Jobs.waitUntil(() -> true);
        Jobs.pull(talks.findViewById(R.id.refresh), -400);
        // The count is 10 videos plus the last video plus the footer row, so row 10 is the
        // eleventh video and row 11 is the footer.
        Jobs.waitUntil(() -> videos.getAdapter().getItemCount() == 12);
        List<View> rows = rows(videos);
        assertEquals("房产投资入门", ((TextView) rows.get(0).findViewById(R.id.tv_title)).getText().toString());
        assertEquals("免费", ((TextView) rows.get(0).findViewById(R.id.tv_price)).getText().toString());
        // Free courses show a free label, while paid ones show their price in coins.
        assertEquals("100 举人币", ((TextView) rows.get(2).findViewById(R.id.tv_price)).getText().toString());
        assertEquals("收益权转让指南", ((TextView) rows.get(10).findViewById(R.id.tv_title)).getText().toString());
        assertTrue(Jobs.texts(rows.get(11)).contains("没有更多了"));

        // Logged out, both a video row and the personal button open the login screen.
        rows.get(0).performClick();
        Jobs.next(main, LoginActivity.class);
        talks.findViewById(R.id.iv_rzmy).performClick();
        Jobs.next(main, LoginActivity.class);

        Jobs.login("13800000001");
        rows.get(0).performClick();
        // After Jobs.login the same row opens the player, and the video travels along as a
        // serializable extra.
        VideoPlayerActivity player = Jobs.next(main, VideoPlayerActivity.class);
        assertNotNull(player.getIntent().getSerializableExtra("videobean"));
        talks.findViewById(R.id.iv_rzmy).performClick();
        talks.findViewById(R.id.ll_wdsc).performClick();
        assertEquals("我的收藏", Jobs.next(main, MyScActivity.class).getIntent().getStringExtra("title"));

        talks.findViewById(R.id.rb_zb).performClick();
        RecyclerView lives = talks.findViewById(R.id.refresh_sp).findViewById(R.id.can_content_view);
        // Tapping the lives button shows the second refresh layout, which holds its own list.
        assertEquals(View.VISIBLE, talks.findViewById(R.id.refresh_sp).getVisibility());
        Jobs.waitUntil(() -> talks.findViewById(R.id.iv_live_choose).getVisibility() == View.VISIBLE);
        String shown = Jobs.texts(rows(lives).get(1));
        assertTrue(shown, shown.contains("市场展望PPT讲解"));

        // the help centre, from the home tab's tile
        tab(main, R.id.rb_one, "home_fragment").findViewById(R.id.rl_3).performClick();
        HelpCenterTempActivity help = Jobs.next(main, HelpCenterTempActivity.class);
        RecyclerView common = help.findViewById(R.id.can_content_view);
        // The help centre lists the server's two common questions; a question opens its detail,
        // and the registration entry opens its list.
        Jobs.waitUntil(() -> common.getAdapter() != null && common.getAdapter().getItemCount() == 2);
        View first = rows(common).get(0);
        assertEquals("什么是本平台？", ((TextView) first.findViewById(R.id.tv)).getText().toString());
        first.performClick();
        Jobs.next(help, ProblemDetailActivity.class);
        help.findViewById(R.id.llyt_regist_problem).performClick();
        ProblemListActivity register = Jobs.next(help, ProblemListActivity.class);
        assertTrue(Jobs.texts(register.getWindow().getDecorView()).contains("如何注册？"));
    }

    /** Job 4, paging: the lives' pages move the shared page number past the videos' last page; the videos keep their end. */
    @Test
    public void demoVideoListKeepsItsEndWhileTheLivesPageOn() {
        // Logs in first, so the presenter's start-live requests below are made by a logged-in
        // user.
        Jobs.login("13800000001");
        AtomicInteger started = new AtomicInteger();
        DiscoverPresenter presenter = new DiscoverPresenter(new IBaseView() {
            @Override
            public void requestData() {
            }

            @Override
            public void getData(BaseResponse response) {
                // Counts the answers, so the wait below knows all 18 lives have been created
                // before the demo starts.
                started.incrementAndGet();
            }
        });
        presenter.setModel(new DiscoverModel());
        for (int i = 1; i <= 18; i++) { // with the seed's three, three pages of lives
            Map<String, String> params = new HashMap<>();
            params.put("title", "直播" + i);
            presenter.doRequestStartLive(params, 99L);
        }
        Jobs.waitUntil(() -> started.get() == 18);
        View talks = tab(demo(), R.id.rb_three, "rz_fragment");
        RecyclerView videos = talks.findViewById(R.id.refresh).findViewById(R.id.can_content_view);
        Jobs.waitUntil(() -> videos.getAdapter().getItemCount() == 10);
        // The iv_ygm marker is visible only in the bought course's row and gone in all others.
        for (View row : rows(videos)) { // the bought marker on the bought course alone
            boolean bought = "海外置业音频课".equals(((TextView) row.findViewById(R.id.tv_title)).getText().toString());
            assertEquals(bought ? View.VISIBLE : View.GONE, row.findViewById(R.id.iv_ygm).getVisibility());
        }

        talks.findViewById(R.id.rb_zb).performClick();
        RecyclerView lives = talks.findViewById(R.id.refresh_sp).findViewById(R.id.can_content_view);
        // The first page shows 10 lives plus one extra row.
        Jobs.waitUntil(() -> lives.getAdapter().getItemCount() == 11);
        for (int page = 2; page <= 3; page++) {
            lives.scrollToPosition(lives.getAdapter().getItemCount() - 1);
            Jobs.waitUntil(() -> true);
            Jobs.pull(talks.findViewById(R.id.refresh_sp), -400);
            // 21 lives in all: page 2 gives min(21, 20) + 1 = 21 rows, and page 3 gives min(21,
            // 30) + 1 = 22, that is all 21 lives plus the extra row.
            int count = Math.min(21, page * 10) + 1;
            Jobs.waitUntil(() -> lives.getAdapter().getItemCount() == count);
        }
        talks.findViewById(R.id.rb_sp).performClick();
        Jobs.waitUntil(() -> true);
        List<View> shown = rows(videos);
        // Back on the videos, the list still shows its 11 videos and the "no more" footer.
        assertEquals(12, shown.size());
        assertTrue(Jobs.texts(shown.get(11)).contains("没有更多了"));
        videos.scrollToPosition(11);
        Jobs.waitUntil(() -> true);
        Jobs.pull(talks.findViewById(R.id.refresh), -400);
        Jobs.waitUntil(() -> true);
        // Pulling again at the end of the videos adds nothing, though the lives have paged past
        // the videos' last page.
        assertEquals(12, videos.getAdapter().getItemCount());
    }

    // ---------------------------------------------------------------- job 5

    @Test
    public void aNewerServerVersionOffersTheUpdateDownloadsItWithANotificationAndInstallsIt() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // the installed app is older than the server's version 1.0.0
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "0.9";
        Activity main = StartTest.start();
        assertTrue(main instanceof MainActivity);

        // The offer shows the server's release note and a button to put the update off.
        Dialog offer = ShadowDialog.getLatestDialog();
        String text = Jobs.texts(offer.getWindow().getDecorView());
        assertTrue(text, text.contains("首个版本") && text.contains("以后再说"));
        offer.findViewById(R.id.tv_dialog_sure).performClick();
        Dialog download = ShadowDialog.getLatestDialog();
        assertTrue(download.isShowing());

        // Robolectric records a started service without running it, so the test builds and starts
        // UpdateDownloadService itself from the captured intent.
        Intent service = shadowOf(main).getNextStartedService();
        assertEquals(UpdateDownloadService.class.getName(), service.getComponent().getClassName());
        Robolectric.buildService(UpdateDownloadService.class, service).create().startCommand(0, 1);
        TextView title = download.findViewById(R.id.tv_dialog_title);
        // The download dialog's title changes when the download is done, and the progress then
        // reads 100%.
        Jobs.waitUntil(() -> "下载完成".equals(title.getText().toString()));
        assertEquals("100%", ((TextView) download.findViewById(R.id.tv_download_progress)).getText().toString());

        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Reads the notification that the service posted under id 65537; it says the download is
        // done and tap to install, and carries a content intent.
        android.app.Notification done = shadowOf(notifications).getNotification(65537);
        assertEquals("下载完成，点击安装", done.extras.getCharSequence(android.app.Notification.EXTRA_TEXT).toString());
        assertNotNull(done.contentIntent);
        // The package is written under the app's external files directory with the name that
        // UpdateDownloadService.APK_NAME gives.
        File apk = new File(app.getExternalFilesDir(null), UpdateDownloadService.APK_NAME);
        assertEquals("stand-in package", new String(Files.readAllBytes(apk.toPath()), StandardCharsets.UTF_8));

        // Confirming the finished dialog starts an install view of the package's MIME type,
        // pointed at a content: URI.
        download.findViewById(R.id.tv_dialog_sure).performClick();
        Intent install = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("content", install.getData().getScheme());
    }

    @Test
    public void aForcedUpdateCanNeitherBePutOffNorCancelled() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "0.9";
        // With force set in the version info, the offer has no cancel button and cannot be
        // dismissed, and neither can the download dialog that follows.
        TestServer.versionInfo("force", true);
        StartTest.start();
        Dialog offer = ShadowDialog.getLatestDialog();
        assertEquals(View.GONE, offer.findViewById(R.id.tv_dialog_cancel).getVisibility());
        assertFalse(shadowOf(offer).isCancelable());
        offer.findViewById(R.id.tv_dialog_sure).performClick();
        assertFalse(shadowOf(ShadowDialog.getLatestDialog()).isCancelable());
    }
}
