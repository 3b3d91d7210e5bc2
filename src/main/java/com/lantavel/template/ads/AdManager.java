/*
 * Lazily created singleton that owns the interstitials used by the app. init must run first: it
 * stores the activity and its application context, initialises Mobile Ads, creates the start slot,
 * which begins loading at once, and sets up Unity Ads for the exit ad. loadAll later builds one
 * AdSlot per entry of the action_names array. Each slot keeps a countdown in the MY_PREF
 * preferences, and show or showStart display a loaded interstitial only when it reaches zero;
 * callers learn the outcome from the boolean result and from listener callbacks.
 */
package com.lantavel.template.ads;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.util.SparseArray;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.tupe.my.photo.emoji.keyboard.R;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

/**
 * Ad Manager. Manages slots for different actions and uses unity ads only for the exit interstitial. 
 * 
 * Logs of this class use the tag NIMBUS_AD_MANAGER. 
 * WARNING : most logs are written at error level
 */
public class AdManager {
	
	/**
	 * Instance
	 */
	private static AdManager instance;
	
	/**
	 * Context
	 */
	private Context appContext;
	
	
	/**
	 * Activity
	 */
	private Activity activity;
	
	/**
	 * Slot for start Ad
	 */
	private AdSlot startSlot;
	
	/**
	 * All slots for action Ads
	 */
	private SparseArray<AdSlot> actionSlots;
	
	/**
	 * Action Listener
	 */
	private AdActionListener actionListener;
	
	/**
	 * Request listener
	 */
	private AdRequestListener requestListener;
	
	/**
	 * Unity listener
	 */
	private UnityListener unityListener;
	
	/**
	 * Exit dialog action id
	 */
	private int exitActionId;
	
	/**
	 * Debug
	 */
	private static boolean debugEnabled;

	/**
	 * Guards loadAll so action slots are built once per process; it is set after loadInterstitials
	 * returns, whether or not every slot was built.
	 */
	private boolean interstitialsLoaded = false;
	/**
	 * Default constructor
	 */
	private AdManager(){
		
	}
	
	/**
	 * Added to every ad request built here; slots send their request from the constructor, so
	 * setTestDevice must run before init or loadAll to affect them.
	 */
	String testDevice = "";
	
	/**
	 * Creates the slot of the start interstitial.
	 */
	private void initStartSlot() {
		// Reads through activity, so init must have stored it before this runs.
		String adUnitId = activity.getString(R.string.start_admob_interstitial_id);

		// The start slot's adId is the Start integer resource, which also forms its RATE
		// preference key.
		startSlot = new AdSlot(appContext,actionListener, requestListener, adUnitId, appContext.getResources().getInteger(R.integer.Start));
	}
	
	/**
	 * Returns instance
	 */
	public static AdManager getInstance() {
		// The instance is created on the first call and kept in the static field; it holds no ad
		// state until init runs.
		if (instance == null) {
			instance = new AdManager();
		}
		return instance;
	}

	/**
	 * Builds one action slot per index of action_names, reading the ad unit id and fire rate at
	 * the same index from admob_interstitial_id and interstital_fire_rate, so action ids are the
	 * indices 0 to n-1. If either array is shorter, the index exception is caught and the slots
	 * built before it stay in place.
	 */
	private void loadInterstitials() {

		try {
			actionSlots = new SparseArray<>();
			if (appContext != null) {
				log("LoadInterstitial using getApplicationContext!");
				for (int i = 0; i < appContext.getResources().getStringArray(R.array.action_names).length; i++) {
                    String adUnitId = appContext.getResources().getStringArray(R.array.admob_interstitial_id)[i];
                    AdSlot slot = new AdSlot(appContext, adUnitId, i, appContext.getResources().getIntArray(R.array.interstital_fire_rate)[i]);
					// Slot i is stored under key i, the id later passed to showActionAd.
					actionSlots.append(i, slot);
				}
			} else if (activity != null){
				log("LoadInterstitial using Activity!");
				for (int i = 0; i < activity.getResources().getStringArray(R.array.action_names).length; i++) {
                    String adUnitId = appContext.getResources().getStringArray(R.array.admob_interstitial_id)[i];
                    AdSlot slot = new AdSlot(appContext, adUnitId, i, appContext.getResources().getIntArray(R.array.interstital_fire_rate)[i]);
					actionSlots.append(i, slot);
				}
			}
		}catch (Exception e) {
			e.printStackTrace();
		}
	}


	/**
	 * Init method that sets up all ad IDs
	 * @param activity
	 * @param actionListener
	 * @param requestListener
	 */
	public void init(Activity activity , AdActionListener actionListener, AdRequestListener requestListener) {
		Log.v("NIMBUS_AD_MANAGER", "To see NimbusAdManager Ad Logs filter logcat with NIMBUS_AD_MANAGER");
		Log.v("NIMBUS_AD_MANAGER", "To turn logs off after getting an instance of NimbusAdManager call method setLogOnOf(false)");
		// The activity and context must be set before initStartSlot and initUnity, which both read
		// them.
		this.activity = activity;
		this.appContext = activity.getApplicationContext();
		this.actionListener = actionListener;
		this.requestListener = requestListener;

		// Mobile Ads is initialised before the start slot issues its first request below.
		MobileAds.initialize(appContext, appContext.getString(R.string.admob_app_id));		
		
		initStartSlot();
		
		initUnity();
	}
	
	/**
	 * Call this to set a test device id
	 * @param id
	 */
	public void setTestDevice(String id)
	{
		this.testDevice = id;
	}
	
	private void initUnity()
	{
		// One UnityListener is registered both globally and at initialise; its finish callback
		// reports the exit ad through actionListener and exitActionId.
		this.unityListener = new UnityListener();
		UnityAds.setListener(unityListener);
		UnityAds.initialize(activity, activity.getString(R.string.exit_unity_interstitial_id), unityListener);
	}
	
	/**
	 * This method returns boolean if the add is shown, clients should implement AdActionListener to respond to action performed
	 * @param actionId
	 * @param listener
	 * @return
	 */
	public boolean showActionAd(int actionId, AdActionListener listener)
	{
		boolean shown = false;
		try {
			// Returns false until loadAll has built the slots. An id with no slot makes get return
			// null, and the resulting exception is swallowed, so unknown ids also return false.
			if ((actionSlots != null)) {
				boolean success =actionSlots.get(actionId).show(listener);
				if (success) {
					shown = true;
				}
			}
		} catch (Throwable e) {
			
		}
		
		return shown;
	}
	
	
	/**
	 * Logs only when debug enabled
	 * @param msg
	 */
	public static void logVerbose(String msg)
	{
		if (debugEnabled) {
			Log.v("NIMBUS_AD_MANAGER",msg);
		}
	}
	
	/**
	 * Shows exit interstitial. 
	 * @param actionId Clicked id 
	 * @param listener Called after finish
	 * @return
	 */
	public boolean showExitAd(int actionId, AdActionListener listener)
	{
		try {
			// Stored before showing because UnityListener.onUnityAdsFinish reads both later to
			// report the end of the ad.
			exitActionId = actionId;
			actionListener = listener;
			
			// When Unity has nothing ready this returns false without showing, and the caller has
			// to continue on its own.
			if (UnityAds.isReady()) {
				log("showExitInterstitial true");
				UnityAds.show(activity);
				return true;
			} else {
				log("showExitInterstitial false");
				return false;
			}
		} catch (Exception e) {
			
		}
		return false;
	} 
	
	/**
	 * This method returns boolean if the add is shown, clients should implement AdActionListener to respond to action performed
	 * for start interstitial use
	 * @param listener
	 * @return
	 */
	public boolean showStartAd(AdActionListener listener)
	{
		boolean shown = false;
		try {
			// Returns false when init has not created the start slot or when showStart throws.
			if ((startSlot != null)) {
				boolean success =startSlot.showStart(listener);
				if (success) {
					shown = true;
				}
			}
		} catch (Throwable e) {
			
		}
		
		return shown;
	}
	
	
	/**
	 * One interstitial plus its frequency counter, kept in MY_PREF under RATE followed by adId.
	 * Each constructor resets that counter to rate, and show or showStart decrement it and try to
	 * display only when it reaches zero.
	 */
	public class AdSlot {
		
		InterstitialAd interstitial;
		
		/**
		 * Receives onAdAction; replaced on each show or showStart call, so the latest caller is
		 * the one notified.
		 */
		AdActionListener listener;
		
		/**
		 * Number of calls per display attempt; the stored counter is reset to this value on each
		 * attempt.
		 */
		private int rate;
		
		private int adId;
		
		private Context context;

		/**
		 * Makes the first show call on this slot instance attempt a display regardless of the
		 * counter; showStart ignores it.
		 */
		private  boolean firstCall = true;


		/**
		 * Start-slot constructor: rate is fixed at 1 and load results go to requestListener
		 * through StartAdListener.
		 */
		public AdSlot(Context con, AdActionListener actionListener, AdRequestListener requestListener, String adUnitId, int adId) {
			Log.e("Create Interstitial", "START - ID: " + adId);
			this.rate = 1;
			this.adId = adId;
			this.context = con;

			// Writing the rate here discards any counter left from an earlier run.
			context.getSharedPreferences("MY_PREF", Context.MODE_PRIVATE)
					.edit()
					.putInt("RATE" + adId, rate).apply();


			interstitial = new InterstitialAd(con);
			interstitial.setAdUnitId(adUnitId);
			
			this.listener = actionListener;

			StartAdListener adListener = new StartAdListener(this, AdManager.this, adId, requestListener);
			interstitial.setAdListener(adListener);
			AdRequest.Builder builder = new AdRequest.Builder();
			builder.addTestDevice(testDevice);
			// Loading starts here, so isLoaded stays false until the ad arrives.
			interstitial.loadAd(builder.build());
		}
		
		/**
		 * Action-slot constructor with a configured rate; its events go to AdMobListener and no
		 * request listener is involved.
		 */
		public AdSlot(Context con, String adUnitId, int adId, int rate) {

			this.rate = rate;
			this.adId = adId;
			this.context = con;
			interstitial = new InterstitialAd(con);
			interstitial.setAdUnitId(adUnitId);


			context.getSharedPreferences("MY_PREF", Context.MODE_PRIVATE).
					edit().
					putInt("RATE" + adId, rate).apply();

			
			AdMobListener adListener = new AdMobListener(this, AdManager.this, adId);
			interstitial.setAdListener(adListener); 
			AdRequest.Builder builder = new AdRequest.Builder();
			builder.addTestDevice(testDevice);
			interstitial.loadAd(builder.build());
		}
		
		/**
		 * Returns true if ad was shown
		 * @param listener
		 * @return
		 */
		public boolean show(AdActionListener listener) {


			this.listener = listener;
			 // Worked example with rate 3: the first call forces 0, stores 3 and may display; the
			 // next two read 3 then 2, store 2 then 1 and return false; the fourth reads 1,
			 // reaches 0, stores 3 and may display again. An attempt that finds no loaded ad still
			 // resets the counter, so that turn passes without an ad.
			 int currRate = context.getSharedPreferences("MY_PREF", Context.MODE_PRIVATE)
					.getInt("RATE" + this.adId, this.rate);

			currRate--;
			if (firstCall) {
				firstCall = false;
				currRate = 0;
			}

			Log.e("RATE", "Interstitial ID: " + this.adId + " Rate: " + currRate);

			if (currRate <= 0) {

				context.getSharedPreferences("MY_PREF", Context.MODE_PRIVATE).
						edit().
						putInt("RATE" + this.adId, rate).apply();

				if ((interstitial != null) && (interstitial.isLoaded())) {
					interstitial.show();
					log("SHOW INTERSTITIAL!");
					return true;
				} else {
					return false;
				}
			} else {
				context.getSharedPreferences("MY_PREF", Context.MODE_PRIVATE).
						edit().
						putInt("RATE" + this.adId, currRate).apply();
				return false;
			}
		}
		
		/**
		 * Returns true on success. START VERSION!!
		 * @param listener 
		 * @return
		 */
		public boolean showStart(AdActionListener listener) {

			this.listener = listener;

			// Same counter as show but with no first-call override; with the start slot's rate of
			// 1 it reads 1, reaches 0 and attempts a display on every call.
			int currRate = context.getSharedPreferences("MY_PREF", Context.MODE_PRIVATE)
					.getInt("RATE" + this.adId, this.rate);
			currRate--;

			Log.e("RATE_start", "Interstitial ID: " + this.adId + " Rate: " + currRate);

			if (currRate <= 0) {

				context.getSharedPreferences("MY_PREF", Context.MODE_PRIVATE).
						edit().
						putInt("RATE" + this.adId, rate).apply();

				if ((interstitial != null) && (interstitial.isLoaded())) {
					interstitial.show();
					log("SHOW START INTERSTITIAL!");
					return true;
				} else {
					log("FAIL TO SHOW START INTERSTITIAL!");
					return false;
				}
			} else {
				context.getSharedPreferences("MY_PREF", Context.MODE_PRIVATE).
						edit().
						putInt("RATE" + this.adId, currRate).apply();
				return false;
			}
		}
	}
	
	/**
	 * Used for Action ads
	 */
	public interface AdActionListener {
		/**
		 * Called after ad was shown
		 * @param actionId
		 */
		public  void onAdAction(int actionId);
	}
	
	/**
	 * Used for request result
	 */
	public interface AdRequestListener {
		/**
		 * Called with the result of the ad request
		 * @param success
		 */
		public  void onRequestResult(boolean success);
	}
	
	/**
	 * Loads all interstitials
	 */
	public void loadAll() {
		// Later calls only log, so the slots and their counters are not reset again.
		if(!interstitialsLoaded) {
			Log.e("NIMBUS_AD_MANAGER", "LoadAllInterstititials");
			loadInterstitials();
			interstitialsLoaded = true;
		} else {
			Log.e("NIMBUS_AD_MANAGER", "LoadAllInterstititials Not Needed!");
		}
	}
	
	/**
	 * Builds a standard-size banner and starts its load before returning it; the view is not
	 * attached anywhere here. Load results reach listener through BannerAdListener, and any
	 * exception during setup returns null.
	 */
	public AdView createBanner(Context activity, AdBackListener listener) {
		logVerbose("create Admob Banner");
		try {
			AdView adView = new AdView(activity);
			adView.setAdSize(AdSize.BANNER);
			adView.setAdUnitId(activity.getString(R.string.admob_banner_id));
			AdListener banListener = new BannerAdListener(this, listener);
			adView.setAdListener(banListener);
			AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
			adRequestBuilder.addTestDevice(testDevice);
			adView.loadAd(adRequestBuilder.build());
			return adView;
		} catch (Exception e) {
			return null;
		}
	}
	
	/**
	 * Receives true when the banner loaded and false when it failed.
	 */
	public interface AdBackListener {
		public void onResult(boolean success);
	}
	
	/**
	 * Sets debug flag 
	 * @param debug
	 */
	public void setDebug(boolean debug) {
		// debugEnabled is static, so this switches log and logVerbose for every caller.
		debugEnabled = debug;
	}
	
	/**
	 * Every Unity callback is only logged except finish, which reports exitActionId to the
	 * listener stored by showExitAd.
	 */
	private class UnityListener implements IUnityAdsListener {

		@Override
		public void onUnityAdsError(UnityAds.UnityAdsError error, String message) {
			log("onUnityAdsError " + message+ ", error: " + error.toString());
		}

		@Override
		public void onUnityAdsFinish(String placementId, UnityAds.FinishState state) {
			log("onUnityAdsFinish " + placementId+ ", finish state: " + state.toString());
			// appContext is set by init; once it is, the finish is reported whatever the finish
			// state was.
			if (appContext != null) {
				actionListener.onAdAction(exitActionId);
			}
		}

		@Override
		public void onUnityAdsReady(String placementId) {
			log("onUnityAdsReady " + placementId);
		}

		@Override
		public void onUnityAdsStart(String placementId) {
			log("onUnityAdsStart " + placementId);
		}
		
	}
	
	/**
	 * Logs only when debug enabled
	 * @param error
	 */
	public static void log(String error)
	{
		// Unlike logVerbose, this writes at error level.
		if (debugEnabled) {
			Log.e("NIMBUS_AD_MANAGER",error);
		}
	}
	
	/**
	 * Requests one unified native ad with default video options; the ad goes to listener through
	 * NativeAdLoaderCallback, and NativeAdListener asks for another once one is opened. init must
	 * have run, since appContext is read here.
	 */
	public void loadNative(NativeAdLoadListener listener) {
		AdLoader.Builder builder = new AdLoader.Builder(appContext, appContext.getString(R.string.admob_native_id));
		
		builder.forUnifiedNativeAd(new NativeAdLoaderCallback(this, listener));
		VideoOptions videoOptions = new VideoOptions.Builder().build();
		NativeAdOptions.Builder options = new NativeAdOptions.Builder();
		options.setVideoOptions(videoOptions);
		NativeAdOptions adOptions = options.build();
		builder.withNativeAdOptions(adOptions);
		
		AdListener adListener = new NativeAdListener(this, listener);
		builder.withAdListener(adListener);
		
		AdLoader adLoader = builder.build();

		AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
		adRequestBuilder.addTestDevice(testDevice);
		adLoader.loadAd(adRequestBuilder.build());
	}
	
	public interface NativeAdLoadListener {
		
		public void onNativeAdLoaded(UnifiedNativeAd nativeAd);
		
	}

    
}
