/*
 * Runs the app under Robolectric and also provides shared setup for the other tests. start()
 * starts the local ip-api server, gives the device a loopback Wi-Fi, and creates MainActivity. It
 * then lets the background work finish and prints the title, the text of every TextView and any
 * toast. connectWifi must run before the activity is built for the Wi-Fi fields to fill.
 * finishBackground must run before any check on results that an AsyncTask delivers.
 */
package com.talvovan.speed.test;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.DhcpInfo;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import ipapi.IpApiServer;

/** The app's start: Robolectric is its host. Run with `mvn -q test -Dtest=Launch`. */
@RunWith(RobolectricTestRunner.class)
public class Launch {

    @Test
    public void start() throws Exception {
        IpApiServer.start();
        connectWifi();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        finishBackground();
        System.out.println(activity.getTitle());
        print(activity.getWindow().getDecorView());
        if (ShadowToast.getLatestToast() != null) {
            System.out.println("Toast: " + ShadowToast.getTextOfLatestToast());
        }
    }

    /** Gives the stand-in device a Wi-Fi connection on this machine's loopback interface. */
    static void connectWifi() {
        DhcpInfo dhcp = new DhcpInfo();
        // For example, address(127, 0, 0, 1) is 127 | 1 << 24 = 16777343, with 127 in the low
        // byte.
        dhcp.ipAddress = address(127, 0, 0, 1);
        dhcp.netmask = address(255, 0, 0, 0);
        dhcp.gateway = address(127, 1, 2, 3);
        dhcp.dns1 = address(127, 0, 0, 53);
        dhcp.dns2 = address(127, 0, 0, 54);
        dhcp.serverAddress = address(127, 1, 2, 3);
        dhcp.leaseDuration = 3600;
        WifiManager wifi = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
        // From here on, the shadow returns this DhcpInfo from getDhcpInfo() on the application's
        // WifiManager.
        shadowOf(wifi).setDhcpInfo(dhcp);
    }

    /** DHCP addresses hold the first octet in the lowest byte. */
    private static int address(int a, int b, int c, int d) {
        // When d is 128 or more, d << 24 sets the sign bit and the int is negative; only its bit
        // pattern matters.
        return a | b << 8 | c << 16 | d << 24;
    }

    /** Waits for the AsyncTasks started so far, then runs what they handed to the main thread. */
    static void finishBackground() throws Exception {
        // A no-op task queued behind all earlier work on AsyncTask's serial executor. That
        // executor runs one task at a time in order, so once this task has run, every
        // doInBackground queued before it has returned.
        FutureTask<Void> done = new FutureTask<>(() -> null);
        AsyncTask.SERIAL_EXECUTOR.execute(done);
        // Waits at most 30 seconds; if earlier work is still running then, get throws
        // TimeoutException and the calling test fails.
        done.get(30, TimeUnit.SECONDS);
        // onPostExecute and onProgressUpdate calls are posted to the main looper, so they run only
        // when it is idled here.
        ShadowLooper.idleMainLooper();
    }

    private static void print(View view) {
        // Walks the view tree depth first and prints only text views; leaf views that are not
        // TextViews print nothing.
        if (view instanceof TextView) {
            System.out.println(((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
