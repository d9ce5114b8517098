/*
 * Holds small stateless helpers the screens share: text and money formatting, dp conversion,
 * request-log strings, view snapshots as Base64 images, and an update check. The update check
 * reads the server version saved in preferences and the installed versionName, then compares them
 * segment by segment through compareVersion and parseLong.
 */
package com.garvotra.jurenrich.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;

import com.garvotra.jurenrich.view.JRApplication;

import java.io.ByteArrayOutputStream;
import java.math.BigDecimal;
import java.util.Map;

/**
 * 通用工具类
 */
public class Utils {

    /**
     * 显示用文字: null 或空串显示为 "-"
     */
    public static String getFormatString(String s) {
        return TextUtils.isEmpty(s) ? "-" : s;
    }

    public static int dp2Px(Context context, float dp) {
        // Adding 0.5 before the cast rounds positive results to the nearest pixel: 3dp at density
        // 1.5 gives 4.5 + 0.5 = 5.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * 金额换算为万: [0] 万数(最多两位小数), [1] "万"; null 时两项均为 null
     */
    public static String[] getFormatMoneyWithInvestment(BigDecimal value) {
        return NumberUtils.getFormatTenThousandFloat(value, 2);
    }

    /**
     * 年化收益率(比例)换算为百分数, 最多两位小数, 不带 "%": 0.0525 为 "5.25"; null 为 "-"
     */
    public static String getFormatYearIncomeRateWithInvestment(BigDecimal rate) {
        return NumberUtils.getPercentage(rate, 2);
    }

    /**
     * 请求参数转为日志文字, 如 "?a=1&b=2"; null 或空 map 为 ""
     */
    public static String changeMapToString(Map<String, String> map) {
        if (map == null || map.isEmpty()) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : map.entrySet()) {
            // The first entry gets "?" because the builder is still empty, and later ones get "&".
            // Entries follow the map's iteration order, and a null value prints as "null".
            sb.append(sb.length() == 0 ? "?" : "&").append(entry.getKey()).append("=").append(entry.getValue());
        }
        return sb.toString();
    }

    /**
     * 截取控件当前画面
     */
    public static Bitmap getBitmapFromView(View view) {
        // Sizes are raised to at least 1 because Bitmap.createBitmap rejects zero, which a view
        // that has not been laid out reports.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()),
                Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * 图片以 PNG 压缩后转 Base64 (DEFAULT, 带换行)
     */
    public static String bitmapToBase64(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value 100 has no effect.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return Base64.encodeToString(out.toByteArray(), Base64.DEFAULT);
    }

    /**
     * 服务器版本(启动时存入 VERSION_STR)比已安装版本新时返回 true
     */
    public static boolean checkUpdateVersion() {
        String serverVersion = PreferencesUtils.getInstance().getSharePreStr(PreferencesUtils.VERSION_STR);
        if (TextUtils.isEmpty(serverVersion)) {
            return false;
        }
        String localVersion;
        try {
            Context context = JRApplication.getContext();
            localVersion = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // If the app's own package cannot be looked up, no update is reported.
            return false;
        }
        return compareVersion(serverVersion, localVersion) > 0;
    }

    /**
     * 按 "." 分段逐段比较数字版本号, 如 "1.10.0" 大于 "1.9"
     */
    private static int compareVersion(String v1, String v2) {
        String[] a = v1.trim().split("\\.");
        // A null local version has no segments, so any server version with a nonzero segment
        // counts as newer.
        String[] b = v2 == null ? new String[0] : v2.trim().split("\\.");
        // Runs to the longer length and reads missing segments as 0, so "1.2" equals "1.2.0".
        // "1.10.0" against "1.9" is equal at 1, then 10 > 9 returns 1.
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            long x = i < a.length ? parseLong(a[i]) : 0;
            long y = i < b.length ? parseLong(b[i]) : 0;
            if (x != y) {
                return x > y ? 1 : -1;
            }
        }
        return 0;
    }

    private static long parseLong(String s) {
        // Non-digits are dropped first: "2-beta3" reads as 23, and a segment with no digits reads
        // as 0.
        String digits = s.replaceAll("[^0-9]", "");
        return digits.isEmpty() ? 0 : Long.parseLong(digits);
    }

    public static String getAppName(Context context) {
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }

    /**
     * 投资人数显示, 如 "12人"
     */
    public static String getFormatTzrNum(int num) {
        return num + "人";
    }

    /**
     * 手机号校验: 1 开头的 11 位数字
     */
    public static boolean isPhone(String phone) {
        return phone != null && phone.matches("^1\\d{10}$");
    }
}
