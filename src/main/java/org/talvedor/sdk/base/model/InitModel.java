/*
 * A bare InitModel leaves all fields null, initMaps included.
 */
package org.talvedor.sdk.base.model;

import java.util.LinkedHashMap;

public class InitModel {
    public String xy_pid;
    public String xy_gid;
    // 服务器下发的渠道参数
    public LinkedHashMap<String, String> initMaps;
}
