package com.solleno.ptcrazy.bean.sql;

/**
 * What the chat rooms' stored lines share. chatType 1-2 text, 3 red packet, 4 puzzle; isSelf 1 for the
 * user's own line; state 1 once shown; hbIsReceive 1 once its packet is taken.
 */
public abstract class ChatMessage {
    private int chatType;
    private String chatContent;
    private String face;
    private String userName;
    private int isSelf;
    private int hbIsReceive;
    private int state;

    public int getChatType() {
        return chatType;
    }

    public void setChatType(int chatType) {
        this.chatType = chatType;
    }

    public String getChatContent() {
        return chatContent;
    }

    public void setChatContent(String chatContent) {
        this.chatContent = chatContent;
    }

    public String getFace() {
        return face;
    }

    public void setFace(String face) {
        this.face = face;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public int getIsSelf() {
        return isSelf;
    }

    public void setIsSelf(int isSelf) {
        this.isSelf = isSelf;
    }

    public int getHbIsReceive() {
        return hbIsReceive;
    }

    public void setHbIsReceive(int hbIsReceive) {
        this.hbIsReceive = hbIsReceive;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }
}
