/*
 * Looks up resource ids by name and type at runtime in the application's package. It uses
 * Resources.getIdentifier, or for styleable entries reflection on the R$styleable class. Each
 * method reads the SDK's stored context. A missing resource never throws to the caller: a stack
 * trace is printed and a sentinel is returned, 0 for ids, an empty array for styleable arrays and
 * -1 for styleable indexes.
 */
package com.talvedor.sdk.utils;

import android.content.Context;

import com.talvedor.sdk.XXYSdk;

import java.lang.reflect.Field;

public class MResource {
    public static int getViewId(String name){
        Context mContext = XXYSdk.getInstanceContext().getApplicationContext();
        // getIdentifier returns 0 when no resource with that name and type exists in the package.
        int rid = mContext.getApplicationContext().getResources().getIdentifier(name,"id",mContext.getPackageName());
        if(rid == 0){
            try {
                // The exception is created only to print a stack trace; the method still returns
                // 0, so callers must check for it.
                throw new Exception("can not find resources id");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return rid;
    }


    public static int getLayoutId(String name){
        Context mContext = XXYSdk.getInstanceContext().getApplicationContext();
        int rid = mContext.getApplicationContext().getResources().getIdentifier(name,"layout",mContext.getPackageName());
        if(rid == 0){
            try {
                throw new Exception("can not find resources id");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return rid;

    }

    public static int getDrawableId(String name){
        Context mContext = XXYSdk.getInstanceContext().getApplicationContext();
        int rid = mContext.getApplicationContext().getResources().getIdentifier(name,"drawable",mContext.getPackageName());
        if(rid == 0){
            try {
                throw new Exception("can not find resources id");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return rid;

    }

    public static int getStyleId(String name){
        Context mContext = XXYSdk.getInstanceContext().getApplicationContext();
        int rid = mContext.getApplicationContext().getResources().getIdentifier(name,"style",mContext.getPackageName());
        if(rid == 0){
            try {
                throw new Exception("can not find resources id");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


        return rid;

    }

    /**
     * Reads the static int[] field called name from packageName + ".R$styleable", so it needs an R
     * class under the application's package name. Any failure, including a missing class or field
     * or a wrong field type, leaves the empty array.
     */
    public static int[] getStyleableId(String name) {
        Context mContext = XXYSdk.getInstanceContext().getApplicationContext();
        int[] arg = new int[0];
        try {
            String packageName = mContext.getPackageName();
            Class<?> styleable = Class.forName(packageName + ".R$styleable");
            Field field = styleable.getDeclaredField(name);
            // get(null) works because R fields are static.
            arg = (int[])field.get(null);

            if (arg == null) {
                throw new Exception("can not find resources id");
            }

        } catch (Throwable e){
            e.printStackTrace();
        }

        return arg;
    }

    /**
     * Same reflection lookup, for a styleable attribute index. The Integer cast unboxes the int
     * field, and any failure, such as an int[] field, keeps -1.
     */
    public static int getStyleableIndex(String name) {
        Context mContext = XXYSdk.getInstanceContext().getApplicationContext();
        int arg = -1;
        try {
            String packageName = mContext.getPackageName();
            Class<?> styleable = Class.forName(packageName + ".R$styleable");
            Field field = styleable.getDeclaredField(name);
            arg = (Integer)field.get(null);

            // A stored value of -1 cannot be told apart from a failed lookup.
            if (arg == -1) {
                throw new Exception("can not find resources id");
            }

        } catch (Throwable e){
            e.printStackTrace();
        }

        return arg;
    }

    public static int getStringId(String name){
        Context mContext = XXYSdk.getInstanceContext().getApplicationContext();
        // The typed getters differ only in the type string passed to getIdentifier, here "string".
        int rid = mContext.getApplicationContext().getResources().getIdentifier(name,"string",mContext.getPackageName());
        if(rid == 0){
            try {
                throw new Exception("can not find resources id");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return rid;
    }

    public static int getColorId(String name){
        Context mContext = XXYSdk.getInstanceContext().getApplicationContext();
        int rid = mContext.getApplicationContext().getResources().getIdentifier(name,"color",mContext.getPackageName());
        if(rid == 0){
            try {
                throw new Exception("can not find resources id");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return rid;

    }

    public static int getDimenId(String name){
        Context mContext = XXYSdk.getInstanceContext().getApplicationContext();
        int rid = mContext.getApplicationContext().getResources().getIdentifier(name,"dimen",mContext.getPackageName());
        if(rid == 0){
            try {
                throw new Exception("can not find resources id");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return rid;

    }

    public static int getAnimId(String name){
        Context mContext = XXYSdk.getInstanceContext().getApplicationContext();
        int rid = mContext.getApplicationContext().getResources().getIdentifier(name,"anim",mContext.getPackageName());
        if(rid == 0){
            try {
                throw new Exception("can not find resources id");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return rid;

    }


    /**
     * Generic form of the typed getters: className is the resource type name, such as "drawable"
     * or "string", and is passed straight to getIdentifier.
     */
    public static int getIdByName(String className, String name) {

        Context mContext = XXYSdk.getInstanceContext().getApplicationContext();
        int rid = mContext.getApplicationContext().getResources().getIdentifier(name , className, mContext.getPackageName());

        if (rid == 0) {
            try {
                throw new Exception("can not find resources id");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return rid;
    }

}
