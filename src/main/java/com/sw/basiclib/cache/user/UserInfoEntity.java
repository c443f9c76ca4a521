/*
 * Holds the user profile that SpUser saves and reads as Gson JSON. Gson fills private fields
 * directly, so fields without getters (appId, wordCount, status, outDate, countLimit) still
 * round-trip through storage.
 */
package com.sw.basiclib.cache.user;

public class UserInfoEntity {
    private String wxId;
    private String name;
    private String imgUrl;
    private String appId;
    private int type;
    private int wordCount;
    private int status;
    private String outDate;
    private int countLimit;
    private long userId;

    /**
     * Used by Gson and by SpUser's fallback; strings stay null and numbers 0.
     */
    public UserInfoEntity() {
    }

    public UserInfoEntity(String wxId, String name, String imgUrl, String appId, int type, int wordCount,
                          int status, String outDate, int countLimit, long userId) {
        this.wxId = wxId;
        this.name = name;
        this.imgUrl = imgUrl;
        this.appId = appId;
        this.type = type;
        this.wordCount = wordCount;
        this.status = status;
        this.outDate = outDate;
        this.countLimit = countLimit;
        this.userId = userId;
    }

    public String getWxId() {
        return wxId;
    }

    public String getName() {
        return name;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public int getType() {
        return type;
    }

    public long getUserId() {
        return userId;
    }
}
