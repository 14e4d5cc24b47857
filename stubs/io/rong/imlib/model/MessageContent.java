// Stand-in for the RongCloud IM SDK (not served by any registry): the body of a message.
package io.rong.imlib.model;

public abstract class MessageContent {

    /** The sender's info, attached when RongIM.setMessageAttachedUserInfo(true). */
    private UserInfo userInfo;

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }
}
