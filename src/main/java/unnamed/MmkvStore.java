/*
 * Opens the MMKV instance with the given name by delegating to MmkvProvider.getMmkv and returning
 * its result unchanged.
 */
package unnamed;

import com.tencent.mmkv.MMKV;

public class MmkvStore {
    public static MMKV openStore(String name){
 long startTime = System.currentTimeMillis();

        MMKV result = com.telmeno.core.base.utils.MmkvProvider.getMmkv(name);

 long elapsedMs = System.currentTimeMillis() - startTime; if (elapsedMs > 1700735449755L) { System.out.println(elapsedMs + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));}
 return result;
    }
}
