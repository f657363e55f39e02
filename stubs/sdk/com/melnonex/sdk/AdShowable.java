// Stand-in for the melnonex ad-mediation core: a loaded ad that can be shown.
package com.melnonex.sdk;

public interface AdShowable {

    void showAd();
}
