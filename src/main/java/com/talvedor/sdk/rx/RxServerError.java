/*
 * An RxJava error Consumer that rewrites a throwable into one with a user-facing message, then
 * hands it to the abstract onError. Server exceptions keep their type and code but take the
 * ErrorCode text when the code is known. Common network, TLS and JSON failures become fixed texts,
 * and anything else passes through unchanged. Checks run in order, and the first match returns.
 */
package com.talvedor.sdk.rx;

import com.google.gson.JsonParseException;

import io.reactivex.functions.Consumer;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.net.UnknownServiceException;
import java.util.concurrent.TimeoutException;

import javax.net.ssl.SSLHandshakeException;

import retrofit2.HttpException;

public abstract class RxServerError implements Consumer<Throwable> {
    public abstract void onError(Throwable e);

    @Override
    public void accept(Throwable e) throws Exception {
        if (e instanceof RxServerException) {
            int code = ((RxServerException) e).getCode();
            String msg = e.getLocalizedMessage();
            // getCodeMsg runs twice here; for a code with no entry, such as 0, the server's
            // localized message is kept.
            if (ErrorCode.getCodeMsg(code) != null) {
                msg = ErrorCode.getCodeMsg(code);
            }
            RxServerException serverException = new RxServerException(msg, code);
            onError(serverException);
            return;
        }
        if (e instanceof RxServerIOException) {
            int code = ((RxServerIOException) e).getCode();
            String msg = e.getLocalizedMessage();
            if (ErrorCode.getCodeMsg(code) != null) {
                msg = ErrorCode.getCodeMsg(code);
            }
            RxServerIOException serverException = new RxServerIOException(msg, code);
            onError(serverException);
            return;
        }
        // The HTTP status code is dropped, and the view only sees a plain Throwable with fixed
        // text.
        if (e instanceof HttpException) {
            onError(new Throwable("网络异常"));
            return;
        }

        if (e instanceof ConnectException) {
            onError(new ConnectException("连接失败"));
            return;
        }

        // SocketTimeoutException is an IOException, not a java.util.concurrent.TimeoutException,
        // so both checks below are needed.
        if (e instanceof SocketTimeoutException) {
            onError(new SocketTimeoutException("连接超时"));
            return;
        }

        if (e instanceof TimeoutException) {
            onError(new TimeoutException("连接超时"));
            return;
        }

        if (e instanceof SSLHandshakeException) {
            onError(new SSLHandshakeException("证书验证失败"));
            return;
        }
        if (e instanceof JsonParseException) {
            // The new exception keeps e's cause but not e itself.
            onError(new JsonParseException("数据解析异常", e.getCause()));
            return;
        }
        if (e instanceof UnknownServiceException) {
            onError(new UnknownServiceException(e.getLocalizedMessage()));
            return;
        }
        if (e instanceof UnknownHostException) {
            onError(new Throwable("网络异常,找不到主机"));
            return;
        }
        // The fallback passes e unchanged, so its own message, which may be null, reaches onError.
        onError(e);
    }

}
