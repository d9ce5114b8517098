/*
 * Drives the transfer features of the app end to end under Robolectric, clicking the same views a
 * user would and waiting on asynchronous server answers with Jobs.waitUntil. The helpers login,
 * transferTab and myInvestment move through the real screens to the transfer list or to one
 * holding's detail screen. The listings helper skips the screens and asks the server through
 * TransferPresenter, to check what other users would see after a purchase, an offer or a
 * withdrawal. A login lasts until the next login call, so the order of login calls decides which
 * user acts next within a test.
 */
package com.garvotra.jurenrich.jobs;

import static com.garvotra.jurenrich.Jobs.payPassword;
import static com.garvotra.jurenrich.Jobs.recyclers;
import static com.garvotra.jurenrich.Jobs.text;
import static com.garvotra.jurenrich.Jobs.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.garvotra.jurenrich.Jobs;
import com.garvotra.jurenrich.R;
import com.garvotra.jurenrich.TestServer;
import com.garvotra.jurenrich.bean.BaseResponse;
import com.garvotra.jurenrich.bean.transfer.TransferAreaListResponse;
import com.garvotra.jurenrich.mode.transfer.TransferModel;
import com.garvotra.jurenrich.presenter.transfer.TransferPresenter;
import com.garvotra.jurenrich.view.IBaseView;
import com.garvotra.jurenrich.view.MainActivity;
import com.garvotra.jurenrich.view.investment.InvestmentFragment;
import com.garvotra.jurenrich.view.investment.InvestmentSuccessActivity;
import com.garvotra.jurenrich.view.investment.PTAgreementActivity;
import com.garvotra.jurenrich.view.investment.ProjectDetailActivity;
import com.garvotra.jurenrich.view.login.LoginActivity;
import com.garvotra.jurenrich.view.my.MyInvestmentActivity;
import com.garvotra.jurenrich.view.transfer.TransferActivity;
import com.garvotra.jurenrich.view.transfer.TransferDetailActivity;
import com.garvotra.jurenrich.view.transfer.TransferInvestmentActivity;
import com.zhy.http.okhttp.OkHttpUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/** Issue 11: transfer listings, buying a transfer, my investment's detail, putting up and withdrawing a transfer. */
@RunWith(RobolectricTestRunner.class)
public class TransferJobsTest {

    @Before
    public void setUp() {
        // Runs before every test. The later count checks assume the starting data: buying the CNY
        // listing leaves 0, withdrawing the other user's CNY listing leaves 0, and a new offer
        // makes 2.
        Jobs.fresh();
    }

    /** Logs in through the real login screen (it also stores the verified / pay-password flags). */
    private static void login(String phone) {
        // setup() takes the activity through create, start and resume, so its views exist before
        // Jobs.logIn fills them in.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Jobs.logIn(login, phone, Jobs.PASSWORD);
        // Waiting for the screen to finish keeps the caller's next step from running before the
        // login answer has been handled.
        Jobs.waitUntil(login::isFinishing);
    }

    /** The investment tab's transfer list (tab 1), loaded. */
    private static View transferTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // rb_two selects the investment tab. InvestmentFragment.fragment is a static field that
        // may still be null or have no view right after the click, so it is polled.
        main.findViewById(R.id.rb_two).performClick();
        Jobs.waitUntil(() -> InvestmentFragment.fragment != null && InvestmentFragment.fragment.getView() != null);
        View tab = InvestmentFragment.fragment.getView();
        ((com.ogaclejapan.smarttablayout.SmartTabLayout) tab.findViewById(R.id.viewpagertab)).getTabAt(1).performClick();
        // Child rows alone could come from an empty or placeholder state. The wait also needs a
        // character that the expected listing rows carry, so the adapter must have bound server
        // data.
        Jobs.waitUntil(() -> {
            RecyclerView rows = list(tab, 1);
            return rows != null && rows.getChildCount() > 0 && Jobs.texts(rows).contains("天");
        });
        return tab;
    }

    /**
     * Returns null instead of throwing while the pager has not created that page yet, so the
     * caller can poll it inside waitUntil.
     */
    private static RecyclerView list(View root, int index) {
        List<RecyclerView> all = recyclers(root);
        return all.size() > index ? all.get(index) : null;
    }

    /** The transfer listings the server has now for a currency (what other users see). */
    private static TransferAreaListResponse listings(String currency) {
        // The answer can arrive on another thread than the polling test thread, and
        // AtomicReference makes the stored response visible to the waitUntil lambda.
        AtomicReference<BaseResponse> got = new AtomicReference<>();
        TransferPresenter presenter = new TransferPresenter(new IBaseView() {
            @Override
            public void requestData() {
            }

            @Override
            public void getData(BaseResponse response) {
                got.set(response);
            }
        });
        presenter.setMode(new TransferModel());
        HashMap<String, String> params = new HashMap<>();
        params.put("startPage", "1");
        params.put("pageSize", "10");
        params.put("currencyUnit", currency);
        presenter.doRequestTransferAreaList(params, 7L);
        Jobs.waitUntil(() -> got.get() != null);
        // Returns the first page (ten rows) of the currency's listings. Callers read
        // getTransferCount from it.
        return (TransferAreaListResponse) got.get();
    }

    /** My tab → 我的投资 → the first row (scrolling down) showing all the texts → its detail. */
    private static TransferDetailActivity myInvestment(String name, String... also) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // rb_four opens the user tab. Its entry view llyt_wdtz exists and is shown only once that
        // tab's layout is attached, hence the double check.
        main.findViewById(R.id.rb_four).performClick();
        Jobs.waitUntil(() -> main.findViewById(R.id.llyt_wdtz) != null && main.findViewById(R.id.llyt_wdtz).isShown());
        main.findViewById(R.id.llyt_wdtz).performClick();
        MyInvestmentActivity mine = Jobs.next(main, MyInvestmentActivity.class);
        View root = mine.getWindow().getDecorView();
        // The list is ready only when the wanted project name appears somewhere in it.
        Jobs.waitUntil(() -> Jobs.texts(root).contains(name));
        RecyclerView list = recyclers(root).get(0);
        View row = null;
        // Scans adapter positions one by one until the first row matching everything is found,
        // since a non-null row ends the loop. Rows off screen have no view until scrolled to.
        for (int i = 0; i < list.getAdapter().getItemCount() && row == null; i++) {
            list.scrollToPosition(i);
            // An always-true wait lets pending layout passes run, so findViewByPosition can see
            // the row just scrolled to.
            Jobs.waitUntil(() -> true);
            View v = list.getLayoutManager().findViewByPosition(i);
            // A missing view gives an empty string, which never matches. The leading "\n" lets a
            // value at the very start of the row still match the "\n" + a + "\n" form.
            String t = v == null ? "" : "\n" + Jobs.texts(v);
            boolean all = t.contains(name);
            for (String a : also) {
                // Framing each extra text with newlines matches whole cell values only. For
                // example, also = {"3", "万"} matches a row with a cell "3", but not one whose cell
                // reads "30" or "10".
                all &= t.contains("\n" + a + "\n");
            }
            if (all) {
                row = v;
            }
        }
        // If no row matched, row is still null here and the click throws, failing the test.
        row.performClick();
        TransferDetailActivity detail = Jobs.next(mine, TransferDetailActivity.class);
        // The title equals the name only after the detail screen has loaded its data.
        Jobs.waitUntil(() -> text(detail, R.id.tv_title).equals(name));
        return detail;
    }

    @Test
    public void transferListingsOfACurrencyPaged() {
        View tab = transferTab();
        RecyclerView rows = list(tab, 1);
        String shown = Jobs.texts(rows);
        assertTrue(shown, shown.contains("天河写字楼") && shown.contains("转让金额(元)") && shown.contains("12"));
        assertTrue(Jobs.texts(tab).contains("转让标的 1"));
        // the flag button: USD, ten listings a page, the newest first; at the end a pull up brings the oldest
        tab.findViewById(R.id.tv_right).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.ll_mg).performClick();
        // Switching currency replaces the list. Ten rows means one full page.
        Jobs.waitUntil(() -> Jobs.texts(rows).contains("Miami Beach Condo") && rows.getAdapter().getItemCount() == 10);
        assertTrue(Jobs.texts(tab).contains("转让标的 11"));
        // Scrolling to the last of the ten rows puts the list at its end, so the pull up loads
        // more.
        rows.scrollToPosition(9);
        Jobs.waitUntil(() -> true);
        // the connection drops during a pull up: the next pull up asks for the same page again
        TestServer.whileBusy(() -> {
            Jobs.pull((View) rows.getParent(), -400);
            OkHttpUtils.getInstance().getOkHttpClient().dispatcher().cancelAll();
        });
        Jobs.waitUntil(() -> true);
        // The failed load added nothing. The next pull must ask for page 2 again, so exactly 11
        // rows are expected: the ten of page 1 plus the single oldest listing.
        assertEquals(10, rows.getAdapter().getItemCount());
        Jobs.pull((View) rows.getParent(), -400);
        Jobs.waitUntil(() -> rows.getAdapter().getItemCount() == 11);
        // Row 10 must be scrolled into view before its text can be read.
        rows.scrollToPosition(10);
        Jobs.waitUntil(() -> Jobs.texts(rows).contains("San Francisco Loft"));
    }

    @Test
    public void buyATransfer() {
        login("13800000001");
        View tab = transferTab();
        list(tab, 1).getChildAt(0).performClick();
        ProjectDetailActivity detail = Jobs.next(InvestmentFragment.fragment.getActivity(), ProjectDetailActivity.class);
        assertEquals("立即购买", text(detail, R.id.tv_ljtz));
        detail.findViewById(R.id.fl_ljtz).performClick();
        TransferInvestmentActivity buy = Jobs.next(detail, TransferInvestmentActivity.class);
        // Waits for both the amount to pay and the account balance, since each arrives in its own
        // answer.
        Jobs.waitUntil(() -> text(buy, R.id.tv_zbzf).equals("101000") && text(buy, R.id.tv_zhye).length() > 0);
        assertEquals("天河写字楼", text(buy, R.id.tv_title));
        assertTrue(text(buy, R.id.tv_daxie_je), text(buy, R.id.tv_daxie_je).endsWith("元整"));
        assertEquals("《收益权转让协议》", text(buy, R.id.tv_cczr));
        buy.findViewById(R.id.tv_cczr).performClick();
        PTAgreementActivity agreement = Jobs.next(buy, PTAgreementActivity.class);
        // The agreement shows the same amount, 101000, as the purchase screen.
        assertEquals("转让金额:101000", text(agreement, R.id.tv_amount));
        // Ticks the agreement box before confirming.
        buy.findViewById(R.id.flyt_cczr).performClick();
        buy.findViewById(R.id.investment_sure).performClick();
        payPassword("123456");
        // A started activity means the purchase answer came back and the screen moved on.
        Jobs.waitUntil(() -> shadowOf(buy).peekNextStartedActivity() != null);
        InvestmentSuccessActivity done = Jobs.next(buy, InvestmentSuccessActivity.class);
        assertEquals("购买成功", text(done, R.id.tv_gm));
        // The bought listing was the only CNY one, so none remain.
        assertEquals(0, listings("CNY").getTransferAreaListBean().getTransferCount());
    }

    @Test
    public void myInvestmentInDetailWithItsAgreement() {
        login("13800000001");
        // The project has more than one holding. "3" and "万" pick the 3万 row, not the 10万 one used
        // in putAHoldingUpForTransfer.
        TransferDetailActivity detail = myInvestment("朝阳公寓一期", "3", "万");
        String shown = Jobs.texts(detail.getWindow().getDecorView());
        assertEquals("已投资", text(detail, R.id.tv_sf));
        assertEquals("我要转让", text(detail, R.id.tv_ljtz));
        // 3万 appears as 30,000元, with a thousands separator, while the agreement below shows the
        // same 30000 without one.
        assertTrue(shown, shown.contains("本金") && shown.contains("30,000元"));
        detail.findViewById(R.id.rl_cczr).performClick();
        PTAgreementActivity agreement = Jobs.next(detail, PTAgreementActivity.class);
        assertEquals("转让金额:30000", text(agreement, R.id.tv_amount));
        assertEquals("项目编号:1", text(agreement, R.id.tv_project_id));
    }

    @Test
    public void putAHoldingUpForTransfer() {
        login("13800000001");
        TransferDetailActivity detail = myInvestment("朝阳公寓一期", "10", "万");
        assertEquals("我要转让", text(detail, R.id.tv_ljtz));
        detail.findViewById(R.id.fl_qrzr).performClick();
        TransferActivity sell = Jobs.next(detail, TransferActivity.class);
        // The held share "10" shows only once the holding has loaded, and the share field is then
        // filled with the whole holding.
        Jobs.waitUntil(() -> text(sell, R.id.all_investment_monney).equals("10"));
        EditText share = (EditText) sell.findViewById(R.id.my_ed_zrje);
        EditText price = (EditText) sell.findViewById(R.id.my_ed_zrjg);
        assertEquals("10", share.getText().toString());
        // more than held, then no price
        share.setText("11");
        price.setText("5.2");
        sell.findViewById(R.id.fl_qrzr).performClick();
        // A share of 11 is above the 10 held, so the screen refuses it with a dialog before asking
        // for a price.
        assertTrue(Jobs.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("输入转让份额不能大于与已投资份额！"));
        share.setText("5");
        price.setText("");
        sell.findViewById(R.id.fl_qrzr).performClick();
        assertTrue(Jobs.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("输入转让价格不能为空！"));
        price.setText("."); // no number: nothing is sent and the loading dialog goes again
        sell.findViewById(R.id.fl_qrzr).performClick();
        payPassword("123456");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        price.setText("5.1");
        // Traced: "5.1" plus "345" becomes "5.13", then "6" is refused and it stays "5.13".
        // Inserting "1" at the front gives "15.13".
        price.getText().append("345"); // pasted: cut to two decimals
        price.getText().append("6");
        price.getText().insert(0, "1"); // before the dot: kept
        assertEquals("15.13", price.getText().toString());
        price.setText("");
        // Keys "2", ".", "0", "3", "5" give "2.03", because the third decimal is refused.
        for (char c : "2.035".toCharArray()) {
            price.getText().append(String.valueOf(c)); // typed one key at a time
        }
        assertEquals("2.03", price.getText().toString());
        sell.findViewById(R.id.fl_qrzr).performClick();
        // The wrong trade password only shows an error. The offer is not made, so the next confirm
        // can retry.
        payPassword("000000");
        Jobs.waitUntil(() -> Jobs.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("交易密码错误"));
        sell.findViewById(R.id.fl_qrzr).performClick();
        payPassword("123456");
        Jobs.waitUntil(() -> Jobs.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("转让成功！"));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_sure).performClick();
        assertTrue(sell.isFinishing());
        // Robolectric does not deliver activity results on its own, so the sell screen's result is
        // handed to the detail screen, which then finishes itself.
        shadowOf(detail).receiveResult(shadowOf(detail).getNextStartedActivityForResult().intent, shadowOf(sell).getResultCode(), null);
        assertTrue(detail.isFinishing());
        // the offer is listed: 5万 for 2.03万
        String listed = Jobs.texts(list(transferTab(), 1));
        // Newline framing matches the share 5 and the price 2.03 as whole cells.
        assertTrue(listed, listed.contains("\n5\n") && listed.contains("\n2.03\n"));
        // Two CNY listings: the one present before plus this new offer.
        assertEquals(2, listings("CNY").getTransferAreaListBean().getTransferCount());
    }

    /** The screen for putting investment 504 (3万 of 朝阳公寓一期) up for transfer, resumed but not yet shown, so not loading yet. */
    private static ActivityController<TransferActivity> sellScreen() {
        // The investmentId extra tells the screen which holding to load.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TransferActivity.class).putExtra("investmentId", "504");
        return Robolectric.buildActivity(TransferActivity.class, intent).create().start().resume();
    }

    @Test
    public void partOfAHoldingSoldThenTheRestPutUp() {
        login("13800000001");
        ActivityController<TransferActivity> selling = sellScreen();
        TransferActivity sell = selling.get();
        type(sell, R.id.my_ed_zrje, "1.89");
        type(sell, R.id.my_ed_zrjg, "2.03");
        sell.findViewById(R.id.fl_qrzr).performClick(); // the holding is not in yet: nothing happens
        // Calling visible() starts the load. Pausing and resuming during it checks that the screen
        // still ends up with the holding.
        TestServer.whileBusy(() -> selling.visible().pause().resume()); // left and back during the load
        Jobs.waitUntil(() -> text(sell, R.id.all_investment_monney).equals("3"));
        // The load fills the share field with the whole holding, replacing the 1.89 typed earlier,
        // so it is typed again.
        type(sell, R.id.my_ed_zrje, "1.89");
        sell.findViewById(R.id.fl_qrzr).performClick();
        TestServer.whileBusy(() -> {
            payPassword("123456");
            selling.pause().resume(); // and during the submit
        });
        Jobs.waitUntil(() -> Jobs.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("转让成功！"));

        login("13800000002"); // buys it, paying the whole 2.03万, and leaves and comes back during the purchase
        Intent offer = new Intent(RuntimeEnvironment.getApplication(), TransferInvestmentActivity.class).putExtra("investmentId", "504").putExtra("projectId", "1");
        // The investmentId and projectId extras name the offer to buy.
        ActivityController<TransferInvestmentActivity> buying = Robolectric.buildActivity(TransferInvestmentActivity.class, offer).create().start().resume();
        TransferInvestmentActivity buy = buying.get();
        buy.findViewById(R.id.investment_sure).performClick(); // nothing is in yet: nothing happens
        buying.visible();
        Jobs.waitUntil(() -> text(buy, R.id.tv_zhye).length() > 0 && text(buy, R.id.tv_title).equals("朝阳公寓一期"));
        // The price of 2.03万 is paid as 20300.
        assertEquals("20300", text(buy, R.id.tv_zbzf));
        buy.findViewById(R.id.flyt_cczr).performClick();
        buy.findViewById(R.id.investment_sure).performClick();
        TestServer.whileBusy(() -> {
            payPassword("654321");
            buying.pause().resume();
        });
        Jobs.waitUntil(() -> shadowOf(buy).peekNextStartedActivity() != null);
        assertEquals("购买成功", text(Jobs.next(buy, InvestmentSuccessActivity.class), R.id.tv_gm));

        login("13800000001"); // the 1.11万 left, put up whole
        TransferActivity rest = sellScreen().visible().get();
        // The label reads "1" here although 1.11 of the 3 is left: 3 − 1.89 = 1.11, the amount
        // typed below.
        Jobs.waitUntil(() -> text(rest, R.id.all_investment_monney).equals("1"));
        type(rest, R.id.my_ed_zrje, "1.11");
        type(rest, R.id.my_ed_zrjg, "1.2");
        rest.findViewById(R.id.fl_qrzr).performClick();
        payPassword("123456");
        Jobs.waitUntil(() -> Jobs.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("转让成功！"));
    }

    @Test
    public void withdrawATransferInProgress() {
        login("13800000002");
        // This user's holding in the project is already up for transfer.
        TransferDetailActivity detail = myInvestment("天河写字楼");
        assertEquals("转让中", text(detail, R.id.tv_sf));
        assertEquals("撤销转让", text(detail, R.id.tv_ljtz));
        detail.findViewById(R.id.fl_qrzr).performClick();
        // Withdrawing asks for confirmation in a dialog first.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_sure).performClick();
        Jobs.waitUntil(detail::isFinishing);
        // That offer was the only CNY listing, so none remain after the withdrawal.
        assertEquals(0, listings("CNY").getTransferAreaListBean().getTransferCount());
    }
}
