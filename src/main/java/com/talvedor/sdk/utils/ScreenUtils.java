/*
 * Draws a view into a bitmap and stores it in the system image gallery.
 */
package com.talvedor.sdk.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.provider.MediaStore;
import android.view.View;

/**
 * 截图
 */
public class ScreenUtils {

    /**
     * 把 view 画成图片存入相册，返回图片的地址（失败时为 null）
     */
    public static String saveScreenshotFromView(View view, Context context) {
        // Width and height are raised to at least 1 because createBitmap throws on 0, which is the
        // size of a view that has not been laid out yet.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap,
                "xxy_" + System.currentTimeMillis(), "账号信息");
    }
}
