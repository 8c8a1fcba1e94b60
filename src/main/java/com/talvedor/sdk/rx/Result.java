package com.talvedor.sdk.rx;

/**
 * 服务器返回的外层 {code, msg, data}；code 为 1 时成功（见 ErrorCode）
 */
public class Result<T> {
    public int code;
    public String msg;
    public T data;

    public boolean isSuccess() {
        return code == ErrorCode.Success.getCode();
    }
}
