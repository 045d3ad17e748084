// Stand-in for the Tencent IM SDK (served, but its native core does not load on a JVM): the in-memory message store, one conversation per (owner, peer) pair.
package com.tencent.imsdk;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Each user sees a conversation with each peer: the messages both sent, oldest first. A sent
 * message is kept under (sender, receiver) and its receiver's copy under (receiver, sender).
 */
final class MessageStore {
    private static final class Box {
        final List<TIMMessage> messages = new ArrayList<>();
        boolean visible = true;
        long order;
    }

    private static final Map<String, Map<String, Box>> BOXES = new HashMap<>();
    private static long lastOrder;

    private MessageStore() {
    }

    private static Box box(String owner, String peer) {
        Map<String, Box> boxes = BOXES.get(owner);
        if (boxes == null) {
            boxes = new LinkedHashMap<>();
            BOXES.put(owner, boxes);
        }
        Box box = boxes.get(peer);
        if (box == null) {
            box = new Box();
            box.order = ++lastOrder;
            boxes.put(peer, box);
        }
        return box;
    }

    private static Box find(String owner, String peer) {
        Map<String, Box> boxes = BOXES.get(owner);
        return boxes == null ? null : boxes.get(peer);
    }

    static synchronized void open(String owner, String peer) {
        box(owner, peer).visible = true;
    }

    /**
     * A message already held (same id, as on a resend) moves to the end.
     */
    static synchronized void add(String owner, String peer, TIMMessage message) {
        Box box = box(owner, peer);
        for (int i = 0; i < box.messages.size(); i++) {
            if (box.messages.get(i).getMsgId().equals(message.getMsgId())) {
                box.messages.remove(i);
                break;
            }
        }
        box.messages.add(message);
        box.visible = true;
        box.order = ++lastOrder;
    }

    static synchronized List<TIMMessage> messages(String owner, String peer) {
        Box box = find(owner, peer);
        return box == null ? new ArrayList<TIMMessage>() : new ArrayList<>(box.messages);
    }

    static synchronized TIMMessage last(String owner, String peer) {
        Box box = find(owner, peer);
        return box == null || box.messages.isEmpty() ? null : box.messages.get(box.messages.size() - 1);
    }

    /**
     * The peers of the owner's shown conversations, the one with the latest activity first.
     */
    static synchronized List<String> peers(String owner) {
        Map<String, Box> boxes = BOXES.get(owner);
        List<Map.Entry<String, Box>> shown = new ArrayList<>();
        if (boxes != null) {
            for (Map.Entry<String, Box> entry : boxes.entrySet()) {
                if (entry.getValue().visible) {
                    shown.add(entry);
                }
            }
        }
        Collections.sort(shown, new Comparator<Map.Entry<String, Box>>() {
            @Override
            public int compare(Map.Entry<String, Box> a, Map.Entry<String, Box> b) {
                return Long.compare(b.getValue().order, a.getValue().order);
            }
        });
        List<String> peers = new ArrayList<>();
        for (Map.Entry<String, Box> entry : shown) {
            peers.add(entry.getKey());
        }
        return peers;
    }

    /**
     * Marks the peer's messages read up to and including upTo (all of them when null).
     */
    static synchronized void markRead(String owner, String peer, TIMMessage upTo) {
        Box box = find(owner, peer);
        if (box == null) {
            return;
        }
        int end = box.messages.size() - 1;
        if (upTo != null) {
            end = -1;
            for (int i = 0; i < box.messages.size(); i++) {
                if (box.messages.get(i).getMsgId().equals(upTo.getMsgId())) {
                    end = i;
                }
            }
        }
        for (int i = 0; i <= end; i++) {
            box.messages.get(i).read = true;
        }
    }

    static synchronized long unread(String owner, String peer) {
        Box box = find(owner, peer);
        long count = 0;
        if (box != null) {
            for (TIMMessage message : box.messages) {
                if (!message.self && !message.read) {
                    count++;
                }
            }
        }
        return count;
    }

    /**
     * Takes the conversation out of the owner's list, its messages read; they stay stored, and
     * a new message or getConversation shows it again.
     */
    static synchronized boolean hide(String owner, String peer) {
        Box box = find(owner, peer);
        if (box == null || !box.visible) {
            return false;
        }
        box.visible = false;
        markRead(owner, peer, null);
        return true;
    }
}
