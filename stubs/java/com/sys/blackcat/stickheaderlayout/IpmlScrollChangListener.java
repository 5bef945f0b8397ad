// Stand-in for StickHeaderLayout (com.sys.blackcat.stickheaderlayout): told about the header's scrolling, and
// asked whether the content is at its top so that pulling down may bring the header back.
package com.sys.blackcat.stickheaderlayout;

public interface IpmlScrollChangListener {
    boolean isReadyForPull();

    void onStartScroll();

    void onStopScroll();

    /** disY: this step's scroll in pixels (up is positive); totalDisY: how far the header is scrolled away. */
    void onScrollChange(int disY, int totalDisY);
}
