/*
 * Starts PushService whenever this receiver gets any broadcast, ignoring the intent's action and
 * extras.
 */
package com.daltatec.xiake.tencent;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class PushRegistrationReceiver extends BroadcastReceiver 
{

	@Override
	public void onReceive(Context context, Intent intent) 
	{
		Intent serviceIntent = new Intent(context, PushService.class);
		context.startService(serviceIntent);
	}

}
