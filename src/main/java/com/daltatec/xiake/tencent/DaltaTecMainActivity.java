/*
 * Launcher activity that only shows the loading layout, as StartTest checks.
 */
package com.daltatec.xiake.tencent;

import android.app.Activity;
import android.os.Bundle;

import com.tencent.tmgp.xiake.R;

public class DaltaTecMainActivity extends Activity
{

	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		// The game's engine draws over this loading screen; it is not part of this project.
		setContentView(R.layout.loading_layout);
	}

}
