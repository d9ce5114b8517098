/*
 * Exercises the money screens reached from the "my" tab, logging in each time through the real
 * login screen and checking both the screens and the server's data. The helpers work as a chain:
 * myTab logs in and returns to the tab, open taps a view and returns the started screen, created
 * only creates it so the test can act before the first server answer is handled, and returnResult
 * hands a finished screen's result back by hand. view and text look only at visible views, because
 * the tab holds one hidden page per currency with the same ids. get and call read the server
 * directly with the cached login token, so they work only after myTab has logged in.
 */
package com.garvotra.jurenrich.jobs;

import static com.garvotra.jurenrich.Jobs.payPassword;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.garvotra.jurenrich.Jobs;
import com.garvotra.jurenrich.R;
import com.garvotra.jurenrich.TestServer;
import com.garvotra.jurenrich.utils.LoginUtils;
import com.garvotra.jurenrich.view.MainActivity;
import com.garvotra.jurenrich.view.discover.JrbChargeActivity;
import com.garvotra.jurenrich.view.login.LoginActivity;
import com.garvotra.jurenrich.view.my.AddBankCardActivity;
import com.garvotra.jurenrich.view.my.BankCardActivity;
import com.garvotra.jurenrich.view.my.BankTransferDescActivity;
import com.garvotra.jurenrich.view.my.ElectronicSignatureActivity;
import com.garvotra.jurenrich.view.my.FlowingWaterActivity;
import com.garvotra.jurenrich.view.my.MyInvestmentActivity;
import com.garvotra.jurenrich.view.my.RechargeActivity;
import com.garvotra.jurenrich.view.my.VerifiedActivity;
import com.garvotra.jurenrich.view.my.WaterBillActivity;
import com.garvotra.jurenrich.view.my.WithdrawActivity;
import com.garvotra.jurenrich.view.transfer.TransferDetailActivity;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

/** Issue 9: the money jobs of the "my" tab, from the app's main screen through its real screens. */
@RunWith(RobolectricTestRunner.class)
public class MoneyJobsTest {
    /**
     * The account most tests use; the tests expect it to start with a balance of 500,000, a bound
     * card and the pay password 123456, and to log in with Jobs.PASSWORD.
     */
    private static final String ME = "13800000001";

    @Before
    public void setUp() {
        // Runs before every test; myTab relies on starting logged out, because it expects the tab
        // tap to open the login screen.
        Jobs.fresh();
    }

    // ---------------------------------------------------------------- jobs

    @Test
    public void myCurrencyPageOpensEveryMoneyScreen() {
        MainActivity main = myTab(ME);
        Jobs.waitUntil(() -> text(main, R.id.tv_balance).startsWith("500,000"));
        // Each row pairs a tappable view with the screen it must start; every screen except
        // JrbChargeActivity must also receive the currency as country_status.
        Object[][] rows = {{R.id.tv_recharge, RechargeActivity.class}, {R.id.tv_tixian, WithdrawActivity.class},
                {R.id.llyt_yhk, BankCardActivity.class}, {R.id.llyt_wdtz, MyInvestmentActivity.class},
                {R.id.llyt_lszd, WaterBillActivity.class}, {R.id.llyt_jrb, JrbChargeActivity.class}};
        for (Object[] row : rows) {
            view(main, (Integer) row[0]).performClick();
            // getNextStartedActivity removes the intent it returns, so each row checks only the
            // screen its own click started.
            Intent started = shadowOf(main).getNextStartedActivity();
            assertEquals(((Class<?>) row[1]).getName(), started.getComponent().getClassName());
            if (row[1] != JrbChargeActivity.class) {
                assertEquals("CNY", started.getStringExtra("country_status"));
            }
        }
        // The contact entry opens a dialog rather than a screen, and the dialog must show the
        // service phone number.
        view(main, R.id.llyt_contact).performClick();
        assertTrue(dialogText().contains("12345678901"));
    }

    @Test
    public void anUnverifiedUserIsSentToRealNameVerificationFromRechargeWithdrawAndCards() {
        // This account has not passed real-name verification, so recharge, withdraw and bank cards
        // all start VerifiedActivity instead of their own screens.
        MainActivity main = myTab("13800000003");
        for (int id : new int[]{R.id.tv_recharge, R.id.tv_tixian, R.id.llyt_yhk}) {
            view(main, id).performClick();
            assertEquals(VerifiedActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
        AddBankCardActivity add = Robolectric.buildActivity(AddBankCardActivity.class).setup().get();
        Jobs.waitUntil(() -> true);   // the user info has no ID number yet
        // With no ID number in the user info, the field stays empty instead of showing a masked
        // number.
        assertEquals("", text(add, R.id.tv_idcard_no));
    }

    @Test
    public void bankCardsListTheBoundCardAndUnbindIt() {
        BankCardActivity cards = open(myTab(ME), R.id.llyt_yhk, BankCardActivity.class);
        Jobs.waitUntil(() -> Jobs.texts(cards.findViewById(R.id.vp)).contains("中国工商银行"));
        // Unbinding asks for confirmation first; after that the card pager shows its empty text
        // and the server's card list is an empty JSON array.
        cards.findViewById(R.id.llyt_unbind).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_sure).performClick();
        Jobs.waitUntil(() -> Jobs.texts(cards.findViewById(R.id.vp)).contains("暂无银行卡"));
        assertEquals("[]", get("/bankcard/myCard"));
    }

    @Test
    public void bindACardWithSignatureAndSmsCode() {
        BankCardActivity cards = open(myTab(ME), R.id.llyt_yhk, BankCardActivity.class);
        AddBankCardActivity add = open(cards, R.id.llyt_add_card, AddBankCardActivity.class);
        // The name and the masked ID number come from the user info, so they are awaited before
        // the form is filled.
        Jobs.waitUntil(() -> "张明".equals(text(add, R.id.tv_user_name)));
        assertEquals("1101****1234", text(add, R.id.tv_idcard_no));
        EditText cardNo = add.findViewById(R.id.et_card_num), phone = add.findViewById(R.id.et_phone_num);
        // The card number is typed while its field has focus and the bank name is awaited only
        // after focus moves to the phone field.
        cardNo.requestFocus();
        cardNo.setText("6228480000000001");
        phone.requestFocus();
        Jobs.waitUntil(() -> "中国农业银行".equals(text(add, R.id.tv_bank_name)));
        phone.setText(ME);
        // Without a signed agreement the next step is refused with a dialog, which is then
        // confirmed away.
        add.findViewById(R.id.fl_next).performClick();   // not signed yet
        assertTrue(dialogText().contains("请阅读并签署《委托扣款协议》"));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_sure).performClick();

        ElectronicSignatureActivity sign = open(add, R.id.ll_wtxy, ElectronicSignatureActivity.class);
        // The first tap on the right-hand button opens the signature pad; a down then a move on
        // its drawing surface makes a stroke before the pad is confirmed, and the second tap
        // finishes the screen, whose result ticks the agree box.
        sign.findViewById(R.id.tv_right).performClick();
        Dialog pad = ShadowDialog.getLatestDialog();
        View surface = ((ViewGroup) pad.findViewById(R.id.flyt_signature)).getChildAt(0);
        long t = SystemClock.uptimeMillis();
        surface.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        surface.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 80, 40, 0));
        pad.findViewById(R.id.tv_dialog_sure).performClick();
        sign.findViewById(R.id.tv_right).performClick();
        returnResult(add, sign);
        assertTrue(((CheckBox) add.findViewById(R.id.cb_agree)).isChecked());

        phone.setText(ME);
        add.findViewById(R.id.fl_next).performClick();
        // The next step now shows an SMS-code dialog; the code the server sent to this phone is
        // entered and confirmed.
        Jobs.waitUntil(() -> dialogWith(R.id.et_dialog_code) != null);
        Dialog code = dialogWith(R.id.et_dialog_code);
        ((EditText) code.findViewById(R.id.et_dialog_code)).setText(TestServer.lastSmsCode(ME));
        code.findViewById(R.id.tv_dialog_sure).performClick();
        Jobs.waitUntil(add::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());
        // A successful binding finishes with RESULT_OK and the server now lists the new card
        // number; handing that result back to the cards screen makes it show the new card.
        assertTrue(get("/bankcard/myCard").contains("6228480000000001"));
        returnResult(cards, add);
        Jobs.waitUntil(() -> Jobs.texts(cards.findViewById(R.id.vp)).contains("中国农业银行"));
    }

    @Test
    public void rechargeOnlineWithSmsCodeAndPayPassword() {
        MainActivity main = myTab(ME);
        Jobs.waitUntil(() -> text(main, R.id.tv_balance).startsWith("500,000"));
        // Only created, so the first taps happen before the card list arrives and must be refused
        // with a dialog; the lifecycle is continued afterwards.
        ActivityController<RechargeActivity> created = created(main, R.id.tv_recharge, RechargeActivity.class);
        RechargeActivity recharge = created.get();
        recharge.findViewById(R.id.tv_shortcut1).performClick();
        recharge.findViewById(R.id.flyt_agree).performClick();
        assertNotNull(shadowOf(recharge).getNextStartedActivity());   // the agreement page
        recharge.findViewById(R.id.tv_get_code).performClick();   // before the card list has come
        assertTrue(dialogText().contains("银行卡信息未获取"));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_sure).performClick();
        created.start().resume().visible();
        Jobs.waitUntil(() -> Jobs.texts(recharge.findViewById(R.id.vp)).contains("中国工商银行"));
        // The first shortcut fills 50,000, and the amount is also shown in Chinese capitals.
        assertEquals("50000", text(recharge, R.id.et_money));
        assertEquals("(伍万圆整)", text(recharge, R.id.tv_show_money));
        TestServer.whileBusy(() -> {   // left and back while a code is asked for: the button is given back
            recharge.findViewById(R.id.tv_get_code).performClick();
            created.pause().resume();
        });
        // Whatever the busy round did to the code button, it must be enabled again before a fresh
        // request.
        Jobs.waitUntil(() -> recharge.findViewById(R.id.tv_get_code).isEnabled());
        String getCode = text(recharge, R.id.tv_get_code);
        recharge.findViewById(R.id.tv_get_code).performClick();
        // A successful request replaces the button's label with a running countdown, so any change
        // from the saved label means a code was sent.
        Jobs.waitUntil(() -> !getCode.equals(text(recharge, R.id.tv_get_code)));   // the countdown runs
        ((EditText) recharge.findViewById(R.id.et_code)).setText(TestServer.lastSmsCode(ME));
        recharge.findViewById(R.id.fl_recharge).performClick();
        // Entering the correct pay password completes the recharge; the server balance goes from
        // 500,000 to 500,000 + 50,000 = 550,000, and once the result is returned the main screen
        // shows it too.
        payPassword("123456");
        Jobs.waitUntil(() -> dialogText().contains("充值成功"));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_sure).performClick();
        assertTrue(recharge.isFinishing());
        assertTrue(get("/my/account?currencyUnit=CNY").contains("\"amount\":550000"));
        returnResult(main, recharge);
        Jobs.waitUntil(() -> text(main, R.id.tv_balance).startsWith("550,000"));
    }

    @Test
    public void rechargeAsksToSetAPayPasswordWhenNoneIsSet() {
        MainActivity main = myTab("13800000004");   // verified, no pay password: a card is bound first
        // The card is bound through HTTP rather than through the screens: the regex keeps only the
        // token value from the bind answer, and the confirm call sends it with the SMS code the
        // server issued.
        String token = call("/bankcard/bind", "cardNo=6225880000004444&phone=13800000004").replaceAll(".*\"token\":\"(\\w+)\".*", "$1");
        call("/bankcard/bindConfirm", "token=" + token + "&verifyCode=" + TestServer.lastSmsCode("13800000004"));
        RechargeActivity recharge = open(main, R.id.tv_recharge, RechargeActivity.class);
        Jobs.waitUntil(() -> Jobs.texts(recharge.findViewById(R.id.vp)).contains("招商银行"));
        recharge.findViewById(R.id.tv_shortcut1).performClick();
        recharge.findViewById(R.id.flyt_agree).performClick();
        recharge.findViewById(R.id.tv_get_code).performClick();
        // Asking for a code with no pay password set offers to set one, which is accepted here.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_sure).performClick();   // set it now
        // Setting a password takes two equal entries; 112233 then 445566 differ and are rejected,
        // so both entries start over, and two entries of 112233 then succeed and the server
        // reports a pay password as set.
        payPassword("112233");
        assertTrue(dialogText().contains("请再次输入交易密码"));
        payPassword("445566");   // the entries differ: start again
        assertTrue(dialogText().contains("两次输入的交易密码不一致"));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_sure).performClick();
        payPassword("112233");
        payPassword("112233");
        Jobs.waitUntil(() -> dialogText().contains("交易密码设置成功"));
        assertTrue(get("/user/info").contains("\"payPsw\":true"));
    }

    @Test
    public void withdrawToTheBoundCardWithPayPassword() {
        MainActivity main = myTab(ME);
        Jobs.waitUntil(() -> text(main, R.id.tv_balance).startsWith("500,000"));
        ActivityController<WithdrawActivity> created = created(main, R.id.tv_tixian, WithdrawActivity.class);
        WithdrawActivity withdraw = created.get();
        // The second shortcut is 100,000, so a successful withdrawal takes the server balance from
        // 500,000 to 400,000.
        withdraw.findViewById(R.id.tv_shortcut2).performClick();
        withdraw.findViewById(R.id.fl_tx_sure).performClick();   // before the card list has come
        assertTrue(dialogText().contains("银行卡信息未获取"));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_sure).performClick();
        created.start().resume().visible();
        Jobs.waitUntil(() -> Jobs.texts(withdraw.findViewById(R.id.vp)).contains("中国工商银行"));
        withdraw.findViewById(R.id.fl_tx_sure).performClick();
        payPassword("123456");
        Jobs.waitUntil(() -> dialogText().contains("提现成功"));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_sure).performClick();
        assertTrue(withdraw.isFinishing());
        assertTrue(get("/my/account?currencyUnit=CNY").contains("\"amount\":400000"));
    }

    @Test
    public void billsTenAPageWithLoadMoreAndPullToRefresh() {
        ActivityController<WaterBillActivity> shown = created(myTab(ME), R.id.llyt_lszd, WaterBillActivity.class).start().resume().visible();
        WaterBillActivity bills = shown.get();
        RecyclerView list = bills.findViewById(R.id.can_content_view);
        // The first page brings exactly 10 bills.
        Jobs.waitUntil(() -> list.getAdapter().getItemCount() == 10);
        // The header shows the balance in units of 10,000: 500,000 / 10,000 = 50.00.
        assertEquals("50.00", text(bills, R.id.tv_zhye)); // the header: the balance in 万
        // Without a measure and layout pass the RecyclerView has no child views, so getChildAt
        // would return null.
        layout(bills);
        assertTrue(Jobs.texts(list.getChildAt(0)).contains("INVEST(已完成)"));
        assertTrue(Jobs.texts(list.getChildAt(0)).contains("30,000"));
        // Scrolls to the last of the 10 rows so that pulling up loads the next page; the second
        // pull after pause and resume brings 2 more, 12 in all.
        list.scrollToPosition(9);
        pull(bills, -600);
        shown.pause().resume();   // leaving the screen cancels that page; the next pull asks for it again
        Jobs.waitUntil(() -> true);
        pull(bills, -600);
        Jobs.waitUntil(() -> list.getAdapter().getItemCount() == 12);
        list.scrollToPosition(0);
        // Pulling down at the top reloads from the first page, so the list is back to 10 rows.
        pull(bills, 600);
        Jobs.waitUntil(() -> list.getAdapter().getItemCount() == 10);
    }

    @Test
    public void myInvestmentsInFourTabsWithCountsAndADetail() {
        MyInvestmentActivity mine = open(myTab(ME), R.id.llyt_wdtz, MyInvestmentActivity.class);
        SmartTabLayout tabs = mine.findViewById(R.id.viewpagertab);
        // Each tab title carries its count; the 4 in the first tab equals 2 + 1 + 1 from the other
        // three tabs.
        Jobs.waitUntil(() -> ((TextView) tabs.getTabAt(0)).getText().toString().equals("全部 4"));
        assertEquals("持有中 2", ((TextView) tabs.getTabAt(1)).getText().toString());
        assertEquals("部分回款 1", ((TextView) tabs.getTabAt(2)).getText().toString());
        assertEquals("已回款 1", ((TextView) tabs.getTabAt(3)).getText().toString());
        ViewPager pager = mine.findViewById(R.id.viewpager);
        tabs.getTabAt(3).performClick();
        Jobs.waitUntil(() -> pager.getCurrentItem() == 3);
        // The list is taken from the fragment on page 3, the tab just selected, and not from the
        // activity, because each page has its own list with the same id.
        RecyclerView list = ((FragmentPagerItemAdapter) pager.getAdapter()).getPage(3).getView().findViewById(R.id.can_content_view);
        Jobs.waitUntil(() -> list.getAdapter().getItemCount() == 2);   // the totals row and one investment
        layout(mine);
        // the totals row: invested 10万+5万+3万+5万, returned 50900+2000
        assertTrue(Jobs.texts(list.getChildAt(0)).startsWith("23\n万元\n投资总金额\n5.29\n万元\n回款总金额\n"));
        // Tapping an investment row starts the detail screen and passes the investment's id.
        list.getChildAt(1).performClick();
        Intent detail = shadowOf(mine).getNextStartedActivity();
        assertEquals(TransferDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertNotNull(detail.getStringExtra("investmentId"));
    }

    @Test
    public void incomeDetailsAndBankTransferAreJoined() {
        MainActivity main = myTab(ME);
        WaterBillActivity bills = open(main, R.id.llyt_lszd, WaterBillActivity.class);
        FlowingWaterActivity flow = open(bills, R.id.tv_right, FlowingWaterActivity.class);
        // The currency the bills screen was given is passed on as currencyUnit.
        assertEquals("CNY", flow.getIntent().getStringExtra("currencyUnit"));
        assertEquals("收支明细", text(flow, R.id.tv_title));
        RecyclerView rows = flow.findViewById(R.id.can_content_view);
        Jobs.waitUntil(() -> rows.getAdapter().getItemCount() == 10);
        layout(flow);
        // Rows run newest first and each shows the balance after it: the recharge takes 500,000 to
        // 530,000, and the later investment of 30,000 takes it back to 500,000.
        assertEquals("投资\n2025.06.28\n-30,000\n500,000\n", Jobs.texts(rows.getChildAt(0)));
        assertEquals("充值\n2025.06.20\n+30,000\n530,000\n", Jobs.texts(rows.getChildAt(1)));

        RechargeActivity recharge = open(main, R.id.tv_recharge, RechargeActivity.class);
        // The bank-transfer screen reached from recharge shows the receiving account number,
        // account name and bank from the server.
        BankTransferDescActivity desc = open(recharge, R.id.fl_yhdk, BankTransferDescActivity.class);
        Jobs.waitUntil(() -> "6222020200000000001".equals(text(desc, R.id.tv_yhzh)));
        assertEquals("示例科技有限公司", text(desc, R.id.tv_khxm));
        assertEquals("中国工商银行", text(desc, R.id.tv_khyh));
    }

    // ---------------------------------------------------------------- helpers

    /** Starts the main screen, taps the "my" tab, logs in on the login screen it opens, and comes back to the tab. */
    private static MainActivity myTab(String phone) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // While logged out, this tap starts the login screen instead of switching tabs.
        main.findViewById(R.id.rb_four).performClick();
        LoginActivity login = Jobs.next(main, LoginActivity.class);
        Jobs.logIn(login, phone, Jobs.PASSWORD);
        Jobs.waitUntil(login::isFinishing);
        returnResult(main, login);
        // After the login result is delivered, the tab is tapped again to show it; the visible
        // recharge button marks the currency page as shown.
        main.findViewById(R.id.rb_four).performClick();
        Jobs.waitUntil(() -> view(main, R.id.tv_recharge) != null);
        return main;
    }

    private static <T extends Activity> T open(Activity from, int id, Class<T> type) {
        // Only the main screen has hidden pages with the same ids, so only it needs the
        // visible-only search.
        View v = from instanceof MainActivity ? view(from, id) : from.findViewById(id);
        v.performClick();
        return Jobs.next(from, type);
    }

    /** Opens the screen as open does but only creates it, so its first answers wait on the main looper. */
    private static <T extends Activity> ActivityController<T> created(Activity from, int id, Class<T> type) {
        view(from, id).performClick();
        // The intent the tap started is built into a new activity by hand and taken only to
        // onCreate.
        return Robolectric.buildActivity(type, shadowOf(from).getNextStartedActivity()).create();
    }

    /** Hands a finished screen's result back to the screen that started it. */
    private static void returnResult(Activity to, Activity finished) {
        // When the started intent has already been taken, as created does, the finished screen's
        // own intent is used instead; receiveResult needs the intent the screen was started with.
        Intent started = shadowOf(to).getNextStartedActivity();
        shadowOf(to).receiveResult(started != null ? started : finished.getIntent(),
                shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
    }

    /** The shown view with this id (the "my" tab keeps one hidden page per currency). */
    private static View view(Activity a, int id) {
        return find(a.getWindow().getDecorView(), id);
    }

    private static View find(View v, int id) {
        // Any view that is not VISIBLE is skipped along with its children, so views on a hidden
        // currency page are never returned.
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (v.getId() == id) {
            return v;
        }
        // Depth-first search in child order: the first visible match is returned.
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static String text(Activity a, int id) {
        View v = view(a, id);
        // Answers "" instead of throwing when the view is hidden or absent, so a wait on it just
        // keeps waiting.
        return v == null ? "" : ((TextView) v).getText().toString();
    }

    private static void layout(Activity a) {
        View root = a.getWindow().getDecorView();
        // A fixed 480 by 800 exact size gives lists and the refresh layout real bounds to lay out
        // their children and take drags.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
    }

    /** A finger drag on the pull-to-refresh layout: negative dy pulls up (load more), positive pulls down. */
    private static void pull(Activity a, int dy) {
        layout(a);
        Jobs.pull(a.findViewById(R.id.refresh), dy);
    }

    private static Dialog dialogWith(int id) {
        Dialog d = ShadowDialog.getLatestDialog();
        // Null unless the newest dialog is still showing and holds a view with this id.
        return d != null && d.isShowing() && d.findViewById(id) != null ? d : null;
    }

    private static String dialogText() {
        Dialog d = ShadowDialog.getLatestDialog();
        // "" when no dialog is showing; otherwise Jobs.texts collects the texts of the whole
        // dialog window.
        return d == null || !d.isShowing() ? "" : Jobs.texts(d.getWindow().getDecorView());
    }

    /** What the stand-in server now holds, read with the logged-in user's token. */
    private static String get(String path) {
        return call(path, null);
    }

    /** A GET, or a form POST when a body is given, to the stand-in server as the logged-in user; answers its data. */
    private static String call(String path, String form) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(TestServer.start() + "/api/v1" + path).openConnection();
            // The server identifies the user by this header, so the cached login token must
            // already be set.
            c.setRequestProperty("token", LoginUtils.getCacheToken());
            if (form != null) {
                c.setDoOutput(true);
                c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                // Setting doOutput and writing a body makes HttpURLConnection send a POST; with no
                // body the request stays a GET.
                c.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
            }
            try (InputStream in = c.getInputStream(); Scanner s = new Scanner(in, StandardCharsets.UTF_8.name())) {
                String body = s.useDelimiter("\\A").next();
                // Keeps what follows the 7 characters of "data": up to the last closing brace; for
                // example {"data":[]} gives [].
                return body.substring(body.indexOf("\"data\":") + 7, body.lastIndexOf('}'));
            }
        } catch (java.io.IOException e) {
            // getInputStream throws an IOException for error statuses too, so any failed call
            // fails the test.
            throw new AssertionError(e);
        }
    }

    @Test
    public void rechargeAmountInCapitalsAndTypingOverIt() {
        RechargeActivity recharge = open(myTab(ME), R.id.tv_recharge, RechargeActivity.class);
        EditText money = recharge.findViewById(R.id.et_money);
        money.setText("110");
        // 110 is read as one hundred and ten in capitals; in 100001000 the gap between the
        // hundred-million and the thousand digits is filled with a single zero character.
        assertEquals("(壹佰壹拾圆整)", text(recharge, R.id.tv_show_money));
        money.setText("100001000");
        assertEquals("(壹亿零壹仟圆整)", text(recharge, R.id.tv_show_money));
        money.setText("100000000000");
        // Replacing the whole text with "2" in one edit must leave just "2", not a mix with the
        // old amount.
        money.getText().replace(0, money.length(), "2");   // the whole amount selected and typed over
        assertEquals("2", text(recharge, R.id.et_money));
    }
}
