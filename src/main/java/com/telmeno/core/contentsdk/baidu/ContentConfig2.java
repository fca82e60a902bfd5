/*
 * Declares package-private constants, implicitly static and final: one string decoded when the
 * interface is initialised, and three integer sizes.
 */
package com.telmeno.core.contentsdk.baidu;

import com.syvetor.vipgift.StringDecoder;

interface ContentConfig2 {
    String CONFIG_VALUE = StringDecoder.decode(new byte[]{}, new byte[]{});
    int PRIMARY_SIZE = 1090;
    int SECONDARY_SIZE = 1090;
    int TERTIARY_SIZE = 1080;
}
