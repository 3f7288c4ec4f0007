/*
 * Finishes the capture activity when a dialog button is pressed, so the camera error dialog closes
 * the scanner.
 */
package com.calvonex.point.qrcode;

import android.content.DialogInterface;

class DialogFinishListener implements DialogInterface.OnClickListener {

	final MipCaptureActivity activity;

	DialogFinishListener(MipCaptureActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.finish();
	}
}
