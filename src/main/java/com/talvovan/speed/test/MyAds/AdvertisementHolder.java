/*
 * Caches the subviews of an inflated ad layout so that an Advertisement can be copied into them
 * without repeated lookups. create must run first to find the views by id, and then populateView
 * fills the icon, headline, rating and body from the given Advertisement.
 */
package com.talvovan.speed.test.MyAds;

import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.talvovan.speed.test.R;

public class AdvertisementHolder {
    private TextView tvHeadline,btnCallToAction;
    private ImageView imIcon;
    private TextView tvBody;
    private RatingBar rbStar;


    /**
     * A view id missing from the layout leaves that field null, and the matching call here then
     * throws NullPointerException.
     */
    public void populateView(Advertisement mdata) {
        imIcon.setImageResource(mdata.getAppIcon());
        tvHeadline.setText(mdata.getHeadline());
        rbStar.setRating(mdata.getRating());
        tvBody.setText(mdata.getBody());
    }

    public static AdvertisementHolder create(View adLayout) {
        AdvertisementHolder adHoder = new AdvertisementHolder();
        adHoder.imIcon = adLayout.findViewById(R.id.imIcon);
        // The headline is bound to the view whose id is tvAppName.
        adHoder.tvHeadline = adLayout.findViewById(R.id.tvAppName);
        adHoder.rbStar = adLayout.findViewById(R.id.rbStar);
        adHoder.tvBody = adLayout.findViewById(R.id.tvBody);
        adHoder.btnCallToAction = adLayout.findViewById(R.id.btnCallToAction);
        return adHoder;
    }
}
