/*
 * Wraps the Tracker analytics client in static calls: init starts the tracker and installs its app
 * configuration, the report methods turn an event name, optionally with JSON parameters, into
 * tracked events, and shutdown stops it.
 */
package com.gm88.game.utils;

import android.app.Application;
import android.content.Context;

import com.elsavia.sdk.AppConfig;
import com.elsavia.sdk.EventFactory;
import com.elsavia.sdk.Tracker;
import com.elsavia.sdk.event.CustomEvent;
import com.gm88.game.c.ApkMetaReader;

import java.util.Iterator;

import org.json.JSONObject;

public class GameSdk {
    public static void init(Context context) {
        Tracker.start();
        // The context is cast to Application, so any other Context type throws ClassCastException;
        // a channel of "-1" from ApkMetaReader is reported as "0".
        Tracker.setConfig(AppConfig.builder((Application) context)
                .setAppId("YOUR_GISM_APP_ID")
                .setAppName("sampleapp")
                .setChannel(ApkMetaReader.getChannel(context).equals("-1") ? "0" : ApkMetaReader.getChannel(context))
                .build());
    }

    public static void shutdown(){
        Tracker.shutdown();
    }

    public static void reportEvent(String name) {
        Tracker.track(EventFactory.registerEvent().setSuccess(true).setType(name).build());
    }

    public static void reportEventWithParams(String name, JSONObject jsonObject){
        CustomEvent.Builder builder = EventFactory.customEvent().setName(name);
        Iterator<String> keys = jsonObject.keys();
        while (keys.hasNext()){
            String key = keys.next();
            // Every value is sent as a string via optString, so numbers and nested objects arrive
            // in their string form.
            builder.addParam(key,jsonObject.optString(key));
        }
        Tracker.track(builder.build());

    }
}
