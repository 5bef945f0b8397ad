// Stand-in for StickHeaderLayout (com.sys.blackcat.stickheaderlayout): asked whether the content is at its top so
// that pulling down may bring the header back. The scroll callbacks are the app's to implement; the stand-in
// layout never calls them.
package com.sys.blackcat.stickheaderlayout;

public interface IpmlScrollChangListener {
    boolean isReadyForPull();

    void onStartScroll();

    void onStopScroll();

    void onScrollChange(int disY, int totalDisY);
}
