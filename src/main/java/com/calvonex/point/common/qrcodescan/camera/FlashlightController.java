package com.calvonex.point.common.qrcodescan.camera;

/**
 * 闪光灯控制。扫码界面不使用闪光灯，开关都不做任何操作
 */
final class FlashlightController {

  private FlashlightController() {
  }

  static void enable() {
  }

  static void disable() {
  }

}
