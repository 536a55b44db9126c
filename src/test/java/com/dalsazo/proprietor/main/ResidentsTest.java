package com.dalsazo.proprietor.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalsazo.proprietor.R;
import com.dalsazo.proprietor.activity.TypeListActivity;
import com.dalsazo.proprietor.activity.complete.PersonInfoActivity;
import com.dalsazo.proprietor.activity.main.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class ResidentsTest extends MainJobTest {

    private static String name(RecyclerView list, int position) {
        return ((TextView) row(list, position).findViewById(R.id.tv_person_name)).getText().toString();
    }

    private void chooseIdentity(PersonInfoActivity add, int position) {
        click(add, R.id.tv_sel_identity);
        TypeListActivity identity = next(TypeListActivity.class);
        row(identity.findViewById(R.id.rv_content), position).findViewById(R.id.rlv_root).performClick();
        back(identity, add);
    }

    @Test
    public void ownerAddsEditsAndDeletesAResident() throws Exception {
        MainActivity main = loggedInOwner();
        click(main, R.id.tv_house);
        RecyclerView list = main.findViewById(R.id.rv_person);
        idleUntil(() -> text(main, R.id.tv_person_number).equals("共1人"));
        assertEquals("张三", name(list, 0));

        // Add: the form in add mode, an album photo, the identity 住户, then 保存.
        click(main, R.id.iv_add_person);
        PersonInfoActivity add = next(PersonInfoActivity.class);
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
            add.findViewById(R.id.tv_identity_error_hint).setVisibility(android.view.View.GONE);
            chooseIdentity(add, 0);
            idleUntil(() -> add.findViewById(R.id.tv_identity_error_hint).getVisibility() == android.view.View.VISIBLE);
            assertEquals("请选择身份", text(add, R.id.tv_sel_identity));
        }
        chooseIdentity(add, 1);
        assertEquals("住户", text(add, R.id.tv_sel_identity));
        click(add, R.id.tv_right);
        back(add, main);
        idleUntil(() -> text(main, R.id.tv_person_number).equals("共2人"));
        assertEquals("李四", name(list, 1));
        assertEquals("139****2222", ((TextView) row(list, 1).findViewById(R.id.tv_person_phone)).getText().toString());

        // View, then edit: 编辑 unlocks the form, 保存 sends person/update.
        row(list, 1).performClick();
        PersonInfoActivity edit = next(PersonInfoActivity.class);
        assertEquals("查看", text(edit, R.id.tv_left_title));
        assertEquals(1, ((RecyclerView) edit.findViewById(R.id.rv_photo)).getAdapter().getItemCount());
        click(edit, R.id.tv_right);
        assertEquals("编辑", text(edit, R.id.tv_left_title));
        type(edit, R.id.et_name, "李四光");
        click(edit, R.id.tv_right);
        back(edit, main);
        idleUntil(() -> name(list, 1).equals("李四光"));

        // Delete after DeleteDialog's confirmation; the owner's own row offers no delete.
        assertEquals(android.view.View.GONE, row(list, 0).findViewById(R.id.iv_delete).getVisibility());
        row(list, 1).findViewById(R.id.iv_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_right).performClick();
        idleUntil(() -> text(main, R.id.tv_person_number).equals("共1人"));
        assertEquals("删除成功", lastToast());
        assertEquals(1, list.getAdapter().getItemCount());
    }
}
