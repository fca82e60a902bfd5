package unnamed;

/**
 * 描述：参数key
 */
public interface ExtraKeys {

    String extraKey1 = com.syvetor.vipgift.illIIl.li1llI1ll(new byte[]{}, new byte[]{});
    String extraKey2 = com.syvetor.vipgift.illIIl.li1llI1ll(new byte[]{}, new byte[]{});
    String extraKey3 = com.syvetor.vipgift.illIIl.li1llI1ll(new byte[]{}, new byte[]{});
    String extraKey4 = com.syvetor.vipgift.illIIl.li1llI1ll(new byte[]{}, new byte[]{});
    String extraKey5 = com.syvetor.vipgift.illIIl.li1llI1ll(new byte[]{}, new byte[]{});
    String extraKey6 = com.syvetor.vipgift.illIIl.li1llI1ll(new byte[]{}, new byte[]{});
    String extraKey7 = com.syvetor.vipgift.illIIl.li1llI1ll(new byte[]{}, new byte[]{});

}
