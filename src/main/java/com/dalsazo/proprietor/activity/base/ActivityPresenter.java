/*
 * Presenter base tied to one Activity. attachView casts that activity to the view type V and
 * detachView clears it, so getView returns null outside that span.
 */
package com.dalsazo.proprietor.activity.base;

import android.app.Activity;

public class ActivityPresenter<V extends BaseView> {

    private V view;
    private Activity activity;

    public ActivityPresenter(Activity activity) {
        this.activity = activity;
    }

    public void attachView() {
        view = (V)activity;
    }

    public void detachView() {
        view = null;
    }

    public V getView() {
        return view;
    }

    public Activity getActivity() {
        return activity;
    }
}
