/*
 * Each shadow method only records and prints its call, with its arguments joined as strings (a
 * float reads 10.0). calls is static and never cleared here, so tests clear it before comparing.
 */
package com.zenvavo.engine;

import android.content.Context;
import android.content.res.AssetManager;

import com.zenvavo.Snowball.NinjaGame;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowGLSurfaceView;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the game's native engine (the SnowballFrenzy library): Robolectric shadows that
 * take every native method of NinjaGame, DemoGLSurfaceView and DemoRenderer, keep each call in
 * order with its arguments (say "nativeTouch 0 1 10.0 20.0") and print it. It plays no game.
 */
public class NativeEngine {

    public static final List<String> calls = new ArrayList<String>();

    static void got(String method, Object... args) {
        StringBuilder call = new StringBuilder(method);
        for (Object arg : args)
            call.append(' ').append(arg);
        calls.add(call.toString());
        System.out.println("engine: " + call);
    }

    @Implements(NinjaGame.class)
    public static class Game extends ShadowActivity {
        @Implementation
        protected static void nativeSetAssetManager(AssetManager assets) { got("nativeSetAssetManager", assets); }
        @Implementation
        protected static void nativePause(boolean pause) { got("nativePause", pause); }
        @Implementation
        protected static void nativeSetFilesDir(String path) { got("nativeSetFilesDir", path); }
        @Implementation
        protected static void nativeSetLocale(String locale) { got("nativeSetLocale", locale); }
    }

    @Implements(className = "com.zenvavo.Snowball.DemoGLSurfaceView")
    public static class Surface extends ShadowGLSurfaceView {
        @Implementation
        protected static void nativeTouch(int pointerId, int action, float x, float y) {
            got("nativeTouch", pointerId, action, x, y);
        }
    }

    @Implements(className = "com.zenvavo.Snowball.DemoRenderer")
    public static class Renderer {
        @Implementation
        protected static void nativeSetAppClass(Context context) { got("nativeSetAppClass", context); }
        @Implementation
        protected static void nativeInit() { got("nativeInit"); }
        @Implementation
        protected static void nativeResize(int w, int h) { got("nativeResize", w, h); }
        @Implementation
        protected static void nativeRender() { got("nativeRender"); }
    }
}
