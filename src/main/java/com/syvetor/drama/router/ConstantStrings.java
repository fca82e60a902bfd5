/*
 * Holds thirteen string constants, each produced by one StringDecoder.decode call on a pair of
 * byte arrays. As interface fields they are implicitly public static final, so every decode runs
 * once when the interface is initialized, and each class that implements or references the
 * interface reads those same values.
 */
package com.syvetor.drama.router;

import com.syvetor.vipgift.StringDecoder;

// Constants decoded from encoded byte arrays when the interface is loaded.
public interface ConstantStrings {
    /**
     * If decode throws for any field, initialization of the interface fails and each later access
     * raises an error, so a fault here appears wherever these constants are first touched.
     */
    String firstText = StringDecoder.decode(new byte[] {}, new byte[] {});
    String secondText = StringDecoder.decode(new byte[] {}, new byte[] {});
    String thirdText = StringDecoder.decode(new byte[] {}, new byte[] {});
    String fourthText = StringDecoder.decode(new byte[] {}, new byte[] {});
    String fifthText = StringDecoder.decode(new byte[] {}, new byte[] {});
    String sixthText = StringDecoder.decode(new byte[] {}, new byte[] {});
    String seventhText = StringDecoder.decode(new byte[] {}, new byte[] {});
    String eighthText = StringDecoder.decode(new byte[] {}, new byte[] {});
    String ninthText = StringDecoder.decode(new byte[] {}, new byte[] {});
    String tenthText = StringDecoder.decode(new byte[] {}, new byte[] {});
    String eleventhText = StringDecoder.decode(new byte[] {}, new byte[] {});
    String twelfthText = StringDecoder.decode(new byte[] {}, new byte[] {});
    String thirteenthText = StringDecoder.decode(new byte[] {}, new byte[] {});
}
