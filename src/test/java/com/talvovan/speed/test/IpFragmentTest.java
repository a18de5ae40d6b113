/*
 * Tests the IP screen that MainActivity opens at start. With the local ip-api server running and a
 * loopback Wi-Fi configured, the Wi-Fi fields must be filled as soon as the activity is created.
 * The public-address fields must be filled only after the background fetch has finished and its
 * result has been delivered on the main thread. Without DHCP info, the screen must show a "No
 * Internet" toast.
 */
package com.talvovan.speed.test;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import ipapi.IpApiServer;

@RunWith(RobolectricTestRunner.class)
public class IpFragmentTest {

    private MainActivity activity;

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void showsWifiDetailsThenThePublicAddressDetails() throws Exception {
        // Started first so the proxy settings it makes are in place before the activity starts its
        // fetch.
        HttpServer server = IpApiServer.start();
        try {
            Launch.connectWifi();
            activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            assertEquals("IP nội bộ: 127.0.0.1", text(R.id.txtIpAddress));
            assertEquals("Gateway: 127.1.2.3", text(R.id.txtGateway));
            assertEquals("Địa chỉ DNS 1: 127.0.0.53", text(R.id.txtDNS1));
            assertEquals("Địa chỉ phát sóng: 127.255.255.255", text(R.id.txtBroadcast));
            assertEquals("Mặt nạ mạng: 255.0.0.0", text(R.id.txtSubnetMask));
            assertEquals("Localhost: 127.0.0.1", text(R.id.txtLocalhost));

            // The fetch may still be running before this call, so the city, country and ISP fields
            // are read only afterwards.
            Launch.finishBackground();
            assertEquals("Thành phố: Hanoi", text(R.id.txtCity));
            assertEquals("Quốc gia: Vietnam", text(R.id.txtCountry));
            assertEquals("ISP: Loopback Network", text(R.id.txtIsp));
            assertEquals("127.0.0.1", text(R.id.txtQuery));
        } finally {
            // Stopping the server in finally releases its port even when an assertion fails.
            server.stop(0);
        }
    }

    @Test
    public void toastsNoInternetWithoutDhcpInfo() {
        // connectWifi is not called in this test, so no DHCP info is set on the Wi-Fi shadow.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("No Internet", ShadowToast.getTextOfLatestToast());
    }
}
