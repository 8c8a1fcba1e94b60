package com.talvedor.sdk.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Window;

/**
 * A dialog showing one of the SDK's layouts (looked up by name through MResource). Callers show it,
 * then place it with setGravity and find its views with findViewById.
 */
public class CustomDialog extends Dialog {

    public CustomDialog(Context context, int layoutRes) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(layoutRes);
    }

    public void setGravity(int gravity) {
        getWindow().setGravity(gravity);
    }

    /**
     * A white background with corners of radius dp.
     */
    public void setBgRadius(int radius) {
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(radius * getContext().getResources().getDisplayMetrics().density);
        getWindow().setBackgroundDrawable(background);
    }
}
