/*
 * Drives the QR scan screen under Robolectric's camera and media shadows. The preview surface is
 * created by hand, NV21 frames are fed to the camera's preview callback, and the test waits for
 * the decode thread's answer on the main looper. A decoded URL has to beep and open
 * WebViewActivity with the URL, a title and a login flag, while an empty decode only shows a
 * toast. The second test follows the camera permission path through the shared TestApp check.
 */
package com.calvonex.point.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.hardware.Camera;
import android.media.MediaPlayer;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.calvonex.point.R;
import com.calvonex.point.TestApp;
import com.calvonex.point.common.activity.WebViewActivity;
import com.calvonex.point.common.qrcodescan.camera.CameraManager;
import com.calvonex.point.qrcode.MipCaptureActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class QrScanTest {

    /**
     * Kept in a field so the After method can tear the screen down even when a test fails midway.
     */
    private ActivityController<MipCaptureActivity> controller;

    @After
    public void closeCamera() {
        if (controller != null) {
            // Runs the screen's pause and destroy so whatever it opened is closed before the next
            // test.
            controller.pause().stop().destroy();
        }
    }

    /** An NV21 preview frame of the size, white, with the QR code of the text in its middle. */
    private static byte[] frame(int width, int height, String text) throws Exception {
        // NV21 is a full-size luminance plane followed by interleaved chroma at a quarter of the
        // resolution. A 640x480 frame needs 307200 + 153600 = 460800 bytes.
        byte[] nv21 = new byte[width * height * 3 / 2];
        // 0xFF luminance is white. The chroma plane is then set to 128, the neutral value, so the
        // image has no colour.
        Arrays.fill(nv21, (byte) 0xFF);
        Arrays.fill(nv21, width * height, nv21.length, (byte) 128);
        if (text != null) {
            // The code takes two fifths of the shorter side, for example 192 px on a 640x480
            // frame, and is centred with white around it.
            int size = Math.min(width, height) * 2 / 5;
            BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size, size);
            int left = (width - code.getWidth()) / 2;
            int top = (height - code.getHeight()) / 2;
            for (int y = 0; y < code.getHeight(); y++) {
                for (int x = 0; x < code.getWidth(); x++) {
                    if (code.get(x, y)) {
                        // Only luminance bytes are set to 0 for dark modules, and the chroma plane
                        // stays neutral.
                        nv21[(top + y) * width + left + x] = 0;
                    }
                }
            }
        }
        return nv21;
    }

    @Test
    public void previewFrameWithCodeOpensWebPageAfterEmptyFrameAsksForNext() throws Exception {
        TestApp.prepare();
        // Gives any media source a 60 s length so the beep player can be prepared and started
        // under the shadow.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        controller = Robolectric.buildActivity(MipCaptureActivity.class).setup();
        MipCaptureActivity scan = controller.get();
        SurfaceView preview = (SurfaceView) scan.findViewById(R.id.preview_view);
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(preview).getFakeSurfaceHolder();
        // The shadow surface does not call its callbacks by itself. surfaceCreated is sent here so
        // the screen opens the camera and starts the preview.
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        // Read from CameraManager's instance, where the screen opened it, because the field is not
        // public.
        Camera camera = ReflectionHelpers.getField(CameraManager.getInstance(), "camera");
        ShadowCamera shadowCamera = shadowOf(camera);
        assertTrue(shadowCamera.isPreviewing());
        // Frames are built at the preview size the screen chose, so their length matches what the
        // decoder reads.
        Camera.Size size = camera.getParameters().getPreviewSize();

        // A frame without a code goes to the decode thread; the failure asks the camera for the next.
        shadowCamera.invokePreviewCallback(frame(size.width, size.height, null));
        String text = "http://127.0.0.1:18090/h5/scan?shop=9&code=A1";
        byte[] withCode = frame(size.width, size.height, text);
        // The coded frame is fed again on each pass, since a single call may arrive while the
        // decode thread is not yet ready or still busy. peek leaves the started intent for the
        // checks below.
        assertTrue("the code was not decoded", TestApp.waitUntil(() -> {
            shadowCamera.invokePreviewCallback(withCode);
            return shadowOf(scan).peekNextStartedActivity() != null;
        }, 10000));

        MediaPlayer beep = ReflectionHelpers.getField(scan, "beepPlayer");
        assertTrue("no beep", beep.isPlaying());
        Intent web = shadowOf(scan).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(text, web.getStringExtra("targetURL"));
        assertEquals("扫码结果", web.getStringExtra("title"));
        assertTrue(web.getBooleanExtra("needLogin", false));

        // An empty result only tells the user.
        scan.handleDecode(new Result("", null, null, BarcodeFormat.QR_CODE), null);
        assertEquals(scan.getString(R.string.qr_scan_fail), ShadowToast.getTextOfLatestToast());
        // Null here also shows the web page above was the only screen started.
        assertNull(shadowOf(scan).getNextStartedActivity());
    }

    @Test
    public void firstScanAsksForCameraAndClosesOnlyWhenItIsDeniedForGood() {
        TestApp.prepare();
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA);
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        controller = Robolectric.buildActivity(MipCaptureActivity.class).setup();
        // 10001 is the request code the scan screen uses for the camera.
        TestApp.assertAsksThenClosesOnlyWhenDeniedForGood(controller.get(), Manifest.permission.CAMERA, 10001);
    }
}
