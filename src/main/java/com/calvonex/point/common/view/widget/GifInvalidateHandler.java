package com.calvonex.point.common.view.widget;

import android.os.Handler;
import android.os.Message;

// Redraws the owning GifView whenever a message arrives
class GifInvalidateHandler extends Handler
{
  final GifView gifView;

  GifInvalidateHandler(GifView view)
  {
	  gifView = view;
  }

  @Override
  public void handleMessage(Message message)
  {
	  // The message content is ignored. Each message causes one redraw on this handler's thread.
	  gifView.invalidate();
  }
}
