/*
 * Empty subclass that inherits all its behaviour from the SDK's WXCallbackActivity.
 */
package com.syderix.orange.im.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {
}
