/*
 * Reads the Wi-Fi connection through WifiManager and reports the local IPv4 address as dotted
 * text, and the signal strength as a percentage.
 */
package org.obdanix.plugins.messaging;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

public class GetWiFiAddress {
    Context mContext;
    public GetWiFiAddress(Context pCtx) {
        mContext = pCtx;
    }

    public String getLocalIpAddress()
    {
        WifiManager myWifiManager = (WifiManager) mContext.getSystemService(Context.WIFI_SERVICE);
        WifiInfo myWifiInfo = myWifiManager.getConnectionInfo();
        int myIp = myWifiInfo.getIpAddress();
        String sIP = String.format("%d.%d.%d.%d",(myIp & 0xff),(myIp >> 8 & 0xff),(myIp >> 16 & 0xff),(myIp >> 24 & 0xff));
        return sIP;
    }

    public int check_wifi_signal()
    {
        WifiManager myWifiManager = (WifiManager) mContext.getSystemService(Context.WIFI_SERVICE);
        WifiInfo myWifiInfo = myWifiManager.getConnectionInfo();
        int rssi = myWifiInfo.getRssi();


        int level = myWifiManager.calculateSignalLevel(rssi);
        int maxlv = myWifiManager.getMaxSignalLevel();
        // The level runs from 0 to the maximum, so the result is 0 to 100, truncated. Level 3 of 4
        // gives 75, and 1 of 3 gives 33.
        int lv = (int)((float)level/maxlv*100);

        return lv;
    }
}
