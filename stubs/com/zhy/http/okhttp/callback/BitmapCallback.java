// Stands in for okhttputils' BitmapCallback: only its type is used (NetRequest.downImage's parameter).
package com.zhy.http.okhttp.callback;

import android.graphics.Bitmap;

public abstract class BitmapCallback extends Callback<Bitmap> {
}
