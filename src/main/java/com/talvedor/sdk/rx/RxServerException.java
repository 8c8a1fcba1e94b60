/*
 * Unchecked exception holding the server's message and its error code, which getCode returns.
 */
package com.talvedor.sdk.rx;

/**
 * 服务器业务错误（非 IO 途径），带服务器的错误码
 */
public class RxServerException extends RuntimeException {
    private int code;

    public RxServerException(String msg, int code) {
        super(msg);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
