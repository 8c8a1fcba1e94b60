/*
 * Gives fourteen of CallbackCode's twenty values a second name; 6, 10, 12 and 18 to 20 have none
 * here.
 */
package sdk.newsdk.com.juhesdk;

import org.talvedor.sdk.base.util.CallbackCode;

/**
 * The codes a JuheXinyouListener receives: PolyGameSdk sends CallbackCode's values.
 */
public class JuheXinyouCallBackNumber {
    /**
     * Each value is taken from CallbackCode, so both always agree; as constant expressions they
     * are inlined into callers at compile time.
     */
    public static final int CallBack_Start = CallbackCode.CallBack_Start;
    public static final int CallBack_StartFail = CallbackCode.CallBack_StartFail;
    public static final int CallBack_Login = CallbackCode.CallBack_Login;
    public static final int CallBack_LoginFail = CallbackCode.CallBack_LoginFail;
    public static final int CallBack_CutLogin = CallbackCode.CallBack_CutLogin;
    public static final int CallBack_LoginExit = CallbackCode.CallBack_LoginExit;
    public static final int CallBack_LoginExitFail = CallbackCode.CallBack_LoginExitFail;
    public static final int CallBack_LoginExitGame = CallbackCode.CallBack_LoginExitGame;
    /**
     * PaySuccess is 11 and PayExit 13; the code between them, PayFail, has no name in this class.
     */
    public static final int CallBack_PaySuccess = CallbackCode.CallBack_PaySuccess;
    public static final int CallBack_PayExit = CallbackCode.CallBack_PayExit;
    public static final int CallBack_CreatRole = CallbackCode.CallBack_CreatRole;
    public static final int CallBack_CreatRoleFail = CallbackCode.CallBack_CreatRoleFail;
    public static final int CallBack_Role = CallbackCode.CallBack_Role;
    public static final int CallBack_RoleFail = CallbackCode.CallBack_RoleFail;
}
