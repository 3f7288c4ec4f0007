/*
 * Restarts the detail carousel timer: it cancels any running AutoScrollTask and schedules a new
 * one at once, repeating every 3000 ms.
 */
package com.calvonex.point.mall.activity;

class GoodDetailRestartScrollRunnable implements Runnable{

    final GoodDetailItemCallback callback;

    GoodDetailRestartScrollRunnable(GoodDetailItemCallback callback) {
        this.callback=callback;
    }

    @Override
    public void run() {
        if (callback.activity.autoScrollTask != null) {callback.activity.autoScrollTask.cancel();}
        // A cancelled TimerTask cannot be scheduled again, so a new instance is built.
        callback.activity.autoScrollTask = callback.activity.new AutoScrollTask();
        callback.activity.timer.scheduleAtFixedRate(callback.activity.autoScrollTask, 0, 3000);
    }


}
