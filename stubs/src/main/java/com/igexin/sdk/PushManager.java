// Stand-in for the Getui push SDK (not served): gets a client id from the backend stand-in's relay (stubserver.Relay) and hands each message sent there to this client id to the app's intent service.
package com.igexin.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.igexin.sdk.message.GTTransmitMessage;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The relay is at the system property "api.base_url" (the app's backend) + "relay/". Once
 * initialized, one thread registers (push.register), reports the client id and then polls
 * push.fetch; each message's payload reaches the intent service's onReceiveMessageData on the
 * main thread, as a pass-through message. With no relay there is no client id, and the calls
 * that need one report failure.
 */
public class PushManager {

    private static final long POLL_MS = 250;
    private static final long IDLE_MS = 2000;
    private static final PushManager INSTANCE = new PushManager();

    private volatile Context context;
    private volatile GTIntentService service;
    private volatile String clientId;
    private volatile String alias;
    private Thread poller;

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public synchronized void initialize(Context context, Class<?> pushServiceClass) {
        // pushServiceClass is ignored here. A repeated call only swaps the context, so one poller
        // thread at most ever runs.
        this.context = context.getApplicationContext();
        if (poller != null) {
            return;
        }
        poller = new Thread(new Runnable() {
            @Override
            public void run() {
                poll();
            }
        }, "getui-relay-poll");
        poller.setDaemon(true);
        poller.start();
    }

    public void registerPushIntentService(Context context, Class<? extends GTIntentService> intentServiceClass) {
        try {
            // The service is built with its no-argument constructor instead of being started by
            // the system, so its onCreate never runs. Without an accessible constructor this
            // throws IllegalArgumentException, and a later call replaces the earlier service.
            GTIntentService created = intentServiceClass.newInstance();
            created.attach(context.getApplicationContext());
            service = created;
        } catch (InstantiationException | IllegalAccessException e) {
            throw new IllegalArgumentException(e);
        }
        // A service registered after the client id came still receives it on the main thread.
        if (clientId != null) {
            reportClientId(clientId);
        }
    }

    public String getClientid(Context context) {
        return clientId;
    }

    /**
     * The alias is bound once there is a client id; false when the relay refuses it.
     */
    public boolean bindAlias(Context context, String alias) {
        this.alias = alias;
        // With no client id yet, this returns true at once, and poll sends the stored alias right
        // after registering.
        return clientId == null || sendAlias(alias);
    }

    /**
     * isSelf is ignored. Unbinding sends an empty alias for this client id; before registration
     * nothing is sent and the result is false.
     */
    public boolean unBindAlias(Context context, String alias, boolean isSelf) {
        if (alias != null && alias.equals(this.alias)) {
            this.alias = null;
        }
        return clientId != null && sendAlias("");
    }

    public boolean sendFeedbackMessage(Context context, String taskId, String messageId, int actionId) {
        return false;
    }

    private boolean sendAlias(final String value) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Map<String, String> params = new LinkedHashMap<>();
                    params.put("op", "push.bind_alias");
                    params.put("cid", clientId);
                    params.put("alias", value);
                    post(params);
                } catch (IOException | JSONException ignored) {
                }
            }
        }, "getui-relay-alias").start();
        return true;
    }

    private void reportClientId(final String cid) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                GTIntentService target = service;
                if (target != null) {
                    target.onReceiveClientId(context, cid);
                }
            }
        });
    }

    private void poll() {
        try {
            while (true) {
                long pause = POLL_MS;
                try {
                    if (clientId == null) {
                        Map<String, String> params = new LinkedHashMap<>();
                        params.put("op", "push.register");
                        clientId = post(params).getString("cid");
                        reportClientId(clientId);
                        if (alias != null) {
                            sendAlias(alias);
                        }
                    }
                    Map<String, String> params = new LinkedHashMap<>();
                    params.put("op", "push.fetch");
                    params.put("cid", clientId);
                    JSONArray messages = post(params).optJSONArray("messages");
                    for (int i = 0; messages != null && i < messages.length(); i++) {
                        deliver(messages.getJSONObject(i));
                    }
                } catch (IOException | JSONException e) {
                    pause = IDLE_MS;
                }
                Thread.sleep(pause);
            }
        } catch (InterruptedException ignored) {
        }
    }

    private void deliver(JSONObject message) {
        final String cid = clientId;
        final GTTransmitMessage transmit = new GTTransmitMessage("", "", String.valueOf(System.nanoTime()),
                context.getPackageName(), cid, message.optString("payload").getBytes(StandardCharsets.UTF_8));
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                GTIntentService target = service;
                if (target != null) {
                    target.onReceiveMessageData(context, transmit);
                }
            }
        });
    }

    private static JSONObject post(Map<String, String> params) throws IOException, JSONException {
        JSONObject reply = com.tencent.imsdk.ServerTransport.post(params);
        if (!reply.optBoolean("ok")) {
            throw new IOException(reply.optString("error"));
        }
        return reply;
    }
}
