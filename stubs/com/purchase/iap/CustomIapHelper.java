/*
 * Billing stand-in: Google Play billing is not rebuilt in this project. This class keeps only the
 * members MetaPlatform calls. It checks no key and makes none, and it answers unpaid: a purchase
 * reports Result_Failure through MetaPlatform.invokeGame, as the real helper reports its outcome.
 * Only a test's own call to setPaidForTest makes it report Result_Success.
 */
package com.purchase.iap;

import android.app.Activity;
import android.content.Intent;

import org.cocos2dx.cpp.MetaPlatform;

public class CustomIapHelper
{
    static Activity activity = null;
    static boolean paid = false;

    /** For tests only: the stand-in then reports purchases as paid. */
    public static void setPaidForTest(boolean isPaid)
    {
        paid = isPaid;
    }

    public static void InitIap(Activity pActivity, String key)
    {
        activity = pActivity;
    }

    public static void buy(Activity act, String productId)
    {
        if (activity == null)
        {
            throw new IllegalStateException("IAP helper is not set up");
        }
        MetaPlatform.invokeGame(paid ? MetaPlatform.Result_Success : MetaPlatform.Result_Failure, productId);
    }

    /** No purchase flow is started, so no result is pending. */
    public static void onActivityResult(int requestCode, int resultCode, Intent data)
    {
    }

    public static void onDestroy()
    {
        activity = null;
    }
}
