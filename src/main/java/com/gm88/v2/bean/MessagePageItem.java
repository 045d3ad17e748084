/*
 * One row of a message list: a type code (one of the four MSG_TYPE constants), the time of the
 * last message, and one payload. Three constructors choose the payload: a SystemMessage, a
 * TIMConversationSub, or plain text with an unread count. Each constructor sets only its own
 * payload and leaves the others null, with not_read_cnt at 0 unless given. Getters for the other
 * payloads return null until a setter fills them.
 */
package com.gm88.v2.bean;

import java.io.Serializable;

/**
 * 消息页面的item
 * */
public class MessagePageItem implements Serializable {
    public static final int MSG_TYPE_SYSTEM = 1;//系统消息
    public static final int MSG_TYPE_PUSH = 2;//推送消息
    public static final int MSG_TYPE_IM = 3;//聊天消息
    public static final int MSG_TYPE_SERVICE = 4;//客服消息

    public SystemMessage getSystemMessage() {
        return systemMessage;
    }

    public void setSystemMessage(SystemMessage systemMessage) {
        this.systemMessage = systemMessage;
    }

    private SystemMessage systemMessage;

    private TIMConversationSub conversationSub;

    /**
     * No constructor sets this; it stays null until setLast_msg is called.
     */
    private String last_msg;

    private long last_msg_time;//最后一条消息的时间戳

    /**
     * Nothing here checks that the value is one of the four constants, or that it matches the
     * payload that was passed.
     */
    private int msg_type;//1 系统消息 2推送消息 3聊天消息 4客服消息

    public int getNot_read_cnt() {
        return not_read_cnt;
    }

    public void setNot_read_cnt(int not_read_cnt) {
        this.not_read_cnt = not_read_cnt;
    }

    private int not_read_cnt;//未读消息数



    /**
     * System-message row: conversationSub and msgContent stay null and not_read_cnt stays 0.
     */
    public MessagePageItem(SystemMessage systemMessage, long last_msg_time , int msg_type){
        this.systemMessage = systemMessage;
        this.last_msg_time = last_msg_time;
        this.msg_type = msg_type;
    }

    /**
     * Conversation row: systemMessage and msgContent stay null.
     */
    public MessagePageItem(TIMConversationSub conversationSub, long last_msg_time , int msg_type){
        this.conversationSub = conversationSub;
        this.last_msg_time = last_msg_time;
        this.msg_type = msg_type;
    }
    /**
     * Text row, and the only constructor that takes an unread count; systemMessage and
     * conversationSub stay null.
     */
    public MessagePageItem(String msgContent, long last_msg_time , int msg_type,int not_read_cnt){
        this.msgContent = msgContent;
        this.last_msg_time = last_msg_time;
        this.msg_type = msg_type;
        this.not_read_cnt = not_read_cnt;
    }

    public int getMsg_type() {
        return msg_type;
    }

    public void setMsg_type(int msg_type) {
        this.msg_type = msg_type;
    }

    public TIMConversationSub getConversationSub() {
        return conversationSub;
    }

    public void setConversationSub(TIMConversationSub conversationSub) {
        this.conversationSub = conversationSub;
    }

    public String getLast_msg() {
        return last_msg;
    }

    public void setLast_msg(String last_msg) {
        this.last_msg = last_msg;
    }

    public long getLast_msg_time() {
        return last_msg_time;
    }

    public void setLast_msg_time(long last_msg_time) {
        this.last_msg_time = last_msg_time;
    }

    public String getMsgContent() {
        return msgContent;
    }

    public void setMsgContent(String msgContent) {
        this.msgContent = msgContent;
    }

    /**
     * Filled only by the text constructor or setMsgContent.
     */
    private String msgContent;
}
