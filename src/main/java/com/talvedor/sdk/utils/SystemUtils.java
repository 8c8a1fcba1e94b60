/*
 * Instantiates a type argument of the object's direct superclass: for XXYCustomerActivity, i 0
 * gives a new CustomerPresenter and i 1 a new XXYSdkModel. i must not be negative, and the type
 * needs an accessible no-argument constructor.
 */
package com.talvedor.sdk.utils;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * 反射工具
 */
public class SystemUtils {

    /**
     * 按父类的第 i 个泛型参数新建实例；父类没有泛型参数或无法实例化时为 null
     */
    public static Object getGenericInstance(Object o, int i) {
        Type type = o.getClass().getGenericSuperclass();
        // A raw superclass is not parameterized and yields null; so does a class one level further
        // down, such as XXYPayWebActivity, whose superclass is XXYWebActivity.
        if (!(type instanceof ParameterizedType)) {
            return null;
        }
        Type[] args = ((ParameterizedType) type).getActualTypeArguments();
        if (i >= args.length || !(args[i] instanceof Class)) {
            return null;
        }
        try {
            return ((Class<?>) args[i]).newInstance();
        } catch (InstantiationException | IllegalAccessException e) {
            e.printStackTrace();
            return null;
        }
    }
}
