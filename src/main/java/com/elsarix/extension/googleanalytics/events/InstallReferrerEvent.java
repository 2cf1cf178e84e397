package com.elsarix.extension.googleanalytics.events;

import org.json.JSONObject;

public class InstallReferrerEvent
{
    /**
     * The referrer as the event's JSON; a null referrer leaves the key out.
     */
    public static String formatForEvent( String referrer )
    {
        try
        {
            // For example, "abc" gives {"referrer":"abc"}; a null referrer gives {}.
            return new JSONObject().put( "referrer", referrer ).toString();
        }
        catch (Exception e)
        {
            // The fallback keeps the event text valid JSON.
            return "{}";
        }
    }
}
