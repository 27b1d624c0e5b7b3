/*
 * Models one topic in a circle feed: its text, pictures, tags, video with thumbnail and size,
 * author, like count and like state, and its comment posts. The nested types PicList, PostList,
 * TagList and User describe these parts. User is also used inside PostList for both the user and
 * reply fields, and by other beans in this package. Setters exist only for the like count, like
 * state, post count and post list, so these can change in place while the rest of the topic stays
 * as loaded. PostList and User have public constructors, so code can create instances of them
 * directly.
 */
package com.ixnevex.cloud.webtv.yunshang.entity;

import java.util.List;

public class CircleHomeBean {
    private int id;
    private String content;
    private int loveCount;
    private List<PicList> picList;
    private String position;
    private int postCount;
    private List<PostList> postList;
    private int priority;
    private List<TagList> tagList;
    private String topicDate;
    private int type;
    private User user;
    private String video;
    private String videoThumb;
    /**
     * Width and height are strings, so they must be parsed into numbers before any size
     * arithmetic. Parsing fails on null or non-numeric text.
     */
    private String videoWidth;
    private String videoHeight;
    private boolean love;
    /**
     * This field is public and has no accessor, so code reads and writes it directly. It starts as
     * false.
     */
    public boolean isLocal;

    public int getId() {
        return id;
    }

    public String getContent() {
        return content;
    }

    public int getLoveCount() {
        return loveCount;
    }

    /**
     * setLoveCount and setLove are separate methods. A caller that toggles the like state must
     * also update the count, or the two values drift apart.
     */
    public void setLoveCount(int loveCount) {
        this.loveCount = loveCount;
    }

    public List<PicList> getPicList() {
        return picList;
    }

    public String getPosition() {
        return position;
    }

    public int getPostCount() {
        return postCount;
    }

    public void setPostCount(int postCount) {
        this.postCount = postCount;
    }

    public List<PostList> getPostList() {
        return postList;
    }

    public void setPostList(List<PostList> postList) {
        this.postList = postList;
    }

    public int getPriority() {
        return priority;
    }

    public List<TagList> getTagList() {
        return tagList;
    }

    public String getTopicDate() {
        return topicDate;
    }

    public int getType() {
        return type;
    }

    public User getUser() {
        return user;
    }

    public String getVideo() {
        return video;
    }

    public String getVideoThumb() {
        return videoThumb;
    }

    public String getVideoWidth() {
        return videoWidth;
    }

    public String getVideoHeight() {
        return videoHeight;
    }

    public boolean isLove() {
        return love;
    }

    public void setLove(boolean love) {
        this.love = love;
    }

    public static class PicList {
        private String thumb;
        private String image;
        private int width;
        private int height;

        public String getThumb() {
            return thumb;
        }

        public String getImage() {
            return image;
        }

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }
    }

    /**
     * A post is fixed once constructed: no field has a setter, so changing a post means building a
     * new one.
     */
    public static class PostList {
        private String postDate;
        private int id;
        private int type;
        private String content;
        private User user;
        private User reply;

        public PostList(String postDate, int id, int type, String content, User user, User reply) {
            this.postDate = postDate;
            this.id = id;
            this.type = type;
            this.content = content;
            this.user = user;
            this.reply = reply;
        }

        public int getId() {
            return id;
        }

        public int getType() {
            return type;
        }

        public String getContent() {
            return content;
        }

        public User getUser() {
            return user;
        }

        public User getReply() {
            return reply;
        }
    }

    public static class TagList {
        private int id;
        private String name;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }

    /**
     * Shared by topics, posts, interaction messages and the user-centre bean. friend is the only
     * field with a setter, so that flag can change while the nickname, logo and username stay as
     * constructed.
     */
    public static class User {
        private String nickName;
        private String logo;
        private String username;
        private boolean friend;

        public User(String nickName, String logo, String username, boolean friend) {
            this.nickName = nickName;
            this.logo = logo;
            this.username = username;
            this.friend = friend;
        }

        public String getNickName() {
            return nickName;
        }

        public String getLogo() {
            return logo;
        }

        public String getUsername() {
            return username;
        }

        public boolean isFriend() {
            return friend;
        }

        public void setFriend(boolean friend) {
            this.friend = friend;
        }
    }
}
