/*
 * Fades in the top bar as the detail screen scrolls. The bar keeps one RGB colour, and only its
 * alpha grows with the scroll offset, up to a fixed value at 200dp.
 */
package com.calvonex.point.guess.activity;

import android.graphics.Color;

import com.calvonex.point.common.util.DensityUtils;
import com.calvonex.point.common.view.widget.ObservableScrollView;

class ScrollColorListener implements ObservableScrollView.ScrollViewListener {

    final GuessMatchDetailActivity activity;

    ScrollColorListener(GuessMatchDetailActivity activity){
        this.activity = activity;
    }

    @Override
    public void onScrolled(ObservableScrollView scrollView, int x, int y, int oldx, int oldy) {
        int changeValue = DensityUtils.dpToPx(200);
        if ( y < changeValue) {
            // percent is y divided by the threshold. With a threshold of 600px and y = 300 it is
            // 0.5, giving alpha 114, which is 72 in hex, so the colour is #72152940.
            float percent = 1 - (float) (changeValue - y) / changeValue;
            int alpha = (int) (percent * 229);
            String alphastr = Integer.toHexString(alpha);
            // Single hex digits are zero-padded so the colour keeps eight digits, for example
            // alpha 10 becomes 0a.
            if (alphastr.length() < 2) {
                alphastr = "0" + alphastr;
            }
            activity.topBarLayout.setBackgroundColor(Color.parseColor("#" + alphastr + "152940"));
        } else {
            // At or past the threshold alpha stays at E5, which is 229, the same maximum the fade
            // approaches.
            activity.topBarLayout.setBackgroundColor(Color.parseColor("#E5152940"));
        }
    }
}
