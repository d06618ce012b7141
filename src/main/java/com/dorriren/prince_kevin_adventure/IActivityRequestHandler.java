/*
 * Callbacks into the platform layer, held by GameStarter, for showing interstitial and banner ads.
 */
package com.dorriren.prince_kevin_adventure;

public interface IActivityRequestHandler {
    void showInterstitial();
    boolean manageBanner(ADSShowSate showState);

}
