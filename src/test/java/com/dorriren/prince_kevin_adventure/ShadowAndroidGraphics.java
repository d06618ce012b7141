package com.dorriren.prince_kevin_adventure;

import com.badlogic.gdx.backends.android.AndroidGraphics;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stands in for the GL device under Robolectric, which has no EGL: OpenGL ES 2.0 is there.
 */
@Implements(AndroidGraphics.class)
public class ShadowAndroidGraphics {
    @Implementation
    protected boolean checkGL20() {
        // Every GL 2.0 check passes, so the Android backend starts without a real GL context.
        return true;
    }
}
