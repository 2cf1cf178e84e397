/*
 * Creates a GCMContext on each createContext call and keeps the latest one in the static context
 * field, which dispose sets back to null.
 */
package com.elsarix.extension.playservices.gcm;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREExtension;

public class GCMExtension implements FREExtension
{
	public static String ID ="com.elsarix.GCM";
	public static FREContext context;
	
	@Override
	public FREContext createContext(String id)
	{
		context = new GCMContext();
		return context;
	}
	
	@Override
	public void dispose()
	{
		context = null;
	}
	
	@Override
	public void initialize(){}
}
