/*
 * Stand-in for the phone's EGL context (test classpath only): Android's own one creates the
 * native GLImpl, which cannot load here. It holds no GL; the test host hands libGDX its GL10.
 */
package com.google.android.gles_jni;

import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.opengles.GL;

public class EGLContextImpl extends EGLContext {
    long mEGLContext;

    public EGLContextImpl(long ctx) {
        mEGLContext = ctx;
    }

    @Override
    public GL getGL() {
        // This gives null; Android's returns its GLImpl.
        return null;
    }
}
