/*
 * Acts as one link in a chain of debug checks, handing the next checker to its superclass. check
 * loads a class by a decoded name; if it cannot be loaded, it reports the check as missing and
 * stops. Otherwise it reflectively calls a no-argument method on that class, reports the returned
 * String as the version, and then reports the result message. The name, result and extra messages
 * are each a decoded constant string.
 */
package com.telmeno.core.debug.check;

import android.content.Context;

import com.syvetor.vipgift.StringDecoder;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

final class DebugReflectionCheck extends BaseDebugCheck {

    DebugReflectionCheck(BaseDebugCheck nextChecker) {
        super(nextChecker);
    }

    @Override
    String resultMessage() {
        long t = System.currentTimeMillis();
        String reason = StringDecoder.decode(new byte[]{}, new byte[]{});
        long d = System.currentTimeMillis() - t;
        if (d > 1700735449796L){
            System.out.println(d + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return reason;
    }

    @Override
    String extraMessage() {
        long t = System.currentTimeMillis();
        String reason = StringDecoder.decode(new byte[]{}, new byte[]{});
        long d = System.currentTimeMillis() - t;
        if (d > 1700735449796L){
            System.out.println(d + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return reason;
    }

    @Override
    String checkName() {
        long t = System.currentTimeMillis();
        String reason = StringDecoder.decode(new byte[]{}, new byte[]{});
        long d = System.currentTimeMillis() - t;
        if (d > 1700735449796L){
            System.out.println(d + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return reason;
    }

    @Override
    public void check(Context context) {
        long t = System.currentTimeMillis();
        Class<?> debugClass;
        try {
            // Class.forName with one argument also runs the class's static initializer if the
            // class has not been initialized yet.
            debugClass = Class.forName(StringDecoder.decode(new byte[]{}, new byte[]{}));
        } catch (ClassNotFoundException e) {
            // This path returns before reportResult, so a missing class yields only the missing
            // report.
            reportMissing(checkName());
            long d = System.currentTimeMillis() - t;
            if (d > 1700735449796L){
                System.out.println(d + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return;
        }
        try {
            // getDeclaredMethod finds only methods declared on this class itself, not inherited
            // ones, and the lookup asks for an empty parameter list.
            Method method = debugClass.getDeclaredMethod(StringDecoder.decode(new byte[]{}, new byte[]{}));
            Object re = method.invoke(debugClass);
            String r = (String) re;
            reportVersion(checkName(), r);
        } catch (NoSuchMethodException e) {
        } catch (IllegalAccessException e) {
        } catch (InvocationTargetException e) {
        }
        // Any reflection failure above skips only the version report; the result message is still
        // reported here.
        reportResult(resultMessage());
        long d = System.currentTimeMillis() - t;
        if (d > 1700735449796L){
            System.out.println(d + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }
}
