package com.umeng.message;

import android.content.Context;

/**
 * Stand-in for the Umeng push SDK's PushAgent: the push service cannot be had here (the only
 * served version has no enable()), so enabling push does nothing.
 */
public class PushAgent {

    private static PushAgent instance;

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) {
            // The context is ignored in this stub, unlike the SDK, which builds its agent from it.
            instance = new PushAgent();
        }
        return instance;
    }

    public void enable() {
    }
}
