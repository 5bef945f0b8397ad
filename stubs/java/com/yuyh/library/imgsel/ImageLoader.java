// Stand-in for the ImageSelector library (com.yuyh.library.imgsel): shows one picture file in an ImageView.
package com.yuyh.library.imgsel;

import android.content.Context;
import android.widget.ImageView;

public interface ImageLoader {
    void displayImage(Context context, String path, ImageView imageView);
}
