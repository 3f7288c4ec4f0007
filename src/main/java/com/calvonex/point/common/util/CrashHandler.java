/*
 * Installs itself as the process-wide handler for uncaught exceptions, logs each crash, and
 * reports the stack text with the stored user name through LogAgentUtils. It then schedules
 * MainActivity to relaunch and exits the app. The single static instance must get init before any
 * crash, because the handler reads the context and application fields that init sets. init also
 * keeps the previous default handler, which is used only when handleCrash returns false.
 */
package com.calvonex.point.common.util;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.util.Log;

import com.calvonex.point.HdbApplication;
import com.calvonex.point.main.activity.MainActivity;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * 类描述：崩溃异常捕获类
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    public static final String TAG = "CrashHandler";

    // 使用Singleton模式,获得CrashHandler实例
    private static CrashHandler instance = new CrashHandler();

    private HdbApplication application;    //Application引用
    // 系统默认的UncaughtException处理类
    private Thread.UncaughtExceptionHandler defaultHandler;
    // 程序的Context对象
    Context context;

    // 保证只有一个CrashHandler实例
    private CrashHandler() {
    }

    /**
     * Returns false only for a null throwable; otherwise it reports the crash and returns true,
     * which sends uncaughtException down the restart path.
     */
    private boolean handleCrash(Throwable ex) {
        if (ex == null) {
            return false;
        }

        // 在新线程中开启消息循环
        new Thread() {
            @Override
            public void run() {
                Looper.prepare();
                Looper.loop();
            }

        }.start();

        String stackTraceString = getStackTraceText(ex);

        String userName = SharePreferenceUtils.getUserName(context);
        LogAgentUtils.onException(context, userName, stackTraceString);

        return true;
    }

    /**
     * Prints the throwable's trace, then each cause in the chain in turn, all into one string.
     */
    private String getStackTraceText(Throwable ex) {
        // 将异常信息及其原因写入字符串
        StringWriter result = new StringWriter();
        PrintWriter printWriter = new PrintWriter(result);
        ex.printStackTrace(printWriter);
        Throwable cause = ex.getCause();
        while (cause != null) {
            cause.printStackTrace(printWriter);
            cause = cause.getCause();
        }
        printWriter.close();
        return result.toString();
    }

    public static CrashHandler getInstance() {
        return instance;
    }

    public void init(Context ctx, HdbApplication application) {

        context = ctx;
        this.application = application;
        // Captured before replacing it, so the earlier handler stays reachable.
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {

        Log.e(TAG, Log.getStackTraceString(ex));

        //如果用户没有处理则让系统默认的异常处理器来处理
        if (!handleCrash(ex) && defaultHandler != null) {
            defaultHandler.uncaughtException(thread, ex);
        } else {
            try {
                Thread.sleep(2000);
            } catch (InterruptedException e) {
                Log.e(TAG, "error : ", e);
            }

            //重启app
            Intent intent = new Intent(context, MainActivity.class);
            PendingIntent restartIntent = PendingIntent.getActivity(
                    context, 0, intent, Intent.FLAG_ACTIVITY_NEW_TASK);
            AlarmManager mgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            // RTC with the current wall time plus 1000 ms fires the restart about one second after
            // scheduling, and an RTC alarm does not wake a sleeping device.
            mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 1000, restartIntent);

            //退出App程序
            application.exit();
        }
    }

}
