/*
 * Converts dp to pixels using the system display density, read once at class load.
 */
package com.calvonex.point.common.util;

import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * 描述：像素密度的转换
 */
public class DensityUtils {
    final static float density;

    static {
        Resources r = Resources.getSystem();
        DisplayMetrics dm = r.getDisplayMetrics();
        density = dm.density;
    }

    public static int dpToPx(float dp) {
        // Adding 0.5 before truncating rounds to the nearest pixel: density 2.75 and 10 dp give
        // 28.
        return (int) (density * dp + 0.5f);
    }

    public static int dpToPx(int dp) {
        return (int) (dp * density + 0.5f);
    }

}
