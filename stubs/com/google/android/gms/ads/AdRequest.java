// Stand-in for the mobile ads SDK, which no registry here serves: only what AndroidLauncher calls.
package com.google.android.gms.ads;

public class AdRequest {
    private AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
