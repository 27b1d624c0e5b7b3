/*
 * Aggregates one player, that player's works, a ranking, view results, a vote count and cover
 * dimensions; only voteNumber can be changed here, through setVoteNumber.
 */
package com.ixnevex.cloud.webtv.yunshang.entity;

import java.util.List;

public class PlayerVOBean {
    private Player player;
    private List<PlayerWorkVOBean> playerWorksList;
    private int ranking;
    private List<PlayerViewResultBean> results;
    private int voteNumber;
    /**
     * Cover width and height default to 0 when never assigned, so a caller dividing one by the
     * other must guard against zero.
     */
    private int applyCoverWidth;
    private int applyCoverHeight;

    public Player getPlayer() {
        return player;
    }

    public List<PlayerWorkVOBean> getPlayerWorksList() {
        return playerWorksList;
    }

    public int getRanking() {
        return ranking;
    }

    public List<PlayerViewResultBean> getResults() {
        return results;
    }

    public int getVoteNumber() {
        return voteNumber;
    }

    public void setVoteNumber(int voteNumber) {
        this.voteNumber = voteNumber;
    }

    public int getApplyCoverWidth() {
        return applyCoverWidth;
    }

    public int getApplyCoverHeight() {
        return applyCoverHeight;
    }

    public static class Player {
        /**
         * id is a boxed Integer, so it can be null; unboxing it into an int at a call site then
         * throws NullPointerException.
         */
        private Integer id;
        private String playerName;
        private String applyUrl;

        public Integer getId() {
            return id;
        }

        public String getPlayerName() {
            return playerName;
        }

        public String getApplyUrl() {
            return applyUrl;
        }
    }
}
