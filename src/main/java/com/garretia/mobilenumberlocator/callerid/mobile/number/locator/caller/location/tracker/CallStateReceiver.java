/*
 * Records the caller's number from each phone-state broadcast in a static field and, on the first
 * broadcast only, registers a call-state listener with the telephony service. The listener
 * remembers the last ringing or off-hook state. When the phone returns to idle after either state,
 * it clears that state and, on API 27 and lower, starts PopupAct in a new task with the stored
 * number as "Phoneno". The listener is an inner class, so it uses the appContext and callState of
 * the receiver instance that created it.
 */
package com.garretia.mobilenumberlocator.callerid.mobile.number.locator.caller.location.tracker;

import app.norletec.DrawableIds;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;

/**
 * Takes the incoming number from each phone-state broadcast and registers, once, a listener that
 * opens PopupAct when a call ends.
 */
public class CallStateReceiver extends BroadcastReceiver {

	/**
	 * Static, so the listener and every later receiver instance share one value; both the
	 * broadcast extra and any non-empty number from the listener overwrite it.
	 */
	public static String incomingNumber;
	/** Each broadcast gets a new receiver, so the one registered listener is kept here. */
	static CallStateListener phoneListener;
	String stateLabel;

	public Context hostContext;

	Integer[] iconIds;
	Integer[] alternateIconIds;
	int pendingState;
	public boolean popChecked;
	SharedPreferences prefs;
	/**
	 * Holds the last ringing or off-hook state seen by the listener; it is reset to idle once that
	 * state has led to a popup decision at idle.
	 */
	private int callState;
	Boolean popupShown=false;

	Context appContext;
	
    public CallStateReceiver(){
    	// Index 0 of both arrays is the default operator icon, so a code of 0 maps to it; iconIds
    	// then holds 25 entries and alternateIconIds 6.
    	iconIds=new Integer[]{DrawableIds.defaultOperatorIcon, DrawableIds.operatorIcon1, DrawableIds.operatorIcon2, DrawableIds.operatorIcon3, DrawableIds.operatorIcon4, DrawableIds.operatorIcon5, DrawableIds.operatorIcon6, DrawableIds.operatorIcon7, DrawableIds.operatorIcon8, DrawableIds.operatorIcon9, DrawableIds.operatorIcon10, DrawableIds.operatorIcon11, DrawableIds.operatorIcon12, DrawableIds.operatorIcon13, DrawableIds.operatorIcon14, DrawableIds.operatorIcon15, DrawableIds.operatorIcon16, DrawableIds.operatorIcon17, DrawableIds.operatorIcon18, DrawableIds.operatorIcon19, DrawableIds.operatorIcon20, DrawableIds.operatorIcon21, DrawableIds.operatorIcon22, DrawableIds.operatorIcon23, DrawableIds.operatorIcon24};
    	alternateIconIds=new Integer[]{DrawableIds.defaultOperatorIcon, DrawableIds.alternateIcon1, DrawableIds.alternateIcon2, DrawableIds.alternateIcon3, DrawableIds.alternateIcon4, DrawableIds.alternateIcon5};
    	pendingState=0;
    }
    
    @Override
    public void onReceive(Context context, Intent intent) {
    	// Any exception is swallowed, including a null extras bundle; if it happens before the
    	// number is read, incomingNumber keeps its previous value.
    	try{
	    	// TELEPHONY MANAGER class object to register one listner
	    	TelephonyManager tmgr = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
	    	//Create Listner, on the first broadcast only
	    	if (phoneListener == null) {
	    		// Since the field is static, a listener is created once per process and stays tied
	    		// to this first receiver instance.
	    		phoneListener = new CallStateListener();
	    		// Register listener for LISTEN_CALL_STATE
	    		tmgr.listen(phoneListener, PhoneStateListener.LISTEN_CALL_STATE);
	    	}
	    	Bundle extras=intent.getExtras();
	    	//get phone number of incoming call
	    	incomingNumber=extras.getString(TelephonyManager.EXTRA_INCOMING_NUMBER);
	    	
	    	prefs = PreferenceManager.getDefaultSharedPreferences(context);
	    	// The preference reads as true when it has never been set.
	    	popChecked = prefs.getBoolean("popChecked", true);
	    	
	    	Log.v("PhoneStateBroadcastReceiver","phoneNr: "+incomingNumber);
	    	
	    	// The listener reads appContext when it starts PopupAct; only the value set on the
	    	// instance that created the listener matters there.
	    	appContext=context;
	    	hostContext=context;
    	}
    	catch(Exception er){
    	}
    }

    // define listener class
    public class CallStateListener extends PhoneStateListener{
            @Override
            public void onCallStateChanged(int state, String phoneNumber) {
            	// A null or empty number from the callback keeps the number taken from the
            	// broadcast.
            	if(phoneNumber!=null && phoneNumber.length()>0){
            		incomingNumber=phoneNumber;
            	}
                    switch(state){
                    case TelephonyManager.CALL_STATE_RINGING:
                    	Log.d("CustomPhoneStateListener","CALL_STATE_RINGING");
                    	callState=state;
                    	break;
                    case TelephonyManager.CALL_STATE_OFFHOOK:
                    	Log.d("CustomPhoneStateListener","CALL_STATE_OFFHOOK");
                    	callState=state;
                    	break;
                    case TelephonyManager.CALL_STATE_IDLE:
                    	Log.d("CustomPhoneStateListener","CALL_STATE_IDLE"+"==>"+stateLabel);
                    	// The off-hook branch resets callState to idle first, so the ringing check
                    	// below cannot also fire; a call gives at most one popup. For ringing,
                    	// then off-hook, then idle, this branch opens it; for ringing then idle
                    	// (unanswered), the next branch does.
                    	if(callState==TelephonyManager.CALL_STATE_OFFHOOK){
                    		callState=state;
                    		
	                    	// The popup is launched from here only on API 27 (O_MR1) and lower.
	                    	if(Build.VERSION.SDK_INT<=Build.VERSION_CODES.O_MR1){
	                    		Intent openActivity = new Intent(appContext, PopupAct.class);
	                    		// The new-task flag is needed to start an activity from a context
	                    		// that is not an activity.
	                    		openActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	                    		openActivity.putExtra("Phoneno", CallStateReceiver.incomingNumber);
	                    		appContext.startActivity(openActivity);
	                    	}
                    	}
                    	// Reached when the call rang but was never answered, so the same popup
                    	// opens for missed or rejected calls.
                    	if(callState==TelephonyManager.CALL_STATE_RINGING){
                    		callState=state;
                    		if(Build.VERSION.SDK_INT<=Build.VERSION_CODES.O_MR1){
	                    		Intent openActivity = new Intent(appContext, PopupAct.class);
	                    		openActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	                    		openActivity.putExtra("Phoneno", CallStateReceiver.incomingNumber);
	                    		appContext.startActivity(openActivity);
                    		}
                    	}
                    	break;
                    }
            }
    }
 	
}
