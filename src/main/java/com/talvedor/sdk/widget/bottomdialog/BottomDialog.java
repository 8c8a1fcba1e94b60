/*
 * An instance is built with create and the chained setters; show closes the previous one and
 * records this instance in a static field, so at most one is tracked as open. The fragment
 * inflates layoutRes and passes the root to ViewListener.bindView, and onStart stretches the
 * window to full width at the bottom with the chosen dim. onDestroyView clears the static field
 * only when it still points at this instance.
 */
package com.talvedor.sdk.widget.bottomdialog;

import android.app.DialogFragment;
import android.app.FragmentManager;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * A dialog at the bottom of the screen showing a layout that the caller binds through its
 * ViewListener. The open one is closed with the static cancel().
 */
public class BottomDialog extends DialogFragment {
    private static final String TAG = "xxy_bottom_dialog";
    /**
     * The instance shown last; it is static so cancel can reach it without a reference.
     */
    private static BottomDialog current;

    private FragmentManager fragmentManager;
    private ViewListener viewListener;
    private int layoutRes;
    /**
     * The dim behind the dialog, from 0 for none to 1 for full; it is applied in onStart.
     */
    private float dimAmount = 0.5f;

    public static BottomDialog create(FragmentManager manager) {
        BottomDialog dialog = new BottomDialog();
        dialog.fragmentManager = manager;
        return dialog;
    }

    public BottomDialog setViewListener(ViewListener listener) {
        viewListener = listener;
        return this;
    }

    public BottomDialog setLayoutRes(int layoutRes) {
        this.layoutRes = layoutRes;
        return this;
    }

    public BottomDialog setDimAmount(float dimAmount) {
        this.dimAmount = dimAmount;
        return this;
    }

    public BottomDialog show() {
        // Closing the previous one first keeps only one bottom dialog up at a time.
        cancel();
        current = this;
        show(fragmentManager, TAG);
        return this;
    }

    public static void cancel() {
        if (current != null) {
            // dismissAllowingStateLoss avoids the exception a plain dismiss throws after the
            // activity has saved its state.
            current.dismissAllowingStateLoss();
            current = null;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Its listener and layout live only in this instance, so it is not brought back after the
        // activity is recreated.
        if (savedInstanceState != null) {
            dismissAllowingStateLoss();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().setCanceledOnTouchOutside(true);
        // setLayoutRes must be called before show, because inflation happens here.
        View v = inflater.inflate(layoutRes, container, false);
        if (viewListener != null) {
            viewListener.bindView(v);
        }
        return v;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.dimAmount = dimAmount;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.gravity = Gravity.BOTTOM;
        window.setAttributes(params);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The check stops an older dialog that is torn down late from clearing a newer one
        // recorded by show.
        if (current == this) {
            current = null;
        }
    }

    public interface ViewListener {
        void bindView(View v);
    }
}
