/*
 * Schedules and cancels local notification alarms described by JSON strings. alarmNotify parses
 * the options and picks one of the four alarm types. It puts the notification texts as extras on a
 * broadcast to GameBroadcastReceiver and registers a one-shot, daily or custom repeating alarm
 * whose PendingIntent request code is the id. The cancelNotify overloads rebuild the same
 * component intent with FLAG_NO_CREATE, which finds an existing alarm without creating one, and
 * cancel it. The int overload also clears a shown notification with that id.
 */
package org.cocos2dx.cpp;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;

import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GameAlarmManager
{
    /**
     * 86,400,000 ms fits in an int. Callers multiply it by a long (2L), since 2 × 86,400,000
     * already overflows an int.
     */
    final static private int INTERVAL_24H = 1000*60*60*24;
    
    /**
     * Missing keys fall back to defaults: id 0, the caller's own package, the literal text "null"
     * for ticker, title and text, and time_type 0 with zero offsets. Malformed JSON is logged and
     * nothing is scheduled.
     */
    static public void alarmNotify(Context paramContext, String str)
    {
        AlarmManager localAlarmManager = (AlarmManager)paramContext.getSystemService(Context.ALARM_SERVICE);
        JSONObject localJSONObject = null;
        try
        {
            localJSONObject = new JSONObject(str);
            int id = localJSONObject.optInt("id", 0);
            String packageName = localJSONObject.optString("packageName", paramContext.getPackageName());
            String ticker = localJSONObject.optString("ticker", "null");
            String title = localJSONObject.optString("title", "null");
            String text = localJSONObject.optString("text", "null");
            int time_type = localJSONObject.optInt("time_type", 0);
            int time_data = localJSONObject.optInt("time_data", 0);
            int triggerOffset = localJSONObject.optInt("triggerOffset", 0);
            boolean is_elapsed = localJSONObject.optBoolean("is_elapsed", false);
            boolean is_wakeup = localJSONObject.optBoolean("is_wakeup", false);
            
            // The ELAPSED types count from boot, so their trigger times below are based on
            // elapsedRealtime; the RTC types use the wall clock.
            long now = is_elapsed ? SystemClock.elapsedRealtime() : System.currentTimeMillis();
            // Four cases. is_elapsed picks boot-relative or wall-clock time, and is_wakeup picks
            // whether the alarm may wake the device.
            int type = 0;
            if (is_elapsed)
            {
                if (is_wakeup)
                {
                    type = AlarmManager.ELAPSED_REALTIME_WAKEUP;
                }
                else
                {
                    type = AlarmManager.ELAPSED_REALTIME;
                }
            }
            else
            {
                if (is_wakeup)
                {
                    type = AlarmManager.RTC_WAKEUP;
                }
                else
                {
                    type = AlarmManager.RTC;
                }
            }
            
            // Only these extras differ between ids. The component and request code are what
            // cancelNotify has to rebuild to find the alarm, because extras take no part in intent
            // matching.
            Intent localIntent = new Intent(paramContext, GameBroadcastReceiver.class);
            Bundle localBundle = new Bundle();
            
            localBundle.putInt("id", id);
            localBundle.putString("packageName", packageName);
            localBundle.putString("ticker", ticker);
            localBundle.putString("title", title);
            localBundle.putString("text", text);
            localIntent.putExtras(localBundle);
            
            // With FLAG_UPDATE_CURRENT, scheduling the same id again refreshes the extras of the
            // existing PendingIntent. AlarmManager then replaces the earlier alarm for that equal
            // PendingIntent, so each id holds at most one pending alarm.
            PendingIntent localPendingIntent = PendingIntent.getBroadcast(paramContext, id, localIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            Log.v("GameNotify", "------------GameAlarmManager id: "+id);
            
            // time_type 0 schedules a single alarm triggerOffset + time_data seconds after now.
            // For example, an offset of 10 and data of 50 fire 60,000 ms later.
            if(time_type==0)
            {
                Log.v("GameNotify", "------------GameAlarmManager once");
                Log.v("GameNotify", "------------GameAlarmManager time: "+(triggerOffset+time_data));
                Log.v("GameNotify", "------------GameAlarmManager triggerAtMillis: "+(triggerOffset+time_data)*1000L);
                
                // The 1000L literal makes the seconds-to-ms product long, so large sums do not
                // overflow.
                localAlarmManager.set(type, now+(triggerOffset+time_data)*1000L, localPendingIntent);
            }
            else if(time_type == 1)
            {
                // time_type 1 reads time_data as an hour of the day in the device's local time
                // zone.
                Log.v("GameNotify", "------------GameAlarmManager 24h: "+time_data);
                
                Calendar localCalendar = Calendar.getInstance();
                // Setting the fields moves today's calendar to that exact hour, whether or not the
                // hour has already passed.
                localCalendar.set(Calendar.HOUR_OF_DAY, time_data);
                localCalendar.set(Calendar.MINUTE, 0);
                localCalendar.set(Calendar.SECOND, 0);
                localCalendar.set(Calendar.MILLISECOND, 0);
            
                // The first trigger is that hour two days later, then the alarm repeats every 24
                // h. For example, with time_data 20 it first fires at 20:00 the day after
                // tomorrow. This branch always uses RTC_WAKEUP and ignores the is_elapsed and
                // is_wakeup options.
                localAlarmManager.setRepeating(AlarmManager.RTC_WAKEUP,
                            (localCalendar.getTimeInMillis()+INTERVAL_24H*2L),
                            INTERVAL_24H, localPendingIntent);
                
                Log.v("GameNotify", "------------GameAlarmManager ditance time hour: "+((localCalendar.getTimeInMillis()+INTERVAL_24H*2L)/1000/60/60));
            }
            else
            {
                // Any other time_type repeats every time_data seconds, starting triggerOffset
                // seconds after now.
                Log.v("GameNotify", "------------GameAlarmManager repeatTime: "+time_data);
                
                Calendar localCalendar = Calendar.getInstance();
                // Starting from now keeps the first trigger on the same clock as type, either
                // boot-relative or wall-clock.
                localCalendar.setTimeInMillis(now);
                localCalendar.add(Calendar.SECOND, triggerOffset);
                
                // For example, an offset of 60 and time_data of 3600 fire one minute from now and
                // then hourly.
                localAlarmManager.setRepeating(type, localCalendar.getTimeInMillis(), time_data*1000L, localPendingIntent);
            }
        }
        catch (JSONException localJSONException)
        {
            Log.v("GameNotify", "------------GameAlarmManager localJSONException: "+localJSONException.getMessage());
            localJSONException.printStackTrace();
        }
        
    }

    /**
     * Removes notification id from the tray, then cancels that id's pending alarm if one exists.
     */
    static public void cancelNotify(Context paramContext, int id)
    {
        Log.v("GameNotify", "---------GameAlarmManager---cancelNotify id: "+id);
        
        NotificationManager localNotificationManager = (NotificationManager)paramContext.getSystemService(Context.NOTIFICATION_SERVICE);
        localNotificationManager.cancel(id);
        
        AlarmManager localAlarmManager = (AlarmManager)paramContext.getSystemService(Context.ALARM_SERVICE);
        Intent localIntent = new Intent(paramContext, GameBroadcastReceiver.class);
        // With FLAG_NO_CREATE, the call returns null when no matching PendingIntent exists, which
        // is why the null check follows.
        PendingIntent localPendingIntent = PendingIntent.getBroadcast(paramContext, id, localIntent, PendingIntent.FLAG_NO_CREATE);
        if (localPendingIntent != null)
        {
            localAlarmManager.cancel(localPendingIntent);
        }
    }

    /**
     * Cancels the alarms whose request codes are listed in the "piids" array. Notifications
     * already shown are left in place.
     */
    static public void cancelNotify(Context paramContext, String paramString)
    {
        Log.v("GameNotify", "---------GameAlarmManager---cancelNotify str:" + paramString);
        
        AlarmManager localAlarmManager = (AlarmManager)paramContext.getSystemService(Context.ALARM_SERVICE);
        try
        {
            JSONObject localJSONObject = new JSONObject(paramString);
            JSONArray localJSONArray = localJSONObject.optJSONArray("piids");
            for (int i = 0; i < localJSONArray.length(); ++i)
            {
                // The same component intent as alarmNotify's, so the alarm with that request code
                // matches.
                Intent localIntent = new Intent(paramContext, GameBroadcastReceiver.class);
                // A non-integer entry makes getInt throw. The catch below then ends the loop, and
                // later ids in the array stay scheduled.
                PendingIntent localPendingIntent = PendingIntent.getBroadcast(paramContext, localJSONArray.getInt(i), localIntent, PendingIntent.FLAG_NO_CREATE);
                if (localPendingIntent != null)
                {
                    localAlarmManager.cancel(localPendingIntent);
                }
            }
        }
        catch (JSONException localJSONException)
        {
            localJSONException.printStackTrace();
        }
    }
}
