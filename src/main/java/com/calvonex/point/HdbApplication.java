/*
 * Keeps process-wide app state: a static self reference, a static login flag, weak references to
 * registered activities and a shared AsyncHttpClient built on demand. onCreate sets the instance
 * and sets isLogin when an access token is stored. It also configures the image loader and
 * installs the crash handler. Activities call addActivity so that exit, finishActivity and
 * finishActivityLast can later finish them by class.
 */
package com.calvonex.point;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.calvonex.point.common.util.CrashHandler;
import com.calvonex.point.common.util.SharePreferenceUtils;
import com.loopj.android.http.AsyncHttpClient;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import java.lang.ref.WeakReference;
import java.util.LinkedList;
import java.util.List;

public class HdbApplication extends Application {
    /**
     * Null until onCreate runs; only the first Application instance is ever kept.
     */
    private static HdbApplication sInstance = null;
    public static boolean isLogin = false;
    public static boolean hdbLogFlag = false;
    /**
     * Weak references let finished activities be collected; entries are never removed, so the
     * loops below skip cleared ones.
     */
    private List<WeakReference<Activity>> activityRefs = new LinkedList<WeakReference<Activity>>();
    private AsyncHttpClient httpClient;

    public static HdbApplication getInstance() {
        return sInstance;
    }
    void initHttpClient() {
        httpClient = new AsyncHttpClient();
        // Up to 5 retries with a 50000 ms timeout; every request sent through this client carries
        // a JSON Content-Type header.
        httpClient.setMaxRetriesAndTimeout(5, 50000);
        httpClient.addHeader("Content-Type", "application/json");
    }
    public void addActivity(Activity activity) {
        activityRefs.add(new WeakReference<Activity>(activity));
    }

    public void exit() {
        try {
            for (WeakReference<Activity> activityRef : activityRefs) {
                if (activityRef != null && activityRef.get() != null) {
                    activityRef.get().finish();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs in finally, so the process is killed even if finishing an activity throws.
            System.exit(0);
        }
    }

    public void finishActivity(Class<?>... clazz) {
        try {
            for (Class<?> claz : clazz) {
                for (int i = 0; i < activityRefs.size(); i++) {
                    WeakReference<Activity> activityRef = activityRefs.get(i);
                    // Exact class comparison, so subclasses of the given classes are not finished.
                    if (activityRef != null && activityRef.get() != null && activityRef.get().getClass() == claz) {
                        Log.i("activity", activityRefs.get(i) + "被销毁");
                        activityRef.get().finish();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void finishActivityLast(Class<?>... clazz) {
        try {
            for (Class<?> claz : clazz) {
                for (int i = 0; i < activityRefs.size(); i++) {
                    WeakReference<Activity> activityRef = activityRefs.get(i);
                    // Finishes every live activity whose class differs from the argument; with a
                    // single class argument, only activities of exactly that class survive.
                    if (activityRef != null && activityRef.get() != null && activityRef.get().getClass() != claz) {
                        Log.i("activity", activityRefs.get(i) + "被销毁");
                        activityRef.get().finish();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public AsyncHttpClient getAsyncHttpClient() {
        // Built on first use rather than in onCreate, so callers always get a configured client.
        if(httpClient == null) {
            initHttpClient();
        }
        return httpClient;
    }

    public void initImageLoader(Context context) {
        // Loader threads run at priority 3 (NORM_PRIORITY 5 minus 2). The disk cache holds 50 MB
        // (52,428,800 bytes) with MD5-named files. The memory cache is 2 MB of weak references,
        // and the newest queued request is served first.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
                .threadPriority(Thread.NORM_PRIORITY - 2)
                .denyCacheImageMultipleSizesInMemory()
                .diskCacheFileNameGenerator(new com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator())
                .diskCacheSize(50 * 1024 * 1024)
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .memoryCache(new com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache())
                .memoryCacheSize(2 * 1024 * 1024)
                .build();
        ImageLoader.getInstance().init(config);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        if(sInstance == null){
            sInstance = this;
        }
        if(SharePreferenceUtils.getAccessToken(this) != null){
            isLogin = true;
        }
        initImageLoader(sInstance);
        CrashHandler crashHandler = CrashHandler.getInstance();
        crashHandler.init(getApplicationContext(),this);
    }
}
