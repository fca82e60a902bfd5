/*
 * An error that Volley can pass to an ErrorListener, carrying the server's status, error code,
 * message and raw reply, each filled in after construction through its setter.
 */
package com.syvetor.basis.net;

import com.android.volley.VolleyError;

// A failed server reply: its status, error code and message, and the raw reply.
public class CommonServerError extends VolleyError {
    private int status;
    private int errorCode;
    private String message;
    private String response;

    public CommonServerError() {
    }

    public CommonServerError(String message) {
        super(message);
        this.message = message;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Returns this class's own field, not the message held by the superclass, so a later
     * setMessage changes what callers read; after the no-argument constructor it is null until
     * set.
     */
    @Override
    public String getMessage() {
        return message;
    }

    public void setResponse(String response) {
        this.response = response;
    }
}
