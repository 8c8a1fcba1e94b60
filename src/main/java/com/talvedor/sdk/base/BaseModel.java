package com.talvedor.sdk.base;

/**
 * 数据层的基类
 */
public class BaseModel {
}
