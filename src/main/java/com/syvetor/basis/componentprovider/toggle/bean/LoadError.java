/*
 * Immutable ad-load error: a numeric code and a message, both set once; LoadCallback.onError
 * forwards the code as text.
 */
package com.syvetor.basis.componentprovider.toggle.bean;

public class LoadError {
    public final int code;
    public final String message;

    public LoadError(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
