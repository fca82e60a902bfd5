/*
 * Answers two questions about the device's networking: whether a network interface with one of two
 * decoded names is present, and whether the active network reports itself available. `isVpnActive`
 * scans the interface list and returns true on the first name match. `isNetworkAvailable` walks
 * from the Context to the ConnectivityManager to the active NetworkInfo and returns false at the
 * first null. Both methods time themselves from entry and, on every return path, print the elapsed
 * milliseconds with a decoded suffix only when it exceeds a fixed threshold. They share no state.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.net.NetworkInterface;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;

public class NetworkUtils2 {
    public static boolean isVpnActive() {
        long currentTimeMillis = System.currentTimeMillis();
        try {
            Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
            // `getNetworkInterfaces` may return null when the device has no interfaces; the
            // exception that `Collections.list` then throws is caught below, so the method returns
            // false.
            List<NetworkInterface> networkInterfaces = Collections.list(interfaces);
            for(NetworkInterface networkInterface : networkInterfaces) {
                // Each interface name is compared against two decoded names; the first interface
                // matching either one ends the scan with true.
                if (networkInterface.getName().equals(com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}))
                        || networkInterface.getName().equals(com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    long outTime = System.currentTimeMillis() - currentTimeMillis;
                    if (outTime > 1700735450255L) {
                        System.out.println(outTime + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                    return true;
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        long notOutTime = System.currentTimeMillis() - currentTimeMillis;
        if (notOutTime > 1700735450255L) {
            System.out.println(notOutTime + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return false;
    }

    public static boolean isNetworkAvailable(Context context) {
        long currentTimeMillis = System.currentTimeMillis();
        // A null context yields false without touching any system service.
        if (context == null) {
            long contextTime = System.currentTimeMillis() - currentTimeMillis;
            if (contextTime > 1700735450255L) {
                System.out.println(contextTime + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return false;
        }
        // The service name is decoded at runtime; a null service is handled as "no network" just
        // below.
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (connectivityManager == null) {
            long contextTime = System.currentTimeMillis() - currentTimeMillis;
            if (contextTime > 1700735450255L) {
                System.out.println(contextTime + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return false;
        }
        // No active network, for example with airplane mode on, gives a null NetworkInfo and
        // therefore false.
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        if (networkInfo == null) {
            long contextTime = System.currentTimeMillis() - currentTimeMillis;
            if (contextTime > 1700735450255L) {
                System.out.println(contextTime + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return false;
        }
        // The result comes from `isAvailable()`. The timing print runs before the return, so the
        // measured time covers the whole lookup chain.
        boolean notContextTime = networkInfo.isAvailable();
        long contextTime = System.currentTimeMillis() - currentTimeMillis;
        if (contextTime > 1700735450255L) {
            System.out.println(contextTime + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return notContextTime;
    }
}
