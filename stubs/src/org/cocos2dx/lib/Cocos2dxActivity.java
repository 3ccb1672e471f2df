/*
 * Stand-in for the Cocos2d-x engine's Cocos2dxActivity (the engine is not served by any registry here):
 * the activity that hosts the native game's view. Its onCreate puts the view from onCreateView() beneath
 * what the subclass has already added, such as Game's splash image.
 */
package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Bundle;
import android.view.ViewGroup;

public class Cocos2dxActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewGroup content = findViewById(android.R.id.content);
        content.addView(onCreateView(), 0);
    }

    public Cocos2dxGLSurfaceView onCreateView() {
        return new Cocos2dxGLSurfaceView(this);
    }
}
