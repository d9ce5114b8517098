/*
 * Runs the home tab's flows end to end under Robolectric, each test starting from Jobs.fresh and
 * mostly from main(). main() builds MainActivity and blocks until the home tab shows three
 * recommendations, a banner adapter and an income value other than "-". Tests click views and
 * follow the screens they start with Jobs.next. returnResult hands a finished screen's result back
 * so MainActivity reacts as after a real return. Tab fragments are found by their manager tags,
 * and currency choices are checked through PreferencesUtils values the app writes.
 */
package com.garvotra.jurenrich.jobs;

import static com.garvotra.jurenrich.Jobs.returnResult;
import static com.garvotra.jurenrich.Jobs.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.garvotra.jurenrich.Jobs;
import com.garvotra.jurenrich.R;
import com.garvotra.jurenrich.TestServer;
import com.garvotra.jurenrich.bean.home.RecommendInfosResponse;
import com.garvotra.jurenrich.utils.PreferencesUtils;
import com.garvotra.jurenrich.view.MainActivity;
import com.garvotra.jurenrich.view.home.AboutUsActivity;
import com.garvotra.jurenrich.view.home.BackPaymentStatisticsActivity;
import com.garvotra.jurenrich.view.home.HelpCenterActivity;
import com.garvotra.jurenrich.view.home.HomeBannerDetailActivity;
import com.garvotra.jurenrich.view.home.HomeFragment;
import com.garvotra.jurenrich.view.home.LatestNewsActivity;
import com.garvotra.jurenrich.view.home.ProblemDetailActivity;
import com.garvotra.jurenrich.view.home.ProblemListActivity;
import com.garvotra.jurenrich.view.investment.InvestmentFragment;
import com.garvotra.jurenrich.view.investment.ProjectDetailActivity;
import com.garvotra.jurenrich.view.login.LoginActivity;
import com.garvotra.jurenrich.view.login.PermissionsActivity;
import com.garvotra.jurenrich.view.my.VerifiedActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** Issue 7: the home tab's jobs, from MainActivity (what the splash opens) against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {

    /**
     * Runs before every test so each starts from the state Jobs.fresh sets up.
     */
    @Before
    public void setUp() {
        Jobs.fresh();
    }

    // ---------------------------------------------------------------- helpers

    private static MainActivity main() {
        return loaded(Robolectric.buildActivity(MainActivity.class).setup()).get();
    }

    /** The main screen once its home tab has shown the server's banners, recommendations and income. */
    private static ActivityController<MainActivity> loaded(ActivityController<MainActivity> controller) {
        MainActivity main = controller.get();
        // The income text reads "-" until its reply arrives, so all three checks together mean
        // every home request has answered.
        Jobs.waitUntil(() -> ((RecyclerView) main.findViewById(R.id.recyclerView)).getAdapter().getItemCount() == 3
                && ((ConvenientBanner) main.findViewById(R.id.convenientBanner)).getViewPager().getAdapter() != null
                && !"-".equals(text(main, R.id.tv_all_income_rmb)));
        return controller;
    }

    private static Fragment tab(MainActivity main, String tag) {
        // findFragmentByTag gives null for a tab that was never shown; job 1 uses that to check
        // the my tab was not created.
        return main.getSupportFragmentManager().findFragmentByTag(tag);
    }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        // idle runs every task already due without moving the clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The login screen opened by the "my" tab: types a seed user in and returns to the main screen. */
    private static void loginThroughScreen(MainActivity main, String phone) {
        // While logged out, rb_four starts LoginActivity instead of switching tabs; after logging
        // in, returnResult lets MainActivity react to the login.
        click(main, R.id.rb_four);
        LoginActivity login = Jobs.next(main, LoginActivity.class);
        Jobs.logIn(login, phone, Jobs.PASSWORD);
        Jobs.waitUntil(login::isFinishing);
        returnResult(main, login);
    }

    /** A finger pulls the page down from its top, once the banner has settled (a settling pager catches the finger). */
    private static void pull(View refresh) {
        // A second of looper time lets the banner pager stop moving, and scrollTo(0, 0) puts the
        // list at its top, so the positive pull of 600 refreshes instead of scrolling.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        refresh.findViewById(R.id.can_content_view).scrollTo(0, 0);
        Jobs.pull(refresh, 600);
    }

    // ---------------------------------------------------------------- job 1

    @Test
    public void bottomTabsSwitchAndMyTabAsksForLoginKeepingThePreviousTab() {
        MainActivity main = main();
        click(main, R.id.rb_two);
        assertTrue(tab(main, "tag_nvestment_fragment").isVisible());
        assertTrue(tab(main, "tag_home_fragment").isHidden());
        click(main, R.id.rb_three);
        assertTrue(tab(main, "tag_discover_fragment").isVisible());

        // The my tab asks for login without moving the radio group off rb_three and without
        // creating its fragment.
        click(main, R.id.rb_four);
        LoginActivity login = Jobs.next(main, LoginActivity.class);
        assertTrue(((RadioButton) main.findViewById(R.id.rb_three)).isChecked());
        assertNull(tab(main, "tag_my_fragment"));
        // Backing out of login leaves the discover tab shown.
        click(login, R.id.tv_back);
        returnResult(main, login);
        assertTrue(((RadioButton) main.findViewById(R.id.rb_three)).isChecked());
        assertTrue(tab(main, "tag_discover_fragment").isVisible());

        loginThroughScreen(main, "13800000001");
        // Once logged in, the same button shows the my tab.
        click(main, R.id.rb_four);
        assertTrue(((RadioButton) main.findViewById(R.id.rb_four)).isChecked());
        assertTrue(tab(main, "tag_my_fragment").isVisible());
        click(main, R.id.rb_one);
        assertTrue(tab(main, "tag_home_fragment").isVisible());
    }

    // ---------------------------------------------------------------- job 2

    @Test
    public void permissionScreenOpensWhileStorageIsRefusedAndRefusingClosesTheApp() {
        // With storage refused, MainActivity starts PermissionsActivity, which asks for storage
        // again.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        PermissionsActivity permissions = Jobs.next(main, PermissionsActivity.class);
        String[] asked = shadowOf(permissions).getLastRequestedPermission().requestedPermissions;
        assertTrue(java.util.Arrays.asList(asked).contains(Manifest.permission.WRITE_EXTERNAL_STORAGE));

        // One refused permission is enough: the screen shows the toast, and its result makes
        // MainActivity finish.
        permissions.onRequestPermissionsResult(0, asked, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED});
        assertEquals("缺少必要的权限,应用将退出", ShadowToast.getTextOfLatestToast());
        returnResult(main, permissions);
        assertTrue(main.isFinishing());
    }

    // ---------------------------------------------------------------- job 3

    @Test
    public void unverifiedUserIsPromptedAfterLoginAndThePromptOpensVerification() {
        MainActivity main = main();
        // This seed user has not passed identity checks, so a prompt shows right after login.
        loginThroughScreen(main, "13800000003");
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        assertEquals("你还未完成实名认证!", ((TextView) prompt.findViewById(R.id.tv_dialog_msg)).getText().toString());
        prompt.findViewById(R.id.tv_dialog_sure).performClick();
        assertTrue(Jobs.texts(Jobs.next(main, VerifiedActivity.class).getWindow().getDecorView()).length() > 0);
    }

    // ---------------------------------------------------------------- job 4

    @Test
    public void investTabRedPointShowsWhileTheServerHasUnseenProjectsOrTransfers() {
        ActivityController<MainActivity> controller = loaded(Robolectric.buildActivity(MainActivity.class).setup());
        MainActivity main = controller.get();
        View red = main.findViewById(R.id.view_red_point);
        // The red point shows at start because the server has projects or transfers newer than the
        // ones stored as seen.
        assertEquals(View.VISIBLE, red.getVisibility());

        click(main, R.id.rb_two);
        ViewPager pager = tab(main, "tag_nvestment_fragment").getView().findViewById(R.id.viewpager);
        // Moving to page 1 and back to 0 shows both lists, which stores the latest ids as seen and
        // hides the point; the project id stored is 21.
        pager.setCurrentItem(1);
        pager.setCurrentItem(0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.INVISIBLE, red.getVisibility());
        PreferencesUtils prefs = PreferencesUtils.getInstance();
        assertEquals(21, prefs.getSharePreInt(PreferencesUtils.LAST_PROJECTID));

        // Seen up to an earlier transfer than the server's latest: the next resume shows the point again.
        prefs.putSharePre(PreferencesUtils.LAST_TRANSFERID, prefs.getSharePreInt(PreferencesUtils.LAST_TRANSFERID) - 1);
        // The stored transfer id was lowered by one just above; pause then resume makes the tab
        // compare again and show the point.
        controller.pause().resume();
        Jobs.waitUntil(() -> red.getVisibility() == View.VISIBLE);
    }

    // ---------------------------------------------------------------- job 5

    @Test
    public void homeShowsBannersRecommendationsAndIncomeAndPullReloadsThem() {
        MainActivity main = main();
        // TestServer.start gives the base URL that banner and picture links are built on.
        String base = TestServer.start();
        ConvenientBanner banner = main.findViewById(R.id.convenientBanner);
        assertEquals(3, banner.getViewPager().getAdapter().getCount());
        // iv_default, the image shown before banners load, is hidden once they have.
        assertEquals(View.INVISIBLE, main.findViewById(R.id.iv_default).getVisibility());
        banner.getViewPager().setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        ((View) banner.getViewPager().getChildAt(1)).performClick();
        HomeBannerDetailActivity detail = Jobs.next(main, HomeBannerDetailActivity.class);
        // A banner click opens its link page in a WebView.
        assertEquals(base + "/page/safety.html", shadowOf((WebView) detail.findViewById(R.id.webview)).getLastLoadedUrl());

        RecyclerView recommended = main.findViewById(R.id.recyclerView);
        // The second recommendation links to project 9.
        recommended.getChildAt(1).findViewById(R.id.imageView).performClick();
        ProjectDetailActivity project = Jobs.next(main, ProjectDetailActivity.class);
        assertEquals("9", project.getIntent().getStringExtra("projectId"));
        Jobs.waitUntil(() -> Jobs.texts(project.getWindow().getDecorView()).contains("Manhattan Condo"));

        // a reload with one recommendation left: the padding cell opens nothing
        ((HomeFragment) tab(main, "tag_home_fragment")).getData(new RecommendInfosResponse().parseIt("{\"success\":true,\"data\":[{\"imgUrl\":\"" + base + "/img/recommend2.png\",\"linkId\":9}]}"));
        // A reply with one recommendation still leaves two cells, the second being padding;
        // clicking it starts no activity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(2, recommended.getChildCount());
        recommended.getChildAt(1).findViewById(R.id.imageView).performClick();
        assertNull(shadowOf(main).getNextStartedActivity());

        // Logged out, the RMB income shows 0; after login, a pull reload fills RMB and USD while
        // the third currency stays 0.
        assertEquals("0", text(main, R.id.tv_all_income_rmb));
        Jobs.login("13800000001");
        pull(main.findViewById(R.id.refresh));
        Jobs.waitUntil(() -> !"0".equals(text(main, R.id.tv_all_income_rmb)));
        assertFalse("0".equals(text(main, R.id.tv_all_income_us)));
        assertEquals("0", text(main, R.id.tv_all_income_a));
    }

    // ---------------------------------------------------------------- job 6

    @Test
    public void currencyTileOpensTheInvestTabOnThatCurrency() {
        MainActivity main = main();
        // The ll_3 tile opens the invest tab, stores USD as the chosen currency and lists only USD
        // projects.
        click(main, R.id.ll_3);
        assertTrue(((RadioButton) main.findViewById(R.id.rb_two)).isChecked());
        InvestmentFragment invest = (InvestmentFragment) tab(main, "tag_nvestment_fragment");
        assertTrue(invest.isVisible());
        assertEquals("USD", PreferencesUtils.getInstance().getSharePreStr(PreferencesUtils.CURRY_COUNTRY));
        Jobs.waitUntil(() -> Jobs.texts(invest.getView()).contains("Manhattan Condo"));
        assertFalse(Jobs.texts(invest.getView()).contains("朝阳公寓一期"));
        click(main, R.id.rb_one);
        click(main, R.id.ll_4); // the invest tab, opened before, follows to yen
        Jobs.waitUntil(() -> Jobs.texts(invest.getView()).contains("東京渋谷マンション"));
    }

    // ---------------------------------------------------------------- job 7

    @Test
    public void backPaymentStatisticsPerCurrencyAndInvestNowReturnsToThatCurrency() {
        MainActivity main = main();
        click(main, R.id.huikuan_btn);
        BackPaymentStatisticsActivity stats = Jobs.next(main, BackPaymentStatisticsActivity.class);
        ViewPager pager = stats.findViewById(R.id.viewpager);
        // texts joins the view texts with newlines, so the expected strings hold the rate range
        // and the return-period range split line by line.
        Jobs.waitUntil(() -> Jobs.texts(pager.getChildAt(0)).contains("6.00\n% ~ \n13.00\n%\n回款周期：\n60\n ~ \n365"));
        assertTrue(Jobs.texts(pager.getChildAt(0)).contains("累计回款金额：\n80.00\n万"));
        pager.setCurrentItem(3);
        shadowOf(Looper.getMainLooper()).idle();
        // Page 3 is the yen page; instantiateItem gives its fragment.
        View jpy = ((Fragment) pager.getAdapter().instantiateItem(pager, 3)).getView();
        Jobs.waitUntil(() -> Jobs.texts(jpy).contains("JP¥\n0\n年化收益率：\n4.00\n% ~ \n6.50\n%\n回款周期：\n180\n ~ \n300"));

        // Sharing: where WeChat is not installed the share button says so and opens no popup.
        click(stats, R.id.tv_right);
        // Without WeChat, sharing shows a toast and no popup.
        assertEquals("请先安装微信", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());

        pager.setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        ((Fragment) pager.getAdapter().instantiateItem(pager, 1)).getView().findViewById(R.id.fl_ljtz).performClick();
        returnResult(main, stats);
        assertTrue(((RadioButton) main.findViewById(R.id.rb_two)).isChecked());
        assertEquals("AUD", PreferencesUtils.getInstance().getSharePreStr(PreferencesUtils.CURRY_COUNTRY));
        InvestmentFragment invest = (InvestmentFragment) tab(main, "tag_nvestment_fragment");
        Jobs.waitUntil(() -> Jobs.texts(invest.getView()).contains("Sydney Harbour Apartment"));
    }

    // ---------------------------------------------------------------- job 8

    @Test
    public void riskControlLatestNewsAndAboutUsOpen() {
        MainActivity main = main();
        // rl_1 opens the risk-control page in the banner detail screen, loading a picture URL.
        click(main, R.id.rl_1);
        HomeBannerDetailActivity risk = Jobs.next(main, HomeBannerDetailActivity.class);
        assertEquals("风控体系", text(risk, R.id.tv_title));
        assertEquals("http://cdn.example/riskMgr/risk.png", shadowOf((WebView) risk.findViewById(R.id.webview)).getLastLoadedUrl());

        // rl_2 opens news with the dynamic tab selected; each tab button selects its own label and
        // clears the others.
        click(main, R.id.rl_2);
        LatestNewsActivity news = Jobs.next(main, LatestNewsActivity.class);
        assertTrue(news.findViewById(R.id.tv_dynamic).isSelected());
        click(news, R.id.llyt_poster);
        assertTrue(news.findViewById(R.id.tv_poster).isSelected());
        Jobs.waitUntil(() -> ((RecyclerView) news.findViewById(R.id.flyt_content).findViewById(R.id.can_content_view)).getChildCount() > 0);
        click(news, R.id.llyt_pointofview);
        assertTrue(news.findViewById(R.id.tv_pointofview).isSelected());
        assertFalse(news.findViewById(R.id.tv_poster).isSelected());

        // rl_4 opens about-us, whose version text starts with "V".
        click(main, R.id.rl_4);
        AboutUsActivity about = Jobs.next(main, AboutUsActivity.class);
        assertTrue(text(about, R.id.tv_version).startsWith("V"));
    }

    // ---------------------------------------------------------------- job 9

    @Test
    public void helpCentreListsQuestionsByCategoryAndShowsAnAnswer() {
        MainActivity main = main();
        // rl_3 opens help, which lists two common questions.
        click(main, R.id.rl_3);
        HelpCenterActivity help = Jobs.next(main, HelpCenterActivity.class);
        RecyclerView common = help.findViewById(R.id.can_content_view);
        Jobs.waitUntil(() -> common.getChildCount() == 2);
        assertTrue(Jobs.texts(common).contains("什么是本平台？"));

        click(help, R.id.llyt_recharge_problem);
        ProblemListActivity list = Jobs.next(help, ProblemListActivity.class);
        assertEquals("充值和提现问题", text(list, R.id.tv_title));
        RecyclerView rows = list.findViewById(R.id.can_content_view);
        shadowOf(Looper.getMainLooper()).idle();
        // The recharge category shows its two questions in server order.
        assertEquals("如何充值？\n提现多久到账？\n", Jobs.texts(rows));
        rows.getChildAt(1).performClick();
        ProblemDetailActivity answer = Jobs.next(list, ProblemDetailActivity.class);
        assertEquals("提现多久到账？", text(answer, R.id.tv_question));
        assertEquals("工作日当天到账，节假日顺延。", text(answer, R.id.tv_answer));

        // A common question opens the same detail screen directly.
        common.getChildAt(0).performClick();
        assertEquals("一个海内外房产收益权投资平台。", text(Jobs.next(help, ProblemDetailActivity.class), R.id.tv_answer));
    }

    // ---------------------------------------------------------------- job 10

    @Test
    public void backTwiceWithinTwoSecondsExits() {
        MainActivity main = main();
        // The first back press only shows the toast.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        // 2100 ms is past the two-second window, so the next press counts as a first press again;
        // reset clears the old toast so the check sees a new one.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        ShadowToast.reset();
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        // A third press inside the window exits; assertExits wraps the exit so the test keeps
        // running.
        Jobs.assertExits(() -> main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertTrue(main.isFinishing());
    }
}
