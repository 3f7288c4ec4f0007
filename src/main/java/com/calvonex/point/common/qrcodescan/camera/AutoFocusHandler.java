/*
 * Passes one camera auto-focus result to a Handler. The message carries the success flag as obj
 * and arrives 1.5 s later; the handler is then cleared, so further callbacks are only logged until
 * setHandler is called again.
 */
package com.calvonex.point.common.qrcodescan.camera;

import android.hardware.Camera;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

final class AutoFocusHandler implements Camera.AutoFocusCallback {

  private static final String TAG = AutoFocusHandler.class.getSimpleName();

  private Handler handler;
  private int messageWhat;

  void setHandler(Handler handler, int message) {
    this.handler = handler;
    this.messageWhat = message;
  }

  @Override
  public void onAutoFocus(boolean success, Camera camera) {
    if (handler != null) {
      Message message = handler.obtainMessage(messageWhat, success);
      handler.sendMessageDelayed(message, 1500L);
      handler = null;
    } else {
      Log.d(TAG, "Got auto-focus callback, but no handler for it");
    }
  }

}
