/*
 * Intercepts the user-module call that saves notification settings, copies the outcome into
 * RuntimeStorage and runs a bounded retry through shared ChatSessionManager fields. On success,
 * the ten settings are written to storage and the session manager's pending request, retry counter
 * and login flag are reset. On failure during a login, that shared state is only cleared. On any
 * other failure, the failure is flagged and the same call is re-dispatched by name through
 * CommandCenter until the retries run out, and then the values go to the Fh setters instead.
 */
package com.cydetro.chat.interceptors;

import com.cydetro.chat.config.RuntimeStorage;
import com.cydetro.chat.database.ChatSessionManager;
import com.bradavia.commandcenter.Command;
import com.bradavia.commandcenter.CommandCenter;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

public class IUserModuleSetUserNotificationSettingInterceptor implements InvocationHandler
{
    /**
     * Returns null on every path, which matches the void setUserNotificationSetting; a failure of
     * the wrapped call is caught here and never rethrown.
     */
    @Override
    public Object invoke(Object proxy, Method method, Object[] args) {
        // Arguments are read by position in the order of setUserNotificationSetting's parameters;
        // these unboxing casts run before the try, so a null Boolean argument throws
        // NullPointerException out of invoke instead of reaching the retry logic.
        boolean notificationsAlert = (Boolean)args[0];
        String notificationsTone = (String)args[1];
        boolean notificationsShock = (Boolean)args[2];
        boolean showToChat = (Boolean)args[3];
        boolean fromStranger = (Boolean)args[4];
        boolean facMoCommentAlert = (Boolean)args[5];
        boolean facMoFACAdd = (Boolean)args[6];
        boolean facMoLike = (Boolean)args[7];
        boolean followerAlert = (Boolean)args[8];
        boolean lookAlert = (Boolean)args[9];
        ChatSessionManager chatSessionManager = ChatSessionManager.getInstance2();
        RuntimeStorage storage = RuntimeStorage.getInstance();

        try {
            // Storage is updated only after this call returns normally; if it throws, control
            // jumps to the catch and none of the settings below are written.
            method.invoke(proxy, args);
            storage.setNotificationAlert(notificationsAlert);
            // Only a null tone or the exact string "default" turns sound on; any other tone, for
            // example "chime", stores false.
            if(notificationsTone == null || notificationsTone.equals("default"))
                storage.setNotificationSound(true);
            else
                storage.setNotificationSound(false);
            storage.setNotificationVibrate(notificationsShock);
            storage.setShowPreviewText(showToChat);
            storage.setFromStrangerAlert(fromStranger);
            storage.setFriendMomentAlert(facMoFACAdd);
            storage.setCommentAlert(facMoCommentAlert);
            storage.setLikeAlert(facMoLike);
            storage.setNewFollowerAlert(followerAlert);
            storage.setNewVisitorAlert(lookAlert);
            storage.setSettingNotificationFailed(false);
            storage.commit();

            // A success clears the pending request and the retry count, so a later failure starts
            // counting from zero again.
            chatSessionManager.putRequest = null;
            chatSessionManager.reconnectCount = 0;
            chatSessionManager.loginInProgress = false;
        }
        catch (Throwable throwable) {
            throwable.printStackTrace();
            // A failure during login is not retried: the shared state is reset and the failure
            // flag is cleared.
            if (chatSessionManager.loginInProgress) {
                chatSessionManager.loginInProgress = false;
                chatSessionManager.putRequest = null;
                chatSessionManager.reconnectCount = 0;
                storage.setSettingNotificationFailed(false);
                storage.commit();
            } else {
                storage.setSettingNotificationFailed(true);
                storage.commit();
                // After a reset reconnectCount is 0, so the call is re-dispatched at counts 0, 1
                // and 2, which gives at most three retries; the fourth consecutive failure falls
                // through to the else branch.
                if(chatSessionManager.reconnectCount < 3) {
                    chatSessionManager.reconnectCount++;
                    // The command names the module and method as strings, so these arguments must
                    // stay in the interface signature's order.
                    Command command = new Command("IUserModule", "setUserNotificationSetting", notificationsAlert, notificationsTone, notificationsShock, showToChat, fromStranger,
                            facMoCommentAlert, facMoFACAdd, facMoLike, followerAlert, lookAlert);
                    CommandCenter.getInstance().dispatch(command);
                } else {
                    // Once retries are used up, the same mapping goes to the Fh setters, with the
                    // same tone rule, and the failure flag stays true.
                    storage.setNotificationAlertFh(notificationsAlert);
                    if(notificationsTone == null || notificationsTone.equals("default"))
                        storage.setNotificationSoundFh(true);
                    else
                        storage.setNotificationSoundFh(false);
                    storage.setNotificationVibrateFh(notificationsShock);
                    storage.setShowPreviewTextFh(showToChat);
                    storage.setFromStrangerAlertFh(fromStranger);
                    storage.setCommentAlertFh(facMoCommentAlert);
                    storage.setFriendMomentAlertFh(facMoFACAdd);
                    storage.setLikeAlertFh(facMoLike);
                    storage.setNewFollowerAlertFh(followerAlert);
                    storage.setNewVisitorAlertFh(lookAlert);
                    storage.commit();
                }
            }
        }
        return null;
    }
}
