/*
 * Pairs a message text with an int player id; the constructor sets both, and the class offers
 * getters but no setters.
 */
package com.ixnevex.cloud.webtv.yunshang.entity.event;

public class PlayerMessageEvent {
    private String message;
    private int playerId;

    public PlayerMessageEvent(String message, int playerId) {
        this.message = message;
        this.playerId = playerId;
    }

    public String getMessage() {
        return message;
    }

    public int getPlayerId() {
        return playerId;
    }
}
