// Stand-in for StickHeaderLayout (com.sys.blackcat.stickheaderlayout): the same header, sticky and content
// layout as the ScrollableLayout stand-in, which it extends; dragging down brings the header back once the
// listener says the content is at its top. The listener's other callbacks are never called (the app
// leaves them empty).
package com.sys.blackcat.stickheaderlayout;

import android.content.Context;
import android.util.AttributeSet;

import com.cpoopc.scrollablelayoutlib.ScrollableLayout;

public class StickHeaderLayout extends ScrollableLayout {
    private IpmlScrollChangListener mListener;

    public StickHeaderLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScroll(IpmlScrollChangListener listener) {
        mListener = listener;
    }

    @Override
    protected boolean isContentAtTop() {
        return mListener != null && mListener.isReadyForPull();
    }
}
