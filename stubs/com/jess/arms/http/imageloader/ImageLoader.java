/*
 * Stand-in for MVPArms' ImageLoader (com.jess.arms, not served by any registry): loads an image
 * with Glide (the strategy MVPArms uses by default).
 */
package com.jess.arms.http.imageloader;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.jess.arms.http.imageloader.glide.ImageConfigImpl;

import android.graphics.drawable.Drawable;

public final class ImageLoader {

    public <T extends ImageConfig> void loadImage(Context context, T config) {
        RequestBuilder<Drawable> request = Glide.with(context).load(config.getUrl());
        if (config instanceof ImageConfigImpl && ((ImageConfigImpl) config).isCircle()) {
            request = request.apply(RequestOptions.circleCropTransform());
        }
        request.into(config.getImageView());
    }
}
