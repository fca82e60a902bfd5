/*
 * Groups the names of the supported content platforms as string constants, each produced by
 * StringDecoder when the type loads; the annotation declares no elements, so it only holds these
 * names.
 */
package com.telmeno.core.contentsdk.base.model;

import com.syvetor.vipgift.StringDecoder;

public @interface ContentPlatform {
    String BAIDU = StringDecoder.decode(new byte[]{}, new byte[]{});
    String CSJ = StringDecoder.decode(new byte[]{}, new byte[]{});
    String KUAISHOU = StringDecoder.decode(new byte[]{}, new byte[]{});
    String XIAOMAN = StringDecoder.decode(new byte[]{}, new byte[]{});
    String JUXIANGWAN = StringDecoder.decode(new byte[]{}, new byte[]{});
}
