/*
 * Runnable that adds the activity's existing loading spinner to the shared static layout when both
 * still exist, so a run after onDestroy or hideSpinner does nothing; failures are only printed.
 */
package io.pelradex.sdk.web;

class SpinnerAttachRunnable implements Runnable{

    final WebViewActivity webViewActivity;

    SpinnerAttachRunnable(WebViewActivity webViewActivity) {
        this.webViewActivity = webViewActivity;
    }

    @Override
    public void run() {
        try {
            if (WebViewActivity.relativeLayout != null && webViewActivity.spinnerLoading != null) {
                WebViewActivity.relativeLayout.addView(webViewActivity.spinnerLoading);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
};
