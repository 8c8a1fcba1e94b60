/*
 * Fragment version of BaseActivity. It builds a presenter and model by reflection from the two
 * type arguments in onCreate, attaches the presenter to this view in each onCreateView and
 * detaches it in onDestroyView. The inflated layout is cached in mView, so a fragment whose view
 * is destroyed and recreated returns the same View object. onViewCreated then runs initView and
 * initData; initData has an empty default, while initView and initLayoutId are abstract.
 */
package com.talvedor.sdk.base;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.talvedor.sdk.rx.RxManager;
import com.talvedor.sdk.utils.SystemUtils;

public abstract class BaseFragment<T extends BasePresenter, E extends BaseModel> extends Fragment implements BaseView, View.OnClickListener {
    /**
     * Set in onAttach, which the framework calls before onCreate.
     */
    protected Activity mActivity;
    protected Context mContext;
    protected T mPresenter;
    protected E mModel;
    protected View mView;
    protected RxManager mRxManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getActivity() is non-null here because onAttach has already run.
        mContext = getActivity();

        mPresenter = (T) SystemUtils.getGenericInstance(this, 0);
        mModel = (E) SystemUtils.getGenericInstance(this, 1);
        // The model is attached only when both were built.
        if (mPresenter != null && mModel != null) mPresenter.attachModel(mModel);
        // Created once per fragment instance; onDestroyView clears it but does not replace it, so
        // the same manager is reused if the view is rebuilt.
        mRxManager = new RxManager();
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.mActivity = activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Runs on every view creation because onDestroyView detaches the presenter.
        if (mPresenter != null) mPresenter.attachView(this);
        // Three cases: first creation with a nonzero layout inflates and caches the view; a cached
        // view is returned again; a layout id of 0 with no cached view falls back to the framework
        // default.
        if (initLayoutId() != 0 && mView == null) {
            mView = inflater.inflate(initLayoutId(), container, false);
            return mView;
        } else if (mView != null) {
            return mView;
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (null != mPresenter) {
            mPresenter.detach();
        }
        if (null != mRxManager)
            mRxManager.clear();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        initView();
        initData();
    }

    protected abstract int initLayoutId();

    protected abstract void initView();

    protected void initData() {
    }
    public void initView(View v){}

    protected void readyGo(Class<?> clazz) {
        Intent intent = new Intent(getActivity(), clazz);
        startActivity(intent);
    }

    protected void readyGo(Class<?> clazz, Bundle bundle) {
        Intent intent = new Intent(getActivity(), clazz);
        if (null != bundle) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    protected void readyGoThenKill(Class<?> clazz) {
        Intent intent = new Intent(getActivity(), clazz);
        startActivity(intent);
        // getActivity() must be non-null here, so this works only while the fragment is attached.
        getActivity().finish();
    }

    protected void readyGoThenKill(Class<?> clazz, Bundle bundle) {
        Intent intent = new Intent(getActivity(), clazz);
        if (null != bundle) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
        getActivity().finish();
    }

    protected void readyGoForResult(Class<?> clazz, int requestCode) {
        Intent intent = new Intent(getActivity(), clazz);
        startActivityForResult(intent, requestCode);
    }

    protected void readyGoForResult(Class<?> clazz, int requestCode, Bundle bundle) {
        Intent intent = new Intent(getActivity(), clazz);
        if (null != bundle) {
            intent.putExtras(bundle);
        }
        startActivityForResult(intent, requestCode);
    }

    @Override
    public void onClick(View view) {

    }
}
