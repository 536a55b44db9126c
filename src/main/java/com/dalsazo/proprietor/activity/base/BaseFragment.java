/*
 * Fragment counterpart of BaseActivity. onCreateView inflates getLayoutId without attaching it to
 * the container, binds views, keeps the Unbinder and then attaches an optional presenter.
 * onDestroyView detaches the presenter and unbinds before the framework tears down the view.
 */
package com.dalsazo.proprietor.activity.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

public abstract class BaseFragment<T extends FragmentPresenter> extends Fragment {
    private T presenter;

    private Unbinder unbinder;

    protected abstract int getLayoutId();

    public T createPresenter() {
        return null;
    }

    public T getPresenter() {
        return presenter;
    }

    private void attachPresenter() {
        presenter = createPresenter();
        if (null != presenter) {
            presenter.attachView();
        }
    }

    private void detachPresenter() {
        if (null != presenter) {
            presenter.detachView();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, view);
        attachPresenter();
        return view;
    }

    @Override
    public void onDestroyView() {
        detachPresenter();
        // unbinder is null if onCreateView never ran; unbinding clears the bound view fields so
        // they do not outlive the view.
        if (null != unbinder) {
            unbinder.unbind();
        }
        super.onDestroyView();
    }

}
