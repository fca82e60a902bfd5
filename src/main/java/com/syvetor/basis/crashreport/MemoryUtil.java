/*
 * Builds a text summary of this process's memory use, and separately offers a reflective helper
 * that works on an activity's InputMethodManager. The constructor resolves an ActivityManager, a
 * one-element pid array and a reflected method once. describeMemory then calls readMemoryInfo,
 * which invokes that method, and appends Runtime and native-heap figures. Every failure is
 * swallowed, so a failed lookup makes describeMemory return null instead of throwing.
 */
package com.syvetor.basis.crashreport;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.os.Debug;
import android.os.IBinder;
import android.os.Process;
import android.view.inputmethod.InputMethodManager;

import com.syvetor.vipgift.StringDecoder;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class MemoryUtil {
    /**
     * Stays null if the constructor's lookup failed, and readMemoryInfo checks it before each use.
     */
    private Method memoryInfoMethod = null;
    private ActivityManager activityManager = null;
    /**
     * Holds only this process's pid, which is why readMemoryInfo reads element 0 of the result.
     */
    private int[] pids = null;
    /**
     * All errors are ignored, so a half-built instance may keep null fields and still be used.
     */
    public MemoryUtil(Context context) {
        try {
            activityManager = (ActivityManager)context.
                    getSystemService(StringDecoder.decode(new byte[] {}, new byte[] {}));

            pids = new int[]{ Process.myPid() };

            // Looked up by reflection; later invoked with the pid array of this process.
            Method method = Class.forName(StringDecoder.decode(new byte[] {}, new byte[] {})).
                    getDeclaredMethod(StringDecoder.decode(new byte[] {}, new byte[] {}), int[].class);

            memoryInfoMethod = method;

        } catch (Exception e) {
        }
    }

    /**
     * Calls a reflected InputMethodManager method with the decor view's window token, then sets a
     * reflected field of the manager to null and returns. A null activity returns at once.
     */
    public static void fixInputMethodLeak(Activity context) {
        if (context == null) {
            return;
        }
        int maxRetry = 5;
        int i = 0;

        // The pre-increment runs the body for i = 1, 2, 3 and 4 and stops when i reaches 5, so
        // there are at most four attempts. A null manager or a thrown exception leads to the next
        // attempt.
        while (++i != maxRetry) {
            try {
                InputMethodManager imm = (InputMethodManager) context.getSystemService(StringDecoder.decode(new byte[] {}, new byte[] {}));
                if (imm != null) {
                    Method m = InputMethodManager.class.getMethod(StringDecoder.decode(new byte[] {}, new byte[] {}),
                            IBinder.class);
                    if (m != null)
                        m.invoke(imm, context.getWindow().getDecorView().getWindowToken());

                    Field field = InputMethodManager.class.getDeclaredField(StringDecoder.decode(new byte[] {}, new byte[] {}));
                    if (field != null) {
                        field.setAccessible(true);

                        // Passing null writes null into the field on this manager instance.
                        // Returning here ends the retries after the first pass that gets this far.
                        field.set(imm, null);
                        return;
                    }
                }

            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Returns null if the method was never resolved or if invoking it throws.
     */
    private Debug.MemoryInfo readMemoryInfo() {
        Debug.MemoryInfo memoryInfo = null;

        try {
            if (null == memoryInfoMethod) {
                return null;
            }

            // The pid array is wrapped in an Object[] so that reflection passes it as the single
            // int[] argument and does not spread it as varargs.
            Object getMemInfo = memoryInfoMethod.invoke(activityManager, new Object[]{pids});
            memoryInfo = ((Debug.MemoryInfo[])getMemInfo)[0];


        } catch (Exception e) {
        }

        return memoryInfo;
    }

    /**
     * Joins the Dalvik, native and other MemoryInfo fields, then the Runtime and native-heap
     * figures, into one string. It returns null when readMemoryInfo gives nothing.
     */
    public String describeMemory() {
        String descInfo = null;

        Debug.MemoryInfo memoryInfo = readMemoryInfo();

        if (null != memoryInfo) {
            String dalvikInfo = StringDecoder.decode(new byte[] {}, new byte[] {})
                    + memoryInfo.dalvikPss
                    + StringDecoder.decode(new byte[] {}, new byte[] {})
                    + memoryInfo.dalvikSharedDirty
                    + StringDecoder.decode(new byte[] {}, new byte[] {})
                    + memoryInfo.dalvikPrivateDirty
                    + StringDecoder.decode(new byte[] {}, new byte[] {});

            String nativeInfo = memoryInfo.nativePss
                    + StringDecoder.decode(new byte[] {}, new byte[] {})
                    + memoryInfo.nativeSharedDirty
                    + StringDecoder.decode(new byte[] {}, new byte[] {})
                    + memoryInfo.nativePrivateDirty
                    + StringDecoder.decode(new byte[] {}, new byte[] {});

            String otherInfo = memoryInfo.otherPss
                    + StringDecoder.decode(new byte[] {}, new byte[] {})
                    + memoryInfo.otherSharedDirty
                    + StringDecoder.decode(new byte[] {}, new byte[] {})
                    + memoryInfo.otherPrivateDirty
                    + StringDecoder.decode(new byte[] {}, new byte[] {});

            descInfo = dalvikInfo + nativeInfo + otherInfo;

            // totalMemory and freeMemory are byte counts for the Java heap. Used memory is derived
            // below as their difference.
            long totalMemorySize = Runtime.getRuntime().totalMemory();
            long remainMemorySize = Runtime.getRuntime().freeMemory();

            // Dividing by 1024*1024 as a float gives mebibytes, for example 8388608 bytes becomes
            // 8.0.
            String runtimeInfo = StringDecoder.decode(new byte[] {}, new byte[] {})
                    + totalMemorySize / (1024.00f * 1024.00f) + StringDecoder.decode(new byte[] {}, new byte[] {});

            runtimeInfo += StringDecoder.decode(new byte[] {}, new byte[] {})
                    + (totalMemorySize - remainMemorySize) / (1024.00f * 1024.00f) + StringDecoder.decode(new byte[] {}, new byte[] {});

            // Free memory is divided only by 1024, so it is in kibibytes, for example 2097152
            // bytes becomes 2048.0.
            runtimeInfo += StringDecoder.decode(new byte[] {}, new byte[] {})
                    + remainMemorySize / (1024.00f) + StringDecoder.decode(new byte[] {}, new byte[] {});

            // Shifting right by 10 divides by 1024 and drops the remainder, so 5000 bytes becomes
            // 4.
            long nativeHeapSize = Debug.getNativeHeapSize()>>10;
            long nativeHeapAllocatedSize = Debug.getNativeHeapAllocatedSize()>>10;
            long nativeHeapFreeSize = Debug.getNativeHeapFreeSize()>>10;
            runtimeInfo +=StringDecoder.decode(new byte[] {}, new byte[] {}) + nativeHeapSize + StringDecoder.decode(new byte[] {}, new byte[] {}) + nativeHeapAllocatedSize + StringDecoder.decode(new byte[] {}, new byte[] {}) + nativeHeapFreeSize+ StringDecoder.decode(new byte[] {}, new byte[] {});

            descInfo += runtimeInfo;
        }

        return descInfo;
    }
}
