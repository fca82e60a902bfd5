package com.telmeno.core.contentsdk.baidu;

import com.syvetor.vipgift.StringDecoder;

public final class BuildConfig {

    public final static int moduleCode = 2233;
    public final static boolean debugEnabled = false;
    public final static String configValue1 = StringDecoder.decode(
          new byte[]{}, new byte[]{});
    public final static String configValue2 = StringDecoder.decode(
          new byte[]{}, new byte[]{});
    public final static String configValue3 = StringDecoder.decode(
          new byte[]{}, new byte[]{});
}
