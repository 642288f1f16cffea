/*
 * Overrides popNotificationNow from QdPushService to post a status-bar notification with the given
 * title and text, and tapping it opens DaltaTecMainActivity.
 */
package com.daltatec.xiake.tencent;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;

import com.tencent.tmgp.xiake.R;
import com.daltatec.pushservice.QdPushService;

public class PushService  extends QdPushService
{

	@Override
	protected void popNotificationNow(int notificationId, String title, String info) 
	{
		// 在通知栏上显示一个通知提示框 
		Notification notification = new Notification(); 
		notification.flags |= Notification.FLAG_SHOW_LIGHTS;		//通知时闪灯 
		notification.flags |= Notification.FLAG_AUTO_CANCEL;  		//通知被点击后自动消失 
		notification.defaults = Notification.DEFAULT_ALL;   		//使用默认的声音、震动和闪灯 
		notification.icon = R.drawable.icon;  					//设置通知的图标 
		notification.when = System.currentTimeMillis(); 		//设置通知时间 
		Intent intent = new Intent(this, DaltaTecMainActivity.class); 
		intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);//点击后跳入当前activity，而不新建 
		// With request code 0 and flags 0, every call matches the same PendingIntent, so an
		// existing one is reused.
		PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, 0);
		notification.setLatestEventInfo(
		this,
		title,
		info ,
		pendingIntent
		); 
		// Posting with an id that is already shown replaces that notification instead of adding
		// another.
		getNotificationManager().notify(notificationId, notification); 
	}

}
