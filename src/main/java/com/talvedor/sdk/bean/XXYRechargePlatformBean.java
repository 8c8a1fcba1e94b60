/*
 * One selectable amount. price is fixed by the constructor and has no setter, while the selected
 * flag can be changed, so a list can move its selection without rebuilding its items.
 */
package com.talvedor.sdk.bean;

/**
 * 平台币充值的金额选项（金额，是否选中）
 */
public class XXYRechargePlatformBean {
    private String price;
    private boolean isSelected;

    public XXYRechargePlatformBean(String price, boolean isSelected) {
        this.price = price;
        this.isSelected = isSelected;
    }

    public String getPrice() {
        return price;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
