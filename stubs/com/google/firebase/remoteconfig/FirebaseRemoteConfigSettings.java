// Stand-in for Firebase Remote Config (Google service, not available here): the fetch settings.
package com.google.firebase.remoteconfig;

public class FirebaseRemoteConfigSettings {

    public static class Builder {
        public Builder setDeveloperModeEnabled(boolean enabled) {
            return this;
        }

        /** The same setting under the name FirstPage calls. */
        public Builder e(boolean enabled) {
            return setDeveloperModeEnabled(enabled);
        }

        public FirebaseRemoteConfigSettings build() {
            return new FirebaseRemoteConfigSettings();
        }
    }
}
