package com.elsarix.core.utils;

import android.util.Log;

public class LogUtil
{
    /**
     * Logs under the extension's id, with the caller's tag leading the formatted message.
     */
    public static void d( String id, String tag, String fmt, Object... args )
    {
        // fmt goes to String.format, so a literal % must be doubled, and a bad format throws.
        Log.d( id, tag + "::" + String.format( fmt, args ) );
    }


    /**
     * Same as d, but at info level.
     */
    public static void i( String id, String tag, String fmt, Object... args )
    {
        Log.i( id, tag + "::" + String.format( fmt, args ) );
    }
}
