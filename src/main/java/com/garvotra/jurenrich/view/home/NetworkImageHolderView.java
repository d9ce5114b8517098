/*
 * Builds one banner page as a Fresco SimpleDraweeView that center-crops its image and shows the
 * URI string given for each position.
 */
package com.garvotra.jurenrich.view.home;

import android.content.Context;
import android.view.View;

import com.bigkoo.convenientbanner.holder.Holder;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * 轮播图的一页:用 Fresco 显示网络图片
 */
public class NetworkImageHolderView implements Holder<String> {

    private SimpleDraweeView imageView;

    @Override
    public View createView(Context context) {
        imageView = new SimpleDraweeView(context);
        imageView.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
        return imageView;
    }

    @Override
    public void UpdateUI(Context context, int position, String data) {
        // Relies on createView having run first on this holder, since imageView is only set there.
        imageView.setImageURI(data);
    }
}
