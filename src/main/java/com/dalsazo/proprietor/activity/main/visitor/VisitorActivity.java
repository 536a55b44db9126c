/*
 * Lets the user enter a visitor's name and phone, pick one or more access keys from a tag list,
 * and request an invitation code. On create it shows a loading dialog and asks VisitorPresenter
 * for the keys. The presenter answers through showKeys or showError, and both close the dialog.
 * Each tag selection rebuilds the keyNames and keyNumbers strings, which the create button passes
 * to the presenter together with the trimmed name and phone.
 */
package com.dalsazo.proprietor.activity.main.visitor;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dalsazo.proprietor.R;
import com.dalsazo.proprietor.activity.base.ActivityPresenter;
import com.dalsazo.proprietor.activity.base.BaseActivity;
import com.dalsazo.proprietor.dialog.LoadingDialog;
import com.dalsazo.proprietor.entity.KeyBean;
import com.dalsazo.proprietor.utils.ToastUtils;
import com.dalsazo.proprietor.utils.UiUtils;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class VisitorActivity extends BaseActivity
        implements VisitorContract.VisitorView {

    @BindView(R.id.et_visitor_name)
    EditText etVisitorName;
    @BindView(R.id.et_visitor_phone)
    EditText etVisitorPhone;
    @BindView(R.id.tv_key_number)
    TextView tvKeyNumber;
    @BindView(R.id.tfl_tag)
    TagFlowLayout tflTag;

    /**
     * Local copy of the keys shown as tags; the positions reported by the selection listener index
     * into this list.
     */
    private List<KeyBean> keyBeans = new ArrayList<>();
    /**
     * Selected key names and guard numbers; both are empty until a selection is made.
     */
    private String keyNames = "";
    private String keyNumbers = "";
    private LayoutInflater inflater;

    /**
     * Rebuilds both strings from scratch on every selection change, so deselecting everything
     * leaves them empty. A single selected position gives the bare name and guard number. With
     * several positions, each key's value plus a comma is put in front of what was built so far.
     */
    private void updateSelectedKeys(Set<Integer> selectPosSet) {
        keyNames = "";
        keyNumbers = "";

        // If the set holds more positions than there are keys, both strings stay empty, and
        // createVisitor's blank check then stops the request.
        if (selectPosSet.size() > keyBeans.size()) {
            return;
        }

        for (Integer pos : selectPosSet) {
            if (selectPosSet.size() == 1) {
                keyNames = keyBeans.get(pos).getName();
                keyNumbers = keyBeans.get(pos).getGuardNumber();
            } else {
                keyNames = keyBeans.get(pos).getName() + "," + keyNames;
                keyNumbers = keyBeans.get(pos).getGuardNumber() + "," + keyNumbers;
            }
        }
    }

    @Override
    public void showError(String msg) {
        LoadingDialog.dismissLoading();
        ToastUtils.showError(this, msg);
    }

    @Override
    public void showKeys(List<KeyBean> keyBeans) {
        LoadingDialog.dismissLoading();
        // Replaces the contents in place rather than keeping a reference to the caller's list.
        this.keyBeans.clear();
        this.keyBeans.addAll(keyBeans);
        showKeyTags();
    }

    public VisitorPresenter buildPresenter() {
        return new VisitorPresenter(this);
    }

    @Override
    public ActivityPresenter createPresenter() {
        return buildPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_visitor;
    }

    /**
     * Sets the key count and builds a new adapter each time keys arrive. Tag views are inflated
     * with the inflater field, so onCreate must set it before the key query can return.
     */
    private void showKeyTags() {
        tvKeyNumber.setText(String.valueOf(keyBeans.size()));
        tflTag.setAdapter(new TagAdapter<KeyBean>(keyBeans) {
            @Override
            public View getView(FlowLayout parent, int position, KeyBean bean) {
                return createTagView(parent, position, bean);
            }

            public View createTagView(FlowLayout parent, int position, KeyBean bean) {
                // Inflates against tflTag without attaching, so the layout params come from the
                // flow layout and the adapter decides where the view goes.
                TextView tvKeyName = (TextView) inflater.inflate(R.layout.text_view_key_tag, tflTag, false);
                tvKeyName.setText(bean.getName());
                return tvKeyName;
            }
        });
        // Every change, deselection included, passes the full current selection set, so
        // updateSelectedKeys never has to merge with an earlier selection.
        tflTag.setOnSelectListener(set -> onKeySelected(set));
    }

    private void onKeySelected(Set set) {
        updateSelectedKeys(set);
        Log.d("gy", "keyStr = " + keyNames);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before the query starts because showKeyTags needs it when the keys come back.
        inflater = LayoutInflater.from(this);
        LoadingDialog.showLoading(this, "实时查询钥匙数据...");
        ((VisitorPresenter) getPresenter()).queryKeys("", 0, 15);
    }

    @OnClick({R.id.iv_back, R.id.tv_create_code})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_create_code:
                ((VisitorPresenter) getPresenter()).createVisitor(UiUtils.getTextTrimmed(etVisitorName), UiUtils.getTextTrimmed(etVisitorPhone), keyNumbers, keyNames);
                break;
        }
    }

}
