package de.sylelor.freitischlib;

import android.content.Context;

import com.google.android.gms.ads.AdListener;

/**
 * Ad listener that only logs ad lifecycle events. The stored context is not used by any callback.
 */
public class ToastAdListener extends AdListener     
{
	/*
	 * 
	 * 
	 * Klassenvariablen
	 */
	
	private Context context;
	
	/*
	 * 
	 * 
	 * Callbacks
	 */
	// onAdLoaded() gets called whenever an ad is returned
	@Override
    public void onAdLoaded()
    {
		SchafkopfHelper.debugLog("ToastAdListener onAdLoaded");
    }
    
    @Override
    // onAdFailedToLoad() gets called whenever an ad request has failed
    public void onAdFailedToLoad (int errorCode)
    {
        // Get a string representation of the error code
        String error = "";
        // Codes 0 to 3 get a label. Any other code logs an empty message.
        switch (errorCode)
        {
            case 0:
                error = "Internal error";
                break;
            case 1:
                error = "Invalid request";
                break;
            case 2:
                error = "Network Error";
                break;
            case 3:
                error = "No fill";
                break;
        }

        SchafkopfHelper.logError("ToastAdListener Error: " + error);
    }
    
    @Override
	// onAdOpened() is called when a full screen view is opened
	public void onAdOpened()
	{
    	SchafkopfHelper.debugLog("ToastAdListener onAdOpened");
	}

    @Override
	// onAdClosed() is called when a full screen view is closed
	public void onAdClosed()
	{
    	SchafkopfHelper.debugLog("ToastAdListener onAdClosed");
	}

    @Override
    // onAdLeftApplication() is called when the user leaves the application through the ad
    public void onAdLeftApplication()
    {
    	SchafkopfHelper.debugLog("ToastAdListener onAdLeftApplication");
    }

    public ToastAdListener(final Context context) 
    {
		this.context = context;
	}
}
