package com.telmeno.core.contentsdk.base.network;

/** Turns a server answer (R, the JSON data) into what the request hands its listener (T). */
public abstract class ResponseParser<T, R> {
    public abstract T onResponse(R response);
}
