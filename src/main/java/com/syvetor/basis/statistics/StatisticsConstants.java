/*
 * Holds twenty-eight string constants, each produced by one StringFog.decrypt call when the class
 * is first initialized. There are no methods and no mutable state, so other code just reads the
 * fields statically.
 */
package com.syvetor.basis.statistics;

import com.syvetor.vipgift.StringFog;

/**
 * No constructor is declared, so the default public one exists, but an instance carries no state
 * and the fields are meant to be used through the class.
 */
public class StatisticsConstants {

    /**
     * The initializer is a method call rather than a literal, so these are not compile-time
     * constants. They are not inlined into callers, and the first read of any of them runs all
     * twenty-eight decrypt calls in declaration order. An unchecked exception thrown by decrypt
     * would surface at that first read as an ExceptionInInitializerError.
     */
    public static final String statKey01 = StringFog.decrypt(new byte[]{}, new byte[]{});
    public static final String statKey02 = StringFog.decrypt(new byte[]{}, new byte[]{});
    public static final String statKey03 = StringFog.decrypt(new byte[]{}, new byte[]{});
    public static final String statKey04 = StringFog.decrypt(new byte[]{}, new byte[]{});
    public static final String statKey05 = StringFog.decrypt(new byte[]{}, new byte[]{});
    public static final String statKey06 = StringFog.decrypt(new byte[]{}, new byte[]{});
    public static final String statKey07 = StringFog.decrypt(new byte[]{}, new byte[]{});
    public static final String statKey08 = StringFog.decrypt(new byte[]{}, new byte[]{});
    public static final String statKey09 = StringFog.decrypt(new byte[]{}, new byte[]{});
    public static final String statKey10 = StringFog.decrypt(new byte[]{}, new byte[]{});
    public static final String statKey11 = StringFog.decrypt(new byte[]{}, new byte[]{});
    public static final String statKey12 = StringFog.decrypt(new byte[]{}, new byte[]{});
    public static final String statKey13 = StringFog.decrypt(new byte[]{}, new byte[]{});
    public static final String statKey14 = StringFog.decrypt(new byte[]{}, new byte[]{});
    public static final String statKey15 = StringFog.decrypt(new byte[]{}, new byte[]{});
    public static final String statKey16 = StringFog.decrypt(new byte[]{}, new byte[]{});
    public static final String statKey17 = StringFog.decrypt(new byte[]{}, new byte[]{});
    public static final String statKey18 = StringFog.decrypt(new byte[]{}, new byte[]{});
    public static final String statKey19 = StringFog.decrypt(new byte[]{}, new byte[]{});
    public static final String statKey20 = StringFog.decrypt(new byte[]{}, new byte[]{});
    public static final String statKey21 = StringFog.decrypt(new byte[]{}, new byte[]{});
    public static final String statKey22 = StringFog.decrypt(new byte[]{}, new byte[]{});
    public static final String statKey23 = StringFog.decrypt(new byte[]{}, new byte[]{});
    public static final String statKey24 = StringFog.decrypt(new byte[]{}, new byte[]{});
    public static final String statKey25 = StringFog.decrypt(new byte[]{}, new byte[]{});
    public static final String statKey26 = StringFog.decrypt(new byte[]{}, new byte[]{});
    public static final String statKey27 = StringFog.decrypt(new byte[]{}, new byte[]{});
    public static final String statKey28 = StringFog.decrypt(new byte[]{}, new byte[]{});
}
