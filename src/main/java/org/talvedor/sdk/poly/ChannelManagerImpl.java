package org.talvedor.sdk.poly;

import android.content.Context;

import org.talvedor.sdk.base.SdkChannelID;
import org.talvedor.sdk.base.impl.SdkImplBingYue;
import org.talvedor.sdk.base.impl.SdkImplDingXinCheng;
import org.talvedor.sdk.base.impl.SdkImplFengLin;
import org.talvedor.sdk.base.impl.SdkImplGaoYang;
import org.talvedor.sdk.base.impl.SdkImplGaoYang2;
import org.talvedor.sdk.base.impl.SdkImplMiLiWan;
import org.talvedor.sdk.base.impl.SdkImplMiLiYou;
import org.talvedor.sdk.base.impl.SdkImplShangJIn;
import org.talvedor.sdk.base.impl.SdkImplShiKe;
import org.talvedor.sdk.base.impl.SdkImplShouZhiWan;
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
        }
        return mImpl;
    }
}
