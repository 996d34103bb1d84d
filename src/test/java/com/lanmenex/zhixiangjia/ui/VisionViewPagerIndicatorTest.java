/*
 * Robolectric tests of VisionViewPagerIndicator on a plain ViewPager backed by the local Pages
 * adapter. The draw helper lays the indicator out and replays onDraw into a Canvas that records
 * each circle instead of painting, so tests compare text rows. Pages lets a test change the page
 * count and notify observers, and Events logs the page callbacks the indicator forwards. Together
 * they check styling from attributes, measuring, dot count following the adapter while attached,
 * and listener forwarding.
 */
package com.lanmenex.zhixiangjia.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Looper;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.lanmenex.zhixiangjia.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class VisionViewPagerIndicatorTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final ViewPager pager = new ViewPager(activity);
    /**
     * Two pages by default; count is mutable so a test can grow or shrink the adapter and then
     * notify.
     */
    private final Pages pages = new Pages(2);

    @Test
    public void attributesSetSizesColoursAndStyles() {
        VisionViewPagerIndicator indicator = new VisionViewPagerIndicator(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.borderWidth, "4px").addAttribute(R.attr.itemSpace, "10px")
                .addAttribute(R.attr.pointRadius, "8px")
                .addAttribute(R.attr.normalColor, "#ff0000ff").addAttribute(R.attr.normalStyle, "3")
                .addAttribute(R.attr.normalStyleBorderColor, "#ff00ff00")
                .addAttribute(R.attr.selectColor, "#ffff0000").addAttribute(R.attr.selectStyle, "3")
                .addAttribute(R.attr.selectStyleBorderColor, "#ffffff00").build());
        pager.setAdapter(pages);
        indicator.setViewPager(pager);
        // Selected first: its border at full radius, then its fill inset by a quarter of the
        // border width; normal: the inset border, then the full fill over it. Dots 2 × 8 + 10 apart.
        assertEquals(List.of("0 8.0 ffffff00 STROKE 4.0", "0 7.0 ffff0000 FILL 0.0",
                        "26 7.0 ff00ff00 STROKE 4.0", "26 8.0 ff0000ff FILL 0.0"),
                draw(indicator));

        // With a 2 px radius the dots sit 2 × 2 + 10 = 14 px apart. With no selectColor set, the
        // selected dot at position 0 is white. The expected rows fix which Paint style each style
        // value gives, separately for normal and selected dots.
        assertEquals(List.of("0 2.0 ffffffff FILL_AND_STROKE 4.0", "14 2.0 ff0000ff STROKE 4.0"),
                draw(styled("2", "1")));
        assertEquals(List.of("0 2.0 ffffffff STROKE 4.0", "14 2.0 ff0000ff FILL 0.0"),
                draw(styled("1", "2")));
    }

    @Test
    public void wrapContentMeasuresToDesignSizeAndExactSpecsStay() {
        VisionViewPagerIndicator indicator = new VisionViewPagerIndicator(activity);
        // With wrap content, AT_MOST 500 and UNSPECIFIED give the design size from the x150 and
        // y50 dimensions, not the 500 px limit; EXACTLY specs are kept as given.
        indicator.measure(MeasureSpec.makeMeasureSpec(500, MeasureSpec.AT_MOST),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        assertEquals((int) activity.getResources().getDimension(R.dimen.x150), indicator.getMeasuredWidth());
        assertEquals((int) activity.getResources().getDimension(R.dimen.y50), indicator.getMeasuredHeight());
        indicator.measure(MeasureSpec.makeMeasureSpec(300, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(40, MeasureSpec.EXACTLY));
        assertEquals(300, indicator.getMeasuredWidth());
        assertEquals(40, indicator.getMeasuredHeight());
    }

    @Test
    public void oneDotPerPageFollowingTheAdapterUntilDetached() {
        VisionViewPagerIndicator indicator = styled("1", "1");
        indicator.attachPageChangedListener(new Events());
        activity.setContentView(indicator);
        // With page 1 selected, the first dot draws in the normal blue and the second in the
        // default white. After three pages are notified, three dots draw.
        pager.setCurrentItem(1);
        assertEquals(List.of("ff0000ff", "ffffffff"), colours(indicator));

        pages.count = 3;
        pages.notifyDataSetChanged();
        assertEquals(3, colours(indicator).size());

        // Replacing the content view takes the indicator out of the window; after that, dropping
        // to one page is not picked up and three dots remain.
        activity.setContentView(new View(activity));
        pages.count = 1;
        pages.notifyDataSetChanged();
        assertEquals(3, colours(indicator).size());
    }

    @Test
    public void pagerWithoutAdapterRegistersNothing() {
        VisionViewPagerIndicator indicator = new VisionViewPagerIndicator(activity);
        Events events = new Events();
        indicator.attachPageChangedListener(events);
        // setViewPager runs before the pager has an adapter, so setting one later, notifying and
        // changing page leave zero dots and no forwarded callbacks.
        indicator.setViewPager(pager);
        pager.setAdapter(pages);
        pages.notifyDataSetChanged();
        pager.setCurrentItem(1);
        assertEquals(0, colours(indicator).size());
        assertEquals(List.of(), events.seen);
    }

    @Test
    public void pageEventsReachTheAttachedListener() {
        VisionViewPagerIndicator indicator = new VisionViewPagerIndicator(activity);
        Events events = new Events();
        indicator.attachPageChangedListener(events);
        pager.setAdapter(pages);
        indicator.setViewPager(pager);
        activity.setContentView(pager);
        // Idling the main looper lets the attached pager finish layout before the smooth scroll.
        shadowOf(Looper.getMainLooper()).idle();
        pager.setCurrentItem(1, true);
        // State 2 is ViewPager.SCROLL_STATE_SETTLING. The exact list fixes both the order and that
        // each event reaches the listener once.
        assertEquals(List.of("scrolled 0", "state 2", "selected 1"), events.seen);
    }

    /** On the test's two pages: normal dots blue and selected white, 2 px radius, 10 px apart, 4 px strokes. */
    private VisionViewPagerIndicator styled(String normalStyle, String selectStyle) {
        VisionViewPagerIndicator indicator = new VisionViewPagerIndicator(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.borderWidth, "4px").addAttribute(R.attr.itemSpace, "10px")
                .addAttribute(R.attr.pointRadius, "2px").addAttribute(R.attr.normalColor, "#ff0000ff")
                .addAttribute(R.attr.normalStyle, normalStyle).addAttribute(R.attr.selectStyle, selectStyle)
                .build());
        pager.setAdapter(pages);
        indicator.setViewPager(pager);
        return indicator;
    }

    /** Each circle drawn as "x from the first circle, radius, colour, style, strokeWidth". */
    private static List<String> draw(VisionViewPagerIndicator indicator) {
        // The layout gives onDraw a size. Offsets are measured from the first circle, so the rows
        // do not depend on where the indicator places the row of dots.
        indicator.layout(0, 0, 120, 20);
        List<String> circles = new ArrayList<>();
        float[] firstX = new float[1];
        // onDraw is called directly, with a Canvas subclass whose drawCircle only records.
        indicator.onDraw(new Canvas() {
            @Override
            public void drawCircle(float cx, float cy, float radius, @NonNull Paint paint) {
                if (circles.isEmpty()) {
                    firstX[0] = cx;
                }
                circles.add((int) (cx - firstX[0]) + " " + radius + " " + Integer.toHexString(paint.getColor()) + " "
                        + paint.getStyle() + " " + paint.getStrokeWidth());
            }
        });
        return circles;
    }

    private static List<String> colours(VisionViewPagerIndicator indicator) {
        List<String> colours = new ArrayList<>();
        for (String circle : draw(indicator)) {
            // The third field of each row is the hex colour.
            colours.add(circle.split(" ")[2]);
        }
        return colours;
    }

    private static class Pages extends PagerAdapter {
        int count;

        Pages(int count) {
            this.count = count;
        }

        @Override
        public int getCount() {
            return count;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            View page = new View(container.getContext());
            container.addView(page);
            return page;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }
    }

    /**
     * Overrides all three callbacks, so the log shows every event the indicator forwards, in
     * order.
     */
    private static class Events extends SimpleViewPageOnPageChangeListener {
        final List<String> seen = new ArrayList<>();

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            seen.add("scrolled " + position);
        }

        @Override
        public void onPageSelected(int position) {
            seen.add("selected " + position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            seen.add("state " + state);
        }
    }
}
