/*
 * Drives the login, registration and forgotten-password screens under Robolectric. Each test
 * builds MainActivity and reaches LoginActivity by tapping the fourth tab, which only opens the
 * login screen while no one is logged in. Server replies arrive asynchronously, so each check on a
 * message dialog or a finishing screen first waits with Jobs.waitUntil. SMS codes are read back
 * from TestServer, and the message helper reads a dialog's text and then taps its confirm button.
 * LoginActivity stays open underneath the register and forget screens, so each test ends by
 * logging in on it with the credentials it just created or changed.
 */
package com.garvotra.jurenrich.jobs;

import static com.garvotra.jurenrich.Jobs.logIn;
import static com.garvotra.jurenrich.Jobs.text;
import static com.garvotra.jurenrich.Jobs.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.garvotra.jurenrich.Jobs;
import com.garvotra.jurenrich.R;
import com.garvotra.jurenrich.TestServer;
import com.garvotra.jurenrich.utils.LoginUtils;
import com.garvotra.jurenrich.view.JRApplication;
import com.garvotra.jurenrich.view.MainActivity;
import com.garvotra.jurenrich.view.login.ForgetActivity;
import com.garvotra.jurenrich.view.login.LoginActivity;
import com.garvotra.jurenrich.view.login.ProtocolActivity;
import com.garvotra.jurenrich.view.login.RegisterActivity;
import com.garvotra.jurenrich.view.my.MyFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** Issue 8, jobs 1-3: log in, register, reset a forgotten password, from the main screen's "my" tab. */
@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {

    @Before
    public void setUp() {
        // Runs before every test; each test then starts logged out, because openLogin expects the
        // fourth tab to start LoginActivity.
        Jobs.fresh();
    }

    /**
     * performClick returns true only when a click listener ran, so tapping a view with no listener
     * fails the test instead of doing nothing.
     */
    static void click(Activity a, int id) {
        assertTrue(a.findViewById(id).performClick());
    }

    /**
     * Walks the shown-dialog list from newest to oldest and returns the newest dialog that is
     * still showing and has a message text view, or null if there is none; dialogs shown earlier
     * stay in the list, which is why isShowing is checked.
     */
    static Dialog shownMessage() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing() && shown.get(i).findViewById(R.id.tv_dialog_msg) != null) {
                return shown.get(i);
            }
        }
        return null;
    }

    /** Waits for a message dialog, taps its button and returns its message. */
    static String message() {
        // The dialog appears only after a server reply, so it is awaited first; its text is read
        // before the confirm tap.
        Jobs.waitUntil(() -> shownMessage() != null);
        Dialog dialog = shownMessage();
        String msg = ((TextView) dialog.findViewById(R.id.tv_dialog_msg)).getText().toString();
        assertTrue(dialog.findViewById(R.id.tv_dialog_sure).performClick());
        return msg;
    }

    /** Taps the "my" tab and returns its fragment once shown. */
    static MyFragment myTab(MainActivity main) {
        main.findViewById(R.id.rb_four).performClick();
        // The fragment is added under this tag, so its presence shows the tab switch has
        // completed.
        Jobs.waitUntil(() -> main.getSupportFragmentManager().findFragmentByTag("tag_my_fragment") != null);
        return (MyFragment) main.getSupportFragmentManager().findFragmentByTag("tag_my_fragment");
    }

    static LoginActivity openLogin(MainActivity main) {
        main.findViewById(R.id.rb_four).performClick();
        // While logged out, the tab tap starts LoginActivity instead of switching tabs, and
        // Jobs.next returns that started screen.
        return Jobs.next(main, LoginActivity.class);
    }

    @Test
    public void logInFromTheMyTabAndStayLoggedIn() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        LoginActivity login = openLogin(main);
        // Backing out finishes with RESULT_CANCELED, and the main screen falls back to its first
        // tab rather than leaving the "my" tab selected.
        click(login, R.id.tv_back);
        assertTrue(login.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(login).getResultCode());
        assertTrue(main.<android.widget.RadioButton>findViewById(R.id.rb_one).isChecked());

        login = openLogin(main);
        // An empty field is caught locally: the error text is set on the field itself and no
        // message dialog appears.
        type(login, R.id.et_phone, "");
        click(login, R.id.flyt_login);
        assertEquals(login.getString(R.string.input_phone), login.<TextView>findViewById(R.id.et_phone).getError().toString());
        type(login, R.id.et_phone, "13800000001");
        type(login, R.id.et_pwd, "");
        click(login, R.id.flyt_login);
        assertEquals(login.getString(R.string.input_pwd), login.<TextView>findViewById(R.id.et_pwd).getError().toString());
        // A wrong password and an unknown user each come back as a server message, and the login
        // screen stays open so the user can retry.
        logIn(login, "13800000001", "wrong123");
        assertEquals("用户名或密码错误", message());
        assertFalse(login.isFinishing());
        logIn(login, "demo", "any12345");   // no built-in account gets past the server
        assertEquals("用户不存在", message());
        assertFalse(login.isFinishing());

        // The correct password finishes the screen with RESULT_OK and leaves a saved login.
        logIn(login, "13800000001", Jobs.PASSWORD);
        Jobs.waitUntil(login::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        assertTrue(LoginUtils.isLogin());
        // Robolectric does not route results by itself, so login's RESULT_OK is delivered to main
        // by hand; only then does the "my" tab show its fragment.
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        assertTrue(myTab(main).isVisible());

        // A new start of the app restores the saved login from the preferences.
        String token = LoginUtils.getCacheToken();
        // The cached token is cleared first, so the equality check can only pass if the
        // application's onCreate reloads it from storage.
        LoginUtils.setCacheToken(null);
        ((JRApplication) RuntimeEnvironment.getApplication()).onCreate();
        assertEquals(token, LoginUtils.getCacheToken());
    }

    @Test
    public void registerWithAnSmsCodeAndReadTheAgreement() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        LoginActivity login = openLogin(main);
        // This first register screen is opened only to check that its login link finishes it, with
        // the login screen still underneath.
        click(login, R.id.tv_register);
        RegisterActivity leave = Jobs.next(login, RegisterActivity.class);
        click(leave, R.id.tv_login);
        assertTrue(leave.isFinishing());
        click(login, R.id.tv_register);
        RegisterActivity register = Jobs.next(login, RegisterActivity.class);

        click(register, R.id.tv_protocol);
        ProtocolActivity protocol = Jobs.next(register, ProtocolActivity.class);
        // The agreement page loads a bundled asset into its WebView.
        assertEquals("file:///android_asset/fwxy.htm", shadowOf(protocol.<android.webkit.WebView>findViewById(R.id.webview)).getLastLoadedUrl());
        click(protocol, R.id.tv_left);
        assertTrue(protocol.isFinishing());

        String phone = "13900000009";
        type(register, R.id.et_phone, phone);
        click(register, R.id.tv_get_yanzhengma);
        // Waits for both the server to have issued a code for this phone and the code button's
        // text to become digits only, which means its countdown has started.
        Jobs.waitUntil(() -> TestServer.lastSmsCode(phone) != null && text(register, R.id.tv_get_yanzhengma).matches("\\d+"));
        type(register, R.id.et_yanzhengma, TestServer.lastSmsCode(phone));
        type(register, R.id.et_pwd, "abc123");
        type(register, R.id.et_confirm, "abc123");
        click(register, R.id.flyt_register);
        // A successful registration shows its message and finishes, returning to the login screen
        // that is still open.
        assertEquals(register.getString(R.string.register_success), message());
        assertTrue(register.isFinishing());

        logIn(login, phone, "abc123");
        Jobs.waitUntil(login::isFinishing);
        assertTrue(LoginUtils.isLogin());
    }

    @Test
    public void resetAForgottenPasswordWithAnSmsCode() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        LoginActivity login = openLogin(main);
        // "demo" is typed on the login screen and carried into the forget screen; the code 123456
        // is typed without ever being requested, and the server rejects the unregistered phone
        // before anything else.
        type(login, R.id.et_phone, "demo");
        click(login, R.id.tv_forget_pwd);
        ForgetActivity demo = Jobs.next(login, ForgetActivity.class);
        type(demo, R.id.et_yanzhengma, "123456");
        type(demo, R.id.et_pwd, "new12345");
        type(demo, R.id.et_confirm, "new12345");
        click(demo, R.id.flyt_ok);
        assertEquals("该手机号未注册", message());
        assertFalse(demo.isFinishing());

        String phone = "13800000003";
        type(login, R.id.et_phone, phone);
        click(login, R.id.tv_forget_pwd);
        ForgetActivity leave = Jobs.next(login, ForgetActivity.class);
        click(leave, R.id.tv_login);
        assertTrue(leave.isFinishing());
        click(login, R.id.tv_forget_pwd);
        ForgetActivity forget = Jobs.next(login, ForgetActivity.class);
        assertEquals(phone, text(forget, R.id.et_phone));

        click(forget, R.id.tv_get_yanzhengma);
        Jobs.waitUntil(() -> TestServer.lastSmsCode(phone) != null && text(forget, R.id.tv_get_yanzhengma).matches("\\d+"));
        type(forget, R.id.et_yanzhengma, TestServer.lastSmsCode(phone));
        type(forget, R.id.et_pwd, "new12345");
        type(forget, R.id.et_confirm, "new12345");
        click(forget, R.id.flyt_ok);
        assertEquals(forget.getString(R.string.chg_pwd_success), message());
        assertTrue(forget.isFinishing());

        // After the reset the old password is rejected and only the new one logs in.
        logIn(login, phone, Jobs.PASSWORD);
        assertEquals("用户名或密码错误", message());
        logIn(login, phone, "new12345");
        Jobs.waitUntil(login::isFinishing);
        assertTrue(LoginUtils.isLogin());
    }
}
