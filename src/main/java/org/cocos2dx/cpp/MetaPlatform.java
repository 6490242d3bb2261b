/*
 * Static bridge between the game and the CustomIapHelper purchase library. It initialises the
 * library with a key, forwards lifecycle and activity-result calls, starts purchases, and passes
 * purchase results back to AppActivity. The methods are static, so a single activity reference is
 * shared by every caller.
 */
package org.cocos2dx.cpp;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.purchase.iap.CustomIapHelper;

@SuppressLint("NewApi")
public class MetaPlatform
{
	
	/**
	 * Set by initMeta only after InitIap returns, so it stays null if initialisation throws.
	 */
	static Activity _activity = null;
	public static final int Result_Success = 0;
    public static final int Result_Failure = 1;
    public static final int Result_Cancel = 2;
    
    public static final int MP_BUY=1;
    public static final int MP_RESTORE=2;

    public static void initMeta(Activity pActivity,String key)
    {
    	Log.d("......initMeta_key = ",key);
    	CustomIapHelper.InitIap(pActivity, key);
        _activity = pActivity;
    	
    }
    
    /**
     * The start, stop and focus hooks are empty, so those calls have no effect.
     */
    public static void onStart()
    {
    	
    }
    
    public static void onStop()
    {
    }
    
    public static void onDestroy()
    {
    	CustomIapHelper.onDestroy();
    }


	/**
	 * The activity result is forwarded to the purchase helper, which can then handle the result of
	 * a purchase flow it started.
	 */
	public static void onActivityResult(int requestCode, int resultCode, Intent data)
	{		
		CustomIapHelper.onActivityResult(requestCode, resultCode, data);
	}
    
    public static void onWindowFocusChanged(boolean hasFocus)
    {
    }

	/**
	 * A purchase error that throws is logged and swallowed. The caller gets the same fixed string
	 * whether or not the purchase started.
	 */
	public static String invokePlat(Activity act,String key)
	{
		try
		{
			CustomIapHelper.buy(act, key);
		}
		catch (Exception e)
		{
			Log.d("IabHelper", "purchase process occur error =" +  e.toString());
		}
		return "MetaPlatform";
	}

	
	/**
	 * Passes state and productId unchanged to AppActivity.purchaseItemComplete and returns the
	 * same fixed string.
	 */
	public static String invokeGame(int state,String productId)
	{
		Log.d("PLATFORM", "invokeGame =    type" + state + "   ,msg=" + productId);
        AppActivity.purchaseItemComplete(state, productId);
		return "MetaPlatform";
	}
	
}
