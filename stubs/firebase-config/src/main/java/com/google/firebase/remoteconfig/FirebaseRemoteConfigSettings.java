// Stand-in for com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings (firebase-config,
// which no registry serves here).
package com.google.firebase.remoteconfig;

public final class FirebaseRemoteConfigSettings {
    private final long minimumFetchIntervalInSeconds;

    private FirebaseRemoteConfigSettings(Builder builder) {
        minimumFetchIntervalInSeconds = builder.minimumFetchIntervalInSeconds;
    }

    /** The shortest time between two fetches that really read the source. */
    public long getMinimumFetchIntervalInSeconds() {
        return minimumFetchIntervalInSeconds;
    }

    public static final class Builder {
        private long minimumFetchIntervalInSeconds;

        public Builder setMinimumFetchIntervalInSeconds(long seconds) {
            minimumFetchIntervalInSeconds = seconds;
            return this;
        }

        public FirebaseRemoteConfigSettings build() {
            return new FirebaseRemoteConfigSettings(this);
        }
    }
}
