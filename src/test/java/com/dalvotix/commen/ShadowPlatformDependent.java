package com.dalvotix.commen;

import android.os.Build;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Robolectric shadow of RxJava's PlatformDependent, enabled in robolectric.properties. RxJava
 * reads android.os.Build through the system class loader, where Robolectric's android-all cannot
 * initialise it, so the first Schedulers.io() or observeOn() threw; this answers the sandbox's
 * SDK level instead.
 */
@Implements(className = "rx.internal.util.PlatformDependent", isInAndroidSdk = false)
public class ShadowPlatformDependent {

    /**
     * Runs in place of RxJava's own lookup. Build here is the sandbox's class, so the value is the
     * SDK level the test is configured for.
     */
    @Implementation
    protected static int resolveAndroidApiVersion() {
        return Build.VERSION.SDK_INT;
    }
}
