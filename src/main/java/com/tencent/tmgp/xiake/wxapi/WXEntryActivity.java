package com.tencent.tmgp.xiake.wxapi;

import com.tencent.msdk.weixin.BaseWXEntryActivity;

/**
 * <p>
 * Description:微信启动应用第三方应用程序界面.
 * </p>
 */
public class WXEntryActivity extends BaseWXEntryActivity 
{

}
