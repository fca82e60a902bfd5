/*
 * A JSON object model backed by a LinkedHashMap, so keys iterate and serialize in the order they
 * were first inserted. The put methods check names with checkName and numbers with
 * JsonValues.checkDouble. The get methods throw JSONException when a value is missing or cannot be
 * converted, while the opt methods return a fallback; JsonValues handles both kinds of conversion.
 * Serialization goes through writeTo into a JSONStringer, which toString and toString2 use.
 * Instances come from an empty map, from a Map whose values pass through wrap, from parsed text,
 * or as a subset of another object.
 */
package com.syvetor.basis.utils.orderjson;

import android.os.Build;

import androidx.annotation.RequiresApi;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;

import com.syvetor.vipgift.StringDecoder;

/**
 * 设置属性和取出来的顺序是一样的 LinkedHashMap
 */
public class OrderedJsonObject {

    /**
     * numberToString compares against this with Double.equals, which tells -0.0 apart from 0.0 and
     * matches only a Double, so a Float -0.0f is not caught.
     */
    private static final Double NEGATIVE_ZERO = -0.0d;

    /**
     * Sentinel for explicit JSON null. Its equals also returns true for a Java null, but isNull
     * checks it by identity.
     */
    public static final Object JSON_NULL = new Object() {
        @Override
        public String toString() {
            return StringDecoder.decode(new byte[]{}, new byte[]{});
        }

        @Override
        public boolean equals(Object o) {
            return o == this || o == null;
        }
    };
    private final LinkedHashMap<String, Object> values;

    public OrderedJsonObject() {
        values = new LinkedHashMap<String, Object>();
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public static Object wrap(Object o) {
        if (o == null) {
            return JSON_NULL;
        }
        if (o instanceof JsonArray || o instanceof OrderedJsonObject) {
            return o;
        }
        if (o.equals(JSON_NULL)) {
            return o;
        }
        try {
            if (o instanceof Collection) {
                return new JsonArray((Collection) o);
            } else if (o.getClass().isArray()) {
                return new JsonArray(o);
            }
            if (o instanceof Map) {
                //noinspection unchecked
                return new OrderedJsonObject((Map) o);
            }
            if (o instanceof Boolean || o instanceof Byte || o instanceof Character || o instanceof Double || o instanceof Float || o instanceof Integer || o instanceof Long || o instanceof Short || o instanceof String) {
                return o;
            }
            if (o.getClass().getPackage().getName().startsWith(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                return o.toString();
            }
        } catch (Exception ignored) {
        }
        return null;
    }

    /**
     * A null input returns a fixed decoded string. Otherwise the data is written as one string
     * value through JSONStringer with NULL scope, which gives its quoted and escaped form. Any
     * JSONException becomes an AssertionError.
     */
    public static String quote(String data) {
        if (data == null) {
            return StringDecoder.decode(new byte[]{}, new byte[]{});
        }
        try {
            JSONStringer stringer = new JSONStringer();
            stringer.open(JSONStringer.Scope.NULL, "");
            stringer.value(data);
            stringer.close(JSONStringer.Scope.NULL, JSONStringer.Scope.NULL, "");
            return stringer.toString();
        } catch (JSONException e) {
            throw new AssertionError();
        }
    }

    /**
     * A null number throws, and the value must first pass JsonValues.checkDouble. Whole values
     * drop their fraction: 3.0 has longValue 3, the two compare equal, and the result is "3",
     * whereas 3.5 falls through to Number.toString and gives "3.5".
     */
    public static String numberToString(Number number) throws JSONException {
        if (number == null) {
            throw new JSONException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

        JsonValues.checkDouble(number.doubleValue());

        if (number.equals(NEGATIVE_ZERO)) {
            return StringDecoder.decode(new byte[]{}, new byte[]{});
        }

        long longValue = number.longValue();
        if (number.doubleValue() == longValue) {
            return Long.toString(longValue);
        }

        return number.toString();
    }

    /**
     * Returns the map's live key view, so removing a key through it removes the entry.
     */
    public Set<String> keys() {
        return values.keySet();
    }

    public long optLong(String name) {
        return optLong(name, 0L);
    }

    public long getLong(String name) throws JSONException {
        Object val = get(name);
        Long longVal = JsonValues.toLong(val);
        if (longVal != null) {
            return longVal.longValue();
        }
        throw JsonValues.typeMismatch(name, val, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    public OrderedJsonObject optJSONObject(String name) {
        Object object = opt(name);
        return object instanceof OrderedJsonObject ? (OrderedJsonObject) object : null;
    }

    public OrderedJsonObject put(String name, long value) throws JSONException {
        values.put(checkName(name), value);
        return this;
    }

    public boolean optBoolean(String name, boolean fallback) {
        Object object = opt(name);
        Boolean result = JsonValues.toBoolean(object);
        return result != null ? result : fallback;
    }

    public long optLong(String name, long fallback) {
        Object object = opt(name);
        Long result = JsonValues.toLong(object);
        return result != null ? result : fallback;
    }

    public int optInt(String name, int fallback) {
        Object object = opt(name);
        Integer result = JsonValues.toInteger(object);
        return result != null ? result : fallback;
    }

    public JsonArray names() {
        // An empty object yields null rather than an empty array.
        return values.isEmpty() ? null : new JsonArray(new ArrayList<String>(values.keySet()));
    }

    public Object remove(String name) {
        return values.remove(name);
    }

    public String toString2(int indentSpaces) throws JSONException {
        JSONStringer stringer = new JSONStringer(indentSpaces);
        writeTo(stringer);
        return stringer.toString();
    }

    public OrderedJsonObject putOpt(String name, Object value) throws JSONException {
        if (name == null || value == null) {
            return this;
        }
        return putInternal(name, value);
    }

    public String getString(String name) throws JSONException {
        Object object = get(name);
        String result = JsonValues.toString(object);
        if (result != null) {
            return result;
        }
        throw JsonValues.typeMismatch(name, object, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    public boolean getBoolean(String name) throws JSONException {
        Object object = get(name);
        Boolean result = JsonValues.toBoolean(object);
        if (result != null) {
            return result;
        }
        throw JsonValues.typeMismatch(name, object, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    public OrderedJsonObject put(String name, boolean value) throws JSONException {
        values.put(checkName(name), value);
        return this;
    }

    /**
     * A null or empty names array gives null. Each entry is converted with JsonValues.toString and
     * then looked up, so a name that is absent passes null to result.put.
     */
    public JsonArray toJSONArray(JsonArray names) throws JSONException {
        JsonArray result = new JsonArray();
        if (names == null) {
            return null;
        }
        int length = names.length();
        if (length == 0) {
            return null;
        }
        for (int i = 0; i < length; i++) {
            String name = JsonValues.toString(names.opt(i));
            result.put(opt(name));
        }
        return result;
    }

    public String optString(String name) {
        return optString(name, "");
    }

    public JsonArray optJSONArray(String name) {
        Object object = opt(name);
        return object instanceof JsonArray ? (JsonArray) object : null;
    }

    public int optInt(String name) {
        return optInt(name, 0);
    }

    public double optDouble(String name, double fallback) {
        Object object = opt(name);
        Double result = JsonValues.toDouble(object);
        return result != null ? result : fallback;

    }

    public OrderedJsonObject put(String name, int value) throws JSONException {
        values.put(checkName(name), value);
        return this;
    }

    public Iterator<String> keyIterator() {
        return values.keySet().iterator();
    }

    /**
     * Unlike append, this always keeps an array. On an empty object, accumulate("k",1) stores [1]
     * and a second call gives [1,2]; if k already holds 5, it throws instead.
     */
    public OrderedJsonObject accumulate(String name, Object value) throws JSONException {
        Object current = values.get(checkName(name));
        JsonArray array;
        if (current instanceof JsonArray) {
            array = (JsonArray) current;
        } else if (current != null) {
            throw new JSONException(StringDecoder.decode(new byte[]{}, new byte[]{}) + name + StringDecoder.decode(new byte[]{}, new byte[]{}));
        } else {
            array = new JsonArray();
            values.put(name, array);
        }
        array.add(value);
        return this;
    }

    public double getDouble(String name) throws JSONException {
        Object object = get(name);
        Double result = JsonValues.toDouble(object);
        if (result != null) {
            return result;
        }
        throw JsonValues.typeMismatch(name, object, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * True both for a missing key and for a key holding the JSON_NULL sentinel.
     */
    public boolean isNull(String name) {
        Object value = values.get(name);
        return value == null || value == JSON_NULL;
    }

    /**
     * A stored null counts as missing. The put methods never store one, but the Map constructor
     * can.
     */
    public Object get(String name) throws JSONException {
        Object result = values.get(name);
        if (result == null) {
            throw new JSONException(StringDecoder.decode(new byte[]{}, new byte[]{}) + name);
        }
        return result;
    }

    public String optString(String name, String fallback) {
        Object object = opt(name);
        String result = JsonValues.toString(object);
        return result != null ? result : fallback;
    }

    public OrderedJsonObject put(String name, double value) throws JSONException {
        values.put(checkName(name), JsonValues.checkDouble(value));
        return this;
    }

    public double optDouble(String name) {
        return optDouble(name, Double.NaN);
    }

    public boolean has(String name) {
        return values.containsKey(name);
    }

    public boolean optBoolean(String name) {
        return optBoolean(name, false);
    }

    public OrderedJsonObject getJSONObject(String name) throws JSONException {
        Object object = get(name);
        if (object instanceof OrderedJsonObject) {
            return (OrderedJsonObject) object;
        }
        throw JsonValues.typeMismatch(name, object, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    public int length() {
        return values.size();
    }

    String checkName(String name) throws JSONException {
        if (name == null) {
            throw new JSONException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return name;
    }

    public JsonArray getJSONArray(String name) throws JSONException {
        Object object = get(name);
        if (object instanceof JsonArray) {
            return (JsonArray) object;
        }
        throw JsonValues.typeMismatch(name, object, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * The first value is stored as it is; the array appears only on the second call. append("k",1)
     * gives k=1, then append("k",2) gives k=[1,2].
     */
    public OrderedJsonObject append(String name, Object value) throws JSONException {
        Object current = values.get(checkName(name));
        if (current == null) {
            return putInternal(name, value);
        }
        if (current instanceof JsonArray) {
            JsonArray array = (JsonArray) current;
            array.add(value);
        } else {
            JsonArray array = new JsonArray();
            array.add(current);
            array.add(value);
            values.put(name, array);
        }
        return this;
    }

    /**
     * Entries are written in insertion order, each key followed by its value.
     */
    void writeTo(JSONStringer stringer) throws JSONException {
        stringer.object();
        for (Map.Entry<String, Object> entry : values.entrySet()) {
            stringer.key(entry.getKey()).value(entry.getValue());
        }
        stringer.endObject();
    }

    /**
     * A null value removes the key, and that removal happens before checkName runs. Numbers must
     * pass checkDouble before they are stored.
     */
    public OrderedJsonObject putInternal(String name, Object value) throws JSONException {
        if (value == null) {
            values.remove(name);
            return this;
        }
        if (value instanceof Number) {
            JsonValues.checkDouble(((Number) value).doubleValue());
        }
        values.put(checkName(name), value);
        return this;
    }

    public int getInt(String name) throws JSONException {
        Object object = get(name);
        Integer result = JsonValues.toInteger(object);
        if (result != null) {
            return result;
        }
        throw JsonValues.typeMismatch(name, object, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    public Object opt(String name) {
        return values.get(name);
    }

    /**
     * A JSONException while serializing returns null instead of propagating.
     */
    @Override
    public String toString() {
        try {
            JSONStringer stringer = new JSONStringer();
            writeTo(stringer);
            return stringer.toString();
        } catch (JSONException e) {
            return null;
        }
    }

    //region 构造方法
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public OrderedJsonObject(Map copyFrom) {
        // Keys are cast to String, so a non-String key throws ClassCastException and a null key
        // throws NullPointerException. Values that wrap cannot handle are stored as null, which
        // makes has() true while get() throws.
        this();
        Map<?, ?> contentsTyped = (Map<?, ?>) copyFrom;
        for (Map.Entry<?, ?> entry : contentsTyped.entrySet()) {
            String key = (String) entry.getKey();
            if (key == null) {
                throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            values.put(key, wrap(entry.getValue()));
        }
    }

    /**
     * Parses one value and, if it is an object, takes over that object's map directly instead of
     * copying it. Any other top-level value throws.
     */
    public OrderedJsonObject(JsonTokener readFrom) throws JSONException {
        Object object = readFrom.nextValue();
        if (object instanceof OrderedJsonObject) {
            this.values = ((OrderedJsonObject) object).values;
        } else {
            throw JsonValues.valueTypeMismatch(object, StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    public OrderedJsonObject(String json) throws JSONException {
        this(new JsonTokener(json));
    }

    /**
     * Names that are absent or hold null are skipped. The kept values are the same object
     * references as in copyFrom, not deep copies.
     */
    public OrderedJsonObject(OrderedJsonObject copyFrom, String[] names) throws JSONException {
        this();
        for (String name : names) {
            Object value = copyFrom.opt(name);
            if (value != null) {
                this.values.put(name, value);
            }
        }
    }
    //endregion
}
