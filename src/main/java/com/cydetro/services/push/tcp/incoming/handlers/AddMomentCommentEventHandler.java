/*
 * Handles a pushed moment-comment event. It resolves the commenter's profile, stores the comment
 * as a comment notice, and refreshes the shared "noticeId" chat session. When ActivityTracker
 * reports no current activity, it also posts a status-bar notification. The session text and the
 * first notification read the profile set on the event, and fall back to the raw user id when none
 * is set. A counter on ChatSessionManager numbers these notifications, and setmBuilder uses the
 * sticker field to vary repeated ticker text.
 */
package com.cydetro.services.push.tcp.incoming.handlers;

import android.app.Activity;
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
import com.cydetro.chat.activity.maintabs.MainTabActivity;
import com.cydetro.chat.activity.maintabs.NoticeSessionListActivity;
import com.cydetro.chat.config.CommentNoticeManager;
import com.cydetro.chat.config.RuntimeStorage;
import com.cydetro.chat.config.SessionManager;
import com.cydetro.chat.config.UserStorage;
import com.cydetro.chat.database.ChatSessionManager;
import com.cydetro.chat.database.NotificationCenter;
import com.cydetro.chat.model.ChatSession;
import com.cydetro.chat.model.CommentItem;
import com.cydetro.chat.model.UserProfile;
import com.cydetro.chat.modules.IncomingPackageHandler;
import com.cydetro.chat.util.AppUtils;
import com.cydetro.services.push.HailStormService;
import com.cydetro.services.push.tcp.incoming.IncomingPackage;
import com.cydetro.services.push.tcp.incoming.event.AddMomentCommentEvent;
import com.bradavia.commandcenter.Command;
import com.bradavia.commandcenter.CommandCallback;
import com.bradavia.commandcenter.CommandCenter;
import com.bradavia.commandcenter.CommandResult;
import com.bradavia.commandcenter.CommandResultType;
import com.bradavia.data.ParamMap;
import com.bradavia.download.Event;
import com.bradavia.download.EventBus;
import com.bradavia.exception.FrameworkException;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AddMomentCommentEventHandler extends IncomingPackageHandler {
	/**
	 * Ticker text of the last notification built by this instance; setmBuilder compares each new
	 * ticker against it.
	 */
	private String sticker = "";
	
	public AddMomentCommentEventHandler(){
	}

	@Override
	public void handleIncomingPackage(Object instance, Method method, final IncomingPackage incomingPackage) throws FrameworkException {
		Context mContext=ChatSessionManager.getInstance2().getContext();
		final AddMomentCommentEvent event = (AddMomentCommentEvent)incomingPackage;
		final String sendId = event.getCommentId() ;
		final String userId = event.getUserId() ;
		final String targetName = event.getTargetName() ;
		final String momentId = event.getMomentId() ;
		final String momentTrId = event.getMomentTrId() ;
		final String comment = event.getComment() ;
		final Long commenttime = event.getCommenttime();
		final ChatSessionManager sessionManager = ChatSessionManager.getInstance2();
		UserStorage userStorage = (UserStorage) ServiceLocator.getInstance().get(UserStorage.class);
		RuntimeStorage runtimeStorage = RuntimeStorage.getInstance();
		UserProfile user = userStorage.getUser(userId);
		boolean isInNotice = isInNotice();
		// A profile missing from local storage is requested first, since the session text below uses
		// its name. The callback sets it
		// on the event only on SUCCESS; any other result code leaves it unset.
		if (user==null) {
			List<Object> param1s = new ArrayList<Object>();
			param1s.add(userId);
			Command command = new Command("IUserModule", "getUsersByIds", param1s);
			command.addCallback(new CommandCallback() {
				@Override
				public void onCommandResult(CommandResult cmdResult) {
					switch (cmdResult.getCode()) {
					case CommandResultType.SUCCESS:
						ParamMap paramMap = (ParamMap)cmdResult.getValue();
						UserProfile fetchedUser = (UserProfile)paramMap.get(userId);
						event.setUser(fetchedUser);
						break;
					default:
						break;
					}
				}
			});
			// If the callback has not run by the time the session text is built below,
			// event.getUser() is still null and the raw userId is shown in place of a name.
			CommandCenter.getInstance().dispatch(command);
		} else {
			event.setUser(user);
		}
		
        
		// A comment without an id is not stored as a notice, but the session update and
		// notification below still run.
		if(sendId!=null){
			ServiceLocator.getInstance().get(CommentNoticeManager.class);
			// findNotice acts as the duplicate check: a comment id already stored is neither saved
			// again nor announced again on the EventBus.
			if(CommentNoticeManager.findNotice(sendId)==null){
				CommentItem item=new CommentItem();
				item.setId(sendId);
				item.setMomentId(momentId);
				item.setTargetName(momentTrId);
				item.setTime(commenttime);
				item.setEditTime(0L);
				// Example: targetName "Ann" with comment "hi" gives "@Ann:hi"; with no target the
				// text is just "hi".
				if(targetName!=null){
					item.setComment("@"+targetName+":"+comment);
				}else{
					item.setComment(comment);
				}
				item.setReplyTo(userId);
				CommentNoticeManager.saveNotice(item);
				Event evt = new Event("commentnotice", "add", item.getId());
				evt.put("commentnotice", item);
				EventBus.getInstance().post(evt);
			}
		}
		
		
        //create or cache chatgroup
        SessionManager chatSessionManages = (SessionManager) ServiceLocator.getInstance().get(SessionManager.class);
        // Comment and like events both write this one session with the fixed id "noticeId". The
        // first event creates it and posts "add" on the "chatgroup" channel; later events update
        // it in place and post "upd".
        ChatSession cacheSession = chatSessionManages.getCachedSession("noticeId");
        String userName;
        if(cacheSession==null){
        	//全新的chatgroup的处理
        	ChatSession session=new ChatSession();
        	userName = event.getUser() != null ? event.getUser().getName() : userId;
    		session.setId("noticeId");
    		// The preview reads "name:comment", for example "Ann:hi". Without a profile, the name
    		// part is the user id.
    		session.setLatestMessage(userName+":"+ comment);
    		session.setLatitude(0D);
    		session.setLongitude(0D);
    		// Unread is a 0-or-1 flag, not a count. Any number of events while the notice list is
    		// closed leave it at 1, and an event that arrives while NoticeSessionListActivity is
    		// shown sets it to 0.
    		if(isInNotice){
    		    session.setUnread(0);
    		   }else{
    		    session.setUnread(1);
    		   }
    		session.setPinFlag(0);
    		session.setCreateTime(commenttime);
    		session.setUpdateTime(commenttime);
    		session.setLatestMessageTime(commenttime);
    		session.setMuteFlag(1);
    		chatSessionManages.saveSession(session);
    		Event evt = new Event("chatgroup", "add", session.getId());
    		evt.put("chatgroup", session);
			EventBus.getInstance().post(evt);
        }else{
        	userName = event.getUser() != null ? event.getUser().getName() : userId;
        	cacheSession.setLatestMessage(userName+":"+ comment);
        	cacheSession.setLatitude(0D);
        	cacheSession.setLongitude(0D);
        	if(isInNotice){ 
      		  cacheSession.setUnread(0);
        	 }else{
        	  cacheSession.setUnread(1);  
        	 }
        	cacheSession.setPinFlag(0);
        	// The create time is overwritten on updates too, so all three timestamps carry the
        	// latest comment's time.
        	cacheSession.setCreateTime(commenttime);
        	cacheSession.setUpdateTime(commenttime);
        	cacheSession.setLatestMessageTime(commenttime);
        	cacheSession.setMuteFlag(1);
        	chatSessionManages.updateSession(cacheSession);
        	Event evt = new Event("chatgroup", "upd", cacheSession.getId());
        	evt.put("chatgroup", cacheSession);
        	evt.put("upd_type","upd_type");
        	EventBus.getInstance().post(evt);
        }
       
        // A notification is posted only when the global alert switch is on and no current activity
        // is tracked. While an activity is shown, the session update above is the only signal.
        if(runtimeStorage.isNotificationAlert() && ActivityTracker.getInstance().getCurrentActivity() == null){
        	if(runtimeStorage.isCommentAlert()){
    			NotificationCenter notificationCenter = NotificationCenter.getInstance();
    	        NotificationCompat.Builder builder = new NotificationCompat.Builder(mContext);
    	        String title = mContext.getResources().getString(R.string.app_name);
    	        // This shared counter is incremented once per comment notification and then read
    	        // back to pick the template. A value of 1 gives message_title_40 with the
    	        // commenter's name. A value of 2 or more gives message_title_41 with the count;
    	        // for example, the third notification passes "3".
    	        sessionManager.loginAttempts = sessionManager.loginAttempts+1;
                int sendNum = sessionManager.loginAttempts;
                if(sendNum==1)
                {
                	String [] para = {userName};
                	String send = TemplateResources.getInstance().formatString(R.string.message_title_40, para, null);
        	        setmBuilder(builder,title,send,send);
        	        notificationCenter.showNotification(126, builder);
                }else if(sendNum>1){
                	String [] para = {String.valueOf(sendNum)};
                	String send = TemplateResources.getInstance().formatString(R.string.message_title_41, para, null);
        	        setmBuilder(builder,title,send,send);
        	        notificationCenter.showNotification(126, builder);
                }
        	}
        }
    }
	
	//判断当前界面是否处于Notice里内
	private boolean isInNotice() {
		// A null current activity fails instanceof, so this returns false and the session is
		// marked unread.
		Activity currentAcitivty = (Activity)ActivityTracker.getInstance().getCurrentActivity();
		if(currentAcitivty instanceof NoticeSessionListActivity){
			return true;
		}
        return false;
    }
	
	/**
	 * 设置Notification
	 */
	private void setmBuilder(NotificationCompat.Builder builder, String title, String text, String text1){
		// The trailing space alternates. With tickers "A", "A", "A", the built tickers are "A", "A
		// ", "A", because sticker stores the value after the space is added. As a result, two
		// consecutive notifications never carry identical ticker text.
		if(sticker.equals(text1)){
			text1 +=" ";
		}
		sticker = text1;
		builder.setSmallIcon(ChatSessionManager.getInstance2().getContext().getApplicationInfo().icon)
		.setContentTitle(title)
		.setContentText(text)
		.setTicker(text1)
		.setWhen(System.currentTimeMillis())
		.setAutoCancel(true)
		.setContentIntent(getDefalutIntent())
		.setDefaults(Notification.DEFAULT_ALL);
		// The badge number comes from AppUtils.getSyncState() and is left unset when that call
		// returns null.
		Integer notificationId=AppUtils.getSyncState();
        if(notificationId!=null){
			builder.setNumber(notificationId);
		}
	}


	/**
	 * Builds the intent opened when the notification is tapped.
	 */
	public PendingIntent getDefalutIntent(){
		
		Context service = HailStormService.getInstance();
		// The tap target depends on whether any MainTabActivity instance is tracked. If one is,
		// the tap opens NoticeSessionListActivity directly with "appisDead" false. Otherwise it
		// starts MainTabActivity with "notificationtype" 126 and "isFromNoti" true.
		HashMap<String, Activity> activityMap=ActivityTracker.getInstance().getActivitiesByClass(MainTabActivity.class.getName());
		Intent intent=null;
		PendingIntent contentIntent = null;
		if(activityMap!=null && !activityMap.isEmpty()){
			intent = new Intent(service,NoticeSessionListActivity.class);
			intent.putExtra("appisDead", false);
			// Request code 126 with FLAG_UPDATE_CURRENT makes a matching existing PendingIntent be
			// reused with its extras replaced, so the latest notification's target wins.
			contentIntent = PendingIntent.getActivity(service, 126, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		}else{
			intent = new Intent(service,MainTabActivity.class);
			Bundle bundle=new Bundle();
			bundle.putInt("notificationtype", 126);
			bundle.putBoolean("isFromNoti", true);
			intent.putExtras(bundle);
			contentIntent = PendingIntent.getActivity(service, 126, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		}	
		
		return contentIntent;
		
    }
	
	
	
}
