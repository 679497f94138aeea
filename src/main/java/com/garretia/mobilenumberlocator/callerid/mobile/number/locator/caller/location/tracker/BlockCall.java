/*
 * Each call-state broadcast opens CallBlockDatabase, reads the blocked-contact rows and stamps the
 * current time. On the ringing state it compares the caller with every row, and a match goes to
 * insertCallLog before the cursor and database are closed. Shared state lives in fields, so
 * recordBlockedCall depends on onReceive having set them.
 */
package com.garretia.mobilenumberlocator.callerid.mobile.number.locator.caller.location.tracker;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.widget.Toast;

import com.futuremind.recyclerviewfastscroll.g_2;

import java.lang.reflect.Method;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * On a ringing broadcast, sets isBlocked when the incoming number ends with any stored blocked
 * number, and then records the call in calllogtable.
 */
public class BlockCall extends BroadcastReceiver
{
    CallBlockDatabase blockDb;
    Cursor cursor;
    Context context;
    Boolean isBlocked=false;
    String callTime;
    TelephonyManager telephonyManager;
    private String incomingNumber;
    private String blockedName;
    @Override
    public void onReceive(Context context, Intent intent)
    {
        this.context = context;
        try {
            this.blockDb = new CallBlockDatabase(context);
            this.blockDb.open();
            cursor = blockDb.getBlockedContacts();
        } catch (Exception e) {
            Toast.makeText(context,"exception at db"+e.getMessage(),Toast.LENGTH_LONG).show();

        }
        try
        {

            Calendar callingTime = Calendar.getInstance();
            String date = new SimpleDateFormat("dd-MM-yyyy").format(callingTime.getTime());
            String time = DateFormat.getTimeInstance().format(Calendar.getInstance().getTime());
            // callTime joins a day-month-year date and the locale's time with one space.
            callTime = date+ " " +time;
        } catch (Exception e)
        {

        }
        Bundle extras = intent.getExtras();

        // Reset here so only this broadcast's loop decides whether the call is blocked.
        isBlocked=false;
        String state = extras.getString(TelephonyManager.EXTRA_STATE);

        if (state.equalsIgnoreCase(TelephonyManager.EXTRA_STATE_RINGING))
        {

            incomingNumber = extras.getString(TelephonyManager.EXTRA_INCOMING_NUMBER);
            {
                try
                {
                    // A null cursor from a failed database open throws here, and the catch skips
                    // matching entirely.
                    for(int i=0;i<cursor.getCount();i++)
                    {
                        cursor.moveToPosition(i);
                        // Look up the hidden ITelephony interface through reflection
                        telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                        Class<?> telephonyManagerClass = Class.forName(telephonyManager.getClass().getName());
                        Method getITelephonyMethod = telephonyManagerClass.getDeclaredMethod("getITelephony");
                        getITelephonyMethod.setAccessible(true);
                        g_2.a(getITelephonyMethod.invoke(telephonyManager));
                        // Column 2 holds the stored number and column 1 the name. With endsWith, a
                        // stored 9876543210 matches an incoming +919876543210. The loop does not
                        // stop at a match, so with several matches the last row's name is kept.
                        if(incomingNumber.endsWith(cursor.getString(2)))
                        {
                            isBlocked=true;
                            blockedName=cursor.getString(1);

                        }

                    }

                } catch (Exception e)
                {

                }
            }
            if(isBlocked)
            {
                recordBlockedCall();


            }

        }
        // Runs for every call state, not only ringing, and failures while closing are ignored.
        try {
            cursor.close();
            blockDb.close();
        } catch (Exception e) {
        }


    }
    /**
     * Needs blockDb still open and incomingNumber, blockedName and callTime set by onReceive, so
     * it is called only from inside onReceive before the close.
     */
    public void recordBlockedCall()
    {
        try

        {
            blockDb.insertCallLog(blockedName, incomingNumber, callTime);
        }
        catch (Exception e)
        {
            Toast toast = Toast.makeText(context,"exception at insert." , 3000);
            toast.show();
        }
    }


}
