/*
 * Empty subclass that inherits all of its behavior from the social library's WXCallbackActivity.
 */
package com.lanlara.game.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {
}
