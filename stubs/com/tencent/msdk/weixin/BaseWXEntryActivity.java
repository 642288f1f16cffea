// Stand-in for Tencent MSDK's WeChat entry activity: MSDK, a sign-in SDK, is served by no
// registry. The real one hands WeChat's result to MSDK; this one only closes, as it does after.
package com.tencent.msdk.weixin;

import android.app.Activity;
import android.os.Bundle;

public class BaseWXEntryActivity extends Activity
{

	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		finish();
	}

}
