package com.ixdanix.spilsdk.playgames;

/**
 *  Interface that communicates the status of the sign in and sign out process.
 *  Only use this listener if you're using Android.
 */
public interface OnPlayGameServicesListener 
{

	/**
	 * Gets triggered when the sign in was succesful.
	 */
	public void SignInSuccessful();
	
	/**
	 * Gets triggered when the sign in was unsuccesful.
	 */
	public void SignInFailed();
	
	/**
	 * Gets triggered when the sign out was succesful.
	 */
	public void SignOutSuccessful();
}
