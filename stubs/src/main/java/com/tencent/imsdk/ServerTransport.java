// Stand-in for the Tencent IM SDK (served, but its native core does not load on a JVM): carries messages between users through the backend stand-in's relay (stubserver.Relay).
package com.tencent.imsdk;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * The transport TIMManager uses: a sent message is posted to the relay of the server at the
 * system property "api.base_url" (the app's backend), signed in with the session's user and
 * userSig; each logged-in session polls the relay for the messages kept for its user. While that
 * server does not answer, messages travel in this process instead (InProcessTransport).
 * Callbacks and listeners run on the main thread, as the SDK's do.
 */
public class ServerTransport implements TIMTransport {
    /**
     * The SDK receives messages over its own connection, but this stub polls the relay instead:
     * every POLL_MS while fetches succeed, and every IDLE_MS after a failed one.
     */
    private static final long POLL_MS = 250;
    private static final long IDLE_MS = 2000;

    private final InProcessTransport local = new InProcessTransport();
    private final Set<TIMManager> polled = Collections.newSetFromMap(new WeakHashMap<TIMManager, Boolean>());

    private static String relayUrl() {
        return System.getProperty("api.base_url", "https://m.portal.example/") + "relay/";
    }

    private static void onMain(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    @Override
    public void online(final TIMManager session) {
        local.online(session);
        synchronized (polled) {
            if (!polled.add(session)) {
                return;
            }
        }
        Thread poller = new Thread(new Runnable() {
            @Override
            public void run() {
                poll(session);
            }
        }, "im-relay-poll");
        poller.setDaemon(true);
        poller.start();
    }

    @Override
    public void offline(TIMManager session) {
        local.offline(session);
    }

    @Override
    public void deliver(final TIMMessage message, final String receiver, final TIMCallBack callback) {
        final String sender = message.getSender();
        if (receiver.equals(sender)) {
            callback.onSuccess();
            return;
        }
        if (TIMFriendshipManager.isBlocked(receiver, sender)) {
            callback.onError(BaseConstants.ERR_SVR_MSG_IN_PEER_BLACKLIST, "the receiver has blacklisted the sender");
            return;
        }
        final TIMManager session = message.getConversation().session;
        final String userSig = session.userSig;
        new Thread(new Runnable() {
            @Override
            public void run() {
                final JSONObject reply;
                try {
                    Map<String, String> params = new LinkedHashMap<>();
                    params.put("op", "im.post");
                    params.put("identifier", sender);
                    params.put("usersig", userSig);
                    params.put("to", receiver);
                    params.put("msg", encode(message).toString());
                    reply = post(params);
                } catch (IOException | JSONException e) {
                    onMain(new Runnable() {
                        @Override
                        public void run() {
                            // The SDK reports a send error when its server cannot be reached. Here
                            // an IOException or JSONException from the relay instead hands the
                            // message to in-process delivery, so the send can still succeed.
                            local.deliver(message, receiver, callback);
                        }
                    });
                    return;
                }
                onMain(new Runnable() {
                    @Override
                    public void run() {
                        if (reply.optBoolean("ok")) {
                            callback.onSuccess();
                        } else {
                            // Every refusal from the relay arrives as ERR_INVALID_PARAMETERS
                            // carrying the relay's error text, whatever the cause, whereas the SDK
                            // gives distinct error codes for different failures.
                            callback.onError(BaseConstants.ERR_INVALID_PARAMETERS, reply.optString("error"));
                        }
                    }
                });
            }
        }, "im-relay-post").start();
    }

    /**
     * Runs while the session stays logged in; each message fetched is stored as the user's and
     * handed to the session.
     */
    private void poll(final TIMManager session) {
        try {
            while (true) {
                final String user = session.getLoginUser();
                if (user == null) {
                    return;
                }
                long pause = POLL_MS;
                try {
                    Map<String, String> params = new LinkedHashMap<>();
                    params.put("op", "im.fetch");
                    params.put("identifier", user);
                    params.put("usersig", session.userSig);
                    JSONArray messages = post(params).optJSONArray("messages");
                    for (int i = 0; messages != null && i < messages.length(); i++) {
                        final TIMMessage copy = decode(messages.getJSONObject(i));
                        MessageStore.add(user, copy.getSender(), copy);
                        onMain(new Runnable() {
                            @Override
                            public void run() {
                                session.receive(copy);
                            }
                        });
                    }
                } catch (IOException | JSONException e) {
                    pause = IDLE_MS;
                }
                Thread.sleep(pause);
            }
        } catch (InterruptedException ignored) {
        } finally {
            synchronized (polled) {
                polled.remove(session);
            }
        }
    }

    private static JSONObject encode(TIMMessage message) throws JSONException {
        JSONArray elems = new JSONArray();
        for (int i = 0; i < message.getElementCount(); i++) {
            TIMElem elem = message.getElement(i);
            JSONObject json = new JSONObject().put("type", elem.getType().name());
            if (elem instanceof TIMTextElem) {
                json.put("text", ((TIMTextElem) elem).getText());
            } else if (elem instanceof TIMImageElem) {
                json.put("path", ((TIMImageElem) elem).getPath());
            }
            elems.put(json);
        }
        return new JSONObject().put("id", message.getMsgId()).put("time", message.timestamp()).put("elems", elems);
    }

    /**
     * The receiver's copy, as TIMMessage.copyForReceiver makes it.
     */
    private static TIMMessage decode(JSONObject json) throws JSONException {
        TIMMessage message = new TIMMessage();
        message.msgId = json.getString("id");
        message.sender = json.getString("sender");
        message.timestamp = json.getLong("time");
        message.status = TIMMessageStatus.SendSucc;
        message.self = false;
        JSONArray elems = json.getJSONArray("elems");
        for (int i = 0; i < elems.length(); i++) {
            JSONObject elem = elems.getJSONObject(i);
            if ("Text".equals(elem.getString("type"))) {
                TIMTextElem text = new TIMTextElem();
                text.setText(elem.optString("text"));
                message.addElement(text);
            } else if ("Image".equals(elem.getString("type"))) {
                TIMImageElem image = new TIMImageElem();
                image.setPath(elem.optString("path"));
                image.upload();
                message.addElement(image);
            }
        }
        return message;
    }

    /** Posts a form to the stand-in server's relay and returns its JSON answer (the push stand-in uses it too). */
    public static JSONObject post(Map<String, String> params) throws IOException, JSONException {
        StringBuilder form = new StringBuilder();
        for (Map.Entry<String, String> param : params.entrySet()) {
            if (form.length() > 0) {
                form.append('&');
            }
            form.append(param.getKey()).append('=').append(URLEncoder.encode(param.getValue() == null ? "" : param.getValue(), "UTF-8"));
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(relayUrl()).openConnection();
        connection.setConnectTimeout(2000);
        connection.setReadTimeout(5000);
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(form.toString().getBytes(StandardCharsets.UTF_8));
        }
        if (connection.getResponseCode() != 200) {
            throw new IOException("relay answered " + connection.getResponseCode());
        }
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        try (InputStream in = connection.getInputStream()) {
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                body.write(buffer, 0, n);
            }
        }
        return new JSONObject(new String(body.toByteArray(), StandardCharsets.UTF_8));
    }
}
