package com.calvonex.point.mall.activity;

class GoodDetailRestartScrollRunnable implements Runnable{

    final GoodDetailItemCallback callback;

    GoodDetailRestartScrollRunnable(GoodDetailItemCallback callback) {
        this.callback=callback;
    }

    @Override
    public void run() {
        if (callback.activity.refreshTask != null) {callback.activity.refreshTask.cancel();}
        callback.activity.refreshTask = callback.activity.new RefreshTask();
        callback.activity.timer.scheduleAtFixedRate(callback.activity.refreshTask, 0, 3000);
    }


}
