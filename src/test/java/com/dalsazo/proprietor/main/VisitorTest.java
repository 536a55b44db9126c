/*
 * Drives the owner's visitor invitation from the main screen through the visitor form and
 * InvitationCodeActivity to ShareActivity and the intent it sends, under Robolectric. Both tests
 * start from loggedInOwner() and step from screen to screen with next(), so each step relies on
 * the screen the previous click opened. The second test repeats the flow with the storage
 * permission denied, to show that sharing waits for the permission result before the picture is
 * written and sent.
 */
package com.dalsazo.proprietor.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.ViewGroup;

import com.dalsazo.proprietor.R;
import com.dalsazo.proprietor.activity.main.MainActivity;
import com.dalsazo.proprietor.activity.main.share.InvitationCodeActivity;
import com.dalsazo.proprietor.activity.main.share.ShareActivity;
import com.dalsazo.proprietor.activity.main.visitor.VisitorActivity;

import org.junit.Test;

import java.io.File;

public class VisitorTest extends MainJobTest {

    @Test
    public void ownerInvitesAVisitorAndSharesTheCode() throws Exception {
        MainActivity main = loggedInOwner();
        click(main, R.id.tv_visitor);
        VisitorActivity visitor = next(VisitorActivity.class);
        ViewGroup tags = visitor.findViewById(R.id.tfl_tag);
        // The door tags arrive after the screen opens, so the test waits for all 15 before it
        // reads the key count or clicks a tag; clicking child 0 or 2 earlier could hit an empty
        // group.
        idleUntil(() -> tags.getChildCount() == 15);
        assertEquals("15", text(visitor, R.id.tv_key_number));
        type(visitor, R.id.et_visitor_name, "李四");
        type(visitor, R.id.et_visitor_phone, "13900002222");
        click(visitor, R.id.tv_create_code);
        // Name and phone alone are not enough: with no door tag selected, creating a code is
        // refused with a toast and no screen opens.
        assertEquals("访客信息、门禁信息不能为空", lastToast());

        // The two selected tags are expected in the area text, which is checked only with
        // contains, so the order inside tv_key_area is not fixed.
        tags.getChildAt(0).performClick();
        tags.getChildAt(2).performClick();
        assertTrue(tags.getChildAt(2).isSelected());
        click(visitor, R.id.tv_create_code);
        InvitationCodeActivity code = next(InvitationCodeActivity.class);
        // Only the password's shape is fixed here: exactly six digits.
        assertTrue(text(code, R.id.tv_visitor_pwd).matches("\\d{6}"));
        assertEquals("李四", text(code, R.id.tv_invitation_name));
        assertEquals("13900002222", text(code, R.id.tv_invitation_phone));
        assertTrue(text(code, R.id.tv_key_area).contains("东大门"));
        assertTrue(text(code, R.id.tv_key_area).contains("南门"));

        // The invitation is saved as a picture, which the share screen hands to the chosen app.
        click(code, R.id.tv_create_code);
        ShareActivity share = next(ShareActivity.class);
        // ShareActivity gets the saved file's path in the imagePath extra; a non-zero length shows
        // the picture was written before the share screen opened.
        File picture = new File(share.getIntent().getStringExtra("imagePath"));
        assertTrue(picture.length() > 0);
        click(share, R.id.tv_wx);
        // The tv_wx button does not send directly but starts a chooser, so the stream URI and
        // subject are read from the inner send intent in EXTRA_INTENT.
        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Uri.fromFile(picture), send.getParcelableExtra(Intent.EXTRA_STREAM));
        assertEquals("邀请码", send.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    @Test
    public void invitationIsSharedOnceStorageIsAllowed() throws Exception {
        MainActivity main = loggedInOwner();
        click(main, R.id.tv_visitor);
        VisitorActivity visitor = next(VisitorActivity.class);
        ViewGroup tags = visitor.findViewById(R.id.tfl_tag);
        idleUntil(() -> tags.getChildCount() == 15);
        type(visitor, R.id.et_visitor_name, "李四");
        type(visitor, R.id.et_visitor_phone, "13900002222");
        tags.getChildAt(0).performClick();
        click(visitor, R.id.tv_create_code);
        InvitationCodeActivity code = next(InvitationCodeActivity.class);

        // Storage not yet allowed: the screen asks first and shares nothing unwritten.
        shadowOf(app).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // With the permission denied, the click only starts the permission request; the assertNull
        // that follows shows no ShareActivity was started in the same step.
        click(code, R.id.tv_create_code);
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(app).getNextStartedActivity().getAction());
        assertNull(shadowOf(app).getNextStartedActivity());
        String[] asked = shadowOf(code).getLastRequestedPermission().requestedPermissions;
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The result is delivered by hand with request code 2 and the permissions actually asked
        // for; ShareActivity opening only after this call shows sharing resumes from the
        // permission callback.
        code.onRequestPermissionsResult(2, asked, new int[]{PackageManager.PERMISSION_GRANTED});
        ShareActivity share = next(ShareActivity.class);
        assertTrue(new File(share.getIntent().getStringExtra("imagePath")).length() > 0);
    }
}
