/*
 * Talks to the server's sticker-suit REST API: downloading single stickers, store files and whole
 * suit packages as bytes, listing the user's suits and the store's suits, looking one up by name,
 * and deleting or reordering the user's suits. Each network call builds its URL from
 * RuntimeStorage host and port, passes it through AppUtils.resolveApiUrl, adds common headers and
 * blocks on a new HTTP client, turning I/O or JSON failures into FrameworkException 334. Package
 * downloads share state with cancelDownloadStickerZip through the flags map of
 * ChatSessionManager.getInstance2(), keyed by sticker name. downloadStickerZip registers a
 * PendingRequest there before executing, and cancellation removes it and aborts the request.
 * Start, progress and failure of package downloads are published as "sticker" events on the
 * EventBus.
 */
package com.cydetro.chat.modules.impl;

import com.cydetro.chat.config.RuntimeStorage;
import com.cydetro.chat.database.ChatSessionManager;
import com.cydetro.chat.database.PendingRequest;
import com.cydetro.chat.model.StickerInfo;
import com.cydetro.chat.modules.IStickerModule;
import com.cydetro.chat.util.AppUtils;
import com.cydetro.chat.util.ByteDownloadListener;
import com.cydetro.chat.util.TimeoutHttpClient;
import com.cydetro.chat.util.UrlBuilder;
import com.bradavia.exception.FrameworkException;
import com.bradavia.download.Event;
import com.bradavia.download.EventBus;
import com.bradavia.data.ParamMap;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimerTask;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpDelete;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StickerModule implements IStickerModule {
	@Override
	public void cancelDownloadStickerZip(String paramString) {
		// An entry exists only while downloadStickerZip is running for this name, because that
		// method removes it in its finally block; for any other name this method does nothing.
		PendingRequest pendingRequest = (PendingRequest) ChatSessionManager.getInstance2().getFlags().get(paramString);
		if (pendingRequest == null || pendingRequest.getRequest() == null) {
		} else {
			// Removing first means a second cancel for the same name finds nothing; aborting the
			// HttpGet interrupts the download running in downloadStickerZip.
			ChatSessionManager.getInstance2().getFlags().remove(paramString);
			pendingRequest.getRequest().abort();

		}
	}

	/**
	 * Fetches one sticker of a suit as raw bytes from
	 * "/stickersuit/stickers/{paramString1}/{paramString2}"; it never returns null, since a null
	 * download result and any IOException both become FrameworkException 334.
	 */
	@Override
	public byte[] downloadSingleSticker(String paramString1,
			String paramString2) {
		byte[] resp = null;

		RuntimeStorage context = RuntimeStorage.getInstance();
		HttpClient httpClient = null;
		try {

			httpClient = new DefaultHttpClient();

			Map<String, String> params = new HashMap<String, String>();
			params.put("Cookie",context.getCookie());
			String url = "http://" + context.getHost() + ":" + context.getHttpPort()
					+ "/rest/apis/stickersuit/stickers/" + paramString1 + "/" + paramString2;
			url = AppUtils.resolveApiUrl(url);
			UrlBuilder builder = new UrlBuilder(url);

			url = builder.build();
			HttpGet request = new HttpGet(url);
			AppUtils.addCommonHeaders(request, true);

			HttpResponse response = httpClient.execute(request);
			resp = AppUtils.downloadBytes(response);
			
			if (resp == null) {
				throw new FrameworkException(
						334,
						"download sticker failed");
			}
			
		} catch (IOException e) {

			e.printStackTrace();
			throw new FrameworkException(
					334,
					"download sticker failed");
		}
		return resp;
	}

	/**
	 * Same flow as downloadSingleSticker, but against
	 * "/stickersuit/store/{paramString1}/{paramString2}".
	 */
	@Override
	public byte[] downloadStickerFileAboutStore(String paramString1,
			String paramString2) {
		byte[] resp = null;

		RuntimeStorage context = RuntimeStorage.getInstance();
		HttpClient httpClient = null;
		try {

			httpClient = new DefaultHttpClient();

			Map<String, String> params = new HashMap<String, String>();
			params.put("Cookie", context.getCookie());

			String url = "http://" + context.getHost() + ":" + context.getHttpPort()
					+ "/rest/apis/stickersuit/store/" + paramString1 + "/"
					+ paramString2;
			url = AppUtils.resolveApiUrl(url);
			UrlBuilder builder = new UrlBuilder(url);

			url = builder.build();
			HttpGet request = new HttpGet(url);
			AppUtils.addCommonHeaders(request, true);

			HttpResponse response = httpClient.execute(request);
			resp = AppUtils.downloadBytes(response);

			if (resp == null) {
				throw new FrameworkException(
						334,
						"download sticker failed");
			}

		} catch (IOException e) {

			e.printStackTrace();
			throw new FrameworkException(
					334,
					"download sticker failed");
		}
		return resp;
	}

	/**
	 * Downloads a whole suit package by sticker name and reports progress through the listener; a
	 * null name returns null at once, without touching the network or the flags map.
	 */
	@Override
	public byte[] downloadStickerZip(StickerInfo paramStickerInfo) {
		byte[] resp = null;
		final String name = paramStickerInfo.getStickerName();
		if(name == null){
			return resp;
		}

		final RuntimeStorage context = RuntimeStorage.getInstance();
		HttpClient httpClient = null;
		ByteDownloadListener byteListener = new ByteDownloadListener() {
			@Override
			public void getByteCount(int count) {
				// Receives the running byte count, stores it on the pending entry through
				// setPriority if the entry is still registered, and publishes a
				// "sticker"/"download" event carrying the count.
				PendingRequest pendingRequest = (PendingRequest) ChatSessionManager.getInstance2().getFlags().get(name);
				if(pendingRequest != null){
					pendingRequest.setPriority(count);
				}
				Event event = new Event("sticker", "download", name);
				event.put("sticker", count);
				EventBus.getInstance().put(event);
			}

			@Override
			public void getByteFailed(Throwable throwable) {
				// Clearing the entry here means a later cancel for this name finds nothing to
				// abort; the IOException catch below also calls this hook before rethrowing.
				ChatSessionManager.getInstance2().getFlags().remove(name);
				Event event = new Event("sticker", "downloadfailed", name);
				EventBus.getInstance().put(event);
			}

			@Override
			public void getByteFinished() {
				ChatSessionManager.getInstance2().getFlags().remove(name);
			}

			// Receives the length as a string, parses it with Integer.parseInt and stores it on
			// the pending entry through setTimeoutMs, then posts "downloadstart" with the unparsed
			// string; it relies on the entry registered before execute being present.
			@Override
			public void getContentLength(String count) {
				((PendingRequest) ChatSessionManager.getInstance2().getFlags().get(name))
						.setTimeoutMs(Integer.parseInt(count));
				Event event = new Event("sticker", "downloadstart", name);
				event.put("sticker", count);
				EventBus.getInstance().put(event);
			}
		};

		try {

			httpClient = new DefaultHttpClient();

			Map<String, String> params = new HashMap<String, String>();
			params.put("Cookie", context.getCookie());
			String url = "http://" + context.getHost() + ":" + context.getHttpPort()
					+ "/rest/apis/stickersuit/package/" + name;
			url = AppUtils.resolveApiUrl(url);
			UrlBuilder builder = new UrlBuilder(url);

			url = builder.build();
			// The request is created before registration because the pending entry must hold it;
			// registering before execute lets a cancel reach a request that is still connecting,
			// and getContentLength depends on the entry existing.
			HttpGet request = new HttpGet(url);
			// Registered so that cancelDownloadStickerZip can abort it
			ChatSessionManager.getInstance2().getFlags().put(name, new PendingRequest(request, 0));
			AppUtils.addCommonHeaders(request, true);

			HttpResponse response = httpClient.execute(request);
			resp = AppUtils.downloadBytesWithListener(response, byteListener);

			if (resp == null) {
				throw new FrameworkException(
						334,
						"download sticker failed");
			}

		} catch (IOException e) {
			// On I/O failure the listener's failure hook clears the entry and posts
			// "downloadfailed" before the rethrow; a null download result throws directly from the
			// try instead, without that event, because the unchecked FrameworkException is not an
			// IOException.
			e.printStackTrace();
			byteListener.getByteFailed(e);
			throw new FrameworkException(
					334,
					"download sticker failed");
		} finally {
			// Runs on success, failure and abort alike, so the flags map keeps no entry once this
			// method has returned.
			ChatSessionManager.getInstance2().getFlags().remove(name);
		}
		return resp;
	}

	/**
	 * Lists the user's suits from "/stickersuit/mystickersuit", keyed by sticker name; a reply
	 * without "mystickersuits" yields an empty map.
	 */
	@Override
	public ParamMap getMyStickers(Boolean paramBoolean) {
		ParamMap paramMap = new ParamMap();
		TimeoutHttpClient httpClient = null;
		RuntimeStorage context = RuntimeStorage.getInstance();
		JSONObject resp = null;
		httpClient = new TimeoutHttpClient();
		String url = "http://" + context.getHost() + ":" + context.getHttpPort()
				+ "/rest/apis/stickersuit/mystickersuit";
		url = AppUtils.resolveApiUrl(url);
		UrlBuilder builder = new UrlBuilder(url);
		url = builder.build();
		HttpGet http = new HttpGet(url);
		AppUtils.addCommonHeaders(http, false);
		try {
			HttpResponse httpResponse = httpClient.executeWithTimeout(http,
					15000);
			// The timer task armed by executeWithTimeout is cancelled as soon as a response
			// arrives, so it cannot act on a request that has already completed.
			TimerTask timerTask = httpClient.getTimeoutTask();
			if (timerTask != null) {
				timerTask.cancel();
			}
			resp = AppUtils.parseJsonResponse(http, httpResponse);
			if (resp.has("mystickersuits")) {
				JSONArray array = resp.getJSONArray("mystickersuits");
				if (array != null) {
					for (int i = 0; i < array.length(); i++) {
						// getJSONObject throws JSONException for an element that is not an object,
						// which fails the whole listing as FrameworkException 334 instead of
						// skipping that element.
						JSONObject obj = array.getJSONObject(i);
						if (obj != null) {
							StickerInfo stickerInfo = new StickerInfo();
							stickerInfo.fromJson(obj);
							paramMap.put(stickerInfo.getStickerName(),
									stickerInfo);
						}
					}
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
			throw new FrameworkException(
					334,
					"download sticker failed");
		} catch (JSONException e) {
			e.printStackTrace();
			throw new FrameworkException(
					334,
					"download sticker failed");
		}
		return paramMap;
	}

	/**
	 * Returns a StickerInfo filled from the reply's "stickersuit" object, or a blank new
	 * StickerInfo when that key is absent, so callers never get null.
	 */
	@Override
	public StickerInfo getStickerSuitByName(String paramString) {
		StickerInfo stickerInfo = new StickerInfo();
		HttpClient httpClient = null;
		RuntimeStorage context = RuntimeStorage.getInstance();
		JSONObject resp = null;
		httpClient = new DefaultHttpClient();
		String url = "http://" + context.getHost() + ":" + context.getHttpPort()
				+ "/rest/apis/stickersuit/byname/" + paramString;
		url = AppUtils.resolveApiUrl(url);
		UrlBuilder builder = new UrlBuilder(url);
		url = builder.build();
		HttpGet http = new HttpGet(url);
		AppUtils.addCommonHeaders(http, false);
		try {
			HttpResponse httpResponse = httpClient.execute(http);
			resp = AppUtils.parseJsonResponse(http, httpResponse);
			if (resp.has("stickersuit")) {
				JSONObject json = resp.getJSONObject("stickersuit");
				stickerInfo.fromJson(json);
			}
		} catch (IOException e) {
			e.printStackTrace();
			throw new FrameworkException(334, "get sticker failed");
		} catch (JSONException e) {
			e.printStackTrace();
			throw new FrameworkException(334, "get sticker failed");
		}
		return stickerInfo;
	}

	/**
	 * Pages through the store with paramInteger1 sent as "o" and paramInteger2 as "l"; unlike
	 * getMyStickers, the result is keyed by suit id.
	 */
	@Override
	public ParamMap getStickerSuitsFromStore(Integer paramInteger1, Integer paramInteger2) {
		ParamMap paramMap = new ParamMap();
		TimeoutHttpClient httpClient = null;
		RuntimeStorage context = RuntimeStorage.getInstance();
		JSONObject resp = null;
		httpClient = new TimeoutHttpClient();
		String url = "http://" + context.getHost() + ":" + context.getHttpPort()
				+ "/rest/apis/stickersuit";
		url = AppUtils.resolveApiUrl(url);
		UrlBuilder builder = new UrlBuilder(url);
		builder.putInteger("o", paramInteger1);
		builder.putInteger("l", paramInteger2);
		url = builder.build();
		HttpGet http = new HttpGet(url);
		AppUtils.addCommonHeaders(http, false);
		try {
			HttpResponse httpResponse = httpClient.executeWithTimeout(http,
					15000);
			TimerTask timerTask = httpClient.getTimeoutTask();
			if (timerTask != null) {
				timerTask.cancel();
			}
			resp = AppUtils.parseJsonResponse(http, httpResponse);
			if (resp.has("stickersuits")) {
				JSONArray array = resp.getJSONArray("stickersuits");
				if (array != null) {
					for (int i = 0; i < array.length(); i++) {
						JSONObject obj = array.getJSONObject(i);
						if (obj != null) {
							StickerInfo stickerInfo = new StickerInfo();
							stickerInfo.fromJson(obj);
							paramMap.put(stickerInfo.getId(), stickerInfo);
						}
					}
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
			throw new FrameworkException(
					334,
					"download sticker failed");
		} catch (JSONException e) {
			e.printStackTrace();
			throw new FrameworkException(
					334,
					"download sticker failed");
		}
		return paramMap;
	}

	@Override
	public Boolean isDownloaded(String paramString) {
		return null;
	}

	/**
	 * Deletes one of the user's suits with HTTP DELETE and returns the reply's "success" flag, or
	 * false when the reply has no such key.
	 */
	@Override
	public Boolean removeMySticker(String paramString) {
		Boolean result = false;
		HttpClient httpClient = null;
		RuntimeStorage context = RuntimeStorage.getInstance();
		JSONObject resp = null;
		httpClient = new DefaultHttpClient();
		String url = "http://" + context.getHost() + ":" + context.getHttpPort()
				+ "/rest/apis/stickersuit/mystickersuit/" + paramString;
		url = AppUtils.resolveApiUrl(url);
		UrlBuilder builder = new UrlBuilder(url);
		url = builder.build();
		HttpDelete http = new HttpDelete(url);
		AppUtils.addCommonHeaders(http, false);
		try {
			HttpResponse httpResponse = httpClient.execute(http);
			resp = AppUtils.parseJsonResponse(http, httpResponse);
			if (resp.has("success")) {
				result = resp.getBoolean("success");
			}
		} catch (IOException e) {
			e.printStackTrace();
			throw new FrameworkException(
					334,
					"download sticker failed");
		} catch (JSONException e) {
			e.printStackTrace();
			throw new FrameworkException(
					334,
					"download sticker failed");
		}
		return result;
	}

	/**
	 * Sends the user's suit order as {"mystickersuits":[...]} in list order, with a null list sent
	 * as an empty array; nothing from the reply is returned, and failures surface as
	 * FrameworkException 334.
	 */
	@Override
	public void reorderMySticker(List list) {
		RuntimeStorage context = RuntimeStorage.getInstance();
		HttpClient httpClient = null;
		httpClient = new DefaultHttpClient();
		String url = "http://" + context.getHost() + ":" + context.getHttpPort()
				+ "/rest/apis/stickersuit/mystickersuit/reorder";
		url = AppUtils.resolveApiUrl(url);
		try {
			HttpPost post = new HttpPost(url);
			AppUtils.addCommonHeaders(post, false);
			JSONObject paramJson = new JSONObject();
			JSONArray array = new JSONArray();
			if (list != null) {
				for (int i = 0; i < list.size(); i++) {
					array.put(list.get(i));
				}
			}
			paramJson.put("mystickersuits", array);
			StringEntity entity = new StringEntity(paramJson.toString(),
					"utf-8");
			post.setEntity(entity);
			HttpResponse httpResponse = httpClient.execute(post);
			AppUtils.parseJsonResponse(post, httpResponse);
		} catch (IOException e) {
			e.printStackTrace();
			throw new FrameworkException(
					334,
					"download sticker failed");
		} catch (JSONException e) {
			e.printStackTrace();
			throw new FrameworkException(
					334,
					"download sticker failed");
		}
	}
}
