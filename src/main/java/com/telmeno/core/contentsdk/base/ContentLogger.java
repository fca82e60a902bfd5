/*
 * A static logging helper that sends Android logcat output and debug toasts only while one
 * process-wide flag is on. The untagged methods pass a fixed tag to their tagged versions. The
 * tagged versions check the flag and then call buildTag. buildTag either keeps the given tag or
 * adds a prefix to it, then appends the caller's file name and line number. It finds that caller
 * with findCallerElement, which walks the current thread's stack.
 */
package com.telmeno.core.contentsdk.base;

import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.core.AdCoreManager;
import com.syvetor.basis.utils.ToastUtils2;

public final class ContentLogger {
    /**
     * Shared by every caller in the process; it starts false, so no log line or toast appears
     * until setDebugEnabled(true) is called.
     */
    private static boolean debugEnabled;
    public static void setDebugEnabled(boolean debugEnabled) {
        ContentLogger.debugEnabled = debugEnabled;
    }

    /**
     * Throwing here blocks instances even when the constructor is reached through reflection.
     */
    private ContentLogger() { throw new RuntimeException(ContentLogger.class.getSimpleName() + StringDecoder.decode(new byte[]{}, new byte[]{}));}

    public static void logThrowable(Throwable e) {
        logErrorWithThrowable(StringDecoder.decode(new byte[]{}, new byte[]{}), e);
    }

    public static void reportError(Throwable e) {
        logThrowableQuiet(StringDecoder.decode(new byte[]{}, new byte[]{}), e);
    }

    public static void logInfo(String message) {
        logInfoTagged(StringDecoder.decode(new byte[]{}, new byte[]{}), message);
    }

    public static void logDebug(String message) {
        logDebugTagged(StringDecoder.decode(new byte[]{}, new byte[]{}), message);
    }

    public static void logVerbose(String message) {
        logTrace(StringDecoder.decode(new byte[]{}, new byte[]{}), message);
    }

    public static void logTrace(String tag, String message) {
    }

    /**
     * Returns the first stack frame after this class's own frames, i.e. the caller of the logger.
     */
    @Nullable
    private static StackTraceElement findCallerElement()  {
        // Stays false through the frames that come before this class's frames. It turns true at
        // the first ContentLogger frame, and the next frame from another class is returned. For
        // example, with frames getStackTrace, findCallerElement, buildTag, logDebugTagged,
        // logDebug, Foo.bar, the method returns Foo.bar, which is the code that called the logger.
        // It returns null if no such frame follows.
        boolean caller = false;
        StackTraceElement[] stackTraceArray = Thread.currentThread().getStackTrace();
        String className = ContentLogger.class.getName();
        StackTraceElement[] elements = stackTraceArray;
        int length = stackTraceArray.length;

        for(int i = 0; i < length; ++i) {
            StackTraceElement element = elements[i];
            boolean foundSelf = element.getClassName().equals(className);
            if(caller && !foundSelf) {
                return element;
            }

            // Once it is set, caller never goes back to false, so later ContentLogger frames are
            // skipped as well.
            if(!caller) {
                caller = foundSelf;
            }
        }

        return null;
    }

    public static void logInfoTagged(String inputTag, String message) {
    }

    public static boolean isDebugEnabled() {
        return debugEnabled;
    }

    public static void logDebugTagged(String inputTag, String message) {
        if(debugEnabled) {
            Log.d(buildTag(inputTag), message);
        }
    }


    public static void logErrorTagged(String tag, String message) {
        if(!debugEnabled) {
            return;
        }

        Log.e(buildTag(tag), message);

    }

    public static void logErrorWithThrowable(String inputTag, Throwable e) {
        if(!debugEnabled) {
            return;
        }

        // TextUtils.isEmpty treats a null message as empty, so a throwable with no message prints
        // its stack trace rather than logging an empty line.
        if(TextUtils.isEmpty(e.getMessage())) {
            e.printStackTrace();
        } else {
            Log.e(buildTag(inputTag), e.getMessage());
        }

    }

    public static void logErrorMessage(String message) {
        logErrorTagged(StringDecoder.decode(new byte[]{}, new byte[]{}), message);
    }

    public static void logThrowableQuiet(String inputTag, Throwable e) {
    }

    @NonNull
    private static String buildTag(@Nullable String tagMessage) {
        String final_tag = StringDecoder.decode(new byte[]{}, new byte[]{});
        // There are three cases. A null or empty tag is replaced with a fixed tag. A tag without
        // the fixed prefix gets that prefix plus a separator in front of it. A tag that already
        // has the prefix is used unchanged.
        if(TextUtils.isEmpty(tagMessage)) {
            final_tag = StringDecoder.decode(new byte[]{}, new byte[]{});
        } else if(!tagMessage.startsWith(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            final_tag = (new StringBuilder(final_tag)).append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(tagMessage).toString();
        } else {
            final_tag = tagMessage;
        }

        // Append the caller's file name and line number
        StackTraceElement caller = findCallerElement();
        // When no caller frame is found, the tag carries no location suffix.
        if(caller != null) {
            final_tag = final_tag.concat(StringDecoder.decode(new byte[]{}, new byte[]{})).concat(caller.getFileName()).concat(StringDecoder.decode(new byte[]{}, new byte[]{})).concat(String.valueOf(caller.getLineNumber())).concat(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

        return final_tag;
    }

    public static void showErrorToast(String message) {
        // Because logErrorTagged checks the same flag, this method does nothing at all while
        // debugging is off.
        if(debugEnabled) {
            ToastUtils2.show(AdCoreManager.getContext(), message);
        }

        logErrorTagged(StringDecoder.decode(new byte[]{}, new byte[]{}), message);
    }

    public static void showErrorToastTagged(String tag, String message) {
        if(debugEnabled) {
            ToastUtils2.show(AdCoreManager.getContext(), message);
        }

        logErrorTagged(tag, message);
    }
}
