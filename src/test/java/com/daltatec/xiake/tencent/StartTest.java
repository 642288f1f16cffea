/*
 * Checks that the app's launch intent names DaltaTecMainActivity, and that once the activity is
 * set up, its content's first child is an ImageView drawn from the loading drawable.
 */
package com.daltatec.xiake.tencent;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.tencent.tmgp.xiake.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartTest
{

	@Test
	public void launcherOpensMainActivityShowingLoadingImage() throws Exception
	{
		Application app = RuntimeEnvironment.getApplication();
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		// The class comes from the manifest by name; asSubclass throws if it is not an Activity.
		Class<? extends Activity> main = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
		assertEquals(DaltaTecMainActivity.class, main);

		Activity activity = Robolectric.buildActivity(main, launch).setup().get();
		ViewGroup content = activity.findViewById(android.R.id.content);
		// Expects loading_layout's root to be that ImageView; any other root fails the cast.
		ImageView loading = (ImageView) content.getChildAt(0);
		assertEquals(R.drawable.loading, shadowOf(loading.getDrawable()).getCreatedFromResId());
	}

}
