package org.cocos2dx.cpp;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.k3games.dreamfashionshop.free.R;

/**
 * The launcher activity. The cocos2d-x engine and the game's C++ side are not part of this
 * project, so this is a plain Activity that sets up billing and hands its lifecycle to
 * MetaPlatform.
 */
public class AppActivity extends Activity
{
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Billing is set up here, so it is ready before onStart passes anything to MetaPlatform.
        MetaPlatform.initMeta(this, getString(R.string.iap_key));
    }

    @Override
    protected void onStart()
    {
        super.onStart();
        MetaPlatform.onStart();
    }

    @Override
    protected void onStop()
    {
        super.onStop();
        MetaPlatform.onStop();
    }

    @Override
    protected void onDestroy()
    {
        // MetaPlatform is told before super.onDestroy, the reverse of the other hooks.
        MetaPlatform.onDestroy();
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is passed on, whatever the request code.
        MetaPlatform.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus)
    {
        super.onWindowFocusChanged(hasFocus);
        MetaPlatform.onWindowFocusChanged(hasFocus);
    }

    /**
     * Where a purchase result reaches the game. The game's C++ side is not here, so the result is
     * logged.
     */
    public static void purchaseItemComplete(int state, String productId)
    {
        // The state and product id go only to the log.
        Log.d("AppActivity", "purchaseItemComplete state=" + state + " productId=" + productId);
    }
}
