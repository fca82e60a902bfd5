/*
 * Finds the device's IPv4 address as text, using the connectivity service obtained from
 * AppContext.getContext(). getIpAddress2 dispatches on the active network type. For mobile it
 * calls getMobileIpAddress, which scans network interfaces. For Wi-Fi it reads the address integer
 * from WifiInfo and turns it into four byte values with formatIpAddress. Any other state yields
 * null.
 */
package com.syvetor.basis.utils;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.syvetor.vipgift.StringFog;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

public class NetworkAddressUtils {

    /**
     * Returns null unless the active network is connected and of mobile type. It then returns the
     * first non-loopback IPv4 address over all interfaces in enumeration order, which need not
     * belong to the mobile interface.
     */
    public static String getMobileIpAddress() {
        ConnectivityManager connectivityManager = (ConnectivityManager) AppContext.getContext().getSystemService(StringFog.decrypt(new byte[]{}, new byte[]{}));
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        if (networkInfo == null || !networkInfo.isConnected() || networkInfo.getType() != ConnectivityManager.TYPE_MOBILE) {
            return null;
        }
        try {
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements(); ) {
                NetworkInterface networkInterface = en.nextElement();
                for (Enumeration<InetAddress> enumIpAddress = networkInterface.getInetAddresses(); enumIpAddress.hasMoreElements(); ) {
                    InetAddress inetAddress = enumIpAddress.nextElement();
                    // IPv6 and loopback addresses are skipped, so a device with only those falls
                    // through to null.
                    if (!inetAddress.isLoopbackAddress() && inetAddress instanceof Inet4Address) {
                        return inetAddress.getHostAddress();
                    }
                }
            }
        } catch (SocketException ex) {
            // An enumeration failure is printed and the method returns null.
            ex.printStackTrace();
        }

        return null;
    }

    /**
     * The int holds the lowest-order byte first. 0x0100A8C0 gives 192, 168, 0 and 1 in that order,
     * joined by the decoded separator. Since >> binds tighter than &, each part is (ipAddress >>
     * n) & 0xFF. The mask strips sign extension, so -1 gives 255 for every part.
     */
    public static String formatIpAddress(int ipAddress) {
        String addressStr = (ipAddress & 0xFF)
                + StringFog.decrypt(new byte[]{}, new byte[]{}) + (ipAddress >> 8 & 0xFF)
                + StringFog.decrypt(new byte[]{}, new byte[]{}) + (ipAddress >> 16 & 0xFF)
                + StringFog.decrypt(new byte[]{}, new byte[]{}) + (ipAddress >> 24 & 0xFF);
        return addressStr;
    }

    /**
     * Returns null for no active network, a disconnected one, or a type other than mobile or
     * Wi-Fi. The mobile branch checks the network state a second time inside getMobileIpAddress.
     */
    public static String getIpAddress2() {
        ConnectivityManager connectivityManager = (ConnectivityManager) AppContext.getContext().getSystemService(StringFog.decrypt(new byte[]{}, new byte[]{}));
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        if (networkInfo == null || !networkInfo.isConnected()) {
            return null;
        }
        if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
            return getMobileIpAddress();
        } else if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
            WifiManager wifiManager = (WifiManager) AppContext.getContext().getSystemService(StringFog.decrypt(new byte[]{}, new byte[]{}));
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            // An unassigned Wi-Fi address reads as 0, which is formatted as four zero parts rather
            // than returned as null.
            int ipAddress = wifiInfo.getIpAddress();
            return formatIpAddress(ipAddress);
        } else {
            return null;
        }
    }

}
