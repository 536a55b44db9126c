/*
 * Covers the residents list on the house tab and the PersonInfoActivity form behind it. The tests
 * add, view, edit and delete a resident, let a short next page end the list, and check the form's
 * handling of a missing phone and a missing photo. They also leave the form mid-upload and clear a
 * recycled row's avatar. Robolectric starts no activity by itself, so helpers take each started
 * intent off the queue and deliver results by hand. The album pick comes back as a file Uri, and
 * the identity choice goes through TypeListActivity.
 */
package com.dalsazo.proprietor.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalsazo.proprietor.R;
import com.dalsazo.proprietor.activity.main.house.HouseFragment;
import com.dalsazo.proprietor.activity.TypeListActivity;
import com.dalsazo.proprietor.activity.complete.PersonInfoActivity;
import com.dalsazo.proprietor.activity.main.MainActivity;
import com.dalsazo.proprietor.adapter.PersonAdapter;
import com.dalsazo.proprietor.entity.CommonBean;
import com.dalsazo.proprietor.utils.JsonUtils;
import com.dalsazo.proprietor.dialog.LoadingDialog;
import com.dalsazo.proprietor.utils.ThreadUtils;

import java.io.File;
import java.util.concurrent.CountDownLatch;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

public class ResidentsTest extends MainJobTest {

    private static String name(RecyclerView list, int position) {
        return ((TextView) row(list, position).findViewById(R.id.tv_person_name)).getText().toString();
    }

    /**
     * Taps the identity field, then taps the given row in the TypeListActivity it starts and hands
     * that screen's result back to the form; row 0 is 业主 and row 1 is 住户.
     */
    private void chooseIdentity(PersonInfoActivity add, int position) {
        click(add, R.id.tv_sel_identity);
        TypeListActivity identity = next(TypeListActivity.class);
        row(identity.findViewById(R.id.rv_content), position).findViewById(R.id.rlv_root).performClick();
        back(identity, add);
    }

    /** Whether the app's loading dialog is up. */
    private static boolean loading() {
        // True only while the latest dialog is the app's LoadingDialog and is still shown.
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog instanceof LoadingDialog && dialog.isShowing();
    }

    /** The add form, opened from the residents tab, with a name, an ID card, 住户 and this album photo. */
    private PersonInfoActivity addForm(PersonInfoActivity add, File picture) {
        type(add, R.id.et_name, "李四");
        type(add, R.id.et_id, "110105199003071239");
        row((RecyclerView) add.findViewById(R.id.rv_photo), 0).findViewById(R.id.iv_photo).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_photo_album).performClick();
        idle();
        // The album pick only queues an intent; its result, a file Uri, is delivered by hand
        // below.
        Intent pick = shadowOf(app).getNextStartedActivity();
        shadowOf(add).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        // No phone is typed, so the caller either adds one or leaves it out on purpose.
        chooseIdentity(add, 1);
        return add;
    }

    @Test
    public void ownerAddsEditsAndDeletesAResident() throws Exception {
        MainActivity main = loggedInOwner();
        click(main, R.id.tv_house);
        RecyclerView list = main.findViewById(R.id.rv_person);
        // The count label fills in after the list request, so the test waits for it.
        idleUntil(() -> text(main, R.id.tv_person_number).equals("共1人"));
        assertEquals("张三", name(list, 0));

        // Add: the form in add mode, an album photo, the identity 住户, then 保存.
        click(main, R.id.iv_add_person);
        PersonInfoActivity add = next(PersonInfoActivity.class);
        // The left title shows the mode: 新增 when adding, 查看 when opening a row, and 编辑 after
        // unlocking.
        assertEquals("新增", text(add, R.id.tv_left_title));
        type(add, R.id.et_name, "李四");
        type(add, R.id.et_id, "110105199003071239");
        type(add, R.id.et_phone, "13900002222");
        RecyclerView photos = add.findViewById(R.id.rv_photo);
        row(photos, 0).findViewById(R.id.iv_photo).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_photo_album).performClick();
        idle();
        Intent pick = shadowOf(app).getNextStartedActivity();
        shadowOf(add).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo("li.png"))));
        // 业主 is refused, as the house has its owner, and again on a second try; 住户 then goes.
        for (int i = 0; i < 2; i++) {
            // The hint is hidden before each try so that the wait sees it appear again rather than
            // the first refusal's.
            add.findViewById(R.id.tv_identity_error_hint).setVisibility(android.view.View.GONE);
            chooseIdentity(add, 0);
            idleUntil(() -> add.findViewById(R.id.tv_identity_error_hint).getVisibility() == android.view.View.VISIBLE);
            assertEquals("请选择身份", text(add, R.id.tv_sel_identity));
        }
        chooseIdentity(add, 1);
        assertEquals("住户", text(add, R.id.tv_sel_identity));
        click(add, R.id.tv_right);
        // The form finishes after saving, and its result goes to the main screen, whose count then
        // rises.
        back(add, main);
        idleUntil(() -> text(main, R.id.tv_person_number).equals("共2人"));
        assertEquals("李四", name(list, 1));
        // The phone is masked to its first three and last four digits, so 13900002222 shows as
        // 139****2222.
        assertEquals("139****2222", ((TextView) row(list, 1).findViewById(R.id.tv_person_phone)).getText().toString());

        // View, then edit: 编辑 unlocks the form, 保存 sends person/update.
        row(list, 1).performClick();
        PersonInfoActivity edit = next(PersonInfoActivity.class);
        assertEquals("查看", text(edit, R.id.tv_left_title));
        assertEquals(1, ((RecyclerView) edit.findViewById(R.id.rv_photo)).getAdapter().getItemCount());
        // In view mode the first press on tv_right unlocks the form; the second, after typing,
        // saves.
        click(edit, R.id.tv_right);
        assertEquals("编辑", text(edit, R.id.tv_left_title));
        type(edit, R.id.et_name, "李四光");
        click(edit, R.id.tv_right);
        back(edit, main);
        idleUntil(() -> name(list, 1).equals("李四光"));

        // Delete after DeleteDialog's confirmation; the owner's own row offers no delete.
        assertEquals(android.view.View.GONE, row(list, 0).findViewById(R.id.iv_delete).getVisibility());
        row(list, 1).findViewById(R.id.iv_delete).performClick();
        // tv_right of the confirmation dialog confirms the delete.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_right).performClick();
        idleUntil(() -> text(main, R.id.tv_person_number).equals("共1人"));
        assertEquals("删除成功", lastToast());
        assertEquals(1, list.getAdapter().getItemCount());
    }

    @Test
    public void anEmptyNextPageEndsTheResidentList() throws Exception {
        // Adds fourteen more residents, for i from 10 to 23, in ROOM, each with a phone and ID
        // number ending in i; with the owner they make 15.
        for (int i = 10; i < 24; i++) register("139000001" + i, "abc123", "住户" + i, "1101051990030712" + i, ROOM, 2);
        MainActivity main = loggedInOwner();
        click(main, R.id.tv_house);
        RecyclerView list = main.findViewById(R.id.rv_person);
        idleUntil(() -> text(main, R.id.tv_person_number).equals("共15人"));
        assertEquals(16, list.getAdapter().getItemCount());
        // The next page is empty: the footer goes and nothing more is asked.
        toEnd(list);
        // The empty page shows this toast, and the footer then goes, leaving 15 items.
        idleUntil(() -> "暂无人员数据".equals(lastToast()));
        assertEquals(15, list.getAdapter().getItemCount());
        androidx.swiperefreshlayout.widget.SwipeRefreshLayout pull = main.findViewById(R.id.sw_refresh);
        assertEquals(false, pull.isRefreshing());
        // No network: a pull fails, says so, and its spinner stops.
        server.stop();
        org.robolectric.shadows.ShadowToast.reset();
        pull.setRefreshing(true);
        // The fragment's onRefresh is called directly, as a swipe would, after the spinner is
        // turned on by hand.
        for (androidx.fragment.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof HouseFragment) ((HouseFragment) f).onRefresh();
        }
        idleUntil(() -> lastToast() != null);
        assertEquals(false, pull.isRefreshing());
    }

    @Test
    public void addFormAsksForAPhoneAndReportsAMissingPhoto() throws Exception {
        MainActivity main = loggedInOwner();
        click(main, R.id.tv_house);
        idleUntil(() -> text(main, R.id.tv_person_number).equals("共1人"));
        click(main, R.id.iv_add_person);
        File picture = photo("li.png");
        PersonInfoActivity add = addForm(next(PersonInfoActivity.class), picture);
        // No phone: the form asks for one instead of losing the submission on the upload thread.
        click(add, R.id.tv_right);
        idleUntil(() -> "请输入正确的手机号".equals(lastToast()));
        // The loading dialog must not be left up after the refusal.
        idleUntil(() -> !loading());
        // The picked photo is gone before saving: the form says so and its loading goes.
        type(add, R.id.et_phone, "13900002222");
        // assertTrue makes sure the file really is gone before saving.
        assertTrue(picture.delete());
        click(add, R.id.tv_right);
        idleUntil(() -> "第1张图片：图片不存在".equals(lastToast()));
        idleUntil(() -> !loading());
    }

    @Test
    public void addFormLeftWhileItsPhotoUploadsLetsTheAppRunOn() throws Exception {
        MainActivity main = loggedInOwner();
        click(main, R.id.tv_house);
        idleUntil(() -> text(main, R.id.tv_person_number).equals("共1人"));
        click(main, R.id.iv_add_person);
        // The controller is built from the intent the add button started, so the test can later
        // drive the form's lifecycle through to destroy.
        ActivityController<PersonInfoActivity> form =
                Robolectric.buildActivity(PersonInfoActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        PersonInfoActivity add = addForm(form.get(), photo("li.png"));
        type(add, R.id.et_phone, "13900002222");
        // The screen goes (e.g. turned) right after 保存, while the photo uploads.
        add.findViewById(R.id.tv_right).performClick();
        // The form is destroyed right after saving, while the upload may still be running.
        form.pause().stop().destroy();
        // No assertion follows. Each round waits for a task posted with runOnBackground to run and
        // then settles, so the test fails only if running on throws.
        for (int i = 0; i < 3; i++) {
            CountDownLatch done = new CountDownLatch(1);
            ThreadUtils.runOnBackground(done::countDown);
            idleUntil(() -> done.getCount() == 0);
            settle();
        }
    }

    @Test
    public void aRowBoundAgainToSomeoneWithoutAFaceDropsTheEarlierPhoto() throws Exception {
        MainActivity main = loggedInOwner();
        click(main, R.id.tv_house);
        RecyclerView list = main.findViewById(R.id.rv_person);
        idleUntil(() -> text(main, R.id.tv_person_number).equals("共1人"));
        ImageView avatar = row(list, 0).findViewById(R.id.iv_head_avatar);
        // Waits for the first person's photo to load into the avatar.
        idleUntil(() -> avatar.getDrawable() != null);
        // The list comes again with, in that row, someone whose face list is empty.
        PersonAdapter adapter = (PersonAdapter) list.getAdapter();
        // One item whose facelist is empty replaces the list at row 0.
        adapter.setItems(new java.util.ArrayList<>(java.util.List.of(
                JsonUtils.fromJson("{\"name\":\"李四\",\"type\":2,\"facelist\":[]}", CommonBean.class))));
        adapter.notifyDataSetChanged();
        // assertSame shows the same ImageView was rebound, so any earlier drawable would stay
        // unless the adapter clears it.
        assertSame(avatar, row(list, 0).findViewById(R.id.iv_head_avatar));
        assertEquals("李四", name(list, 0));
        // settle lets pending image work finish before the drawable is checked.
        settle();
        assertNull(avatar.getDrawable());
    }
}
