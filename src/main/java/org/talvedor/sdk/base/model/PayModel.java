/*
 * Plain mutable holder for one purchase. The caller fills its public fields and passes the
 * instance to ChannelManager.charge or getOrderId, which hand it as is to the channel adapter
 * chosen at startup. No field is validated here. String fields start as null, except sociatylevel,
 * fortlevel and petlevel, which start as empty strings; rate starts at -1.
 */
package org.talvedor.sdk.base.model;

public class PayModel {
    // 玩家ID
    public String uid;
    // 玩家名称
    public String uname;
    // 所在区服ID
    public String serverId;
    // 所在区服名称
    public String serverName;
    // 充值金额
    public float amount;
    // 兑换比例，没有配置填 -1
    public int rate = -1;
    // 购买的单品ID
    public String productId;
    // 产品名称
    public String productName;
    // 产品描述
    public String productDes;
    // 游戏回调地址
    public String callbackURL;
    // 扩展回调字段
    public String extra;
    // 购买时角色ID
    public String roleId;
    // 购买时角色名称
    public String roleName;
    // 购买时角色等级
    public String roleLevel;
    // 购买时角色剩余货币
    public String roleLastMoney;
    // 当前流程使用的货币类型
    public String curCode;
    // 商户订单ID
    public String orderId;
    // 商户签名
    public String orderSign;
    // 用户当前登录凭证
    public String token;
    public String xy_sid;
    // 用户所在帮会
    public String sociaty;
    // 用户所在帮会等级
    public String sociatylevel = "";
    // 用户所在要塞等级
    public String fortlevel = "";
    // 用户所在宠物等级
    public String petlevel = "";

    /**
     * Builds a one-line debug string. String values are wrapped in single quotes and print as null
     * when unset, while amount and rate print bare, e.g. amount=6.0, rate=-1. roleLevel and xy_sid
     * are not included.
     */
    @Override
    public String toString() {
        return "PayModel{" +
                "uid='" + uid + '\'' +
                ", uname='" + uname + '\'' +
                ", serverId='" + serverId + '\'' +
                ", serverName='" + serverName + '\'' +
                ", amount=" + amount +
                ", rate=" + rate +
                ", productId='" + productId + '\'' +
                ", productName='" + productName + '\'' +
                ", productDes='" + productDes + '\'' +
                ", callbackURL='" + callbackURL + '\'' +
                ", extra='" + extra + '\'' +
                ", roleId='" + roleId + '\'' +
                ", roleName='" + roleName + '\'' +
                ", roleLastMoney='" + roleLastMoney + '\'' +
                ", curCode='" + curCode + '\'' +
                ", orderId='" + orderId + '\'' +
                ", orderSign='" + orderSign + '\'' +
                ", token='" + token + '\'' +
                ", sociaty='" + sociaty + '\'' +
                ", sociatylevel='" + sociatylevel + '\'' +
                ", fortlevel='" + fortlevel + '\'' +
                ", petlevel='" + petlevel + '\'' +
                '}';
    }
}
