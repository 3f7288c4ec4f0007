package com.calvonex.point.common.util;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

/**
 * 描述：布局前计算View和图片的尺寸
 */
public class ImageSizeUtils {

    /**
     * 测量View的高度，可在布局完成前调用
     */
    public static int getViewHeight(View view) {
        int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(spec, spec);
        return view.getMeasuredHeight();
    }

    /**
     * 一行两张图片时，按图片的宽高比算出合适的高度；图片尚未加载时按正方形计算
     */
    public static int getImageSuitableHeight(ImageView imageView) {
        int width = ScreenUtils.getScreenWidth(imageView.getContext()) / 2
                - imageView.getPaddingLeft() - imageView.getPaddingRight();
        Drawable drawable = imageView.getDrawable();
        if (drawable != null && drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0) {
            return width * drawable.getIntrinsicHeight() / drawable.getIntrinsicWidth();
        }
        return width;
    }
}
