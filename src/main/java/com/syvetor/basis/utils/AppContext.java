/*
 * A static holder for the Application, set once by init and returned by getContext and
 * getApplication; until then both return null, and getAppId and share throw when they dereference
 * it. The remaining helpers check installed packages and network state, test whether an intent
 * resolves, and start the installer or a share chooser.
 */
package com.syvetor.basis.utils;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.text.TextUtils;

/**
 * The application context for code that has none at hand. The Application calls {@link #init(Application)} first.
 */
public final class AppContext {

    private static final String WECHAT_PACKAGE = "com.tencent.mm";
    private static final String ALIPAY_PACKAGE = "com.eg.android.AlipayGphone";
    private static final String APK_MIME_TYPE = "application/vnd.android.package-archive";

    private static Application application;

    private AppContext() {
    }

    public static void init(Application app) {
        application = app;
    }

    public static Application getApplication() {
        return application;
    }

    public static Context getContext() {
        return application;
    }

    public static String getAppId() {
        return application.getPackageName();
    }

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Both a missing connectivity service and no active network lead to false.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean isWeChatInstalled(Context context) {
        return PackageUtils.isInstalled(context, WECHAT_PACKAGE);
    }

    public static boolean isAlipayAvailable() {
        return PackageUtils.isInstalled(application, ALIPAY_PACKAGE);
    }

    /** Whether some installed app can open the given uri. */
    public static boolean canResolve(Context context, String uri) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        // resolveActivity is null when no installed activity handles the view intent, giving
        // false.
        return intent.resolveActivity(context.getPackageManager()) != null;
    }

    /** Opens a finished download (its local uri) with the package installer. */
    public static void handleDownloadedFile(String localUri, Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.parse(localUri), APK_MIME_TYPE);
        // NEW_TASK lets a non-activity context start the installer; the read grant lets it open a
        // content uri owned by this app.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(intent);
    }

    /** Shares a title and a link as text through the system chooser. */
    public static void share(String title, String url) {
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_SUBJECT, title);
        // With a null or empty title the text is the url alone; otherwise the title, a space and
        // the url, e.g. title Drama and url u give "Drama u".
        send.putExtra(Intent.EXTRA_TEXT, TextUtils.isEmpty(title) ? url : title + " " + url);
        Intent chooser = Intent.createChooser(send, title);
        // Required because the chooser is started from the application context rather than an
        // activity.
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        application.startActivity(chooser);
    }
}
