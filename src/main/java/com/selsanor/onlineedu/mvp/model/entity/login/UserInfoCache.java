/*
 * A plain bean of four strings, id, name, pic and phone, with a getter and setter for each and no
 * checks; a new instance returns null from every getter until its setters run.
 */
package com.selsanor.onlineedu.mvp.model.entity.login;

/**
 * The signed-in user as kept on the device (UserPreferences.saveUserInfo).
 */
public class UserInfoCache {

    private String id;
    private String name;
    private String pic;
    private String phone;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
