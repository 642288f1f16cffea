/*
 * Checks that a boot broadcast starts PushService. The main looper is idled so the receiver runs,
 * and then the started service intent is read back.
 */
package com.daltatec.xiake.tencent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PushRegistrationReceiverTest
{

	@Test
	public void bootBroadcastStartsPushServiceWithPlainIntent()
	{
		Application app = RuntimeEnvironment.getApplication();
		// The title extra is there to show it is not passed on; the assertion below expects no
		// extras, so the start only sweeps.
		app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED).putExtra("title", "ignored"));
		shadowOf(Looper.getMainLooper()).idle();

		Intent started = shadowOf(app).getNextStartedService();
		assertEquals(PushService.class.getName(), started.getComponent().getClassName());
		assertNull(started.getExtras());
	}

}
