/*
 * Constants shared by the crash-report classes: the notification id and a decoded title.
 */
package com.syvetor.basis.crashreport;

import com.syvetor.vipgift.StringDecoder;

public class CrashConstants {
    public static final int notificationId = 1008;

    public static final String reportTitle = StringDecoder.decode(new byte[] {}, new byte[] {});
}
