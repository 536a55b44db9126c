/*
 * Confirmation dialog with two buttons: the left one closes it, and the right one reports the
 * stored position to OnRightClickListener and then closes it. Its TextViews are assigned by
 * DeleteDialog_ViewBinding, and onCreate copies the constructor's strings into them.
 */
package com.dalsazo.proprietor.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dalsazo.proprietor.R;
import com.dalsazo.proprietor.utils.StringUtils;

public class DeleteDialog extends BaseDialog {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.tv_right)
    TextView tvRight;
    private int position;
    private String title,content,rightText;
    private OnRightClickListener listener;

    /**
     * Sets only content and position; title and right text stay null, so those views keep the
     * layout's text.
     */
    public DeleteDialog(Context context, OnRightClickListener listener, String content, int position) {
        super(context);
        this.listener = listener;
        this.position = position;
        this.content = content;
    }

    /**
     * position stays 0, so the listener receives 0 from a dialog built this way.
     */
    public DeleteDialog(Context context, String title,String content, String right, OnRightClickListener listener) {
        super(context);
        this.listener = listener;
        this.title = title;
        this.rightText = right;
        this.content = content;
    }
    private void fillTexts(){
        // Each string replaces the layout's text only when isAllNotBlank accepts it.
        if (StringUtils.isAllNotBlank(title)) {
            tvTitle.setText(title);
        }
        if (StringUtils.isAllNotBlank(content)) {
            tvContent.setText(content);
        }
        if (StringUtils.isAllNotBlank(rightText)) {
            tvRight.setText(rightText);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_delete;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
       // The texts are applied on each creation of the dialog, after the base class's own onCreate
       // steps.
       fillTexts();
    }

    public interface OnRightClickListener {
        void onRightClick(int position);
    }

    @OnClick({R.id.tv_left, R.id.tv_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_left:
                dismiss();
                break;
            case R.id.tv_right:
                // The listener is called before dismiss, while the dialog is still showing.
                listener.onRightClick(position);
                dismiss();
                break;
        }
    }

}
