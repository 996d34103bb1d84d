/*
 * Common AppCompatActivity parent that gives subclasses one helper for colouring the status bar
 * from a colour resource.
 */
package com.lanmenex.zhixiangjia.ui;

import androidx.annotation.ColorRes;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

public class BaseActivity extends AppCompatActivity {

    /**
     * Colours the window's status bar with the given colour resource.
     */
    protected void changeStatusBarColor(@ColorRes int colorRes) {
        // ContextCompat turns the resource id into an ARGB int, and setStatusBarColor needs API 21
        // or later.
        getWindow().setStatusBarColor(ContextCompat.getColor(this, colorRes));
    }
}
