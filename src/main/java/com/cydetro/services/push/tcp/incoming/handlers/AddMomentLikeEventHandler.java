/*
 * Handles a pushed moment-like event. It first resolves the liker's profile. Then, only for a
 * user-and-moment pair not yet in the like-notice table, it records the like, refreshes one
 * placeholder comment notice, updates the shared "noticeId" chat session and may post a status-bar
 * notification. A repeated like by the same user on the same moment, or an event missing either
 * id, stops after the profile lookup. The session text and the first notification use the profile
 * set on the event when present.
 */
package com.cydetro.services.push.tcp.incoming.handlers;

import android.app.Activity;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;

import chat.dao.DaoVisitor;
import chat.format.TemplateResources;
import chat.locator.ServiceLocator;

import com.cydetro.chat.ActivityTracker;
import com.cydetro.chat.R;
import com.cydetro.chat.activity.maintabs.LikeSessionListActivity;
import com.cydetro.chat.activity.maintabs.MainTabActivity;
import com.cydetro.chat.activity.maintabs.NoticeSessionListActivity;
import com.cydetro.chat.config.CommentNoticeManager;
import com.cydetro.chat.config.LikeNoticeCache;
import com.cydetro.chat.config.RuntimeStorage;
import com.cydetro.chat.config.SessionManager;
import com.cydetro.chat.config.UserStorage;
import com.cydetro.chat.dao.entity.MomentLikeDao;
import com.cydetro.chat.dao.schema.LikeNoticeTable;
import com.cydetro.chat.database.ChatSessionManager;
import com.cydetro.chat.database.NotificationCenter;
import com.cydetro.chat.model.ChatSession;
import com.cydetro.chat.model.CommentItem;
import com.cydetro.chat.model.FileInfo;
import com.cydetro.chat.model.UserProfile;
import com.cydetro.chat.modules.IncomingPackageHandler;
import com.cydetro.chat.util.AppUtils;
import com.cydetro.services.push.tcp.incoming.IncomingPackage;
import com.cydetro.services.push.tcp.incoming.event.AddMomentLikeEvent;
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

public class AddMomentLikeEventHandler extends IncomingPackageHandler {
	
	public AddMomentLikeEventHandler(){
	}

	@Override
	public void handleIncomingPackage(Object instance, Method method, final IncomingPackage incomingPackage) throws FrameworkException {
		final AddMomentLikeEvent event = (AddMomentLikeEvent)incomingPackage ;
		final String userId = event.getUserId()  ;
		String momentId = event.getMomentId() ;
		String momentTrId = event.getMomentTrId() ;
		Long time = event.getlTime();
		UserStorage userStorage = (UserStorage) ServiceLocator.getInstance().get(UserStorage.class);
		UserProfile user = userStorage.getUser(userId);
		final ChatSessionManager sessionManager = ChatSessionManager.getInstance2();
		RuntimeStorage runtimeStorage = RuntimeStorage.getInstance();
		// Checked once up front; both session branches below use it to choose the unread flag.
		boolean isInLike = isInLike();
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
						UserProfile  fetchedUser = (UserProfile )paramMap.get(userId);
						event.setUser(fetchedUser);
						break;
					default:
						break;
					}
				}
			});
			// If the callback has not run when the session text is built, event.getUser() is null
			// and the liker's raw id is shown instead of a name.
			CommandCenter.getInstance().dispatch(command);
		} else {
			event.setUser(user);
		}
        
		CommentNoticeManager CommentCache=(CommentNoticeManager) ServiceLocator.getInstance().get(CommentNoticeManager.class);
		ServiceLocator.getInstance().get(LikeNoticeCache.class);
		// Both ids form the lookup key for the duplicate check below, so an event missing either
		// one skips everything after this point.
		if(userId != null && momentId != null) {
			LikeNoticeTable likeNoticeTable = (LikeNoticeTable) LikeNoticeCache.getDao(LikeNoticeTable.class);
			// Rows are keyed by liker id plus moment id. An existing row means this like was
			// already recorded, and the notice, session and notification steps are all skipped.
			List<MomentLikeDao> list = likeNoticeTable.query("SELECT * FROM LIKENOTICE_V_1 WHERE ID=? AND MOMENTID=?", new String[]{userId, momentId}, (DaoVisitor) null);
			MomentLikeDao mold = list.isEmpty() ? null : list.get(0);
			if(mold == null){
				// FileInfo fields carry the like: file name holds the liker id, MIME type the
				// moment id, URL the momentTrId and file size the like time. copyFrom then moves
				// them into the table row.
				FileInfo info=new FileInfo();
				info.setFileName(userId);
				info.setMimeType(momentId);
				info.setUrl(momentTrId);
				info.setFileSize(time);
				likeNoticeTable = (LikeNoticeTable) LikeNoticeCache.getDao(LikeNoticeTable.class);
				MomentLikeDao dao = new MomentLikeDao();
				dao.copyFrom(info);
				likeNoticeTable.insert(dao);
				// The event id concatenates the two ids; for example, user "u1" and moment "m9"
				// give "u1m9". The payload is the FileInfo, not the stored row.
				Event evt = new Event("likenotice", "add", userId+momentId);
			    evt.put("likenotice", info);
	            EventBus.getInstance().post(evt);
	        
	            // A single notice with the fixed id "commentLikeId" stands for likes. The first
	            // like creates it and each later new like overwrites it through updateNotice, so
	            // it describes the most recent like. Both branches post an "add" event, so
	            // listeners see the same action either way.
	            if(CommentNoticeManager.findNotice("commentLikeId")==null){
	    			CommentItem item=new CommentItem();
	    			item.setId("commentLikeId");
	    			item.setMomentId(momentId);
	    			item.setTargetName(momentTrId);
	    			item.setTime(time);
	    			item.setEditTime(0L);
	    			item.setComment("");
	    			item.setReplyTo(userId);
	    			CommentNoticeManager.saveNotice(item);
	    			Event evt1 = new Event("commentnotice", "add", item.getId());
	    			evt1.put("commentnotice", item);
	    			EventBus.getInstance().post(evt1);
	    		}else{
	    			CommentItem item1=new CommentItem();
	    			item1=new CommentItem();
	    			item1.setId("commentLikeId");
	    			item1.setMomentId(momentId);
	    			item1.setTargetName(momentTrId);
	    			item1.setTime(time);
	    			item1.setEditTime(0L);
	    			item1.setComment("");
	    			item1.setReplyTo(userId);
	    			CommentCache.updateNotice(item1);
	    			Event evt2 = new Event("commentnotice", "add", item1.getId());
	        		evt2.put("commentnotice", item1);
	    			EventBus.getInstance().post(evt2);
	    		}
	            
	            
	            SessionManager chatSessionManages = (SessionManager) ServiceLocator.getInstance().get(SessionManager.class);
	            // This is the same fixed "noticeId" session the comment handler writes, so
	            // whichever event arrives last sets the preview text and times.
	            ChatSession cacheSession = chatSessionManages.getCachedSession("noticeId");
	            String userName;
	            if(cacheSession==null){
	            	//全新的chatgroup的处理
	            	ChatSession session=new ChatSession();
	            	userName = event.getUser() != null ? event.getUser().getName() : userId;
	        		session.setId("noticeId");
	        		// The preview is template cAndl_title_5 filled with the liker's name, or with
	        		// the user id when no profile is set yet.
	        		session.setLatestMessage(TemplateResources.getInstance().formatString(R.string.cAndl_title_5, new String[]{userName},null));
	        		session.setLatitude(0D);
	        		session.setLongitude(0D);
	        		// Unread is set to 0 or 1 rather than counted. Being on either the like list
	        		// or the notice list clears it.
	        		if(isInLike){
	        		    session.setUnread(0);
	        		   }else{
	        		    session.setUnread(1);
	        		   }
	        		session.setPinFlag(0);
	        		session.setCreateTime(time);
	        		session.setUpdateTime(time);
	        		session.setLatestMessageTime(time);
	        		session.setMuteFlag(1);
	        		chatSessionManages.saveSession(session);
	        		Event groupEvt = new Event("chatgroup", "add", session.getId());
	        		groupEvt.put("chatgroup", session);
	    			EventBus.getInstance().post(groupEvt);
	            }else{
	            	userName = event.getUser() != null ? event.getUser().getName() : userId;
	            	cacheSession.setLatestMessage(TemplateResources.getInstance().formatString(R.string.cAndl_title_5, new String[]{userName},null));
	            	cacheSession.setLatitude(0D);
	            	cacheSession.setLongitude(0D);
	            	if(isInLike){
	          		  cacheSession.setUnread(0);
	            	 }else{
	            	  cacheSession.setUnread(1);  
	            	 }
	            	cacheSession.setPinFlag(0);
	            	// All three timestamps, including the create time, are overwritten with this
	            	// like's time.
	            	cacheSession.setCreateTime(time);
	            	cacheSession.setUpdateTime(time);
	            	cacheSession.setLatestMessageTime(time);
	            	cacheSession.setMuteFlag(1);
	            	chatSessionManages.updateSession(cacheSession);
	            	Event groupEvt = new Event("chatgroup", "upd", cacheSession.getId());
	            	groupEvt.put("chatgroup", cacheSession);
	            	groupEvt.put("upd_type","upd_type");
	            	EventBus.getInstance().post(groupEvt);
	            }
	            
	           // The gating matches the comment handler's, but uses the separate like switch,
	           // notification id 127 and the connectRetries counter, so like and comment
	           // notifications are numbered independently.
	           if(runtimeStorage.isNotificationAlert() && ActivityTracker.getInstance().getCurrentActivity() == null){
	        	   if (runtimeStorage.isLikeAlert()) {
	        		    Context mContext=ChatSessionManager.getInstance2().getContext();
	        			NotificationCenter notificationCenter = NotificationCenter.getInstance();
	        	        NotificationCompat.Builder builder = new NotificationCompat.Builder(mContext);
	        	        String title = mContext.getResources().getString(R.string.app_name);
	        	        // The counter is incremented once per like notification. The first
	        	        // notification uses message_title_42 with the liker's name. Later ones use
	        	        // message_title_43 with the count, for example "2" on the second.
	        	        sessionManager.connectRetries = sessionManager.connectRetries+1;
		                int sendNum = sessionManager.connectRetries;
		                if(sendNum==1)
	                    {
	                		String [] para = {userName};
	                		String send = TemplateResources.getInstance().formatString(R.string.message_title_42, para, null);
	        				setmBuilder(builder,title,send,send);
	        		        // Id 127 matches the PendingIntent request code in getDefalutIntent.
	        		        notificationCenter.showNotification(127, builder);
	                    }else if(sendNum>1){
		            	String [] para = {String.valueOf(sendNum)};
		            	String send = TemplateResources.getInstance().formatString(R.string.message_title_43, para, null);
				        setmBuilder(builder,title,send,send);
				        notificationCenter.showNotification(127, builder);
	                    }
	        		} 
	           }
			}
		}
    }
	
	//判断当前界面是否处于Like或Notice界面内
	private boolean isInLike() {
		Activity currentAcitivty = (Activity)ActivityTracker.getInstance().getCurrentActivity();
		// Either list screen counts as being in the like view. A null current activity matches
		// neither class, so the method returns false.
		if (currentAcitivty instanceof LikeSessionListActivity || currentAcitivty instanceof NoticeSessionListActivity) {
			return true;
		}
        return false;
    }
	
	
	/**
	 * 设置Notification
	 */
	private void setmBuilder(NotificationCompat.Builder builder, String title, String text, String text1){
		// Unlike in the comment handler, the ticker is used as given, with no trailing-space
		// change for repeated text.
		builder.setSmallIcon(ChatSessionManager.getInstance2().getContext().getApplicationInfo().icon)
		.setContentTitle(title)
		.setContentText(text)
		.setTicker(text1)
		.setWhen(System.currentTimeMillis())
		.setAutoCancel(true)
		.setContentIntent(getDefalutIntent())
		.setDefaults(Notification.DEFAULT_ALL);
		// The badge number is set only when AppUtils.getSyncState() returns a non-null value.
		Integer notificationId=AppUtils.getSyncState();
        if(notificationId!=null){
			builder.setNumber(notificationId);
		}
	}

	
	/**
	 * Builds the intent opened when the notification is tapped.
	 */
	public PendingIntent getDefalutIntent(){
		Context mContext=ChatSessionManager.getInstance2().getContext();
		// If any MainTabActivity instance is tracked, the tap opens NoticeSessionListActivity with
		// "isFromNotiLike" true. Otherwise it starts MainTabActivity with "notificationtype" 127
		// and "isFromNoti" true.
		HashMap<String, Activity> activityMap=ActivityTracker.getInstance().getActivitiesByClass(MainTabActivity.class.getName());
		
		Intent intent=null;
		PendingIntent contentIntent = null;
		if(activityMap!=null && !activityMap.isEmpty()){
			intent = new Intent(mContext,NoticeSessionListActivity.class);
			intent.putExtra("isFromNotiLike", true);
			// With request code 127 and FLAG_UPDATE_CURRENT, a matching pending intent is reused
			// and its extras are replaced by the latest ones.
			contentIntent = PendingIntent.getActivity(mContext, 127, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		}else{
			intent = new Intent(mContext,MainTabActivity.class);
			Bundle bundle=new Bundle();
			bundle.putInt("notificationtype", 127);
			bundle.putBoolean("isFromNoti", true);
			intent.putExtras(bundle);
			contentIntent = PendingIntent.getActivity(mContext, 127, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		}	
		
		return contentIntent;
		
    }
}
