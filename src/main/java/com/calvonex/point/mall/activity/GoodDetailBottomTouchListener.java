/*
 * Touch listener that consumes any touch in the bottom 172 dp of its view and lets all higher
 * touches pass on.
 */
package com.calvonex.point.mall.activity;

import android.view.MotionEvent;
import android.view.View;

import com.calvonex.point.common.util.DensityUtils;

class GoodDetailBottomTouchListener implements View.OnTouchListener{

    final GoodDetailActivity activity;

    GoodDetailBottomTouchListener(GoodDetailActivity activity) {
        this.activity=activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // The threshold is measured up from the view's bottom edge, in pixels.
        if(event.getY()> v.getHeight() - DensityUtils.dpToPx(172)){
        return true;
        }else return false;
    }


}
