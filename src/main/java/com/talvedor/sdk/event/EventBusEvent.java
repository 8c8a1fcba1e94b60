/*
 * An event whose int code tells kinds apart and whose optional data has type T; the one-argument
 * constructor leaves data null, and with no setters neither field changes after construction.
 */
package com.talvedor.sdk.event;

/**
 * EventBus 传递的事件：code 区分事件，data 为附带的数据
 */
public class EventBusEvent<T> {
    private int code;
    private T data;

    public EventBusEvent(int code) {
        this.code = code;
    }

    public EventBusEvent(int code, T data) {
        this.code = code;
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public T getData() {
        return data;
    }
}
