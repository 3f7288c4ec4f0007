/*
 * Finishes the capture activity when a view is clicked, which is how the scan screen's back button
 * works.
 */
package com.calvonex.point.qrcode;

import android.view.View;

class FinishOnClickListener implements View.OnClickListener {

	final MipCaptureActivity activity;

	FinishOnClickListener(MipCaptureActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
