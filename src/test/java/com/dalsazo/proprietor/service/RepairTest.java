/*
 * Drives the repair screens against the test server: repairs are filed and read straight through
 * HttpService, the list, form and details screens are clicked through their views, and each result
 * is checked both on screen and in what the server stored. Helpers open the list as a logged-in
 * owner, read and click rows of rv_repair, and answer the score dialog. States 0, 1 and 2 are the
 * lists behind the pending, in-hand and solved tabs, as the tab array in the last state test maps
 * them.
 */
package com.dalsazo.proprietor.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.dalsazo.UserSettings;
import com.dalsazo.proprietor.JobTestBase;
import com.dalsazo.proprietor.R;
import com.dalsazo.proprietor.activity.TypeListActivity;
import com.dalsazo.proprietor.activity.main.MainActivity;
import com.dalsazo.proprietor.activity.main.personal.SubmitSuccessActivity;
import com.dalsazo.proprietor.activity.main.service.repair.RepairActivity;
import com.dalsazo.proprietor.activity.main.service.repair.details.RepairDetailsActivity;
import com.dalsazo.proprietor.activity.main.service.repair.edit.RepairEditActivity;
import com.dalsazo.proprietor.entity.RepairBean;
import com.dalsazo.proprietor.net.dto.RepairDTO;
import com.dalsazo.proprietor.net.http.API;
import com.dalsazo.proprietor.net.module.ApiUtils;
import com.dalsazo.proprietor.net.service.HttpService;

import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** Jobs 2, 3 and 4: the repair list, the repair form and the repair details, and the state tabs. */
public class RepairTest extends JobTestBase {

    /** Files a pending repair as the logged-in owner through the app's HttpService. */
    private void fileRepair(String description) throws Exception {
        // Each field goes as its own multipart body; the image key breaks out of its quotes to
        // carry a file name into the part header, so the photo goes as a file.
        Map<String, RequestBody> parts = new HashMap<>();
        parts.put("serviceNumber", ApiUtils.getTextBody("SV01"));
        parts.put("bookingDealTime", ApiUtils.getTextBody("2026-06-20"));
        parts.put("description", ApiUtils.getTextBody(description));
        parts.put("imageFile\"; filename=\"pipe.png", ApiUtils.getImageBody(photo("pipe.png")));
        // The company id comes from the logged-in user, so this runs only after loggedInOwner.
        assertTrue(API.of(HttpService.class).addRepair(UserSettings.getCurrentCompanyId(), parts).execute().body().isSuccess());
    }

    /** The owner's repairs in one deal state as the server stores them, newest first. */
    private List<RepairBean> stored(int state) throws Exception {
        // Page 0 of size 100 with an empty keyword returns every repair a test files, so indexes
        // here line up with list rows.
        RepairDTO dto = API.of(HttpService.class).queryRepairList(UserSettings.getCurrentCompanyId(),
                UserSettings.getCurrentUserPersonNumber(), state, "", 0, 100).execute().body();
        return dto.getRepairBeanList();
    }

    private RepairActivity openRepairs(String... filed) throws Exception {
        MainActivity main = loggedInOwner();
        // Filing comes before the list opens, so its first load already holds these repairs.
        for (String description : filed) fileRepair(description);
        click(main, R.id.tv_service);
        click(main, R.id.tv_repair);
        return next(RepairActivity.class);
    }

    private static int rows(Activity activity) {
        // The count includes the load-more footer while more pages may follow, so a full page of
        // 15 shows as 16.
        return ((RecyclerView) activity.findViewById(R.id.rv_repair)).getAdapter().getItemCount();
    }

    private static String rowText(Activity activity, int position, int id) {
        return ((TextView) row(activity, R.id.rv_repair, position).findViewById(id)).getText().toString();
    }

    private static void clickRow(Activity activity, int position, int id) {
        row(activity, R.id.rv_repair, position).findViewById(id).performClick();
        // Idling lets the click's posted work and any request reply run before the next check.
        idle();
    }

    /** Scores through the ScoreDialog the screen shows. */
    private static void score(int stars) {
        // Read after the click that opened it; setting the rating and pressing the right button
        // submits that score.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((RatingBar) dialog.findViewById(R.id.rb_score)).setRating(stars);
        dialog.findViewById(R.id.tv_right).performClick();
        idle();
    }

    @Test
    public void repairListPagesSearchesDeletesScoresAndReloadsOnPush() throws Exception {
        String[] filed = new String[17];
        for (int i = 1; i <= 17; i++) filed[i - 1] = "漏水" + i;
        RepairActivity repairs = openRepairs(filed);
        // A full first page of 15 leaves the load-more footer; bound, it loads the rest and stops.
        idleUntil(() -> rows(repairs) == 16);
        assertEquals("漏水17", rowText(repairs, 0, R.id.tv_reason));
        // Fetching row 15 binds the footer, which starts the next page; the 600 ms idle lets its
        // delayed request go out.
        row(repairs, R.id.rv_repair, 15);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        // The short second page ends the list, so 17 rows show with no footer, and two more idle
        // seconds must bring no further load.
        idleUntil(() -> rows(repairs) == 17);
        assertEquals("漏水1", rowText(repairs, 16, R.id.tv_reason));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(17, rows(repairs));
        // Deleting the top row twice deletes the two newest: a row acts on where it stands now.
        clickRow(repairs, 0, R.id.tv_left);
        idleUntil(() -> rows(repairs) == 16);
        clickRow(repairs, 0, R.id.tv_left);
        idleUntil(() -> rows(repairs) == 15);
        // With 漏水17 and 漏水16 gone, the newest stored pending repair is 漏水15.
        assertEquals("漏水15", stored(0).get(0).getDescription());

        // With 15 left, index 14 is the oldest; searching its work-order number narrows the list
        // to that one row, which is then deleted from the filtered view.
        String oldest = stored(0).get(14).getDataNumber();
        type(repairs, R.id.et_key_word, oldest);
        click(repairs, R.id.iv_search_repair);
        idleUntil(() -> rows(repairs) == 1);
        assertEquals(oldest, rowText(repairs, 0, R.id.tv_repair_number));
        clickRow(repairs, 0, R.id.tv_left);
        idleUntil(() -> rows(repairs) == 0);
        assertEquals(14, stored(0).size());

        // The property takes two repairs in hand; the push service's reload shows the second one.
        server.processRepair(stored(0).get(0).getDataNumber());
        click(repairs, R.id.tv_processing);
        idleUntil(() -> rows(repairs) == 1);
        server.processRepair(stored(0).get(0).getDataNumber());
        // selectStatusTab reloads the in-hand tab now shown, as the push service does, bringing
        // the second repair in.
        repairs.selectStatusTab();
        idleUntil(() -> rows(repairs) == 2);
        // Index 1 of the stored in-hand list, newest first, is row 1 on screen, so confirming that
        // row must move it to solved with a score of four.
        String scored = stored(1).get(1).getDataNumber();
        clickRow(repairs, 1, R.id.tv_right);
        score(4);
        idleUntil(() -> rows(repairs) == 1);
        assertEquals("操作成功", lastToast());
        assertEquals(scored, stored(2).get(0).getDataNumber());
        assertEquals(4f, stored(2).get(0).getDealWithScore(), 0f);
    }

    /** Saves the form, confirms the success screen and hands the results back to the list. */
    private void save(RepairActivity repairs, RepairEditActivity form) {
        // The right title button saves; the success screen's button closes it, and each finished
        // screen's result goes to the one below it, form first, then list.
        click(form, R.id.tv_right);
        SubmitSuccessActivity success = next(SubmitSuccessActivity.class);
        click(success, R.id.tv_operate);
        reply(form, success);
        reply(repairs, form);
    }

    @Test
    public void repairIsFiledWithTypePhotoAndDateThenEditedKeepingTypeAndPhoto() throws Exception {
        RepairActivity repairs = openRepairs();
        click(repairs, R.id.iv_request_repair);
        RepairEditActivity form = next(RepairEditActivity.class);
        assertEquals("我要提报", text(form, R.id.tv_title_name));
        // The type list opens once queryRepairSer has answered.
        idleUntil(() -> {
            click(form, R.id.tv_repair_type);
            return shadowOf(app).peekNextStartedActivity() != null;
        });
        TypeListActivity types = next(TypeListActivity.class);
        // Row 1 of the type list is 门窗维修, which comes back to the form as the chosen type.
        row(types, R.id.rv_content, 1).findViewById(R.id.rlv_root).performClick();
        reply(form, types);
        assertEquals("门窗维修", text(form, R.id.tv_repair_type));

        click(form, R.id.iv_repair_image);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_photo_album).performClick();
        idle();
        Intent album = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, album.getAction());
        // The album request is answered with a file URI, as if door.png were picked.
        shadowOf(form).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo("door.png"))));

        click(form, R.id.tv_booking_time);
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from zero, so 5 is June and the label reads 2026-06-20.
        find(picker.getWindow().getDecorView(), DatePicker.class).updateDate(2026, 5, 20);
        picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("2026-06-20", text(form, R.id.tv_booking_time));
        type(form, R.id.et_description, "阳台门关不上");
        save(repairs, form);

        idleUntil(() -> rows(repairs) == 1);
        RepairBean filed = stored(0).get(0);
        assertEquals("门窗维修", filed.getServiceName());
        assertEquals("2026-06-20", filed.getBookingDealTime());
        // The stored image lies under the server's files/repair/ path, so the photo was uploaded,
        // not just named.
        assertTrue(filed.getImage().startsWith(server.baseUrl() + "files/repair/"));
        assertEquals("阳台门关不上", rowText(repairs, 0, R.id.tv_reason));

        // Edit: only the description changes; type and photo go as they were.
        clickRow(repairs, 0, R.id.tv_right);
        RepairEditActivity edit = next(RepairEditActivity.class);
        assertEquals("编辑报修", text(edit, R.id.tv_title_name));
        assertEquals("门窗维修", text(edit, R.id.tv_repair_type));
        type(edit, R.id.et_description, "阳台门关不上，锁也坏了");
        save(repairs, edit);
        idleUntil(() -> rowText(repairs, 0, R.id.tv_reason).endsWith("锁也坏了"));
        RepairBean edited = stored(0).get(0);
        // Editing keeps the same work-order number, type and image and adds no second repair.
        assertEquals(filed.getDataNumber(), edited.getDataNumber());
        assertEquals("门窗维修", edited.getServiceName());
        assertEquals(filed.getImage(), edited.getImage());
        assertEquals(1, stored(0).size());
    }

    @Test
    public void repairDetailsShowScoreDeleteAndEdit() throws Exception {
        // Pending is newest first, so index 0 is 水管爆了 and index 1, 马桶堵了, is taken in hand, leaving
        // one pending row after the refresh.
        RepairActivity repairs = openRepairs("马桶堵了", "水管爆了");
        idleUntil(() -> rows(repairs) == 2);
        List<RepairBean> pending = stored(0);
        server.processRepair(pending.get(1).getDataNumber());
        repairs.onRefresh();
        idleUntil(() -> rows(repairs) == 1);

        clickRow(repairs, 0, R.id.ll_repair_root);
        RepairDetailsActivity details = next(RepairDetailsActivity.class);
        // Details load asynchronously; the wait ends once the description is filled.
        idleUntil(() -> text(details, R.id.tv_description).length() > 0);
        assertEquals("水管爆了", text(details, R.id.tv_description));
        assertEquals("工单号:" + pending.get(0).getDataNumber(), text(details, R.id.tv_data_number));
        assertEquals("待处理", text(details, R.id.tv_state));
        assertEquals("13800001111", text(details, R.id.tv_person_phone));
        idleUntil(() -> ((ImageView) details.findViewById(R.id.iv_repair_image)).getDrawable() != null);
        // On a pending repair the right button opens the form in edit mode, flagged in its bundle,
        // and the left button deletes and closes the screen, whose result removes the row from the
        // list.
        click(details, R.id.tv_right);
        Intent edit = shadowOf(app).getNextStartedActivity();
        assertEquals(RepairEditActivity.class.getName(), edit.getComponent().getClassName());
        assertTrue(edit.getBundleExtra("intent_bundle").getBoolean("intent_is_edit"));
        click(details, R.id.tv_left);
        idleUntil(details::isFinishing);
        reply(repairs, details);
        assertEquals(0, rows(repairs));
        assertTrue(stored(0).isEmpty());

        click(repairs, R.id.tv_processing);
        idleUntil(() -> rows(repairs) == 1);
        clickRow(repairs, 0, R.id.ll_repair_root);
        RepairDetailsActivity inHand = next(RepairDetailsActivity.class);
        idleUntil(() -> "处理中".equals(text(inHand, R.id.tv_state)));
        // An in-hand repair cannot be deleted; after scoring five its state turns solved and the
        // right button hides too.
        assertEquals(View.GONE, inHand.findViewById(R.id.tv_left).getVisibility());
        click(inHand, R.id.tv_right);
        score(5);
        idleUntil(() -> "已解决".equals(text(inHand, R.id.tv_state)));
        assertEquals(View.GONE, inHand.findViewById(R.id.tv_right).getVisibility());
        click(inHand, R.id.tv_left_title);
        // Going back through the title button still hands the result over, and the solved repair
        // leaves the in-hand list.
        reply(repairs, inHand);
        assertEquals(0, rows(repairs));
        assertEquals(5f, stored(2).get(0).getDealWithScore(), 0f);
    }

    @Test
    public void eachStateTabListsItsOwnRepairsWithItsOwnButtons() throws Exception {
        RepairActivity repairs = openRepairs("灯不亮", "门锁坏", "电梯响");
        idleUntil(() -> rows(repairs) == 3);
        // Newest first these are 电梯响, 门锁坏, 灯不亮; the first two go in hand and 门锁坏 is then confirmed
        // through sureSolution, leaving one repair per tab as expected lists.
        List<RepairBean> pending = stored(0);
        server.processRepair(pending.get(0).getDataNumber());
        server.processRepair(pending.get(1).getDataNumber());
        API.of(HttpService.class).sureSolution(UserSettings.getCurrentCompanyId(), UserSettings.getCurrentUserPersonNumber(),
                "3", pending.get(1).getDataNumber()).execute();
        String[][] expected = {{"灯不亮", "编辑"}, {"电梯响", "确认解决"}, {"门锁坏", null}};
        int[] tabs = {R.id.tv_appointment, R.id.tv_processing, R.id.tv_solved};
        // Counting down from solved means every click switches to a tab not already shown, since
        // the list opens on pending.
        for (int state = 2; state >= 0; state--) {
            // A keyword typed before switching must be cleared, not applied: 电梯响 and 门锁坏 hold no 灯
            // yet still show.
            type(repairs, R.id.et_key_word, "灯");
            click(repairs, tabs[state]);
            String reason = expected[state][0];
            idleUntil(() -> rows(repairs) == 1 && reason.equals(rowText(repairs, 0, R.id.tv_reason)));
            assertEquals("", text(repairs, R.id.et_key_word));
            for (int t = 0; t < 3; t++) assertEquals(t == state, repairs.findViewById(tabs[t]).isSelected());
            View item = row(repairs, R.id.rv_repair, 0);
            TextView right = item.findViewById(R.id.tv_right);
            // Pending rows offer edit and delete, in-hand rows confirm without delete, and solved
            // rows show only the score row.
            assertEquals(expected[state][1] == null ? View.GONE : View.VISIBLE, right.getVisibility());
            if (expected[state][1] != null) assertEquals(expected[state][1], right.getText().toString());
            assertEquals(state == 0 ? View.VISIBLE : View.GONE, item.findViewById(R.id.tv_left).getVisibility());
            assertEquals(state == 2 ? View.VISIBLE : View.GONE, item.findViewById(R.id.ll_dealWith_score).getVisibility());
        }
        // The tab already shown does not reload: a repair filed meanwhile stays unseen.
        fileRepair("窗户漏风");
        click(repairs, R.id.tv_appointment);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(1, rows(repairs));
        // The server does hold the new repair, so the unchanged count comes only from the missing
        // reload.
        assertFalse(stored(0).isEmpty());
    }

    @Test
    public void detailsRightButtonWaitsForDetailsThatAreLoadingOrFailed() throws Exception {
        loggedInOwner();
        // No repair has the number BX-NONE, so the details request fails.
        Intent open = new Intent(app, RepairDetailsActivity.class).putExtra("intent_data_number", "BX-NONE")
                .putExtra("intent_position", 0);
        RepairDetailsActivity details = Robolectric.buildActivity(RepairDetailsActivity.class, open).setup().get();
        // One click lands before the details arrive and one after the failed load settles; neither
        // may open the form or close the screen.
        click(details, R.id.tv_right);
        settle();
        click(details, R.id.tv_right);
        assertNull(shadowOf(app).getNextStartedActivity());
        assertFalse(details.isFinishing());
    }
}
