/*
 * Receives the alarm broadcasts scheduled by GameAlarmManager, unpacks the notification texts and
 * id from the extras, and asks GameNotification to show them.
 */
package org.cocos2dx.cpp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

public class GameBroadcastReceiver extends BroadcastReceiver
{
    @Override
    public void onReceive(Context paramContext, Intent paramIntent)
    {
        Log.v("GameNotify", "----------------GameBroadcastReceiver onReceive");
        // Acts only when running under this exact package name; in any other package the broadcast
        // is ignored.
        if (paramContext.getPackageName().equals("com.k3games.dreamfashionshop.free"))
        {
            Log.v("GameNotify", "----------------GameBroadcastReceiver onReceive game_receiver");
            
            Bundle localBundle = paramIntent.getExtras();
            // The id was the alarm's request code and becomes the notification id here. An alarm
            // and its notification therefore share one number.
            int id = localBundle.getInt("id");
            String packageName = localBundle.getString("packageName");
            String ticker = localBundle.getString("ticker");
            String title = localBundle.getString("title");
            String text = localBundle.getString("text");
            Log.v("GameNotify", "---------------GameBroadcastReceiver onReceive  "+packageName);
            
            GameNotification.doNotify(paramContext, packageName, ticker, title, text, id);
        }
    }
}
