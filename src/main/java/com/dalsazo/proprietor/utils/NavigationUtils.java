/*
 * Starts other screens: a PDF viewer for a given URL, or a web view of a property details page
 * whose address carries the relation id and tip as query parameters.
 */
package com.dalsazo.proprietor.utils;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.dalsazo.proprietor.activity.PDFActivity;
import com.dalsazo.proprietor.activity.WebViewActivity;

/**
 * 导航到其他界面
 */

public class NavigationUtils {

    public static void openPdf(Activity activity, String url, String title){
        PDFActivity.start(activity, url,title);
    }

    public static void showPropertyDetails(Context context, String title, int tip, int relationId) {
        // Both values are appended as plain decimal integers, so the query string needs no
        // encoding.
        String url = "http://community.example/#/queryDetails" +
                        "?id=" + relationId + "&tip=" +tip;
        Log.d("gy", "showPropertyDetails —>  " +tip);
        WebViewActivity.start(context, title, url);
    }

}
