/*
 * Wraps the shared GoogleAnalytics instance for the extension. Global settings such as dispatch
 * period, dry run and opt-out pass straight through to the instance, which each call obtains again
 * from the context's activity. Trackers are created on demand and cached by tracking ID in a list,
 * so repeat calls with the same ID return the same TrackerController. The install referrer is read
 * back from the preferences file that InstallReferrerReceiver writes.
 */
package com.elsarix.extension.googleanalytics.controller;

import android.content.Context;
import android.content.SharedPreferences;

import com.elsarix.core.utils.IExtensionContext;
import com.elsarix.extension.googleanalytics.InstallReferrerReceiver;
import com.elsarix.extension.googleanalytics.utils.Logger;
import com.google.android.gms.analytics.GoogleAnalytics;

import java.util.ArrayList;

public class GoogleAnalyticsController
{

    public static final String TAG = GoogleAnalyticsController.class.getSimpleName();


    //
    //  VARIABLES
    //

    private IExtensionContext _extContext;

    /**
     * The array of configured trackers for this application
     */
    private ArrayList<TrackerController> _trackers;


    //
    //  METHODS
    //

    public GoogleAnalyticsController( IExtensionContext context )
    {
        // The context must be able to supply an activity whenever a GoogleAnalytics method is
        // used, because every call resolves the instance from it.
        _extContext = context;
        _trackers = new ArrayList<TrackerController>();
    }

    /**
     * Returns (and creates if necessary) the tracker for
     * the specified tracking ID. We cache all trackers
     * by tracking ID.
     * 
     * @param trackingID
     * @return TrackerController
     */
    public TrackerController getTracker( String trackingID )
    {
        Logger.d( TAG, "getTracker( %s )", trackingID );
        TrackerController tc = null;
        // Linear search with no early exit. A tracker is added only when none matches, so each ID
        // has at most one entry and the result is the same as stopping at the first match.
        for (TrackerController t:_trackers)
        {
            Logger.d( TAG, "getTracker(): t.trackingID=%s", t.trackingID );
            if (t.trackingID.equals(trackingID))
            {
                tc = t;
            }
        }
        if (tc == null )
        {
            Logger.d( TAG, "getTracker(): -- No tracker found creating new tracker" );
            tc = new TrackerController();
            tc.trackingID = trackingID;
            // The new tracker comes from the library instance for the current activity and is then
            // cached, so later lookups with this ID reuse it instead of creating another.
            tc.tracker = GoogleAnalytics.getInstance( _extContext.getActivity() ).newTracker( trackingID);
            _trackers.add( tc );
        }
        return tc;
    }

    public void dispatchLocalHits()
    {
        Logger.d( TAG, "dispatchLocalHits()" );
        GoogleAnalytics.getInstance( _extContext.getActivity() ).dispatchLocalHits();
    }

    public void setLocalDispatchPeriod( int dispatchPeriod )
    {
        Logger.d( TAG, "setLocalDispatchPeriod( %d )", dispatchPeriod );
        GoogleAnalytics.getInstance( _extContext.getActivity() ).setLocalDispatchPeriod( dispatchPeriod );
    }


    public boolean isDryRunEnabled()
    {
        Logger.d( TAG, "isDryRunEnabled()" );
        return GoogleAnalytics.getInstance( _extContext.getActivity() ).isDryRunEnabled();
    }

    public void setDryRun( boolean dryRun )
    {
        Logger.d( TAG, "setDryRun( %b )", dryRun );
        GoogleAnalytics.getInstance( _extContext.getActivity() ).setDryRun( dryRun );
    }

    public boolean getAppOptOut( )
    {
        boolean optout = GoogleAnalytics.getInstance( _extContext.getActivity() ).getAppOptOut();
        Logger.d( TAG, "getAppOptOut()=%b", optout);
        return optout;
    }

    public void setAppOptOut( boolean optOut )
    {
        Logger.d( TAG, "setAppOptOut( %b )", optOut );
        GoogleAnalytics.getInstance( _extContext.getActivity() ).setAppOptOut( optOut );
    }

    public String getInstallReferrer()
    {
        // The empty default is returned both when no referrer was ever stored and when reading the
        // preferences throws.
        String referrer = "";
        try
        {
            SharedPreferences prefs = _extContext.getActivity().getSharedPreferences(InstallReferrerReceiver.PREFERENCES, Context.MODE_PRIVATE);
            referrer = prefs.getString(InstallReferrerReceiver.PREFERENCE_REFERRER, "");
            Logger.d( TAG, "getInstallReferrer()=%s", referrer );
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return referrer;
    }

}
