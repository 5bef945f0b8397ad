// Stand-in for Fresco's SimpleDraweeView (com.facebook.fresco 1.3.0): Fresco's pipeline can't start here (its
// ImagePipelineFactory needs com.android.internal.util.Predicate, gone from the Android 35 framework, and its
// imagepipeline is native). An ImageView whose setImageURI loads the image through Glide 3.7.0.
package com.facebook.drawee.view;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

public class SimpleDraweeView extends ImageView {

    public SimpleDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setImageURI(Uri uri) {
        Glide.with(getContext()).load(uri).into(this);
    }
}
