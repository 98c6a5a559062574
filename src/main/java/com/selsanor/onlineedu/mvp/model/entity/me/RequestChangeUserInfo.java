/*
 * Request body for changing profile data, holding userId, name and a picture URL behind accessors.
 */
package com.selsanor.onlineedu.mvp.model.entity.me;

public class RequestChangeUserInfo {

    private String userId;
    private String name;
    private String profilePicUrl;

    public String getName() {
        return name;
    }

    /**
     * getPic and setPic read and write profilePicUrl, so under JavaBeans naming the property is
     * pic, not profilePicUrl.
     */
    public String getPic() {
        return profilePicUrl;
    }

    public String getUserId() {
        return userId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPic(String profilePicUrl) {
        this.profilePicUrl = profilePicUrl;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
