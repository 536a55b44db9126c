/*
 * Shows a confirmation after a house or property submission, choosing the title, hint and button
 * text from the isAddHouse extra. It is started for a result under request code 8. The operate
 * button returns RESULT_OK with intent_is_refresh set to true, while the back icon finishes
 * without setting a result.
 */
package com.dalsazo.proprietor.activity.main.personal;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dalsazo.proprietor.R;
import com.dalsazo.proprietor.activity.base.BaseActivity;

public class SubmitSuccessActivity extends BaseActivity {
    private boolean isAddHouse;
    @BindView(R.id.tv_title_name)
    TextView tvTitleName;
    @BindView(R.id.tv_success_hint)
    TextView tvSuccessHint;
    @BindView(R.id.tv_operate)
    TextView tvOperate;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_submit_success;
    }

    /**
     * Needs an Activity rather than any Context, because the result goes back to the caller's
     * onActivityResult under code 8.
     */
    public static void start(Activity context, boolean isAddHouse) {
        Intent intent = new Intent(context, SubmitSuccessActivity.class);
        intent.putExtra("isAddHouse", isAddHouse);
        context.startActivityForResult(intent, 8);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        // Defaults to true, so an intent without the extra shows the add-house texts.
        isAddHouse = intent.getBooleanExtra("isAddHouse", true);
        initTexts();
    }

    @OnClick({R.id.tv_operate, R.id.iv_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Back only falls through to finish, so the caller receives RESULT_CANCELED with no
            // data.
            case R.id.iv_back:
                break;
            case R.id.tv_operate:
                Intent intent = new Intent();
                intent.putExtra("intent_is_refresh", true);
                setResult(RESULT_OK, intent);
                break;
            // Any other id returns without finishing.
            default:
                return;
        }
        finish();
    }

    private void initTexts() {
        tvTitleName.setText(getString(isAddHouse ? R.string.submit_add_house_success_title : R.string.submit_add_property_success_title));
        tvSuccessHint.setText(getString(isAddHouse ? R.string.submit_add_house_success_hint : R.string.submit_add_property_success_hint));
        tvOperate.setText(getString(isAddHouse ? R.string.submit_add_house_success_btn : R.string.submit_add_property_success_btn));
    }
}
