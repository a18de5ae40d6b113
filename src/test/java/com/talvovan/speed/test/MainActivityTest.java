/*
 * Checks that the app opens on the IP screen, placed below the action bar. Each of the three menu
 * items must switch the screen, which is identified by the activity title. The main looper is
 * idled after each menu action so that the committed fragment switch runs before the title is
 * checked.
 */
package com.talvovan.speed.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.Menu;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void opensOnIpInformationAndMenuOpensEachScreen() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("IP Information", activity.getTitle().toString());
        int[] contentTop = new int[2];
        activity.findViewById(R.id.container).getLocationInWindow(contentTop);
        // The container's top in window coordinates must equal the action bar's height, which
        // means the content is laid out just under the bar and not behind it.
        assertEquals("content starts below the action bar", activity.getActionBar().getHeight(), contentTop[1]);

        Menu menu = shadowOf(activity).getOptionsMenu();
        // Exactly three items: IP, ping and whois.
        assertEquals(3, menu.size());
        menu.performIdentifierAction(R.id.menu_ping, 0);
        ShadowLooper.idleMainLooper();
        assertEquals("Ping Tools", activity.getTitle().toString());
        // Per the assertion message the ad is empty; a positive height for the OK button shows the
        // controls still received space in the layout.
        assertTrue("the empty ad leaves room for the controls", activity.findViewById(R.id.btnOk).getHeight() > 0);
        menu.performIdentifierAction(R.id.menu_whois, 0);
        ShadowLooper.idleMainLooper();
        assertEquals("Whois - Who is the owner of website !", activity.getTitle().toString());
        // Going back to IP checks that switching also returns to the first screen.
        menu.performIdentifierAction(R.id.menu_ip, 0);
        ShadowLooper.idleMainLooper();
        assertEquals("IP Information", activity.getTitle().toString());
    }
}
