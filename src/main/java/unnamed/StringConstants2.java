/*
 * Holds twenty-three String constants, each set by one StringDecoder.decode call that takes two
 * byte arrays; interface fields are implicitly public static final.
 */
package unnamed;

import com.syvetor.vipgift.StringDecoder;

/**
 * These fields are not compile-time constants, so reading any one of them initializes the
 * interface and runs every decode call; if a call throws, the first access fails with
 * ExceptionInInitializerError and later ones with NoClassDefFoundError.
 */
public interface StringConstants2 {
    /**
     * Initializers run in textual order, so decodedText1 is computed first.
     */
    String decodedText1 = StringDecoder.decode(new byte[]{}, new byte[]{});
    String decodedText2 = StringDecoder.decode(new byte[]{}, new byte[]{});
    String decodedText3 = StringDecoder.decode(new byte[]{}, new byte[]{});
    String decodedText4 = StringDecoder.decode(new byte[]{}, new byte[]{});
    String decodedText5 = StringDecoder.decode(new byte[]{}, new byte[]{});
    String decodedText6 = StringDecoder.decode(new byte[]{}, new byte[]{});
    String decodedText7 = StringDecoder.decode(new byte[]{}, new byte[]{});
    String decodedText8 = StringDecoder.decode(new byte[]{}, new byte[]{});
    String decodedText9 = StringDecoder.decode(new byte[]{}, new byte[]{});
    String decodedText10 = StringDecoder.decode(new byte[]{}, new byte[]{});
    String decodedText11 = StringDecoder.decode(new byte[]{}, new byte[]{});
    String decodedText12 = StringDecoder.decode(new byte[]{}, new byte[]{});
    String decodedText13 = StringDecoder.decode(new byte[]{}, new byte[]{});
    String decodedText14 = StringDecoder.decode(new byte[]{}, new byte[]{});
    /**
     * The arguments are only wrapped onto a second line; the call matches its neighbours.
     */
    String decodedText15 = StringDecoder.decode(new byte[]{},
            new byte[]{});
    String decodedText16 = StringDecoder.decode(new byte[]{}, new byte[]{});
    String decodedText17 = StringDecoder.decode(new byte[]{},
            new byte[]{});
    String decodedText18 = StringDecoder.decode(new byte[]{}, new byte[]{});
    String decodedText19 = StringDecoder.decode(new byte[]{}, new byte[]{});
    String decodedText20 = StringDecoder.decode(new byte[]{}, new byte[]{});
    String decodedText21 = StringDecoder.decode(new byte[]{},
            new byte[]{});
    String decodedText22 = StringDecoder.decode(new byte[]{},
            new byte[]{});
    /**
     * The last initializer; once it returns, all twenty-three fields are set.
     */
    String decodedText23 = StringDecoder.decode(new byte[]{},
            new byte[]{});

}
