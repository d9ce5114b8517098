package com.garvotra.jurenrich.utils.wxapi;

import android.content.Context;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Holds the app's one connection to the WeChat SDK.
 */
public class WechatShareManager {

    /**
     * The app's WeChat open-platform id. The tree does not carry the registered id, so this is a
     * placeholder; WeChat accepts shares only from the id registered for the app's signature.
     */
    public static final String APP_ID = "wx0000000000000000";

    private static WechatShareManager instance;
    private final IWXAPI mWXApi;

    private WechatShareManager(Context context) {
        mWXApi = WXAPIFactory.createWXAPI(context, APP_ID, true);
        mWXApi.registerApp(APP_ID);
    }

    public static synchronized WechatShareManager getInstance(Context context) {
        if (instance == null) {
            instance = new WechatShareManager(context.getApplicationContext());
        }
        return instance;
    }

    public IWXAPI getmWXApi() {
        return mWXApi;
    }
}
