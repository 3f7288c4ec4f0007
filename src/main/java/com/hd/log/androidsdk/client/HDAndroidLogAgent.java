package com.hd.log.androidsdk.client;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.PowerManager;

import com.hd.log.android.database.EventStore;
import com.hd.log.android.event.HDEvent;
import com.hd.log.android.upload.EventUploader;
import com.hd.log.android.utils.CommonUtils;
import com.hd.log.android.utils.LogUtils;
import com.hd.log.androidsdk.analysis.DeviceInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Timer;

/**
 * Static SDK entry point. Every public method stores its context and user id in shared statics,
 * then does the slow work (storage, upload, location) on a new thread.
 */
public class HDAndroidLogAgent {
	static Context appContext;
	public static String USER_ID="";
	protected static String sessionId = "";
	
	protected static long lastInitTime = 0;
	/**
	 * Compared in seconds against lastActiveTime in onPageStart.
	 */
	protected static int sessionTimeoutSeconds = 30;
	protected static long lastActiveTime = 0;
	public static boolean DEBUG = false;
	/**
	 * 0=send immediately;1=cache and post by timer
	 */
	static int sendMode = 1; //default cache mode
	private static int postIntervalMinutes = 1; //post data timer interval
	private static boolean timerStarted = false; //Indicates if timer is started.
	private static Timer postTimer = null;
	static String currentPageId = "";
	static String previousPageId = "";
	static long pageDuration = 0;
	
	private static long pageStartTime = 0;
	
	public static Location curLocation = null;
	public static boolean locationUpdated = false;

	static LocationListener locationListener = new LocationListener() {

		// Hold the user's location
		public void onLocationChanged(Location location) {
			LogUtils.logDebug("Location changed");
			curLocation = location;
			locationUpdated = true;
			
		}

		public void onStatusChanged(String provider, int status, Bundle extras) {
			
		}

		public void onProviderDisabled(String provider) {
			
		}

		public void onProviderEnabled(String provider) {

		}
	};
	
	/**
	 * Start Data post timer.
	 */
	static synchronized void startTimer()
	{
		// postCachedEvents cancels the timer and clears this flag once the store is empty, so the
		// next cached event builds a new Timer; a cancelled Timer cannot be rescheduled.
		if(!timerStarted)
		{
			// Daemon timer thread, so it never keeps the process alive on its own.
			postTimer = new Timer(true);
			PostTimerTask postTask = new PostTimerTask();
			
			// With the default of 1 minute, the first post runs after 60000 ms and then every
			// 60000 ms.
			postTimer.schedule(postTask, postIntervalMinutes*60*1000, postIntervalMinutes*60*1000);
			
			//send an ack event every 30s
			AckTimerTask ackTask = new AckTimerTask();
			// The ack task starts at once and repeats every 30000 ms, so the store is not empty
			// for long while the timer runs.
			postTimer.schedule(ackTask, 0, 30*1000);
			timerStarted = true;
			
			LogUtils.logDebug("timer started");
		}
	}
	
	/**
	 * Cache event data to persistent store.
	 * @param context: app context object
	 * @param event: event data object
	 */
	static void cacheEvent(Context context, HDEvent event)
	{
		EventStore evStore = new EventStore(context);
		ArrayList<HDEvent> evList = new ArrayList<HDEvent>();
		evList.add(event);
		evStore.insertEvents(evList);
	}
	
	/**
	 * Post all cached event data to remote server.
	 * @param context
	 * @return true=success;false=failed
	 */
	static boolean postCachedEvents(Context context)
	{
		if(CommonUtils.isNetworkConnected(context))
		{
			EventStore evStore = new EventStore(context);
			EventUploader up = new EventUploader(context);
			
			int totalRowsNum = evStore.countEvents();
			
			if(totalRowsNum>0 && totalRowsNum <= 100)
			{
				//post events in persistent store
				ArrayList<HDEvent> list = evStore.queryEvents(totalRowsNum);
				if(up.upload(list))
				{
					LogUtils.logDebug("post data success");
					//delete sent events
					evStore.deleteEvents(list);
				}
				else
				{
					LogUtils.logDebug("post data failed");
					return false;
				}
			}
			else if(totalRowsNum > 100)
			{
				// The left branch never runs here because the row count is above 100. For example,
				// 250 rows gives 3 pages. 200 rows also gives 3, and the last query comes back
				// empty and is skipped.
				int numPages = (totalRowsNum/100)==0? (totalRowsNum/100):(totalRowsNum/100 + 1);
				
				//query 100 rows each page and post them to serve, until all data are sent out.
				for(int i=0;i<numPages;i++)
				{
					ArrayList<HDEvent> list = evStore.queryEvents(100);
					if(list!=null && list.size()>0)
					{
						if(up.upload(list))
						{
							LogUtils.logDebug("post data success");
							evStore.deleteEvents(list);
						}
						else
						{
							LogUtils.logDebug("post data failed");
							// Stops at the first failed page; rows not yet deleted stay cached for
							// the next call.
							return false;
						}
					}
				}
			}
			else
			{
				// Nothing left to post, so the timer is stopped until startTimer runs again.
				if(postTimer!=null)
				{
					LogUtils.logDebug("stop timer");
					postTimer.cancel();
					timerStarted = false;
				}
				return false;
			}
		}
		else
		{
			return false;
		}
		return true;
	}
	
	private HDAndroidLogAgent(){
		
	}
	
	static void initialize(Context context)
	{
		// created only for the work its constructor does
		new DeviceInfo(context);
	}
	
	/**
	 * The event is stored before the upload, so a failed or offline upload leaves it cached for a
	 * later postCachedEvents.
	 */
	static void sendEvent(Context context, HDEvent event)
	{
		ArrayList<HDEvent> evList = new ArrayList<HDEvent>();
		evList.add(event);
		
		//Insert the event first to local store
		EventStore evStore = new EventStore(context);
		evStore.insertEvents(evList);
		
		//post event immediately if the network is connected
		if(CommonUtils.isNetworkConnected(context))
		{
			EventUploader upLoader = new EventUploader(context);
			if(upLoader.upload(evList))
			{
				LogUtils.logDebug("post data success");
				evStore.deleteEvents(evList);
			}
			else
				LogUtils.logDebug("post data failed");
		}
	}
	
	/**
	 * Returns an empty id when no app id is available, but lastInitTime is still updated.
	 */
	private static String generateSessionId(Context context)
	{
		String sId = "";
		
		DeviceInfo deviceInfo = new DeviceInfo(context);
		String appId = deviceInfo.getAppId();
		if(appId == null)
		{
			LogUtils.logError("app id is not available");
		}
		else
		{
			String unixtime = CommonUtils.getUnixTime();
			sId = CommonUtils.md5(appId + unixtime + deviceInfo.getDeviceUuid());
		}
		
		lastInitTime = System.currentTimeMillis()/1000;
		
		return sId;
	}
	
	/**
	 * check if current app is in foreground.
	 * @param context
	 * @return true=yes;false=no
	 */
	static boolean isAppInForeground(Context context)
	{
	    ActivityManager am = (ActivityManager) context.getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
	    String packageName = context.getApplicationContext().getPackageName();
	    List<ActivityManager.RunningAppProcessInfo> appProcesses = am.getRunningAppProcesses();
	    if (appProcesses == null){
	        return false;
	    }
	    // Only a process named exactly like the package counts.
	    for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses){
	        if (appProcess.processName.equals(packageName) && appProcess.importance == 
	            ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND){
	            return true;
	        }
	    }
	    return false;
	}
	
	/**
	 * Returns false if the call throws. PageEventThread treats that as screen off and posts the
	 * cache.
	 */
	static boolean isScreenOn(Context context)
	{
		PowerManager powerManager = (PowerManager)context.getSystemService(Context.POWER_SERVICE);
		boolean isScreenOn = false;
		try 
		{
			isScreenOn = powerManager.isScreenOn();
		} 
		catch (Exception e) 
		{
			
		}
		return isScreenOn;
	}
	
	/**
	 * Methods for clients to call
	 */
	/**
	 * Get device uuid.
	 * @param context: application context object
	 * @return device uuid
	 */
	public static String getDeviceUUID(Context context)
	{
		String duuid = "";
		
		DeviceInfo deviceInfo = new DeviceInfo(context);
		duuid = deviceInfo.getDeviceUuid();
		
		return duuid;
	}
	
	/**
	 * Launch app method in launching activity.
	 * @param context: activity context
	 * @param userID: user id property.
	 */
	public static void launchApp(Context context,String userID)
	{
		if(context == null)
		{
			LogUtils.logError("launchApp:context is null");
			return;
		}
		// A null userID keeps the previous USER_ID.
		if(userID != null)
			USER_ID = userID;
		
		// appContext must be set before StartupThread starts, because that thread reads it.
		initialize(context);
		
		appContext = context;
		
		Thread startupThread = new StartupThread();
		startupThread.start();
		
		HDAndroidLogAgent.onEvent(context, userID, "launchapp");
	}
	
	/**
	 * Log a user-defined event.
	 * @param context : activity context.
	 * @param userID: user id property
	 * @param eventId: event id.
	 */
	public static void onEvent(Context context, String userID, String eventId)
	{
		// A null context falls back to the last one stored; with none stored yet, the thread gets
		// null.
		if(context == null)
			context = appContext;
		appContext = context;
		
		if(userID != null)
			USER_ID = userID;
		
		Thread defineThread = new DefineEventThread(eventId, context);
		defineThread.start();
	}
	
	/**
	 * Log a user-defined event.
	 * @param context : activity context.
	 * @param userID: user id property
	 * @param eventId: event id.
	 * @param keyValue: key-value pairs of event property
	 */	
	public static void onEvent(Context context, String userID, String eventId, Map<String,String> keyValue)
	{
		if(context == null)
			context = appContext;
		appContext = context;

		if(userID != null)
			USER_ID = userID;
		
		Thread defineThread = new DefineEventWithParamsThread(eventId, keyValue, context);
		defineThread.start();
	}
	
	/**
	 * Log an exception.
	 * @param context : activity context
	 * @param userID: user id property
	 * @param except: exception message
	 */
	public static void onException(Context context, String userID, String except)
	{
		if(context == null)
			context = appContext;
		appContext = context;

		if(userID != null)
			USER_ID = userID;
		
		Thread exceptThread = new ExceptionEventThread(except, context);
		exceptThread.start();
	}
	
	/**
	 * Log start of a page visit.
	 * @param context
	 * @param userID
	 * @param pageId
	 */
	public static void onPageStart(Context context, String userID, String pageId)
	{
		previousPageId = currentPageId;
		currentPageId = pageId;
		
		pageStartTime = System.currentTimeMillis();
		if(userID != null)
			USER_ID = userID;
		
		//if activity active time exceeds session time out, then generate a new session id
		if(System.currentTimeMillis()/1000 - lastActiveTime > sessionTimeoutSeconds)
		{
			sessionId = generateSessionId(context);
		}
	}
	
	/**
	 * Log end of a page visit.
	 * @param context
	 * @param userID
	 * @param pageId
	 */
	public static void onPageEnd(Context context, String userID, String pageId)
	{
		if(userID != null)
			USER_ID = userID;
		
		// A mismatched end clears all page state and sends no page event.
		if(!currentPageId.equals(pageId))
		{
			LogUtils.logError("The start pageid is not same as end pageid.");
			currentPageId = "";
			previousPageId = "";
			pageDuration = 0;
			
			pageStartTime = 0;
		}
		else
		{
			lastActiveTime = System.currentTimeMillis()/1000;
			// Rounded up to whole seconds, so 1500 ms gives 2.
			pageDuration = (long) Math.ceil((System.currentTimeMillis() - pageStartTime)/1000.0);
		
			if(pageDuration >= 0)
			{
				Thread pageEventThread = new PageEventThread();
				pageEventThread.start();
			}
		}
	}	
	
	public static void updateLocation()
	{
		Thread locationThread = new LocationUpdateThread();
		locationThread.start();
	}
	
	/**
	 * Blocks the caller for up to about 10 s per provider because of the sleeps, so it is run from
	 * LocationUpdateThread. It returns silently without fine location permission. The listener is
	 * removed before it returns: curLocation keeps the fix it got, until the next launch asks again.
	 */
	public static void updateLocation(Context context)
	{
		
		//find the current GPS information
		if (context.checkCallingOrSelfPermission("android.permission.ACCESS_FINE_LOCATION") != PackageManager.PERMISSION_GRANTED)
		{
			return;
		}
		
		locationUpdated = false;
		
		LocationManager locationManager = (LocationManager)context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);

		for(int i=0;i<10;i++) //try several times to get a gps fix
		{
			// Updates are delivered on the main looper, and locationListener sets locationUpdated
			// there. The arguments mean at least 600000 ms and 1 m between updates.
			locationManager.requestLocationUpdates(
					LocationManager.GPS_PROVIDER, 
					60000*10, 
					1, 
					locationListener,
					context.getMainLooper());
			
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e1) {
				e1.printStackTrace();
			}
			
			if(locationUpdated)
				break;
		}
		
		// The network provider is tried only after 10 GPS attempts give no fix.
		if(!locationUpdated) //try to use a network provider if no GPS can be found
		{
			for(int i=0;i<10;i++) //try several times to get a network fix
			{
				locationManager.requestLocationUpdates(
						LocationManager.NETWORK_PROVIDER, 
						60000*10, 
						1, 
						locationListener,
						context.getMainLooper());
				
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e1) {
					e1.printStackTrace();
				}
				
				if(locationUpdated)
					break;
			}
		}
		
		locationManager.removeUpdates(locationListener);
	}
	
}
