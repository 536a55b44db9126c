/*
 * Walks community choice the way a first-run user does. The start screen leads to
 * InitCommunityActivity and then to SelCommunityActivity, whose list fills from the stub server 15
 * at a time, grows when scrolled to its end, and returns to the first page on refresh. A keyword
 * search picks a community, which is stored and shown on the login screen. Switching from the
 * login screen reopens the list with the current community marked. The second test stops the
 * server to check how a failed refresh ends.
 */
package com.dalsazo.proprietor.entry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalsazo.UserSettings;
import com.dalsazo.proprietor.R;
import com.dalsazo.proprietor.activity.community.InitCommunityActivity;
import com.dalsazo.proprietor.activity.community.SearchCommunityActivity;
import com.dalsazo.proprietor.activity.community.SelCommunityActivity;
import com.dalsazo.proprietor.activity.login.LoginActivity;
import com.dalsazo.proprietor.activity.start.StartActivity;
import com.dalsazo.proprietor.adapter.CommunityAdapter;

import org.junit.Test;

import java.time.Duration;

/** Job 2: choosing the community on a first run, and again from the login screen. */
public class CommunityJobTest extends EntryJobBase {

    @Test
    public void firstRunChoosesCommunityThenLogin() {
        launch(StartActivity.class);
        InitCommunityActivity init = next(InitCommunityActivity.class);
        click(init, R.id.rlv_sel_community);
        SelCommunityActivity sel = next(SelCommunityActivity.class);
        RecyclerView list = sel.findViewById(R.id.rv_community);
        CommunityAdapter adapter = (CommunityAdapter) list.getAdapter();
        // The first page holds 15 communities.
        idleUntil(() -> adapter.getSize() == 15);
        // No community has been chosen yet on a first run, so the current-community row is hidden.
        assertEquals(View.GONE, sel.findViewById(R.id.tv_use_community).getVisibility());

        // The adapter has one row more than its size. The hint row sits at position getSize(),
        // which makes it the last position.
        list.scrollToPosition(adapter.getItemCount() - 1);
        idle();
        // The hint row under a page that has more after it says nothing of the end of the list.
        View hint = list.findViewHolderForAdapterPosition(adapter.getSize()).itemView;
        assertEquals("找不到小区？可在上方搜索小区", ((TextView) ((ViewGroup) hint).getChildAt(0)).getText().toString());
        // Advances the main looper's clock by 500 ms, so work the list posted with a delay runs
        // and loads the next page.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        idleUntil(() -> adapter.getSize() == 18);
        // Called directly instead of by a pull gesture. The list goes back to its first 15
        // entries.
        sel.onRefresh();
        idleUntil(() -> adapter.getSize() == 15);

        click(sel, R.id.rlv_search_community);
        SearchCommunityActivity search = next(SearchCommunityActivity.class);
        type(search, R.id.et_key_word, "不存在");
        // A keyword that matches nothing shows the empty view at once, without waiting on the
        // looper.
        assertEquals(View.VISIBLE, search.findViewById(R.id.tv_not_data).getVisibility());
        type(search, R.id.et_key_word, "花园");
        idle();
        tap(search, "紫荆花园");
        LoginActivity login = next(LoginActivity.class);
        assertEquals("紫荆花园", text(login, R.id.tv_use_community));
        assertFalse(UserSettings.isFirstOpen());
        // The stored id is the one the stub server gives this community.
        assertEquals(9, UserSettings.getCurrentCommunityId());

        click(login, R.id.tv_switch_community);
        sel = next(SelCommunityActivity.class);
        CommunityAdapter again = (CommunityAdapter) ((RecyclerView) sel.findViewById(R.id.rv_community)).getAdapter();
        idleUntil(() -> again.getSize() == 15);
        // Reached from the login screen, the list now shows the community already chosen.
        assertEquals("紫荆花园", text(sel, R.id.tv_use_community));
        tap(sel, "翠湖苑");
        login = next(LoginActivity.class);
        assertEquals("翠湖苑", text(login, R.id.tv_use_community));
        // Choosing a community closes the list screen.
        assertTrue(sel.isFinishing());
    }

    @Test
    public void failedRefreshStopsTheSpinner() {
        SelCommunityActivity sel = launch(SelCommunityActivity.class);
        CommunityAdapter adapter = (CommunityAdapter) ((RecyclerView) sel.findViewById(R.id.rv_community)).getAdapter();
        idleUntil(() -> adapter.getSize() == 15);
        androidx.swiperefreshlayout.widget.SwipeRefreshLayout pull = sel.findViewById(R.id.sw_refresh);
        // No network: the pull fails, says so, and its spinner stops; the list stays.
        server.stop();
        // Clears earlier toasts, so the wait below sees only the failure's toast.
        org.robolectric.shadows.ShadowToast.reset();
        // Sets the spinner going as a pull would, because onRefresh is called directly. The
        // assertion below then shows that the failure stopped it.
        pull.setRefreshing(true);
        sel.onRefresh();
        idleUntil(() -> lastToast() != null);
        assertFalse(pull.isRefreshing());
        assertEquals(15, adapter.getSize());
    }
}
