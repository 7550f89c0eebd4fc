package com.ixvetia.viewlibrary.http;

/**
 * Failure reported by the server in the result body; the message is shown to the user.
 */
public class ApiException extends RuntimeException {

    public ApiException(String detailMessage) {
        super(detailMessage);
    }

    /**
     * For a result code without a message of its own.
     */
    public ApiException(int resultCode) {
        super(resultCode == 0 ? "未知错误" : "未知错误（" + resultCode + "）");
    }
}
