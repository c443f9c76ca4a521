/*
 * Envelope whose payload field is data; launchOnlyData unwraps it.
 */
package com.sw.basiclib.http;

public class DataResult<T> extends NoBodyResult {
    private T data;

    public T getData() {
        return data;
    }
}
