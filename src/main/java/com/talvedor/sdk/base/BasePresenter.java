/*
 * Holds a view and a model and gives subclasses one RxManager to register work with. detach clears
 * that manager and drops the view.
 */
package com.talvedor.sdk.base;

import com.talvedor.sdk.rx.RxManager;

/**
 * 持有 view 和 model，订阅交给 mRxManager，detach 时全部取消
 */
public class BasePresenter<V, M> {
    protected V mView;
    protected M mModel;
    protected RxManager mRxManager = new RxManager();

    public void attachView(V view) {
        this.mView = view;
    }

    public void attachModel(M model) {
        this.mModel = model;
    }

    public void detach() {
        mRxManager.clear();
        // Only the view is released; mModel stays attached.
        mView = null;
    }
}
