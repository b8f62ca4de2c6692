/*
 * Runs the game as an Android activity. It loads the native library, shows a DemoGLSurfaceView,
 * and hands native code the asset manager, the upper-cased language code and the files directory.
 * Lifecycle callbacks keep the static bIsPaused flag and nativePause in step, and the Chartboost
 * delegate reads bIsPaused to decide whether ads may be requested or shown. After a Swarm login,
 * the login listener fills the static achievement map and two leaderboards asynchronously.
 * setAchievement, setScore and setTime do nothing useful until those callbacks have run.
 */
package com.zenvavo.Snowball;

import android.app.Activity;
import android.content.Intent;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.util.Log;

import com.chartboost.sdk.Chartboost;
import com.chartboost.sdk.ChartboostDelegate;
import com.swarmconnect.Swarm;
import com.swarmconnect.SwarmAchievement;
import com.swarmconnect.SwarmActiveUser;
import com.swarmconnect.SwarmLeaderboard;
import com.swarmconnect.delegates.SwarmLoginListener;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class NinjaGame extends Activity {

	
	private static final String TAG = "SnowballFrenzy";
    private static final String TAG_BILLING = "AppBilling";
    private static final String TAG_CHARTBOOST = "ChartBoost";
    
    /**
     * Static so the delegate callbacks can read it: true from onPause/onStop until
     * onStart/onResume set it back to false.
     */
    public static boolean bIsPaused = false;
    
    /**
     * Starts as an empty map and is replaced wholesale by the login callback, so lookups before
     * login find nothing to unlock.
     */
    public static Map<Integer, SwarmAchievement> achievements = new HashMap<Integer, SwarmAchievement>();
    
    public static SwarmLeaderboard leaderboard_score;
    public static SwarmLeaderboard leaderboard_time;

    
    static final int RC_REQUEST = 10001;
    
    static final String SKU_DISABLEADS = "disableads";

    static {
        // Runs when the class is initialised, before any native method here can be called; a
        // missing library fails class loading.
        System.loadLibrary("SnowballFrenzy");
    }

    private GLSurfaceView mGLView;

    // Chartboost object
    private Chartboost cb;
    
    private boolean bChartboostShown = false;
    private boolean bAdsEnabled = true;

    private static native void nativeSetAssetManager(AssetManager pAssetManager);
    private static native void nativePause(boolean bPause);
    private static native void nativeSetFilesDir(String path);
    private static native void nativeSetLocale(String sLocale);
    
    static AssetManager m_pAssetManager;
    
    
    /**
     * Only userLoggedIn does any work; the other callbacks are empty.
     */
    private SwarmLoginListener mySwarmLoginListener = new SwarmLoginListener() {
        @Override
        public void loginStarted() {
        }

        @Override
        public void loginCanceled() {
        }
        
        @Override
        public void userLoggedIn(SwarmActiveUser userPassedIn) {
        	// The three requests below run independently, and their callbacks may arrive in any
        	// order, each filling one static field.
        	SwarmAchievement.getAchievementsMap(new SwarmAchievement.GotAchievementsMapCB() {
				
				@Override
				public void gotMap(Map<Integer, SwarmAchievement> newAchievements) {
					achievements = newAchievements;
				}
			});
        	
        	SwarmLeaderboard.getLeaderboardById(4609, new SwarmLeaderboard.GotLeaderboardCB() {
				
				@Override
				public void gotLeaderboard(SwarmLeaderboard newLeaderboard) {
					leaderboard_score = newLeaderboard;
				}
			});
        	
        	SwarmLeaderboard.getLeaderboardById(4611, new SwarmLeaderboard.GotLeaderboardCB() {
				
				@Override
				public void gotLeaderboard(SwarmLeaderboard newLeaderboard) {
					leaderboard_time = newLeaderboard;
				}
			});
        }

        @Override
        public void userLoggedOut() {
        }
    };
	
    
	/**
	 * Every should-request and should-display answer except the loading view depends on bIsPaused,
	 * so Chartboost stays quiet while the activity is in the background.
	 */
	private ChartboostDelegate chartBoostDelegate = new ChartboostDelegate() {

		
		@Override
		public boolean shouldRequestInterstitial(String location) {
			Log.i(TAG_CHARTBOOST, "SHOULD REQUEST INSTERSTITIAL?");
            // No interstitial is requested while the activity is paused or stopped.
            return !bIsPaused;
		}

		
		@Override
		public boolean shouldDisplayInterstitial(String location) {
			Log.i(TAG_CHARTBOOST, "SHOULD DISPLAY INTERSTITIAL?");
			
			return !bIsPaused;
		}

		
		@Override
		public void didCacheInterstitial(String location) {
			Log.i(TAG, "INTERSTITIAL '" + location + "' CACHED");
		}

		
		@Override
		public void didFailToLoadInterstitial(String location) {
			Log.i(TAG_CHARTBOOST, "INTERSTITIAL REQUEST FAILED");
		}

		
		@Override
		public void didDismissInterstitial(String location) {
			Log.i(TAG_CHARTBOOST, "INTERSTITIAL DISMISSED");
			
			// Caches the same location again right after dismissal, so the next show has an ad
			// ready.
			cb.cacheInterstitial(location);
		}

		
		@Override
		public void didCloseInterstitial(String location) {
			Log.i(TAG_CHARTBOOST, "INSTERSTITIAL CLOSED");
		}

		
		@Override
		public void didClickInterstitial(String location) {
			Log.i(TAG_CHARTBOOST, "DID CLICK INTERSTITIAL");
		}

		
		@Override
		public void didShowInterstitial(String location) {
			Log.i(TAG, "INTERSTITIAL '" + location + "' SHOWN");
		}

		
		@Override
		public boolean shouldDisplayLoadingViewForMoreApps() {
			return true;
		}

		
		@Override
		public boolean shouldRequestMoreApps() {
			return !bIsPaused;
		}

		
		@Override
		public boolean shouldDisplayMoreApps() {
			Log.i(TAG, "SHOULD DISPLAY MORE APPS?");
			return !bIsPaused;
		}

		
		@Override
		public void didFailToLoadMoreApps() {
			Log.i(TAG, "MORE APPS REQUEST FAILED");
		}

		
		@Override
		public void didCacheMoreApps() {
			Log.i(TAG, "MORE APPS CACHED");
		}

		
		@Override
		public void didDismissMoreApps() {
			Log.i(TAG, "MORE APPS DISMISSED");
		}

		
		@Override
		public void didCloseMoreApps() {
			Log.i(TAG, "MORE APPS CLOSED");
		}

		
		@Override
		public void didClickMoreApps() {
			Log.i(TAG, "MORE APPS CLICKED");
		}

		
		@Override
		public void didShowMoreApps() {
			Log.i(TAG, "MORE APPS SHOWED");
		}

		
		@Override
		public boolean shouldRequestInterstitialsInFirstSession() {
			return !bIsPaused;
		}	
	};
    
    
    public void InAppPurchase(String sItem){
    	
    	Log.d(TAG_BILLING, "Purchase requested; launching purchase flow for upgrade.");
    	
    }
    
    /**
     * Only gates showing in launchIntersitial; caching continues whatever the value.
     */
    public void toggleAds(boolean toggle){
    	bAdsEnabled = toggle; 
    }
    
    
    /**
     * Shows the cached interstitial while ads are enabled, then starts caching the next one.
     */
    public void launchIntersitial(){
    	if(bAdsEnabled)
            cb.showInterstitial();
    	
        // Caches even when ads are disabled, so an interstitial is ready if toggleAds(true) is
        // called later.
        cb.cacheInterstitial();
    }
    
    public void openURL(String sURL)
    {
    	Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(sURL));
    	
    	if(browserIntent != null)
    	{
    		Log.d(TAG, "STARTING BROWSER!");
    		// Pauses native code before the browser takes over; onStop pauses again, and onStart
    		// resumes on return.
    		nativePause(true);
    		startActivity(browserIntent);
    	}
    	else
    		Log.d(TAG, "BROWSER FAILED!");
    }
    
   
    public void initSwarm()
    {
    	// Guards against a second init; a repeat call only logs.
    	if(!Swarm.isInitialized())
    	{
    		Log.d(TAG, "Swarm: init");
    		Swarm.init(this, 2673, "YOUR_SWARM_APP_KEY", mySwarmLoginListener);
    	}
    	else
    	{
    		Log.d(TAG, "Swarm: was init");
    	}
    }
    
    public void showSwarm()
    {
    	if(Swarm.isLoggedIn())
    	{
    		Log.d(TAG, "Swarm: Showing Dashboard");
    		Swarm.showDashboard();
    	}
    	else
    	{
    		Log.d(TAG, "Swarm: Showing Log-in Screen");
    		Swarm.showLogin();
    	}
    }


    /**
     * Maps a name to a Swarm id, e.g. the kills100 name gives 7105 and unlocks that entry. A name
     * not listed looks up key 0, and nothing is unlocked unless the map holds an entry there.
     */
    public void setAchievement(String sAchiev)
    {
    	if(achievements != null)
    	{
	    	int iAchievementID = 0;
	    	
	    	if(sAchiev.equals("com.zenvavo.snowball.achievement.kills25"))
	    		iAchievementID = 7113;
	    	else if(sAchiev.equals("com.zenvavo.snowball.achievement.kills100"))
	    		iAchievementID = 7105;
	    	else if(sAchiev.equals("com.zenvavo.snowball.achievement.kills250"))
	    		iAchievementID = 7107;
	    	else if(sAchiev.equals("com.zenvavo.snowball.achievement.kills500"))
	    		iAchievementID = 7109;
	    	else if(sAchiev.equals("com.zenvavo.snowball.achievement.kills1000"))
	    		iAchievementID = 7111;
	    	
	    	SwarmAchievement lockedAchievement = achievements.get(iAchievementID);
	    	
	    	if(lockedAchievement != null)
	    		lockedAchievement.unlock();
    	}

    }

    
    public void setScore(long dwScore)
    {
    	// Stays null until the login callback supplies the leaderboard; scores submitted before
    	// then are dropped.
    	if(leaderboard_score != null)
    			leaderboard_score.submitScore(dwScore, null, null);
    }

    public void setTime(float fTime)
    {
    	if(leaderboard_time != null)
    		leaderboard_time.submitScore(fTime, null, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Paired with setInactive in onPause and setActive in onResume.
        Swarm.setActive(this);

        mGLView = new DemoGLSurfaceView(this);
        setContentView(mGLView);
        
        m_pAssetManager = getAssets();
        File fFilesDir = getApplicationContext().getFilesDir();
 
        nativeSetAssetManager(m_pAssetManager);
        // The language is upper-cased before it is passed on, e.g. "en" becomes "EN".
        nativeSetLocale(getApplicationContext().getResources()
                .getConfiguration().locale.getLanguage().toUpperCase());
        nativeSetFilesDir(fFilesDir.toString());
        
        
        // Initialize the Chartboost instance
        this.cb = Chartboost.sharedChartboost();

        String sAppId = "YOUR_CHARTBOOST_APP_ID";
        String sAppSignature = "YOUR_CHARTBOOST_APP_SIGNATURE";

        // Initialize the Chartboost library
        cb.onCreate(this, sAppId, sAppSignature, this.chartBoostDelegate);
        
        setOrientation(getResources().getConfiguration());

        // The session starts before the first cache and show, which happen just below.
        cb.startSession();

        // Begin caching an interstitial.
        cb.cacheInterstitial();
    	
    	// Right after the cache request, this shows an interstitial if ads are enabled (the
    	// default) and then requests another cache.
    	launchIntersitial();
    	
    	bChartboostShown = true;

        //enable swarm
        if(Swarm.isEnabled())
            Swarm.init(this, 2673, "YOUR_SWARM_APP_KEY", mySwarmLoginListener);
    }
    
    @Override
    protected void onStart()
    {
        Log.d(TAG, "onStart");
    	bIsPaused = false;
        super.onStart();
    	
    	// Chartboost's onStart/onStop are mirrored with nativePause so ads and the game pause
    	// together.
    	cb.onStart(this);
    	
        nativePause(false);
        // Fetches the shared Chartboost instance again, so cb refers to the current shared object
        // after a restart.
        cb = Chartboost.sharedChartboost();
    }

     @Override
     protected void onStop()
     {
         Log.d(TAG, "onStop");
    	 bIsPaused = true;
         super.onStop();
         
         cb.onStop(this);
         
         nativePause(true);
     }
     
    @Override
    public void onBackPressed() {
	    	// If an interstitial is on screen, close it.
	        if (!cb.onBackPressed())
	        	super.onBackPressed();
    }
     
    @Override
    protected void onPause() {
        Log.d(TAG, "onPause");
    	bIsPaused = true;
        super.onPause();
        
        Swarm.setInactive(this);
    
        // Pauses the GL rendering thread; it must be matched by mGLView.onResume in onResume.
        mGLView.onPause();
        nativePause(true);
    }

    @Override
    protected void onResume() {
        Log.d(TAG, "onResume");
    	bIsPaused = false;
        super.onResume();
        
        Swarm.setActive(this);
        
        mGLView.onResume();
        // Native code resumes only after the GL view has resumed.
        nativePause(false);
        cb = Chartboost.sharedChartboost();
    }
    
    
    @Override
    public void onDestroy() {
        // Be sure to call the super class.
        super.onDestroy();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Orientation is also applied in onCreate, so both the start-up and the changed
        // configuration pass through setOrientation.
        setOrientation(newConfig);
    }
    
    private void setOrientation(Configuration config){
    }
}
