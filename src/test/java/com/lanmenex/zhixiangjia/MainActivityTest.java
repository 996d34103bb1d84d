/*
 * Robolectric test of MainActivity's first-run routing. With no isFirstIn value, a fresh start
 * must start GuideActivity and finish. Once the flag has been written as false, a new MainActivity
 * must start nothing and stay open.
 */
package com.lanmenex.zhixiangjia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;

import com.lanmenex.zhixiangjia.ui.GuideActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the launcher activity as Android would; this is also the app's start under Robolectric.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void firstStartOpensGuideUntilItHasBeenSeen() {
        MainActivity first = Robolectric.buildActivity(MainActivity.class).setup().get();
        // getNextStartedActivity returns the intent the shadow recorded, or null when nothing was
        // started.
        Intent guide = shadowOf(first).getNextStartedActivity();
        assertEquals(GuideActivity.class.getName(), guide.getComponent().getClassName());
        assertTrue(first.isFinishing());

        // commit() writes at once, so the second activity's onCreate reads false from the same
        // preferences file within this test.
        first.getSharedPreferences("sp", Context.MODE_PRIVATE)
                .edit().putBoolean("isFirstIn", false).commit();
        MainActivity later = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertNull(shadowOf(later).getNextStartedActivity());
        assertFalse(later.isFinishing());
    }
}
