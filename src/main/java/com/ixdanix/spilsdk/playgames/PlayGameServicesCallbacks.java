package com.ixdanix.spilsdk.playgames;

import com.ixdanix.spilsdk.utils.logging.LoggingUtil;
import com.unity3d.player.UnityPlayer;

public class PlayGameServicesCallbacks
{
	/**
	 * When this is null, every event goes to Unity instead of to a listener.
	 */
	private OnPlayGameServicesListener playGameServicesListener;
	
	/**
	 * Initializes class when using Unity
	 */
	public PlayGameServicesCallbacks()
	{
		this.playGameServicesListener = null;
	}
	
	/**
	 * Initializes class when using Android
	 * @param playGameServicesListener listener that receives the sign in and sign out status
	 */
	public PlayGameServicesCallbacks(OnPlayGameServicesListener playGameServicesListener)
	{
		this.playGameServicesListener = playGameServicesListener;
	}
	
    /**
     * Function that gets called when the sign in into Google Play Games has failed
     */
    public void signInFailed()
    {
    	if(playGameServicesListener != null)
    	{
    		// Android
    		playGameServicesListener.SignInFailed();
    	}
    	else
    	{
    		// Unity
    		try
    		{
                // Unity receives this only if a scene has a GameObject named exactly "SpilSDK"
                // with a SignInFailed method; the empty string is passed because UnitySendMessage
                // requires a message argument.
                UnityPlayer.UnitySendMessage("SpilSDK", "SignInFailed", "");
    		}
    		catch(NoClassDefFoundError e)
    		{
                // NoClassDefFoundError means the Unity player classes are not on the classpath, so
                // a plain Android build that never passed a listener only gets this log line and
                // the event is dropped.
                LoggingUtil.v("You need to register the PlayGameServicesCallbacks in order to receive information or something went wrong with Unity");
    		}
    	}
    }
	
    /**
     * Function that gets called when the sign in into Google Play Games has been successful
     */
    public void signInSuccessful()
    {
    	if(playGameServicesListener != null)
    	{
    		// Android
    		playGameServicesListener.SignInSuccessful();
    	}
    	else
    	{
    		// Unity
    		try
    		{
                // The method name must match the Unity-side handler exactly.
                UnityPlayer.UnitySendMessage("SpilSDK", "SignInSuccessful", "");
    		}
    		catch(NoClassDefFoundError e)
    		{
                LoggingUtil.v("You need to register the PlayGameServicesCallbacks in order to receive information or something went wrong with Unity");
    		}
    	}
    }
    
    /**
     * Function that gets called when the sign out of Google Play Games has been successful
     */
    public void signOutSuccessful()
    {
    	if(playGameServicesListener != null)
    	{
    		// Android
    		playGameServicesListener.SignOutSuccessful();
    	}
    	else
    	{
    		// Unity
    		try
    		{
                UnityPlayer.UnitySendMessage("SpilSDK", "SignOutSuccessful", "");
    		}
    		catch(NoClassDefFoundError e)
    		{
                LoggingUtil.v("You need to register the PlayGameServicesCallbacks in order to receive information or something went wrong with Unity");
    		}
    	}
    }
}
