/*
 * Checks that WeChat's entry activity exists at the package-based name, is exported so another app
 * can start it, and closes right after setup.
 */
package com.tencent.tmgp.xiake.wxapi;

import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest
{

	@Test
	public void weChatResultOpensAndFinishesEntry() throws Exception
	{
		// WeChat names the entry activity by the app's package and starts it in a new task.
		Application app = RuntimeEnvironment.getApplication();
		Intent fromWeChat = new Intent()
			.setClassName(app.getPackageName(), app.getPackageName() + ".wxapi.WXEntryActivity")
			.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// getActivityInfo throws if the manifest does not declare the activity, which fails the
		// test.
		assertTrue(app.getPackageManager().getActivityInfo(fromWeChat.getComponent(), 0).exported);

		WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class, fromWeChat).setup().get();
		// Leaves no visible screen behind after handling the result.
		assertTrue(entry.isFinishing());
	}

}
