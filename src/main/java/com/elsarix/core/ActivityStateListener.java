package com.elsarix.core;

import android.content.Intent;
import android.content.res.Configuration;

/**
 * Base for the controllers: the contexts hand each activity event to these methods, which do
 * nothing unless a controller overrides them.
 */
public class ActivityStateListener
{
    /**
     * Every hook is empty, so a controller overrides only the events it needs.
     */
    public void onStart() {}

    public void onRestart() {}

    public void onResume() {}

    public void onPause() {}

    public void onStop() {}

    public void onDestroy() {}

    public void onActivityResult( int requestCode, int resultCode, Intent data ) {}

    public void onConfigurationChanged( Configuration conf ) {}
}
