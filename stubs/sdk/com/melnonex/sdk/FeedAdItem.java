// Stand-in for the melnonex ad-mediation core: the base of a network adapter's feed ad; a click on it is forwarded.
package com.melnonex.sdk;

import android.view.View;

public abstract class FeedAdItem implements BDAdvanceFeedItem, View.OnClickListener {
}
