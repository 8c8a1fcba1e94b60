/*
 * Maps a numeric channel id to a newly built channel adapter: the CommonInterface that
 * ChannelManager forwards its SDK calls to. Each call creates a new instance and nothing is
 * cached. ChannelManager calls this once in its constructor, which is how it keeps one adapter per
 * manager.
 */
package org.talvedor.sdk.poly;

import android.content.Context;

import org.talvedor.sdk.base.SdkChannelID;
import org.talvedor.sdk.base.impl.SdkImpLvKe;
import org.talvedor.sdk.base.impl.SdkImpl3011;
import org.talvedor.sdk.base.impl.SdkImpl9Wan;
import org.talvedor.sdk.base.impl.SdkImplBaMen;
import org.talvedor.sdk.base.impl.SdkImplBenJiangShan;
import org.talvedor.sdk.base.impl.SdkImplBingYue;
import org.talvedor.sdk.base.impl.SdkImplBinghuHuyu;
import org.talvedor.sdk.base.impl.SdkImplChuangChao;
import org.talvedor.sdk.base.impl.SdkImplDingXinCheng;
import org.talvedor.sdk.base.impl.SdkImplFengLin;
import org.talvedor.sdk.base.impl.SdkImplGaoYang2;
import org.talvedor.sdk.base.impl.SdkImplGaoYang;
import org.talvedor.sdk.base.impl.SdkImplGuoPan;
import org.talvedor.sdk.base.impl.SdkImplHunLuo;
import org.talvedor.sdk.base.impl.SdkImplMengke;
import org.talvedor.sdk.base.impl.SdkImplHuanJuYou;
import org.talvedor.sdk.base.impl.SdkImplMiLiWan;
import org.talvedor.sdk.base.impl.SdkImplMiLiYou;
import org.talvedor.sdk.base.impl.SdkImplPengKe;
import org.talvedor.sdk.base.impl.SdkImplShangJIn;
import org.talvedor.sdk.base.impl.SdkImplShiKe;
import org.talvedor.sdk.base.impl.SdkImplShouZhiWan;
import org.talvedor.sdk.base.inter.CommonInterface;

public class ChannelManagerImpl {
    /**
     * A null result leads ChannelManager to show a toast in init, privateauthorization and login.
     */
    public static CommonInterface initImpl(Context context, int channelId) {
        CommonInterface mImpl = null;
        // Each adapter is registered under its SdkChannelID; any other id, including -1 or 0 from
        // missing meta-data, yields null.
        switch (channelId) {
            // Case labels must be compile-time constants, and two equal SdkChannelID values would
            // stop this switch from compiling, so each id selects exactly one adapter.
            case SdkChannelID.MILI_WAN:
                mImpl = new SdkImplMiLiWan();
                break;
            case SdkChannelID.HUN_LUO:
                mImpl = new SdkImplHunLuo();
                break;
            case SdkChannelID.PENG_KE:
                mImpl = new SdkImplPengKe();
                break;
            case SdkChannelID.s3011:
                mImpl = new SdkImpl3011();
                break;
            case SdkChannelID.MENG_KE:
                mImpl = new SdkImplMengke();
                break;
            case SdkChannelID.LV_KE:
                mImpl = new SdkImpLvKe();
                break;
            case SdkChannelID.s9_WAN:
                mImpl = new SdkImpl9Wan();
                break;
            case SdkChannelID.BINGHU_HUYU:
                mImpl = new SdkImplBinghuHuyu();
                break;
            // The Fei_Yu id is served by SdkImplGuoPan; because the constant and class names
            // differ, trace this channel by its class name.
            case SdkChannelID.Fei_Yu:
                mImpl = new SdkImplGuoPan();
                break;
            case SdkChannelID.BA_MEN:
                mImpl = new SdkImplBaMen();
                break;
            case SdkChannelID.BenJiangShan:
                mImpl = new SdkImplBenJiangShan();
                break;
            case SdkChannelID.CHUANG_CHAO:
                mImpl = new SdkImplChuangChao();
                break;
            // GAO_YANG and GAO_YANG2 are separate ids with separate adapter classes. Adding a
            // channel means adding a new SdkChannelID constant and a case in this switch.
            case SdkChannelID.GAO_YANG:
                mImpl = new SdkImplGaoYang();
                break;
            case SdkChannelID.SHOU_ZHI_WAN:
                mImpl = new SdkImplShouZhiWan();
                break;
            case SdkChannelID.MILI_YOU:
                mImpl = new SdkImplMiLiYou();
                break;
            case SdkChannelID.SHI_KE:
                mImpl = new SdkImplShiKe();
                break;
            case SdkChannelID.DING_XIN_CHENG:
                mImpl = new SdkImplDingXinCheng();
                break;
            case SdkChannelID.SHANG_JIN:
                mImpl = new SdkImplShangJIn();
                break;
            case SdkChannelID.GAO_YANG2:
                mImpl = new SdkImplGaoYang2();
                break;
            case SdkChannelID.BING_YUE:
                mImpl = new SdkImplBingYue();
                break;
            case SdkChannelID.FENG_LIN:
                mImpl = new SdkImplFengLin();
                break;
            case SdkChannelID.HUAN_JU_YOU:
                mImpl = new SdkImplHuanJuYou();
                break;
        }
        // Adapters are built with no-argument constructors; ChannelManager supplies the Activity,
        // InitModel and listener later through its init call.
        return mImpl;
    }
}
