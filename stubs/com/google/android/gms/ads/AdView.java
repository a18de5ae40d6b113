// Stand-in for Google's ads SDK (no reachable registry serves it): an empty frame that layouts can
// inflate; loadAd shows nothing, so like an unfilled ad it takes no room.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Shows nothing, unlike the SDK's, which requests an ad.
     */
    public void loadAd(AdRequest adRequest) {
    }
}
