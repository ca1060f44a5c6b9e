// Stand-in for the device's GPU under Robolectric: the libGDX Android backend asks native EGL whether
// OpenGL ES 2.0 is there, which Robolectric has not; this shadow answers yes so the activity can start.
package com.brivavan.testsupport;

import com.badlogic.gdx.backends.android.AndroidGraphics;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(AndroidGraphics.class)
public class ShadowAndroidGraphics {
    @Implementation
    protected boolean checkGL20() {
        return true;
    }
}
