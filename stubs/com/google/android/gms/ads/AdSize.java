// Stand-in for the mobile ads SDK, which no registry here serves: only what AndroidLauncher calls.
package com.google.android.gms.ads;

public class AdSize {
    /**
     * Unlike the SDK's, these sizes carry no width or height.
     */
    public static final AdSize SMART_BANNER = new AdSize();
    public static final AdSize LARGE_BANNER = new AdSize();

    private AdSize() {
    }
}
