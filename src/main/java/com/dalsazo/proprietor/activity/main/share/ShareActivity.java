/*
 * Previews the image whose path arrives in the "imagePath" extra and shares it through the one-key
 * share panel. The panel is limited to the platform matching the tapped button: WeChat, QQ or
 * short message. Cancel closes the screen without sharing.
 */
package com.dalsazo.proprietor.activity.main.share;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.system.text.ShortMessage;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.bumptech.glide.Glide;
import com.dalsazo.proprietor.R;
import com.dalsazo.proprietor.activity.base.BaseActivity;
import com.mob.MobSDK;

public class ShareActivity extends BaseActivity {

    @BindView(R.id.iv_share)
    ImageView ivShare;
    private String imagePath;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_share;
    }

    /**
     * The path is passed as a plain string extra, and onCreate reads it back under the same key.
     */
    public static void start(Activity activity, String imagePath) {
        Intent intent = new Intent(activity, ShareActivity.class);
        intent.putExtra("imagePath", imagePath);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        imagePath = getIntent().getStringExtra("imagePath");
        // Glide loads the file asynchronously, so the preview can appear after onCreate returns.
        Glide.with(this).load(imagePath).into(ivShare);
    }

    @OnClick({R.id.tv_cancel, R.id.tv_wx, R.id.tv_qq, R.id.tv_dx,})
    public void onViewClicked(View view) {
        String platform = null;
        switch (view.getId()) {
            case R.id.tv_cancel:
                this.finish();
                return;
            case R.id.tv_wx:
                platform = Wechat.NAME;
                break;
            case R.id.tv_qq:
                platform = QQ.NAME;
                break;
            case R.id.tv_dx:
                platform = ShortMessage.NAME;
                break;
            // Cancel and unknown ids return before shareTo. Only the three share buttons reach it.
            default:
                return;
        }
        shareTo(platform);
    }

    private void shareTo(String platform) {
        OnekeyShare oks = new OnekeyShare();
        //指定分享的平台
        if (platform != null)
            oks.setPlatform(platform);

        // title标题
        oks.setTitle("邀请码");
        // text是分享文本
        oks.setText("你的邀请密码为");
        //分享图片的地址
        oks.setImagePath(imagePath);

        // The panel is shown with the SDK's own context rather than this activity.
        oks.show(MobSDK.getContext());
    }
}
