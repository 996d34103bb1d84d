/*
 * Launcher entry point: while the isFirstIn flag in the private "sp" preferences is true or unset,
 * onCreate hands off to GuideActivity and closes this activity; otherwise it does nothing more.
 */
package com.lanmenex.zhixiangjia;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.lanmenex.zhixiangjia.ui.BaseActivity;
import com.lanmenex.zhixiangjia.ui.GuideActivity;

public class MainActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The guide clears isFirstIn in the "sp" preferences once it has been seen; until then
        // every start opens it.
        if (getSharedPreferences("sp", Context.MODE_PRIVATE).getBoolean("isFirstIn", true)) {
            startActivity(new Intent(this, GuideActivity.class));
            // Finishing keeps this activity off the back stack, so leaving the guide does not come
            // back here.
            finish();
        }
    }
}
