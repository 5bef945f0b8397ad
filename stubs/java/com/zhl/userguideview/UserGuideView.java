// Stand-in for the userguideview library (com.zhl.userguideview): once setHighLightView(view) is called, a dark
// translucent overlay with a clear hole around that view; a tap on the overlay hides it (GONE).
package com.zhl.userguideview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.Region;
import android.util.AttributeSet;
import android.view.View;

public class UserGuideView extends View {
    private View highLightView;

    public UserGuideView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setVisibility(GONE);
            }
        });
        setClickable(false);
    }

    public void setHighLightView(View highLightView) {
        this.highLightView = highLightView;
        setClickable(true);
        setVisibility(VISIBLE);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (highLightView == null) {
            return;
        }
        int[] own = new int[2];
        int[] target = new int[2];
        getLocationInWindow(own);
        highLightView.getLocationInWindow(target);
        int left = target[0] - own[0];
        int top = target[1] - own[1];
        Rect hole = new Rect(left, top, left + highLightView.getWidth(), top + highLightView.getHeight());
        canvas.save();
        canvas.clipRect(hole, Region.Op.DIFFERENCE);
        canvas.drawColor(0xAA000000);
        canvas.restore();
    }
}
