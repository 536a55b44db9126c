/*
 * Shows an upgrade prompt with a version name and release notes. When the user confirms, it hands
 * the download address to a background service. The constructor only stores the three strings.
 * Only onCreate writes them to the views, after super.onCreate has run, and the right button's
 * click reads url. The bound TextViews are never touched from the constructor.
 */
package com.dalsazo.proprietor.dialog;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dalsazo.proprietor.R;
import com.dalsazo.proprietor.receiver.DownloadReceiver;
import com.dalsazo.proprietor.service.DownAPKService;

/**
 * Description：app升级提示框
 */
public class UpdateVersionDialog extends BaseDialog {

    @BindView(R.id.tv_version_name)
    TextView tvVersionName;
    @BindView(R.id.tv_content)
    TextView tvContent;
    /**
     * These strings are held from construction until onCreate and onViewClicked use them. None of
     * them is checked for null.
     */
    private String versionName;
    private String content;
    private String url;

    public UpdateVersionDialog(Context context, String versionName, String content, String url) {
        super(context);
        this.versionName = versionName;
        this.content = content;
        this.url = url;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_update_version;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The version name follows a fixed label. For example, versionName "1.2.0" shows as that
        // label followed by "1.2.0". A null versionName would show as "null".
        tvVersionName.setText("最新版本："+versionName);
        tvContent.setText(content);
    }

    @OnClick({R.id.tv_left, R.id.tv_right})
    public void onViewClicked(View view) {
        // Both buttons dismiss the dialog; the right one also starts downloading the new version.
        switch (view.getId()) {
            case R.id.tv_left:
                dismiss();
                break;
            case R.id.tv_right:
                dismiss();
                // The dialog is dismissed first, and the service is then started with the dialog's
                // Context. The url and a new DownloadReceiver travel as Intent extras, so
                // DownloadReceiver must be a type that one of the putExtra overloads accepts.
                getContext().startService(new Intent(getContext(), DownAPKService.class)
                        .putExtra("url", url).putExtra("receiver", new DownloadReceiver()));
                break;
        }
    }
}
