package com.elsarix.core.utils;

import android.app.Activity;

/**
 * What a controller needs of its extension context.
 */
public interface IExtensionContext
{
    /**
     * The contexts shown ignore dispatch failures, so the event is simply lost.
     */
    void dispatchEvent( String code, String value );

    Activity getActivity();
}
