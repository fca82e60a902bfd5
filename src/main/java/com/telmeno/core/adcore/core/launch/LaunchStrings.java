/*
 * Groups string constants for the launch code, each produced at runtime by StringDecoder rather
 * than written as a literal. The outer interface holds two, ChannelKeys holds twenty-eight and
 * InnerKeys holds one.
 */
package com.telmeno.core.adcore.core.launch;

import com.syvetor.vipgift.StringDecoder;

public interface LaunchStrings
{
    /**
     * Interface fields are implicitly public, static and final. Because the initializer is a
     * method call and not a compile-time constant, the value is not inlined into callers and is
     * computed when the interface is initialized.
     */
    public static final String constantOne = StringDecoder.decode(new byte[] {}, new byte[] {});
    public static final String constantTwo = StringDecoder.decode(new byte[] {}, new byte[] {});
    
    /**
     * A nested interface initializes separately from its outer one. The first read of any field
     * here runs all twenty-eight decode calls at once, while reading an outer constant does not
     * trigger them.
     */
    public interface ChannelKeys
    {
        /**
         * If decode throws here, the first access fails with an initialization error, and every
         * later access to this interface then fails as well.
         */
        public static final String constant01 = StringDecoder.decode(new byte[] {}, new byte[] {});
        public static final String constant02 = StringDecoder.decode(new byte[] {}, new byte[] {});
        public static final String constant03 = StringDecoder.decode(new byte[] {}, new byte[] {});
        public static final String constant04 = StringDecoder.decode(new byte[] {}, new byte[] {});
        public static final String constant05 = StringDecoder.decode(new byte[] {}, new byte[] {});
        public static final String constant06 = StringDecoder.decode(new byte[] {}, new byte[] {});
        public static final String constant07 = StringDecoder.decode(new byte[] {}, new byte[] {});
        public static final String constant08 = StringDecoder.decode(new byte[] {}, new byte[] {});
        public static final String constant09 = StringDecoder.decode(new byte[] {}, new byte[] {});
        public static final String constant10 = StringDecoder.decode(new byte[] {}, new byte[] {});
        public static final String constant11 = StringDecoder.decode(new byte[] {}, new byte[] {});
        public static final String constant12 = StringDecoder.decode(new byte[] {}, new byte[] {});
        public static final String constant13 = StringDecoder.decode(new byte[] {}, new byte[] {});
        public static final String constant14 = StringDecoder.decode(new byte[] {}, new byte[] {});
        public static final String constant15 = StringDecoder.decode(new byte[] {}, new byte[] {});
        public static final String constant16 = StringDecoder.decode(new byte[] {}, new byte[] {});
        public static final String constant17 = StringDecoder.decode(new byte[] {}, new byte[] {});
        public static final String constant18 = StringDecoder.decode(new byte[] {}, new byte[] {});
        public static final String constant19 = StringDecoder.decode(new byte[] {}, new byte[] {});
        public static final String constant20 = StringDecoder.decode(new byte[] {}, new byte[] {});
        public static final String constant21 = StringDecoder.decode(new byte[] {}, new byte[] {});
        public static final String constant22 = StringDecoder.decode(new byte[] {}, new byte[] {});
        public static final String constant23 = StringDecoder.decode(new byte[] {}, new byte[] {});
        public static final String constant24 = StringDecoder.decode(new byte[] {}, new byte[] {});
        public static final String constant25 = StringDecoder.decode(new byte[] {}, new byte[] {});
        public static final String constant26 = StringDecoder.decode(new byte[] {}, new byte[] {});
        public static final String constant27 = StringDecoder.decode(new byte[] {}, new byte[] {});
        public static final String constant28 = StringDecoder.decode(new byte[] {}, new byte[] {});
    }
    
    public interface InnerKeys
    {
        /**
         * This sits in its own interface, so it is decoded only when this field is first read,
         * apart from the other groups.
         */
        public static final String constant = StringDecoder.decode(new byte[] {}, new byte[] {});
    }
}
