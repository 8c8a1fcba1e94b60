package com.talvedor.sdk.base;

/**
 * 视图层的基类
 */
public interface BaseView {
}
