// Stand-in for the RollViewPager library (com.jude.rollviewpager): the page indicator of a RollPagerView.
package com.jude.rollviewpager;

public interface HintView {
    void initView(int length);

    void setCurrent(int current);
}
