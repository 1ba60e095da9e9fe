/*
 * Turns server notification pushes into Android system notifications, but only while no activity
 * is in the foreground. The event's optional user id is resolved to a display name, which stays
 * "Unknown" if missing or unresolved. notificationType then picks the case: 1 is visitor text
 * taken from the event (id 129), 2 is a friend moment with a running count (id 130), and 3 is a
 * login reminder (id 131). setmBuilder fills the builder and attaches the PendingIntent for that
 * type; each intent uses its notification id as request code. Cases 1 and 2 check the user's alert
 * settings, while case 3 does not.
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

import com.cydetro.chat.ActivityTracker;
import com.cydetro.chat.R;
import com.cydetro.chat.activity.FollowsMomentActivity;
import com.cydetro.chat.activity.maintabs.MainTabActivity;
import com.cydetro.chat.config.RuntimeStorage;
import com.cydetro.chat.config.UserStorage;
import com.cydetro.chat.database.ChatSessionManager;
import com.cydetro.chat.database.NotificationCenter;
import com.cydetro.chat.model.UserProfile;
import com.cydetro.chat.modules.IncomingPackageHandler;
import com.cydetro.chat.util.AppUtils;
import com.cydetro.services.push.tcp.incoming.IncomingPackage;
import com.cydetro.services.push.tcp.incoming.event.NotificationEvent;
import com.bradavia.commandcenter.Command;
import com.bradavia.commandcenter.CommandCallback;
import com.bradavia.commandcenter.CommandCenter;
import com.bradavia.commandcenter.CommandResult;
import com.bradavia.commandcenter.CommandResultType;
import com.bradavia.exception.FrameworkException;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class NotificationEventHandler extends IncomingPackageHandler {

    /**
     * Sender profile, kept in a field so the lookup callback can assign it and the handler can
     * read it afterwards.
     */
    UserProfile user;
    /**
     * Values of the event's notificationType. As final fields with constant initializers they are
     * constant variables, so they can serve as the case labels below.
     */
    private final int VISTITORTYPE = 1;
    private final int FOLLOWMOMMENTTYPE = 2;
    private final int LOGINREMINDERTYPE = 3;

    /**
     * Sets up the builder like the follow handler does, except that the context comes from
     * TemplateResources and the tap intent depends on notificationtype. The literal cases 1, 2 and
     * 3 match the constants above; any other value leaves the builder without a content intent.
     */
    private void setmBuilder(NotificationCompat.Builder mBuilder, String appName, String title, String content, int notificationtype) {
        mBuilder.setSmallIcon(TemplateResources.getInstance().getAvailableContext().getApplicationInfo().icon)
                .setContentTitle(appName)
                .setContentText(title)
                .setTicker(content)
                .setWhen(System.currentTimeMillis())
                .setAutoCancel(true)
                .setDefaults(Notification.DEFAULT_ALL);
        switch (notificationtype) {
            /**
             * 通知种类
             * 1、其他用户查看了你的用户信息
             * 2、好友发表新的朋友圈
             * 3、当你几天没有登录app
             */
            case 1:
                mBuilder.setContentIntent(getVisitorIntent());
                break;
            case 2:
                mBuilder.setContentIntent(getFollowMomentIntent());
                break;
            case 3:
                mBuilder.setContentIntent(getLoginRemindIntent());
                break;
            default:
                break;
        }
        Integer syncState = AppUtils.getSyncState();
        if (syncState != null) {
            mBuilder.setNumber(syncState);
        }
    }

    /**
     * Tap target for friend-moment notifications, always with request code 130.
     */
    public PendingIntent getFollowMomentIntent() {
        ChatSessionManager chatSessionManager = ChatSessionManager.getInstance();
        Context context = chatSessionManager.getContext();
        HashMap mainTabs = ActivityTracker.getInstance().getActivitiesByClass(MainTabActivity.class.getName());
        PendingIntent pendingIntent;
        // A null or empty map from ActivityTracker routes through MainTabActivity with
        // notificationtype=130 and isFromNoti. A non-empty map opens FollowsMomentActivity
        // directly with appisDead=false.
        if (mainTabs == null || mainTabs.isEmpty()) {
            /**
             * mainTabs.isEmpty，说明APP已经杀死，在打开APP到MainTabActivity时，在跳转到notification对应的intent
             */
            Intent intent = new Intent(context, MainTabActivity.class);  // 启动哪个Activity
            Bundle bundle = new Bundle();
            bundle.putInt("notificationtype", 130);
            bundle.putBoolean("isFromNoti", true);
            intent.putExtras(bundle);
            // 创建 PendingIntent
            pendingIntent = PendingIntent.getActivity(context, 130, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        } else {
            Intent intent = new Intent(context, FollowsMomentActivity.class);
            /**
             * mainTabs 不为空，说明上一层的activity还存在
             */
            intent.putExtra("appisDead", false);
            pendingIntent = PendingIntent.getActivity(context, 130, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        }
        return pendingIntent;
    }

    /**
     * Login-reminder tap target: MainTabActivity with notificationtype=131 and isFromNoti=true,
     * request code 131.
     */
    public PendingIntent getLoginRemindIntent() {
        ChatSessionManager chatSessionManager = ChatSessionManager.getInstance();
        Context context = chatSessionManager.getContext();
        Intent intent = new Intent(context, MainTabActivity.class);  // 启动哪个Activity
        Bundle bundle = new Bundle();
        bundle.putInt("notificationtype", 131);
        bundle.putBoolean("isFromNoti", true);
        intent.putExtras(bundle);
        // 创建 PendingIntent
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 131,
                intent, PendingIntent.FLAG_UPDATE_CURRENT);
        return pendingIntent;
    }

    /**
     * Visitor tap target: MainTabActivity with notificationtype=129 and isFromNoti=true, request
     * code 129.
     */
    public PendingIntent getVisitorIntent() {
        ChatSessionManager chatSessionManager = ChatSessionManager.getInstance();
        Context context = chatSessionManager.getContext();
        Intent intent = new Intent(context, MainTabActivity.class);  // 启动哪个Activity
        Bundle bundle = new Bundle();
        bundle.putInt("notificationtype", 129);
        bundle.putBoolean("isFromNoti", true);
        intent.putExtras(bundle);
        // 创建 PendingIntent
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 129,
                intent, PendingIntent.FLAG_UPDATE_CURRENT);
        return pendingIntent;
    }

    @Override
    public void handleIncomingPackage(Object findTarget, Method method, final IncomingPackage incomingPackage) throws FrameworkException {
        final Context context = TemplateResources.getInstance().getAvailableContext();
        NotificationEvent notificationEvent = (NotificationEvent) incomingPackage;
        Integer notificationType = notificationEvent.getNotificationType();
        RuntimeStorage runtime = RuntimeStorage.getInstance();
        ChatSessionManager sessionManager = ChatSessionManager.getInstance();
        // Default label used when the event carries no user id or the profile cannot be found.
        String name = "Unknown";
        final String userId = notificationEvent.getUserId();
        if (userId != null) {
            final UserStorage userStorage = (UserStorage) ServiceLocator.getInstance().requireDao(UserStorage.class);
            user = userStorage.getUser(userId);
            // If the profile is not stored locally, "IUserModule" "getUsersByIds" is dispatched
            // for this id. A SUCCESS callback reloads the profile into user; FAILURE leaves it
            // unchanged.
            if (user == null) {
                List<String> userIds = new ArrayList<>();
                userIds.add(userId);
                Command command = new Command("IUserModule", "getUsersByIds", userIds);
                command.addCallback(new CommandCallback() {

                    @Override
                    public void onCommandResult(CommandResult result) {
                        switch (result.getCode()) {
                            case CommandResultType.SUCCESS:
                                try {
                                    user = userStorage.getUser(userId);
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

            // The name is taken from user as it stands after dispatch returns; if user is still
            // null, the name stays "Unknown".
            if (user != null) {
                name = user.getName();
            } else {
                name = "Unknown";
            }
        }

        // While any activity is current, nothing is shown and the push ends here.
        if (ActivityTracker.getInstance().getCurrentActivity() == null) {
            NotificationCenter ncenter = NotificationCenter.getInstance();
            // use Compat
            NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context);
            String appName = context.getResources().getString(R.string.app_name);
            String templateText;
            // A null type shows nothing. The switch unboxes the Integer, so it must not be reached
            // with null.
            if (notificationType != null) {
                switch (notificationType) {
                    // The visitor case needs both the global and the visitor alert flags. The text
                    // comes straight from the event, and a null text skips the notification.
                    case VISTITORTYPE:
                        if (runtime.isNotificationAlert()) {
                            if (runtime.isNewVisitorAlert()) {
                                String msgContent = notificationEvent.getNotificationText();
                                if (msgContent != null) {
                                    setmBuilder(mBuilder, appName, msgContent, msgContent, notificationType);
                                    ncenter.showNotification(129, mBuilder);
                                }
                            }
                        }
                        break;
                    case FOLLOWMOMMENTTYPE:
                        if (runtime.isNotificationAlert()) {
                            if (runtime.isFriendMomentAlert()) {
                                // syncRetries counts friend-moment notifications. For example, the
                                // first makes it 1 and uses message_title_47 naming the poster;
                                // the fourth makes it 4 and uses message_title_48 filled with "4".
                                sessionManager.syncRetries = sessionManager.syncRetries + 1;
                                if (sessionManager.syncRetries == 1) {
                                    templateText = TemplateResources.getInstance().formatString(R.string.message_title_47, new String[]{name}, null);
                                    setmBuilder(mBuilder, appName, templateText, templateText, notificationType);
                                    ncenter.showNotification(130, mBuilder);
                                } else if (sessionManager.syncRetries > 1) {
                                    templateText = TemplateResources.getInstance().formatString(R.string.message_title_48,
                                            new String[]{sessionManager.syncRetries + ""}, null);
                                    setmBuilder(mBuilder, appName, templateText, templateText, notificationType);
                                    ncenter.showNotification(130, mBuilder);
                                }
                            }
                        }
                        break;
                    case LOGINREMINDERTYPE:
                        // The login reminder checks no alert flags and uses the fixed
                        // message_title_49 text.
                        templateText = context.getResources().getString(R.string.message_title_49);
                        setmBuilder(mBuilder, appName, templateText, templateText, notificationType);
                        ncenter.showNotification(131, mBuilder);
                        break;
                    default:
                        break;
                }
            }
        }
    }

}
