/*
 * Works like ActivityPresenter but for a Fragment: attachView casts the fragment to V, detachView
 * clears it, and getView returns null outside that span.
 */
package com.dalsazo.proprietor.activity.base;

import androidx.fragment.app.Fragment;

public class FragmentPresenter<V extends BaseView> {
    private V view;

    private Fragment fragment;

    public FragmentPresenter(Fragment fragment) {
        this.fragment = fragment;
    }
    public void attachView() {
        view = (V)fragment;
    }

    public void detachView() {
        view = null;
    }

    public V getView() {
        return view;
    }
}
