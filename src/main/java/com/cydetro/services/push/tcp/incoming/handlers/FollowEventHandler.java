/*
 * Handles follow pushes. For type 1, it records fUid as a friend when fUid is already a key in the
 * followings map and resolves the follower's display name. It then builds an unread text topic
 * announcing the follow and hands it to the "IIncomingPackageModule" "process" command. If alerts
 * are on and no activity is in the foreground, it also shows a system notification under id 128.
 * Type 2 removes fUid from the friend list, and other types do nothing. The counter sendRetries on
 * ChatSessionManager decides whether the notification names the follower or reports a count.
 */
package com.cydetro.services.push.tcp.incoming.handlers;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;

import chat.format.TemplateResources;
import chat.locator.ServiceLocator;
import chat.log.Logger;

import com.cydetro.chat.ActivityTracker;
import com.cydetro.chat.R;
import com.cydetro.chat.activity.maintabs.MainTabActivity;
import com.cydetro.chat.config.RuntimeStorage;
import com.cydetro.chat.config.UserStorage;
import com.cydetro.chat.database.ChatSessionManager;
import com.cydetro.chat.database.NotificationCenter;
import com.cydetro.chat.model.TextMessage;
import com.cydetro.chat.model.UserProfile;
import com.cydetro.chat.modules.IncomingPackageHandler;
import com.cydetro.chat.util.AppUtils;
import com.cydetro.services.push.tcp.incoming.IncomingPackage;
import com.cydetro.services.push.tcp.incoming.event.AddTopicEvent;
import com.cydetro.services.push.tcp.incoming.event.FollowEvent;
import com.bradavia.data.ParamMap;
import com.bradavia.commandcenter.Command;
import com.bradavia.commandcenter.CommandCallback;
import com.bradavia.commandcenter.CommandCenter;
import com.bradavia.commandcenter.CommandResult;
import com.bradavia.commandcenter.CommandResultType;
import com.bradavia.exception.FrameworkException;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class FollowEventHandler extends IncomingPackageHandler {

    private static final String TAG = FollowEventHandler.class.getSimpleName();
    /**
     * Follower profile, kept in a field so the command callback can assign it; it is read again
     * after dispatch to pick the name.
     */
    UserProfile user;

    /**
     * Fills the builder with the app name as title, the text as content and ticker, the current
     * time, auto-cancel, default sound/vibration/lights, and a tap intent to the main tabs. The
     * badge number is set only when AppUtils.getSyncState() returns non-null.
     */
    private void setmBuilder(NotificationCompat.Builder mBuilder, String appName, String title, String content) {
        mBuilder.setSmallIcon(ChatSessionManager.getInstance().getContext().getApplicationInfo().icon)
                .setContentTitle(appName)
                .setContentText(title)
                .setTicker(content)
                .setWhen(System.currentTimeMillis())
                .setAutoCancel(true)
                .setContentIntent(getDefalutIntent())
                .setDefaults(Notification.DEFAULT_ALL);
        Integer syncState = AppUtils.getSyncState();
        if (syncState != null) {
            mBuilder.setNumber(syncState);
        }
    }

    /**
     * Opens MainTabActivity with extras notificationtype=128 and isFromNoti=true. Request code 128
     * matches the notification id, and FLAG_UPDATE_CURRENT makes an existing matching pending
     * intent take these extras instead of creating a new one.
     */
    public PendingIntent getDefalutIntent() {
        ChatSessionManager chatSessionManager = ChatSessionManager.getInstance();
        Context context = chatSessionManager.getContext();
        Intent intent = new Intent(context, MainTabActivity.class);  // 启动哪个Activity
        Bundle bundle = new Bundle();
        bundle.putInt("notificationtype", 128);
        bundle.putBoolean("isFromNoti", true);
        intent.putExtras(bundle);
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 128, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        return pendingIntent;
    }

    @Override
    public void handleIncomingPackage(Object findTarget, Method method, IncomingPackage incomingPackage) throws FrameworkException {
        ChatSessionManager chatSessionManager = ChatSessionManager.getInstance();
        Context context = chatSessionManager.getContext();
        FollowEvent followEvent = (FollowEvent) incomingPackage;
        String fUid = followEvent.getfUid();
        Long followTime = followEvent.getFollowTime();
        int followtype = followEvent.getFollowType();
        RuntimeStorage runtime = RuntimeStorage.getInstance();
        // get list
        ParamMap params = runtime.getFollowings();
        List<String> friendUserIds = runtime.getFriendUserIds();
        ChatSessionManager sessionManager = ChatSessionManager.getInstance();
        // followtype 1 means a new follower; 2 (below) removes a friend, and any other value falls
        // through with no effect.
        if (followtype == 1) {
            // fUid is added to the friend list only when it is already a key in the followings
            // map and not listed yet.
            if (params != null && params.containsKey(fUid) && (friendUserIds == null || !friendUserIds.contains(fUid))) {
                runtime.addFriendUserId(fUid);
            }
            String userName;
            UserStorage userStorage = (UserStorage) ServiceLocator.getInstance().requireDao(UserStorage.class);
            user = userStorage.getUser(fUid);
            // If the user is not stored locally, "IUserModule" "getUsersByIds" is asked for this
            // one id. On SUCCESS the callback re-reads the profile from storage into user; on
            // FAILURE user stays null.
            if (user == null) {
                List<String> userIds = new ArrayList<>();
                userIds.add(fUid);
                Command command = new Command("IUserModule", "getUsersByIds", userIds);
                command.addCallback(new CommandCallback() {

                    @Override
                    public void onCommandResult(CommandResult result) {
                        switch (result.getCode()) {
                            case CommandResultType.SUCCESS:
                                try {
                                    user = userStorage.getUser(fUid);
                                } catch (FrameworkException e) {
                                    e.printStackTrace();
                                }
                                break;
                            case CommandResultType.FAILURE:
                            default:
                                break;
                        }
                    }
                });
                CommandCenter.getInstance().dispatch(command);
            }
            // If user is still null once dispatch returns, the name in both templates is the empty
            // string.
            if (user != null) {
                userName = user.getName();
            } else {
                userName = "";
            }
            // message_title_11 filled with the name becomes the content of the topic stored in the
            // follower's chat group.
            String template = TemplateResources.getInstance().formatString(R.string.message_title_11,
                    new String[]{userName}, null);
            AddTopicEvent addTopicEvent = new AddTopicEvent();
            TextMessage topic = new TextMessage();
            // The topic gets a random UUID as its id, and its chat group id equals the follower's
            // id. It is created with status 1, content type "text", and marked unread.
            topic.setId(UUID.randomUUID().toString());
            topic.setUserId(fUid);
            topic.setChatGroupId(fUid);
            topic.setCreateTime(followTime);
            topic.setCreateTime(followTime);
            topic.setStatus(1);
            topic.setContentType("text");
            topic.setContent(template);
            topic.setRead(false);
            addTopicEvent.setUser(user);
            addTopicEvent.setMessage(topic);
            addTopicEvent.setType("t");
            // Marks the AddTopicEvent as produced by this handler.
            addTopicEvent.setIsFromFollowEvent(true);
            // dispatch command
            Command command = new Command("IIncomingPackageModule", "process", addTopicEvent);
            // Wait for the result
            CommandResult commandResult = CommandCenter.getInstance().dispatch(command);
            // A FAILURE result is logged with the event and its error but does not stop the
            // notification step below.
            switch (commandResult.getCode()) {
                case CommandResultType.SUCCESS:
                    break;
                case CommandResultType.FAILURE:
                    Logger.error(TAG, "Process IncomingPackage " + addTopicEvent.toString() + " failed, " + commandResult.getError());
                    break;
                default:
                    break;
            }

            // A system notification needs general alerts on and no current activity reported by
            // ActivityTracker, and then new-follower alerts enabled as well.
            if (runtime.isNotificationAlert() && ActivityTracker.getInstance().getCurrentActivity() == null) {
                if (runtime.isNewFollowerAlert()) {
                    NotificationCenter ncenter = NotificationCenter.getInstance();
                    // use Compat
                    NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context);
                    String appName = context.getResources().getString(R.string.app_name);
                    // sendRetries表示连续通知次数
                    sessionManager.sendRetries = sessionManager.sendRetries + 1;
                    if (sessionManager.sendRetries == 1) {
                        String templateText = TemplateResources.getInstance().formatString(R.string.message_title_44,
                                new String[]{userName}, null);

                        setmBuilder(mBuilder, appName, templateText, templateText);
                        ncenter.showNotification(128, mBuilder);

                    } else if (sessionManager.sendRetries > 1) {
                        String templateText = TemplateResources.getInstance().formatString(R.string.message_title_45,
                                new String[]{sessionManager.sendRetries + ""}, null);
                        setmBuilder(mBuilder, appName, templateText, templateText);
                        ncenter.showNotification(128, mBuilder);
                    }
                }
            }


        } else if (followtype == 2) {

            // Type 2 removes fUid only if the list is non-null and contains it, then writes the
            // list back through setFriendUserIds.
            if (friendUserIds != null && friendUserIds.contains(fUid)) {
                friendUserIds.remove(fUid);
                runtime.setFriendUserIds(friendUserIds);
            }
        }
    }

}
