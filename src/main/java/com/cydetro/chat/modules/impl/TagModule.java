/*
 * Queries the server's tag REST API with a combined hot-tag listing and three keyword searches,
 * each search sent as a POST body of the form {"k": keyword}. Each method builds its URL from
 * RuntimeStorage host and port, passes it through AppUtils.resolveApiUrl, appends paging values
 * with UrlBuilder, adds common headers and blocks on a new HTTP client. That client is either a
 * TimeoutHttpClient given 15000 through executeWithTimeout, or a DefaultHttpClient whose
 * connection manager is shut down afterwards. The two hot-tag methods skip entries carrying a
 * "dirty" key, and failures become FrameworkException 126 or 125.
 */
package com.cydetro.chat.modules.impl;

import com.cydetro.chat.config.RuntimeStorage;
import com.cydetro.chat.model.MessageRef;
import com.cydetro.chat.model.TagSummary;
import com.cydetro.chat.modules.ITagModule;
import com.cydetro.chat.util.AppUtils;
import com.cydetro.chat.util.TimeoutHttpClient;
import com.cydetro.chat.util.UrlBuilder;
import com.bradavia.exception.FrameworkException;
import com.bradavia.data.ParamMap;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.TimerTask;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TagModule implements ITagModule {

	/**
	 * Returns a ParamMap with "follow" (MessageRef entries), "tags" (TagSummary entries) and
	 * "tagCount", each present only when the reply has the matching array; offset and limit go out
	 * as "o" and "l", hoffset and hlimit as "ho" and "hl".
	 */
	@SuppressWarnings({ "rawtypes", "unchecked" })
	@Override
	public ParamMap getHotTags(Integer offset, Integer limit,Integer hoffset, Integer hlimit) {
		RuntimeStorage context = RuntimeStorage.getInstance();
		ParamMap paramMap = new ParamMap();
		try {
			TimeoutHttpClient httpClient = new TimeoutHttpClient();
			String url = "http://" + context.getHost() + ":" + context.getHttpPort()
					+ "/rest/apis/tag";
			url = AppUtils.resolveApiUrl(url);
			UrlBuilder builder = new UrlBuilder(url);
			builder.putInteger("o", offset);
			builder.putInteger("l", limit);
			builder.putInteger("ho", hoffset);
			builder.putInteger("hl", hlimit);
			url = builder.build();

			HttpGet request = new HttpGet(url);
			AppUtils.addCommonHeaders(request, false);

			HttpResponse httpResponse = httpClient.executeWithTimeout(request,
					15000);
			// The timeout task from executeWithTimeout is cancelled once a response is back, so it
			// cannot fire against a request that has completed.
			TimerTask timerTask = httpClient.getTimeoutTask();
			if (timerTask != null) {
				timerTask.cancel();
			}
			JSONObject resp = AppUtils.parseJsonResponse(request,
					httpResponse);
			if (resp.has("follow")) {
				JSONArray follow = resp.getJSONArray("follow");
				List<MessageRef> hotFollowTagList = new ArrayList<MessageRef>();
				for(int i = 0;i < follow.length();i++){
					JSONObject jsonObj1 = (JSONObject) follow.get(i);
					// Any element that has a "dirty" key, whatever its value, is left out of the
					// list.
					if (jsonObj1.has("dirty")) {
						continue;
					}
					MessageRef tagBean = new MessageRef();
					tagBean.fromJson(jsonObj1);
					hotFollowTagList.add(tagBean);
				}
				paramMap.put("follow", hotFollowTagList);
			}
			
			if (resp.has("tags")) {
				JSONArray tagResp = resp.getJSONArray("tags");
				List<TagSummary> hotTagList = new ArrayList<TagSummary>();
				for (int i = 0; i < tagResp.length(); i++) {
					JSONObject jsonObj =  (JSONObject) tagResp.get(i);
					if (jsonObj.has("dirty")) {
						continue;
					}
					TagSummary tagBean = new TagSummary();
					tagBean.fromJson(jsonObj);
					hotTagList.add(tagBean);
				}
				paramMap.put("tags", hotTagList);
				// tagCount is the raw array length, dirty entries included; for example 5 tags of
				// which 2 are dirty give a 3-element "tags" list but a tagCount of 5.
				paramMap.put("tagCount", tagResp.length());
			}
			
			return paramMap;
		} catch (IOException e) {
			e.printStackTrace();
			throw new FrameworkException(
					126, "getHotTags failed");
		} catch (JSONException e) {
			e.printStackTrace();
			throw new FrameworkException(
					126, "getHotTags failed");
		}
	}

	/**
	 * Handles the reply like the "tags" part of getHotTags, but POSTs the keyword to
	 * "/tag/keyword/sortbylength" with offset and limit as "o" and "l"; the result never has a
	 * "follow" entry.
	 */
	@SuppressWarnings({ "rawtypes", "unchecked" })
	@Override
	public ParamMap getHotTagsBySearch(String paramString,
			Integer offset, Integer limit) {
		RuntimeStorage context = RuntimeStorage.getInstance();
		ParamMap paramMap = new ParamMap();
		try {
			TimeoutHttpClient httpClient = new TimeoutHttpClient();
			String url = "http://" + context.getHost() + ":" + context.getHttpPort()
					+ "/rest/apis/tag/keyword/sortbylength";
			url = AppUtils.resolveApiUrl(url);
			UrlBuilder builder = new UrlBuilder(url);
			builder.putInteger("o", offset);
			builder.putInteger("l", limit);
			url = builder.build();

			HttpPost request = new HttpPost(url);
			JSONObject json = new JSONObject();
			json.put("k", paramString);
			AppUtils.addCommonHeaders(request, false);
			// The body is encoded as UTF-8, so non-ASCII keywords are sent as UTF-8 bytes.
			StringEntity se = new StringEntity(json.toString(), "utf-8");
			request.setEntity(se);
			HttpResponse httpResponse = httpClient.executeWithTimeout(request,
					15000);
			TimerTask timerTask = httpClient.getTimeoutTask();
			if (timerTask != null) {
				timerTask.cancel();
			}
			JSONObject resp = AppUtils.parseJsonResponse(request,
					httpResponse);
			if (resp.has("tags")) {
				JSONArray tagResp = resp.getJSONArray("tags");
				List<TagSummary> hotTagList = new ArrayList<TagSummary>();
				for (int i = 0; i < tagResp.length(); i++) {
					JSONObject jsonObj =  (JSONObject) tagResp.get(i);
					if (jsonObj.has("dirty")) {
						continue;
					}
					TagSummary tagBean = new TagSummary();
					tagBean.fromJson(jsonObj);
					hotTagList.add(tagBean);
				}
				paramMap.put("tags", hotTagList);
				paramMap.put("tagCount", tagResp.length());
			}
			
			return paramMap;
		} catch (IOException e) {
			e.printStackTrace();
			throw new FrameworkException(
					126, "getHotTags failed");
		} catch (JSONException e) {
			e.printStackTrace();
			throw new FrameworkException(
					126, "getHotTags failed");
		}
	}

	/**
	 * Returns only the "tag" string of each element from "/tag/keyword", not summary objects; an
	 * empty list comes back when the reply has no "tags" array.
	 */
	@Override
	public List searchTagsByKeyWord(String tag, int offset, int limit) {
		RuntimeStorage context = RuntimeStorage.getInstance();
		List<String> taglist = new ArrayList<String>();
		HttpClient httpClient = new DefaultHttpClient();
		try {
			String url = "http://" + context.getHost() + ":" + context.getHttpPort()
					+ "/rest/apis/tag/keyword";
			url = AppUtils.resolveApiUrl(url);
			UrlBuilder builder = new UrlBuilder(url);
			builder.putInteger("o", offset);
			builder.putInteger("l", limit);
			url = builder.build();

			HttpPost request = new HttpPost(url);
			JSONObject json = new JSONObject();
			json.put("k", tag);
			AppUtils.addCommonHeaders(request, false);
			StringEntity se = new StringEntity(json.toString(), "utf-8");
			request.setEntity(se);
			HttpResponse httpResponse = httpClient.execute(request);
			JSONObject resp = AppUtils.parseJsonResponse(request,
					httpResponse);
			if (resp.has("tags")) {
				JSONArray tags = resp.getJSONArray("tags");
				if (tags != null) {
					for (int i = 0; i < tags.length(); i++) {
						// getString throws JSONException when an element lacks "tag", which fails
						// the whole search as FrameworkException 125.
						String tagStr = ((JSONObject)tags.get(i)).getString("tag");
						taglist.add(tagStr);
					}
				}
			}
			return taglist;
		} catch (JSONException e) {
			e.printStackTrace();
			throw new FrameworkException(
					125,
					"searchTagsByKeyword failed");
		} catch (UnsupportedEncodingException e) {
			// UnsupportedEncodingException and ClientProtocolException are both IOException
			// subclasses, so Java requires them to be caught before IOException; all four catches
			// map to the same FrameworkException 125.
			e.printStackTrace();
			throw new FrameworkException(
					125,
					"searchTagsByKeyword failed");
		} catch (ClientProtocolException e) {
			e.printStackTrace();
			throw new FrameworkException(
					125,
					"searchTagsByKeyword failed");
		} catch (IOException e) {
			e.printStackTrace();
			throw new FrameworkException(
					125,
					"searchTagsByKeyword failed");
		} finally {
			// Each call owns its DefaultHttpClient, so shutting its connection manager down here,
			// on success or failure, releases the connections that call opened.
			httpClient.getConnectionManager().shutdown();
		}

	}

	/**
	 * Same flow and result as searchTagsByKeyWord but against "/tag/keyword/sortbyname", with
	 * paramInt1 as "o" and paramInt2 as "l"; its failure message also reads "searchTagsByKeyword
	 * failed".
	 */
	@SuppressWarnings({ "rawtypes", "unchecked" })
	@Override
	public List searchTagsByTheWord(String paramString, int paramInt1,
			int paramInt2) {
		RuntimeStorage context = RuntimeStorage.getInstance();
		List<String> taglist = new ArrayList<String>();
		HttpClient httpClient = new DefaultHttpClient();
		try {
			String url = "http://" + context.getHost() + ":" + context.getHttpPort()
					+ "/rest/apis/tag/keyword/sortbyname";
			url = AppUtils.resolveApiUrl(url);
			UrlBuilder builder = new UrlBuilder(url);
			builder.putInteger("o", paramInt1);
			builder.putInteger("l", paramInt2);
			url = builder.build();

			HttpPost request = new HttpPost(url);
			JSONObject json = new JSONObject();
			json.put("k", paramString);
			AppUtils.addCommonHeaders(request, false);
			StringEntity se = new StringEntity(json.toString(), "utf-8");
			request.setEntity(se);
			HttpResponse httpResponse = httpClient.execute(request);
			JSONObject resp = AppUtils.parseJsonResponse(request,
					httpResponse);
			if (resp.has("tags")) {
				JSONArray tags = resp.getJSONArray("tags");
				if (tags != null) {
					for (int i = 0; i < tags.length(); i++) {
						String tagStr = ((JSONObject)tags.get(i)).getString("tag");
						taglist.add(tagStr);
					}
				}
			}
			return taglist;
		} catch (JSONException e) {
			e.printStackTrace();
			throw new FrameworkException(
					125,
					"searchTagsByKeyword failed");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			throw new FrameworkException(
					125,
					"searchTagsByKeyword failed");
		} catch (ClientProtocolException e) {
			e.printStackTrace();
			throw new FrameworkException(
					125,
					"searchTagsByKeyword failed");
		} catch (IOException e) {
			e.printStackTrace();
			throw new FrameworkException(
					125,
					"searchTagsByKeyword failed");
		} finally {
			// Shuts the per-call client down on every exit, as searchTagsByKeyWord does.
			httpClient.getConnectionManager().shutdown();
		}
	}
}
