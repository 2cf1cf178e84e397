package io.pelradex.sdk.web;

import android.content.Context;
import android.widget.ProgressBar;

/**
 * The spinner that WebViewActivity shows over its page while it loads.
 */
public class LoadingSpinner extends ProgressBar {

    public LoadingSpinner(Context context) {
        super(context);
        // Indeterminate, so it animates without a progress value to report.
        setIndeterminate(true);
    }
}
