/*
 * Checks two rules at unit level. The common-key list kept by UserSettings is traced key by key
 * through adds. KeyAdapter's load-more footer is driven both on a bare RecyclerView and inside
 * AllKeyActivity. There an observer records each insert and remove the adapter announces, so their
 * positions and counts can be compared as text.
 */
package com.dalsazo.proprietor.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalsazo.UserSettings;
import com.dalsazo.proprietor.R;
import com.dalsazo.proprietor.activity.main.key.AllKeyActivity;
import com.dalsazo.proprietor.adapter.KeyAdapter;
import com.dalsazo.proprietor.entity.KeyBean;
import com.dalsazo.proprietor.utils.JsonUtils;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

/** The rules the key and list jobs rest on: the common keys and the load-more footer. */
public class PagingAndKeysRulesTest extends MainJobTest {

    /**
     * Only guardNumber is compared by stored(); the name merely fills the row.
     */
    private static KeyBean key(String guardNumber) {
        return JsonUtils.fromJson("{\"guardNumber\":\"" + guardNumber + "\",\"name\":\"门" + guardNumber + "\"}", KeyBean.class);
    }

    /**
     * Gives the guard numbers in stored order, joined with commas, for example "D,C,B".
     */
    private static String stored() {
        return UserSettings.getCommonlyUseKeys().stream().map(KeyBean::getGuardNumber).collect(Collectors.joining(","));
    }

    @Test
    public void commonKeysAreAtMostThreeNewestFirstWithoutDuplicates() {
        // Saving null starts the test from an empty list, as the first check of two keys shows.
        UserSettings.saveCommonlyUseKeys(null);
        UserSettings.addCommonlyUseKey(key("A"));
        UserSettings.addCommonlyUseKey(key("B"));
        assertEquals("B,A", stored());
        // A key that is already stored is not moved to the front, so the order stays B,A.
        UserSettings.addCommonlyUseKey(key("A"));
        assertEquals("B,A", stored());
        UserSettings.addCommonlyUseKey(key("C"));
        // Adding D would make four, so the oldest key, A, drops out.
        UserSettings.addCommonlyUseKey(key("D"));
        assertEquals("D,C,B", stored());
        UserSettings.addCommonlyUseKey(key("B"));
        assertEquals("D,C,B", stored());
    }

    @Test
    public void footerFollowsThePagesAndAsksOncePerBind() {
        // A bare activity hosts a real RecyclerView so that the rows and the footer actually bind.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        int[] asked = {0};
        KeyAdapter adapter = new KeyAdapter(host, bean -> { });
        adapter.setLoadMoreListener(() -> asked[0]++);
        List<KeyBean> keys = new ArrayList<>();
        for (int i = 0; i < 3; i++) keys.add(key("K" + i));
        adapter.setItems(keys);
        RecyclerView list = new RecyclerView(host);
        list.setLayoutManager(new LinearLayoutManager(host));
        list.setAdapter(adapter);
        host.setContentView(list);
        idle();
        // There is no footer until setNoMoreData(false) is called.
        assertEquals(3, adapter.getItemCount());

        // More pages: a footer after the rows; showing it asks for the next page after 500 ms.
        adapter.setNoMoreData(false);
        assertEquals(4, adapter.getItemCount());
        // Item view types are layout ids: the footer at 3 uses include_loading and row 2 uses
        // item_all_key.
        assertEquals(R.layout.include_loading, adapter.getItemViewType(3));
        assertEquals(R.layout.item_all_key, adapter.getItemViewType(2));
        // Binding the footer does not ask at once; the ask comes only once 500 ms have passed.
        idle();
        assertEquals(0, asked[0]);
        later(500);
        assertEquals(1, asked[0]);

        // The last page: the footer goes and nothing more is asked.
        adapter.setNoMoreData(true);
        assertEquals(3, adapter.getItemCount());
        idle();
        later(1000);
        assertEquals(1, asked[0]);
        // A second true changes nothing: the count stays 3 and the three laid-out children remain.
        adapter.setNoMoreData(true);
        assertEquals(3, adapter.getItemCount());
        assertEquals(3, list.getChildCount());
    }

    @Test
    public void pagesAndFooterAreAnnouncedWhereTheyAre() throws Exception {
        loggedInOwner();
        AllKeyActivity all = launch(AllKeyActivity.class);
        RecyclerView list = all.findViewById(R.id.rv_content);
        KeyAdapter keys = (KeyAdapter) list.getAdapter();
        idleUntil(() -> keys.getSize() == 15);
        List<String> told = new ArrayList<>();
        // Records each notification as "+start,count" or "-start,count".
        keys.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int start, int count) {
                told.add("+" + start + "," + count);
            }

            @Override
            public void onItemRangeRemoved(int start, int count) {
                told.add("-" + start + "," + count);
            }
        });
        // The second page of five goes in before the footer at 15; being the last, the footer
        // (then at 20) goes.
        toEnd(list);
        idleUntil(() -> keys.getSize() == 20);
        assertEquals("[+15,5, -20,1]", told.toString());
        // More to come: the footer is shown once, however often that is said.
        keys.setNoMoreData(false);
        // A second false is a no-op, so only one +20,1 is recorded.
        keys.setNoMoreData(false);
        assertEquals("[+15,5, -20,1, +20,1]", told.toString());
        // A page that a layout pass meets first, with the footer in view, is already announced
        // when the pass runs.
        Runnable pass = () -> {
            // Measures and lays out at 320 by 400 synchronously, so a layout pass runs at a chosen
            // point rather than when the looper idles.
            list.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 320, 400);
        };
        list.scrollToPosition(20);
        pass.run();
        // A copy of the first five keys serves as the next page, so it is not a view onto the list
        // that getItems returns.
        all.showKeys(new ArrayList<>(keys.getItems().subList(0, 5)));
        pass.run();
        idle();
        pass.run();
        assertNotNull(row(all, R.id.rv_content, 24));
        // Only the first five records are compared: the page goes in at 20, ahead of the footer,
        // which then goes from 25.
        assertEquals("[+15,5, -20,1, +20,1, +20,5, -25,1]", told.subList(0, 5).toString());
    }
}
