package com.google.android.gms.ads;

/** Stand-in for the AdMob SDK (an ad service that can't be had here): a request that every stand-in ad fills. */
public class AdRequest {
    public static final String DEVICE_ID_EMULATOR = "emulator";

    public static class Builder {
        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
