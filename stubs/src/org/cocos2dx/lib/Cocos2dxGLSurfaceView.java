/*
 * Stand-in for the Cocos2d-x engine's Cocos2dxGLSurfaceView: the surface that the native game draws on.
 * No renderer here, as the native game is not part of the project.
 */
package org.cocos2dx.lib;

import android.content.Context;
import android.opengl.GLSurfaceView;

public class Cocos2dxGLSurfaceView extends GLSurfaceView {
    public Cocos2dxGLSurfaceView(Context context) {
        super(context);
    }
}
