/*
 * Robolectric helpers for the main-screen tests, built on JobTestBase's idle and idleUntil. They
 * advance the paused main looper's clock, hand a finished activity's result to its starter by
 * hand, fetch a bound list row, find a tab fragment's view, and scroll a list to its last item so
 * a paging footer fires.
 */
package com.dalsazo.proprietor.main;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.dalsazo.proprietor.JobTestBase;

import java.time.Duration;

/** Helpers the main-screen job tests share: time passing, results going back, list rows. */
abstract class MainJobTest extends JobTestBase {

    /** Lets ms of time pass on the main looper (load more waits 500 ms, result panels 3 s). */
    static void later(long ms) {
        // idleFor moves the looper clock forward and runs every task due by then, so delayed posts
        // fire with no real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Hands the result of the finished screen back to the screen that started it. */
    static void back(Activity started, Activity starter) {
        // Waits for finish() so that the result code and data are set before they are read.
        idleUntil(started::isFinishing);
        shadowOf(starter).receiveResult(started.getIntent(), shadowOf(started).getResultCode(),
                shadowOf(started).getResultIntent());
        idle();
    }

    /** The row at position, scrolled into view. */
    static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        idle();
        // Only laid-out holders are found, hence the scroll and idle first.
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("row " + position, holder);
        return holder.itemView;
    }

    /** The view of the main screen's fragment of the given class. */
    static View tab(FragmentActivity main, Class<? extends Fragment> cls) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) return f.getView();
        }
        throw new AssertionError(cls.getSimpleName());
    }

    /** Scrolls to the list's end, so its footer (if any) binds and asks for the next page. */
    static void toEnd(RecyclerView list) {
        // The later(600) that follows outlasts the 500 ms delay before the footer asks for more.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        idle();
        later(600);
    }
}
