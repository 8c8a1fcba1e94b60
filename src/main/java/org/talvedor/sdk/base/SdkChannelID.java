/*
 * Defines the integer channel identifiers as constants, one per channel, with every value
 * distinct. Values 0 to 69 run without gaps, and 105 to 117 follow after a jump.
 */
package org.talvedor.sdk.base;

/**
 * These are static final ints with constant initialisers, so their values are inlined into the
 * class files of code that uses them; changing one means recompiling every user.
 */
public class SdkChannelID {
    /**
     * Zero is a real id here, so an int left at its default value of 0 matches this channel.
     */
    public static final int XXY = 0;
    public static final int JI_GUANG = 1;
    public static final int Fei_Yu = 2;//飞鱼
    public static final int BenJiangShan = 3;
    public static final int chuangyou = 4;
    public static final int duckgame = 5;//小鸭游戏
    public static final int S29_OUER = 6;
    public static final int GAO_YANG = 7;
    public static final int HUI_SHANG = 8;

    public static final int KUAI_LE_XING_LIAN = 9;
    public static final int LE_YOU = 10;
    public static final int NA_LAN = 11;
    public static final int PIANYIWAN = 12;
    public static final int JUN_ZI = 13;
    public static final int QING_YOU = 14;
    public static final int XIAO_BING_GAME = 15;
    public static final int XIONG_MAO = 16;
    public static final int YI_WAN = 17;
    public static final int ZHONG_HENG = 18;
    public static final int ZHONG_YOU = 19;
    /**
     * Has its own id, 20, separate from ZHONG_YOU's 19, so each must be matched on its own.
     */
    public static final int ZHONG_YOU_V2 = 20;
    public static final int MAO_MING = 21;
    public static final int s8U = 22;
    public static final int HAO_CHEN = 23;
    public static final int LING_XIANG = 24;
    public static final int s28_zhe = 25;
    public static final int s0777 = 26;
    public static final int s9123 = 27;
    public static final int KA_QI = 28;
    public static final int BAI_CAI = 29;
    public static final int BO_BO = 30;

    public static final int CHUANG_CHAO = 31;
    public static final int YAO_HOU = 32;
    public static final int HU_YOU = 33;
    public static final int HAI_WAN = 34;
    public static final int HAI_YANG = 35;
    public static final int HONG_MAO = 36;
    public static final int HUN_LUO = 37;
    public static final int JIAJIA = 38;
    public static final int TIAN_YU = 39;
    public static final int s99_SHOU_YOU = 40;
    public static final int s9_WAN = 41;
    public static final int JI_YU = 42;
    public static final int KUAI_CHUANG = 43;
    public static final int LE_DONG = 44;
    public static final int LING_CHONG = 45;
    public static final int LING_MI = 46;
    public static final int MIAO_QUAN = 47;
    public static final int NAN_JING_HONG_CHU = 48;
    public static final int NAN_JING_KU_CHANG = 49;
    public static final int PENG_KE = 50;
    public static final int RUAN_TUI = 51;
    public static final int SHOU_ZHI_WAN = 52;
    public static final int WEI_HU = 53;
    public static final int XIAO_ZHI = 54;
    public static final int XIN_DONG = 55;
    public static final int YI_NIU = 56;
    public static final int YI_QU_WAN = 57;
    public static final int YOU_XI_GOU = 58;
    public static final int YUN_LING = 59;
    public static final int ZHAO_SHOU_YOU = 60;
    public static final int ZHONG_CHUANG = 61;
    public static final int ZHUO_YUE = 62;
    public static final int s3011 = 63;
    public static final int SI_MO = 64;
    public static final int NAN_TONG_92_WAN = 65;
    public static final int GUAI_WAN = 66;
    public static final int WULIAO_WAN = 67;
    public static final int s9199wan = 68;
    public static final int YOU_WAN = 69;
    /**
     * Numbering jumps from 69 to 105 here; 70 to 104 are not assigned in this class.
     */
    public static final int MILI_WAN = 105;
    public static final int MILI_YOU = 106;
    public static final int SHI_KE = 107;
    public static final int DING_XIN_CHENG = 108;
    public static final int SHANG_JIN = 109;
    /**
     * Separate from GAO_YANG, which is 7.
     */
    public static final int GAO_YANG2 = 110;
    public static final int BING_YUE = 111;
    public static final int FENG_LIN = 112;
    public static final int BINGHU_HUYU = 113;
    public static final int BA_MEN = 114;
    public static final int HUAN_JU_YOU = 115;
    public static final int MENG_KE = 116;
    /**
     * Highest id defined here; a new channel must take a value not already in this list, either
     * above 117 or from the 70 to 104 gap.
     */
    public static final int LV_KE = 117;



}
