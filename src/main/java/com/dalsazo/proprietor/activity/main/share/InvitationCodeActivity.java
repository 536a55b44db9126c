/*
 * Shows a visitor's invitation (creation time, password, name, phone and key area) read from the
 * launching intent. The create button turns the screen into a shareable image: it hides the
 * controls, captures the window, saves a PNG under the app's images folder and opens ShareActivity
 * with that path. Saving needs write-storage permission. If that is missing, the request goes out
 * and onRequestPermissionsResult retries the share after a grant. The view fields are filled by
 * InvitationCodeActivity_ViewBinding in this package.
 */
package com.dalsazo.proprietor.activity.main.share;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.dalsazo.AppStorage;
import com.dalsazo.proprietor.R;
import com.dalsazo.proprietor.activity.base.BaseActivity;
import com.dalsazo.proprietor.dialog.LoadingDialog;
import com.dalsazo.proprietor.entity.VisitorBean;
import com.dalsazo.proprietor.utils.BitmapUtils;
import com.dalsazo.proprietor.utils.DateUtils;
import com.dalsazo.proprietor.utils.DialogUtils;
import com.dalsazo.proprietor.utils.FileUtils;
import com.dalsazo.proprietor.utils.UiUtils;

import java.io.File;

public class InvitationCodeActivity extends BaseActivity {

    /**
     * These two keys are shared by start, which writes the extras, and readIntentData, which reads
     * them. Changing one side alone breaks the screen.
     */
    private static String visitorInfoExtra = "intent_visitor_info";
    private static String keyStringExtra = "intent_key_str";
    @BindView(R.id.tv_title_name)
    TextView tvTitleName;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_visitor_pwd)
    TextView tvVisitorPwd;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_invitation_name)
    TextView tvInvitationName;
    @BindView(R.id.tv_invitation_phone)
    TextView tvInvitationPhone;
    @BindView(R.id.tv_key_area)
    TextView tvKeyArea;
    @BindView(R.id.tv_hint)
    TextView tvHint;
    @BindView(R.id.tv_create_code)
    TextView tvCreateCode;

    private VisitorBean visitor;

    private String visitorPassword;
    private String invitationName;
    private String invitationPhone;
    private String keyArea;
    private String sharePath;

    public static void start(Activity activity, VisitorBean visitor, String keyStr) {
        Intent intent = new Intent(activity, InvitationCodeActivity.class);
        Bundle bundle = new Bundle();
        // The visitor and key string travel inside a nested bundle under "intent_bundle".
        // readIntentData reads them back from there, so the keys must match.
        bundle.putSerializable(visitorInfoExtra, visitor);
        bundle.putString(keyStringExtra, keyStr);
        intent.putExtra("intent_bundle", bundle);
        // Any loading dialog still showing is dismissed before the new screen is launched.
        LoadingDialog.dismissLoading();
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_invitation_code;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This reads the intent into fields, and showInvitation then shows those fields. The
        // order matters because the reverse would display nulls. A missing bundle or visitor
        // throws here.
        readIntentData();
        showInvitation();
    }

    private void showInvitation() {
        tvDate.setText(visitor.getCreateTime());
        tvVisitorPwd.setText(visitorPassword);
        tvInvitationName.setText(invitationName);
        tvInvitationPhone.setText(invitationPhone);
        tvKeyArea.setText(keyArea);
    }

    private void readIntentData() {
        Bundle bundle = getIntent().getBundleExtra("intent_bundle");
        visitor = (VisitorBean) bundle.getSerializable(visitorInfoExtra);
        visitorPassword = visitor.getPwd();
        invitationName = visitor.getVisitorName();
        invitationPhone = visitor.getPhoneNumber();
        // The key area comes from the separate string argument of start, not from the visitor
        // object.
        keyArea = bundle.getString(keyStringExtra);
    }

    @OnClick({R.id.iv_back, R.id.tv_create_code})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                this.finish();
                break;
            case R.id.tv_create_code:
                // sharePath is stored in a field, not passed along, because a permission retry in
                // onRequestPermissionsResult calls shareScreenshot with no arguments and must
                // reuse the same path.
                sharePath = AppStorage.getImagesFolder().getPath() + File.separator + "share_" + DateUtils.formatNow(DateUtils.DATE_TIME_DASH) + ".png";
                // The back button, title name and create button are hidden, and the hint shown,
                // before shareScreenshot captures the screen. This keeps the controls out of the saved
                // image.
                ivBack.setVisibility(View.INVISIBLE);
                tvTitleName.setVisibility(View.INVISIBLE);
                // The title text is replaced with a fixed string that appears in the captured
                // image.
                tvTitle.setText("您的访问密码为");
                tvHint.setVisibility(View.VISIBLE);
                tvCreateCode.setVisibility(View.INVISIBLE);
                shareScreenshot();
                break;
        }
    }

    // Saves a screenshot of the invitation to sharePath, asking for storage permission first if needed,
    // and hands it to ShareActivity
    private void shareScreenshot() {
        int permission = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Without permission the method returns before capturing. The controls stay hidden until a
        // later grant reruns it.
        if (permission != PackageManager.PERMISSION_GRANTED) {
            requestStoragePermission();
            return;
        }
        Bitmap bm = captureScreen();
        File folder = AppStorage.getImagesFolder();
        // createFile is called first for the images folder, with the app folder as its parent, and
        // then for the share file, with the images folder as its parent. This keeps parents in
        // place before each child.
        FileUtils.createFile(AppStorage.getAppFolder().getPath(), folder);
        File file = new File(sharePath);
        FileUtils.createFile(AppStorage.getImagesFolder().getPath(), file);
        BitmapUtils.saveBitmap(true, bm, file);
        ShareActivity.start(InvitationCodeActivity.this, sharePath);
    }

    private void requestStoragePermission() {
        boolean rationale = ActivityCompat.shouldShowRequestPermissionRationale(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // In the rationale branch no request is made, so the user sees only the message and no
        // retry follows.
        if (rationale) {
            DialogUtils.showMessageDialog(this, getString(R.string.request_storage_permission));
        } else {
            // Request code 2 must match the case in onRequestPermissionsResult. That case retries
            // shareScreenshot once the permission is granted.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
        }
    }

    private Bitmap captureScreen() {
        View view = getWindow().getDecorView();
        // Setting the fullscreen flag on the decor view before capture keeps the status bar out of
        // the drawn window.
        view.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache();
        Bitmap bitmap = view.getDrawingCache();
        int top = UiUtils.getVisibleTop(view);
        // Rows above the visible top are cut off. For example, a 1920-pixel-high cache with a
        // visible top of 72 gives a 1848-pixel-high bitmap starting at row 72.
        int height = bitmap.getHeight() - top;
        bitmap = Bitmap.createBitmap(bitmap, 0, top, bitmap.getWidth(), height);
        // The crop is taken before the drawing cache is turned off, so the returned bitmap no
        // longer depends on the cache.
        view.setDrawingCacheEnabled(false);
        return bitmap;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 2:
                // The result must hold exactly one granted entry. An empty array, as from a
                // cancelled request, falls to the message branch.
                if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                    shareScreenshot(); else
                    DialogUtils.showMessageDialog(this, getString(R.string.request_storage_permission));
                break;
        }
    }

}
