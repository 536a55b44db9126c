/*
 * Tests the all-keys and search screens reached from the door tab. The list pages by 15 with a
 * footer row until the last short page. Opening a key moves it to the front of the stored common
 * keys, keeping three, while a refused open changes nothing. Search runs from the keyboard action
 * or the icon, shows a clear button while text is present, and shows the empty view when nothing
 * matches. The last test stops the server and checks that a failed refresh stops its spinner and
 * keeps the loaded keys.
 */
package com.dalsazo.proprietor.main;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalsazo.UserSettings;
import com.dalsazo.proprietor.R;
import com.dalsazo.proprietor.activity.main.MainActivity;
import com.dalsazo.proprietor.activity.main.key.AllKeyActivity;
import com.dalsazo.proprietor.activity.main.key.SearchKeyActivity;
import com.dalsazo.proprietor.adapter.KeyAdapter;
import com.dalsazo.proprietor.entity.KeyBean;

import org.junit.Test;

import java.util.stream.Collectors;

public class KeysTest extends MainJobTest {

    /**
     * Joins the stored guard numbers in stored order, newest first, so one string compare checks
     * both content and order.
     */
    private static String commonKeys() {
        return UserSettings.getCommonlyUseKeys().stream().map(KeyBean::getGuardNumber).collect(Collectors.joining(","));
    }

    /** Taps the row's 开门 and waits for the result panel. */
    private static String open(android.app.Activity screen, RecyclerView list, int position, String name) {
        // The row's name is checked first, so a shifted position fails here instead of opening the
        // wrong door.
        View row = row(list, position);
        assertEquals(name, ((TextView) row.findViewById(R.id.tv_community_name)).getText().toString());
        row.findViewById(R.id.tv_open_door).performClick();
        idleUntil(() -> screen.findViewById(R.id.ll_open_door_result).getVisibility() == View.VISIBLE);
        String result = text(screen, R.id.tv_result);
        later(3000);
        assertEquals(View.GONE, screen.findViewById(R.id.ll_open_door_result).getVisibility());
        return result;
    }

    @Test
    public void allKeysPageOpenAndSearch() throws Exception {
        MainActivity main = loggedInOwner();
        // The common keys are filled asynchronously after login, so the test waits for the first
        // three.
        idleUntil(() -> commonKeys().equals("G1003,G1002,G1001"));
        click(main, R.id.tv_all_key);
        AllKeyActivity all = next(AllKeyActivity.class);
        RecyclerView list = all.findViewById(R.id.rv_content);
        KeyAdapter keys = (KeyAdapter) list.getAdapter();
        // A full page of 15 keeps the footer; reaching it brings the last 5, and the footer goes.
        idleUntil(() -> keys.getSize() == 15);
        // The item count is one more than the keys because of the footer row. Scrolling to the end
        // loads the last 5 keys, and with the short page the footer goes, leaving 20.
        assertEquals(16, keys.getItemCount());
        toEnd(list);
        idleUntil(() -> keys.getSize() == 20);
        toEnd(list);
        assertEquals(20, keys.getItemCount());
        assertEquals(View.GONE, all.findViewById(R.id.tv_not_data).getVisibility());

        // A refused door leaves the common keys alone; an opened one comes first, three at most.
        assertEquals("操作失败", open(all, list, 19, "物业办公室"));
        // A refused door leaves the common keys as they were.
        assertEquals("G1003,G1002,G1001", commonKeys());
        assertEquals("开门成功", open(all, list, 14, "健身房"));
        // The opened key goes in front and the oldest key is dropped, keeping three.
        assertEquals("G1015,G1003,G1002", commonKeys());

        // Pull to refresh (at the top of the list) starts again from the first page.
        row(list, 0);
        // Refresh goes back to the first page of 15 with its footer.
        all.onRefresh();
        idleUntil(() -> keys.getSize() == 15);
        assertEquals(16, keys.getItemCount());

        click(all, R.id.iv_search_key);
        SearchKeyActivity search = next(SearchKeyActivity.class);
        RecyclerView found = search.findViewById(R.id.rv_community);
        EditText word = search.findViewById(R.id.et_key_word);
        word.setText("车库");
        // Typed text shows the clear button at once.
        assertEquals(View.VISIBLE, search.findViewById(R.id.iv_clear_input).getVisibility());
        // The keyboard search action starts the same search as the search icon.
        word.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idleUntil(() -> found.getAdapter().getItemCount() == 1);
        assertEquals("开门成功", open(search, found, 0, "地下车库入口"));
        // The searched key is also moved to the front of the common keys, and G1002 drops off.
        assertEquals("G1005,G1015,G1003", commonKeys());

        click(search, R.id.iv_clear_input);
        assertEquals(View.GONE, search.findViewById(R.id.iv_clear_input).getVisibility());
        word.setText("大门");
        click(search, R.id.iv_search_community);
        idleUntil(() -> found.getAdapter().getItemCount() == 2);
        assertEquals("西大门", ((TextView) row(found, 1).findViewById(R.id.tv_community_name)).getText().toString());
        word.setText("不存在");
        click(search, R.id.iv_search_community);
        idleUntil(() -> search.findViewById(R.id.tv_not_data).getVisibility() == View.VISIBLE);
        // With no match the list is empty and the empty view is shown.
        assertEquals(0, found.getAdapter().getItemCount());
    }

    @Test
    public void failedRefreshOfAllKeysStopsTheSpinner() throws Exception {
        MainActivity main = loggedInOwner();
        click(main, R.id.tv_all_key);
        AllKeyActivity all = next(AllKeyActivity.class);
        KeyAdapter keys = (KeyAdapter) ((RecyclerView) all.findViewById(R.id.rv_content)).getAdapter();
        idleUntil(() -> keys.getSize() == 15);
        androidx.swiperefreshlayout.widget.SwipeRefreshLayout pull = all.findViewById(R.id.sw_refresh);
        // No network: the pull fails, says so, and its spinner stops; the keys stay.
        server.stop();
        // Toasts are reset, so that lastToast stays null until the failure toast appears.
        org.robolectric.shadows.ShadowToast.reset();
        // The spinner is set by hand and onRefresh is called directly, as a real pull would do.
        pull.setRefreshing(true);
        all.onRefresh();
        idleUntil(() -> lastToast() != null);
        // The spinner must stop after the failure, and the 15 loaded keys must remain.
        assertEquals(false, pull.isRefreshing());
        assertEquals(15, keys.getSize());
    }
}
