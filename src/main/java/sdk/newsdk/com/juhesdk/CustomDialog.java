package sdk.newsdk.com.juhesdk;

import android.app.Dialog;
import android.content.Context;

/**
 * A dialog showing one layout, placed by setGravity.
 */
public class CustomDialog extends Dialog {

    public CustomDialog(Context context, int layoutResId) {
        super(context);
        setContentView(layoutResId);
    }

    public void setGravity(int gravity) {
        getWindow().setGravity(gravity);
    }
}
