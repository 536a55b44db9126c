/*
 * Shows the result of an owner registration. start packs the registered person and house address
 * into a bundle, opens this screen, finishes the caller and asks ActivityStack to finish
 * RegisterActivity. onCreate then reads the bundle, fills the text rows and head image from the
 * person, and builds a horizontal strip from the remaining face photos. Optional rows hide when
 * empty, and the show/hide-more buttons toggle an extra section through the expanded flag.
 */
package com.dalsazo.proprietor.activity.register;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.dalsazo.ActivityStack;
import com.dalsazo.proprietor.R;
import com.dalsazo.proprietor.activity.base.BaseActivity;
import com.dalsazo.proprietor.adapter.PhotoAdapter;
import com.dalsazo.proprietor.entity.CommonBean;
import com.dalsazo.proprietor.entity.FaceBean;
import com.dalsazo.proprietor.utils.EmptyUtils;
import com.dalsazo.proprietor.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

//业主信息注册结果显示类
public class RegResultActivity extends BaseActivity implements PhotoAdapter.PhotoClickListener {

    /**
     * Whether the extra details section is open; onCreate never calls refreshMoreVisibility, so
     * the layout's own visibility applies until the first toggle.
     */
    private boolean expanded = false;
    private CommonBean person;
    /**
     * This activity's own list of the person's faces; it is filled with addAll, so removing
     * entries in initPhotoList leaves the person's list untouched.
     */
    private List<FaceBean> photos = new ArrayList<>();
    private String houseAddress;
    private PhotoAdapter photoAdapter;
    @BindView(R.id.tv_title_name)
    TextView tvTitleName; //标题
    @BindView(R.id.iv_head)
    ImageView ivHead; //头像
    @BindView(R.id.tv_name)
    TextView tvName; //业主名字
    @BindView(R.id.iv_tag)
    ImageView ivTag; //标签图标
    @BindView(R.id.tv_phone)
    TextView tvPhone; //电话
    @BindView(R.id.tv_address)
    TextView tvAddress; //地址
    @BindView(R.id.tv_id)
    TextView tvId;
    @BindView(R.id.tv_email)
    TextView tvEmail;
    @BindView(R.id.tv_sex)
    TextView tvSex;
    @BindView(R.id.tv_nationality)
    TextView tvNationality; //国籍
    @BindView(R.id.tv_birthday)
    TextView tvBirthday; //生日
    @BindView(R.id.tv_work_address)
    TextView tvWorkAddress; //工作单位地址
    @BindView(R.id.rv_photo)
    RecyclerView rvPhoto; //照片列表
    @BindView(R.id.ll_show_more)
    LinearLayout llShowMore;
    @BindView(R.id.tv_show_more)
    TextView tvShowMore;
    @BindView(R.id.tv_hide_more)
    TextView tvHideMore;

    /**
     * The bundle keys used here must match the ones readIntentExtras reads back.
     */
    public static void start(Activity activity, String houseAddress, CommonBean commonBean) {
        Intent intent = new Intent(activity, RegResultActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("person", commonBean);
        bundle.putSerializable("houseAddress", houseAddress);
        intent.putExtra("intent_bundle", bundle);
        activity.startActivity(intent);
        activity.finish();
        ActivityStack.finishActivity(RegisterActivity.class);
    }
    //初始化照片列表 第一张照片作为头像不在列表中显示
    private void initPhotoList() {
        rvPhoto.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        rvPhoto.setAdapter(photoAdapter = new PhotoAdapter(this, true, this));
        // The first photo is already shown as the head image, so it is dropped here; with three
        // faces the head shows face 0 and the strip shows the other two, while with zero or one
        // face the strip is hidden.
        if (photos.size() > 1) {
            photos.remove(0);
            photoAdapter.setItems(photos);
        } else {
            rvPhoto.setVisibility(View.GONE);
        }
        photoAdapter.notifyDataSetChanged();
    }
    //显示注册信息
    private void showRegisterInfo() {
        tvTitleName.setText("注册");

        // With no person in the bundle only the title is set; photos stays empty, so initPhotoList
        // then hides the strip.
        if (person == null) {
            return;
        }

        // Cleared first so a repeated call does not append the face list twice.
        photos.clear();
        if (EmptyUtils.isNotEmpty(person.getFaceList())) photos.addAll(person.getFaceList());
        if (photos.size() > 0)
            Glide.with(this).load(photos.get(0).getFaceImage()).into(ivHead);

        tvName.setText(person.getName());
        tvPhone.setText(getString(R.string.register_phone, person.getPhoneNumber()));
        tvAddress.setText(getString(R.string.register_house, houseAddress));
        tvId.setText(getString(R.string.register_identify_id, person.getIdCard()));

        // show more items
        tvEmail.setVisibility(StringUtils.isAnyBlank(person.getEmail()) ? View.GONE : View.VISIBLE);
        tvEmail.setText(getString(R.string.register_email, person.getEmail()));
        // A sex of 0 hides the row, 1 prints 男 and any other value prints 女.
        tvSex.setVisibility(person.getSex() == 0 ? View.GONE : View.VISIBLE);
        tvSex.setText(getString(R.string.register_sex, person.getSex() == 1 ? "男" : "女"));
        tvNationality.setVisibility(StringUtils.isAnyBlank(person.getCountry()) ? View.GONE : View.VISIBLE);
        tvNationality.setText(getString(R.string.register_country, person.getCountry()));
        tvBirthday.setVisibility(StringUtils.isAnyBlank(person.getBirthTime()) ? View.GONE : View.VISIBLE);
        tvBirthday.setText(getString(R.string.register_birth_day, person.getBirthTime()));
        tvWorkAddress.setVisibility(StringUtils.isAnyBlank(person.getWorkUnit()) ? View.GONE : View.VISIBLE);
        tvWorkAddress.setText(getString(R.string.register_work_unit, person.getWorkUnit()));
        //显示用户类型
        if (person.getType() == 1) ivTag.setImageResource(R.mipmap.ic_proprietor);
        // Together with the type 1 check above, any type outside 1 to 3 leaves the tag icon as the
        // layout set it.
        if (person.getType() == 2) ivTag.setImageResource(R.mipmap.ic_resident_family);
        if (person.getType() == 3) ivTag.setImageResource(R.mipmap.ic_tenant);
    }
    //读取传入的参数
    private void readIntentExtras() {
        // Expects the bundle written by start; without the intent_bundle extra, getBundleExtra
        // returns null and the next line throws.
        Bundle bundle = getIntent().getBundleExtra("intent_bundle");
        person = (CommonBean) bundle.getSerializable("person");
        houseAddress = bundle.getString("houseAddress");
    }
    //刷新更多信息的显示状态
    private void refreshMoreVisibility() {
        tvShowMore.setVisibility(expanded ? View.GONE : View.VISIBLE);
        tvHideMore.setVisibility(expanded ? View.VISIBLE : View.GONE);
        llShowMore.setVisibility(expanded ? View.VISIBLE : View.GONE);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_reg_result;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters: the extras must be read before they are shown, and initPhotoList must
        // follow showRegisterInfo because it relies on photos being filled and face 0 already used
        // for the head.
        readIntentExtras();
        showRegisterInfo();
        initPhotoList();
    }

    @OnClick({R.id.iv_back, R.id.tv_hide_more, R.id.tv_show_more, R.id.tv_understood})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_show_more:
                expanded = true;
                refreshMoreVisibility();
                break;
            case R.id.tv_hide_more:
                expanded = false;
                refreshMoreVisibility();
                break;
            case R.id.iv_back:
            // Back and the confirm button both just close the screen.
            case R.id.tv_understood:
                finish();
                break;
        }
    }

    @Override
    public void onAddPhotoClick() {
    }
}
