package com.calvonex.point.common.qrcodescan.camera;

import android.content.Context;
import android.graphics.Point;
import android.hardware.Camera;
import android.util.Log;

import com.calvonex.point.common.util.ScreenUtils;

import java.util.List;

/**
 * 读取摄像头参数，按屏幕大小选取预览分辨率，并设置竖屏显示
 */
final class CameraConfigurationManager {

  private static final String TAG = CameraConfigurationManager.class.getSimpleName();

  private final Context context;
  private Point screenResolution;
  private Point cameraResolution;
  private int previewFormat;
  private String previewFormatString;

  CameraConfigurationManager(Context context) {
    this.context = context;
  }

  /**
   * Reads, one time, values from the camera that are needed by the app.
   */
  void initFromCameraParameters(Camera camera) {
    Camera.Parameters parameters = camera.getParameters();
    previewFormat = parameters.getPreviewFormat();
    previewFormatString = parameters.get("preview-format");
    Log.d(TAG, "Default preview format: " + previewFormat + '/' + previewFormatString);
    screenResolution = new Point(ScreenUtils.getScreenWidth(context), ScreenUtils.getScreenHeight(context));
    Log.d(TAG, "Screen resolution: " + screenResolution);

    // 竖屏时摄像头的预览仍是横向的，按横向的屏幕尺寸选取预览大小
    Point screenResolutionForCamera = new Point(screenResolution.x, screenResolution.y);
    if (screenResolution.x < screenResolution.y) {
      screenResolutionForCamera.x = screenResolution.y;
      screenResolutionForCamera.y = screenResolution.x;
    }
    cameraResolution = getCameraResolution(parameters, screenResolutionForCamera);
    Log.d(TAG, "Camera resolution: " + cameraResolution);
  }

  /**
   * Sets the camera up to take preview images which are used for both preview and decoding.
   */
  void setDesiredCameraParameters(Camera camera) {
    Camera.Parameters parameters = camera.getParameters();
    Log.d(TAG, "Setting preview size: " + cameraResolution);
    parameters.setPreviewSize(cameraResolution.x, cameraResolution.y);
    camera.setParameters(parameters);
    // 竖屏显示
    camera.setDisplayOrientation(90);
  }

  Point getCameraResolution() {
    return cameraResolution;
  }

  Point getScreenResolution() {
    return screenResolution;
  }

  int getPreviewFormat() {
    return previewFormat;
  }

  String getPreviewFormatString() {
    return previewFormatString;
  }

  /**
   * 选取与屏幕尺寸最接近的预览大小
   */
  private static Point getCameraResolution(Camera.Parameters parameters, Point screenResolution) {
    Point cameraResolution = null;
    List<Camera.Size> sizes = parameters.getSupportedPreviewSizes();
    if (sizes != null) {
      int diff = Integer.MAX_VALUE;
      for (Camera.Size size : sizes) {
        int newDiff = Math.abs(size.width - screenResolution.x) + Math.abs(size.height - screenResolution.y);
        if (newDiff == 0) {
          cameraResolution = new Point(size.width, size.height);
          break;
        } else if (newDiff < diff) {
          cameraResolution = new Point(size.width, size.height);
          diff = newDiff;
        }
      }
    }
    if (cameraResolution == null) {
      // Ensure that the camera resolution is a multiple of 8, as the screen may not be.
      cameraResolution = new Point((screenResolution.x >> 3) << 3, (screenResolution.y >> 3) << 3);
    }
    return cameraResolution;
  }

}
