/*
 * Opens PropertyDisplayActivity from the service tab and exercises its paging, its title and date
 * filter, its reset, the styles tab and the 查看更多 links. It then checks that a failed
 * pull-to-refresh stops the spinner and keeps the loaded notices. Dates are chosen through the
 * real AlertDialog's DatePicker, found by walking the dialog's view tree. Detail links are read
 * from the url extra of the next started activity.
 */
package com.dalsazo.proprietor.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.dalsazo.proprietor.R;
import com.dalsazo.proprietor.activity.main.MainActivity;
import com.dalsazo.proprietor.activity.main.property.PropertyDisplayActivity;
import com.dalsazo.proprietor.activity.main.service.ServiceFragment;
import com.dalsazo.proprietor.adapter.PropertyAdapter;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class PropertyDisplayTest extends MainJobTest {

    /**
     * Depth-first search that returns the first DatePicker under view, or null if there is none.
     */
    private static DatePicker picker(View view) {
        if (view instanceof DatePicker) return (DatePicker) view;
        // For a view that is not a ViewGroup the loop condition fails at once, so leaves end the
        // search.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            DatePicker found = picker(((ViewGroup) view).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    /** Opens the date picker from the field's row, picks the day and confirms. */
    private static void pickDate(Activity screen, int row, int year, int month, int day) {
        click(screen, row);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Months are passed 1-based and DatePicker takes them 0-based, so March, given as 3,
        // becomes 2.
        picker(dialog.getWindow().getDecorView()).updateDate(year, month - 1, day);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** Taps the row's 查看更多 and returns the details page's address. */
    private String showMore(RecyclerView list, int position) {
        row(list, position).findViewById(R.id.tv_show_more).performClick();
        // getNextStartedActivity takes the intent off Robolectric's queue, so each call sees the
        // next start.
        return shadowOf(app).getNextStartedActivity().getStringExtra("url");
    }

    @Test
    public void noticesAndStylesPageFilterAndOpen() throws Exception {
        // These are published before the owner logs in, so the first load already sees them.
        for (int i = 1; i <= 4; i++) server.publishNotice(COMMUNITY, "新通知" + i, "<p>内容" + i + "</p>");
        MainActivity main = loggedInOwner();
        click(main, R.id.tv_service);
        View service = tab(main, ServiceFragment.class);
        idleUntil(() -> ((TextView) service.findViewById(R.id.tv_style_title)).length() > 0);
        click(main, R.id.tv_all_property);
        PropertyDisplayActivity shown = next(PropertyDisplayActivity.class);
        RecyclerView list = shown.findViewById(R.id.rv_content);
        PropertyAdapter items = (PropertyAdapter) list.getAdapter();

        // The main screen's 15 notices fill a page: the footer brings the 16th, then goes.
        assertEquals(16, items.getItemCount());
        toEnd(list);
        // getSize counts loaded items only, while getItemCount also counts the footer.
        idleUntil(() -> items.getSize() == 16);
        // At 16 items the footer is gone, so scrolling to the end again adds nothing.
        toEnd(list);
        assertEquals(16, items.getItemCount());

        // Title and date range filter.
        click(shown, R.id.tv_filter);
        assertEquals(View.VISIBLE, shown.findViewById(R.id.ll_filter).getVisibility());
        type(shown, R.id.et_key_word, "通知");
        // Months here are 1-based, as pickDate takes them.
        pickDate(shown, R.id.rlv_start_time, 2024, 3, 1);
        pickDate(shown, R.id.rlv_end_time, 2024, 5, 31);
        assertEquals("2024-03-01", text(shown, R.id.tv_start_time));
        assertEquals("2024-05-31", text(shown, R.id.tv_end_time));
        click(shown, R.id.tv_sure);
        assertEquals(View.GONE, shown.findViewById(R.id.ll_filter).getVisibility());
        // The wait ends once the filtered response has replaced the list.
        idleUntil(() -> items.getItemCount() == 4);
        assertEquals("垃圾分类投放时间调整通知", ((TextView) row(list, 0).findViewById(R.id.tv_property_title)).getText().toString());
        assertEquals("http://community.example/#/queryDetails?id=110&tip=1", showMore(list, 0));
        click(shown, R.id.tv_filter);
        click(shown, R.id.tv_reset_filter);
        // Concatenating the three fields checks that all of them are empty in one assertion.
        assertEquals("", text(shown, R.id.et_key_word) + text(shown, R.id.tv_start_time) + text(shown, R.id.tv_end_time));
        // After a reset the whole unfiltered first page comes back, with its load-more footer.
        click(shown, R.id.tv_sure);
        idleUntil(() -> items.getItemCount() == 16);

        // The community styles tab, unfiltered, then searched by title.
        click(shown, R.id.btn_property_style);
        assertTrue(shown.findViewById(R.id.btn_property_style).isSelected());
        // The styles tab shows 12 items and no empty-data hint.
        assertEquals(12, items.getItemCount());
        assertEquals(View.GONE, shown.findViewById(R.id.tv_not_data_hint).getVisibility());
        // Style links end in tip=2, where the notice link above ended in tip=1.
        assertTrue(showMore(list, 0).endsWith("&tip=2"));
        type(shown, R.id.et_key_word, "中秋");
        click(shown, R.id.tv_sure);
        idleUntil(() -> items.getItemCount() == 1);
        assertEquals("中秋灯谜会", ((TextView) row(list, 0).findViewById(R.id.tv_property_title)).getText().toString());
    }

    @Test
    public void failedRefreshStopsTheSpinner() throws Exception {
        MainActivity main = loggedInOwner();
        click(main, R.id.tv_service);
        View service = tab(main, ServiceFragment.class);
        idleUntil(() -> ((TextView) service.findViewById(R.id.tv_style_title)).length() > 0);
        click(main, R.id.tv_all_property);
        PropertyDisplayActivity shown = next(PropertyDisplayActivity.class);
        PropertyAdapter items = (PropertyAdapter) ((RecyclerView) shown.findViewById(R.id.rv_content)).getAdapter();
        int before = items.getSize();
        androidx.swiperefreshlayout.widget.SwipeRefreshLayout pull = shown.findViewById(R.id.sw_refresh);
        // No network: the pull fails, says so, and its spinner stops; the notices stay.
        server.stop();
        // Cleared so that lastToast reflects only the failed refresh.
        org.robolectric.shadows.ShadowToast.reset();
        // onRefresh is called directly rather than by a swipe, so the spinner is turned on by hand
        // first.
        pull.setRefreshing(true);
        shown.onRefresh();
        idleUntil(() -> lastToast() != null);
        assertEquals(false, pull.isRefreshing());
        // The failed refresh leaves the loaded items untouched.
        assertEquals(before, items.getSize());
    }
}
