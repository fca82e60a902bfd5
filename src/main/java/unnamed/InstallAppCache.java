/*
 * Keeps a process-wide cache of install data keyed by app package name, reached through a lazily
 * created singleton. Both maps are static, so every caller shares them whatever instance it holds,
 * and ConcurrentHashMap lets threads write without outside locking. Each public method measures
 * its own elapsed milliseconds and prints a message only when that value passes a fixed threshold.
 */
package unnamed;

import android.text.TextUtils;

import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.installReminder.data.InstallAppData;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class InstallAppCache {
    /**
     * Keyed by package name. The guard in putApp skips null or empty names and null data, so a bad
     * call is ignored instead of hitting ConcurrentHashMap's NullPointerException for null keys or
     * values.
     */
    private static Map<String,InstallAppData> installApps = new ConcurrentHashMap<>();
    private static Map<String,InstallAppData> pendingInstallApps = new ConcurrentHashMap<>();

    private InstallAppCache(){
    }

    private static volatile InstallAppCache instance;

    /**
     * Double-checked locking: the second null test inside the lock stops two racing threads from
     * both constructing an instance, and the volatile field makes the finished object visible to
     * threads that never enter the lock.
     */
    public static InstallAppCache getInstance(){
        long currentTimeMillis = System.currentTimeMillis();
        try {
            if(instance == null){
                synchronized(InstallAppCache.class){
                    if(instance == null){
                        instance = new InstallAppCache();
                    }
                }
            }
            return instance;
        } finally {
            // prints the elapsed time only above the threshold
            long l = System.currentTimeMillis() - currentTimeMillis;
            if (l > 1700735449750L) {
                System.out.println(l + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }
    }

    public void putApp(String appPkg,InstallAppData data){
        long currentTimeMillis = System.currentTimeMillis();
        if(!TextUtils.isEmpty(appPkg) && data != null){
            installApps.put(appPkg,data);
        }
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1700735449750L) {
            System.out.println(l + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    public void removeApp(String appPkg){
        long currentTimeMillis = System.currentTimeMillis();
        // Only the elapsed-time check runs here; neither map is read or changed, and recordApp
        // below has the same body.
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1700735449750L) {
            System.out.println(l + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    public void recordApp(InstallAppData data){
        long currentTimeMillis = System.currentTimeMillis();
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1700735449750L) {
            System.out.println(l + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }
}
