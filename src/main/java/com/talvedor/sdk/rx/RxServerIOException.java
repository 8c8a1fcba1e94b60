/*
 * Being an IOException, it passes through code that declares only IOException, such as an OkHttp
 * interceptor, while keeping the server's code.
 */
package com.talvedor.sdk.rx;

import java.io.IOException;

/**
 * 服务器业务错误，在 OkHttp 拦截器里抛出，带服务器的错误码
 */
public class RxServerIOException extends IOException {
    private int code;

    public RxServerIOException(String msg, int code) {
        super(msg);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
