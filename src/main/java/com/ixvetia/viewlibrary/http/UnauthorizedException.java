/*
 * ApiException subtype that passes either a detail message or an integer result code straight to
 * the matching ApiException constructor.
 */
package com.ixvetia.viewlibrary.http;

/**
 * 服务器错误，未认证，或登录已过期或被踢
 */
public class UnauthorizedException extends ApiException {
    public UnauthorizedException(String detailMessage) {
        super(detailMessage);
    }

    public UnauthorizedException(int resultCode) {
        super(resultCode);
    }
}
