/*
 * Builds JSON text in one StringBuilder while a stack of scopes tracks where the writer is: inside
 * an array or object, whether it already holds an entry, and whether a key waits for its value.
 * Callers open with array or object, alternate key and value inside objects, and close with the
 * matching end call; each call checks the top scope and throws a JSONException on a wrong order.
 * JsonArray and OrderedJsonObject values write themselves through this same stringer, so nested
 * containers share the stack. With an indent, each entry starts on a new line indented once per
 * open scope.
 */
package com.syvetor.basis.utils.orderjson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * Writes the JSON text of an {@link OrderedJsonObject} or {@link JsonArray}: the keys come out in the order they were put.
 */
public class JSONStringer {

    /**
     * EMPTY_ and NONEMPTY_ decide whether a comma must come before the next entry; DANGLING_KEY
     * marks an object whose last key still waits for its value.
     */
    enum Scope { EMPTY_ARRAY, NONEMPTY_ARRAY, EMPTY_OBJECT, DANGLING_KEY, NONEMPTY_OBJECT, NULL }

    private final StringBuilder out = new StringBuilder();
    private final List<Scope> stack = new ArrayList<>();
    /**
     * null gives compact output with no line breaks; otherwise this text is repeated once per open
     * scope at each new line.
     */
    private final String indent;

    public JSONStringer() {
        indent = null;
    }

    /**
     * For example 2 gives an indent of two spaces.
     */
    JSONStringer(int indentSpaces) {
        StringBuilder spaces = new StringBuilder();
        for (int i = 0; i < indentSpaces; i++) {
            spaces.append(' ');
        }
        indent = spaces.toString();
    }

    public JSONStringer array() throws JSONException {
        return open(Scope.EMPTY_ARRAY, "[");
    }

    public JSONStringer endArray() throws JSONException {
        return close(Scope.EMPTY_ARRAY, Scope.NONEMPTY_ARRAY, "]");
    }

    public JSONStringer object() throws JSONException {
        return open(Scope.EMPTY_OBJECT, "{");
    }

    public JSONStringer endObject() throws JSONException {
        return close(Scope.EMPTY_OBJECT, Scope.NONEMPTY_OBJECT, "}");
    }

    JSONStringer open(Scope empty, String openBracket) throws JSONException {
        // Output with nothing open means a root was already finished, so a second array or object
        // would start another root.
        if (stack.isEmpty() && out.length() > 0) {
            throw new JSONException("Nesting problem: multiple top-level roots");
        }
        // beforeValue runs before the push, so a container nested in an array gets its comma and
        // one after a key gets its colon.
        beforeValue();
        stack.add(empty);
        out.append(openBracket);
        return this;
    }

    JSONStringer close(Scope empty, Scope nonempty, String closeBracket) throws JSONException {
        Scope context = peek();
        // Either state of the same kind is accepted; endObject inside an array, or while a key
        // still waits for its value, throws.
        if (context != nonempty && context != empty) {
            throw new JSONException("Nesting problem");
        }
        // Popped before the newline, so the bracket lines up with the line that opened it; an
        // empty container stays on one line as [] or {}.
        stack.remove(stack.size() - 1);
        if (context == nonempty) {
            newline();
        }
        out.append(closeBracket);
        return this;
    }

    public JSONStringer value(Object value) throws JSONException {
        // A bare value cannot be the root: the first call must be array or object, and containers
        // passed here must be nested too.
        if (stack.isEmpty()) {
            throw new JSONException("Nesting problem");
        }
        // Containers write themselves; their own array or object call does the comma or colon
        // step, so beforeValue is skipped here.
        if (value instanceof JsonArray) {
            ((JsonArray) value).writeTo(this);
            return this;
        }
        if (value instanceof OrderedJsonObject) {
            ((OrderedJsonObject) value).writeTo(this);
            return this;
        }
        beforeValue();
        // A Java null is written as the word null by StringBuilder.
        if (value == null || value instanceof Boolean || value == OrderedJsonObject.JSON_NULL) {
            out.append(value);
        } else if (value instanceof Number) {
            out.append(OrderedJsonObject.numberToString((Number) value));
        } else {
            // Anything else, strings included, is written as its toString in quotes and escaped.
            string(value.toString());
        }
        return this;
    }

    /**
     * For example object(), key("a"), value("b"), endObject() gives {"a":"b"} compact, or with
     * indent 2 a brace, a line with two spaces and "a": "b", then a line with the closing brace.
     */
    public JSONStringer key(String name) throws JSONException {
        if (name == null) {
            throw new JSONException("Names must be non-null");
        }
        // A key is allowed only directly inside an object that is not waiting for a value; two
        // keys in a row find DANGLING_KEY and throw.
        Scope context = peek();
        if (context == Scope.NONEMPTY_OBJECT) {
            // NONEMPTY_OBJECT means an earlier pair exists, so a comma separates the two.
            out.append(',');
        } else if (context != Scope.EMPTY_OBJECT) {
            throw new JSONException("Nesting problem");
        }
        newline();
        replaceTop(Scope.DANGLING_KEY);
        string(name);
        return this;
    }

    private void beforeValue() throws JSONException {
        if (stack.isEmpty()) {
            return;
        }
        Scope context = peek();
        // The first array element needs no comma, only the state change and line break; later
        // elements get a comma first.
        if (context == Scope.EMPTY_ARRAY) {
            replaceTop(Scope.NONEMPTY_ARRAY);
            newline();
        } else if (context == Scope.NONEMPTY_ARRAY) {
            out.append(',');
            newline();
        } else if (context == Scope.DANGLING_KEY) {
            // This colon completes the pending key, and the object becomes nonempty so the next
            // key gets a comma.
            out.append(indent == null ? ":" : ": ");
            replaceTop(Scope.NONEMPTY_OBJECT);
        } else if (context != Scope.NULL) {
            throw new JSONException("Nesting problem");
        }
    }

    private void string(String value) {
        out.append('"');
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            switch (c) {
                case '"':
                case '\\':
                case '/':
                    out.append('\\').append(c);
                    break;
                case '\t':
                    out.append("\\t");
                    break;
                case '\b':
                    out.append("\\b");
                    break;
                case '\n':
                    out.append("\\n");
                    break;
                case '\r':
                    out.append("\\r");
                    break;
                case '\f':
                    out.append("\\f");
                    break;
                default:
                    if (c <= 0x1F) {
                        out.append(String.format("\\u%04x", (int) c));
                    } else {
                        out.append(c);
                    }
                    break;
            }
        }
        out.append('"');
    }

    private void newline() {
        if (indent == null) {
            return;
        }
        out.append('\n');
        // One indent per open scope; key calls this while its object is on the stack, close calls
        // it after popping.
        for (int i = 0; i < stack.size(); i++) {
            out.append(indent);
        }
    }

    private Scope peek() throws JSONException {
        if (stack.isEmpty()) {
            throw new JSONException("Nesting problem");
        }
        return stack.get(stack.size() - 1);
    }

    private void replaceTop(Scope topOfStack) {
        stack.set(stack.size() - 1, topOfStack);
    }

    @Override
    public String toString() {
        // Returns null, not an empty string, when nothing has been written.
        return out.length() == 0 ? null : out.toString();
    }
}
