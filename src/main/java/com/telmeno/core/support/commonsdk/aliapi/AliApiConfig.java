/*
 * Parses a configuration map into seven string fields exposed through getters. The constructor
 * first picks three entries from the map by exact key, then splits one of them, rawParams, on a
 * separator and fills four more fields from parts that start with known prefixes, using
 * substringAfter to drop the prefix and stripWrapper to optionally trim enclosing markers. A later
 * part with the same prefix overwrites an earlier one, and a field with no matching key or part
 * stays null. toString joins four of the fields with fixed text.
 */
package com.telmeno.core.support.commonsdk.aliapi;

import android.text.TextUtils;

import com.syvetor.vipgift.StringDecoder;

import java.util.Map;
import java.util.Set;

public class AliApiConfig {

    private String signature;
    private String appId;
    private String rawParams;
    private String nonce;
    private String returnUrl;
    private String notifyUrl;
    private String signMethod;

    /**
     * A null map leaves every field null. Otherwise the map must hold the rawParams key with a
     * non-null value, because rawParams is split without a check and a missing value throws
     * NullPointerException.
     */
    public AliApiConfig(Map<String, String> configs, boolean urlDecode) {
        if(configs == null){
            return;
        }
        Set<String> keys = configs.keySet();
        // Keys matching none of the three names are ignored; iteration order does not matter
        // because each key feeds at most one field.
        for (String key : keys) {
            if (TextUtils.equals(key, StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                appId = configs.get(key);
            } else if (TextUtils.equals(key, StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                rawParams = configs.get(key);
            } else if (TextUtils.equals(key, StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                nonce = configs.get(key);
            }
        }
        // Each part is tested against the prefixes in order and the first match wins, so a part
        // matching several prefixes fills only the earliest field; parts matching none are
        // skipped.
        String[] paramsArr = rawParams.split(StringDecoder.decode(new byte[]{23}, new byte[]{}));
        for (String param : paramsArr) {
            if (param.startsWith(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                // substringAfter is given the same prefix that startsWith just matched, so it
                // removes exactly that prefix: a 4-character prefix on a 10-character part leaves
                // its last 6 characters.
                returnUrl = stripWrapper(substringAfter(StringDecoder.decode(new byte[]{}, new byte[]{}), param), urlDecode);
            } else if (param.startsWith(StringDecoder.decode(new byte[]{}, new byte[]{}))){
                notifyUrl = stripWrapper(substringAfter(StringDecoder.decode(new byte[]{}, new byte[]{}), param), urlDecode);
            }else if(param.startsWith(StringDecoder.decode(new byte[]{}, new byte[]{}))){
                signature = stripWrapper(substringAfter(StringDecoder.decode(new byte[]{}, new byte[]{}), param), urlDecode);
            }else if(param.startsWith(StringDecoder.decode(new byte[]{}, new byte[]{}))){
                signMethod = stripWrapper(substringAfter(StringDecoder.decode(new byte[]{}, new byte[]{}), param), urlDecode);
            }
        }
    }

    // Removes a leading marker and the trailing character when requested
    private String stripWrapper(String src, boolean urlDecode){
        long startTime = System.currentTimeMillis();
        // Nothing changes unless urlDecode is true and src is non-empty. replaceFirst takes the
        // leading marker as a regular expression and removes its first match, while the trailing
        // cut always drops exactly one character whatever the end marker's length; with single
        // plain-character markers, a 7-character wrapped value comes out as its middle 5
        // characters.
        if(urlDecode && !TextUtils.isEmpty(src)){
            if(src.startsWith(StringDecoder.decode(new byte[]{}, new byte[]{}))){
                src = src.replaceFirst(StringDecoder.decode(new byte[]{}, new byte[]{}), "");
            }
            if(src.endsWith(StringDecoder.decode(new byte[]{}, new byte[]{}))){
                src = src.substring(0, src.length()-1);
            }
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1700735449399L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return src;
    }

    /**
     * Requires src to be at least flag.length() long, otherwise substring throws; the constructor
     * only calls it on parts already checked with startsWith(flag).
     */
    private String substringAfter(String flag, String src){
        long startTime = System.currentTimeMillis();
        String result = src.substring(flag.length(), src.length());
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1700735449399L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return result;
    }

    /**
     * Each getter returns the stored value; it is null when the constructor's map was null or
     * lacked the matching key or part.
     */
    public String getSignMethod() {
        long startTime = System.currentTimeMillis();
        String result = signMethod;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1700735449399L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return result;
    }

    public String getSignature() {
        long startTime = System.currentTimeMillis();
        String result = signature;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1700735449399L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return result;
    }

    public String getAppId() {
        long startTime = System.currentTimeMillis();
        String result = appId;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1700735449399L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return result;
    }

    public String getRawParams() {
        long startTime = System.currentTimeMillis();
        String result = rawParams;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1700735449399L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return result;
    }

    public String getNonce() {
        long startTime = System.currentTimeMillis();
        String result = nonce;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1700735449399L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return result;
    }

    public String getReturnUrl() {
        long startTime = System.currentTimeMillis();
        String result = returnUrl;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1700735449399L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return result;
    }

    public String getNotifyUrl() {
        long startTime = System.currentTimeMillis();
        String result = notifyUrl;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1700735449399L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return result;
    }

    @Override
    public String toString() {
        long startTime = System.currentTimeMillis();
        // Leaves out returnUrl, notifyUrl and signMethod; a null field appears as the text null
        // through string concatenation.
        String result = StringDecoder.decode(new byte[]{}, new byte[]{}) + signature
                + StringDecoder.decode(new byte[]{}, new byte[]{}) + appId
                + StringDecoder.decode(new byte[]{}, new byte[]{}) + nonce
                + StringDecoder.decode(new byte[]{}, new byte[]{}) + rawParams
                + StringDecoder.decode(new byte[]{}, new byte[]{});
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1700735449399L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return result;
    }
}
