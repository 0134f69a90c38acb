/*
 * Stand-in for the phone's GPU driver (test classpath only): extends Robolectric's GLES20 shadow
 * so that shaders compile and programs link (status 1), programs report no active uniforms or
 * attributes, and the driver names itself OpenGL ES 2.0. Nothing is drawn.
 */
package com.ralnevan.gzlt.device;

import android.opengl.GLES20;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowGLES20;

import java.nio.IntBuffer;

@Implements(GLES20.class)
public class ShadowGLES20Driver extends ShadowGLES20 {
    @Implementation
    protected static void glGetShaderiv(int shader, int pname, IntBuffer params) {
        params.put(params.position(), pname == GLES20.GL_COMPILE_STATUS ? 1 : 0);
    }

    @Implementation
    protected static void glGetProgramiv(int program, int pname, IntBuffer params) {
        params.put(params.position(), pname == GLES20.GL_LINK_STATUS ? 1 : 0);
    }

    @Implementation
    protected static String glGetString(int name) {
        // Every name gets this; real GLES answers each differently.
        return "OpenGL ES 2.0";
    }
}
