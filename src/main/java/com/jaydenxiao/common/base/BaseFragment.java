package com.jaydenxiao.common.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.jaydenxiao.common.baserx.RxManager;
import com.jaydenxiao.common.commonwidget.LoadingTip;

import butterknife.ButterKnife;

/**
 * Base of the MVP fragments. onCreateView inflates getLayoutId() into rootView, binds the views,
 * creates the presenter (T) and model (E) from the subclass's type arguments (null for a raw
 * subclass), then calls initPresenter(), initView() and initData(savedInstanceState) in that order;
 * when the fragment is attached again it returns the same views without running them again.
 * mContext is the host activity; the progress dialog is the host's when it is a BaseActivity.
 */
public abstract class BaseFragment<T extends BasePresenter, E extends BaseModel> extends Fragment {
    protected final String TAG = getClass().getSimpleName();
    public View rootView;
    public Context mContext;
    public T mPresenter;
    public E mModel;
    public RxManager mRxManager = new RxManager();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (rootView != null) {
            // Attached again (a tab switched back): the screen keeps its views and its state.
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
            return rootView;
        }
        rootView = inflater.inflate(getLayoutId(), container, false);
        ButterKnife.bind(this, rootView);
        mPresenter = BaseActivity.newTypeArgument(this, 0, BasePresenter.class);
        mModel = BaseActivity.newTypeArgument(this, 1, BaseModel.class);
        if (mPresenter != null) {
            mPresenter.mContext = mContext;
        }
        initPresenter();
        initView();
        initData(savedInstanceState);
        return rootView;
    }

    protected abstract int getLayoutId();

    protected abstract void initPresenter();

    protected abstract void initView();

    protected abstract void initData(Bundle savedInstanceState);

    public void setLoadingStatus(LoadingTip.LoadStatus status) {
    }

    public void showLoading() {
        startProgressDialog();
    }

    public void showLoading(String title) {
        BaseActivity host = host();
        if (host != null) {
            host.startProgressDialog(title);
        }
    }

    public void stopLoading() {
        stopProgressDialog();
    }

    public void startProgressDialog() {
        BaseActivity host = host();
        if (host != null) {
            host.startProgressDialog();
        }
    }

    public void stopProgressDialog() {
        BaseActivity host = host();
        if (host != null) {
            host.stopProgressDialog();
        }
    }

    public void stopProgressDialog(boolean ok, String msg) {
        stopProgressDialog();
        showShortToast(msg);
    }

    public void showShortToast(String text) {
        if (getActivity() != null) {
            Toast.makeText(getActivity(), text, Toast.LENGTH_SHORT).show();
        }
    }

    public void showShortToast(int resId) {
        if (getActivity() != null) {
            Toast.makeText(getActivity(), resId, Toast.LENGTH_SHORT).show();
        }
    }

    public void startActivity(Class<?> cls) {
        startActivity(cls, null);
    }

    public void startActivity(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(getActivity(), cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    public void startActivityForResult(Class<?> cls, Bundle bundle, int requestCode) {
        Intent intent = new Intent(getActivity(), cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivityForResult(intent, requestCode);
    }

    private BaseActivity host() {
        return getActivity() instanceof BaseActivity ? (BaseActivity) getActivity() : null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mRxManager.clear();
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
    }
}
