/*
 * Checks two information pages reached from the entry screens. The agreement link on login opens a
 * PDF viewer that has a title and at least one page, and back closes it. The photo-rules link on
 * the registration form opens a web screen at a fixed route.
 */
package com.dalsazo.proprietor.entry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.dalsazo.proprietor.R;
import com.dalsazo.proprietor.activity.PDFActivity;
import com.dalsazo.proprietor.activity.WebViewActivity;
import com.dalsazo.proprietor.activity.complete.CompleteInfoActivity;
import com.dalsazo.proprietor.activity.login.LoginActivity;
import com.github.barteksc.pdfviewer.PDFView;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Job 6: the user agreement from the login screen and the photo rules from registration. */
public class PagesJobTest extends EntryJobBase {

    @Test
    public void agreementPdfAndPhotoRulesPageOpen() {
        chooseCommunity(COMMUNITY, "阳光花园");
        LoginActivity login = launch(LoginActivity.class);
        click(login, R.id.tv_protocol);
        PDFActivity pdf = next(PDFActivity.class);
        assertEquals("用户协议", text(pdf, R.id.tv_title_name));
        assertTrue(((PDFView) pdf.findViewById(R.id.pv_contain)).getPageCount() > 0);
        click(pdf, R.id.iv_back);
        assertTrue(pdf.isFinishing());

        // The form reads the phone and password from the registration step, so it is built
        // directly with those extras instead of walking through registration.
        Intent intent = new Intent(app, CompleteInfoActivity.class)
                .putExtra("intent_phone", "13900002222").putExtra("intent_pwd", "abc123");
        CompleteInfoActivity complete = Robolectric.buildActivity(CompleteInfoActivity.class, intent).setup().get();
        click(complete, R.id.tv_photo_rule);
        WebViewActivity web = next(WebViewActivity.class);
        assertEquals("照片规范", text(web, R.id.tv_title_name));
        // The shadow WebView records the last URL handed to it, so the check compares the address
        // and loads no page.
        assertEquals("http://community.example/#/photoRequire",
                shadowOf((WebView) web.findViewById(R.id.wv_contain)).getLastLoadedUrl());
    }
}
