/*
 * A plain holder of an ad error's numeric code and message, which can be filled by the constructor
 * or by the setters later.
 */
package com.telmeno.core.adcore.core.bean;

/** An ad error: code and message. */
public class ErrorInfo {
    private int code;
    private String message;

    public ErrorInfo() {
    }

    public ErrorInfo(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        // Joins code and message with one space, so code 3 with message "timeout" gives "3
        // timeout"; a null message prints as "null".
        return code + " " + message;
    }
}
