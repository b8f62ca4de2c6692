/*
 * Runs the game once so a reader can watch it at the console, and NinjaGameTest reuses renderFrame
 * to check the renderer's native calls.
 */
package com.zenvavo.Snowball;

import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * Starts the game under Robolectric (create, start, resume), gives the renderer its surface, size
 * and one frame as the GL thread would, and prints what the engine stand-in receives and what the
 * game logs. Run with: mvn -q test -Dtest=StartGame
 */
@RunWith(RobolectricTestRunner.class)
public class StartGame {

    @Test
    public void start() {
        // Sends Log output to standard out so the game's log lines print beside the engine's.
        ShadowLog.stream = System.out;
        NinjaGame game = Robolectric.buildActivity(NinjaGame.class).setup().get();
        renderFrame(game, 800, 480);
    }

    /** Calls the renderer's three callbacks as the GL thread would. */
    static void renderFrame(NinjaGame game, int width, int height) {
        ViewGroup content = game.findViewById(android.R.id.content);
        // The content view's first child must be a DemoGLSurfaceView, or the cast throws
        // ClassCastException; mRenderer is read directly, so it must stay visible to this package.
        DemoRenderer renderer = ((DemoGLSurfaceView) content.getChildAt(0)).mRenderer;
        renderer.onSurfaceCreated(null, null);
        renderer.onSurfaceChanged(null, width, height);
        renderer.onDrawFrame(null);
    }
}
