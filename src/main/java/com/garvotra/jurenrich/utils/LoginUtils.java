/*
 * Treats the user as logged in when an in-memory token is non-empty, and otherwise sends an
 * Activity or Fragment to LoginActivity for a result with REQUEST_CODE_LOGIN. The token can also
 * be kept in preferences, where both its key and its value are encrypted with EncyUtils. Reading
 * it back works because that encryption gives the same output for the same input. saveLoginInfo
 * stores the token already in memory, so setCacheToken has to come first.
 */
package com.garvotra.jurenrich.utils;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.garvotra.jurenrich.R;
import com.garvotra.jurenrich.view.login.LoginActivity;

public class LoginUtils {

    public final static String TOKEN_INVALID = "TOKEN_INVALID";
    public final static String AUTHENTICATION_NOT_PASSED = "AUTHENTICATION_NOT_PASSED";

    public final static int REQUEST_CODE_LOGIN = 0x1000;

    /**
     * Lives only for the life of the process; this class never fills it from getLocalToken.
     */
    private static String cacheToken;

    // 检测是否登录
    public static boolean isLogin(Activity activity) {
        boolean login = isLogin();

        if (!login) {
            login(null, activity);
            login = false;
        } else {
            login = true;
        }

        return login;
    }

    public static boolean isLogin(Fragment fragment) {
        boolean login = isLogin();
        if (!login) {
            // The fragment path also plays slide animations on the host activity; the activity
            // path does not.
            login(fragment, null);
            login = false;
        } else {
            login = true;
        }
        return login;
    }

    public static boolean isLogin() {
        String jrToken = getCacheToken();
        if (null != jrToken && !jrToken.isEmpty()) {
            return true;
        } else {
            return false;
        }
    }

    // 登录

    private static void login(Fragment fragment, Activity activity) {
        if (null != fragment) {
            Intent intent = new Intent(fragment.getContext(), LoginActivity.class);
            fragment.startActivityForResult(intent, REQUEST_CODE_LOGIN);
            fragment.getActivity().overridePendingTransition(R.anim.anim_in_right, R.anim.anim_out_left);
        } else {
            Intent intent = new Intent(activity, LoginActivity.class);
            activity.startActivityForResult(intent, REQUEST_CODE_LOGIN);
        }
    }

    /**
     * 保存登录信息
     */
    public static void saveLoginInfo(String name) {
        PreferencesUtils.getInstance().putSharePre(PreferencesUtils.SETTING_USER_MOBILE, name);
        // Stores whatever is cached now; with a null cache, EncyUtils.encrypt returns null and
        // null is stored.
        setLocalToken(getCacheToken());
    }

    /**
     * 清除登录信息
     */
    public static void clearLoginInfo() {
        setLocalToken(null);
        setCacheToken(null);
    }

    /**
     * 获取本地存储的token
     */
    public static String getLocalToken() {
        // The preference key is encrypted too and gives the same string on each call, so get and
        // set use the same entry.
        String encryptedKey = EncyUtils.encrypt(PreferencesUtils.SETTING_TOKEN);
        String encryptedToken = PreferencesUtils.getInstance().getSharePreStr(encryptedKey);
        return EncyUtils.decrypt(encryptedToken);
    }

    /**
     * 设置token
     */
    public static void setLocalToken(String token) {

        String encryptedKey = EncyUtils.encrypt(PreferencesUtils.SETTING_TOKEN);
        String encryptedToken = EncyUtils.encrypt(token);

        PreferencesUtils.getInstance().putSharePre(encryptedKey, encryptedToken);
    }

    /**
     * 内存缓存token
     */
    public static void setCacheToken(String token) {
        cacheToken = token;
    }

    public static String getCacheToken() {
        return cacheToken;
    }
}
