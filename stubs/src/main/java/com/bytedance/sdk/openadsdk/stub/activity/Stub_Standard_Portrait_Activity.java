// Stand-in for the Pangle ad SDK (not served): the SDK's portrait ad screen type; the stand-in never opens it.
package com.bytedance.sdk.openadsdk.stub.activity;

import android.app.Activity;

public class Stub_Standard_Portrait_Activity extends Activity {
}
