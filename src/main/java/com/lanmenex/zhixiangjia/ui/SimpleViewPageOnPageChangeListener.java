package com.lanmenex.zhixiangjia.ui;

import androidx.viewpager.widget.ViewPager;

/**
 * Gives empty defaults for two callbacks, so subclasses must implement only onPageSelected.
 */
public abstract class SimpleViewPageOnPageChangeListener implements ViewPager.OnPageChangeListener {
    public SimpleViewPageOnPageChangeListener() {
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }
}
