package unnamed;

import android.annotation.SuppressLint;
import android.app.AppOpsManager;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.webkit.WebSettings;

import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.PhoneUtils;
import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.base.services.IModuleSceneAdService;
import com.telmeno.core.base.services.ServiceLocator;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.net.NetworkInterface;
import java.util.Enumeration;
import java.util.Locale;

public class DeviceInfo2 {

    private static String androidId;
    private static String deviceId = null;
    private static String systemProperty;
    private static long firstInstallTime;
    private static boolean largeScreenCached;
    private static boolean largeScreenChecked;
    private static String userAgent;
    private static boolean userAgentScheduled;
    private static double[] cachedLocation;
    public static final boolean isKitKatOrNewer = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    private static String macAddressCache = null;

    public static String getImsi(Context context) {
        long startTime = System.currentTimeMillis();
        if (context.getApplicationInfo().targetSdkVersion >= 29) {
            AppLog.warn(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        } else if (ContextCompat.checkSelfPermission(context, StringDecoder.decode(new byte[]{}, new byte[]{})) == 0) {
            String subscriberId = ((TelephonyManager) context.getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}))).getSubscriberId();
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1700735450253L) {
                System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return subscriberId;
        }
        String result = StringDecoder.decode(new byte[]{}, new byte[]{});
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1700735450253L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return result;
    }

    public static boolean isAdbEnabled(Context context) {
        long startTime = System.currentTimeMillis();
        try {
            boolean z = Settings.Secure.getInt(context.getContentResolver(), StringDecoder.decode(new byte[]{}, new byte[]{}), 0) != 0;
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1700735450253L) {
                System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return z;
        } catch (Throwable th) {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1700735450253L) {
                System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return false;
        }
    }

    public static String getScreenResolution(Context context) {
        long startTime = System.currentTimeMillis();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((WindowManager) context.getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}))).getDefaultDisplay().getMetrics(displayMetrics);
        int i = displayMetrics.widthPixels;
        int i2 = displayMetrics.heightPixels;
        String str = i + StringDecoder.decode(new byte[]{}, new byte[]{}) + i2;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1700735450253L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return str;
    }

    public static boolean isDevelopmentModeEnabled(Context context) {
        long startTime = System.currentTimeMillis();
        try {
            boolean z = Settings.Secure.getInt(context.getContentResolver(), StringDecoder.decode(new byte[]{}, new byte[]{}), 0) != 0;
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1700735450253L) {
                System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return z;
        } catch (Throwable th) {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1700735450253L) {
                System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return false;
        }
    }

    public static boolean isWifiConnected(Context context) {
        long startTime = System.currentTimeMillis();
        boolean z = false;
        if (context != null) {
            try {
                ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (connectivityManager != null) {
                    NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
                    if (activeNetworkInfo != null && activeNetworkInfo.isConnected() && activeNetworkInfo.getType() == 1) {
                        z = true;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1700735450253L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return z;
    }

    public static int getCpuCount() {
        long startTime = System.currentTimeMillis();
        int availableProcessors = Runtime.getRuntime().availableProcessors();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1700735450253L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return availableProcessors;
    }

    private static boolean isLargeScreen(Context context) {
        long startTime = System.currentTimeMillis();
        boolean z = (context.getResources().getConfiguration().screenLayout & 15) >= 3;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1700735450253L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return z;
    }

    // Computes the large-screen check once and returns the cached result afterwards.
    public static boolean isLargeScreenDevice(Context context) {
        long startTime = System.currentTimeMillis();
        if (largeScreenChecked) {
            boolean cached = largeScreenCached;
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1700735450253L) {
                System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return cached;
        }
        largeScreenChecked = true;
        boolean large = largeScreenCached = isLargeScreen(context);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1700735450253L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return large;
    }

    private static boolean isLocationEnabled(Context context) {
        long startTime = System.currentTimeMillis();
        LocationManager locationManager = (LocationManager) context.getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
        boolean isProviderEnabled = locationManager.isProviderEnabled(StringDecoder.decode(new byte[]{}, new byte[]{}));
        boolean isProviderEnabled2 = locationManager.isProviderEnabled(StringDecoder.decode(new byte[]{}, new byte[]{}));
        boolean z = isProviderEnabled || isProviderEnabled2;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1700735450253L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return z;
    }

    public static boolean isAppOpAllowed(Context context) {
        long startTime = System.currentTimeMillis();
        int sdkInt = Build.VERSION.SDK_INT;
        boolean allowed = true;
        if (sdkInt >= 19) {
            int mode;
            try {
                ApplicationInfo applicationInfo = context.getPackageManager()
                        .getApplicationInfo(context.getPackageName(), 0);
                AppOpsManager appOpsManager = (AppOpsManager) context.getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
                appOpsManager.checkOpNoThrow(StringDecoder.decode(new byte[]{}, new byte[]{}), applicationInfo.uid,
                        applicationInfo.packageName);
                mode = appOpsManager.checkOpNoThrow(StringDecoder.decode(new byte[]{}, new byte[]{}), applicationInfo.uid,
                        applicationInfo.packageName);
            } catch (Exception e) {
                e.printStackTrace();
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1700735450253L) {
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                return false;
            }
            if (mode != 0) {
                allowed = false;
            }
            long elapsed2 = System.currentTimeMillis() - startTime;
            if (elapsed2 > 1700735450253L) {
                System.out.println(elapsed2 + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return allowed;
        }
        long elapsed3 = System.currentTimeMillis() - startTime;
        if (elapsed3 > 1700735450253L) {
            System.out.println(elapsed3 + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return true;
    }

    public static String getMacAddress(Context context) {
        long startTime = System.currentTimeMillis();
        String str = macAddressCache;
        if (str != null) {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1700735450253L) {
                System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return str;
        } else {
            String wifiMacAddress;
            if (Build.VERSION.SDK_INT < 23) {
                wifiMacAddress = getWifiMacAddress(context);
            } else if (Build.VERSION.SDK_INT < 24) {
                wifiMacAddress = getMacFromCommand();
            } else {
                wifiMacAddress = getMacFromInterfaces();
            }
            if (wifiMacAddress != null) {
                macAddressCache = wifiMacAddress;
            }
            long elapsed2 = System.currentTimeMillis() - startTime;
            if (elapsed2 > 1700735450253L) {
                System.out.println(elapsed2 + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return wifiMacAddress;
        }
    }

    public static boolean getCheckFlag() {
        long startTime = System.currentTimeMillis();
        boolean adjustByLastCharParity = adjustByLastCharParity(true);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1700735450253L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return adjustByLastCharParity;
    }

    public static int getScreenHeight(Context context) {
        long startTime = System.currentTimeMillis();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((WindowManager) context.getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}))).getDefaultDisplay().getMetrics(displayMetrics);
        int i = displayMetrics.heightPixels;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1700735450253L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return i;
    }

    public static int getScreenWidth(Context context) {
        long startTime = System.currentTimeMillis();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((WindowManager) context.getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}))).getDefaultDisplay().getMetrics(displayMetrics);
        int i = displayMetrics.widthPixels;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1700735450253L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return i;
    }

    public static int getVersionCode(Context context) {
        long startTime = System.currentTimeMillis();
        int i = 0;
        try {
            i = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1700735450253L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return i;
    }

    // Falls back to the default locale's country when the SIM gives none.
    public static String getCountryIso(Context context) {
        long startTime = System.currentTimeMillis();
        String countryIso = null;
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
            if (telephonyManager != null) {
                countryIso = telephonyManager.getSimCountryIso();
            }
        } catch (Throwable th) {
        }
        if (countryIso == null || countryIso.equals("")) {
            countryIso = Locale.getDefault().getCountry().toLowerCase();
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1700735450253L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return countryIso;
    }

    // Treats a failing check as a ready SIM card.
    public static boolean isSimCardReady() {
        long startTime = System.currentTimeMillis();
        boolean simCardReady;
        try {
            simCardReady = PhoneUtils.isSimCardReady();
        } catch (Throwable th) {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1700735450253L) {
                System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return true;
        }
        long elapsed2 = System.currentTimeMillis() - startTime;
        if (elapsed2 > 1700735450253L) {
            System.out.println(elapsed2 + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return simCardReady;
    }

    private static String getMacFromInterfaces() {
        long startTime = System.currentTimeMillis();
        try {
            Enumeration networkInterfaces = NetworkInterface.getNetworkInterfaces();
            while (true) {
                NetworkInterface networkInterface = (NetworkInterface) networkInterfaces.nextElement();
                if (networkInterface == null) {
                    break;
                } else if (networkInterface.getName().equalsIgnoreCase(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    byte[] hardwareAddress = networkInterface.getHardwareAddress();
                    if (hardwareAddress == null) {
                        long elapsed = System.currentTimeMillis() - startTime;
                        if (elapsed > 1700735450253L) {
                            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                        return "";
                    }
                    StringBuilder stringBuilder = new StringBuilder();
                    for (byte b : hardwareAddress) {
                        stringBuilder.append(String.format(StringDecoder.decode(new byte[]{}, new byte[]{}), new Object[]{Byte.valueOf(b)}));
                    }
                    if (!TextUtils.isEmpty(stringBuilder)) {
                        stringBuilder.deleteCharAt(stringBuilder.length() - 1);
                    }
                    String stringBuilder2 = stringBuilder.toString();
                    long elapsed = System.currentTimeMillis() - startTime;
                    if (elapsed > 1700735450253L) {
                        System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                    return stringBuilder2;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        long elapsed2 = System.currentTimeMillis() - startTime;
        if (elapsed2 > 1700735450253L) {
            System.out.println(elapsed2 + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return "";
    }

    public static String getAndroidId(Context context) {
        long startTime = System.currentTimeMillis();
        String str = androidId;
        if (str != null) {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1700735450253L) {
                System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return str;
        } else if (ServiceLocator.getService(IModuleSceneAdService.class).isDisableAndroidId()) {
            long elapsed2 = System.currentTimeMillis() - startTime;
            if (elapsed2 > 1700735450253L) {
                System.out.println(elapsed2 + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return "";
        } else {
            String id = null;
            if (context != null) {
                id = Settings.Secure.getString(context.getContentResolver(), StringDecoder.decode(new byte[]{}, new byte[]{}));
                androidId = id;
            }
            long elapsed3 = System.currentTimeMillis() - startTime;
            if (elapsed3 > 1700735450253L) {
                System.out.println(elapsed3 + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return id;
        }
    }

    // Prefers the service's device id, then debug-only lookups, then the Android id.
    public static String getDeviceIdentifier(Context context) {
        long startTime = System.currentTimeMillis();
        IModuleSceneAdService service = ServiceLocator.getService(IModuleSceneAdService.class);
        if (service != null) {
            String midInfoDeviceId = service.getMidInfoDeviceId();
            if (!TextUtils.isEmpty(midInfoDeviceId)) {
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1700735450253L) {
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                return midInfoDeviceId;
            }
        }
        if (service != null && service.isDebug()) {
            String resolved = resolveDeviceIdentifier(context, service.getPrdId());
            if (!TextUtils.isEmpty(resolved)) {
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1700735450253L) {
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                return resolved;
            }
            String stored = ClipboardIdCache.resolveCachedId(context, service.getPrdId());
            if (!TextUtils.isEmpty(stored)) {
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1700735450253L) {
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                return stored;
            }
        }
        String cachedAndroidId = androidId;
        if (cachedAndroidId != null) {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1700735450253L) {
                System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return cachedAndroidId;
        }
        if (service.isDisableAndroidId()) {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1700735450253L) {
                System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return "";
        }
        String id = getAndroidId(context);
        if (!TextUtils.isEmpty(id)) {
            androidId = id;
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1700735450253L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return id;
    }

    @SuppressLint("HardwareIds")
    public static String getImei(Context context) {
        long startTime = System.currentTimeMillis();
        String cached = deviceId;
        if (cached != null) {
            if (!TextUtils.isEmpty(cached)) {
                AppLog.info(StringDecoder.decode(new byte[]{}, new byte[]{}),
                        StringDecoder.decode(new byte[]{}, new byte[]{}) + deviceId);
            }
            String result = deviceId;
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1700735450253L) {
                System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return result;
        }
        String imei = null;
        IModuleSceneAdService service = ServiceLocator.getService(IModuleSceneAdService.class);
        int sdkInt = Build.VERSION.SDK_INT;
        if (sdkInt >= 29) {
            AppLog.warn(StringDecoder.decode(new byte[]{}, new byte[]{}),
                    StringDecoder.decode(new byte[]{}, new byte[]{}));
            imei = "";
        } else if (!service.isOnlyPreInit() && ContextCompat.checkSelfPermission(context,
                StringDecoder.decode(new byte[]{}, new byte[]{})) == 0) {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
            imei = sdkInt >= 26 ? telephonyManager.getImei() : telephonyManager.getDeviceId();
            if (imei == null) {
                deviceId = "";
                AppLog.warn(StringDecoder.decode(new byte[]{}, new byte[]{}),
                        StringDecoder.decode(new byte[]{}, new byte[]{}));
            } else {
                AppLog.info(StringDecoder.decode(new byte[]{}, new byte[]{}),
                        StringDecoder.decode(new byte[]{}, new byte[]{}) + imei);
            }
        } else {
            AppLog.warn(StringDecoder.decode(new byte[]{}, new byte[]{}),
                    StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        deviceId = imei;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1700735450253L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return imei;
    }

    // Returns {longitude, latitude} of the most accurate last known location.
    public static double[] getLocation(Context context) {
        long startTime = System.currentTimeMillis();
        if (cachedLocation != null) {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1700735450253L) {
                System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return cachedLocation;
        } else if (Build.VERSION.SDK_INT < 23 || ContextCompat.checkSelfPermission(context, StringDecoder.decode(new byte[]{}, new byte[]{})) == 0 || ContextCompat.checkSelfPermission(context, StringDecoder.decode(new byte[]{}, new byte[]{})) == 0) {
            if (isLocationEnabled(context)) {
                LocationManager locationManager = (LocationManager) context.getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
                Location location = null;
                for (String provider : locationManager.getProviders(true)) {
                    Location lastKnownLocation = locationManager.getLastKnownLocation(provider);
                    if (lastKnownLocation != null) {
                        if (location == null || lastKnownLocation.getAccuracy() < location.getAccuracy()) {
                            location = lastKnownLocation;
                        }
                    }
                }
                double[] result;
                if (location != null) {
                    cachedLocation = new double[]{location.getLongitude(), location.getLatitude()};
                    result = cachedLocation;
                    long elapsed = System.currentTimeMillis() - startTime;
                    if (elapsed > 1700735450253L) {
                        System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                    return result;
                }
                result = null;
                long elapsed2 = System.currentTimeMillis() - startTime;
                if (elapsed2 > 1700735450253L) {
                    System.out.println(elapsed2 + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                return result;
            }
            long elapsed3 = System.currentTimeMillis() - startTime;
            if (elapsed3 > 1700735450253L) {
                System.out.println(elapsed3 + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return null;
        } else {
            long elapsed4 = System.currentTimeMillis() - startTime;
            if (elapsed4 > 1700735450253L) {
                System.out.println(elapsed4 + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return null;
        }
    }

    public static String getNetworkType(Context context) {
        long startTime = System.currentTimeMillis();
        String str = "";
        try {
            NetworkInfo activeNetworkInfo = ((ConnectivityManager) context.getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}))).getActiveNetworkInfo();
            if (activeNetworkInfo == null) {
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1700735450253L) {
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                return "";
            }
            if (activeNetworkInfo.getType() == 1) {
                str = StringDecoder.decode(new byte[]{}, new byte[]{});
            } else if (activeNetworkInfo.getType() == 0) {
                switch (activeNetworkInfo.getSubtype()) {
                    case 1:
                    case 2:
                        str = StringDecoder.decode(new byte[]{}, new byte[]{});
                        break;
                    case 3:
                    case 4:
                    case 5:
                    case 6:
                    case 7:
                    case 8:
                    case 9:
                    case 10:
                    case 11:
                    case 12:
                    case 14:
                    case 15:
                    case 17:
                        str = StringDecoder.decode(new byte[]{}, new byte[]{});
                        break;
                    case 13:
                        str = StringDecoder.decode(new byte[]{}, new byte[]{});
                        break;
                    default:
                        str = StringDecoder.decode(new byte[]{}, new byte[]{});
                        break;
                }
            } else {
                str = StringDecoder.decode(new byte[]{}, new byte[]{});
            }
        } catch (Exception unused) {
        }
        long elapsed2 = System.currentTimeMillis() - startTime;
        if (elapsed2 > 1700735450253L) {
            System.out.println(elapsed2 + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return str;
    }

    // Inverts the flag when the last character of the value has an even code.
    public static boolean adjustByLastCharParity(boolean flag) {
        long startTime = System.currentTimeMillis();
        Application application = ServiceLocator.getService(IModuleSceneAdService.class).getApplication();
        String value;
        if (application == null) {
            value = "";
        } else {
            value = getDeviceIdentifier(application);
        }
        if (TextUtils.isEmpty(value)) {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1700735450253L) {
                System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return false;
        }
        char charAt = value.charAt(value.length() - 1);
        boolean result = charAt % 2 == 1 ? flag : !flag;
        AppLog.debugChunked(null, StringDecoder.decode(new byte[]{}, new byte[]{}) + charAt + StringDecoder.decode(new byte[]{}, new byte[]{}));
        long elapsed2 = System.currentTimeMillis() - startTime;
        if (elapsed2 > 1700735450253L) {
            System.out.println(elapsed2 + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return result;
    }

    public static String getSimOperator3(Context context) {
        long startTime = System.currentTimeMillis();
        String operator = StringDecoder.decode(new byte[]{}, new byte[]{});
        if (context != null) {
            try {
                operator = ((TelephonyManager) context.getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}))).getSimOperator();
            } catch (Throwable th) {
            }
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1700735450253L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return operator;
    }

    public static boolean isManufacturerMatched() {
        long startTime = System.currentTimeMillis();
        String str = Build.MANUFACTURER;
        if (str == null) {
            str = StringDecoder.decode(new byte[]{}, new byte[]{});
        } else {
            str = str.trim();
        }
        boolean equalsIgnoreCase = StringDecoder.decode(new byte[]{}, new byte[]{}).equalsIgnoreCase(str);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1700735450253L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return equalsIgnoreCase;
    }

    // Returns the trimmed first output line of the command, or null when there is none.
    private static String getMacFromCommand() {
        long startTime = System.currentTimeMillis();
        String result = null;
        try {
            Process process = Runtime.getRuntime().exec(StringDecoder.decode(new byte[]{}, new byte[]{}));
            InputStreamReader inputStreamReader = new InputStreamReader(process.getInputStream());
            LineNumberReader lineNumberReader = new LineNumberReader(inputStreamReader);
            String line = lineNumberReader.readLine();
            if (line != null) {
                result = line.trim();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1700735450253L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return result;
    }

    public static String getLocaleTag(Context context) {
        long startTime = System.currentTimeMillis();
        Locale locale = Locale.getDefault();
        String tag = null;
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
            if (telephonyManager != null) {
                tag = telephonyManager.getSimCountryIso();
                if (tag != null && !tag.equals("")) {
                    tag = String.format(StringDecoder.decode(new byte[]{}, new byte[]{}), new Object[]{locale.getLanguage().toLowerCase(), tag.toLowerCase()});
                }
            }
        } catch (Throwable th) {
        }
        if (tag == null || tag.equals("")) {
            tag = String.format(StringDecoder.decode(new byte[]{}, new byte[]{}), new Object[]{locale.getLanguage().toLowerCase(), locale.getCountry().toLowerCase()});
        }
        if (tag == null) {
            tag = StringDecoder.decode(new byte[]{}, new byte[]{});
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1700735450253L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return tag;
    }

    public static String resolveDeviceIdentifier(Context context, String tag) {
        long startTime = System.currentTimeMillis();
        String readClipboardValue = ClipboardIdCache.readClipboardValue(context, tag);
        if (!TextUtils.isEmpty(readClipboardValue)) {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1700735450253L) {
                System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return readClipboardValue;
        }
        readClipboardValue = ClipboardIdCache.queryProviderValue(context, tag);
        if (!TextUtils.isEmpty(readClipboardValue)) {
            long elapsed2 = System.currentTimeMillis() - startTime;
            if (elapsed2 > 1700735450253L) {
                System.out.println(elapsed2 + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return readClipboardValue;
        }
        long elapsed3 = System.currentTimeMillis() - startTime;
        if (elapsed3 > 1700735450253L) {
            System.out.println(elapsed3 + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return "";
    }

    private static String getWifiMacAddress(Context context) {
        String str;
        long startTime = System.currentTimeMillis();
        if (context == null) {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1700735450253L) {
                System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return "";
        }
        WifiInfo connectionInfo;
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
        try {
            connectionInfo = wifiManager.getConnectionInfo();
        } catch (Exception e) {
            e.printStackTrace();
            connectionInfo = null;
        }
        if (connectionInfo == null) {
            long elapsed2 = System.currentTimeMillis() - startTime;
            if (elapsed2 > 1700735450253L) {
                System.out.println(elapsed2 + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return null;
        }
        str = connectionInfo.getMacAddress();
        if (!TextUtils.isEmpty(str)) {
            str = str.toUpperCase(Locale.ENGLISH);
        }
        long elapsed3 = System.currentTimeMillis() - startTime;
        if (elapsed3 > 1700735450253L) {
            System.out.println(elapsed3 + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return str;
    }

    public static String getVersionName(Context context) {
        long startTime = System.currentTimeMillis();
        String str = "";
        try {
            str = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1700735450253L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return str;
    }

    /** Whether this is the app's main process (the one named after the package). */
    public static boolean isMainProcess(Context context) {
        return context.getPackageName().equals(AppUtils2.getCurrentProcessName(context));
    }

    public static long getFirstInstallTime(Context context) {
        long startTime = System.currentTimeMillis();
        if (firstInstallTime > 0) {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1700735450253L) {
                System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return firstInstallTime;
        }
        long j = 0;
        PackageManager packageManager = context.getPackageManager();
        try {
            j = packageManager.getPackageInfo(context.getPackageName(), 0).firstInstallTime;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        firstInstallTime = j;
        long elapsed2 = System.currentTimeMillis() - startTime;
        if (elapsed2 > 1700735450253L) {
            System.out.println(elapsed2 + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return j;
    }

    public static String getSystemProperty() {
        long startTime = System.currentTimeMillis();
        String str = systemProperty;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1700735450253L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return str;
    }

    public static boolean isNetworkConnected(Context context) {
        NetworkInfo activeNetworkInfo;
        long startTime = System.currentTimeMillis();
        boolean z = false;
        if (context != null) {
            try {
                ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (!(connectivityManager == null || (activeNetworkInfo = connectivityManager.getActiveNetworkInfo()) == null)) {
                    if (activeNetworkInfo.isConnected()) {
                        z = true;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1700735450253L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return z;
    }

    // Loads the system property and the WebView user agent once in the background.
    public static void initUserAgent(final Context context) {
        long startTime = System.currentTimeMillis();
        if (userAgentScheduled) {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1700735450253L) {
                System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return;
        } else if (userAgent == null && systemProperty == null) {
            HandlerUtil.executeAsync(new Runnable() {
                @Override // java.lang.Runnable
                public void run() {
                    long runStart = System.currentTimeMillis();
                    try {
                        systemProperty = System.getProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        userAgent = WebSettings.getDefaultUserAgent(context);
                    } catch (Throwable th) {
                        th.printStackTrace();
                    }
                    long runElapsed = System.currentTimeMillis() - runStart;
                    if (runElapsed > 1700735450253L) {
                        System.out.println(runElapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                }
            });
            userAgentScheduled = true;
            long elapsed2 = System.currentTimeMillis() - startTime;
            if (elapsed2 > 1700735450253L) {
                System.out.println(elapsed2 + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        } else {
            long elapsed3 = System.currentTimeMillis() - startTime;
            if (elapsed3 > 1700735450253L) {
                System.out.println(elapsed3 + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }
    }

    public static String getUserAgent() {
        long startTime = System.currentTimeMillis();
        String str = userAgent;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1700735450253L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return str;
    }
}
