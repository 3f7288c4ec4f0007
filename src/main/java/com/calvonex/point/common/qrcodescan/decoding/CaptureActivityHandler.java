package com.calvonex.point.common.qrcodescan.decoding;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.calvonex.point.R;
import com.calvonex.point.common.qrcodescan.camera.CameraManager;
import com.calvonex.point.common.qrcodescan.view.ViewfinderResultPointCallback;
import com.calvonex.point.qrcode.MipCaptureActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import java.util.Vector;

/**
 * This class handles all the messaging which comprises the state machine for capture.
 * 预览帧交给解码线程，解码结果回到主线程交给扫码界面处理
 */
public final class CaptureActivityHandler extends Handler {

  private static final String TAG = CaptureActivityHandler.class.getSimpleName();

  private final MipCaptureActivity activity;
  private final DecodeThread decodeThread;
  private State state;

  private enum State {
    PREVIEW,
    SUCCESS,
    DONE
  }

  public CaptureActivityHandler(MipCaptureActivity activity, Vector<BarcodeFormat> decodeFormats,
      String characterSet) {
    this.activity = activity;
    decodeThread = new DecodeThread(activity, decodeFormats, characterSet,
        new ViewfinderResultPointCallback(activity.getViewfinderView()));
    decodeThread.start();
    state = State.SUCCESS;
    // Start ourselves capturing previews and decoding.
    CameraManager.getInstance().startPreview();
    restartPreviewAndDecode();
  }

  @Override
  public void handleMessage(Message message) {
    switch (message.what) {
      case R.id.auto_focus:
        // When one auto focus pass finishes, start another. This is the closest thing to
        // continuous AF. It does seem to hunt a bit, but I'm not sure what else to do.
        if (state == State.PREVIEW) {
          CameraManager.getInstance().requestAutoFocus(this, R.id.auto_focus);
        }
        break;
      case R.id.decode_succeeded:
        Log.d(TAG, "Got decode succeeded message");
        state = State.SUCCESS;
        // The scan screen reads only the text, so no thumbnail is sent.
        activity.handleDecode((Result) message.obj, null);
        break;
      case R.id.decode_failed:
        // We're decoding as fast as possible, so when one decode fails, start another.
        state = State.PREVIEW;
        CameraManager.getInstance().requestPreviewFrame(decodeThread.getHandler(), R.id.decode);
        break;
      default:
        break;
    }
  }

  public void quitSynchronously() {
    state = State.DONE;
    CameraManager.getInstance().stopPreview();
    Message quit = Message.obtain(decodeThread.getHandler(), R.id.quit);
    quit.sendToTarget();
    try {
      decodeThread.join();
    } catch (InterruptedException e) {
      // continue
    }

    // Be absolutely sure we don't send any queued up messages
    removeMessages(R.id.decode_succeeded);
    removeMessages(R.id.decode_failed);
  }

  private void restartPreviewAndDecode() {
    if (state == State.SUCCESS) {
      state = State.PREVIEW;
      CameraManager.getInstance().requestPreviewFrame(decodeThread.getHandler(), R.id.decode);
      CameraManager.getInstance().requestAutoFocus(this, R.id.auto_focus);
      activity.drawViewfinder();
    }
  }

}
