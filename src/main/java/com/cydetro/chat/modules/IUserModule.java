/*
 * Declares user operations of a command-center module. They cover profile lookup and update,
 * passwords and language, visitors, notification settings, login, registration, version checks,
 * and email, miss-id and Facebook account binding. updateProfile, updateMissId and
 * setUserNotificationSetting are wrapped by interceptors in this package, which copy their results
 * into RuntimeStorage.
 */
package com.cydetro.chat.modules;

import com.cydetro.chat.model.LocationInfo;
import com.cydetro.chat.model.UserProfile;
import com.bradavia.commandcenter.IModule;
import com.bradavia.data.ParamMap;
import com.bradavia.exception.FrameworkException;

import java.util.List;

import org.json.JSONObject;

public abstract interface IUserModule extends IModule {

    public abstract UserProfile getUser(String userId, boolean escapeCache);

    //***************************** profile-related ************************************************
    public abstract LocationInfo getUserByAccounts(String userId, boolean escapeCache);

    public abstract LocationInfo getDetailUser(String userId, boolean b);

    public abstract List getUserAccount();

    public abstract ParamMap getUsersByIds(List ids);

    /**
     * IUserModuleUpdateProfileInterceptor casts this return value to Long and stores it as the
     * profile's update time, so the return type must stay Long.
     */
    public abstract Long updateProfile(JSONObject jsonObject);

    public abstract void changePassword(String oldPassword, String newPassword);

    public abstract void forgotPassword(String account);

    public abstract void syncLanguageToServer(String language);

    public abstract List getVisitors(Integer offset, Integer limit);

    public abstract ParamMap getUserProfileCombine(String id, boolean force, ParamMap params);

    public abstract Long getRecentVisitorsMaxTime();

    /**
     * IUserModuleSetUserNotificationSettingInterceptor reads these ten arguments by index and
     * re-dispatches the call by name with them in this order, so reordering or renaming them means
     * changing the interceptor too.
     */
    public abstract void setUserNotificationSetting(boolean Receive, String tone, boolean vibrate, boolean previewMsg, boolean stranger, boolean comment, boolean movemtn, boolean like, boolean newFollower, boolean newVisit);

    public abstract boolean hasNewRecentVisitors(Long time);

    //***************************** login-related ************************************************
    public abstract ParamMap login(String password, String account, String token, Boolean snap) throws FrameworkException;

    public abstract Long register(JSONObject jsonObject, boolean onlylogin);

    /**
     * login and onlyLogin are the only calls here that declare FrameworkException.
     */
    public abstract void onlyLogin(String account, String password, String token) throws FrameworkException;

    public abstract void logout(String account);

    public abstract Boolean needLogin();

    public abstract ParamMap checkVersion(String android, Integer id, String version, String type,String deviceName, String androidVersion);

    //***************************** mail-related ************************************************
    public abstract void emailBind(String mailAccount);

    /**
     * Unbinding returns a Long, while emailBind returns nothing.
     */
    public abstract Long emailUnbind();

    public abstract ParamMap emailAccountExist(String mailAccount);

    //***************************** miss-related ************************************************
    public abstract Long updateMissId(String missId);

    //***************************** facebook-related ************************************************
    public abstract Long facebookBind(String id);

    public abstract Long facebookUnBind();

    public abstract void facebookOnlyLogin(String id, String account);

    public abstract ParamMap facebookLogin(String fbId, String account, Boolean token);

    public abstract String getSavedDeviceToken();

    public abstract void cancelSettingNotification();
}
