/*
 * Robolectric tests that drive the investment tab, a project's detail screen and the invest screen
 * against the test server reached through Jobs and TestServer. They check the text and state the
 * app shows after each tap. The helpers at the bottom chain together: tab opens the fragment,
 * openProject taps a list row, detailOf presses the detail's action button, investScreen adds the
 * login, and submit and dialogText read back the result. They share static state:
 * InvestmentFragment.fragment, PreferencesUtils, Robolectric's latest dialog and popup, and each
 * activity's queue of started intents.
 */
package com.garvotra.jurenrich.jobs;

import static com.garvotra.jurenrich.Jobs.payPassword;
import static com.garvotra.jurenrich.Jobs.recyclers;
import static com.garvotra.jurenrich.Jobs.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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
import android.widget.EditText;
import android.widget.TextView;

import com.garvotra.jurenrich.Jobs;
import com.garvotra.jurenrich.TestServer;
import com.garvotra.jurenrich.R;
import com.garvotra.jurenrich.utils.PreferencesUtils;
import com.garvotra.jurenrich.view.MainActivity;
import com.garvotra.jurenrich.view.home.CommonProblemActivity;
import com.garvotra.jurenrich.view.home.HomeBannerDetailActivity;
import com.garvotra.jurenrich.view.investment.ImmediateInvestmentActivity;
import com.garvotra.jurenrich.view.investment.InvestmentFragment;
import com.garvotra.jurenrich.view.investment.InvestmentSuccessActivity;
import com.garvotra.jurenrich.view.investment.MapSearchActivity;
import com.garvotra.jurenrich.view.investment.PTAgreementActivity;
import com.garvotra.jurenrich.view.investment.ProjectDetailActivity;
import com.garvotra.jurenrich.view.login.LoginActivity;
import com.garvotra.jurenrich.view.my.MyInvestmentActivity;
import com.garvotra.jurenrich.view.my.RechargeActivity;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;


/** Issue 10: the investment tab, a project's detail, investing. */
@RunWith(RobolectricTestRunner.class)
public class InvestmentJobsTest {

    /**
     * The tests below change logins, saved preferences and server balances, and they depend on
     * Jobs.fresh() being called before each one.
     */
    @Before
    public void setUp() {
        Jobs.fresh();
    }

    /**
     * One session walks through the tab in order: list load, red points, a switch to AUD and back,
     * USD, then paging. Each step depends on the screen the previous step left.
     */
    @Test
    public void investmentTabListsProjectsPagesSwitchesCurrencyAndClearsRedPoints() {
        // setup() runs create, start and resume, so the views exist before the waits begin.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View bottomDot = main.findViewById(R.id.view_red_point);
        Jobs.waitUntil(() -> bottomDot.getVisibility() == View.VISIBLE); // the server has newer ids than the phone saw
        // The first RecyclerView in the tab's view is the newest-projects list. The same list is
        // used through every currency change below.
        View tab = tab(main);
        RecyclerView list = recyclers(tab).get(0);
        // Five rows matches the "最新标的 5" count checked on the next lines.
        Jobs.waitUntil(() -> list.getAdapter().getItemCount() == 5);
        String shown = Jobs.texts(tab);
        // The whole shown text is passed as the message, so a failure prints what was on screen.
        assertTrue(shown, shown.contains("最新标的 5") && shown.contains("转让标的 1") && shown.contains("朝阳公寓一期"));
        assertTrue(shown, shown.contains("大额+") && shown.contains("可投资金额(元)"));
        // the project tab on screen is seen, the transfer tab still has news; opening it clears that and the bottom dot
        assertEquals(View.INVISIBLE, tab.findViewById(R.id.view_red_point_1).getVisibility());
        assertEquals(View.VISIBLE, tab.findViewById(R.id.view_red_point_2).getVisibility());
        ((SmartTabLayout) tab.findViewById(R.id.viewpagertab)).getTabAt(1).performClick();
        // The dot is cleared after the tap is handled, so this waits instead of asserting at once.
        Jobs.waitUntil(() -> tab.findViewById(R.id.view_red_point_2).getVisibility() == View.INVISIBLE);
        assertEquals(View.INVISIBLE, bottomDot.getVisibility());
        ((SmartTabLayout) tab.findViewById(R.id.viewpagertab)).getTabAt(0).performClick();
        // Going back to the first page puts the list read below on screen before the currency
        // popup is used.
        Jobs.waitUntil(() -> ((ViewPager) tab.findViewById(R.id.viewpager)).getCurrentItem() == 0);
        // AUD and back: the pre-sale row 2 drawn in the view of AUD's sold-out row 2 shows no sold-out mark
        pickCurrency(tab, R.id.ll_az);
        // Waiting for an AUD name proves the reload finished, so switching back to CNY rebinds
        // views that last held AUD rows.
        Jobs.waitUntil(() -> Jobs.texts(list).contains("Melbourne Townhouse"));
        pickCurrency(tab, R.id.ll_zg);
        Jobs.waitUntil(() -> Jobs.texts(list).contains("浦东商铺"));
        // Adapter position 1 is row 2. A GONE mark shows the reused view's sold-out mark was reset
        // when it was bound to the pre-sale row.
        assertEquals(View.GONE, list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.iv_investment_status).getVisibility());
        // the flag button: pick USD; both lists reload in dollars and the choice is saved
        pickCurrency(tab, R.id.ll_mg);
        // Ten rows is one full page, while the header below reports 11 in total, so page 2 holds
        // exactly one row.
        Jobs.waitUntil(() -> Jobs.texts(list).contains("Manhattan Condo") && list.getAdapter().getItemCount() == 10);
        shown = Jobs.texts(tab);
        assertFalse(shown, shown.contains("朝阳公寓一期"));
        assertTrue(shown, shown.contains("最新标的 11") && shown.contains("可投资金额(美元)"));
        // The choice is stored as the code "USD" under the CURRY_COUNTRY key.
        assertEquals("USD", PreferencesUtils.getInstance().getSharePreStr(PreferencesUtils.CURRY_COUNTRY));
        // ten a page: scrolled to the end, a pull up brings page 2; at the top a pull down reloads page 1 alone
        View refresh = (View) list.getParent();
        list.scrollToPosition(9);
        // The condition is already true, so the wait ends at once. It sits between the scroll and
        // the pull so the scroll is handled before the gesture.
        Jobs.waitUntil(() -> true);
        // A negative distance pulls up, at the end of the list, to load more. The positive 400
        // further down pulls down at the top.
        Jobs.pull(refresh, -400);
        // Ten rows from page 1 plus the one row of page 2 gives 11.
        Jobs.waitUntil(() -> list.getAdapter().getItemCount() == 11);
        list.scrollToPosition(10);
        Jobs.waitUntil(() -> Jobs.texts(list).contains("Portland Studio"));
        list.scrollToPosition(0);
        Jobs.waitUntil(() -> true);
        Jobs.pull(refresh, 400);
        // Dropping back to 10 shows the pull-down replaced both pages with page 1 rather than
        // appending to them.
        Jobs.waitUntil(() -> list.getAdapter().getItemCount() == 10);
    }

    /**
     * Row 0 in CNY is "朝阳公寓一期". The calculator, risk page, four tabs and FAQ are checked in turn,
     * then rows 3 and 2 are checked for their button state and bonus block.
     */
    @Test
    public void projectDetailShowsItsFourTabsFaqAndRiskPage() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ProjectDetailActivity detail = openProject(main, 0);
        View root = detail.getWindow().getDecorView();
        // This waits for text from the loaded project before the title and button are read.
        Jobs.waitUntil(() -> Jobs.texts(root).contains("房产抵押"));
        assertEquals("朝阳公寓一期", ((TextView) detail.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("立即投资", ((TextView) detail.findViewById(R.id.tv_ljtz)).getText().toString());
        // the income calculator: drag the pin to the end of the bar
        View bar = detail.findViewById(R.id.rangebar);
        // Both events share the down time t. The up event comes 50 ms later at the bar's full
        // width, so the pin ends at the top of the range.
        long t = SystemClock.uptimeMillis();
        float y = bar.getHeight() / 2f;
        float x0 = bar.getWidth() * 0.011f + 16;
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, bar.getWidth(), y, 0));
        assertEquals("100", ((TextView) detail.findViewById(R.id.tv_tzje)).getText().toString());
        assertEquals("¥6666~10000", ((TextView) detail.findViewById(R.id.tv_income_fw)).getText().toString());
        detail.findViewById(R.id.fl_fkcs).performClick();
        // getNextStartedActivity removes the intent from the queue, so later checks only see
        // screens started after this one.
        Intent risk = shadowOf(detail).getNextStartedActivity();
        assertEquals(HomeBannerDetailActivity.class.getName(), risk.getComponent().getClassName());
        assertTrue(risk.getStringExtra("linkValue").endsWith("/img/risk.png"));
        // Building the risk screen from the intent checks that it sets up with the linkValue extra
        // it was given.
        Robolectric.buildActivity(HomeBannerDetailActivity.class, risk).setup();
        SmartTabLayout tabs = detail.findViewById(R.id.viewpagertab);
        // asset introduction, its map and the nearby search
        tabs.getTabAt(1).performClick();
        Jobs.waitUntil(() -> Jobs.texts(root).contains("租约至明年年底"));
        assertTrue(Jobs.texts(root).contains("个人业主"));
        detail.findViewById(R.id.view_map_click).performClick();
        MapSearchActivity map = Jobs.next(detail, MapSearchActivity.class);
        // The coordinates travel as the double extras "la" and "lo". The default of 0 would fail
        // the 1e-6 tolerance.
        assertEquals(39.92, map.getIntent().getDoubleExtra("la", 0), 1e-6);
        assertEquals(116.46, map.getIntent().getDoubleExtra("lo", 0), 1e-6);
        map.findViewById(R.id.rb_2).performClick(); // the stand-in POI search finds nothing; the screen stays
        assertEquals("朝阳公寓一期", ((TextView) map.findViewById(R.id.tv_title)).getText().toString());
        // bidding situation: the pie's two amounts and the investors (user 1 holds 10万 and 3万 of project 1)
        tabs.getTabAt(2).performClick();
        // Both fields fill in after the tab's data arrives, so all three are read only once they
        // are non-empty.
        Jobs.waitUntil(() -> !text(detail, R.id.tzr_num).isEmpty() && !text(detail, R.id.ktzje).isEmpty());
        // Joining the values with "|" checks them in one assert, and a failure shows all three.
        assertEquals("2人|120万|180万", text(detail, R.id.tzr_num) + "|" + text(detail, R.id.ktzje) + "|" + text(detail, R.id.ywcje));
        Jobs.waitUntil(() -> Jobs.texts(detail.findViewById(R.id.recyclerview)).contains("3万"));
        // news timeline
        tabs.getTabAt(3).performClick();
        Jobs.waitUntil(() -> Jobs.texts(root).contains("已募集过半") && Jobs.texts(root).contains("项目上线"));
        // The detail's right-hand title button leads to the FAQ screen.
        detail.findViewById(R.id.tv_right).performClick();
        Jobs.next(detail, CommonProblemActivity.class);
        // the button follows the state: a sold-out project is grey and does nothing
        ProjectDetailActivity soldOut = openProject(main, 3);
        assertEquals("已售罄", ((TextView) soldOut.findViewById(R.id.tv_ljtz)).getText().toString());
        soldOut.findViewById(R.id.fl_ljtz).performClick();
        // No started intent means the tap on a sold-out project's button was ignored.
        assertEquals(null, shadowOf(soldOut).getNextStartedActivity());
        ProjectDetailActivity noBonus = openProject(main, 2);
        // Row 2 has no large-amount bonus, so its bonus block ends up hidden.
        Jobs.waitUntil(() -> noBonus.findViewById(R.id.fl_de).getVisibility() == View.GONE);
    }

    /**
     * The steps depend on their order: the balance refusal, top-up and agreement come first, then
     * the server refusals, then one 2万 investment whose effect on the balance is checked at the
     * end.
     */
    @Test
    public void investChecksAmountsShowsAgreementTopsUpAndSucceeds() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // User …01 has a balance of 50万, shown as "500,000".
        ImmediateInvestmentActivity invest = investScreen(main, 0, "13800000001");
        assertEquals("500,000", text(invest, R.id.tv_zyje));
        // more than the balance (50万): refused, top up offered
        type(invest, "60");
        assertEquals("陆拾万元整", text(invest, R.id.tv_daxie_je));
        // This ticks the agreement box, which the confirm button requires.
        invest.findViewById(R.id.flyt_cczr).performClick();
        invest.findViewById(R.id.investment_sure).performClick();
        // The balance is checked on screen before any password is asked for.
        assertEquals(invest.getString(R.string.balance_not_enough_), dialogText());
        invest.findViewById(R.id.tv_recharge).performClick();
        Intent topUp = shadowOf(invest).getNextStartedActivity();
        assertEquals(RechargeActivity.class.getName(), topUp.getComponent().getClassName());
        // The top-up screen is told the project's currency, here CNY.
        assertEquals("CNY", topUp.getStringExtra("country_status"));
        // the agreement for the typed amount
        invest.findViewById(R.id.tv_cczr).performClick();
        Intent agreement = shadowOf(invest).getNextStartedActivity();
        assertEquals(PTAgreementActivity.class.getName(), agreement.getComponent().getClassName());
        // compareTo is used because BigDecimal.equals also compares scale, so 600000 and 600000.00
        // would not be equal.
        assertEquals(0, new java.math.BigDecimal(600000).compareTo((java.math.BigDecimal) agreement.getSerializableExtra("amount")));
        Robolectric.buildActivity(PTAgreementActivity.class, agreement).setup();
        // below the minimum, and a part of the step: the server refuses and the screen says why
        assertEquals("投资金额低于起投金额", submit(invest, "0.5", "123456"));
        assertEquals("投资金额须为递增金额的整数倍", submit(invest, "1.5", "123456"));
        assertEquals("交易密码错误", submit(invest, "2", "111111"));
        // A right password and 2万 leads to the success screen, so the returned "" is not checked.
        submit(invest, "2", "123456");
        InvestmentSuccessActivity success = Jobs.next(invest, InvestmentSuccessActivity.class);
        assertTrue(invest.isFinishing());
        assertEquals("投资成功", text(success, R.id.tv_gm));
        success.findViewById(R.id.fl_jxtz).performClick();
        Intent back = shadowOf(success).getNextStartedActivity();
        // The "continue investing" button reopens the main screen with mainid 2.
        assertEquals(2, back.getIntExtra("mainid", 0));
        assertTrue(PreferencesUtils.getInstance().getSharePreBoolean(PreferencesUtils.MY_INVESTMEMT));
        // the server took the money: the balance shown on a new invest screen is 2万 lower
        ImmediateInvestmentActivity again = Jobs.next(detailOf(main, 0), ImmediateInvestmentActivity.class);
        Jobs.waitUntil(() -> "480,000".equals(text(again, R.id.tv_zyje)));
        // The success screen is built with only the currency extra, to check the details button
        // passes it on to MyInvestmentActivity.
        InvestmentSuccessActivity success2 = Robolectric.buildActivity(InvestmentSuccessActivity.class,
                new Intent().putExtra("country_status", "CNY")).setup().get();
        success2.findViewById(R.id.fl_ckxq).performClick();
        assertEquals("CNY", Jobs.next(success2, MyInvestmentActivity.class).getIntent().getStringExtra("country_status"));
    }

    /**
     * In USD, row 0 has 3万 left and user …01 holds 12万. Typing 4 means 4万, which is below the
     * balance but above what is left, so the maximum-amount message appears.
     */
    @Test
    public void investAboveWhatIsLeftIsRefusedOnTheScreen() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View tab = tab(main);
        pickCurrency(tab, R.id.ll_mg);
        Jobs.waitUntil(() -> Jobs.texts(tab).contains("Manhattan Condo"));
        // its bonus steps in the order of their start amounts: 5万, then 20万
        View steps = openProject(main, 0).findViewById(R.id.ll_dejl_container);
        // Waiting for the second step (≥20) ensures both steps are drawn before checking that ≥5
        // comes first.
        Jobs.waitUntil(() -> Jobs.texts(steps).contains("≥20"));
        assertTrue(Jobs.texts(steps), Jobs.texts(steps).startsWith("大额奖励：\n单笔投资≥5"));
        ImmediateInvestmentActivity invest = investScreen(main, 0, "13800000001"); // 3万 left, balance 12万
        type(invest, "4");
        invest.findViewById(R.id.flyt_cczr).performClick();
        invest.findViewById(R.id.investment_sure).performClick();
        assertEquals(invest.getString(R.string.amount_of_payment_is_greater_than_the_maximum_amount_), dialogText());
    }

    /**
     * User …04 has no pay password, so confirming first offers to set one. The password is entered
     * twice, as new and as confirmation, then reused for the investment.
     */
    @Test
    public void investWithoutPayPasswordSetsOneFirst() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ImmediateInvestmentActivity invest = investScreen(main, 0, "13800000004");
        type(invest, "1");
        invest.findViewById(R.id.flyt_cczr).performClick();
        invest.findViewById(R.id.investment_sure).performClick();
        Dialog choose = ShadowDialog.getLatestDialog();
        assertEquals(invest.getString(R.string.havent_set_transaction_pwd_), ((TextView) choose.findViewById(R.id.tv_dialog_msg)).getText().toString());
        choose.findViewById(R.id.tv_dialog_sure).performClick();
        payPassword("246810");
        payPassword("246810");
        // The success text comes after the server answers, so it is waited for.
        Jobs.waitUntil(() -> "交易密码设置成功！".equals(dialogText()));
        assertTrue(PreferencesUtils.getInstance().getSharePreBoolean(PreferencesUtils.HAVE_PAYPWD));
        submit(invest, "1", "246810");
        Jobs.next(invest, InvestmentSuccessActivity.class);
    }

    /**
     * Logs in directly and marks the pay password as set, so the invest screen opens without the
     * detail or login screens and asks for the password at once.
     */
    @Test
    public void investSentBeforeLeavingTheScreenStillSucceeds() {
        Jobs.login("13800000001");
        PreferencesUtils.getInstance().putSharePre(PreferencesUtils.HAVE_PAYPWD, true);
        ActivityController<ImmediateInvestmentActivity> screen = Robolectric.buildActivity(ImmediateInvestmentActivity.class,
                new Intent().putExtra("projectId", "1")).setup();
        ImmediateInvestmentActivity invest = screen.get();
        // Typing waits until the balance is shown, that is, until the project's data has loaded.
        Jobs.waitUntil(() -> !text(invest, R.id.tv_zyje).isEmpty());
        type(invest, "2");
        invest.findViewById(R.id.flyt_cczr).performClick();
        invest.findViewById(R.id.investment_sure).performClick();
        // The block runs while the test server is busy, so the password entry and the pause and
        // resume happen with the request still pending.
        TestServer.whileBusy(() -> {
            payPassword("123456");
            screen.pause().resume(); // the user leaves while the investment is on its way, and comes back
        });
        // peek leaves the intent in the queue, so Jobs.next can still take it.
        Jobs.waitUntil(() -> shadowOf(invest).peekNextStartedActivity() != null);
        Jobs.next(invest, InvestmentSuccessActivity.class);
    }

    // ------------------------------------------------------------------ helpers

    private static void pickCurrency(View tab, int id) {
        // The title's right button opens the currency popup. The row id then picks a currency from
        // the latest popup Robolectric recorded.
        tab.findViewById(R.id.tv_right).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(id).performClick();
    }

    /** Opens the investment tab and taps the row at that position of the newest projects. */
    private static ProjectDetailActivity openProject(MainActivity main, int row) {
        RecyclerView list = recyclers(tab(main)).get(0);
        // The tap needs the list to hold more rows than the row index.
        Jobs.waitUntil(() -> list.getAdapter().getItemCount() > row);
        list.scrollToPosition(row);
        // scrollToPosition only asks for a layout, so this waits until the row is bound. A row
        // whose view type is 1010 is not tapped.
        Jobs.waitUntil(() -> list.findViewHolderForAdapterPosition(row) != null
                && list.getAdapter().getItemViewType(row) != 1010);
        list.findViewHolderForAdapterPosition(row).itemView.performClick();
        return Jobs.next(main, ProjectDetailActivity.class);
    }

    /** The investment tab of the main screen, opened by its bottom button. */
    private static View tab(MainActivity main) {
        // rb_two is the bottom button for the investment tab.
        main.findViewById(R.id.rb_two).performClick();
        // InvestmentFragment.fragment is static. Requiring its activity to be this main screen
        // skips an instance left by an earlier MainActivity, such as one from a previous test.
        Jobs.waitUntil(() -> InvestmentFragment.fragment != null && InvestmentFragment.fragment.getActivity() == main
                && InvestmentFragment.fragment.getView() != null);
        return InvestmentFragment.fragment.getView();
    }

    /**
     * Presses the action button without following it; the caller decides whether the login or the
     * invest screen comes next.
     */
    private static ProjectDetailActivity detailOf(MainActivity main, int row) {
        ProjectDetailActivity detail = openProject(main, row);
        detail.findViewById(R.id.fl_ljtz).performClick();
        return detail;
    }

    /** The detail's action button, through the login screen, to the invest screen with its data loaded. */
    private static ImmediateInvestmentActivity investScreen(MainActivity main, int row, String phone) {
        ProjectDetailActivity detail = detailOf(main, row);
        // The first press comes from a logged-out session, so it opens the login screen.
        LoginActivity login = Jobs.next(detail, LoginActivity.class);
        Jobs.logIn(login, phone, Jobs.PASSWORD);
        // The button is pressed again only after login finishes.
        Jobs.waitUntil(login::isFinishing);
        detail.findViewById(R.id.fl_ljtz).performClick();
        ImmediateInvestmentActivity invest = Jobs.next(detail, ImmediateInvestmentActivity.class);
        // The title reads "-" until the project data arrives, so both fields are waited for.
        Jobs.waitUntil(() -> !text(invest, R.id.tv_zyje).isEmpty() && !"-".equals(text(invest, R.id.tv_title)));
        return invest;
    }

    /**
     * Sets the text directly, without key events. The amount is in 万.
     */
    private static void type(Activity invest, String amount) {
        ((EditText) invest.findViewById(R.id.my_ed_srje)).setText(amount);
    }

    /** Types an amount, confirms with the pay password, and returns the message the screen then shows (or ""). */
    private static String submit(ImmediateInvestmentActivity invest, String amount, String pwd) {
        type(invest, amount);
        // Clicking toggles the box, so it is clicked only when unticked; a second click would
        // untick it.
        if (!((android.widget.CheckBox) invest.findViewById(R.id.cb_cczr)).isChecked()) {
            invest.findViewById(R.id.flyt_cczr).performClick();
        }
        invest.findViewById(R.id.investment_sure).performClick();
        // The password dialog is kept so the wait below can tell it apart from the reply dialog.
        Dialog pwdDialog = ShadowDialog.getLatestDialog();
        payPassword(pwd);
        // The wait ends when a newer dialog that is not a loading dialog appears, or when a screen
        // was started on success.
        Jobs.waitUntil(() -> ShadowDialog.getLatestDialog() != pwdDialog && !(ShadowDialog.getLatestDialog() instanceof com.garvotra.jurenrich.utils.LoadingDialog)
                || shadowOf(invest).peekNextStartedActivity() != null);
        // A started screen means success, so "" is returned instead of a message.
        return shadowOf(invest).peekNextStartedActivity() != null ? "" : dialogText();
    }

    private static String dialogText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // msg is null when there is no dialog or the dialog lacks the message view.
        TextView msg = dialog == null ? null : dialog.findViewById(R.id.tv_dialog_msg);
        // A dismissed dialog yields "", so an old message is not read as a new one.
        return msg == null || !dialog.isShowing() ? "" : msg.getText().toString();
    }
}
