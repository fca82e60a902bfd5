/*
 * Declares two configuration constants decoded from byte arrays; the integer one is parsed and
 * raised by 100000.
 */
package unnamed;

import com.syvetor.vipgift.StringDecoder;

public interface AdConstants4 {
    public static interface ConfigValues{
       String resSyncTime= StringDecoder.decode(new byte[]{},new byte[]{});
        int intervalConf= Integer.parseInt(StringDecoder.decode(new byte[]{},new byte[]{}))+100000;
    }
}
