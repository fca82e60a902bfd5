/*
 * Groups shared string and numeric constants into nested interfaces. Each string key is produced
 * when its interface is initialized, by passing two byte arrays to StringDecoder.decode. All
 * fields are implicitly public, static and final.
 */
package com.telmeno.core.contentsdk.base.model;

import com.syvetor.vipgift.StringDecoder;

public interface ContentConstants {
    /**
     * Each nested interface is its own class, so its decode calls run only when one of its own
     * fields is first read.
     */
    interface ServiceKeys {
        String hostName = StringDecoder.decode(new byte[]{}, new byte[]{});
        String apiKey = StringDecoder.decode(new byte[]{}, new byte[]{});
        String timeoutKey = StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    interface CacheKeys {
        String entryKey = StringDecoder.decode(new byte[]{}, new byte[]{});
        String expiryKey = StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    interface UrlKeys {
        String baseUrl = StringDecoder.decode(new byte[]{}, new byte[]{});
        String pathKey = StringDecoder.decode(new byte[]{}, new byte[]{});
        String queryKey = StringDecoder.decode(new byte[]{}, new byte[]{});
        String fallbackKey = StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    interface TagKeys {
        String tagName = StringDecoder.decode(new byte[]{}, new byte[]{});
        String tagValue = StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    String primaryKey = StringDecoder.decode(new byte[]{}, new byte[]{});
    String secondaryKey = StringDecoder.decode(new byte[]{}, new byte[]{});
    String tertiaryKey = StringDecoder.decode(new byte[]{}, new byte[]{});

    /**
     * Computed at initialization as "2147483647". Because it is not a compile-time constant,
     * callers read it at run time.
     */
    String maxValue = String.valueOf(Integer.MAX_VALUE);
    /**
     * As compile-time constants, this and ENCODING are inlined into callers, which must be
     * recompiled after a change.
     */
    int codeLimit = 1090;
    String ENCODING = "UTF-8";
}
