/*
 * Sends comment operations for moments to the REST server whose host and HTTP port come from the
 * RuntimeStorage singleton. Each URL passes through AppUtils.resolveApiUrl, and each request gets
 * AppUtils.addCommonHeaders before it is sent. Adding a comment and filing a report send JSON
 * bodies with PUT. Listing comments uses GET through a TimeoutHttpClient with a 15-second limit.
 * The two deletions use DELETE and judge success by the HTTP status alone. Failures are rethrown
 * as FrameworkException, code 126 for adding and 123 for the rest, and no state is kept between
 * calls because each method builds its own client.
 */
package com.cydetro.chat.modules.impl;

import android.util.Log;

import com.cydetro.chat.model.CommentItem;
import com.cydetro.chat.model.Moment;
import com.cydetro.chat.model.User;
import com.cydetro.chat.config.RuntimeStorage;
import com.cydetro.chat.modules.ICommentModule;
import com.cydetro.chat.util.AppUtils;
import com.cydetro.chat.util.UrlBuilder;
import com.cydetro.chat.util.TimeoutHttpClient;
import com.bradavia.exception.FrameworkException;
import com.bradavia.data.ParamMap;
import chat.log.ObjectIterationCallback;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.List;
import java.util.TimerTask;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpDelete;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CommentModule implements ICommentModule {

	public CommentModule() {
	}

	@Override
	public List queryComments(ObjectIterationCallback comments) {
		return null;
	}

	/**
	 * Sends the comment text, plus targetId only when it is set, to the moment's comment endpoint.
	 * It then writes the server-assigned id and time back into the same CommentItem, so the
	 * caller's object is complete only after a normal return.
	 */
	@Override
	public void addNewComment(CommentItem comment,Double la,Double lo) {
		RuntimeStorage runtimeStorage = RuntimeStorage.getInstance();
		HttpClient client = new DefaultHttpClient();
		String url = AppUtils.resolveApiUrl("http://" + runtimeStorage.getHost()+":"+runtimeStorage.getHttpPort()+
				"/rest/apis/comment/" + comment.getMomentId());
		UrlBuilder builder=new UrlBuilder(url);
		// la and lo are converted with toString here, so both must be non-null; they are added to
		// the URL through UrlBuilder alongside the moment id in the path.
		builder.putString("la",la.toString());
		builder.putString("lo",lo.toString());
		url=builder.build();
		HttpRequestBase httpRequest = null;
		try {
			JSONObject commentStatus = new JSONObject();
			commentStatus.put("comment", comment.getComment());
			if(comment.getTargetId()!=null){
				commentStatus.put("targetId", comment.getTargetId());
			}
			HttpPut httpPut = new HttpPut(url);			
			httpRequest = httpPut;
			AppUtils.addCommonHeaders(httpRequest, false);
			// The body is encoded as UTF-8 so that non-ASCII comment text is sent unchanged.
			StringEntity entity = new StringEntity(commentStatus.toString(),"utf-8");
			httpPut.setEntity(entity);
			HttpResponse httpResponse = client.execute(httpPut);

			// The response must carry both time and id; getLong or getString throws JSONException
			// when either is absent, and that becomes the 126 error below.
			JSONObject responseObject = AppUtils.parseJsonResponse(httpRequest,httpResponse);
			Long commentTime = responseObject.getLong("time");
			String commentId = responseObject.getString("id");
			comment.setId(commentId);
			comment.setTime(commentTime);
		} catch (JSONException e) {
			e.printStackTrace();
			throw new FrameworkException(126, "Failed to comment");
		} catch (IOException e) {
			e.printStackTrace();
			throw new FrameworkException(126, "Failed to comment");
		}
	}
	
	/**
	 * Fetches one page of comments for a moment and returns them keyed by comment id. From the
	 * same response it also refreshes the moment's comment count, like count, liked flag and like
	 * users.
	 */
	@Override
	public ParamMap getCommentsByMomentId(Moment moment, Integer skipDays, Integer offset, Integer limit) {
		RuntimeStorage runtimeStorage = RuntimeStorage.getInstance();
		ParamMap comments=new ParamMap();
		ParamMap likeUsers=new ParamMap();
		try {
			TimeoutHttpClient timeoutClient=new TimeoutHttpClient();
			String url = AppUtils.resolveApiUrl("http://"
					+ runtimeStorage.getHost() + ":" + runtimeStorage.getHttpPort() + 
					"/rest/apis/comment/bymoment/" + moment.getId());
		
			UrlBuilder builder=new UrlBuilder(url);
			// offset and limit are required because toString on null would throw. nl is always
			// true, and s is added only when skipDays is given; for example skipDays 7, offset 0
			// and limit 20 give o=0, l=20, nl=true, s=7.
			builder.putString("o",offset.toString());
			builder.putString("l",limit.toString());
			builder.putString("nl","true");			
			if(skipDays!=null){
				builder.putString("s",String.valueOf(skipDays));
			}
			url=builder.build();			

			HttpRequestBase request = new HttpGet(url);
			AppUtils.addCommonHeaders(request, true);

			// 15000 ms limits the wait to 15 seconds.
			HttpResponse httpResponse = timeoutClient.executeWithTimeout(request,15000);
			// the request has returned, so the timeout watchdog is no longer needed
			TimerTask dstask = timeoutClient.getTimeoutTask();
			if(dstask != null) {
				dstask.cancel();
			}

			JSONObject responseObject = AppUtils.parseJsonResponse(request, httpResponse);
			JSONArray commentsArray = responseObject.getJSONArray("comments");
			// Each array element must be a JSON object, since the cast and fromJson expect one.
			for (int i = 0; i < commentsArray.length(); i++) {
				JSONObject commentObject = (JSONObject) commentsArray.get(i);
				CommentItem commentItem=new CommentItem();
				commentItem.fromJson(commentObject);					
				comments.put(commentItem.getId(), commentItem);
			}
			
			// Each moment field is overwritten only when the server includes its key, so a missing
			// key leaves the moment's previous value in place.
			if(responseObject.has("commentCount")){
				Integer momentCommentCount=responseObject.getInt("commentCount");
				moment.setCommentCount(momentCommentCount);
			}
			
			if(responseObject.has("likeCount")){
				Integer momentLikeCount=responseObject.getInt("likeCount");
				moment.setLikeCount(momentLikeCount);
			}
			
			if(responseObject.has("liked")){
				Boolean momentLiked=responseObject.getBoolean("liked");
				moment.setLiked(momentLiked);
			}
			
			// When likeUsers is absent the moment keeps its earlier like users, and the map built
			// above stays empty and is not used.
			if(responseObject.has("likeUsers")){
				JSONArray likeUserArray = responseObject.getJSONArray("likeUsers");							
				for(int i = 0;i<likeUserArray.length();i++){
					 JSONObject likeuserObject=(JSONObject) likeUserArray.get(i);
					 User user=new User();
					 user.fromJson(likeuserObject);
					 likeUsers.put(user.getId(), user);
				 }
				moment.setLikeUsers(likeUsers);
				
			}
			
		} catch (ClientProtocolException e) {
			e.printStackTrace();
			throw new FrameworkException(123, "Failed to get comment");
		} catch (IOException e) {
			Log.e("e", e.toString());
			e.printStackTrace();
			throw new FrameworkException(123, "Failed to get comment");
		} catch (JSONException e) {
			Log.e("e", e.toString());
			e.printStackTrace();
			throw new FrameworkException(123, "Failed to get comment");
		}

		// The returned map holds only comments; like users go to the moment instead.
		return comments;
	}	

	/**
	 * Deletes at /comment/{momentId}/{commentId}; for example ids m1 and c9 give
	 * .../comment/m1/c9. If either id is null, the path stays at the bare /comment/ prefix.
	 */
	@Override
	public void deleteSelfComment(String momentId, String commentId) {
		RuntimeStorage runtimeStorage = RuntimeStorage.getInstance();
		HttpClient client = new DefaultHttpClient();
		String url = "http://" + runtimeStorage.getHost() +":"+runtimeStorage.getHttpPort()+
				"/rest/apis/comment/";
		if(momentId!=null && commentId!=null){
			url=url+momentId+"/"+commentId;
		}
		url = AppUtils.resolveApiUrl(url);
		HttpRequestBase delete = new HttpDelete(url);
		AppUtils.addCommonHeaders(delete, true);
		try {
			HttpResponse httpResponse = client.execute(delete);
			int status = httpResponse.getStatusLine().getStatusCode();
			if (httpResponse.getEntity() != null) {
				// The response body is consumed before the status is judged, so the response is
				// finished with before the client shuts down.
				httpResponse.getEntity().consumeContent();
			}
			// Any status outside 200–299 fails: 204 passes, while 404 or 500 throws code 123.
			if (status < 200 || status >= 300) {
				throw new FrameworkException(123, "Failed to delete comment");
			}
		} catch (ClientProtocolException e) {
			e.printStackTrace();
			throw new FrameworkException(123, "Failed to delete comment");
		} catch (IOException e) {
			e.printStackTrace();
			throw new FrameworkException(123, "Failed to delete comment");
		} finally {
			// This runs on every exit, including the status failure thrown inside the try, so the
			// client's connections are released each time.
			client.getConnectionManager().shutdown();
		}

	}
	
	/**
	 * Same flow as deleteSelfComment except that the path gains the owner/ segment, for example
	 * .../comment/owner/m1/c9.
	 */
	@Override
	public void deleteOtherComment(String momentId, String commentId) {
		RuntimeStorage runtimeStorage = RuntimeStorage.getInstance();
		HttpClient client = new DefaultHttpClient();
		String url = "http://" + runtimeStorage.getHost() +":"+runtimeStorage.getHttpPort()+
				"/rest/apis/comment/owner/";
		if(momentId!=null && commentId!=null){
			url=url+momentId+"/"+commentId;
		}
		url = AppUtils.resolveApiUrl(url);
		HttpRequestBase delete = new HttpDelete(url);
		AppUtils.addCommonHeaders(delete, true);

		try {
			HttpResponse httpResponse = client.execute(delete);
			int status = httpResponse.getStatusLine().getStatusCode();
			if (httpResponse.getEntity() != null) {
				httpResponse.getEntity().consumeContent();
			}
			if (status < 200 || status >= 300) {
				throw new FrameworkException(123, "Failed to delete comment");
			}
		} catch (ClientProtocolException e) {
			e.printStackTrace();
			throw new FrameworkException(123, "Failed to delete comment");
		} catch (IOException e) {
			e.printStackTrace();
			throw new FrameworkException(123, "Failed to delete comment");
		} finally {
			client.getConnectionManager().shutdown();
		}
	}
	
	@Override
	public void deleteCommentNotices() {
	
	}

	@Override
	public void deleteCommentNotice(String noticeId) {
	
	}

	/**
	 * Files a report at /comment/report with the same four JSON fields that ContactModule.report
	 * sends to /report. The parsed response is discarded, so the call succeeds as long as
	 * parseJsonResponse returns without throwing.
	 */
	@Override
	public void reportMoment(Long commentTime, Integer commentType, String itemId, Integer from) {
		RuntimeStorage runtimeStorage = RuntimeStorage.getInstance();
		String url = AppUtils.resolveApiUrl("http://" + runtimeStorage.getHost()+":"+runtimeStorage.getHttpPort()+
				"/rest/apis/comment/report");
		HttpClient client = new DefaultHttpClient();
		HttpPut httpPut = new HttpPut(url);			
		AppUtils.addCommonHeaders(httpPut, false);
		JSONObject params=new JSONObject ();
		try {
			params.put("rptime", commentTime);
			params.put("rptype", commentType);
			params.put("rpdid", itemId);
			params.put("from", from);
			StringEntity entity = new StringEntity(params.toString(),"utf-8");
			httpPut.setEntity(entity);
			HttpResponse httpResponse = client.execute(httpPut);
			AppUtils.parseJsonResponse(httpPut,httpResponse);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			throw new FrameworkException(123, "Failed to report");
		} catch (JSONException e1) {
			e1.printStackTrace();
			throw new FrameworkException(123, "Failed to report");
		} catch (ClientProtocolException e) {
			e.printStackTrace();
			throw new FrameworkException(123, "Failed to report");
		} catch (IOException e) {
			e.printStackTrace();
			throw new FrameworkException(123, "Failed to report");
		}
	
	}

	@Override
	public void addMomentReportTime(Long commentTime, Integer commentType, String itemId, Integer from) {
		
	}


}
