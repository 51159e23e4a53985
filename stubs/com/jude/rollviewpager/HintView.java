// Part of the RollViewPager stand-in: the page indicator shown over a RollPagerView.
package com.jude.rollviewpager;

public interface HintView {
    void initView(int length);

    void setCurrent(int current);
}
