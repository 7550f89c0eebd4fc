/*
 * Contract for a response that hands back its data or an ApiException.
 */
package com.ixvetia.viewlibrary.http;

public interface HttpResult<T> {
    public T returnData();

    public ApiException throwError();
}
