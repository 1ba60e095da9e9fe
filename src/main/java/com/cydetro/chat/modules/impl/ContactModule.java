/*
 * Calls the follow, block and report endpoints of the REST server named by RuntimeStorage, turning
 * JSON user objects into LocationInfo and FollowRecord values held in ParamMaps or lists. The
 * reads for fans, followings, friends and blocked users go through TimeoutHttpClient with a
 * 15-second limit and cancel its timer task once a response arrives. The other calls use a plain
 * DefaultHttpClient. getFollowing and getFriends also save every returned user into the
 * UserStorage service found through ServiceLocator, and getFriends merges friends into the
 * followings map from RuntimeStorage before committing. Failures surface as FrameworkException
 * with a per-operation code: 334, 344, 345, 346 or 123.
 */
package com.cydetro.chat.modules.impl;

import android.util.Log;

import com.cydetro.chat.model.LocationInfo;
import com.cydetro.chat.model.FollowRecord;
import com.cydetro.chat.config.RuntimeStorage;
import com.cydetro.chat.config.UserStorage;
import com.cydetro.chat.modules.IContactModule;
import com.cydetro.chat.util.AppUtils;
import com.cydetro.chat.util.TimeoutHttpClient;
import com.bradavia.exception.FrameworkException;
import com.bradavia.data.ParamMap;
import chat.locator.ServiceLocator;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.TimerTask;

import org.apache.commons.io.IOUtils;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpDelete;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ContactModule implements IContactModule {
	/**
	 * Source codes 1 to 4 for a report; report passes its reportSource argument through unchanged
	 * as the JSON field from.
	 */
	public final static int REPORT_FROM_USERPROFILE = 1;
	public final static int REPORT_FROM_COMMENT = 2;
	public final static int REPORT_FROM_CHAT = 3;
	public final static int REPORT_FROM_GROUP = 4;

	public ContactModule() {
	}

	/**
	 * Fetches one page of followers and returns them keyed by user id; for example offset 20 and
	 * limit 10 give fans?o=20&l=10. Unlike the other reads, it parses the raw body itself rather
	 * than calling AppUtils.parseJsonResponse.
	 */
	@Override
	public ParamMap getFans(int offset, int limit) {
		RuntimeStorage runtimeStorage = RuntimeStorage.getInstance();		
		ParamMap fans=new ParamMap();
		try {
			TimeoutHttpClient timeoutClient=new TimeoutHttpClient();
			String url = AppUtils.resolveApiUrl("http://"
					+ runtimeStorage.getHost() + ":" + runtimeStorage.getHttpPort() + "/rest/apis/follow/fans?o="+offset+"&l="+limit);

			HttpRequestBase request = new HttpGet(url);
			AppUtils.addCommonHeaders(request, false);

			HttpResponse httpResponse = timeoutClient.executeWithTimeout(request,15000);
			// the request has returned, so the timeout watchdog is no longer needed
			TimerTask dstask = timeoutClient.getTimeoutTask();
			if(dstask != null) {
				dstask.cancel();
			}

			// The whole body is read into one string and parsed here, which is why this method
			// checks the code field itself.
			String ret = IOUtils.toString(httpResponse.getEntity().getContent());
			JSONObject responseObject = new JSONObject(ret);
			Integer code=responseObject.getInt("code");
			// Any code other than 1, such as 0 or 2, counts as failure and raises 334 with the
			// same message used for transport errors.
			if(code!=1){
				throw new FrameworkException(334,"get fans  failed");
			}
				
			// Each fans entry becomes a LocationInfo, stored under the id that fromJson read from
			// it.
			JSONArray locationArray = responseObject.getJSONArray("fans");
			for (int i = 0; i < locationArray.length(); i++) {
				JSONObject locationObject = (JSONObject) locationArray.get(i);
				LocationInfo userLocationInfo=new LocationInfo();
				userLocationInfo.fromJson(locationObject);					
				fans.put(userLocationInfo.getId(), userLocationInfo);
			}

		} catch (ClientProtocolException e) {
			e.printStackTrace();
			throw new FrameworkException(334, "get fans  failed");
		} catch (IOException e) {
			e.printStackTrace();
			throw new FrameworkException(334, "get fans  failed");
		} catch (JSONException e) {
			e.printStackTrace();
			throw new FrameworkException(334, "get fans  failed");			
		}
		return fans;
	}

	/**
	 * Fetches the whole following list with no paging. Each user object is parsed twice: as
	 * LocationInfo, which is saved to UserStorage, and as FollowRecord, which goes into the
	 * returned map keyed by its id.
	 */
	@Override
	public ParamMap getFollowing(boolean fetch) {
		ParamMap followings = new ParamMap();
		RuntimeStorage runtimeStorage = RuntimeStorage.getInstance();
		UserStorage userStorage=(UserStorage) ServiceLocator.getInstance().getService(UserStorage.class);

		try {
			TimeoutHttpClient timeoutClient=new TimeoutHttpClient();
			String url = AppUtils.resolveApiUrl("http://"
					+ runtimeStorage.getHost() + ":" + runtimeStorage.getHttpPort() + "/rest/apis/follow/users");

			HttpRequestBase request = new HttpGet(url);
			AppUtils.addCommonHeaders(request, false);

			HttpResponse httpResponse = timeoutClient.executeWithTimeout(request,15000);
			TimerTask dstask = timeoutClient.getTimeoutTask();
			if(dstask != null) {
				dstask.cancel();
			}

			 JSONObject responseObject = AppUtils.parseJsonResponse(request,
			 httpResponse);
			 
			 JSONArray usersArray = responseObject.getJSONArray("users");
			 for(int i = 0;i<usersArray.length();i++){
				 LocationInfo userLocationInfo=new LocationInfo();
				 JSONObject userObject=(JSONObject) usersArray.get(i);
				 userLocationInfo.fromJson(userObject);
				 // Saving happens entry by entry, so a JSON error on a later entry leaves earlier
				 // users already saved while the call still fails with 334.
				 userStorage.saveUser(userLocationInfo);
				 
				 FollowRecord followRecord=new FollowRecord();
				 followRecord.fromJson(userObject);
				 followings.put(followRecord.getId(), followRecord);
			 }

		} catch (ClientProtocolException e) {
			e.printStackTrace();
			throw new FrameworkException(334, "get following failed");
		} catch (IOException e) {
			e.printStackTrace();
			throw new FrameworkException(334, "get following failed");
		} catch (JSONException e) {
			e.printStackTrace();
			throw new FrameworkException(334, "get following failed");			
		}
		return followings;
	}

	/**
	 * Follows the user with a bodyless POST. It copies whichever of followTime, isfriend, locTime,
	 * lo and la the response carries into the result map; absent keys are left out, so callers
	 * must check before reading them.
	 */
	@Override
	public ParamMap follow(String id, ParamMap attributes) {
		RuntimeStorage runtimeStorage = RuntimeStorage.getInstance();
		ParamMap followResult = new ParamMap();
		try {
			HttpClient client = new DefaultHttpClient();
			String url = AppUtils.resolveApiUrl("http://" + runtimeStorage.getHost()
					+ ":" + runtimeStorage.getHttpPort() + "/rest/apis/follow/user/" + id);
			HttpRequestBase httpRequest = null;
			HttpPost httpPost = new HttpPost(url);
			httpRequest = httpPost;
			AppUtils.addCommonHeaders(httpRequest, false);

			HttpResponse httpResponse = client.execute(httpRequest);
			JSONObject responseObject = AppUtils.parseJsonResponse(httpRequest,
					httpResponse);

			// Types follow the server fields: the two times are read as long, isfriend as boolean,
			// and lo and la as double.
			if(responseObject.has("followTime")){
				followResult.put("followTime", responseObject.getLong("followTime"));
			}			
			if(responseObject.has("isfriend")){
				followResult.put("isfriend", responseObject.getBoolean("isfriend"));
			}	
			if(responseObject.has("locTime")){
				followResult.put("locTime", responseObject.getLong("locTime"));
			}	
			if(responseObject.has("lo")){
				followResult.put("lo", responseObject.getDouble("lo"));
			}	
			if(responseObject.has("la")){
				followResult.put("la", responseObject.getDouble("la"));
			}	
			
		} catch (ClientProtocolException e) {
			e.printStackTrace();
			throw new FrameworkException(344, "follow failed");
		} catch (IOException e) {
			e.printStackTrace();
			throw new FrameworkException(344, "follow failed");
		} catch (JSONException e) {
			e.printStackTrace();
			throw new FrameworkException(344, "follow failed");			
		}
		return followResult;
	}
	
	/**
	 * Returns a two-entry map. users holds a ParamMap of LocationInfo by id, and friends holds a
	 * List of friend id strings taken from friendIds. Both arrays must be present, or getJSONArray
	 * throws and the call fails with 346.
	 */
	@Override
	public ParamMap getUsersAndFriends(boolean fetch) {
		
		ParamMap usersAndFriends=new ParamMap();

		ParamMap users=new ParamMap();	
		List<String> friends =new ArrayList<String>();
		
		RuntimeStorage runtimeStorage = RuntimeStorage.getInstance();
		try {
			HttpClient client = new DefaultHttpClient();
			String url = "http://" + runtimeStorage.getHost()
					+ ":" + runtimeStorage.getHttpPort() + "/rest/apis/follow/usersandfriends";
			HttpRequestBase httpRequest = null;
			HttpGet httpGet = new HttpGet(url);
			httpRequest = httpGet;
			AppUtils.addCommonHeaders(httpRequest, false);

			HttpResponse httpResponse = client.execute(httpRequest);
			JSONObject responseObject = AppUtils.parseJsonResponse(httpRequest,
					httpResponse);
			
			JSONArray usersArray = responseObject.getJSONArray("users");
			 for(int i = 0;i<usersArray.length();i++){
				 LocationInfo userLocationInfo=new LocationInfo();
				 JSONObject userObject=(JSONObject) usersArray.get(i);
				 userLocationInfo.fromJson(userObject);
				 users.put(userLocationInfo.getId(), userLocationInfo);
			 }
			
			JSONArray friendsArray = responseObject.getJSONArray("friendIds");
			for (int i = 0; i < friendsArray.length(); i++) {
				// Each friendIds element is cast to String, so the entries must be JSON strings
				// rather than numbers or objects.
				String friendId = (String) friendsArray.get(i);
				friends.add(friendId);
			}
			
			usersAndFriends.put("users", users);
			usersAndFriends.put("friends", friends);
			
		} catch (ClientProtocolException e) {
			e.printStackTrace();
			throw new FrameworkException(346, "getUsersAndFriends failed");
		} catch (IOException e) {
			e.printStackTrace();
			throw new FrameworkException(346, "getUsersAndFriends failed");
		} catch (JSONException e) {
			e.printStackTrace();
			throw new FrameworkException(346, "getUsersAndFriends failed");			
		}

		return usersAndFriends;
	}

	/**
	 * Fetches the friend list, saves each friend to UserStorage and merges a FollowRecord for each
	 * into the followings map from RuntimeStorage. It returns only the friend ids, in response
	 * order.
	 */
	@Override
	public List getFriends(boolean fetch) {
		RuntimeStorage runtimeStorage = RuntimeStorage.getInstance();
		List friends=new ArrayList();
		// The entries are merged into the map returned here, and runtimeStorage.commit() is called
		// after the loop finishes.
		ParamMap followings=runtimeStorage.getFollowings();

		try {
			TimeoutHttpClient timeoutClient=new TimeoutHttpClient();
			String url = AppUtils.resolveApiUrl("http://"
					+ runtimeStorage.getHost() + ":" + runtimeStorage.getHttpPort() + "/rest/apis/follow/friends");

			HttpRequestBase request = new HttpGet(url);
			AppUtils.addCommonHeaders(request, false);

			HttpResponse httpResponse = timeoutClient.executeWithTimeout(request,15000);
			TimerTask dstask = timeoutClient.getTimeoutTask();
			if(dstask != null) {
				dstask.cancel();
			}

			 JSONObject responseObject = AppUtils.parseJsonResponse(request,
			 httpResponse);
			 
			 JSONArray usersArray = responseObject.getJSONArray("friends");
			 UserStorage userStorage=(UserStorage) ServiceLocator.getInstance().getService(UserStorage.class);
			 for(int i = 0;i<usersArray.length();i++){
				 LocationInfo userLocationInfo=new LocationInfo();
				 JSONObject userObject=(JSONObject) usersArray.get(i);
				 userLocationInfo.fromJson(userObject);
				 userStorage.saveUser(userLocationInfo);
					
				 // replace any stored following entry with the fresh friend record
				 if(followings.containsKey(userLocationInfo.getId())){
					 followings.remove(userLocationInfo.getId());
				 }				 					 
				 // The FollowRecord is parsed from the same JSON object as the LocationInfo, so
				 // both records describe the same user.
				 FollowRecord followRecord=new FollowRecord();
				 followRecord.fromJson(userObject);
				 followings.put(followRecord.getId(), followRecord);
				 
				 // The returned list holds ids only; the full records live in UserStorage and the
				 // followings map.
				 friends.add(userLocationInfo.getId());			
			 }
			 // commit runs once, after every friend has been merged. A parse failure midway skips
			 // it, and entries merged before the failure remain in the map.
			 runtimeStorage.commit();

		} catch (ClientProtocolException e) {
			e.printStackTrace();
			throw new FrameworkException(334, "get friends failed");
		} catch (IOException e) {
			e.printStackTrace();
			throw new FrameworkException(334, "get friends failed");
		} catch (JSONException e) {			
			e.printStackTrace();
			throw new FrameworkException(334, "get friends failed");			
		}
		return friends;
	}

	@Override
	public void getAllFollowing() {

	}
	

	/**
	 * Sends DELETE for the user and logs the raw response body. The body is not parsed, so only
	 * transport or protocol errors raise 345.
	 */
	@Override
	public void unFollow(String id) {

		RuntimeStorage runtimeStorage = RuntimeStorage.getInstance();
        HttpClient httpclient = new DefaultHttpClient();
		try {
            String url = AppUtils.resolveApiUrl("http://" 
            		+ runtimeStorage.getHost() + ":" + runtimeStorage.getHttpPort() + "/rest/apis/follow/user/" + id);
            HttpDelete httpdelete =new HttpDelete(url);
    		AppUtils.addCommonHeaders(httpdelete, false);
    		HttpResponse httpResponse=httpclient.execute(httpdelete);
    		InputStream content = httpResponse.getEntity().getContent();
    		String ret;
    		// The inner finally closes the stream even if reading fails, and the outer finally
    		// then shuts down the client on every path.
    		try {
    			ret = IOUtils.toString(content);
    		} finally {
    			IOUtils.closeQuietly(content);
    		}
    	  Log.e("result", ret);

		} catch (ClientProtocolException e) {
			e.printStackTrace();
			throw new FrameworkException(345, "unfollow failed");
		} catch (IOException e) {
			e.printStackTrace();	
			throw new FrameworkException(345, "unfollow failed");
		} finally {
			httpclient.getConnectionManager().shutdown();
		}

	}
	
	/**
	 * POSTs to block the user. The response is passed through parseJsonResponse only as a check
	 * and is then dropped; transport errors raise code 123.
	 */
	@Override
	public void block(String id) {
		RuntimeStorage runtimeStorage = RuntimeStorage.getInstance();
		try {
			HttpClient client = new DefaultHttpClient();
			String url = AppUtils.resolveApiUrl("http://" + runtimeStorage.getHost()
					+ ":" + runtimeStorage.getHttpPort() + "/rest/apis/block/user/" + id);
			HttpRequestBase httpRequest = null;
			HttpPost httpPost = new HttpPost(url);
			httpRequest = httpPost;
			AppUtils.addCommonHeaders(httpRequest, false);

			HttpResponse httpResponse = client.execute(httpRequest);
			 AppUtils.parseJsonResponse(httpRequest,
					httpResponse);
			
		} catch (ClientProtocolException e) {
			e.printStackTrace();
			throw new FrameworkException(123, "Failed to block");
		} catch (IOException e) {
			e.printStackTrace();
			throw new FrameworkException(123, "Failed to block");
		}
	}
	
	/**
	 * Sends DELETE to the same block/user/{id} path that block POSTs to, and handles the response
	 * the same way.
	 */
	@Override
	public void unBlock(String id) {
		RuntimeStorage runtimeStorage = RuntimeStorage.getInstance();
		try {
            HttpClient httpclient = new DefaultHttpClient();
            String url = AppUtils.resolveApiUrl("http://" 
            		+ runtimeStorage.getHost() + ":" + runtimeStorage.getHttpPort() + "/rest/apis/block/user/" + id);
            HttpDelete httpdelete =new HttpDelete(url);
    		AppUtils.addCommonHeaders(httpdelete, false);
    		
            HttpResponse httpResponse=httpclient.execute(httpdelete);
			AppUtils.parseJsonResponse(httpdelete,
					httpResponse);
		} catch (ClientProtocolException e) {
			e.printStackTrace();
			throw new FrameworkException(123, "Unblock Failed");
		} catch (IOException e) {
			e.printStackTrace();
			throw new FrameworkException(123, "Unblock Failed");
		}
	}
	
	/**
	 * Returns blocked users as a List of LocationInfo in response order, whereas the other reads
	 * key their results by id in a ParamMap.
	 */
	@Override
	public List getBlocklist() {
		List blocklist=new ArrayList();
		RuntimeStorage runtimeStorage = RuntimeStorage.getInstance();
		try {
			
			TimeoutHttpClient timeoutClient=new TimeoutHttpClient();	
			String url = AppUtils.resolveApiUrl("http://"
					+ runtimeStorage.getHost() + ":" + runtimeStorage.getHttpPort() + "/rest/apis/block/users");

			HttpRequestBase request = new HttpGet(url);
			AppUtils.addCommonHeaders(request, false);

			HttpResponse httpResponse = timeoutClient.executeWithTimeout(request,15000);
			TimerTask dstask = timeoutClient.getTimeoutTask();
			if(dstask != null) {
				dstask.cancel();
			}

			 JSONObject responseObject = AppUtils.parseJsonResponse(request,
					 httpResponse);
			
			JSONArray locationArray = responseObject.getJSONArray("users");
			for (int i = 0; i < locationArray.length(); i++) {
				JSONObject locationObject = (JSONObject) locationArray.get(i);
				LocationInfo userLocationInfo=new LocationInfo();
				userLocationInfo.fromJson(locationObject);					
				blocklist.add(userLocationInfo);
			}

		} catch (ClientProtocolException e) {
			e.printStackTrace();
			throw new FrameworkException(123, "get blacklist failed");
		} catch (IOException e) {
			e.printStackTrace();
			throw new FrameworkException(123, "get blacklist failed");
		} catch (JSONException e) {
			e.printStackTrace();
			throw new FrameworkException(123, "get blacklist failed");		
		}
		return blocklist;
	}

	/**
	 * Sends a report as JSON with rptime, rptype and rpdid plus from, which carries reportSource,
	 * for example REPORT_FROM_CHAT (3). The parsed response is discarded, and every failure,
	 * including a JSONException from building the body, becomes code 123.
	 */
	@Override
	public void report(Long reportTime, Integer reportType, String  reportId, Integer reportSource) {
		
		try {
			HttpClient client = new DefaultHttpClient();
			RuntimeStorage runtimeStorage = RuntimeStorage.getInstance();
			String url = AppUtils.resolveApiUrl("http://"
					+ runtimeStorage.getHost() + ":" + runtimeStorage.getHttpPort() + "/rest/apis/report");
			HttpPut httpPut = new HttpPut(url);
			AppUtils.addCommonHeaders(httpPut, false);
			JSONObject contactReport = new JSONObject();
			contactReport.put("rptime", reportTime);
			contactReport.put("rptype", reportType);
			contactReport.put("rpdid", reportId);
			contactReport.put("from", reportSource);
			
			// The body is encoded as UTF-8 so that non-ASCII ids arrive unchanged.
			StringEntity entity = new StringEntity(contactReport.toString(),
					"utf-8");
			httpPut.setEntity(entity);

			HttpResponse httpResponse = client.execute(httpPut);
			AppUtils.parseJsonResponse(httpPut, httpResponse);

		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			throw new FrameworkException(123, "Failed to report");
		} catch (ClientProtocolException e) {
			e.printStackTrace();
			throw new FrameworkException(123, "Failed to report");
		} catch (IOException e) {
			e.printStackTrace();
			throw new FrameworkException(123, "Failed to report");
		} catch (JSONException e) {
			e.printStackTrace();
			throw new FrameworkException(123, "Failed to report");
		}

	}

}
