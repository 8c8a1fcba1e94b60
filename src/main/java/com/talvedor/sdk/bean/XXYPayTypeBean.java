/*
 * Holds a payment-method listing in three parts: one XyGameMethodBean, a list of XyPayMethodsBean
 * and a list of ThirdPayMethodsBean. Each part is a plain getter/setter holder with no logic. Most
 * numeric fields are boxed Integer, so they may be null, and unboxing one into an int throws
 * NullPointerException. The two nested MethodCurcodeBean classes have identical fields but are
 * separate types, so an instance of one cannot be assigned where the other is expected.
 */
package com.talvedor.sdk.bean;

import java.util.List;

public class XXYPayTypeBean {

    /**
     * A single object rather than a list; null until set.
     */
    private XyGameMethodBean xyGameMethod;
    /**
     * Both lists are null until set, and the setters store the reference passed in without
     * copying.
     */
    private List<XyPayMethodsBean> xyPayMethods;
    private List<ThirdPayMethodsBean> thirdPayMethods;

    public XyGameMethodBean getXyGameMethod() {
        return xyGameMethod;
    }

    public void setXyGameMethod(XyGameMethodBean xyGameMethod) {
        this.xyGameMethod = xyGameMethod;
    }

    public List<XyPayMethodsBean> getXyPayMethods() {
        return xyPayMethods;
    }

    public void setXyPayMethods(List<XyPayMethodsBean> xyPayMethods) {
        this.xyPayMethods = xyPayMethods;
    }

    public List<ThirdPayMethodsBean> getThirdPayMethods() {
        return thirdPayMethods;
    }

    public void setThirdPayMethods(List<ThirdPayMethodsBean> thirdPayMethods) {
        this.thirdPayMethods = thirdPayMethods;
    }


    public static class XyGameMethodBean {

        private String methodGameCoin;
        private String methodGid;
        /**
         * Integer rather than int, so a missing value stays null instead of becoming 0.
         */
        private Integer methodGameBlv;

        public Integer getMethodGameBlv() {
            return methodGameBlv;
        }

        public void setMethodGameBlv(Integer methodGameBlv) {
            this.methodGameBlv = methodGameBlv;
        }

        public String getMethodGameCoin() {
            return methodGameCoin;
        }

        public void setMethodGameCoin(String methodGameCoin) {
            this.methodGameCoin = methodGameCoin;
        }

        public String getMethodGid() {
            return methodGid;
        }

        public void setMethodGid(String methodGid) {
            this.methodGid = methodGid;
        }
    }

    public static class XyPayMethodsBean {

        /**
         * tradeMaxAmt and methodAmt are Integer while inputAmt is a String, so comparing inputAmt
         * with them first needs a parse.
         */
        private Integer tradeMaxAmt;
        private String inputAmt;
        private Integer methodId;
        /**
         * Refers to the MethodCurcodeBean nested in this class, not the one in
         * ThirdPayMethodsBean.
         */
        private MethodCurcodeBean methodCurcode;
        private String methodCode;
        private String methodIcon;
        private String methodName;
        private Integer methodAmt;

        public Integer getTradeMaxAmt() {
            return tradeMaxAmt;
        }

        public void setTradeMaxAmt(Integer tradeMaxAmt) {
            this.tradeMaxAmt = tradeMaxAmt;
        }

        public String getInputAmt() {
            return inputAmt;
        }

        public void setInputAmt(String inputAmt) {
            this.inputAmt = inputAmt;
        }

        public Integer getMethodId() {
            return methodId;
        }

        public void setMethodId(Integer methodId) {
            this.methodId = methodId;
        }

        public String getMethodName() {
            return methodName;
        }

        public void setMethodName(String methodName) {
            this.methodName = methodName;
        }

        public String getMethodIcon() {
            return methodIcon;
        }

        public void setMethodIcon(String methodIcon) {
            this.methodIcon = methodIcon;
        }

        public String getMethodCode() {
            return methodCode;
        }

        public void setMethodCode(String methodCode) {
            this.methodCode = methodCode;
        }

        public MethodCurcodeBean getMethodCurcode() {
            return methodCurcode;
        }

        public void setMethodCurcode(MethodCurcodeBean methodCurcode) {
            this.methodCurcode = methodCurcode;
        }

        public Integer getMethodAmt() {
            return methodAmt;
        }

        public void setMethodAmt(Integer methodAmt) {
            this.methodAmt = methodAmt;
        }


        /**
         * Matches ThirdPayMethodsBean.MethodCurcodeBean field for field; a change to one class is
         * not carried over to the other.
         */
        public static class MethodCurcodeBean {

            private String curCode;
            private String curTag;
            /**
             * curBlv and curId are boxed and may be null.
             */
            private Integer curBlv;
            private Integer curId;
            private String curName;

            public Integer getCurId() {
                return curId;
            }

            public void setCurId(Integer curId) {
                this.curId = curId;
            }

            public String getCurName() {
                return curName;
            }

            public void setCurName(String curName) {
                this.curName = curName;
            }

            public Integer getCurBlv() {
                return curBlv;
            }

            public void setCurBlv(Integer curBlv) {
                this.curBlv = curBlv;
            }

            public String getCurCode() {
                return curCode;
            }

            public void setCurCode(String curCode) {
                this.curCode = curCode;
            }

            public String getCurTag() {
                return curTag;
            }

            public void setCurTag(String curTag) {
                this.curTag = curTag;
            }
        }
    }

    /**
     * Shares methodId, methodCurcode, methodCode, methodIcon and methodName with XyPayMethodsBean
     * but has no amount fields, and adds isSelected.
     */
    public static class ThirdPayMethodsBean {

        private Integer methodId;
        private MethodCurcodeBean methodCurcode;
        private String methodCode;
        private String methodIcon;
        private String methodName;
        /**
         * A primitive boolean, so it starts false; it is the only primitive field in this class.
         */
        private boolean isSelected;

        public boolean isSelected() {
            return isSelected;
        }

        /**
         * The parameter is named selected, so the assignment needs no this.
         */
        public void setSelected(boolean selected) {
            isSelected = selected;
        }

        public Integer getMethodId() {
            return methodId;
        }

        public void setMethodId(Integer methodId) {
            this.methodId = methodId;
        }

        public String getMethodName() {
            return methodName;
        }

        public void setMethodName(String methodName) {
            this.methodName = methodName;
        }

        public String getMethodIcon() {
            return methodIcon;
        }

        public void setMethodIcon(String methodIcon) {
            this.methodIcon = methodIcon;
        }

        public String getMethodCode() {
            return methodCode;
        }

        public void setMethodCode(String methodCode) {
            this.methodCode = methodCode;
        }

        public MethodCurcodeBean getMethodCurcode() {
            return methodCurcode;
        }

        public void setMethodCurcode(MethodCurcodeBean methodCurcode) {
            this.methodCurcode = methodCurcode;
        }


        /**
         * A separate type from the MethodCurcodeBean in XyPayMethodsBean, even though the fields
         * are the same.
         */
        public static class MethodCurcodeBean {

            private String curCode;
            private String curTag;
            private Integer curBlv;
            private Integer curId;
            private String curName;

            public Integer getCurId() {
                return curId;
            }

            public void setCurId(Integer curId) {
                this.curId = curId;
            }

            public String getCurName() {
                return curName;
            }

            public void setCurName(String curName) {
                this.curName = curName;
            }

            public Integer getCurBlv() {
                return curBlv;
            }

            public void setCurBlv(Integer curBlv) {
                this.curBlv = curBlv;
            }

            public String getCurCode() {
                return curCode;
            }

            public void setCurCode(String curCode) {
                this.curCode = curCode;
            }

            public String getCurTag() {
                return curTag;
            }

            public void setCurTag(String curTag) {
                this.curTag = curTag;
            }
        }
    }
}
