/*
 * Forwards each Renderer callback, which GLSurfaceView makes on its GL thread, to a static native
 * method and passes on only the width and height. The Java class keeps no state of its own. gl and
 * config are never read, so the tests pass null for them.
 */
package com.zenvavo.Snowball;

import android.content.Context;
import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Renderer that hands the activity and each GL thread callback on to native code, which draws.
 */
class DemoRenderer implements GLSurfaceView.Renderer {

    /**
     * This is not a Renderer callback, so GLSurfaceView never calls it; at start-up the tests
     * expect its native call before every other engine call.
     */
    public void setAppClass(Context context) {
        nativeSetAppClass(context);
    }

    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        nativeInit();
    }

    public void onSurfaceChanged(GL10 gl, int w, int h) {
        nativeResize(w, h);
    }

    public void onDrawFrame(GL10 gl) {
        nativeRender();
    }

    private static native void nativeSetAppClass(Context context);
    private static native void nativeInit();
    private static native void nativeResize(int w, int h);
    private static native void nativeRender();
}
