/*
 * Checks server rules that the UI tests depend on, calling the app's presenters and models
 * directly with no screen. One anonymous view collects every answer in arrival order, and next()
 * waits for exactly one more. Each request must therefore be followed by exactly one next() call,
 * or later calls read the wrong answer. The server starts once per class, and each test starts
 * from a reset server with no cached token.
 */
package com.garvotra.jurenrich.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;


import com.garvotra.jurenrich.Jobs;
import com.garvotra.jurenrich.TestServer;
import com.garvotra.jurenrich.bean.BaseResponse;
import com.garvotra.jurenrich.bean.investment.InvestmentMoneyResponse;
import com.garvotra.jurenrich.bean.login.LoginResponse;
import com.garvotra.jurenrich.bean.transfer.TransferAreaListResponse;
import com.garvotra.jurenrich.mode.investment.InvestmentModel;
import com.garvotra.jurenrich.mode.login.LoginModel;
import com.garvotra.jurenrich.mode.transfer.TransferModel;
import com.garvotra.jurenrich.presenter.investment.InvestmentPresenter;
import com.garvotra.jurenrich.presenter.login.LoginPresenter;
import com.garvotra.jurenrich.presenter.transfer.TransferPresenter;
import com.garvotra.jurenrich.utils.LoginUtils;
import com.garvotra.jurenrich.view.IBaseView;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The stand-in server's rules that the jobs rest on, through the app's own presenters and models.
 * Seed user 13800000001 / abc12345, trade password 123456.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ServerRulesTest {
    private static final String PHONE = "13800000001";

    /** A view that keeps what the presenters hand it. */
    private final List<BaseResponse> answers = new ArrayList<>();
    /**
     * Every presenter in a test shares this view, so the answers of different presenters land in
     * one ordered list.
     */
    private final IBaseView view = new IBaseView() {
        @Override
        public void requestData() {
        }

        @Override
        public void getData(BaseResponse response) {
            answers.add(response);
        }
    };

    @BeforeClass
    public static void startServer() {
        TestServer.start();
    }

    @Before
    public void resetServer() {
        // The cached token is cleared too, so each test starts logged out. The TOKEN_INVALID check
        // depends on this.
        TestServer.reset();
        LoginUtils.setCacheToken(null);
    }

    /** Waits until the presenter has handed the view its next answer (OkHttp calls end on their own threads). */
    private BaseResponse next() {
        // The index is fixed before waiting. For example, with 2 answers stored it waits for a
        // third and returns answers.get(2).
        int wanted = answers.size() + 1;
        Jobs.waitUntil(() -> answers.size() >= wanted);
        return answers.get(wanted - 1);
    }

    /**
     * Takes alternating keys and values, so kv must have an even length. An odd one throws at kv[i
     * + 1].
     */
    private static Map<String, String> params(String... kv) {
        Map<String, String> map = new HashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            map.put(kv[i], kv[i + 1]);
        }
        return map;
    }

    private void login() throws InterruptedException {
        LoginPresenter presenter = new LoginPresenter(view);
        presenter.setMode(new LoginModel());
        presenter.doLogin(PHONE, Jobs.PASSWORD);
        // Asserts success here so a failed login stops the test before later checks.
        assertTrue(next().isSuccess());
    }

    @Test
    public void wrongPasswordIsRefusedAndTokenIsKeptOnlyOnSuccess() throws Exception {
        LoginPresenter presenter = new LoginPresenter(view);
        presenter.setMode(new LoginModel());

        presenter.doLogin(PHONE, "wrong-password");
        BaseResponse refused = next();
        assertFalse(refused.isSuccess());
        assertNotNull(refused.getErrorMessage());
        // A refused login stores no token.
        assertNull(LoginUtils.getCacheToken());

        presenter.doLogin(PHONE, Jobs.PASSWORD);
        LoginResponse accepted = (LoginResponse) next();
        assertTrue(accepted.isSuccess());
        // The seed user has a trade password set, and the login answer reports it.
        assertTrue(accepted.getLoginBean().isPayPsw());
        assertFalse(LoginUtils.getCacheToken().isEmpty());
    }

    @Test
    public void investingAboveWhatIsLeftOrAboveTheBalanceIsRefused() throws Exception {
        InvestmentPresenter presenter = new InvestmentPresenter(view);
        presenter.setModel(new InvestmentModel());

        // Without a token the server asks to log in again.
        presenter.doRequestInvestment(params("projectId", "9", "investmentAmount", "10000", "payPassword", "123456"), 1L);
        // Without a token the request is refused before any amount or password check.
        assertEquals("TOKEN_INVALID", next().getErrorCode());

        login();
        // Project 9 (USD) has 30000 left; project 1 (CNY) has 1200000 left, the user 500000 CNY.
        presenter.doRequestInvestment(params("projectId", "9", "investmentAmount", "40000", "payPassword", "123456"), 1L);
        // 40000 is more than the 30000 left in project 9.
        assertEquals("AMOUNT_EXCEEDS_AVAILABLE", next().getErrorCode());
        presenter.doRequestInvestment(params("projectId", "1", "investmentAmount", "600000", "payPassword", "123456"), 1L);
        // 600000 fits the 1200000 left but is more than the user's 500000 balance.
        assertEquals("BALANCE_NOT_ENOUGH", next().getErrorCode());
        presenter.doRequestInvestment(params("projectId", "9", "investmentAmount", "10000", "payPassword", "000000"), 1L);
        assertEquals("PAY_PASSWORD_ERROR", next().getErrorCode());

        presenter.doRequestInvestment(params("projectId", "9", "investmentAmount", "10000", "payPassword", "123456"), 1L);
        assertTrue(next().isSuccess());
        presenter.doRequestInvesmentMoney("9", null, 1L);
        InvestmentMoneyResponse money = (InvestmentMoneyResponse) next();
        // After investing 10000 of the 30000 left, 20000 can still be invested.
        assertEquals(20000, money.getInvestmentMoneyBean().getInvestableMoney().intValue());
    }

    @Test
    public void aCancelledTransferFreesTheHolding() throws Exception {
        login();
        TransferPresenter presenter = new TransferPresenter(view);
        presenter.setMode(new TransferModel());
        Map<String, String> offer = params("investmentId", "501", "transferAmount", "100000", "transferPrice", "101000",
                "payPassword", "123456");

        presenter.doRequestSetTransfer(offer, 1L);
        assertTrue(next().isSuccess());
        presenter.doRequestSetTransfer(offer, 1L);
        // A holding already on offer cannot be offered again.
        assertEquals("NOT_TRANSFERABLE", next().getErrorCode());
        presenter.doRequestTransferAreaList(params("startPage", "1", "pageSize", "10", "currencyUnit", "CNY"), 1L);
        // Two CNY listings: one present from the start plus this offer.
        assertEquals(2, ((TransferAreaListResponse) next()).getTransferAreaListBean().getTransferCount());

        presenter.doRequestTransferCancel(params("investmentId", "501"), 1L);
        assertTrue(next().isSuccess());
        presenter.doRequestTransferAreaList(params("startPage", "1", "pageSize", "10", "currencyUnit", "CNY"), 1L);
        assertEquals(1, ((TransferAreaListResponse) next()).getTransferAreaListBean().getTransferCount());
        presenter.doRequestSetTransfer(offer, 1L);
        // Cancelling frees the holding, so the same offer is accepted again.
        assertTrue(next().isSuccess());
    }
}
