package com.elsarix.extension.firebase.remoteconfig.events;

import org.json.JSONObject;

public class FirebaseRemoteConfigEvent
{
    /**
     * The fetch result as the event's JSON: 1 = values were updated, 2 = nothing changed, 0 = error.
     */
    public static String formatForEvent( int activated )
    {
        try
        {
            // For example, 1 gives {"activated":1}.
            return new JSONObject().put( "activated", activated ).toString();
        }
        catch (Exception e)
        {
            // The fallback keeps the event text valid JSON.
            return "{}";
        }
    }
}
