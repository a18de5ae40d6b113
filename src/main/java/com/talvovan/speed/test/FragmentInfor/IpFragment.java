/*
 * Fills a screen of network details in two stages. onCreateView inflates the layout, binds every
 * label through initViews, then calls initData, which reads Wi-Fi connection and DHCP data from
 * WifiManager, the active network type from ConnectivityManager and the address list from
 * NetworkInterface, and writes them straight into the labels. initData ends by starting
 * IpInformationAsynctask with mHandler, and the public-address details arrive later as a JSON
 * string in a message that mHandler parses into the remaining labels. initViews must run before
 * initData and before any message arrives, because both only call setText on the bound fields.
 */
package com.talvovan.speed.test.FragmentInfor;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.talvovan.speed.test.InformationIp.IpInformationAsynctask;
import com.talvovan.speed.test.R;

import java.net.InterfaceAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;

import org.json.JSONObject;

public class IpFragment extends Fragment {

    View rootView;
    /**
     * These labels are bound in initViews. txtQuery, txtHost, txtCity, txtCountry, txtLat, txtLon
     * and txtIsp are filled only by mHandler. The others are written by initData, with
     * txtSubnetMask and txtLocalhost set only when a matching interface address is found.
     */
    private TextView txtSubnetMask;
    private TextView txtBroadcast;
    private TextView txtQuery;
    private TextView txtHost;
    private TextView txtCity;
    private TextView txtCountry;
    private TextView txtLat;
    private TextView txtLon;
    private TextView txtIsp;
    private TextView txtLinkSpeed;
    private TextView txtSSID;
    private TextView txtIpAddress;
    private TextView txtMAC;
    private TextView txtGateway;
    private TextView txtDNS1;
    private TextView txtDNS2;
    private TextView txtLocalhost;
    private TextView txtBSSID;

    private TextView txtLeaseDuration;
    private TextView txtNetworkld;
    private TextView txtServerAddress;
    private TextView txtLevel;
    private TextView txtTypeName;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.information_ip_activity, container, false);
        initViews(rootView);
        getActivity().setTitle("IP Information");
        // Any exception thrown in initData ends up here, for example the NullPointerException from
        // getTypeName when getActiveNetworkInfo returns null with no network. Labels written
        // before the failure keep their text, later ones stay as laid out, and the remote lookup
        // is never started.
        try {
            initData();
        } catch (Exception e) {
            Toast.makeText(getActivity(), "No Internet", Toast.LENGTH_LONG).show();
        }

        return rootView;

    }

    private void initViews(View rootView) {
        txtQuery = rootView.findViewById(R.id.txtQuery);
        txtHost = rootView.findViewById(R.id.txtHost);
        txtCity = rootView.findViewById(R.id.txtCity);
        txtCountry = rootView.findViewById(R.id.txtCountry);
        txtLat = rootView.findViewById(R.id.txtLat);
        txtLon = rootView.findViewById(R.id.txtLon);
        txtIsp = rootView.findViewById(R.id.txtIsp);


        txtLinkSpeed = rootView.findViewById(R.id.txtLinkSpeed);
        txtSSID = rootView.findViewById(R.id.txtSSID);
        txtIpAddress = rootView.findViewById(R.id.txtIpAddress);
        txtMAC = rootView.findViewById(R.id.txtMAC);
        txtGateway = rootView.findViewById(R.id.txtGateway);
        txtDNS1 = rootView.findViewById(R.id.txtDNS1);
        txtDNS2 = rootView.findViewById(R.id.txtDNS2);
        txtLocalhost = rootView.findViewById(R.id.txtLocalhost);
        txtBSSID = rootView.findViewById(R.id.txtBSSID);
        txtLeaseDuration = rootView.findViewById(R.id.txtLeaseDuration);
        txtNetworkld = rootView.findViewById(R.id.txtNetworkld);
        txtServerAddress = rootView.findViewById(R.id.txtServerAddress);
        txtLevel = rootView.findViewById(R.id.txtLevel);
        txtTypeName = rootView.findViewById(R.id.txtTypeName);
        txtBroadcast = rootView.findViewById(R.id.txtBroadcast);
        txtSubnetMask = rootView.findViewById(R.id.txtSubnetMask);
    }

    /**
     * Runs strictly in order: read the local values, fill the interface-derived labels inside the
     * loop, set the remaining labels, then start the remote lookup. A throw at any step therefore
     * skips every later step.
     */
    private void initData() {
        WifiManager wifiMgr = (WifiManager) getActivity().getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiMgr.getConnectionInfo();
        String SSID = wifiInfo.getSSID();
        String BSSID = wifiInfo.getBSSID();
        String Mac = wifiInfo.getMacAddress();
        int NetworkId = wifiInfo.getNetworkId();
        int LinkSpeed = wifiInfo.getLinkSpeed();
        // Maps the RSSI onto 5 buckets, 0 to 4, which the switch near the end turns into text.
        int level = WifiManager.calculateSignalLevel(wifiInfo.getRssi(), 5);
        DhcpInfo dhcp = wifiMgr.getDhcpInfo();
        // DHCP integers are in the byte order getIpString expects, so a gateway of 0x0101A8C0
        // prints as 192.168.1.1.
        String Gateway = getIpString(dhcp.gateway);
        String IpAddress = getIpString(dhcp.ipAddress);
        String DNS1 = getIpString(dhcp.dns1);
        String DNS2 = getIpString(dhcp.dns2);
        String serverAddress = getIpString(dhcp.serverAddress);
        // Shown later as the raw integer, with no unit conversion.
        int leaseDuration = dhcp.leaseDuration;


        String broadcast = getIpString((dhcp.ipAddress & dhcp.netmask) | ~dhcp.netmask);

        ConnectivityManager connMgr = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeInfo = connMgr.getActiveNetworkInfo();
        String typeName = activeInfo.getTypeName();

        try {
            // Visits every address of every interface. A later loopback match overwrites an
            // earlier one in txtLocalhost.
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InterfaceAddress ia : ni.getInterfaceAddresses()) {
                    String ip = ia.getAddress().getHostAddress();
                    // Any address whose text contains "127." counts as loopback here, wherever
                    // that substring appears.
                    if (ip.contains("127.")) {
                        txtLocalhost.setText("Localhost: " + ip);
                    }
                    // The interface holding the Wi-Fi address provides the prefix length
                    String t = "/" + IpAddress;
                    if (t.equals(ia.getAddress() + "")) {

                        short prefixLength = ia.getNetworkPrefixLength();
                        switch (prefixLength) {
                            case 8:
                                txtSubnetMask.setText(getResources().getString(R.string.mat_na) + "255.0.0.0");
                                break;
                            case 128:
                                txtSubnetMask.setText(getResources().getString(R.string.mat_na) + "::1/128");
                                break;
                            case 10:
                                txtSubnetMask.setText(getResources().getString(R.string.mat_na) + "fe80::203:baff:fe27:1243/10");
                                break;
                            case 24:
                                txtSubnetMask.setText(getResources().getString(R.string.mat_na) + "255.255.255.0");
                                break;
                            case 16:
                                txtSubnetMask.setText(getResources().getString(R.string.mat_na) + "255.255.0.0");
                                break;
                            default:
                                txtSubnetMask.setText(getResources().getString(R.string.mat_na) + "Unknown");
                                break;

                        }
                    }
                }

            }

        } catch (SocketException e) {
            // If the interface list cannot be read, only the two interface-derived labels stay
            // unset, and the rest of initData continues.
            e.printStackTrace();
        }

        // Each label is its localized prefix string followed by the raw value.
        txtLinkSpeed.setText(getResources().getString(R.string.toc_do) + LinkSpeed + " Mbps");
        txtSSID.setText("SSID: " + SSID);
        txtIpAddress.setText(getResources().getString(R.string.ip_noibo) + IpAddress);
        txtMAC.setText(getResources().getString(R.string.diachi_mac) + Mac);
        txtGateway.setText("Gateway: " + Gateway);
        txtDNS1.setText(getResources().getString(R.string.diachi_dns1) + DNS1);
        txtDNS2.setText(getResources().getString(R.string.diachi_dns2) + DNS2);
        txtBSSID.setText("BSSID: " + BSSID);
        txtLeaseDuration.setText(getResources().getString(R.string.thoigian_lammoi) + leaseDuration);
        txtServerAddress.setText(getResources().getString(R.string.diachi_maychu) + serverAddress);
        txtNetworkld.setText(getResources().getString(R.string.id_mang) + NetworkId);
        txtTypeName.setText(getResources().getString(R.string.kieu_ketnoi) + typeName);
        txtBroadcast.setText(getResources().getString(R.string.diachi_phat) + broadcast);
        // level comes from calculateSignalLevel with 5 levels, so it lies in 0 to 4 and each value
        // has a case.
        switch (level) {
            case 0:
                txtLevel.setText(getResources().getString(R.string.tin_hieu) + "Rất yếu");
                break;
            case 1:
                txtLevel.setText(getResources().getString(R.string.tin_hieu) + "Yếu");
                break;
            case 2:
                txtLevel.setText(getResources().getString(R.string.tin_hieu) + "Trung bình");
                break;
            case 3:
                txtLevel.setText(getResources().getString(R.string.tin_hieu) + "Tốt");
                break;
            case 4:
                txtLevel.setText(getResources().getString(R.string.tin_hieu) + "Rất tốt");
                break;
        }

        // Only mHandler and the activity are handed over. The geolocation labels change only if a
        // message whose what equals WHAT_GET_DATA_HOST later reaches mHandler.
        String link = "http://ip-api.com/json";
        new IpInformationAsynctask(mHandler, getActivity()).execute(link);
    }


    /**
     * Built with the no-argument constructor during field initialization, so it is bound to the
     * looper of the thread that creates the fragment, normally the main thread. That is what lets
     * handleMessage set view text.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Messages with any other what value are ignored.
            if (msg.what == WHAT_GET_DATA_HOST) {
                String result = msg.obj.toString();
                try {
                    // Every getString call comes before any setText, so a reply missing any one of
                    // these keys throws JSONException and leaves all geolocation labels unchanged.
                    // getString also returns numeric fields such as lat and lon as text.
                    JSONObject jsonObject = new JSONObject(result);
                    String as = jsonObject.getString("as");
                    String city = jsonObject.getString("city");
                    String country = jsonObject.getString("country");
                    String countryCode = jsonObject.getString("countryCode");
                    String isp = jsonObject.getString("isp");
                    String lat = jsonObject.getString("lat");
                    String lon = jsonObject.getString("lon");
                    String org = jsonObject.getString("org");
                    String query = jsonObject.getString("query");

                    String region = jsonObject.getString("region");
                    String regionName = jsonObject.getString("regionName");
                    String status = jsonObject.getString("status");
                    String timezone = jsonObject.getString("timezone");
                    String zip = jsonObject.getString("zip");

                    // The same query value fills both txtQuery and txtHost.
                    txtQuery.setText(query + "");
                    txtHost.setText("Host: " + query);
                    txtCity.setText(getResources().getString(R.string.thanh_pho) + city);
                    txtCountry.setText(getResources().getString(R.string.quoc_gia) + country);
                    txtLat.setText(getResources().getString(R.string.vi_do) + lat);
                    txtLon.setText(getResources().getString(R.string.kinh_do) + lon);
                    txtIsp.setText("ISP: " + isp);


                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }
    };
    /**
     * The message code mHandler accepts. It is public so that the code sending the message can use
     * the same value.
     */
    public static final int WHAT_GET_DATA_HOST = 1;


    /**
     * Masking each shifted byte with 0xff discards the sign extension from >>, so a negative int
     * such as 0xFF01A8C0 still prints as 192.168.1.255.
     */
    private String getIpString(int ip) {
        // DHCP addresses are stored with the first octet in the lowest byte
        return String.format("%d.%d.%d.%d", ip & 0xff, (ip >> 8) & 0xff,
                (ip >> 16) & 0xff, (ip >> 24) & 0xff);
    }

}
