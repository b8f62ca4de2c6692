/*
 * Runs NinjaGame under Robolectric and checks two things: which native engine calls each lifecycle
 * step, touch and frame makes, in order, and how the game drives Chartboost and Swarm for ads,
 * login, achievements and leaderboards. Those classes and NativeEngine keep static state, so
 * resetStatics restores it before every test. Most tests also clear NativeEngine.calls after
 * start-up, so only the calls from the step under test are compared.
 */
package com.zenvavo.Snowball;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.MotionEvent.PointerCoords;
import android.view.MotionEvent.PointerProperties;

import com.chartboost.sdk.Chartboost;
import com.swarmconnect.Swarm;
import com.swarmconnect.SwarmAchievement;
import com.swarmconnect.SwarmLeaderboard;
import com.zenvavo.engine.NativeEngine;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;
import java.util.HashMap;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class NinjaGameTest {

    /**
     * sharedChartboost always returns the same object, so this is the instance the game drives,
     * and its public fields can be read and reset directly.
     */
    private final Chartboost cb = Chartboost.sharedChartboost();

    /**
     * Static fields outlive a single test, so each one is set back to its start value; without
     * this, a login or cached ad left by one test would change the outcome of the next.
     */
    @Before
    public void resetStatics() {
        NinjaGame.bIsPaused = false;
        NinjaGame.achievements = new HashMap<>();
        NinjaGame.leaderboard_score = NinjaGame.leaderboard_time = null;
        Swarm.listener = null;
        Swarm.user = null;
        Swarm.enabled = false;
        SwarmAchievement.server.clear();
        cb.cached.clear();
        cb.showing = null;
        NativeEngine.calls.clear();
    }

    /**
     * setup runs create, start, postCreate, resume and visible, so the returned game is fully
     * resumed.
     */
    private static NinjaGame start() {
        return Robolectric.buildActivity(NinjaGame.class).setup().get();
    }

    @Test
    public void startFeedsEngineAndSetsUpChartboostAndSwarm() {
        NinjaGame game = start();

        // The two nativePause false calls come one each from start and resume, as the pause test
        // below also expects.
        assertEquals(Arrays.asList(
                "nativeSetAppClass " + game,
                "nativeSetAssetManager " + game.getAssets(),
                "nativeSetLocale EN",
                "nativeSetFilesDir " + game.getFilesDir(),
                "nativePause false",
                "nativePause false"), NativeEngine.calls);
        assertTrue(cb.sessionStarted);
        assertSame(game, cb.activity);
        assertEquals("Default", cb.showing);
        assertTrue(cb.cached.contains("Default"));
        assertSame(game, Swarm.activity);
        assertFalse(Swarm.isInitialized());

        // Swarm was not initialized above because no user had logged in yet; once enabled is set,
        // a new start initializes it.
        Swarm.enabled = true;
        start();
        assertTrue(Swarm.isInitialized());
    }

    @Test
    public void rendererHandsActivityAndFramesToEngine() {
        NinjaGame game = start();
        // Drops the start-up calls so that only the renderer's three calls are compared.
        NativeEngine.calls.clear();

        StartGame.renderFrame(game, 800, 480);

        assertEquals(Arrays.asList("nativeInit", "nativeResize 800 480", "nativeRender"), NativeEngine.calls);
    }

    /**
     * Turns x,y pairs into pointer coordinates; coords(1, 2, 3, 4) gives (1,2) and (3,4), and the
     * integer division drops an odd last value.
     */
    private static PointerCoords[] coords(float... xy) {
        PointerCoords[] coords = new PointerCoords[xy.length / 2];
        for (int i = 0; i < coords.length; i++) {
            coords[i] = new PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        return coords;
    }

    /** Pointer i has id 5 + i, so a mix-up of index and id shows. */
    private static MotionEvent touch(int action, float... xy) {
        PointerProperties[] properties = new PointerProperties[xy.length / 2];
        for (int i = 0; i < properties.length; i++) {
            properties[i] = new PointerProperties();
            properties[i].id = 5 + i;
        }
        // Down time and event time are 0, there is no meta or button state, precision is 1, and
        // device, edge flags, source and flags are 0; only the action, ids and coordinates matter
        // to the view.
        return MotionEvent.obtain(0, 0, action, properties.length, properties, coords(xy), 0, 0, 1, 1, 0, 0, 0, 0);
    }

    @Test
    public void touchesReachEngineWithPointerIdsAndHistoryFirst() {
        DemoGLSurfaceView view = new DemoGLSurfaceView(start());
        NativeEngine.calls.clear();
        // Shifts pointer index 1 into the index bits, so ACTION_POINTER_DOWN | second means the
        // second pointer (id 6) changed.
        int second = 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT;
        MotionEvent move = touch(MotionEvent.ACTION_MOVE, 1, 2, 3, 4);
        // addBatch moves (1,2) and (3,4) into history and makes (11,12) and (13,14) current, so
        // the expected order proves that history is sent first.
        move.addBatch(0, coords(11, 12, 13, 14), 0);

        view.onTouchEvent(touch(MotionEvent.ACTION_DOWN, 10, 20));
        view.onTouchEvent(touch(MotionEvent.ACTION_POINTER_DOWN | second, 10, 20, 30, 40));
        view.onTouchEvent(touch(MotionEvent.ACTION_POINTER_UP | second, 10, 20, 30, 40));
        view.onTouchEvent(move);
        view.onTouchEvent(touch(MotionEvent.ACTION_UP, 10, 20));

        // Ids 5 and 6 are sent, not indices 0 and 1. The engine's codes are 1 for down, 0 for up
        // and 2 for move, and a pointer down or up reports only the pointer that changed.
        assertEquals(Arrays.asList(
                "nativeTouch 5 1 10.0 20.0",
                "nativeTouch 6 1 30.0 40.0",
                "nativeTouch 6 0 30.0 40.0",
                "nativeTouch 5 2 1.0 2.0",
                "nativeTouch 6 2 3.0 4.0",
                "nativeTouch 5 2 11.0 12.0",
                "nativeTouch 6 2 13.0 14.0",
                "nativeTouch 5 0 10.0 20.0"), NativeEngine.calls);
    }

    @Test
    public void pauseAndStopPauseEngineAndStartAndResumeUndoIt() {
        ActivityController<NinjaGame> controller = Robolectric.buildActivity(NinjaGame.class).setup();
        NativeEngine.calls.clear();

        // pause alone sets bIsPaused and clears Swarm's activity; stop clears Chartboost's, and
        // start and resume restore each in turn.
        controller.pause();
        assertTrue(NinjaGame.bIsPaused);
        assertNull(Swarm.activity);
        controller.stop();
        assertNull(cb.activity);
        controller.start();
        assertFalse(NinjaGame.bIsPaused);
        assertSame(controller.get(), cb.activity);
        controller.resume();
        assertSame(controller.get(), Swarm.activity);

        // Each of the four steps sends exactly one nativePause: true for pause and stop, false for
        // start and resume.
        assertEquals(Arrays.asList("nativePause true", "nativePause true", "nativePause false", "nativePause false"),
                NativeEngine.calls);
    }

    @Test
    public void rotationIsHandledWithoutRestart() {
        ActivityController<NinjaGame> controller = Robolectric.buildActivity(NinjaGame.class).setup();
        NinjaGame game = controller.get();
        NativeEngine.calls.clear();
        Configuration landscape = new Configuration(game.getResources().getConfiguration());
        landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;

        // Robolectric recreates the activity on a configuration change unless the manifest lets it
        // handle that change itself. The same instance and no engine calls show that rotation is
        // handled in place.
        controller.configurationChange(landscape);

        assertSame(game, controller.get());
        assertEquals(Configuration.ORIENTATION_LANDSCAPE, game.getResources().getConfiguration().orientation);
        assertTrue(NativeEngine.calls.isEmpty());
    }

    @Test
    public void backClosesShownInterstitialElseLeaves() {
        NinjaGame game = start();
        // Start-up left the Default interstitial showing; emptying the cache lets the first back
        // press show that closing it caches a new one.
        cb.cached.clear();

        game.onBackPressed();
        assertNull(cb.showing);
        assertTrue(cb.cached.contains("Default"));
        assertFalse(game.isFinishing());

        // With no interstitial showing, back falls through to the activity and finishes it.
        game.onBackPressed();
        assertTrue(game.isFinishing());
    }

    @Test
    public void launchIntersitialShowsAndCachesNextUnlessAdsOffOrPaused() {
        ActivityController<NinjaGame> controller = Robolectric.buildActivity(NinjaGame.class).setup();
        NinjaGame game = controller.get();
        // Start-up left Default showing; clearing it lets each call below be judged by whether
        // showing gets set again.
        cb.showing = null;

        game.launchIntersitial();
        // The cached Default is shown, and a fresh one is cached for the next call.
        assertEquals("Default", cb.showing);
        assertTrue(cb.cached.contains("Default"));

        cb.showing = null;
        game.toggleAds(false);
        game.launchIntersitial();
        assertNull(cb.showing);
        game.toggleAds(true);

        // Ads are on again, so only the pause can block the calls below.
        controller.pause();
        game.launchIntersitial();
        assertNull(cb.showing);
        // With the cache emptied, a paused call must not request a new interstitial either.
        cb.cached.clear();
        game.launchIntersitial();
        assertTrue(cb.cached.isEmpty());
    }

    @Test
    public void openUrlPausesEngineAndStartsBrowser() {
        NinjaGame game = start();
        NativeEngine.calls.clear();

        game.openURL("https://example.com/snowball");

        // Opening the link makes only one engine call, a pause.
        assertEquals(Arrays.asList("nativePause true"), NativeEngine.calls);
        // Robolectric records started intents instead of launching them, so the next one recorded
        // is the browser intent.
        Intent intent = shadowOf(game).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(Uri.parse("https://example.com/snowball"), intent.getData());
    }

    @Test
    public void swarmInitsOnceShowsLoginThenDashboardAndLoginFetches() {
        NinjaGame game = start();
        SwarmAchievement kills25 = new SwarmAchievement();
        SwarmAchievement.server.put(7113, kills25);

        // Only the Swarm log shows the repeats: init is logged once, the first showSwarm shows
        // login because no one is logged in, and the second shows the dashboard.
        game.initSwarm();
        game.initSwarm();
        game.showSwarm();
        game.showSwarm();

        assertEquals(Arrays.asList("init 2673", "login screen", "dashboard"),
                ShadowLog.getLogsForTag("Swarm").stream().map(item -> item.msg).collect(Collectors.toList()));
        // Logging in fetches the achievement map, which holds the very objects that were put on
        // the server.
        assertSame(kills25, NinjaGame.achievements.get(7113));
        // getLeaderboardById keeps one object per id and calls back at once, so this checks that
        // the game fetched 4609 as its score board and 4611 as its time board.
        SwarmLeaderboard.getLeaderboardById(4609, board -> assertSame(board, NinjaGame.leaderboard_score));
        SwarmLeaderboard.getLeaderboardById(4611, board -> assertSame(board, NinjaGame.leaderboard_time));
    }

    @Test
    public void achievementsUnlockByNameOnlyAfterLogin() {
        NinjaGame game = start();
        SwarmAchievement kills25 = new SwarmAchievement();
        SwarmAchievement kills1000 = new SwarmAchievement();
        SwarmAchievement.server.put(7113, kills25);
        SwarmAchievement.server.put(7111, kills1000);

        // Before login no achievement map has been fetched, so nothing unlocks.
        game.setAchievement("com.zenvavo.snowball.achievement.kills25");
        assertFalse(kills25.unlocked);

        game.initSwarm();
        game.showSwarm();
        game.setAchievement("com.zenvavo.snowball.achievement.unknown");
        assertFalse(kills25.unlocked || kills1000.unlocked);
        // Only id 7113 answers to the kills25 name, so 7111 stays locked.
        game.setAchievement("com.zenvavo.snowball.achievement.kills25");
        assertTrue(kills25.unlocked);
        assertFalse(kills1000.unlocked);
    }

    @Test
    public void scoresAndTimesReachTheirLeaderboardsOnlyAfterLogin() {
        NinjaGame game = start();
        // These values come before login and are dropped; each board ends up holding only the
        // later value.
        game.setScore(10);
        game.setTime(1.5f);

        game.initSwarm();
        game.showSwarm();
        game.setScore(120);
        game.setTime(33.5f);

        // The int 120 passed to setScore arrives as the float 120f.
        SwarmLeaderboard.getLeaderboardById(4609, board -> assertEquals(Arrays.asList(120f), board.scores));
        SwarmLeaderboard.getLeaderboardById(4611, board -> assertEquals(Arrays.asList(33.5f), board.scores));
    }
}
