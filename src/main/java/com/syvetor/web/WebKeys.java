/*
 * Groups shared constants into four nested interfaces: three hold strings produced by
 * StringDecoder.decode calls, and one holds int codes. Each nested interface is initialized
 * separately, the first time one of its fields is read, so its decode calls run then rather than
 * when WebKeys loads.
 */
package com.syvetor.web;

import com.syvetor.vipgift.StringDecoder;

/**
 * Shared constants; the string values are decoded when the interface is initialized.
 */
public interface WebKeys {

    interface EncodedTexts {
        /**
         * These fields are implicitly public static final; since a method call supplies each
         * value, none is a compile-time constant, and readers get it from this interface at run
         * time.
         */
        String TEXT_PRIMARY = StringDecoder.decode(new byte[]{}, new byte[]{});
        String TEXT_SECONDARY = StringDecoder.decode(new byte[]{}, new byte[]{});
        String TEXT_TERTIARY = StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    interface ApiEndpoints {
        String TEXT_1 = StringDecoder.decode(new byte[]{}, new byte[]{});
        String TEXT_2 = StringDecoder.decode(new byte[]{}, new byte[]{});
        String TEXT_3 = StringDecoder.decode(new byte[]{}, new byte[]{});
        String TEXT_4 = StringDecoder.decode(new byte[]{}, new byte[]{});
        String TEXT_5 = StringDecoder.decode(new byte[]{}, new byte[]{});
        String TEXT_6 = StringDecoder.decode(new byte[]{}, new byte[]{});
        String TEXT_7 = StringDecoder.decode(new byte[]{}, new byte[]{});
        String TEXT_8 = StringDecoder.decode(new byte[]{}, new byte[]{});
        String TEXT_9 = StringDecoder.decode(new byte[]{}, new byte[]{});
        String TEXT_10 = StringDecoder.decode(new byte[]{}, new byte[]{});
        String TEXT_11 = StringDecoder.decode(new byte[]{}, new byte[]{});
        String TEXT_12 = StringDecoder.decode(new byte[]{}, new byte[]{});
        String TEXT_13 = StringDecoder.decode(new byte[]{}, new byte[]{});
        String TEXT_14 = StringDecoder.decode(new byte[]{}, new byte[]{});
        String TEXT_15 = StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    interface ResultCodes {
        /**
         * These are compile-time constants that the compiler copies into calling classes, so
         * changing one requires recompiling those callers.
         */
        int CODE_1 = 1;
        int CODE_2 = 2;
        int CODE_3 = 3;
        int CODE_4 = 4;
    }

    interface ServiceTexts {
        /**
         * Field names repeat those in EncodedTexts, so qualify them by the nested interface name
         * when both are in scope.
         */
        String TEXT_PRIMARY = StringDecoder.decode(new byte[]{}, new byte[]{});
        String TEXT_SECONDARY = StringDecoder.decode(new byte[]{}, new byte[]{});
        String TEXT_TERTIARY = StringDecoder.decode(new byte[]{}, new byte[]{});
    }
}
