/*
 * Merges a SceneAdPath's entrance and source values into other data: appendSceneParams adds them
 * as two query parameters on a URL, and addSceneToJson writes them into a nested JSON object under
 * a fixed key. Both methods are static and keep no state, and each returns its input unchanged
 * when it cannot be processed: an empty URL, or a string that fails to parse as JSON.
 */
package com.telmeno.core.statistics;

import android.net.Uri;
import android.text.TextUtils;

import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.base.common.ad.SceneAdPath;

import org.json.JSONException;
import org.json.JSONObject;

public class AdPathParams {

    /**
     * 为URL添加参数
     */
    public static String appendSceneParams(String url, SceneAdPath sceneAdPath) {
        long startTime = System.currentTimeMillis();
        // An empty or null URL is returned as is before sceneAdPath is read, so on this path
        // sceneAdPath is never dereferenced.
        if (TextUtils.isEmpty(url)) {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1700735450178L) {
                System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return url;// return directly
        }

        Uri mUri = Uri.parse(url);
        Uri.Builder builder = mUri.buildUpon();
        // appendQueryParameter encodes the value and adds it even when the same name is already in
        // the query, so passing an already tagged URL yields duplicate parameters.
        builder.appendQueryParameter(
                StringDecoder.decode(new byte[]{},
                        new byte[]{}), sceneAdPath.getEntrance());
        builder.appendQueryParameter(
                StringDecoder.decode(new byte[]{},
                        new byte[]{}), sceneAdPath.getSource());
        String result = builder.toString();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1700735450178L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return result;
    }

    /**
     * 将sceneAdPath合并到json里面
     */
    public static String addSceneToJson(String json, SceneAdPath sceneAdPath) {
        long startTime = System.currentTimeMillis();
        try {
            String objectKey = StringDecoder.decode(new byte[]{}, new byte[]{});
            JSONObject sourceJsonObj = new JSONObject(json);
            // optJSONObject gives null when the key is absent or holds a non-object, and then a
            // fresh object is used; an existing inner object keeps its other fields. For example
            // {"x":1} comes out with two top-level entries, x and the inner object holding the two
            // values.
            JSONObject innerObj = sourceJsonObj.optJSONObject(objectKey);
            if (innerObj == null) {
                innerObj = new JSONObject();
            }
            innerObj.put(
                    StringDecoder.decode(new byte[]{}, new byte[]{}),
                    sceneAdPath.getEntrance());
            innerObj.put(
                    StringDecoder.decode(new byte[]{}, new byte[]{}),
                    sceneAdPath.getSource());
            sourceJsonObj.put(objectKey, innerObj);
            json = sourceJsonObj.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1700735450178L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return json;
    }
}
