/*
 * Interface of three callbacks taking non-null strings: a color, an image URL, and a gradient
 * given by start and end colors plus a degree annotated to the range 0 to 7.
 */
package com.lanmenex.zhixiangjia.inter;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;

public interface JSCallBack {
    void setStatesBarColor(@NonNull String color);

    void setStatesBarImg(@NonNull String imgUrl);

    void setStatesBarGradientColor(@IntRange(from = 0, to = 7) int degree
            , @NonNull String startColor, @NonNull String endColor);
}
