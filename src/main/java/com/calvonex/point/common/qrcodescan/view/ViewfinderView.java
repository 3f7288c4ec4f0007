package com.calvonex.point.common.qrcodescan.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.calvonex.point.R;
import com.calvonex.point.common.qrcodescan.camera.CameraManager;
import com.google.zxing.ResultPoint;

import java.util.ArrayList;
import java.util.List;

/**
 * This view is overlaid on top of the camera preview. It adds the viewfinder rectangle and partial
 * transparency outside it, as well as the laser scanner animation and result points.
 * 取景框：框外半透明遮罩，框内扫描线和识别到的定位点
 */
public final class ViewfinderView extends View {

  private static final int[] SCANNER_ALPHA = {0, 64, 128, 192, 255, 192, 128, 64};
  private static final long ANIMATION_DELAY = 100L;
  private static final int OPAQUE = 0xFF;

  private final Paint paint;
  private final int maskColor;
  private final int frameColor;
  private final int resultPointColor;
  private int scannerAlpha;
  private List<ResultPoint> possibleResultPoints;
  private List<ResultPoint> lastPossibleResultPoints;

  // This constructor is used when the class is built from an XML resource.
  public ViewfinderView(Context context, AttributeSet attrs) {
    super(context, attrs);

    // Initialize these once for performance rather than calling them every time in onDraw().
    paint = new Paint();
    Resources resources = getResources();
    maskColor = resources.getColor(R.color.viewfinder_mask);
    frameColor = resources.getColor(R.color.white);
    resultPointColor = resources.getColor(R.color.possible_result_points);
    scannerAlpha = 0;
    possibleResultPoints = new ArrayList<ResultPoint>(5);
  }

  @Override
  public void onDraw(Canvas canvas) {
    CameraManager cameraManager = CameraManager.getInstance();
    Rect frame = cameraManager == null ? null : cameraManager.getFramingRect();
    if (frame == null) {
      return;
    }
    int width = canvas.getWidth();
    int height = canvas.getHeight();

    // Draw the exterior (i.e. outside the framing rect) darkened
    paint.setColor(maskColor);
    canvas.drawRect(0, 0, width, frame.top, paint);
    canvas.drawRect(0, frame.top, frame.left, frame.bottom + 1, paint);
    canvas.drawRect(frame.right + 1, frame.top, width, frame.bottom + 1, paint);
    canvas.drawRect(0, frame.bottom + 1, width, height, paint);

    // Draw a two pixel solid border inside the framing rect
    paint.setColor(frameColor);
    canvas.drawRect(frame.left, frame.top, frame.right + 1, frame.top + 2, paint);
    canvas.drawRect(frame.left, frame.top + 2, frame.left + 2, frame.bottom - 1, paint);
    canvas.drawRect(frame.right - 1, frame.top, frame.right + 1, frame.bottom - 1, paint);
    canvas.drawRect(frame.left, frame.bottom - 1, frame.right + 1, frame.bottom + 1, paint);

    // Draw a "laser scanner" line through the middle to show decoding is active
    paint.setColor(resultPointColor);
    paint.setAlpha(SCANNER_ALPHA[scannerAlpha]);
    scannerAlpha = (scannerAlpha + 1) % SCANNER_ALPHA.length;
    int middle = frame.height() / 2 + frame.top;
    canvas.drawRect(frame.left + 2, middle - 1, frame.right - 1, middle + 2, paint);

    List<ResultPoint> currentPossible;
    List<ResultPoint> currentLast;
    synchronized (this) {
      currentPossible = possibleResultPoints;
      currentLast = lastPossibleResultPoints;
      if (currentPossible.isEmpty()) {
        lastPossibleResultPoints = null;
      } else {
        possibleResultPoints = new ArrayList<ResultPoint>(5);
        lastPossibleResultPoints = currentPossible;
      }
    }
    // 定位点是预览图像中的坐标，换算到取景框中显示
    Rect previewFrame = cameraManager.getFramingRectInPreview();
    float scaleX = previewFrame.width() == 0 ? 1f : frame.width() / (float) previewFrame.width();
    float scaleY = previewFrame.height() == 0 ? 1f : frame.height() / (float) previewFrame.height();
    if (!currentPossible.isEmpty()) {
      paint.setColor(resultPointColor);
      paint.setAlpha(OPAQUE);
      for (ResultPoint point : currentPossible) {
        canvas.drawCircle(frame.left + point.getX() * scaleX, frame.top + point.getY() * scaleY,
            6.0f, paint);
      }
    }
    if (currentLast != null) {
      paint.setColor(resultPointColor);
      paint.setAlpha(OPAQUE / 2);
      for (ResultPoint point : currentLast) {
        canvas.drawCircle(frame.left + point.getX() * scaleX, frame.top + point.getY() * scaleY,
            3.0f, paint);
      }
    }

    // Request another update at the animation interval, but only repaint the laser line,
    // not the entire viewfinder mask.
    postInvalidateDelayed(ANIMATION_DELAY, frame.left, frame.top, frame.right, frame.bottom);
  }

  public void drawViewfinder() {
    invalidate();
  }

  public void addPossibleResultPoint(ResultPoint point) {
    synchronized (this) {
      possibleResultPoints.add(point);
    }
  }

}
