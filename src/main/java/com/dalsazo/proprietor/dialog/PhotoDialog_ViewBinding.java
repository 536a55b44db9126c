/*
 * Butter Knife binding for PhotoDialog: tv_close, tv_take_photo and tv_photo_album each get a
 * debouncing click listener that calls onViewClicked. The dialog has no bound view fields, so
 * unbind only detaches the three listeners and drops its references, and it throws if called
 * twice.
 */
package com.dalsazo.proprietor.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalsazo.proprietor.R;

public class PhotoDialog_ViewBinding implements Unbinder {
    private PhotoDialog target;

    /**
     * Held only so that unbind can remove the listener.
     */
    private View closeView;

    private View takePhotoView;

    private View photoAlbumView;

    public PhotoDialog_ViewBinding(PhotoDialog target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws when the id is absent from source, and names the method in the
        // message.
        view = Utils.findRequiredView(source, R.id.tv_close, "method 'onViewClicked'");
        closeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_take_photo, "method 'onViewClicked'");
        takePhotoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_photo_album, "method 'onViewClicked'");
        photoAlbumView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        // target is checked and cleared first, so a repeated call fails before it touches the view
        // fields, which are already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        closeView.setOnClickListener(null);
        closeView = null;
        takePhotoView.setOnClickListener(null);
        takePhotoView = null;
        photoAlbumView.setOnClickListener(null);
        photoAlbumView = null;
    }
}
