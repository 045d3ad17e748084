/*
 * Built once with eight counts and read only as totals, so subscribers get a single number.
 */
package com.gm88.game.event;

/**
 * Unread counts by category: system messages, chat, @, comments, likes, favorites, follows and
 * pushes.
 */
public class MessageCountEvent {
    private int msgCount;
    private int chatCount;
    private int atCount;
    private int commentCount;
    private int likeCount;
    private int favCount;
    private int attentionCount;
    private int pushCount;

    /**
     * Eight int parameters of one type: swapping two still compiles, so keep the argument order.
     */
    public MessageCountEvent(int msgCount, int chatCount, int atCount, int commentCount, int likeCount,
                             int favCount, int attentionCount, int pushCount) {
        this.msgCount = msgCount;
        this.chatCount = chatCount;
        this.atCount = atCount;
        this.commentCount = commentCount;
        this.likeCount = likeCount;
        this.favCount = favCount;
        this.attentionCount = attentionCount;
        this.pushCount = pushCount;
    }

    /**
     * All unread messages, the same sum as NewMessageUtils.getTotalMessageCount.
     */
    public int getTotalCount() {
        // Plain sum: counts 3, 1, 0, 2, 0, 0, 1, 0 give 7.
        return msgCount + chatCount + atCount + commentCount + likeCount + favCount + attentionCount + pushCount;
    }

    /**
     * The count that the message badges show.
     */
    public int getCount() {
        // Returns exactly getTotalCount, so every category feeds the badge.
        return getTotalCount();
    }
}
