package com.google.android.gms.appindexing;

import android.net.Uri;

/**
 * Stand-in for Google App Indexing's Thing (not served): the page an Action is on; nothing
 * reads it back here.
 */
public class Thing {

    public static class Builder {

        public Builder setName(String name) {
            return this;
        }

        public Builder setUrl(Uri url) {
            return this;
        }

        public Thing build() {
            // Drops name and URL.
            return new Thing();
        }
    }
}
