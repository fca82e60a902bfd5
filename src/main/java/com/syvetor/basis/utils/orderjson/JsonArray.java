/*
 * Holds values in an ArrayList in insertion order and writes them as JSON through JSONStringer,
 * nested arrays and objects included. Values taken from a collection or a Java array pass through
 * OrderedJsonObject.wrap on the way in, while add and put store exactly what they are given.
 */
package com.syvetor.basis.utils.orderjson;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.json.JSONException;

/**
 * The array of the ordered JSON: its values stay in the order they were added; objects in it are {@link OrderedJsonObject}s.
 */
public class JsonArray {

    private final List<Object> values = new ArrayList<>();

    public JsonArray() {
    }

    public JsonArray(Collection copyFrom) {
        // A null collection gives an empty array.
        if (copyFrom != null) {
            for (Object value : copyFrom) {
                values.add(OrderedJsonObject.wrap(value));
            }
        }
    }

    public JsonArray(Object array) throws JSONException {
        // Reflection reads any Java array, primitive or not, so an int[] of length 3 yields three
        // entries; any other object throws.
        if (!array.getClass().isArray()) {
            throw new JSONException("Not a primitive array: " + array.getClass());
        }
        int length = Array.getLength(array);
        for (int i = 0; i < length; i++) {
            values.add(OrderedJsonObject.wrap(Array.get(array, i)));
        }
    }

    public void add(Object value) {
        values.add(value);
    }

    public JsonArray put(Object value) {
        values.add(value);
        return this;
    }

    public int length() {
        return values.size();
    }

    public Object opt(int index) {
        // An index outside 0 to length minus 1 gives null instead of throwing, as opt(3) does on a
        // length-3 array; a stored null looks the same.
        return index < 0 || index >= values.size() ? null : values.get(index);
    }

    void writeTo(JSONStringer stringer) throws JSONException {
        stringer.array();
        for (Object value : values) {
            stringer.value(value);
        }
        stringer.endArray();
    }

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
}
