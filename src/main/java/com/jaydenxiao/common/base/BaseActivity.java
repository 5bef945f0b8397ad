/*
 * Gives each screen activity a fixed start and end. onCreate registers the activity with
 * AppManager, sets and binds the layout, creates the presenter and model by reflection, and then
 * runs the subclass hooks. onDestroy undoes this: it dismisses the dialog, clears bus
 * subscriptions, destroys the presenter and unregisters the activity. A single progress dialog is
 * created lazily and reused by every loading method.
 */
package com.jaydenxiao.common.base;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import com.calvolix.fresh.R;
import com.jaydenxiao.common.baseapp.AppManager;
import com.jaydenxiao.common.baserx.RxManager;
import com.jaydenxiao.common.commonwidget.LoadingTip;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import butterknife.ButterKnife;

/**
 * Base of the MVP screens. onCreate shows getLayoutId(), binds the views, creates the presenter (T)
 * and model (E) from the subclass's type arguments (null for a raw subclass), then calls
 * initPresenter(), initView() and initData(savedInstanceState) in that order.
 */
public abstract class BaseActivity<T extends BasePresenter, E extends BaseModel> extends AppCompatActivity {
    /**
     * For a subclass named Foo this is "Foo", taken from the runtime class.
     */
    protected final String TAG = getClass().getSimpleName();
    public Context mContext;
    public T mPresenter;
    public E mModel;
    /**
     * Each activity has its own bus subscriptions, and they are cleared in onDestroy.
     */
    public RxManager mRxManager = new RxManager();
    /**
     * Made on the first startProgressDialog call and reused after that, so there is never more
     * than one per activity.
     */
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The screens cast mContext to their activity (dialogs, tab setup), so it is this activity.
        mContext = this;
        // Added here and removed in onDestroy, so AppManager holds this activity while it lives.
        AppManager.getAppManager().addActivity(this);
        setContentView(getLayoutId());
        // Binding needs the content view, so it must come after setContentView.
        ButterKnife.bind(this);
        // Index 0 is the presenter argument and index 1 is the model argument; both are new
        // instances on every onCreate.
        mPresenter = newTypeArgument(this, 0, BasePresenter.class);
        mModel = newTypeArgument(this, 1, BaseModel.class);
        if (mPresenter != null) {
            mPresenter.mContext = this;
        }
        // The hooks run after the presenter and model exist, so initPresenter can hand them over,
        // for example through setVM.
        initPresenter();
        initView();
        initData(savedInstanceState);
    }

    protected abstract int getLayoutId();

    protected abstract void initPresenter();

    protected abstract void initView();

    protected abstract void initData(Bundle savedInstanceState);

    /**
     * Creates the i-th type argument that a class between o's class and BaseActivity/BaseFragment
     * gives, if it is a concrete subtype of type; null when none gives one.
     */
    @SuppressWarnings("unchecked")
    static <X> X newTypeArgument(Object o, int i, Class<?> type) {
        // Walks up from the runtime class. For B extends A and A extends BaseActivity<P, M>, B's
        // superclass A is not parameterized and is skipped; A's superclass BaseActivity<P, M> then
        // gives P at index 0.
        for (Class<?> c = o.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            Type t = c.getGenericSuperclass();
            if (!(t instanceof ParameterizedType)) {
                continue;
            }
            Type[] args = ((ParameterizedType) t).getActualTypeArguments();
            // The instanceof check rejects type variables and parameterized types. The class also
            // needs a no-argument constructor, otherwise newInstance fails and the failure is
            // rethrown unchecked.
            if (args.length > i && args[i] instanceof Class && type.isAssignableFrom((Class<?>) args[i])) {
                try {
                    return (X) ((Class<?>) args[i]).newInstance();
                } catch (Exception e) {
                    throw new RuntimeException("cannot create " + args[i], e);
                }
            }
        }
        return null;
    }

    public void setLoadingStatus(LoadingTip.LoadStatus status) {
    }

    public void showLoading() {
        startProgressDialog();
    }

    public void showLoading(String title) {
        startProgressDialog(title);
    }

    public void stopLoading() {
        stopProgressDialog();
    }

    public void startProgressDialog() {
        // With no message given, the loading text comes from the string resource.
        startProgressDialog(getString(R.string.common_loading));
    }

    public void startProgressDialog(String msg) {
        // Does not show a dialog for an activity that is already going away.
        if (isFinishing()) {
            return;
        }
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            // Touches outside the dialog leave it open.
            progressDialog.setCanceledOnTouchOutside(false);
        }
        // The message is set on every call, so a later call replaces the text of the dialog
        // already shown.
        progressDialog.setMessage(msg);
        progressDialog.show();
    }

    public void stopProgressDialog() {
        // Does nothing when no dialog exists or it is hidden, so repeated calls, such as the one
        // in onDestroy, are harmless.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Closes the progress dialog and tells the outcome in a toast.
     */
    public void stopProgressDialog(boolean ok, String msg) {
        stopProgressDialog();
        showShortToast(msg);
    }

    public void showShortToast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }

    public void showShortToast(int resId) {
        Toast.makeText(this, resId, Toast.LENGTH_SHORT).show();
    }

    public void startActivity(Class<?> cls) {
        startActivity(cls, null);
    }

    public void startActivity(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(this, cls);
        // A null bundle starts the activity with no extras.
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    public void startActivityForResult(Class<?> cls, int requestCode) {
        startActivityForResult(cls, null, requestCode);
    }

    public void startActivityForResult(Class<?> cls, Bundle bundle, int requestCode) {
        Intent intent = new Intent(this, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses the dialog while the window still exists.
        stopProgressDialog();
        // Stops this screen's bus events before the presenter is told to clean up.
        mRxManager.clear();
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
        AppManager.getAppManager().removeActivity(this);
    }
}
