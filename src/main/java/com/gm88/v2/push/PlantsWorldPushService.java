/*
 * Subclass of the SDK's PushService that PushHelper.initPush passes to the SDK.
 */
package com.gm88.v2.push;

import com.igexin.sdk.PushService;

public class PlantsWorldPushService extends PushService {

}
