/*
 * Checks the validation of the login, registration and password-reset screens message by message.
 * Before each test the owner of ROOM is registered straight through HttpService and community 1 is
 * chosen, so the server side knows one resident. Each test submits a form, waits for one exact
 * toast, then corrects or changes one field and submits again. The order of the toasts therefore
 * shows the order in which each screen applies its checks. Pickers are never built: their results
 * are handed straight to the form.
 */
package com.dalsazo.proprietor.entry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;

import com.dalsazo.proprietor.R;
import com.dalsazo.proprietor.activity.complete.CompleteInfoActivity;
import com.dalsazo.proprietor.activity.login.LoginActivity;
import com.dalsazo.proprietor.activity.password.UpdatePwdActivity;
import com.dalsazo.proprietor.activity.password.VerifyIdentityActivity;
import com.dalsazo.proprietor.activity.register.RegisterActivity;
import com.dalsazo.proprietor.entity.TypeBean;
import com.dalsazo.proprietor.utils.CaptchaGenerator;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

/** The input checks of login, registration and password reset, each with the app's own message. */
public class InputChecksTest extends EntryJobBase {

    @Before
    public void ownerOfRoom() throws Exception {
        register("13800001111", "abc123", "张三", "11010519491231002X", ROOM, 1);
        chooseCommunity(COMMUNITY, "阳光花园");
    }

    @Test
    public void loginChecksAgreementFieldsAndPasswordLength() {
        LoginActivity login = launch(LoginActivity.class);
        type(login, R.id.et_phone, "13800001111");
        type(login, R.id.et_password, "abc123");
        // The agreement box is still unchecked, and that check comes before the field checks.
        click(login, R.id.tv_login);
        toast("请先阅读用户协议，并同意");
        ((CheckBox) login.findViewById(R.id.cb_agree)).setChecked(true);
        // A phone number of a single space counts as empty.
        type(login, R.id.et_phone, " ");
        click(login, R.id.tv_login);
        toast("请正确填写手机号、密码和确认密码");
        type(login, R.id.et_phone, "13800001111");
        // Five characters, one fewer than the six the length check requires.
        type(login, R.id.et_password, "abc12");
        click(login, R.id.tv_login);
        toast("请输入6-20位英文字母、数字或符号");
        // A well-formed number that was never registered gets the server's answer, and the screen
        // stays open.
        type(login, R.id.et_phone, "13800009999");
        type(login, R.id.et_password, "abc123");
        click(login, R.id.tv_login);
        toast("该手机号未在本小区注册");
        assertFalse(login.isFinishing());
    }

    /**
     * Clicks the row and takes the picker intent it started. It then answers RESULT_OK with a
     * TypeBean under "typeBean" and the name under "houseAddress".
     */
    private static TypeBean choose(Activity form, int row, String name, String houseNumber, String userType) {
        click(form, row);
        Intent picker = startedForResult(form);
        TypeBean bean = new TypeBean();
        bean.setName(name);
        bean.setHouseNumber(houseNumber);
        bean.setUserType(userType);
        shadowOf(form).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("typeBean", bean).putExtra("houseAddress", name));
        idle();
        return bean;
    }

    @Test
    public void registerChecksPhonePasswordsIdentityPhotosIdCardAndEmail() throws Exception {
        RegisterActivity register = launch(RegisterActivity.class);
        click(register, R.id.tv_next_step);
        toast("请正确填写手机号、密码和确认密码");
        // A 10-digit phone number, a 5-character password, and the phone number the setup already
        // registered, each followed by its expected message.
        String[][] cases = {{"1380000111", "abc123", "请输入正确的手机号"}, {"13800001111", "abc12", "请输入6-20位英文字母、数字或符号"},
                {"13800001111", "abc123", "该手机号已注册"}};
        for (String[] c : cases) {
            type(register, R.id.et_phone, c[0]);
            type(register, R.id.et_pwd, c[1]);
            // The same value goes into both password fields, so only the check each case aims at
            // fails.
            type(register, R.id.et_sure_pwd, c[1]);
            click(register, R.id.tv_next_step);
            toast(c[2]);
        }

        // The form is built directly with phone and password extras instead of being reached from
        // the register screen.
        Intent intent = new Intent(app, CompleteInfoActivity.class).putExtra("intent_phone", "13900002222").putExtra("intent_pwd", "abc123");
        CompleteInfoActivity form = Robolectric.buildActivity(CompleteInfoActivity.class, intent).setup().get();
        click(form, R.id.tv_submit_register);
        toast("请选择相应房号和个人身份");
        click(form, R.id.tv_sel_identity);
        // Choosing an identity before a room is refused.
        toast("请先选择房号");
        choose(form, R.id.tv_sel_room, "101", ROOM, null);
        // Choosing identity "1" for ROOM, whose owner the setup registered, shows the error hint
        // and resets the identity row.
        choose(form, R.id.tv_sel_identity, "业主", null, "1");
        idleUntil(() -> form.findViewById(R.id.tv_identity_error_hint).getVisibility() == View.VISIBLE);
        assertEquals("请选择身份", text(form, R.id.tv_sel_identity));
        // Identity "2" is kept, and the hint is hidden again.
        choose(form, R.id.tv_sel_identity, "住户", null, "2");
        assertEquals("住户", text(form, R.id.tv_sel_identity));
        assertEquals(View.GONE, form.findViewById(R.id.tv_identity_error_hint).getVisibility());

        click(form, R.id.tv_submit_register);
        toast("请正确填写姓名和身份证数据");
        type(form, R.id.et_name, "李四");
        // This id passes the presence check here. It is refused only after a photo is added, which
        // shows the photo check comes first.
        type(form, R.id.et_id, "110105194912310021");
        click(form, R.id.tv_submit_register);
        toast("请上传人脸照片");
        pickFromAlbum(form, photo("face.png"));
        click(form, R.id.tv_submit_register);
        toast("请输入正确的身份证号");
        type(form, R.id.et_id, "11010519491231002X");
        // The email field is shown only after "show more" is pressed.
        click(form, R.id.tv_show_more);
        type(form, R.id.et_email, "lisi@");
        click(form, R.id.tv_submit_register);
        toast("请输入正确的邮箱账号");
    }

    @Test
    public void resetChecksFieldsCaptchaIdentityAndNewPasswords() {
        VerifyIdentityActivity verify = launch(VerifyIdentityActivity.class);
        click(verify, R.id.tv_next_step);
        toast("请正确填写资料");
        type(verify, R.id.et_name, "李四");
        type(verify, R.id.et_id, "11010519491231002X");
        type(verify, R.id.et_phone, "13800001111");
        // The code is read from the generator's single instance, so the captcha check passes and
        // the server's identity check gives the answer.
        type(verify, R.id.et_code, CaptchaGenerator.getInstance().getCode());
        click(verify, R.id.tv_next_step);
        toast("姓名或身份证号不正确");
        assertFalse(verify.isFinishing());

        // Opened directly with the registered person's details, so the new-password checks run
        // without the verify step.
        UpdatePwdActivity.start(verify, true, "张三", "11010519491231002X", "13800001111");
        UpdatePwdActivity update = next(UpdatePwdActivity.class);
        // Empty fields, two different passwords, and a 3-character password, each with its
        // expected message.
        String[][] cases = {{"", "", "请输入新密码或确认密码"}, {"xyz789", "xyz788", "两次密码输入不一致,请检查"}, {"xyz", "xyz", "密码应为6-20位"}};
        for (String[] c : cases) {
            type(update, R.id.et_new_password, c[0]);
            type(update, R.id.et_sure_password, c[1]);
            click(update, R.id.tv_submit_pwd);
            toast(c[2]);
        }
        assertFalse(update.isFinishing());
    }
}
