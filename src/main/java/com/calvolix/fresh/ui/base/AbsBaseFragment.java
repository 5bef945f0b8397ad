package com.calvolix.fresh.ui.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.calvolix.fresh.utils.DialogManager;

/**
 * Base of the old fragments: shows getLayoutResource(), binds its views and calls onInitView().
 */
public abstract class AbsBaseFragment extends Fragment {

    protected FragmentActivity mContext;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutResource(), container, false);
        mContext = getActivity();
        ButterKnife.bind(this, view);
        onInitView();
        return view;
    }

    protected abstract int getLayoutResource();

    protected abstract void onInitView();

    public void showMessage(String message) {
        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
    }

    public void showProgress(String message) {
        DialogManager.showProgressDialog(getActivity(), message);
    }

    public void hideProgress() {
        DialogManager.hideProgressDialog();
    }

    public void showErrorMessage(String title, String message) {
        DialogManager.showErrorDialog(getActivity(), title, message);
    }
}
