/*
 * Holds the logged-in user's UserInfo in memory and mirrors it through SpUtils under
 * key_session_login, with the request session ID under key_session_id. The first getUserInfo call
 * loads the user lazily from the stored JSON, and init triggers that call. saveInfoToSp writes
 * both keys back, updateUserInfoIntoSp writes only the user, and clear wipes the store and resets
 * the user and the session ID to empty.
 */
package com.chinaums.smk.library.manager;

import android.content.Context;
import android.text.TextUtils;

import com.chinaums.smk.library.app.Library;
import com.chinaums.smk.library.net.actions.UserLoginAction.UserInfo;
import com.chinaums.smk.library.utils.JsonUtils;
import com.chinaums.smk.library.utils.SpUtils;
import com.chinaums.smk.networklib.request.BaseRequest;

public class SessionManager implements IManager {
    private static SessionManager instance;
    private UserInfo userInfo;

    synchronized public static SessionManager getInstance() {
        if (instance == null) {
            instance = new SessionManager();
        }
        return instance;
    }

    public void clear() {
        SpUtils.clear(Library.getContext());
        // An empty UserInfo rather than null stops getUserInfo from reloading the store that was
        // just cleared.
        setUserInfo(new UserInfo());
        BaseRequest.setX_Session_ID(null);
    }

    @Override
    public void destroy() {

    }

    /**
     * 从sp中获取信息
     */
    public void getInfoFromSp() {
        String strUser = SpUtils.getString(Library.getContext(), "key_session_login");
        // The in-memory user and session ID are overwritten only when a user string is stored;
        // with an empty store they stay as they were.
        if (!TextUtils.isEmpty(strUser)) {
            setUserInfo(JsonUtils.fromJsonString(strUser, UserInfo.class));
            BaseRequest.setX_Session_ID(SpUtils.getString(Library.getContext(), "key_session_id"));
        }
    }

    public UserInfo getUserInfo() {
        // Loads only while userInfo is null; once it is set, later changes in the store are picked
        // up only through getInfoFromSp.
        if (userInfo == null) {
            String strUser = SpUtils.getString(Library.getContext(), "key_session_login");

            if (!TextUtils.isEmpty(strUser)) {
                setUserInfo(JsonUtils.fromJsonString(strUser, UserInfo.class));
                BaseRequest.setX_Session_ID(SpUtils.getString(Library.getContext(), "key_session_id"));
            } else {
                setUserInfo(new UserInfo());
            }
        }
        return userInfo;
    }

    @Override
    public void init() {
        getUserInfo();
    }

    /**
     * 将session信息保存到sp文件中
     */
    public void saveInfoToSp(Context context) {
        SpUtils.saveString(context, "key_session_id", BaseRequest.getX_Session_ID());
        SpUtils.saveString(context, "key_session_login", JsonUtils.convertObject2String(getUserInfo()));
    }

    public void setLoginInfo(UserInfo userInfo) {
        setUserInfo(userInfo);
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    /**
     * 是更新sp里的会话信息，不是更新会话信息到服务端成功后更新sp里的信息
     */
    public void updateUserInfoIntoSp() {
        // Unlike saveInfoToSp, this leaves the stored session ID untouched.
        SpUtils.saveString(Library.getContext(), "key_session_login", JsonUtils.convertObject2String(getUserInfo()));
    }
}
