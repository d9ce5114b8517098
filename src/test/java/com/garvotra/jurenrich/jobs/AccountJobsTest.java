/*
 * Drives the app's "my" tab and the account screens opened from it through Robolectric, against
 * the test server. Each test logs an account in through the login screen that the tab opens, then
 * clicks, types and reads views. It hands each finished screen's result back with returnResult, so
 * the calling screen sees the change. myTab and myInformation build on each other and store the
 * main activity and its controller in fields; later steps use the controller to pause, resume or
 * deliver intents after the login state changes. Server answers are awaited with Jobs.waitUntil,
 * while runPosted runs only the tasks already queued, which fixes when a late answer lands
 * relative to a tab switch.
 */
package com.garvotra.jurenrich.jobs;

import static com.garvotra.jurenrich.Jobs.logIn;
import static com.garvotra.jurenrich.Jobs.returnResult;
import static com.garvotra.jurenrich.Jobs.text;
import static com.garvotra.jurenrich.Jobs.type;
import static com.garvotra.jurenrich.jobs.LoginJobsTest.click;
import static com.garvotra.jurenrich.jobs.LoginJobsTest.message;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.garvotra.jurenrich.Jobs;
import com.garvotra.jurenrich.R;
import com.garvotra.jurenrich.TestServer;
import com.garvotra.jurenrich.utils.LoginUtils;
import com.garvotra.jurenrich.view.MainActivity;
import com.garvotra.jurenrich.view.login.LoginActivity;
import com.garvotra.jurenrich.view.my.ChangeMyBaseInfoActivity;
import com.garvotra.jurenrich.view.my.ChangePayPwdActivity;
import com.garvotra.jurenrich.view.my.ChangePhone2Activity;
import com.garvotra.jurenrich.view.my.ChangePhoneActivity;
import com.garvotra.jurenrich.view.my.ChangePwdActivity;
import com.garvotra.jurenrich.view.my.ChangeUserInfoActivity;
import com.garvotra.jurenrich.view.my.MyFragment;
import com.garvotra.jurenrich.view.my.MyInformationActivity;
import com.garvotra.jurenrich.view.my.SelectHeadActivity;
import com.garvotra.jurenrich.view.my.SettingNickNameActivity;
import com.garvotra.jurenrich.view.my.VerifiedActivity;
import com.zhy.http.okhttp.OkHttpUtils;

import okhttp3.Dispatcher;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicBoolean;

/** Issue 8, jobs 4-11: the "my" tab, my information and the account screens opened from it. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    /**
     * Set by myTab; tests pause and resume MainActivity through it, or hand it a new intent, so
     * the main screen reacts to a logout.
     */
    private ActivityController<MainActivity> mainCtl;
    private MainActivity main;

    @Before
    public void setUp() {
        // Runs before any activity exists, because myTab and the tests build MainActivity
        // themselves.
        Jobs.fresh();
    }

    /** Starts the main screen, logs in on the login screen that the "my" tab opens, and shows the tab. */
    private MyFragment myTab(String phone) {
        mainCtl = Robolectric.buildActivity(MainActivity.class).setup();
        main = mainCtl.get();
        // While nobody is logged in, tapping the "my" tab opens LoginActivity, which Jobs.next
        // then picks up.
        main.findViewById(R.id.rb_four).performClick();
        LoginActivity login = Jobs.next(main, LoginActivity.class);
        logIn(login, phone, Jobs.PASSWORD);
        // The login screen must have finished before returnResult hands its result to the main
        // screen.
        Jobs.waitUntil(login::isFinishing);
        returnResult(main, login);
        // A message dialog may follow the login; when one is shown its cancel button is pressed so
        // the tab is reachable either way, and when none is shown this is null.
        Dialog verifyLater = LoginJobsTest.shownMessage();
        if (verifyLater != null) {
            assertTrue(verifyLater.findViewById(R.id.tv_dialog_cancel).performClick());
        }
        return LoginJobsTest.myTab(main);
    }

    /** The "my" tab's person button: my information, once the user info has loaded. */
    private MyInformationActivity myInformation(String phone) {
        myTab(phone).getView().findViewById(R.id.tv_person).performClick();
        MyInformationActivity info = Jobs.next(main, MyInformationActivity.class);
        // The profile has loaded once the phone number shows in masked form with "****".
        Jobs.waitUntil(() -> text(info, R.id.tv_phone_num).contains("****"));
        return info;
    }

    private static String balance(MyFragment my, int page) {
        // Each currency page is a child fragment tagged "tag_fragment" plus its index, so page 1
        // is "tag_fragment1".
        Fragment item = my.getChildFragmentManager().findFragmentByTag("tag_fragment" + page);
        return ((TextView) item.getView().findViewById(R.id.tv_balance)).getText().toString();
    }

    /** Runs the main looper's tasks posted so far, but no answer that comes in meanwhile. */
    private static void runPosted(View view) {
        // The marker task goes to the end of the queue, and tasks run one at a time until it has
        // run. That drains exactly the tasks posted before it; anything posted later, such as an
        // HTTP callback, stays queued.
        AtomicBoolean marker = new AtomicBoolean();
        view.post(() -> marker.set(true));
        while (!marker.get()) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
    }

    @Test
    public void myTabShowsTotalsPerCurrencyAndHidesThem() {
        MyFragment my = myTab("13800000001");
        View tab = my.getView();
        // Commas are stripped because the balance is shown with thousands separators, so "500,000"
        // is compared as "500000".
        Jobs.waitUntil(() -> balance(my, 0).replace(",", "").startsWith("500000"));
        String total = Jobs.texts(tab.findViewById(R.id.vp_money));
        assertTrue(total, total.contains("(元)"));

        tab.findViewById(R.id.llyt_australia).performClick();
        Jobs.waitUntil(() -> balance(my, 1).replace(",", "").startsWith("80000"));
        // Tapping the second currency moves the pager to page 1, and its label becomes selected
        // and is laid out with a height.
        assertEquals(1, ((ViewPager) tab.findViewById(R.id.vp_money)).getCurrentItem());
        TextView label = tab.findViewById(R.id.llyt_australia).findViewById(R.id.tv_text);
        assertTrue(label.isSelected() && label.getText().toString().equals("澳洲") && label.getHeight() > 0);

        tab.findViewById(R.id.tv_visibleness).performClick();
        // Hiding the amounts replaces the page's balance with "***".
        assertEquals("***", balance(my, 1));
        // With (?s) the dot also crosses line breaks, so the pattern matches any text holding
        // three digits anywhere; the assert allows at most two digits in the whole pager.
        assertFalse(Jobs.texts(tab.findViewById(R.id.vp_money)).matches("(?s).*\\d.*\\d.*\\d.*"));
    }

    @Test
    public void anAnswerStaysWithItsCurrencyAndAShownTabFollowsASwipe() throws InterruptedException {
        MyFragment my = myTab("13800000001");
        View tab = my.getView();
        // The second currency's page must have loaded first, so that a stale answer would visibly
        // overwrite a correct value.
        tab.findViewById(R.id.llyt_australia).performClick();
        Jobs.waitUntil(() -> balance(my, 1).replace(",", "").startsWith("80000"));
        tab.findViewById(R.id.llyt_china).performClick();
        runPosted(tab); // the CNY request goes out
        Dispatcher calls = OkHttpUtils.getInstance().getOkHttpClient().dispatcher();
        // Sleeping instead of running the looper lets the CNY call complete on OkHttp's threads
        // while its callback stays queued on the main looper.
        while (calls.runningCallsCount() > 0) {
            Thread.sleep(20); // its answer waits on the main looper
        }
        tab.findViewById(R.id.llyt_australia).performClick();
        // The tap happens before the queued CNY callback runs; runPosted then runs that callback
        // after the switch.
        runPosted(tab); // the CNY answer comes in after the switch to AUD
        // Page 1 still holds the AUD figure, so the CNY answer did not land on the page that is
        // now shown.
        assertTrue(balance(my, 1), balance(my, 1).replace(",", "").startsWith("80000"));
        Jobs.waitUntil(() -> balance(my, 1).replace(",", "").startsWith("80000"));

        ((ViewPager) tab.findViewById(R.id.vp_money)).setCurrentItem(2); // a swipe, not a tab tap
        // Hiding and showing the tab again checks which child page is restored: the one the pager
        // moved to, page 2, and not page 1 that the last tap chose.
        main.findViewById(R.id.rb_one).performClick();
        Jobs.waitUntil(my::isHidden);
        main.findViewById(R.id.rb_four).performClick();
        Jobs.waitUntil(() -> !my.isHidden());
        assertFalse(my.getChildFragmentManager().findFragmentByTag("tag_fragment2").isHidden());
        assertTrue(my.getChildFragmentManager().findFragmentByTag("tag_fragment1").isHidden());
    }

    @Test
    public void myInformationShowsTheProfileAndEditsTheEmail() {
        MyInformationActivity info = myInformation("13800000001");
        assertEquals("张明", text(info, R.id.tv_real_name));
        View name = info.findViewById(R.id.tv_real_name), row = (View) name.getParent(); // verified: no arrow, the name keeps right
        // getRight is measured in the parent's coordinates, so equality means the name ends
        // exactly at the row's inner right edge.
        assertEquals(row.getWidth() - row.getPaddingRight(), name.getRight());
        // The ID number keeps its first four and last four characters and masks the rest; the
        // phone keeps its first three and last four.
        assertEquals("1101****1234", text(info, R.id.tv_id_num));
        assertEquals("138****0001", text(info, R.id.tv_phone_num));
        assertEquals("zhangming@example.com", text(info, R.id.tv_email));
        // This account already has a pay password, so the row offers to change it; the pay
        // password test shows the other wording for an account without one.
        assertEquals("修改支付密码", text(info, R.id.tv_zfmm_decs));

        click(info, R.id.rl_change_email);
        ChangeUserInfoActivity edit = Jobs.next(info, ChangeUserInfoActivity.class);
        type(edit, R.id.et_mark, "ming@new.example");
        click(edit, R.id.fl_sure);
        assertEquals("保存成功", message());
        // The email row refreshes only after the edit screen's result has reached the information
        // screen.
        returnResult(info, edit);
        Jobs.waitUntil(() -> text(info, R.id.tv_email).equals("ming@new.example"));
    }

    @Test
    public void realNameVerificationWithAnSmsCode() {
        MyInformationActivity info = myInformation("13800000003");
        // This account starts without real-name verification.
        assertEquals("未实名认证", text(info, R.id.tv_real_name));
        click(info, R.id.rl_realname);
        VerifiedActivity verify = Jobs.next(info, VerifiedActivity.class);
        type(verify, R.id.et_real_name, "王五");
        type(verify, R.id.et_card_num, "11010119900101123X");
        // A number that does not start with 1 is refused with a format message, and the code
        // button stays enabled because no countdown started.
        type(verify, R.id.et_phone_num, "23800000003");
        click(verify, R.id.tv_yz_code);
        assertEquals("手机号格式不正确", message());
        assertTrue(verify.findViewById(R.id.tv_yz_code).isEnabled());
        type(verify, R.id.et_phone_num, "13800000003");
        click(verify, R.id.tv_yz_code);
        // lastSmsCode is null until the server has sent a code to that number; digits alone on the
        // button show that the countdown is running.
        Jobs.waitUntil(() -> TestServer.lastSmsCode("13800000003") != null && text(verify, R.id.tv_yz_code).matches("\\d+"));
        type(verify, R.id.et_yz_code, TestServer.lastSmsCode("13800000003"));
        click(verify, R.id.fl_rz);
        assertEquals("实名认证成功", message());
        returnResult(info, verify);
        // After verification the information screen closes itself, so a new one is opened from the
        // main screen's person button to see the refreshed profile.
        assertTrue(info.isFinishing());

        main.findViewById(R.id.tv_person).performClick();
        MyInformationActivity again = Jobs.next(main, MyInformationActivity.class);
        Jobs.waitUntil(() -> text(again, R.id.tv_real_name).equals("王五"));
        // The masked ID keeps its last four characters as they are, including the final X.
        assertEquals("1101****123X", text(again, R.id.tv_id_num));
    }

    @Test
    public void changeTheLoginPasswordThenLogInAgain() {
        MyInformationActivity info = myInformation("13800000001");
        click(info, R.id.rl_change_password);
        ChangePwdActivity change = Jobs.next(info, ChangePwdActivity.class);
        type(change, R.id.et_mark_1, Jobs.PASSWORD);
        type(change, R.id.et_mark_2, "new12345");
        type(change, R.id.et_mark_3, "new12345");
        click(change, R.id.fl_sure);
        assertEquals(change.getString(R.string.chg_pwd_success), message());
        // Changing the login password logs the user out locally at once.
        assertFalse(LoginUtils.isLogin());
        returnResult(info, change);
        assertTrue(info.isFinishing());

        // Pausing and resuming the main screen makes it open the login screen for the logged-out
        // user.
        mainCtl.pause().resume();
        LoginActivity login = Jobs.next(main, LoginActivity.class);
        logIn(login, "13800000001", Jobs.PASSWORD);
        // The old password is now refused; only the new one logs in.
        assertEquals("用户名或密码错误", message());
        logIn(login, "13800000001", "new12345");
        Jobs.waitUntil(login::isFinishing);
        assertTrue(LoginUtils.isLogin());
    }

    @Test
    public void setAPayPasswordThenChangeIt() {
        MyInformationActivity info = myInformation("13800000003");
        assertEquals("设置支付密码", text(info, R.id.tv_zfmm_decs));
        click(info, R.id.rl_change_pay_password);
        ChangePayPwdActivity set = Jobs.next(info, ChangePayPwdActivity.class);
        assertEquals("设置支付密码", text(set, R.id.tv_title));
        // Without a pay password the screen is titled for setting one, and the old-password row is
        // gone, so only the new password and its confirmation are typed.
        assertEquals(View.GONE, set.findViewById(R.id.rl_old_paypwd).getVisibility());
        type(set, R.id.et_mark_2, "112233");
        type(set, R.id.et_mark_3, "112233");
        click(set, R.id.fl_sure);
        assertEquals("设置密码成功", message());
        // Setting the password closes the screen by itself, so no returnResult is needed before
        // the row is tapped again.
        assertTrue(set.isFinishing());

        click(info, R.id.rl_change_pay_password);
        ChangePayPwdActivity change = Jobs.next(info, ChangePayPwdActivity.class);
        // A second visit finds a pay password and opens in change mode.
        assertEquals(change.getString(R.string.change_pay_pwd), text(change, R.id.tv_title));
        type(change, R.id.et_mark_1, "000000");
        type(change, R.id.et_mark_2, "445566");
        type(change, R.id.et_mark_3, "445566");
        click(change, R.id.fl_sure);
        assertEquals("交易密码错误", message());
        // After the refusal the screen stays open with its fields kept, so only the old password
        // is typed again.
        type(change, R.id.et_mark_1, "112233");
        click(change, R.id.fl_sure);
        assertEquals(change.getString(R.string.chg_pwd_success), message());
        assertTrue(change.isFinishing());
    }

    @Test
    public void chooseAnAvatarAndSetANickname() {
        MyInformationActivity info = myInformation("13800000001");
        click(info, R.id.ll_my_baseinfo);
        ChangeMyBaseInfoActivity base = Jobs.next(info, ChangeMyBaseInfoActivity.class);
        click(base, R.id.rl_change_head);
        SelectHeadActivity heads = Jobs.next(base, SelectHeadActivity.class);
        click(heads, R.id.ll_headicon_4);
        // Tapping the avatar's row checks its radio button.
        assertTrue(((RadioButton) heads.findViewById(R.id.rb_headicon_4)).isChecked());
        click(heads, R.id.fl_sure);
        returnResult(base, heads);

        // The nickname must have loaded before the nickname screen opens, because that screen is
        // prefilled with the current name.
        Jobs.waitUntil(() -> text(base, R.id.tv_nick_name).equals("张明"));
        click(base, R.id.rl_nick_name);
        SettingNickNameActivity nick = Jobs.next(base, SettingNickNameActivity.class);
        assertEquals("张明", text(nick, R.id.et_nick_name));
        type(nick, R.id.et_nick_name, "小明同学");
        click(nick, R.id.fl_sure);
        Jobs.waitUntil(nick::isFinishing);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        returnResult(base, nick);
        // The back button closes the base-info screen, and its result then refreshes the avatar on
        // the information screen.
        click(base, R.id.tv_left);
        returnResult(info, base);
        ImageView head = info.findViewById(R.id.iv_head);
        // The shadow reports which drawable resource the image was made from, here the fourth
        // avatar.
        assertEquals(R.drawable.headicon4, shadowOf(head.getDrawable()).getCreatedFromResId());
        click(info, R.id.ll_my_baseinfo);
        ChangeMyBaseInfoActivity again = Jobs.next(info, ChangeMyBaseInfoActivity.class);
        // A fresh base-info screen loads the new nickname, so it was saved and not only shown.
        Jobs.waitUntil(() -> text(again, R.id.tv_nick_name).equals("小明同学"));
    }

    @Test
    public void changeTheBoundPhoneWithACodeToTheNewNumber() {
        MyInformationActivity info = myInformation("13800000001");
        click(info, R.id.ll_my_baseinfo);
        ChangeMyBaseInfoActivity base = Jobs.next(info, ChangeMyBaseInfoActivity.class);
        Jobs.waitUntil(() -> text(base, R.id.tv_phone_num).equals("138****0001"));
        click(base, R.id.rl_change_phone_num);
        ChangePhoneActivity step1 = Jobs.next(base, ChangePhoneActivity.class);
        assertEquals("138****0001", text(step1, R.id.tv_phone));
        click(step1, R.id.tv_chg_phone);
        ChangePhone2Activity step2 = Jobs.next(step1, ChangePhone2Activity.class);
        String phone = "13900000055";
        type(step2, R.id.et_phone, phone);
        click(step2, R.id.tv_get_yanzhengma);
        // The code goes to the new number; the wait ends once the server holds it and the button
        // is counting down.
        Jobs.waitUntil(() -> TestServer.lastSmsCode(phone) != null && text(step2, R.id.tv_get_yanzhengma).matches("\\d+"));
        type(step2, R.id.et_pwd, Jobs.PASSWORD);
        type(step2, R.id.et_yanzhengma, TestServer.lastSmsCode(phone));
        click(step2, R.id.flyt_ok);
        assertEquals("修改成功，请重新登录！", message());
        // A phone change logs the user out and asks the main screen, with FLAG_ACTIVITY_CLEAR_TOP,
        // to come to the front.
        assertFalse(LoginUtils.isLogin());
        Intent next = shadowOf(step2).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);

        // Delivering that intent to the paused main screen opens the login screen, prefilled with
        // the new number.
        mainCtl.pause().newIntent(next).resume();
        LoginActivity login = Jobs.next(main, LoginActivity.class);
        assertEquals(phone, text(login, R.id.et_phone));
        logIn(login, "13800000001", Jobs.PASSWORD);
        // After the change the old number no longer belongs to any user.
        assertEquals("用户不存在", message());
        logIn(login, phone, Jobs.PASSWORD);
        Jobs.waitUntil(login::isFinishing);
        assertTrue(LoginUtils.isLogin());
    }

    @Test
    public void logOut() {
        MyInformationActivity info = myInformation("13800000001");
        String token = LoginUtils.getCacheToken();
        click(info, R.id.rl_logout);
        assertEquals("是否确定安全退出？", message());
        Jobs.waitUntil(info::isFinishing);
        // After logout, resuming the main screen selects the first tab.
        assertFalse(LoginUtils.isLogin());
        mainCtl.pause().resume();
        assertTrue(((RadioButton) main.findViewById(R.id.rb_one)).isChecked());

        // Puts the token from before the logout back in the cache; the test expects a newly built
        // information screen to report the login as expired, so the logout ended the token itself
        // and not only its local copy.
        LoginUtils.setCacheToken(token);
        Robolectric.buildActivity(MyInformationActivity.class).setup();
        assertEquals("登录已失效，请重新登录", message());
    }
}
