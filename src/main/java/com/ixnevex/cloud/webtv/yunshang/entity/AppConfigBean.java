/*
 * Carries app-wide configuration: advertising style and start-up advert settings, upkeep text,
 * several int switches and counts, URL strings, and lists of menus and messages. The nested
 * startAdvNew type groups a start-up advert's id, name, int duration, jumpover value and its
 * AdvertiseBean entries. The nested Menu type describes one menu item. Only Menu has setters, for
 * name and type, so a loaded menu entry can be relabelled or retyped, while every other value here
 * stays read-only.
 */
package com.ixnevex.cloud.webtv.yunshang.entity;

import java.util.List;

public class AppConfigBean {
    private String advStyle;
    /**
     * The field and the nested class share the name startAdvNew. Java keeps types and fields in
     * separate namespaces, so this compiles, and getStartAdvNew() returns the nested type.
     */
    private startAdvNew startAdvNew;
    private String upkeep;
    /**
     * These int fields default to 0 when no value is assigned, so an absent setting cannot be told
     * apart from an explicit 0.
     */
    private int homeGray;
    private int minPlay;
    private int commentNum;
    private int linkShare;
    private String httpCodeUrl;
    private String couponAdv;
    private String otherAdv;
    private String integralSwitch;
    private List<Menu> menus;
    private List<MessageDetailBean> messages;

    public String getAdvStyle() {
        return advStyle;
    }

    public startAdvNew getStartAdvNew() {
        return startAdvNew;
    }

    public String getUpkeep() {
        return upkeep;
    }

    public int getHomeGray() {
        return homeGray;
    }

    public int getMinPlay() {
        return minPlay;
    }

    public int getCommentNum() {
        return commentNum;
    }

    public int getLinkShare() {
        return linkShare;
    }

    public String getHttpCodeUrl() {
        return httpCodeUrl;
    }

    public String getCouponAdv() {
        return couponAdv;
    }

    public String getOtherAdv() {
        return otherAdv;
    }

    public String getIntegralSwitch() {
        return integralSwitch;
    }

    public List<Menu> getMenus() {
        return menus;
    }

    public List<MessageDetailBean> getMessages() {
        return messages;
    }

    public static class startAdvNew {
        private String id;
        private String name;
        private int duration;
        private String jumpover;
        private List<AdvertiseBean> advertise;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public int getDuration() {
            return duration;
        }

        public String getJumpover() {
            return jumpover;
        }

        public List<AdvertiseBean> getAdvertise() {
            return advertise;
        }
    }

    public static class Menu {
        private String name;
        private String type;
        private String id;
        private String url;

        public String getName() {
            return name;
        }

        public String getUrl() {
            return url;
        }

        public String getType() {
            return type;
        }

        public String getId() {
            return id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setType(String type) {
            this.type = type;
        }
    }
}
