package com.gm88.game.utils;

import android.app.Application;
import android.content.Context;

import com.elsavia.sdk.b_2;
import com.elsavia.sdk.c_2;
import com.elsavia.sdk.d_2;
import com.elsavia.sdk.f.b_2.b_3;
import com.gm88.game.c.ApkMetaReader;

import java.util.Iterator;

import org.json.JSONObject;

public class GameSdk {
    public static void init(Context context) {
        d_2.a();
        // The context must be the Application itself, or the cast throws ClassCastException. A
        // channel of "-1" is reported as "0", and any other channel is passed through unchanged.
        d_2.c(b_2.g((Application) context)
                .c("YOUR_GISM_APP_ID")
                .d("sampleapp")
                .b(ApkMetaReader.getChannel(context).equals("-1") ? "0" : ApkMetaReader.getChannel(context))
                .f());
    }

    public static void shutdown(){
        d_2.f();
    }

    public static void reportEvent(String name) {
        d_2.d(c_2.d().d(true).e(name).c());
    }

    public static void reportEventWithParams(String name, JSONObject jsonObject){
        b_3 builder = c_2.a().d(name);
        Iterator<String> keys = jsonObject.keys();
        while (keys.hasNext()){
            String key = keys.next();
            // Values are flattened to strings with optString, so nested objects and numbers are
            // sent as their text form, and a null value becomes an empty string.
            builder.b(key,jsonObject.optString(key));
        }
        d_2.d(builder.e());

    }
}
