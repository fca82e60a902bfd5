/*
 * Two JSON helpers: formatJson re-indents a JSON string in one character scan, and getStringOrNull
 * reads a string field while treating a missing key and JSON null alike. appendIndent writes the
 * tabs formatJson needs.
 */
package com.telmeno.core.base.utils;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtils2 {

    public static String formatJson(String json) {
        if (json == null || "".equals(json)) return "";
        try {
            StringBuilder jsonFormat = new StringBuilder();
            // Nesting depth. Each opening bracket raises it and each closing bracket lowers it,
            // giving the tab count after each new line.
            int spaceCount = 0;
            boolean needTabAfterNl = false;// 引号里面不处理
            char last = 0;
            // Example: {"a":[1,2]} becomes the lines {, tab "a":[, two tabs 1 with its comma, two
            // tabs 2, tab ], and }.
            for (int i = 0; i < json.length(); i++) {
                char c = json.charAt(i);
                switch (c) {
                    case '[':
                    case '{':
                        jsonFormat.append(c);
                        if (!needTabAfterNl) {
                            jsonFormat.append('\n');
                            spaceCount++;
                            appendIndent(jsonFormat, spaceCount);
                        }
                        break;
                    case ']':
                    case '}':
                        if (!needTabAfterNl) {
                            jsonFormat.append('\n');
                            spaceCount--;
                            appendIndent(jsonFormat, spaceCount);
                        }
                        jsonFormat.append(c);
                        break;
                    case '"':
                        // A quote after a backslash is escaped and does not toggle the flag, so
                        // brackets and commas inside strings are left as they are.
                        if (last != '\\')
                            needTabAfterNl = !needTabAfterNl;
                        jsonFormat.append(c);
                        break;
                    case ',':
                        jsonFormat.append(c);
                        if (last != '\\' && !needTabAfterNl) {
                            jsonFormat.append('\n');
                            appendIndent(jsonFormat, spaceCount);
                        }
                        break;
                    default:
                        jsonFormat.append(c);
                }
                last = c;
            }
            return jsonFormat.toString();
        } catch (Exception ignored) {
            return "";
        }
    }

    /**
     * json 解析，只获取String类型
     * 不用getString的原因是json里会有null值，getString会判定null为"null"
     */
    public static String getStringOrNull(JSONObject jsonObject, String key) throws JSONException {
        // A missing key and JSON null both return null; any other value goes through getString, so
        // a number comes back as its text.
        String ret = null;
        if (jsonObject.has(key) && !jsonObject.isNull(key)) {
            ret = jsonObject.getString(key);
        }
        return ret;
    }

    private static void appendIndent(StringBuilder jsonFormat, int spaceCount) {
        try {
            for (int j = 0; j < spaceCount; j++) {
                jsonFormat.append('\t');
            }
        } catch (Exception ignored) {
        }
    }
}
