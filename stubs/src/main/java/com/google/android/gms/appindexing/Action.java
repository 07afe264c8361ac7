package com.google.android.gms.appindexing;

/**
 * Stand-in for Google App Indexing's Action (not served): a user action on a Thing; nothing
 * reads it back here.
 */
public class Action {

    public static final String TYPE_VIEW = "http://schema.org/ViewAction";
    public static final String STATUS_TYPE_COMPLETED = "http://schema.org/CompletedActionStatus";

    public static class Builder {

        public Builder(String type) {
        }

        public Builder setObject(Thing object) {
            return this;
        }

        public Builder setActionStatus(String actionStatus) {
            return this;
        }

        public Action build() {
            // Carries none of the values set.
            return new Action();
        }
    }
}
