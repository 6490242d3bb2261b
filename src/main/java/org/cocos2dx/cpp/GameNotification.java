/*
 * Builds and shows a status-bar notification with the given texts and id. Tapping it opens
 * AppActivity, which receives a flag marking the launch as coming from a notification, along with
 * the id. Any failure while building or posting is caught and only logged, so that case shows no
 * notification.
 */
package org.cocos2dx.cpp;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.k3games.dreamfashionshop.free.R;

public class GameNotification
{
    static public void doNotify(Context paramContext,String packageName, String ticker, String title, String text,int id)
    {
        Log.v("GameNotify", "-----------GameNotification----doNotify---paramContext "+paramContext.toString());
        Log.v("GameNotify", "-----------GameNotification----doNotify---packageName "+packageName);
        Log.v("GameNotify", "-----------GameNotification----doNotify--ticker- "+ticker);
        Log.v("GameNotify", "-----------GameNotification----doNotify--title- "+title);
        Log.v("GameNotify", "-----------GameNotification----doNotify--text- "+text);
        Log.v("GameNotify", "-----------GameNotification----doNotify--id- "+id);
        
        NotificationManager localNotificationManager = (NotificationManager)paramContext.getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationCompat.Builder localBuilder = new NotificationCompat.Builder(paramContext);
        // Both icons come from fixed drawable resources in the game's R class.
        localBuilder.setLargeIcon(BitmapFactory.decodeResource(paramContext.getResources(), R.drawable.icon));
        localBuilder.setSmallIcon(R.drawable.notify);
        // The green light runs 1000 ms on and 2000 ms off.
        localBuilder.setLights(Color.GREEN, 1000, 2000);
        localBuilder.setTicker(ticker);
        localBuilder.setContentTitle(title);
        localBuilder.setContentText(text);
        localBuilder.setAutoCancel(true);//点击清除
        
        Intent localIntent;
        try
        {
            // The activity class is looked up by name at run time. If that lookup fails, execution
            // jumps to the catch and no notification is shown.
            localIntent = new Intent(paramContext, Class.forName("org.cocos2dx.cpp.AppActivity"));
            // CLEAR_TOP together with SINGLE_TOP hands the intent to an AppActivity already on top
            // of the task instead of stacking a new copy.
            localIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            localIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            localIntent.putExtra("ForNotification", true);
            localIntent.putExtra("NotificationId", id);
            // The notification id is the request code, so each notification keeps its own
            // one-shot PendingIntent and extras.
            localBuilder.setContentIntent(PendingIntent.getActivity(paramContext, id, localIntent,PendingIntent.FLAG_ONE_SHOT));
            Notification localNotification = localBuilder.build();
            // defaults is assigned after build, so system sound, vibration and lights are all
            // requested for this notification.
            localNotification.defaults = Notification.DEFAULT_SOUND;
            localNotification.defaults |= Notification.DEFAULT_VIBRATE;
            localNotification.defaults |= Notification.DEFAULT_LIGHTS;
            // Posting with an id that is already shown replaces that notification.
            // cancelNotify(Context, int) removes it by the same id.
            localNotificationManager.notify(id, localNotification);

            Log.v("GameNotify", "-----------GameNotification----done---");

        } catch (Exception localException) {
            Log.v("GameNotify", "-----------GameNotification----localClassNotFoundException---");

            localException.printStackTrace();
        }
    }
}
