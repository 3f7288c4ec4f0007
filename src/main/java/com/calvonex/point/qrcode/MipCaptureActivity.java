/*
 * Runs a camera scan screen. onResume either opens the camera right away, when the preview surface
 * already exists, or waits for surfaceCreated. initCamera then opens the camera and builds the
 * decode handler, and onPause quits the handler and closes the camera, so each resume starts
 * again. Decoded text arrives in handleDecode, which beeps and vibrates, logs a success event,
 * URL-encodes the text and redirects to an in-app web link. Empty text shows a toast instead. The
 * surfaceReady flag is shared by the surface callbacks and onResume so that the camera opens once
 * per surface.
 */
package com.calvonex.point.qrcode;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.Window;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.calvonex.point.R;
import com.calvonex.point.common.qrcodescan.camera.CameraManager;
import com.calvonex.point.common.qrcodescan.decoding.CaptureActivityHandler;
import com.calvonex.point.common.qrcodescan.decoding.InactivityTimer;
import com.calvonex.point.common.qrcodescan.view.ViewfinderView;
import com.calvonex.point.common.redirect.URLRedirect;
import com.calvonex.point.common.util.SharePreferenceUtils;
import com.calvonex.point.common.util.LogAgentUtils;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

public class MipCaptureActivity extends Activity implements SurfaceHolder.Callback {

	/**
	 * Null whenever the camera is not running, so getHandler returns null then. It is set in
	 * initCamera and cleared in onPause.
	 */
	private CaptureActivityHandler captureHandler;
	private ViewfinderView viewfinderView;
	/**
	 * True from surfaceCreated until surfaceDestroyed. It lets onResume open the camera directly
	 * when the surface survived a pause.
	 */
	private boolean surfaceReady;
	/**
	 * Both this field and characterSet are only ever assigned null, so the handler always receives
	 * null for them.
	 */
	private Vector<BarcodeFormat> decodeFormats;
	private String characterSet;
	private InactivityTimer inactivityTimer;
	private MediaPlayer beepPlayer;
	/**
	 * Recomputed on every onResume from the ringer mode.
	 */
	private boolean playBeep;
	private boolean vibrate;
	/**
	 * Defaults to an empty string so the logging calls never receive null. onCreate also replaces
	 * a null stored name.
	 */
	private String userName="";

	/**
	 * If opening fails, no handler is created, so decoding never starts. The dialog appears here
	 * only up to API 22. From API 23, onRequestPermissionsResult shows it instead.
	 */
	private void initCamera(SurfaceHolder surfaceHolder) {
		try {
			CameraManager.getInstance().openDriver(surfaceHolder);
		} catch (Exception e) {
			Log.e("test", Log.getStackTraceString(e));
			if (android.os.Build.VERSION.SDK_INT <= android.os.Build.VERSION_CODES.LOLLIPOP_MR1) {
				showCameraErrorDialog();
			}
			return;
		}
		// A fresh handler is built only when none exists. onPause nulls it, so every successful
		// open after a resume gets a new one.
		if (captureHandler == null) {
			captureHandler = new CaptureActivityHandler(this, decodeFormats, characterSet);
		}
	}

	private void initBeepSound() {
		// The player is built at most once per activity. If the first resume happens in a
		// non-normal ringer mode, no player exists until a later resume in normal mode creates
		// one.
		if (playBeep && beepPlayer == null) {
			setVolumeControlStream(AudioManager.STREAM_MUSIC);
			beepPlayer = new MediaPlayer();
			beepPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			// The listener seeks back to 0 after each play, so the next start plays the beep from
			// the beginning.
			beepPlayer.setOnCompletionListener(completionListener);
			AssetFileDescriptor file = getResources().openRawResourceFd(R.raw.beep);
			try {
				beepPlayer.setDataSource(file.getFileDescriptor(), file.getStartOffset(), file.getLength());
				file.close();
				beepPlayer.setVolume(0.1f, 0.1f);
				beepPlayer.prepare();
			} catch (IOException e) {
				// With the player nulled, playBeepAndVibrate skips the sound but still vibrates.
				beepPlayer = null;
			}
		}
	}

	/**
	 * Vibration length in milliseconds.
	 */
	private static final long VIBRATE_DURATION = 200L;

	private void playBeepAndVibrate() {
		// A beep needs both the ringer check and a successfully prepared player.
		if (playBeep && beepPlayer != null) {
			beepPlayer.start();
		}
		if (vibrate) {
			Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
			vibrator.vibrate(VIBRATE_DURATION);
		}
	}

	/**
	 * 检查摄像机使用权限
	 */
	void requestCameraPermission() {
		// The runtime check applies from API 23. A denial is answered in onRequestPermissionsResult.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
					!= PackageManager.PERMISSION_GRANTED) {
				// The request code 10001 must match the check in onRequestPermissionsResult.
				ActivityCompat.requestPermissions(this,
						new String[]{Manifest.permission.CAMERA},
						10001);
			}
		}
	}

	/**
	 * The dialog, whose button finishes the activity, shows only once the camera is denied with no
	 * rationale left to show, not on first run.
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// The length check covers an empty result array, such as a cancelled request.
		if (requestCode == 10001 && grantResults.length > 0
				&& grantResults[0] != PackageManager.PERMISSION_GRANTED) {
			// Should we show an explanation?
			if (!ActivityCompat.shouldShowRequestPermissionRationale(this,
					Manifest.permission.CAMERA)) {
				showCameraErrorDialog();
			}
		}
	}

	public void handleDecode(Result rawResult, Bitmap barcode) {
		inactivityTimer.onActivity();
		playBeepAndVibrate();

		String result = rawResult.getText();
		
		//扫码埋点统计：扫码成功
		if (result.equals("")) {
			Toast.makeText(MipCaptureActivity.this, getResources().getString(R.string.qr_scan_fail), Toast.LENGTH_SHORT).show();
		} else {
			Map<String, String> map = new HashMap<String, String>();
			map.put("PageObject", "Scan");
			LogAgentUtils.onEventWithParam(this, userName, "Scan.Success", map);

			try {
				// Encoding makes the scanned text a single query value. For example, "a&b=c"
				// becomes "a%26b%3Dc", so it cannot add parameters to the link. If encoding fails,
				// the raw text is used.
				result = URLEncoder.encode(result, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				Log.v("url Encode", result);
			}
			String url = "hengdabi://web?url=" + result + "&title=" + "扫码结果" + "&hideAppHeader=false&needLogin=true";
			URLRedirect.redirect(this, url);

		}
	}

	/**
	 * A new dialog is built on each call. Its only button finishes the activity.
	 */
	void showCameraErrorDialog() {
		new AlertDialog.Builder(this)
				.setTitle("提示")
				.setMessage("无法获取摄像头数据，请检查是否已经打开摄像头权限。")
				.setNegativeButton("确定", new DialogFinishListener(this)).create().show();
	}

	public ViewfinderView getViewfinderView() {
		return viewfinderView;
	}

	public Handler getHandler() {
		return captureHandler;
	}

	public void drawViewfinder() {
		viewfinderView.drawViewfinder();

	}

	@Override
	public void onCreate(Bundle icicle) {
		// The user name is read and the launch is logged before super.onCreate, so later logging
		// calls reuse this value.
		userName = SharePreferenceUtils.getUserName(MipCaptureActivity.this);
		if(userName== null)
		{
			userName= "";
		}
		LogAgentUtils.launchApp(this, userName);
		super.onCreate(icicle);

		// Must run before setContentView, or the window feature cannot be applied.
		requestWindowFeature(Window.FEATURE_NO_TITLE);// 设置无标题

		setContentView(R.layout.qr_activity_capture);

		// This must run before initCamera or onPause call CameraManager.getInstance.
		CameraManager.initialize(getApplication());

		// The request is asynchronous. The rest of onCreate continues and the result arrives in
		// onRequestPermissionsResult.
		requestCameraPermission();

		viewfinderView = (ViewfinderView) findViewById(R.id.viewfinder_view);

		ImageView button_back = (ImageView) findViewById(R.id.button_back);
		button_back.setOnClickListener(new FinishOnClickListener(this));

		surfaceReady = false;
		inactivityTimer = new InactivityTimer(this);
	}

	@Override
	protected void onDestroy() {
		// Stops the inactivity timer and frees the beep player, if one was created.
		inactivityTimer.shutdown();
		if (beepPlayer != null) {
			beepPlayer.release();
		}
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		LogAgentUtils.onPageEnd(this, userName, "Scan");
		super.onPause();

		// The handler is nulled so the next initCamera builds a new one. closeDriver still runs
		// when no handler exists, for example after opening failed.
		if (captureHandler != null) {
			captureHandler.quitSynchronously();
			captureHandler = null;
		}
		CameraManager.getInstance().closeDriver();
	}

	@Override
	protected void onResume() {
		LogAgentUtils.onPageStart(this, userName, "Scan");
		super.onResume();
		
		SurfaceHolder surfaceHolder = ((SurfaceView) findViewById(R.id.preview_view)).getHolder();
		if (surfaceReady) {
			initCamera(surfaceHolder);
		} else {
			// Without a surface yet, the camera opens later from surfaceCreated.
			surfaceHolder.addCallback(this);
			surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		}
		decodeFormats = null;
		characterSet = null;

		playBeep = true;
		AudioManager audioService = (AudioManager) getSystemService(AUDIO_SERVICE);
		// Any mode other than normal, such as silent or vibrate, turns the beep off.
		if (audioService.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
			playBeep = false;
		}
		initBeepSound();
		vibrate = true;
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// The guard keeps a repeated surfaceCreated from opening the camera a second time.
		if (!surfaceReady) {
			surfaceReady = true;
			initCamera(holder);
		}

	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// Clearing the flag makes the next onResume wait for a new surface instead of using the
		// destroyed one.
		surfaceReady = false;
	}

	/**
	 * Shared by the beep player created in initBeepSound.
	 */
	private final MediaPlayer.OnCompletionListener completionListener = new RewindOnCompletionListener(this);

}
