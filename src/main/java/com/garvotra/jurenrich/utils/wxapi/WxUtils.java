package com.garvotra.jurenrich.utils.wxapi;

import android.content.Context;
import android.graphics.Bitmap;

import com.garvotra.jurenrich.R;
import com.garvotra.jurenrich.utils.ToastUtil;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.io.ByteArrayOutputStream;

/**
 * WeChat sharing helpers. scene 0 shares to a friend (session), 1 to moments (timeline).
 */
public class WxUtils {

    private static final int THUMB_SIZE = 150;
    /**
     * WeChat refuses thumbnails over 32 KB.
     */
    private static final int MAX_THUMB_BYTES = 32 * 1024;

    /**
     * Whether WeChat is installed, as the SDK reports it; when it is not, the user is told so.
     */
    public static boolean isWebchatAvaliable(Context context) {
        boolean installed = WechatShareManager.getInstance(context).getmWXApi().isWXAppInstalled();
        if (!installed) {
            ToastUtil.showMessage(context.getString(R.string.wx_not_installed));
        }
        return installed;
    }

    /**
     * Shares the bitmap as an image to a friend (scene 0) or to moments (scene 1).
     */
    public static void shareToWx(IWXAPI api, Bitmap bitmap, int scene) {
        sendImage(api, bitmap, scene, "img");
    }

    /**
     * Shares the bitmap (a capture of a page) as an image; scene as for shareToWx.
     */
    public static void shareToWxWeb(IWXAPI api, Bitmap bitmap, int scene) {
        sendImage(api, bitmap, scene, "webimg");
    }

    private static void sendImage(IWXAPI api, Bitmap bitmap, int scene, String type) {
        if (api == null || bitmap == null) {
            return;
        }
        WXMediaMessage msg = new WXMediaMessage(new WXImageObject(bitmap));
        int thumbHeight = Math.max(1, THUMB_SIZE * bitmap.getHeight() / Math.max(1, bitmap.getWidth()));
        Bitmap thumb = Bitmap.createScaledBitmap(bitmap, THUMB_SIZE, thumbHeight, true);
        msg.thumbData = toJpegBytes(thumb);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = type + System.currentTimeMillis();
        req.message = msg;
        req.scene = scene == 1 ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        api.sendReq(req);
    }

    private static byte[] toJpegBytes(Bitmap bitmap) {
        int quality = 90;
        byte[] bytes;
        do {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
            bytes = out.toByteArray();
            quality -= 10;
        } while (bytes.length > MAX_THUMB_BYTES && quality > 10);
        return bytes;
    }
}
