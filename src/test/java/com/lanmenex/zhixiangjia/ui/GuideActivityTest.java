/*
 * Robolectric tests of GuideActivity, checked through its views. Titles and the visibility of the
 * button and indicator follow the ViewPager page, and pages fade as they are dragged. The last
 * page's button records that the guide has been seen and opens MainActivity. The window and
 * subtitle leave room for the system bars.
 */
package com.lanmenex.zhixiangjia.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.lanmenex.zhixiangjia.MainActivity;
import com.lanmenex.zhixiangjia.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GuideActivityTest {

    /**
     * JUnit makes a new instance for each test, so every test gets its own activity, fully set up
     * and starting on page 0, with the view fields looked up from it.
     */
    private final GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
    private final ViewPager pager = guide.findViewById(R.id.guideVpg);
    private final View indicator = guide.findViewById(R.id.guideVpgIndicator);
    private final View toUseBt = guide.findViewById(R.id.toUseBt);

    @Test
    public void titlesButtonAndIndicatorFollowThePage() {
        String[] titles = guide.getResources().getStringArray(R.array.splash_title_array);
        String[] secondTitles = guide.getResources().getStringArray(R.array.splash_second_title_array);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(titles[0], text(R.id.tvTitle));
        assertEquals(View.GONE, toUseBt.getVisibility());

        pager.setCurrentItem(1);
        assertEquals(titles[1], text(R.id.tvTitle));
        assertEquals(secondTitles[1], text(R.id.tvSecondTitle));

        pager.setCurrentItem(2);
        assertEquals(View.VISIBLE, toUseBt.getVisibility());
        // On the last page the indicator turns INVISIBLE, which keeps its layout space, rather
        // than GONE like the button; going back to page 1 restores both.
        assertEquals(View.INVISIBLE, indicator.getVisibility());

        pager.setCurrentItem(1);
        assertEquals(View.GONE, toUseBt.getVisibility());
        assertEquals(View.VISIBLE, indicator.getVisibility());
    }

    @Test
    public void pagesFadeByTheirDistanceFromTheCentre() {
        View first = pager.getChildAt(0);
        assertEquals(1f, first.getAlpha(), 0.01f);
        pager.beginFakeDrag();
        // Dragging left by half the pager width moves the first page half away from the centre:
        // alpha 1 − 0.5 = 0.5, and the incoming page matches. A second half drag takes it fully
        // off, giving 0.
        pager.fakeDragBy(-pager.getWidth() / 2f);
        assertEquals(0.5f, first.getAlpha(), 0.01f);
        assertEquals(0.5f, pager.getChildAt(1).getAlpha(), 0.01f);
        pager.fakeDragBy(-pager.getWidth() / 2f);
        assertEquals(0f, first.getAlpha(), 0.01f);
    }

    @Test
    public void buttonMarksTheGuideSeenAndOpensMain() {
        pager.setCurrentItem(2);
        toUseBt.performClick();

        assertFalse(guide.getSharedPreferences("sp", Context.MODE_PRIVATE).getBoolean("isFirstIn", true));
        assertEquals(MainActivity.class.getName(),
                shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
        assertTrue(guide.isFinishing());

        // A new MainActivity now reads the stored false flag, so it neither redirects nor
        // finishes.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertNull(shadowOf(main).getNextStartedActivity());
        assertFalse(main.isFinishing());
    }

    @Test
    public void statusBarIsTransparentAndSubtitleClearsTheNavigationBar() {
        assertEquals(Color.TRANSPARENT, guide.getWindow().getStatusBarColor());
        Resources resources = guide.getResources();
        // The platform's navigation_bar_height dimen is used, or 0 when it is absent; the
        // subtitle's bottom margin must equal it.
        int id = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        int navigationBarHeight = id > 0 ? resources.getDimensionPixelSize(id) : 0;
        View subtitle = guide.findViewById(R.id.tvSecondTitle);
        assertEquals(navigationBarHeight,
                ((ViewGroup.MarginLayoutParams) subtitle.getLayoutParams()).bottomMargin);
    }

    private String text(int id) {
        return ((TextView) guide.findViewById(id)).getText().toString();
    }
}
