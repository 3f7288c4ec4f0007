/*
 * Manages the single camera used for QR scanning as a process-wide singleton: initialize creates
 * it once, and getInstance returns null until then. Callers run openDriver, then startPreview, and
 * while previewing may ask for one frame or one focus result to be posted to a Handler;
 * stopPreview and closeDriver undo these steps. The scan box is computed once from the screen size
 * and mapped into preview coordinates. buildLuminanceSource crops each frame to that box.
 */
package com.calvonex.point.common.qrcodescan.camera;

import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Build;
import android.os.Handler;
import android.util.Log;
import android.view.SurfaceHolder;

import com.google.zxing.PlanarYUVLuminanceSource;

import java.io.IOException;

public final class CameraManager {

  private static final String TAG = CameraManager.class.getSimpleName();

  static final int sdkVersion;
  static {
    // If the SDK string doesn't parse, 10000 is kept.
    int sdkVersionTemp = 10000;
    try {
      sdkVersionTemp = Integer.parseInt(Build.VERSION.SDK);
    } catch (NumberFormatException nfe) {
      // Ignore
    }
    sdkVersion = sdkVersionTemp;
  }

  private static CameraManager instance;

  private final Context context;
  private final CameraConfigurationManager configManager;
  private Camera camera;
  private final AutoFocusHandler autoFocusCallback;
  private final PreviewCallbackHandler previewCallback;

  private Rect framingRect;    // 可以获取到Rect的部分摄像头内容
  private Rect framingRectInPreview;
  /**
   * Makes initFromCameraParameters run only on the first open, while setDesiredCameraParameters
   * runs on every open.
   */
  private boolean initialized;
  private boolean previewing; // previewing判断是否在展示摄像头图像
  
  /**
   *  sdk版本大于3时使用单次预览回调的方式
   */
  private final boolean useOneShotPreview;

  /**
   * Preview and autofocus callbacks are not set. Typically these would be set by the activity
   * that initializes the singleton instance, since it knows when it gets paused or resumed.
   */
  private CameraManager(Context context) {
    this.context = context;
    // CameraConfigurationManager用于初始化摄像头的内部参数,当前设备使用哪一个样式的摄像版本
    this.configManager = new CameraConfigurationManager(context);
    // 是否使用单次预览回调的方式获取摄像头图像
    int sdkInt = Integer.parseInt(Build.VERSION.SDK);
    // From API level 4, each frame needs its own request; at level 3 or lower a repeating callback
    // is set, and stopPreview clears it.
    useOneShotPreview = sdkInt > 3;

    previewCallback = new PreviewCallbackHandler(configManager, useOneShotPreview);
    autoFocusCallback = new AutoFocusHandler();
  }

  public static CameraManager getInstance() {
    return instance;
  }

  public static void initialize(Context context) {
    // Later calls keep the first instance and its context.
    if (instance == null) {
      instance = new CameraManager(context);
    }
  }

  /**
   * 构建解析的图像资源
   * 
   * @param data   View中读取到摄像头的图片数据
   * @param width  摄像头图像的宽度
   * @param height 摄像头图像的高度
   * @return A PlanarYUVLuminanceSource instance.
   */
  public PlanarYUVLuminanceSource buildLuminanceSource(byte[] data, int width, int height) {
    // 获取需要显示在View中的图片
    Rect rect = getFramingRectInPreview();
    // 获取当前设备生成摄像头的格式
    int previewFormat = configManager.getPreviewFormat();
    // 获取当前需要展示的像素格式
    String previewFormatString = configManager.getPreviewFormatString();
    // YCbCr_420_SP and YCbCr_422_SP are cropped directly. Any other format is accepted only when
    // its string is yuv420p; otherwise the switch exits and the exception below is thrown.
    switch (previewFormat) {
      // This is the standard Android format which all devices are REQUIRED to support.
      case PixelFormat.YCbCr_420_SP:
      case PixelFormat.YCbCr_422_SP:
        return new PlanarYUVLuminanceSource(data, width, height, rect.left, rect.top,
            rect.width(), rect.height(), false);
      default:
        if ("yuv420p".equals(previewFormatString)) {
          return new PlanarYUVLuminanceSource(data, width, height, rect.left, rect.top,
              rect.width(), rect.height(), false);
        }
    }
    throw new IllegalArgumentException("Unsupported picture format: " +
        previewFormat + '/' + previewFormatString);
  }

  /**
   * Asks the camera hardware to send us a single frame via the specified
   * callback.
   * 
   * @param handler The handler to send the message to.
   * @param message The what field of the message to be sent.
   */
  public void requestPreviewFrame(Handler handler, int message) {
    // Does nothing unless the camera is open and previewing, so requests made before startPreview
    // or after stopPreview are dropped.
    if (camera != null && previewing) {
      previewCallback.setHandler(handler, message);
      if (useOneShotPreview) {
        camera.setOneShotPreviewCallback(previewCallback);
      } else {
        camera.setPreviewCallback(previewCallback);
      }
    }
  }

  /**
   * 打开摄像头
   * 
   * @param holder The surface object which the camera will draw preview frames into.
   * @throws IOException Indicates the camera driver failed to open.
   */
  public void openDriver(SurfaceHolder holder) throws IOException {
    if (camera == null) {
      camera = Camera.open();
      // Camera.open returns null when the device has no back-facing camera; the IOException
      // reports that as a failed open.
      if (camera == null) {
        throw new IOException();
      }
      camera.setPreviewDisplay(holder);
      if (!initialized) {
        initialized = true;
        // 根据当前预览的计算公式初始化摄像头的宽高
        configManager.initFromCameraParameters(camera);
      }
      configManager.setDesiredCameraParameters(camera);
      FlashlightController.enable();
    }
  }

  /**
   * 关闭摄像头
   */
  public void closeDriver() {
    if (camera != null) {
      FlashlightController.disable();
      camera.release();
      camera = null;
    }
  }

  /**
     *  请求自动对焦
     */
  public void requestAutoFocus(Handler handler, int message) {
    if (camera != null && previewing) {
      autoFocusCallback.setHandler(handler, message);
      // AutoFocusHandler posts one message per request, so continuous focusing needs a new call
      // each time.
      camera.autoFocus(autoFocusCallback);
    }
  }

  /**
   * 开启摄像头预览机制
   */
  public void startPreview() {
    if (camera != null && !previewing) {
      camera.startPreview();
      previewing = true;
    }
  }

  /**
   * 停止摄像头预览
   */
  public void stopPreview() {
    if (camera != null && previewing) {
      if (!useOneShotPreview) {
        camera.setPreviewCallback(null);
      }
      camera.stopPreview();
      // Clearing the handlers keeps frames or focus results that arrive after the preview stops
      // from reaching the old Handler.
      previewCallback.setHandler(null, 0);
      autoFocusCallback.setHandler(null, 0);
      previewing = false;
    }
  }

  /**
   * 解析成一个矩形展示
   * 
   * @return The rectangle to draw on screen in window coordinates.
   */
  public Rect getFramingRect() {
    Point screenResolution = configManager.getScreenResolution();
    if (screenResolution == null) {
      // screenResolution有可能会为null
      return null;
    }
    // Computed once and cached. It needs an open camera, so it returns null before openDriver.
    if (framingRect == null) {
      if (camera == null) {
        return null;
      }
      // 获取当前手机对象占用比例的屏幕大小
      int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
      // For a 1080 px wide screen with resolution 1080x1920: width is 648, height is (int) 583.2 =
      // 583, left is (1080-648)/2 = 216, top is (1920-583)/2 = 668, giving Rect(216, 668, 864,
      // 1251).
      int width = (int) (screenWidth * 0.6);
      int height = (int) (width * 0.9);
      int leftOffset = (screenResolution.x - width) / 2;
      int topOffset = (screenResolution.y - height) / 2;
      framingRect = new Rect(leftOffset, topOffset, leftOffset + width, topOffset + height);
      Log.d(TAG, "Calculated framing rect: " + framingRect);
    }
    return framingRect;
  }

  /**
   * 解析需要显示在屏幕中的内容, 根据手机的屏幕参数进行模拟换算
   * 
   * @return framing在预览中解析成的矩形显示区域
   */
  public Rect getFramingRectInPreview() {
    if (framingRectInPreview == null) {
      // Copied so the scaling below leaves the cached framingRect unchanged.
      Rect result = new Rect(getFramingRect());
      Point cameraResolution = configManager.getCameraResolution();
      Point screenResolution = configManager.getScreenResolution();
      // Axes are swapped: screen x scales by the camera's y size, and screen y by its x size. With
      // camera 1280x720 and screen 1080x1920, left 216 becomes 216*720/1080 = 144 and top 668
      // becomes 668*1280/1920 = 445.
      result.left = (result.left * cameraResolution.y) / screenResolution.x;
      result.right = (result.right * cameraResolution.y) / screenResolution.x;
      result.top = (result.top * cameraResolution.x) / screenResolution.y;
      result.bottom = (result.bottom * cameraResolution.x) / screenResolution.y;
      framingRectInPreview = result;
    }
    return framingRectInPreview;
  }

}
