/*
 * Collects subscriptions in one CompositeDisposable so a screen can cancel them together.
 */
package com.talvedor.sdk.rx;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * 管理订阅，页面销毁时统一取消
 */
public class RxManager {
    private final CompositeDisposable mCompositeDisposable = new CompositeDisposable();

    public void add(Disposable disposable) {
        mCompositeDisposable.add(disposable);
    }

    /**
     * clear disposes everything added yet leaves the container usable for later add calls.
     */
    public void clear() {
        mCompositeDisposable.clear();
    }
}
