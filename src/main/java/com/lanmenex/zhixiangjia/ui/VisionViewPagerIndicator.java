/*
 * Draws a centred row of circles, one per adapter page, with the current page's circle drawn using
 * the select paint. setViewPager takes the page count from the pager's adapter, registers an
 * observer that refreshes the count, and adds this view as a page change listener. onPageSelected
 * stores the index and redraws, and every page callback is also forwarded to the listener set by
 * attachPageChangedListener. That listener must be attached before the pager sends any event.
 * Style attributes read in the constructor configure the four paints, and the observer is
 * unregistered on detach.
 */
package com.lanmenex.zhixiangjia.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.lanmenex.zhixiangjia.R;

public class VisionViewPagerIndicator extends View implements ViewPager.OnPageChangeListener {

    private int mCy;
    private int mCx;
    private int mItemCount;
    private Paint mNormalPaint;
    private Paint mSelectPaint;
    private Paint mSelectBorderPaint;
    private Paint mNormalBorderPaint;
    private ViewPagerAdapterDataSetObserver mViewPagerAdapterDataSetObserver;
    private ViewPager mTargetViewPager;
    /**
     * Starts at 0, so before any page event the first circle is drawn as selected.
     */
    private int mCurrentPageIndex;
    private float mIndicatorItemSpace;
    private float mIndicatorCircleRadius;
    private int mStartX;
    private SimpleViewPageOnPageChangeListener mViewPageOnPageChangeListener;
    private boolean flag_isDrawNormalStatusWithFillStroke;
    private boolean flag_isDrawSelectStatusWithFillStroke;
    private float mBorderWidth;

    /**
     * This constructor only creates the paints: radius, spacing and border width stay 0 and no
     * style attributes are applied.
     */
    public VisionViewPagerIndicator(Context context) {
        super(context);
        init();
    }

    public VisionViewPagerIndicator(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.VisionViewPagerIndicator);
        // Spacing and radius fall back to the x10 and x4 dimensions, while border width falls back
        // to 0.
        mIndicatorItemSpace = typedArray.getDimension(R.styleable.VisionViewPagerIndicator_itemSpace, getResources().getDimension(R.dimen.x10));
        mIndicatorCircleRadius = typedArray.getDimension(R.styleable.VisionViewPagerIndicator_pointRadius, getResources().getDimension(R.dimen.x4));
        mBorderWidth = typedArray.getDimension(R.styleable.VisionViewPagerIndicator_borderWidth, 0);

        int normalColor = typedArray.getColor(R.styleable.VisionViewPagerIndicator_normalColor, Color.TRANSPARENT);
        mNormalPaint.setColor(normalColor);
        int selectColor = typedArray.getColor(R.styleable.VisionViewPagerIndicator_selectColor, Color.WHITE);
        mSelectPaint.setColor(selectColor);

        // Style codes: 1 is fill, 2 is stroke (the default), and 3 is fill plus a separate border
        // paint. Any other value leaves the paint at its default FILL style.
        int normalStyle = typedArray.getInt(R.styleable.VisionViewPagerIndicator_normalStyle, 2);
        if (1 == normalStyle){
            mNormalPaint.setStyle(Paint.Style.FILL);
        }else if (2 == normalStyle){
            mNormalPaint.setStyle(Paint.Style.STROKE);
            mNormalPaint.setStrokeWidth(mBorderWidth);
        }else if (3 == normalStyle){
            flag_isDrawNormalStatusWithFillStroke = true;
            int normalBorderColor = typedArray.getColor(R.styleable.VisionViewPagerIndicator_normalStyleBorderColor, Color.TRANSPARENT);
            mNormalBorderPaint.setStyle(Paint.Style.STROKE);
            mNormalBorderPaint.setStrokeWidth(mBorderWidth);
            mNormalBorderPaint.setColor(normalBorderColor);
        }

        // When the normal circles are stroked, a select style of 1 uses FILL_AND_STROKE with the
        // same width, so the selected dot extends as far out as the stroked ones.
        int selectStyle = typedArray.getInt(R.styleable.VisionViewPagerIndicator_selectStyle, 1);
        if (1 == selectStyle){
            if (2 == normalStyle){
                mSelectPaint.setStyle(Paint.Style.FILL_AND_STROKE);
                mSelectPaint.setStrokeWidth(mBorderWidth);
            }else {
                mSelectPaint.setStyle(Paint.Style.FILL);
            }
        }else if (2 == selectStyle){
            mSelectPaint.setStyle(Paint.Style.STROKE);
            mSelectPaint.setStrokeWidth(mBorderWidth);
        }else if (3 == selectStyle){
            flag_isDrawSelectStatusWithFillStroke = true;
            int selectBorderColor = typedArray.getColor(R.styleable.VisionViewPagerIndicator_selectStyleBorderColor, Color.TRANSPARENT);
            mSelectBorderPaint.setStyle(Paint.Style.STROKE);
            mSelectBorderPaint.setStrokeWidth(mBorderWidth);
            mSelectBorderPaint.setColor(selectBorderColor);
        }

        // The TypedArray is recycled only after every attribute has been read.
        typedArray.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        // For AT_MOST and UNSPECIFIED the view takes fixed x150 by y50 sizes and ignores the
        // parent's limit; for EXACTLY it takes the given size. The spec variables are reused to
        // hold pixel sizes.
        if (widthMode == MeasureSpec.UNSPECIFIED || widthMode == MeasureSpec.AT_MOST) {
            widthMeasureSpec = (int) getResources().getDimension(R.dimen.x150);
        } else {
            widthMeasureSpec = MeasureSpec.getSize(widthMeasureSpec);
        }

        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        if (heightMode == MeasureSpec.AT_MOST || heightMode == MeasureSpec.UNSPECIFIED) {
            heightMeasureSpec = (int) getResources().getDimension(R.dimen.y50);
        } else {
            heightMeasureSpec = MeasureSpec.getSize(heightMeasureSpec);
        }
        setMeasuredDimension(widthMeasureSpec, heightMeasureSpec);
    }

    private void init() {
        mNormalPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mSelectPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mSelectBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mNormalBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        mViewPagerAdapterDataSetObserver = new ViewPagerAdapterDataSetObserver();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Returns early only when a pager is set and has no pages; without a pager the count is 0
        // and the loop draws nothing anyway.
        if (mTargetViewPager != null && mItemCount <= 0) {
            return;
        }

        // Centre point is half of the width and height left after padding.
        mCx = (getWidth() - getPaddingStart() - getPaddingEnd()) / 2;
        mCy = (getHeight() - getPaddingTop() - getPaddingBottom()) / 2;

        // The step between centres is 2·radius plus spacing. For example, radius 4, spacing 10 and
        // 3 items give a step of 18, and a centre x of 75 puts the circles at 57, 75 and 93.
        mStartX = (int) (mCx - ((mIndicatorCircleRadius * 2 + mIndicatorItemSpace) * (mItemCount - 1) / 2));

        for (int i = 0; i < mItemCount; i++) {
            if (i == mCurrentPageIndex) {
                if (flag_isDrawSelectStatusWithFillStroke){
                    // The border is drawn at full radius, then the fill is inset by a quarter of
                    // the border width.
                    canvas.drawCircle(mStartX, mCy, mIndicatorCircleRadius, mSelectBorderPaint);
                    canvas.drawCircle(mStartX, mCy, mIndicatorCircleRadius - mBorderWidth/4, mSelectPaint);
                }else {
                    canvas.drawCircle(mStartX,mCy, mIndicatorCircleRadius, mSelectPaint);
                }
            } else {
                if (flag_isDrawNormalStatusWithFillStroke){
                    // Here the border paint is drawn first at the inset radius, and the normal
                    // paint is drawn over it at full radius.
                    canvas.drawCircle(mStartX, mCy, mIndicatorCircleRadius - mBorderWidth/4, mNormalBorderPaint);
                    canvas.drawCircle(mStartX, mCy, mIndicatorCircleRadius, mNormalPaint);
                }else {
                    canvas.drawCircle(mStartX, mCy, mIndicatorCircleRadius, mNormalPaint);
                }
            }
            // Casting to int truncates each step's fraction, so with fractional dimensions the
            // circles drift slightly left.
            mStartX = (int) (mStartX + (mIndicatorCircleRadius * 2 + mIndicatorItemSpace));
        }
    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Forwards to the attached listener; calling this before attachPageChangedListener would
        // hit a null reference.
        mViewPageOnPageChangeListener.onPageScrolled(position,positionOffset,positionOffsetPixels);
    }

    @Override
    public void onPageSelected(int position) {
        mCurrentPageIndex = position;
        // postInvalidate schedules a redraw that works from any thread.
        postInvalidate();
        mViewPageOnPageChangeListener.onPageSelected(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        mViewPageOnPageChangeListener.onPageScrollStateChanged(state);
    }

    /**
     * Does nothing beyond storing the pager when it has no adapter yet, so the adapter must be set
     * before this call.
     */
    public void setViewPager(ViewPager viewPager) {
        mTargetViewPager = viewPager;
        if (mTargetViewPager != null) {
            PagerAdapter adapter = mTargetViewPager.getAdapter();
            if (adapter != null) {
                adapter.registerDataSetObserver(mViewPagerAdapterDataSetObserver);
                mItemCount = adapter.getCount();
                mTargetViewPager.addOnPageChangeListener(this);
                postInvalidate();
            }
        }
    }

    /**
     * Stores a single listener, and each call replaces the previous one.
     */
    public void attachPageChangedListener(SimpleViewPageOnPageChangeListener viewPageOnPageChangeListener) {
        mViewPageOnPageChangeListener = viewPageOnPageChangeListener;
    }

    /**
     * Runs on the adapter's notifyDataSetChanged and updates the dot count to match the new page
     * count.
     */
    private class ViewPagerAdapterDataSetObserver extends DataSetObserver {
        @Override
        public void onChanged() {
            super.onChanged();
            if (mTargetViewPager != null) {
                PagerAdapter adapter = mTargetViewPager.getAdapter();
                if (adapter != null) {
                    mItemCount = adapter.getCount();
                    postInvalidate();
                }
            }

        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Unregisters from whichever adapter the pager holds at detach time.
        if (mTargetViewPager != null) {
            PagerAdapter adapter = mTargetViewPager.getAdapter();
            if (adapter != null) {
                adapter.unregisterDataSetObserver(mViewPagerAdapterDataSetObserver);
            }
        }
    }
}
