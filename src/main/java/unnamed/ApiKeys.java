/*
 * Groups seven string constants in a nested interface, and each one is the value returned by
 * li1llI1ll for its two byte arrays, computed once when the interface is first initialized.
 */
package unnamed;

/**
 * 接口参数key
 */
interface ApiKeys {

    /**
     * Fields declared in an interface are implicitly public static final, so each key stays fixed
     * after class initialization.
     */
    interface ParamKeys {
        String paramKey1 = com.syvetor.vipgift.illIIl.li1llI1ll(new byte[]{}, new byte[]{});
        String paramKey2 = com.syvetor.vipgift.illIIl.li1llI1ll(new byte[]{}, new byte[]{});
        String paramKey3 = com.syvetor.vipgift.illIIl.li1llI1ll(new byte[]{}, new byte[]{});
        String paramKey4 = com.syvetor.vipgift.illIIl.li1llI1ll(new byte[]{}, new byte[]{});
        String paramKey5 = com.syvetor.vipgift.illIIl.li1llI1ll(new byte[]{}, new byte[]{});
        String paramKey6 = com.syvetor.vipgift.illIIl.li1llI1ll(new byte[]{}, new byte[]{});
        String paramKey7 = com.syvetor.vipgift.illIIl.li1llI1ll(new byte[]{}, new byte[]{});
    }

}
