/*
 * Envelope whose payload field is resultBody; launchOnlyResultBody unwraps it.
 */
package com.sw.basiclib.http;

public class BodyResult<T> extends NoBodyResult {
    private T resultBody;

    public T getResultBody() {
        return resultBody;
    }
}
