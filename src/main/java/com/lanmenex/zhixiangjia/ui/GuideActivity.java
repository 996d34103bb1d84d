/*
 * Shows a swipeable guide of three image pages with a custom dot indicator, titles and a button
 * that appears only on the last page. The pager sends page changes to the indicator, which redraws
 * its dots and forwards each event to the anonymous listener here. That listener swaps the two
 * title texts and switches the button and indicator visibility. Clicking the button stores
 * isFirstIn as false in the "sp" preferences, starts MainActivity and finishes this screen. Both
 * title arrays are indexed by page position, so each needs at least as many entries as the image
 * array.
 */
package com.lanmenex.zhixiangjia.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.lanmenex.zhixiangjia.MainActivity;
import com.lanmenex.zhixiangjia.R;

public class GuideActivity extends BaseActivity {

    /**
     * Its length sets the adapter's page count and decides which position counts as the last page.
     */
    private int[] GuideImgResArr = new int[]{R.mipmap.img_splash_1,R.mipmap.img_splash_2,R.mipmap.img_splash_3};
    private boolean flag_isGuideStepComplicated;
    private String[] mTitleStrArr;
    private String[] mSecondTitleStrArr;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        changeStatusBarColor(R.color.alpha);
        setContentView(R.layout.activity_guide);
        initView();
    }

    private void initView() {
        mTitleStrArr = getResources().getStringArray(R.array.splash_title_array);
        mSecondTitleStrArr = getResources().getStringArray(R.array.splash_second_title_array);

        AppCompatTextView tvSecondTitle = findViewById(R.id.tvSecondTitle);
        AppCompatTextView tvTitle = findViewById(R.id.tvTitle);
        AppCompatButton toUseBt = findViewById(R.id.toUseBt);
        ViewPager pager = findViewById(R.id.guideVpg);
        VisionViewPagerIndicator guideVpgIndicator = findViewById(R.id.guideVpgIndicator);

        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) tvSecondTitle.getLayoutParams();
        // Raises the second title above the bottom by the navigation bar height, or by 0 when that
        // dimension is not found.
        layoutParams.bottomMargin = getNavigationBarHeight();

        pager.setAdapter(new GuidePageAdapter());

        // Page events reach the indicator, which forwards them without a null check, so the
        // listener attached below must be in place before the pager fires any event.
        pager.addOnPageChangeListener(guideVpgIndicator);
        guideVpgIndicator.setViewPager(pager);

        // The initial texts are set by hand because selecting the starting page 0 does not call
        // onPageSelected.
        tvTitle.setText(mTitleStrArr[0]);
        tvSecondTitle.setText(mSecondTitleStrArr[0]);

        // Passing true draws pages in reverse order while the transformer fades them.
        pager.setPageTransformer(true,new AlphaTransformer());

        guideVpgIndicator.attachPageChangedListener(new SimpleViewPageOnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                tvTitle.setText(mTitleStrArr[position]);
                tvSecondTitle.setText(mSecondTitleStrArr[position]);
                // With three images, only position 2 shows the button and hides the indicator.
                if (position == GuideImgResArr.length - 1){
                    toUseBt.setVisibility(View.VISIBLE);
                    // INVISIBLE keeps the indicator's layout space, while GONE on the button frees
                    // its space.
                    guideVpgIndicator.setVisibility(View.INVISIBLE);
                }else {
                    guideVpgIndicator.setVisibility(View.VISIBLE);
                    toUseBt.setVisibility(View.GONE);
                }
            }
        });
        toUseBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The private "sp" file and its isFirstIn key are written here and read elsewhere.
                SharedPreferences sp = getSharedPreferences("sp", Context.MODE_PRIVATE);
                SharedPreferences.Editor edit = sp.edit();
                edit.putBoolean("isFirstIn",false);
                edit.apply();
                startActivity(new Intent(GuideActivity.this,MainActivity.class));
                // Finishing removes the guide from the back stack, so Back from MainActivity does
                // not return here.
                finish();
            }
        });

    }

    // 获取底部虚拟导航栏高度
    private int getNavigationBarHeight() {
        Resources resources = getResources();
        // Looks up the platform's navigation_bar_height dimen by name; getIdentifier returns 0
        // when it does not exist, which gives a height of 0.
        int resourceId = resources.getIdentifier("navigation_bar_height",
                "dimen", "android");
        if (resourceId > 0) {
            return resources.getDimensionPixelSize(resourceId);
        }
        return 0;
    }

    /**
     * Sets alpha linearly by distance from the centre: position -0.25 gives 0.75, position 0.5
     * gives 0.5, and anything beyond -1 or 1 is fully transparent.
     */
    private static class AlphaTransformer implements ViewPager.PageTransformer{

        @Override
        public void transformPage(@NonNull View page, float position) {
            if (position < -1 || position > 1) {
                page.setAlpha(0);
            }else if (position <= 0) {
                page.setAlpha(1 + position);
            } else {
                page.setAlpha(1 - position);
            }
        }
    }

    /**
     * Builds each page on demand and uses the page view itself as the key object returned by
     * instantiateItem.
     */
    private class GuidePageAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return GuideImgResArr.length;
        }

        @NonNull
        @Override
        public View instantiateItem(@NonNull ViewGroup container, int position) {
            // A fresh wrapper and image view are built on every call, so no page view is reused.
            LinearLayoutCompat linearLayoutCompat = new LinearLayoutCompat(GuideActivity.this);
            AppCompatImageView iv = new AppCompatImageView(GuideActivity.this);
            LinearLayoutCompat.LayoutParams layoutParams = new LinearLayoutCompat.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT
                    ,(int)getResources().getDimension(R.dimen.y500));
            layoutParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
            layoutParams.setMargins(0, (int) getResources().getDimension(R.dimen.y215),0,0);
            iv.setImageResource(GuideImgResArr[position]);
            iv.setLayoutParams(layoutParams);
            linearLayoutCompat.addView(iv);
            container.addView(linearLayoutCompat);
            return linearLayoutCompat;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // Removes exactly the wrapper view that instantiateItem returned for this page.
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // Identity comparison works because the key object and the page view are the same
            // instance.
            return view == object;
        }

    }
}
