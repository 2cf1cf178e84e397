/*
 * Runnable that asks the given WebViewActivity to build its basic spinner and adds it to the
 * shared static layout, skipped once that layout is cleared; failures, such as a null spinner
 * returned when one already exists, are only printed.
 */
package io.pelradex.sdk.web;

import android.content.Context;

class BasicSpinnerAttachRunnable implements Runnable{

    final WebViewActivity webViewActivity;
    final Context context;

    BasicSpinnerAttachRunnable(WebViewActivity webViewActivity, Context context) {
        this.webViewActivity = webViewActivity;
        this.context = context;
    }

    @Override
    public void run() {
        try {
            if (WebViewActivity.relativeLayout != null) {
                WebViewActivity.relativeLayout.addView(webViewActivity.showBasicSpinner(context));
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
};
