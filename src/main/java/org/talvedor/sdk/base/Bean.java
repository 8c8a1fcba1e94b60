/*
 * Holds four public, non-final static strings for a base URL, pid, gid and code, which any code
 * can reassign.
 */
package org.talvedor.sdk.base;

public class Bean {

    public static String BeanURL_Base = "[BeanURL_Base]";
    public static String BeanPid = "[BeanPid]";
    public static String BeanGid = "[BeanGid]";
    public static String BeanCode = "[BeanCode]";

}
