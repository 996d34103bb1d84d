/*
 * Abstract base for ViewPager.OnPageChangeListener with empty scroll-state and scrolled callbacks,
 * so subclasses only have to implement onPageSelected.
 */
package com.lanmenex.zhixiangjia.ui;

import androidx.viewpager.widget.ViewPager;

public abstract class SimpleViewPageOnPageChangeListener implements ViewPager.OnPageChangeListener {
    public SimpleViewPageOnPageChangeListener() {
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }
}
