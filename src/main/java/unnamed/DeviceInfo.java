/*
 * Gathers device, app and network facts through static helpers that each take a Context, plus a
 * singleton whose instance methods report the build, the hardware and the developer-tool status.
 * System service names, settings keys and several output labels come from StringDecoder, so each
 * lookup depends on that decoding. Most telephony and connectivity helpers catch failures and fall
 * back to an empty, null, zero or decoded default. Two pieces of static state last across calls:
 * the large-screen result, which the first call fixes, and the channel, which keeps its first
 * non-empty value.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.blankj.utilcode.util.Utils;
import com.syvetor.vipgift.StringDecoder;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.Locale;

public class DeviceInfo {
    /**
     * True when the running API level is KitKat or newer; it is computed once, when the class
     * loads.
     */
    public static final boolean isAtLeastKitKat = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    /**
     * Holds the cached result, which has meaning only after largeScreenChecked becomes true.
     */
    private static boolean largeScreenCache;
    private static boolean largeScreenChecked;
    /**
     * Written only by setChannel and read by getChannel; it stays null until a non-empty value
     * arrives.
     */
    private static String appChannel;
    /**
     * Created eagerly when the class loads, so getInstance needs no lock and always returns the
     * same object.
     */
    private static final DeviceInfo INSTANCE = new DeviceInfo();

    /** The device as the device-info request reports it (ApiService). */
    public static DeviceInfo getInstance() {
        return INSTANCE;
    }

    /** Whether a developer's tools are on: adb or the development mode. */
    public boolean getStatus() {
        // Takes the application context from the utility library instead of from a parameter;
        // either check being true is enough to return true.
        Context context = Utils.getApp();
        return DeviceInfo2.isAdbEnabled(context) || DeviceInfo2.isDevelopmentModeEnabled(context);
    }

    /** The fingerprint of the system's build. */
    public String getExtraInfo() {
        return Build.FINGERPRINT;
    }

    /** The system's version and API level. */
    public String getEnvInfo() {
        // Joins the two with a slash; for example, release 10 at API level 29 gives "10/29".
        return Build.VERSION.RELEASE + "/" + Build.VERSION.SDK_INT;
    }

    /** The maker, the model and the processor cores. */
    public String getHardwareInfo() {
        // Joins the three values with slashes, so a device with 8 cores ends in "/8".
        return Build.MANUFACTURER + "/" + Build.MODEL + "/" + DeviceInfo2.getCpuCount();
    }

    /**
     * Masks the size bits out of screenLayout and compares them with the large bucket, so both
     * large and extra-large layouts count as large.
     */
    private static boolean computeLargeScreen(Context context) {
        return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /**
     * 获取手机号码
     *
     * @return 获取到的手机号码，context为null时返回""。
     */
    public static String getPhoneNumber(Context context) {
        if (context != null) {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
            return telephonyManager.getLine1Number();
        }
        return "";
    }

    /**
     * 获取国家编码
     * <p>
     * 此方法用于确定当前设备的语言和SIM卡的国家编码。
     * 首先，它通过TelephonyManager获取SIM卡的国家编码。
     * 如果无法从SIM卡获取或获取失败，则使用默认的语言和国家编码。
     *
     * @param context 上下文对象，用于获取系统服务
     * @return 返回包含语言和国家编码的字符串
     */
    public static String getCountryCode(Context context) {
        // 获取默认语言环境信息
        Locale locale = Locale.getDefault();
        // 初始化语言和国家编码的组合字符串
        String simCountry = null;
        // The try covers only the SIM lookup and its formatting. Any Throwable there, including
        // one from a null context, is swallowed, and the locale fallback below still runs if
        // simCountry is null or empty.
        try {
            // 获取TelephonyManager服务以访问SIM卡信息
            TelephonyManager tm = (TelephonyManager) context.getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
            // 检查TelephonyManager是否可用
            if (tm != null) {
                // 通过SIM卡获取国家编码
                simCountry = tm.getSimCountryIso();
                // 如果SIM卡国家编码不为空，则与语言一起格式化
                if (simCountry != null && !simCountry.equals("")) {
                    // Both parts are lowercased first, so a SIM country of "US" becomes "us"
                    // before it goes into the decoded pattern next to the language.
                    simCountry = String.format(StringDecoder.decode(new byte[]{},
                            new byte[]{}), locale.getLanguage().toLowerCase(), simCountry.toLowerCase());
                }
            }
        } catch (Throwable e) {
            // 忽略所有异常
        }
        // 如果无法通过SIM卡获取国家编码，则使用默认语言和国家编码
        if (simCountry == null || simCountry.equals("")) {
            // Uses the same pattern, but the country comes from the default Locale; a locale with
            // no country gives an empty second part.
            simCountry = String.format(StringDecoder.decode(new byte[]{},
                    new byte[]{}), locale.getLanguage().toLowerCase(), locale.getCountry().toLowerCase());
        }
        // 结果为null时使用默认值
        if (simCountry == null) simCountry = StringDecoder.decode(new byte[]{},
                new byte[]{});
        // 返回格式化的语言+国家编码字符串
        return simCountry;
    }

    /**
     * 获取屏幕宽度
     *
     * @param context 上下文环境，用于获取屏幕信息
     * @return 返回屏幕宽度（像素）
     */
    public static int getScreenWidth(Context context) {
        // 获取屏幕显示度量参数
        DisplayMetrics display = context.getResources().getDisplayMetrics();
        // 返回屏幕宽度
        return display.widthPixels;
    }

    /**
     * Starts from a decoded default and replaces it with the SIM operator code. A null context
     * skips the lookup, and any Throwable during the lookup, such as a missing telephony manager,
     * keeps the default.
     */
    public static String getSimOperator2(Context context) {
        String operator = StringDecoder.decode(new byte[]{},
                new byte[]{});
        if (context != null) {
            try {
                operator = ((TelephonyManager) context.getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}))).getSimOperator();
            } catch (Throwable e) {
            }
        }

        return operator;
    }

    /**
     * 确定当前设备的屏幕是否为大屏幕
     * <p>
     * 通过检查配置的屏幕尺寸来判断是否为大屏幕，结果在首次计算后缓存
     *
     * @param context 上下文环境，用于访问资源和配置信息
     * @return 如果屏幕被认为是大屏幕，则返回true；否则，返回false
     */
    public static boolean isLargeScreen(Context context) {
        // 检查是否已经确定了屏幕大小状态，以避免重复计算
        if (largeScreenChecked) return largeScreenCache;

        // 更新状态变量，标记屏幕大小已被确定
        largeScreenChecked = true;
        // 根据屏幕大小更新缓存，并返回结果
        largeScreenCache = computeLargeScreen(context);

        // The flag is set before the value is computed. So after the first call, every later call
        // returns the cached result whatever context it passes, and if that first computation
        // throws, later calls return false without trying again.
        return largeScreenCache;
    }

    /**
     * 获取应用版本名称
     * <p>
     * 此方法用于从指定上下文中获取应用的版本名称它通过PackageManager获取应用的信息
     * 然后返回应用的版本名称如果过程中发生任何异常，则返回空字符串
     *
     * @param context 上下文对象，用于获取包管理器
     * @return 应用的版本名称，如果出现异常则返回空字符串
     */
    public static String getAppVersionName(Context context) {
        // Starts empty, so any exception, such as an unknown package or a null context, prints its
        // stack trace and returns "".
        String versionName = "";
        try {
            // 获取包管理器
            PackageManager pm = context.getPackageManager();
            // 获取应用信息，包括版本名称
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
            // 提取版本名称
            versionName = pi.versionName;
        } catch (Exception e) {
            // 打印异常信息，以便于调试
            e.printStackTrace();
        }
        return versionName;
    }

    /**
     * 获取屏幕宽度和高度的字符串表示
     * <p>
     * 此方法用于获取设备的屏幕宽度和高度，并以字符串形式返回
     *
     * @param context 上下文环境，用于获取窗口管理器服务
     * @return 返回由屏幕宽度和高度拼接成的字符串
     */
    public static String getScreenSize(Context context) {
        // 获取屏幕显示相关信息的度量对象
        DisplayMetrics dm = new DisplayMetrics();
        // The service name is decoded, and the metrics come from the default display, so the size
        // is that display's current size in pixels.
        WindowManager windowManager = (WindowManager) context.getSystemService(StringDecoder.decode(new byte[]{},
                new byte[]{}));
        windowManager.getDefaultDisplay().getMetrics(dm);

        // 提取屏幕的宽度和高度
        int width = dm.widthPixels;
        // The result puts a decoded separator between the width and the height, for example
        // between 1080 and 2340.
        int height = dm.heightPixels;

        // 构造包含宽度和高度的字符串
        return width + StringDecoder.decode(new byte[]{},
                new byte[]{}) + height;
    }

    /**
     * Returns true only when an active network exists and is connected; a null context or manager
     * gives false. Only NoSuchFieldError is caught, so other exceptions from the lookup reach the
     * caller.
     */
    public static boolean isNetworkConnected(Context context) {
        if (context != null) {
            try {
                ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (connectivityManager != null) {
                    NetworkInfo info = connectivityManager.getActiveNetworkInfo();
                    return info != null && info.isConnected();
                }
            } catch (NoSuchFieldError e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * 获取安全设置中的Android ID
     *
     * @param context 上下文环境，用于访问系统服务和资源
     * @return 安全设置中的Android ID，如果context为null，则返回null
     */
    public static String getAndroidId(Context context) {
        // 检查上下文是否为null，如果不为null，则尝试获取Android ID
        if (context != null) {
            // The settings key is decoded, and the value is read through the context's content
            // resolver on every call with no caching.
            return Settings.Secure.getString(context.getContentResolver(), StringDecoder.decode(new byte[]{},
                    new byte[]{}));
        } else {
            return null;
        }
    }

    /**
     * 获取当前应用的渠道信息
     *
     * @param context 上下文环境
     * @return 应用的渠道信息，如果appChannel为空则返回空字符串
     */
    public static String getChannel(Context context) {
        // The context argument is not used; the result comes only from the static field that
        // setChannel fills, with null or empty turned into "".
        if (TextUtils.isEmpty(appChannel)) {
            return "";
        }
        return appChannel;
    }

    /**
     * 获取设备的MAC地址
     *
     * @return 返回设备的MAC地址，格式为"XX:XX:XX:XX:XX:XX"，其中X为十六进制数。
     * 如果无法获取MAC地址，则返回null。
     */
    public static String getMacAddress() {
        // Stays null unless every step below succeeds, since the catch does nothing.
        String macSerial = null;
        try {
            // 通过网络接口获取MAC地址
            NetworkInterface nif = NetworkInterface.getByInetAddress(getLocalIpAddress());
            // If no local address was found, or the interface has no hardware address, the
            // dereference fails and the catch below leaves the result null.
            byte[] macBytes = nif.getHardwareAddress();

            StringBuffer buffer = new StringBuffer();

            // 将MAC地址的字节转换为十六进制字符串，并添加到缓冲区
            for (int i = 0; i < macBytes.length; i++) {
                if (i != 0) {
                    buffer.append(':');
                }
                // Masking with 0xFF maps a negative byte to 0 to 255, so the byte -1 becomes "ff"
                // instead of a sign-extended value.
                String str = Integer.toHexString(macBytes[i] & 0xFF);
                // Here 0 + str is string concatenation, so a single hex digit gets a leading zero:
                // 0x0A gives "a", then "0a", and after upper-casing "0A"; the bytes 0x00 and 0x1A
                // give "00:1A".
                buffer.append(str.length() == 1 ? 0 + str : str);
            }

            // 将缓冲区的内容转换为大写，并存储在macSerial中
            macSerial = buffer.toString().toUpperCase();
        } catch (Exception e) {
            // 忽略异常，但此处无实际处理
        }
        return macSerial;
    }

    /**
     * 检查设备是否已连接到WiFi网络
     *
     * @param context 上下文环境，用于获取系统服务
     * @return 如果设备已连接到WiFi网络，则返回true，否则返回false
     */
    public static boolean isWifiConnected(Context context) {
        // A null context, a missing manager, no active network, a network that is not connected,
        // or a non-WiFi type all end at false; a caught exception is printed and also gives false.
        if (context != null) {
            try {
                // 获取连接管理器服务
                ConnectivityManager mConnectivityManager = (ConnectivityManager) context.getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (mConnectivityManager != null) {
                    // 获取当前活动的网络信息
                    NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
                    if (mNetworkInfo != null && mNetworkInfo.isConnected()) {
                        // 检查网络信息是否表示WiFi连接
                        if (mNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                            return true;
                        }
                    }
                }
            } catch (Exception e) {
                // 捕获并打印异常信息
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * 获取应用程序的版本代码
     * <p>
     * 该方法用于从指定上下文中获取应用程序的版本代码，它通过PackageManager获取应用的信息，
     * 然后提取其中的版本代码
     *
     * @param context 上下文对象，用于获取包管理器
     * @return 应用程序的版本代码，如果无法获取，则返回0
     */
    public static int getVersionCode(Context context) {
        // Stays 0 when the context is null or the package lookup fails.
        int versionCode = 0;
        try {
            // 获取包管理器对象，用于获取程序包相关的信息
            PackageManager pm = context.getPackageManager();
            // 获取指定包名的详细信息，包括版本代码
            // context.getPackageName()用于获取当前应用的包名
            // 0表示不请求额外的信息
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
            // 提取版本代码
            versionCode = pi.versionCode;
        } catch (Exception e) {
            // 捕获并打印异常堆栈信息，以便调试
            e.printStackTrace();
        }
        return versionCode;
    }

    /**
     * 获取本地IP地址
     *
     * @return 返回一个InetAddress对象，代表本地IP地址，如果无法获取则返回null
     */
    public static InetAddress getLocalIpAddress() {
        // Picks the first address that is not loopback and whose text does not contain the decoded
        // marker, scanning interfaces and their addresses in the order the enumerations give them.
        InetAddress returnAddress = null;
        try {
            // 遍历所有网络接口
            for (Enumeration<NetworkInterface> en = NetworkInterface
                    .getNetworkInterfaces(); en.hasMoreElements(); ) {
                // 获取网络接口
                NetworkInterface intf = en.nextElement();
                // 遍历当前网络接口的所有地址
                for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr
                        .hasMoreElements(); ) {
                    // 获取地址
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    // 过滤掉回环地址和主机地址中含有指定字符的地址
                    if (!inetAddress.isLoopbackAddress() && inetAddress.getHostAddress().indexOf(StringDecoder.decode(new byte[]{},
                            new byte[]{})) == -1) {
                        returnAddress = inetAddress;
                        // This break leaves only the inner address loop; the check below then
                        // stops the outer interface loop.
                        break;
                    }
                }
                // 如果找到了地址，则跳出循环
                if (returnAddress != null && !returnAddress.isLoopbackAddress()) {
                    // A stored address is never loopback, so this stops the scan as soon as any
                    // address has been chosen.
                    break;
                }
            }
        } catch (SocketException e) {
            // 捕获套接字异常并打印堆栈跟踪
            e.printStackTrace();
        }
        return returnAddress;
    }


    /**
     * 获取当前网络类型
     *
     * @param context 上下文对象，用于获取系统服务
     * @return 返回网络类型的描述字符串，无活动网络或出错时返回空字符串
     */
    public static String getNetworkType(Context context) {
        // Returns "" when there is no active network or when an exception occurs, for example from
        // a null context or manager.
        String netWorkType = "";
        try {
            final ConnectivityManager manager = (ConnectivityManager) context.getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
            final NetworkInfo info = manager.getActiveNetworkInfo();
            if (info == null) {
                return "";
            } else if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                netWorkType = StringDecoder.decode(new byte[]{},
                        new byte[]{});

            } else if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
                // Mobile subtypes fall into three groups, each with its own decoded label: 1xRTT,
                // CDMA, EDGE, GPRS and IDEN; the EVDO, eHRPD, HSPA and UMTS family; and LTE alone.
                // Any other subtype gets the default label.
                switch (info.getSubtype()) {
                    case TelephonyManager.NETWORK_TYPE_1xRTT:
                    case TelephonyManager.NETWORK_TYPE_CDMA:
                    case TelephonyManager.NETWORK_TYPE_EDGE:
                    case TelephonyManager.NETWORK_TYPE_GPRS:
                    case TelephonyManager.NETWORK_TYPE_IDEN:
                        netWorkType = StringDecoder.decode(new byte[]{},
                                new byte[]{});
                        break;
                    case TelephonyManager.NETWORK_TYPE_EVDO_0:
                    case TelephonyManager.NETWORK_TYPE_EVDO_A:
                    case TelephonyManager.NETWORK_TYPE_EVDO_B:
                    case TelephonyManager.NETWORK_TYPE_EHRPD:
                    case TelephonyManager.NETWORK_TYPE_HSDPA:
                    case TelephonyManager.NETWORK_TYPE_HSPA:
                    case TelephonyManager.NETWORK_TYPE_HSPAP:
                    case TelephonyManager.NETWORK_TYPE_HSUPA:
                    case TelephonyManager.NETWORK_TYPE_UMTS:
                        netWorkType = StringDecoder.decode(new byte[]{},
                                new byte[]{});
                        break;
                    case TelephonyManager.NETWORK_TYPE_LTE:
                        netWorkType = StringDecoder.decode(new byte[]{},
                                new byte[]{});
                        break;
                    default:
                        netWorkType = StringDecoder.decode(new byte[]{},
                                new byte[]{});
                        break;
                }
            } else {
                // Any active network that is neither WiFi nor mobile gets this single label.
                netWorkType = StringDecoder.decode(new byte[]{},
                        new byte[]{});
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return netWorkType;
    }


    /**
     * 获取SIM卡的国家编码
     *
     * @param context 上下文对象，用于获取系统服务
     * @return SIM卡的国家编码，如果获取失败或为空，则返回系统区域设置的国家编码
     */
    public static String getSimCountry(Context context) {
        // A null or empty SIM value, or any Throwable during the lookup, falls back to the default
        // locale's country in lowercase, which can itself be empty.
        String countryCode = null;
        try {
            // 通过电话管理器获取SIM卡的国家编码
            TelephonyManager tm = (TelephonyManager) context.getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
            if (tm != null) {
                countryCode = tm.getSimCountryIso();
            }
        } catch (Throwable e) {
            // 忽略异常
        }

        // 如果SIM卡编码获取失败或为空，则使用系统区域设置
        if (countryCode == null || countryCode.equals("")) {
            countryCode = Locale.getDefault().getCountry().toLowerCase();
        }
        return countryCode;
    }

    /**
     * 获取设备的唯一标识码
     * <p>
     * 该函数通过电话管理器服务来获取设备的唯一标识码（IMEI）
     *
     * @param context 上下文对象，用于获取系统服务
     * @return 设备的唯一标识码（IMEI），系统不允许读取时为 null
     */
    public static String getDeviceId2(Context context) {
        // Only SecurityException becomes null; other failures, such as a null context, reach the
        // caller.
        try {
            return ((TelephonyManager) context.getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}))).getDeviceId();
        } catch (SecurityException e) {
            return null;
        }
    }


    /**
     * 设置应用的渠道信息
     * <p>
     * 如果当前设置的渠道信息为空，则将传入的渠道信息设置为当前渠道信息
     *
     * @param channel 要设置的渠道信息字符串
     */
    public static void setChannel(String channel) {
        // 检查当前渠道信息是否为空，如果为空则设置为传入的渠道信息
        if (TextUtils.isEmpty(appChannel)) {
            // The first non-empty value sticks, and later calls with another channel are ignored;
            // passing null or "" leaves the field open for the next call.
            appChannel = channel;
        }
    }

}
