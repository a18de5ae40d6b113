package com.talvovan.speed.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PingFragmentTest {

    private MainActivity activity;

    @Before
    public void openPingScreen() {
        // Each test starts on the ping screen; the menu action commits a fragment switch that runs
        // when the main looper is idled.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(activity).getOptionsMenu().performIdentifierAction(R.id.menu_ping, 0);
        ShadowLooper.idleMainLooper();
    }

    /**
     * The count is typed as text, as a user would enter it, so an empty string can test the
     * invalid-count path.
     */
    private void ping(String host, String count) {
        ((TextView) activity.findViewById(R.id.adHost)).setText(host);
        ((TextView) activity.findViewById(R.id.packageNumb)).setText(count);
        activity.findViewById(R.id.btnOk).performClick();
    }

    /**
     * Copies the adapter's items so the assertions work on a snapshot of what the list shows.
     */
    private List<String> lines() {
        ListView lvPing = activity.findViewById(R.id.lvPing);
        List<String> lines = new ArrayList<>();
        for (int i = 0; i < lvPing.getAdapter().getCount(); i++) {
            lines.add((String) lvPing.getAdapter().getItem(i));
        }
        return lines;
    }

    private static int replies(List<String> lines) {
        int replies = 0;
        for (String line : lines) {
            if (line.contains("from 127.0.0.1")) {
                replies++;
            }
        }
        return replies;
    }

    @Test
    public void listsPingLinesForTheHost() throws Exception {
        // Two packets keep the run short, and finishBackground waits for it to finish.
        ping("127.0.0.1", "2");
        Launch.finishBackground();
        List<String> lines = lines();
        // The first listed line must be ping's header for this host, which shows that output is
        // listed from the start.
        assertTrue(lines.toString(), lines.get(0).startsWith("PING 127.0.0.1"));
        assertEquals(2, replies(lines));
        assertTrue(lines.toString(), lines.toString().contains("2 packets transmitted, 2 received"));
    }

    @Test
    public void pressingOkAgainStopsTheRunningPing() throws Exception {
        ping("127.0.0.1", "20");
        // A 20-packet run lasts far longer than this pause, so the first run is still going, with
        // some lines printed, when OK is pressed again.
        Thread.sleep(1500);
        ping("127.0.0.1", "2");
        Launch.finishBackground();
        List<String> lines = lines();
        // Exactly one header line: nothing from the stopped 20-packet run may remain, and two
        // replies plus the summary show that the second run completed.
        assertEquals(lines.toString(), 1, lines.stream().filter(line -> line.startsWith("PING")).count());
        assertEquals(2, replies(lines));
        assertTrue(lines.toString(), lines.toString().contains("2 packets transmitted"));
    }

    @Test
    public void toastsWithoutNetworkAndStillPings() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Clearing the active network info makes the device appear offline.
        shadowOf(cm).setActiveNetworkInfo(null);
        ping("127.0.0.1", "1");
        // The toast appears, yet the ping still runs, as the single reply counted below confirms.
        assertEquals("Không có kết nối mạng", ShadowToast.getTextOfLatestToast());
        Launch.finishBackground();
        assertEquals(1, replies(lines()));
    }

    @Test
    public void emptyPacketCountToastsAndKeepsTheLastRun() throws Exception {
        ping("127.0.0.1", "1");
        // The first run finishes before the second press, so its output is already in the list.
        Launch.finishBackground();
        ping("127.0.0.1", "");
        // The invalid-count toast is checked right after the click, before any background work is
        // waited for.
        assertEquals("Số gói tin không hợp lệ", ShadowToast.getTextOfLatestToast());
        Launch.finishBackground();
        // One reply still listed shows that the empty count neither started a run nor cleared the
        // first run's output.
        assertEquals(1, replies(lines()));
    }
}
