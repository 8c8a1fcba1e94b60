package org.talvedor.sdk.poly;

import android.content.Context;

import org.talvedor.sdk.base.SdkChannelID;
import org.talvedor.sdk.base.impl.SdkImpLvKe;
import org.talvedor.sdk.base.impl.SdkImpl3011;
import org.talvedor.sdk.base.impl.SdkImplHunLuo;
import org.talvedor.sdk.base.impl.SdkImplMengke;
import org.talvedor.sdk.base.impl.SdkImpl9Wan;
import org.talvedor.sdk.base.impl.SdkImplBaMen;
import org.talvedor.sdk.base.impl.SdkImplBenJiangShan;
import org.talvedor.sdk.base.impl.SdkImplBinghuHuyu;
import org.talvedor.sdk.base.impl.SdkImplChuangChao;
import org.talvedor.sdk.base.impl.SdkImplGuoPan;
import org.talvedor.sdk.base.impl.SdkImplMiLiWan;
import org.talvedor.sdk.base.impl.SdkImplPengKe;
import org.talvedor.sdk.base.inter.CommonInterface;

public class ChannelManagerImpl {
    public static CommonInterface initImpl(Context context, int channelId) {
        CommonInterface mImpl = null;
        // Each adapter is registered under its SdkChannelID; any other id, including -1 or 0 from
        // missing meta-data, yields null.
        switch (channelId) {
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
        }
        return mImpl;
    }
}
