/*
 * Screen helpers for the entry tests, built on JobTestBase. They find a shown view by its exact
 * text and tap it, take the intent a screen started for a result off Robolectric's lists and build
 * that screen, wait for a given toast, and drive the registration form's photo dialog through an
 * album pick. Each step runs the main looper before or after acting, so views and dialogs are in
 * place when they are read.
 */
package com.dalsazo.proprietor.entry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalsazo.proprietor.JobTestBase;
import com.dalsazo.proprietor.R;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** Steps shared by the entry jobs' tests (issue 7). */
abstract class EntryJobBase extends JobTestBase {

    /** The shown view whose text is exactly this, or null. */
    static TextView find(View view, String text) {
        // Views that are not shown are skipped with their children. The text must match in full,
        // not as a part.
        if (view.getVisibility() != View.VISIBLE) return null;
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return (TextView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Taps the row showing this text, as a user would: the nearest view that listens for clicks. */
    static void tap(Activity activity, String text) {
        idle();
        View view = find(activity.getWindow().getDecorView(), text);
        assertNotNull("no " + text + " on screen", view);
        while (!view.hasOnClickListeners()) view = (View) view.getParent();
        view.performClick();
        idle();
    }

    /** The intent this screen last started for a result (taken off both lists of started intents). */
    static Intent startedForResult(Activity from) {
        idle();
        // Starting for a result records the intent in both of Robolectric's lists. The next line
        // takes it off the plain list too, so a later next() does not pick it up.
        Intent intent = shadowOf(from).getNextStartedActivityForResult().intent;
        assertEquals(intent, shadowOf(from).getNextStartedActivity());
        return intent;
    }

    /** Brings up the screen the app started for a result from this one. */
    static <T extends Activity> T nextForResult(Activity from, Class<T> cls) {
        Intent intent = startedForResult(from);
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Waits for this toast, then clears the toasts so that the next check shows its own. */
    static void toast(String expected) {
        idleUntil(() -> expected.equals(lastToast()));
        // Clearing means a later check for the same message waits for a new toast instead of
        // matching this one.
        ShadowToast.reset();
    }

    /** Taps the registration form's add-photo tile, which opens the photo dialog. */
    static void tapAddTile(Activity form) {
        RecyclerView photos = form.findViewById(R.id.rv_photo);
        idle();
        // The add-photo tile is the last item of the photo list.
        photos.findViewHolderForAdapterPosition(photos.getAdapter().getItemCount() - 1).itemView
                .findViewById(R.id.iv_photo).performClick();
        idle();
    }

    /** Picks this picture from the album through the form's photo dialog. */
    static void pickFromAlbum(Activity form, File picture) {
        tapAddTile(form);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_photo_album).performClick();
        Intent album = startedForResult(form);
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, album.getAction());
        // Sends the file's Uri back as the document picker's result.
        shadowOf(form).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
    }
}
