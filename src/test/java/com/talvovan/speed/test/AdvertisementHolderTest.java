/*
 * Checks that AdvertisementHolder binds an Advertisement's icon resource, app name, rating and
 * body text into the inflated ad layout. The layout is inflated without a parent, so only the
 * contents of its views are checked, not their placement.
 */
package com.talvovan.speed.test;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.talvovan.speed.test.MyAds.Advertisement;
import com.talvovan.speed.test.MyAds.AdvertisementHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AdvertisementHolderTest {

    @Test
    public void populatesTheAdLayout() {
        View adLayout = LayoutInflater.from(RuntimeEnvironment.getApplication()).inflate(R.layout.advertisement_layout, null);
        // Only the icon, name, rating and body are asserted; the remaining constructor arguments
        // are passed in but not checked here.
        AdvertisementHolder.create(adLayout).populateView(new Advertisement(android.R.drawable.star_on,
                "Speed Test", 4.5f, "Đo tốc độ mạng", 0, "Free", "Store", "Install"));

        ImageView imIcon = adLayout.findViewById(R.id.imIcon);
        // Robolectric's drawable shadow records which resource id a drawable was created from, so
        // the icon is compared by resource rather than by pixels.
        assertEquals(android.R.drawable.star_on, shadowOf(imIcon.getDrawable()).getCreatedFromResId());
        assertEquals("Speed Test", ((TextView) adLayout.findViewById(R.id.tvAppName)).getText().toString());
        // A delta of 0 requires the rating bar to return exactly 4.5.
        assertEquals(4.5f, ((RatingBar) adLayout.findViewById(R.id.rbStar)).getRating(), 0f);
        assertEquals("Đo tốc độ mạng", ((TextView) adLayout.findViewById(R.id.tvBody)).getText().toString());
    }
}
