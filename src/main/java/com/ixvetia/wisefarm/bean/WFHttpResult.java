/*
 * Wraps a server reply: an int resultCode, a message and a typed data payload. throwError turns
 * the code into an exception, or into null for 200, and returnData hands back the payload. The two
 * methods read stored fields only, so the fields must be filled before either is called.
 */
package com.ixvetia.wisefarm.bean;

import android.text.TextUtils;

import com.ixvetia.viewlibrary.http.ApiException;
import com.ixvetia.viewlibrary.http.HttpResult;
import com.ixvetia.viewlibrary.http.UnauthorizedException;

public class WFHttpResult<T> implements HttpResult<T>{

    private int resultCode;
    private String message;
    private T data;

    public int getResultCode() {
        return resultCode;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    @Override
    public ApiException throwError() {
        ApiException e;
        // Only 200 returns null. 400 wraps message as it stands, even when it is empty. 401 gives
        // UnauthorizedException and 500 gives ApiException, both using "服务器异常" when message is
        // null or empty. Any other code, for example 404, gives ApiException(0) and drops the
        // message.
        switch (resultCode) {
            case 200:
                e = null;
                break;
            case 400:
                e = new ApiException(message);
                break;
            case 401:
                e = TextUtils.isEmpty(message) ? new UnauthorizedException("服务器异常") : new UnauthorizedException(message);
                break;
            case 500:
                e = TextUtils.isEmpty(message) ? new ApiException("服务器异常") : new ApiException(message);
                break;
            default:
                e = new ApiException(0);
                break;
        }
        return e;
    }

    @Override
    public T returnData() {
        return data;
    }
}
