/*
 * Codes 1 to 12 pair an odd success with the next even failure, such as Login 3 and LoginFail 4.
 * PayExit at 13 breaks the pattern, so later pairs start on even numbers, as with CreatRole 14 and
 * CreatRoleFail 15. These are compile-time constants inlined into callers, so changing one means
 * recompiling every user.
 */
package org.talvedor.sdk.base.util;

/**
 * Result codes delivered through PolyListener.onSuccess; failures use their own codes too.
 */
public class CallbackCode {
    public static final int CallBack_Start = 1;
    public static final int CallBack_StartFail = 2;
    public static final int CallBack_Login = 3;
    public static final int CallBack_LoginFail = 4;
    public static final int CallBack_CutLogin = 5;
    public static final int CallBack_CutLoginFail = 6;
    public static final int CallBack_LoginExit = 7;
    public static final int CallBack_LoginExitFail = 8;
    public static final int CallBack_LoginExitGame = 9;
    public static final int CallBack_LoginExitGameFail = 10;
    public static final int CallBack_PaySuccess = 11;
    public static final int CallBack_PayFail = 12;
    public static final int CallBack_PayExit = 13;
    public static final int CallBack_CreatRole = 14;
    public static final int CallBack_CreatRoleFail = 15;
    public static final int CallBack_Role = 16;
    public static final int CallBack_RoleFail = 17;
    public static final int CallBack_Renzheng = 18;
    public static final int CallBack_RenzhengFail = 19;
    public static final int CallBack_PrivateauthorizationSuccess = 20;
}
