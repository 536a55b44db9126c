/*
 * Menu dialog that offers album selection or camera capture. Each choice first closes the dialog
 * and then hands the Activity it was built with to PhotoPicker, while close only dismisses.
 */
package com.dalsazo.proprietor.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import com.dalsazo.proprietor.R;
import com.dalsazo.proprietor.utils.PhotoPicker;

public class PhotoDialog extends BaseDialog {
    /**
     * Kept as an Activity because the PhotoPicker calls take one.
     */
    private Activity activity;

    public PhotoDialog(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_photo;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @OnClick({R.id.tv_close, R.id.tv_photo_album, R.id.tv_take_photo})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_close:
                dismiss();
                break;
            case R.id.tv_photo_album:
                // The dialog is dismissed before the picker is started.
                dismiss();
                PhotoPicker.pickImage(activity);
                break;
            case R.id.tv_take_photo:
                dismiss();

                PhotoPicker.takePhoto(activity);
                break;
        }
    }

}
