/*
 * A tab whose title is fixed at construction, plus a selected flag that setSelected can change;
 * switching tabs means clearing one flag and setting another.
 */
package com.talvedor.sdk.bean;

/**
 * 标签页（标题，是否选中）
 */
public class XXYTabBean {
    private String title;
    private boolean isSelected;

    public XXYTabBean(String title, boolean isSelected) {
        this.title = title;
        this.isSelected = isSelected;
    }

    public String getTitle() {
        return title;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
