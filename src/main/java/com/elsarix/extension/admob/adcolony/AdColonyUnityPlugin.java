/*
 * Connects an AdColonyController to a Unity host through a singleton that builds the controller in
 * its constructor. Events go to Unity as JSON messages, and the static isSupported entry point
 * reaches the controller through instance(). instance() also publishes the singleton as
 * AdColony.context, so that field is set only once instance() has first been called.
 */
package com.elsarix.extension.admob.adcolony;

import android.app.Activity;

import com.elsarix.core.utils.IExtensionContext;
import com.elsarix.extension.admob.adcolony.controller.AdColonyController;
import com.elsarix.extension.admob.adcolony.utils.Logger;
import com.unity3d.player.UnityPlayer;

import org.json.JSONObject;

@SuppressWarnings("unused")
public class AdColonyUnityPlugin implements IExtensionContext
{

    private static final String TAG = AdColonyUnityPlugin.class.getSimpleName();


    /**
     * Builds the controller eagerly, so it exists before any native method runs; creating an
     * object directly with new skips the AdColony.context assignment that instance() performs.
     */
    public AdColonyUnityPlugin()
    {
        controller();
    }


    private static AdColonyUnityPlugin _instance = null;

    public static AdColonyUnityPlugin instance()
    {
        if (_instance == null)
        {
            _instance = new AdColonyUnityPlugin();
            AdColony.context = _instance;
        }
        return _instance;
    }


    private AdColonyController _controller = null;

    private AdColonyController controller()
    {
        if (_controller == null)
        {
            _controller = new AdColonyController( this );
        }
        return _controller;
    }


    /**
     * Wraps the event as an object with "code" and "data" fields, turning null arguments into
     * empty strings, and sends it to the Dispatch method of the Unity object com.elsarix.AdColony;
     * for example, type "loaded" with null json sends {"code":"loaded","data":""}.
     */
    public void dispatchEvent( String type, String json )
    {
        try
        {
            JSONObject o = new JSONObject();
            if (type == null) type = "";
            if (json == null) json = "";
            o.put( "code", type );
            o.put( "data", json );

            UnityPlayer.UnitySendMessage( "com.elsarix.AdColony", "Dispatch", o.toString() );
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }


    public Activity getActivity()
    {
        return UnityPlayer.currentActivity;
    }


    // ----------------------------------------------------------------------------------------------------------------
    //	Native Methods
    // ----------------------------------------------------------------------------------------------------------------


    public String version()
    {
        // Returns a fixed "1.0", which is separate from the "4.8.0" that
        // AdColonyController.version() returns.
        Logger.d( TAG, "version()" );
        return "1.0";
    }

    public static boolean isSupported()
    {
        Logger.d( TAG, "isSupported()" );
        return AdColonyUnityPlugin
                .instance()
                .controller()
                .isSupported();
    }

    public String implementation()
    {
        Logger.d( TAG, "implementation()" );
        return "Android";
    }

}
