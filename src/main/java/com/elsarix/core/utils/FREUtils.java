package com.elsarix.core.utils;

import com.adobe.fre.FREContext;

public class FREUtils
{
    /**
     * Prints the failure and, when there is a context, dispatches it as "extension:error".
     */
    public static void handleException( FREContext context, Throwable e )
    {
        e.printStackTrace();
        // With no context, the failure is only printed.
        if (context != null)
        {
            // Caught so that reporting an error never throws itself; the message may be null.
            try
            {
                context.dispatchStatusEventAsync( "extension:error", e.getMessage() );
            }
            catch (Exception e2)
            {
                e2.printStackTrace();
            }
        }
    }
}
