/*
 * Turns activation JSON into DeviceActivateInfo, ActivateResponse, ActivateExtraInfo and
 * ActivateListBundle objects, keeping no state between calls. The two public JSONObject parsers
 * share fillActivateConfig for their common fields, and it calls parseExtraInfo and
 * parseStringList for nested values; parseActivateResponse then adds its own fields on top of
 * those. parseListBundle starts from raw text and fills three string lists. Each public parser
 * logs its result as fastjson text only when AdCoreManager reports debug mode. Every method also
 * measures its own run time and prints it only when it exceeds a fixed millisecond constant.
 */
package com.telmeno.core.common;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.telmeno.core.adcore.core.AdCoreManager;
import com.telmeno.core.deviceActivate.ActivateExtraInfo;
import com.telmeno.core.deviceActivate.DeviceActivateInfo;
import com.telmeno.core.deviceActivate.ActivateListBundle;
import com.telmeno.core.deviceActivate.ActivateResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AppLog;
import com.syvetor.vipgift.StringDecoder;

public class ActivationJsonParser {
    /**
     * Writes the shared fields into an object the caller already created, so a null obj returns
     * early and leaves every field as the caller had it. Missing keys fall back to the opt
     * defaults given here: true for defaultEnabled, 0 for statusCode, 1 for version, false for the
     * other booleans and 0 for expireTime, while optString gives an empty string.
     */
    private static void fillActivateConfig(final DeviceActivateInfo response, final JSONObject obj) {
        long startTime = System.currentTimeMillis();
        if (obj == null) {
            long elapsedTime = System.currentTimeMillis() - startTime;
            if (elapsedTime > 1700735449785L) {
                System.out.println(elapsedTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return;
        }
        response.deviceId = obj.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
        response.defaultEnabled = obj.optBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), true);
        response.statusCode = obj.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}), 0);
        response.version = obj.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}), 1);
        // activationInfo ends up null when the nested object is absent, because parseExtraInfo
        // returns null for null input.
        response.activationInfo = parseExtraInfo(obj.optJSONObject(StringDecoder.decode(new byte[]{}, new byte[]{})));
        response.activated = obj.optBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), false);
        response.token = obj.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
        response.needsUpdate = obj.optBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), false);
        // tags is never null: a missing or empty array gives an empty list.
        response.tags = parseStringList(obj.optJSONArray(StringDecoder.decode(new byte[]{}, new byte[]{})));
        response.expireTime = obj.optLong(StringDecoder.decode(new byte[]{}, new byte[]{}), 0L);
        long elapsedTime = System.currentTimeMillis() - startTime;
        if (elapsedTime > 1700735449785L) {
            System.out.println(elapsedTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Always returns a non-null response; for null input it keeps the constructor's defaults but
     * is still logged and returned. The shared fields are filled first, and the response-only
     * fields follow.
     */
    public static ActivateResponse parseActivateResponse(final JSONObject obj) {
        long startTime = System.currentTimeMillis();
        final ActivateResponse response = new ActivateResponse();
        if (obj != null) {
            fillActivateConfig(response, obj);
            response.success = obj.optBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), false);
            response.message = obj.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
            response.errorMessage = obj.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
            response.userId = obj.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
            response.sessionId = obj.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
            response.isNew = obj.optBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), false);
            response.isVip = obj.optBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), false);
            // serverTime is assigned only when the key is present, so an absent key keeps the
            // value ActivateResponse starts with instead of being overwritten by 0.
            if (obj.has(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                response.serverTime = obj.optLong(StringDecoder.decode(new byte[]{}, new byte[]{}), 0L);
            }
            response.isBlocked = obj.optBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), false);
            response.region = obj.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
            response.country = obj.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
            response.channels = parseStringList(obj.optJSONArray(StringDecoder.decode(new byte[]{}, new byte[]{})));
            response.appVersion = obj.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
            response.extraData = obj.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        // Serialising the whole response with fastjson costs time, so it happens only in debug
        // mode.
        if (AdCoreManager.isDebugMode()) {
            AppLog.info(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + JSON.toJSONString(response));
        }
        long elapsedTime = System.currentTimeMillis() - startTime;
        if (elapsedTime > 1700735449785L) {
            System.out.println(elapsedTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return response;
    }

    /**
     * Returns null rather than an empty object when the nested object is missing, so readers of
     * activationInfo must check for null. Present objects default to false and 0 for missing keys.
     */
    private static ActivateExtraInfo parseExtraInfo(final JSONObject obj) {
        long startTime = System.currentTimeMillis();
        if (obj == null) {
            long elapsedTime = System.currentTimeMillis() - startTime;
            if (elapsedTime > 1700735449785L) {
                System.out.println(elapsedTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return null;
        }
        final ActivateExtraInfo extraInfo = new ActivateExtraInfo();
        extraInfo.enabled = obj.optBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), false);
        extraInfo.duration = obj.optLong(StringDecoder.decode(new byte[]{}, new byte[]{}), 0L);
        long elapsedTime = System.currentTimeMillis() - startTime;
        if (elapsedTime > 1700735449785L) {
            System.out.println(elapsedTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return extraInfo;
    }

    /**
     * Has no null check of its own; fillActivateConfig returns early on null, so null input yields
     * a fresh DeviceActivateInfo with its default values.
     */
    public static DeviceActivateInfo parseActivateConfig(final JSONObject obj) {
        long startTime = System.currentTimeMillis();
        final DeviceActivateInfo result = new DeviceActivateInfo();
        fillActivateConfig(result, obj);
        if (AdCoreManager.isDebugMode()) {
            AppLog.info(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + JSON.toJSONString(result));
        }
        long elapsedTime = System.currentTimeMillis() - startTime;
        if (elapsedTime > 1700735449785L) {
            System.out.println(elapsedTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return result;
    }

    /**
     * Keeps array order and duplicates but drops empty strings; optString turns non-string entries
     * into text. Example: ["a", "", "b", "a"] gives [a, b, a]. The result is never null.
     */
    private static List<String> parseStringList(final JSONArray array) {
        long startTime = System.currentTimeMillis();
        final List<String> result = new ArrayList<String>();
        // This check only skips the loop; a null or empty array gives the same empty list.
        if (array != null && array.length() > 0) {
            for (int index = 0; index < array.length(); ++index) {
                final String str = array.optString(index);
                if (!TextUtils.isEmpty(str)) {
                    result.add(str);
                }
            }
        }
        long elapsedTime = System.currentTimeMillis() - startTime;
        if (elapsedTime > 1700735449785L) {
            System.out.println(elapsedTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return result;
    }

    /**
     * Returns null only for null or empty text. Malformed text still returns a non-null bundle:
     * the exception is printed and the three lists keep ActivateListBundle's defaults.
     */
    public static ActivateListBundle parseListBundle(final String str) {
        long startTime = System.currentTimeMillis();
        if (TextUtils.isEmpty(str)) {
            long elapsedTime = System.currentTimeMillis() - startTime;
            if (elapsedTime > 1700735449785L) {
                System.out.println(elapsedTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return null;
        }
        final ActivateListBundle result = new ActivateListBundle();
        try {
            // Only this constructor can throw here, because optJSONArray returns null instead of
            // throwing; so either all three lists are assigned or none is.
            final JSONObject json = new JSONObject(str);
            result.bundleOne = parseStringList(json.optJSONArray(StringDecoder.decode(new byte[]{}, new byte[]{})));
            result.bundleTwo = parseStringList(json.optJSONArray(StringDecoder.decode(new byte[]{}, new byte[]{})));
            result.bundleThree = parseStringList(json.optJSONArray(StringDecoder.decode(new byte[]{}, new byte[]{})));
        } catch (final JSONException e) {
            e.printStackTrace();
        }
        if (AdCoreManager.isDebugMode()) {
            AppLog.info(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + JSON.toJSONString(result));
        }
        long elapsedTime = System.currentTimeMillis() - startTime;
        if (elapsedTime > 1700735449785L) {
            System.out.println(elapsedTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return result;
    }
}
