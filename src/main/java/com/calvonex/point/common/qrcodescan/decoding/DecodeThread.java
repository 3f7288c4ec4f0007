package com.calvonex.point.common.qrcodescan.decoding;

import android.os.Handler;
import android.os.Looper;

import com.calvonex.point.qrcode.MipCaptureActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.DecodeHintType;
import com.google.zxing.ResultPointCallback;

import java.util.Hashtable;
import java.util.Vector;
import java.util.concurrent.CountDownLatch;

/**
 * This thread does all the heavy lifting of decoding the images.
 * 解码线程，拥有自己的Looper和DecodeHandler
 */
final class DecodeThread extends Thread {

  private final MipCaptureActivity activity;
  private final Hashtable<DecodeHintType, Object> hints;
  private Handler handler;
  private final CountDownLatch handlerInitLatch;

  DecodeThread(MipCaptureActivity activity, Vector<BarcodeFormat> decodeFormats,
      String characterSet, ResultPointCallback resultPointCallback) {
    this.activity = activity;
    handlerInitLatch = new CountDownLatch(1);

    hints = new Hashtable<DecodeHintType, Object>(3);

    // 未指定格式时识别二维码及常见的商品条码
    if (decodeFormats == null || decodeFormats.isEmpty()) {
      decodeFormats = new Vector<BarcodeFormat>();
      decodeFormats.add(BarcodeFormat.QR_CODE);
      decodeFormats.add(BarcodeFormat.DATA_MATRIX);
      decodeFormats.add(BarcodeFormat.EAN_13);
      decodeFormats.add(BarcodeFormat.EAN_8);
      decodeFormats.add(BarcodeFormat.UPC_A);
      decodeFormats.add(BarcodeFormat.UPC_E);
      decodeFormats.add(BarcodeFormat.CODE_39);
      decodeFormats.add(BarcodeFormat.CODE_128);
    }
    hints.put(DecodeHintType.POSSIBLE_FORMATS, decodeFormats);

    if (characterSet != null) {
      hints.put(DecodeHintType.CHARACTER_SET, characterSet);
    }

    hints.put(DecodeHintType.NEED_RESULT_POINT_CALLBACK, resultPointCallback);
  }

  Handler getHandler() {
    try {
      handlerInitLatch.await();
    } catch (InterruptedException ie) {
      // continue?
    }
    return handler;
  }

  @Override
  public void run() {
    Looper.prepare();
    handler = new DecodeHandler(activity, hints);
    handlerInitLatch.countDown();
    Looper.loop();
  }

}
