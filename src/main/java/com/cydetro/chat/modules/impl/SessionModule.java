/*
 * Serves chat-session operations on top of a SessionManager obtained from ServiceLocator and a
 * server REST endpoint. Session reads go either to the manager's cache or, through
 * SessionManager.findSessionEntity, to stored entities. Clearing unread state edits the cached
 * ChatSession, saves it with updateSession and posts a "chatgroup"/"updateunread" event. Marking
 * messages read is a separate blocking HTTP PUT built from RuntimeStorage host and port. Every
 * failure of that PUT surfaces as FrameworkException 123, which is unchecked since no throws
 * clause is declared.
 */
package com.cydetro.chat.modules.impl;

import android.util.Log;

import chat.locator.ServiceLocator;

import com.cydetro.chat.config.RuntimeStorage;
import com.cydetro.chat.config.SessionManager;
import com.cydetro.chat.dao.entity.SessionEntity;
import com.cydetro.chat.model.ChatSession;
import com.cydetro.chat.modules.ISessionModule;
import com.cydetro.chat.util.AppUtils;
import com.bradavia.download.Event;
import com.bradavia.download.EventBus;
import com.bradavia.exception.FrameworkException;
import com.bradavia.data.ParamMap;

import java.io.IOException;
import java.util.List;

import org.apache.commons.io.IOUtils;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SessionModule implements ISessionModule {
	@Override
	public ParamMap countAllUnread(){
		return null;
	}

	@Override
	public ChatSession getChatSession(String paramString) {
		// the conversation as the list keeps it, or null for a chat that has none yet
		return ((SessionManager) ServiceLocator.getInstance().get(SessionManager.class)).getCachedSession(paramString);
	}

	@Override
	public ChatSession getChatSessionByDAO(String paramString) {
		// read from the database, past the cache
		SessionEntity entity = SessionManager.findSessionEntity(paramString);
		return entity == null ? null : entity.toSession();
	}

	@Override
	public void makeSureMessagesAllRead(String paramString, Boolean paramBoolean, ParamMap paramMap) {
		// leaving or reopening a chat: its conversation keeps no unread count
		SessionManager sessionManager = (SessionManager) ServiceLocator.getInstance().get(SessionManager.class);
		ChatSession session = sessionManager.getCachedSession(paramString);
		// Null and zero both mean there is nothing to clear, so no write and no event happen; the
		// null test must come first because getUnread returns a boxed value that the != 0
		// comparison unboxes.
		if (session != null && session.getUnread() != null && session.getUnread() != 0) {
			session.setUnread(0);
			sessionManager.updateSession(session);
			// The event's third argument is the session id, and the updated session travels under
			// the "chatgroup" key, so subscribers receive the already-zeroed object.
			Event event = new Event("chatgroup", "updateunread", session.getId());
			event.put("chatgroup", session);
			EventBus.getInstance().post(event);
		}
	}

	@Override
	public void markChatSessionAsRead(String paramString) {
		
		
	}

	/**
	 * Reports the given message ids as read for the chat named by phone, and returns normally only
	 * when the reply's "code" equals 1.
	 */
	@Override
	public void markMessageAsRead(List list, String phone, Integer paramInteger3, Long mid) {
		try{
			RuntimeStorage context = RuntimeStorage.getInstance();
			HttpClient httpClient = null;
			JSONObject paramJson = null;
			httpClient = new DefaultHttpClient();

			String url = "http://" + context.getHost() + ":" + context.getHttpPort()
					+ "/rest/apis/chat/" + phone + "/read" + "?c=" + paramInteger3
					+ "&r=" + mid;
			url = AppUtils.resolveApiUrl(url);
			String jsonStr = null;
			HttpPut put = new HttpPut(url);
			AppUtils.addCommonHeaders(put, false);
			paramJson = new JSONObject();
			JSONArray array = new JSONArray();
			// Copies the list at the same indices, so the body looks like {"mids":[a,b]}; an empty
			// list still sends {"mids":[]}.
			for(int i = 0;i < list.size();i++){
				array.put(i, list.get(i));
			}
			paramJson.put("mids", array);
			StringEntity se = new StringEntity(paramJson.toString(), "utf-8");
			se.setContentEncoding("UTF-8");
			se.setContentType("application/json");
			put.setEntity(se);
			HttpResponse httpResp = httpClient.execute(put);
			jsonStr = IOUtils.toString(httpResp.getEntity().getContent());
			Log.e("result", jsonStr);
			JSONObject jsonObj = new JSONObject(jsonStr);
			// getInt throws JSONException when "code" is absent or not numeric, and the catch
			// below turns that into the same FrameworkException as a code other than 1.
			int code = jsonObj.getInt("code");
			if(code != 1){
				throw new FrameworkException(123, "mark unread failed !");
			}
		} catch (ClientProtocolException e) {
			e.printStackTrace();
			throw new FrameworkException(123, "mark unread failed !");
		} catch (IOException e) {
			e.printStackTrace();
			throw new FrameworkException(123, "mark unread failed !");
		} catch (JSONException e) {
			e.printStackTrace();
			throw new FrameworkException(123, "mark unread failed !");
		}
	}

	@Override
	public void markNormalChatSessionAsRead() {
		
	}

	@Override
	public void markNormalChatSessionAsReadById(String paramString) {
		
	}

	@Override
	public void markSayHiChatSessionAsRead() {
		
	}

	@Override
	public void markSayHiChatSessionAsReadById(String paramString) {
		
	}

	@Override
	public void updateSayHiUnreadPeople() {
		
	}
}
