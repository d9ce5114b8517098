/*
 * Wraps one private SharedPreferences file, named after TAG, behind a single shared instance with
 * typed read and write helpers. The public and protected static strings are the keys callers pass
 * as field. Reads return a fixed default when a key is missing, and each write commits its own
 * editor at once.
 */
package com.garvotra.jurenrich.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.garvotra.jurenrich.view.JRApplication;

public class PreferencesUtils {

    public static final String TAG = "PreferencesUtils";

    /**
     * Created lazily by getInstance and then reused for every call.
     */
    private static PreferencesUtils instance;

    /* 默认配置文件中存储的值 */
    public static String SETTING_USER_MOBILE = "user_mobile"; // 用户手机号
    protected static String SETTING_TOKEN = "token"; // token
    /* 获取token的时间 */
    protected static String SETTING_GET_TOKEN_TIME = "get_token_time";

    public static String MONEY_VISIBLENESS = "money_visibleness";
    public static String CURRY_COUNTRY = "curry_country";

    public static String HAVE_PAYPWD = "have_paypassword";
    public static String VERIFIED = "verified";
    public static String LAST_PROJECTID = "LastProjectId";
    public static String LAST_TRANSFERID = "LastTransferId";
    public static String LAST_PROJECTID_LS = "LastProjectId_ls";
    public static String LAST_TRANSFERID_LS = "LastTransferId_ls";
    public static String USER_TYPE = "user_type";
    public static String MY_INVESTMEMT = "my_investment";

    public static String HEAD_ID = "head_id";
    public static String USED_GUIDE_VER_CODE = "used_guide_ver_code";
    public static String VERSION_STR = "version_str";
    public static String VERSION_DOWNLOAD_URL = "version_download_url";
    public static String VERSION_UPDATE_INFO = "version_update_info";
    public static String ISFORCE_UPDATE = "isforce_update";

    /* 配置文件 */
    private SharedPreferences local;

    private PreferencesUtils() {

        // Needs JRApplication.getContext() to return a context by the first getInstance call; TAG
        // doubles as the preferences file name.
        local = JRApplication.getContext().getSharedPreferences(TAG, Context.MODE_PRIVATE);
    }

    public static PreferencesUtils getInstance() {

        // Unsynchronized check, so the first call from concurrent threads can build more than one
        // instance before one is kept.
        if (instance == null) {

            instance = new PreferencesUtils();
        }

        return instance;
    }

    /**
     * 字符串
     *
     * @param field
     * @return
     */
    public String getSharePreStr(String field) {
        // A missing key reads as "" here, 0 for the int and float getters and false for the
        // boolean one, so callers cannot tell an absent key from a stored default.
        return local.getString(field, "");
    }

    /**
     * 整数
     *
     * @param field
     * @return
     */
    public int getSharePreInt(String field) {
        return local.getInt(field, 0);
    }

    /**
     * 浮点数
     *
     * @param field
     * @return
     */
    public float getSharePreFloat(String field) {
        return local.getFloat(field, 0);
    }

    /**
     * 布尔值
     *
     * @param field
     * @return
     */
    public boolean getSharePreBoolean(String field) {
        return local.getBoolean(field, false);
    }

    public boolean getSharePreBoolean(String field, boolean defValue) {
        // Lets callers choose what a missing key reads as, such as true for a flag that should
        // default on.
        return local.getBoolean(field, defValue);
    }

    /**
     * 写入字符串
     *
     * @param field
     * @param value
     */
    public void putSharePre(String field, String value) {
        SharedPreferences.Editor editor = local.edit();
        // commit writes to disk synchronously on the calling thread; its success result is not
        // returned.
        editor.putString(field, value).commit();
    }

    /**
     * 写入整数
     *
     * @param field
     * @param value
     */
    public void putSharePre(String field, int value) {
        SharedPreferences.Editor editor = local.edit();
        editor.putInt(field, value).commit();
    }

    /**
     * 写入浮点数
     *
     * @param field
     * @param value
     */
    public void putSharePre(String field, float value) {
        SharedPreferences.Editor editor = local.edit();
        editor.putFloat(field, value).commit();
    }

    /**
     * 写入布尔值
     *
     * @param field
     * @param value
     */
    public void putSharePre(String field, Boolean value) {
        SharedPreferences.Editor editor = local.edit();
        // value is unboxed for putBoolean, so it must not be null.
        editor.putBoolean(field, value).commit();
    }

    /**
     * 清理配置文件
     */
    public void clearSharePre(Context mContext) {
        try {
            // Removes every key in this file, including the token and user fields; any exception
            // is swallowed, so a failed clear leaves values in place without notice.
            SharedPreferences.Editor editor = local.edit();
            editor.clear().commit();
        } catch (Exception e) {

        }
    }
}
