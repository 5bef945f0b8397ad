/*
 * Banner image loader that loads each path with Glide and can use one drawable resource as both
 * the placeholder and the error image.
 */
package com.calvolix.fresh.widget;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.youth.banner.loader.ImageLoader;

public class GlideImageLoader extends ImageLoader {

    int defaultImage = 0;
    public GlideImageLoader() {
    }
    public GlideImageLoader(int defaultImage) {
       this.defaultImage =defaultImage;
    }


    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        // Zero means no resource was given, so Glide loads without a placeholder or error image.
        if (defaultImage == 0) {
            Glide.with(context).load(path).into(imageView);
        } else {
            Glide.with(context).load(path).placeholder(defaultImage).error(defaultImage).into(imageView);
        }
    }
}
