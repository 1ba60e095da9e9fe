/*
 * Client for the server's moment REST API: liking and unliking, deleting, posting new moments,
 * resolving cities, and fetching feeds of moments, tags, banners and users who liked a moment.
 * Every call reads host and port from the RuntimeStorage singleton, passes the URL through
 * AppUtils.resolveApiUrl, adds AppUtils common headers, runs on a new HTTP client, and parses the
 * reply with AppUtils.parseJsonResponse. Feed replies become Moment, CommentItem and other model
 * objects keyed inside a ParamMap. Most failures are rethrown as FrameworkException with a
 * per-operation code. The hot and nearby feeds also write their first page to cache files, and the
 * hot feed saves the banner update time back into RuntimeStorage.
 */
package com.cydetro.chat.modules.impl;

import android.util.Log;

import chat.log.Logger;
import chat.log.ObjectIterationCallback;

import com.cydetro.chat.model.TagSummary;
import com.cydetro.chat.model.StickerList;
import com.cydetro.chat.model.LocationInfo;
import com.cydetro.chat.model.Banners;
import com.cydetro.chat.model.CommentItem;
import com.cydetro.chat.model.MessageAck;
import com.cydetro.chat.model.Moment;
import com.cydetro.chat.config.RuntimeStorage;
import com.cydetro.chat.modules.IMomentModule;
import com.cydetro.chat.util.AppUtils;
import com.cydetro.chat.util.UrlBuilder;
import com.cydetro.chat.util.TimeoutHttpClient;
import com.bradavia.exception.FrameworkException;
import com.bradavia.data.ParamMap;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.TimerTask;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpDelete;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds no fields, so each call builds its own client and reads connection settings at call time.
 * Instances share no state except the RuntimeStorage singleton.
 */
public class MomentModule implements IMomentModule {
	// Only moment types 0, 1 and 2 are accepted
	private boolean isMomentTypeOk(Moment moment) {
		// getType() returns a boxed value, since callers compare it with null, so each == against
		// an int literal unboxes it. A null type would throw NullPointerException here, which is
		// why every caller tests getType() == null first.
		return moment.getType() == 1 || moment.getType() == 0
				|| moment.getType() == 2;
	}

	/**
	 * Sends a POST with no body. The reply is never read, so any HTTP status the server returns
	 * counts as success. Only transport errors raise FrameworkException 123.
	 */
	@Override
	public void addLikeByMomentId(Moment moment) {
		HttpClient httpClient = null;
		String url;

		RuntimeStorage runtimeStorage = RuntimeStorage.getInstance();
		httpClient = new DefaultHttpClient();
		String getServiceUrl = "http://" + runtimeStorage.getHost() + ":"
				+ runtimeStorage.getHttpPort() + "/rest/apis/moment/like/";
		// With a null id nothing is appended, and the request goes to the path ending in "/like/".
		if (moment.getId() != null) {
			getServiceUrl += moment.getId();
		}
		url = AppUtils.resolveApiUrl(getServiceUrl);
		HttpPost httpPost = new HttpPost(url);

		// The header flag is true here, as in the other bodiless calls except getAllLikedUsers.
		// The calls that send a JSON body pass false.
		AppUtils.addCommonHeaders(httpPost, true);

		try {
			httpClient.execute(httpPost);
		} catch (ClientProtocolException e2) {
			e2.printStackTrace();
			throw new FrameworkException(123, "add like failed");
		} catch (IOException e2) {
			e2.printStackTrace();
			throw new FrameworkException(123, "add like failed");
		} finally {
			// Shutting down the connection manager in finally releases this call's client whether
			// execute returned or threw. The client is never reused after this point.
			httpClient.getConnectionManager().shutdown();
		}

	}

	@Override
	public void addNewMoment(Double la, Double lo) {

	}

	/**
	 * POSTs the given cities as a JSON array under "city" and returns the server's city list under
	 * "city" and its "locby" string under "locby". Both reply keys are required: if either is
	 * missing, get/getString throws JSONException, which surfaces as FrameworkException 124. If
	 * "city" is present but is not an array, the cast throws ClassCastException, which none of the
	 * catch clauses cover.
	 */
	@Override
	public ParamMap checkLocate(List cities) {
		ParamMap resultParamMap = new ParamMap();
		List cityNames = new ArrayList();
		try {
			HttpClient httpClient = null;
			JSONObject parms;
			JSONArray cityArray;
			JSONObject responseInJSON = null;
			String url;
			RuntimeStorage runtimeStorage = RuntimeStorage.getInstance();
			httpClient = new DefaultHttpClient();
			String getServiceUrl = "http://" + runtimeStorage.getHost() + ":"
					+ runtimeStorage.getHttpPort()
					+ "/rest/apis/moment/locate";
			url = AppUtils.resolveApiUrl(getServiceUrl);
			HttpPost httpPost = new HttpPost(url);
			HttpResponse httpResponse;

			cityArray = new JSONArray();
			// Elements are copied by index in list order. An empty list sends "city": [], and a
			// null list throws NullPointerException before any request is made.
			for (int i = 0; i < cities.size(); i++) {
				cityArray.put(i, cities.get(i));
			}

			parms = new JSONObject();
			parms.put("city", cityArray);

			AppUtils.addCommonHeaders(httpPost, false);
			// Building a StringEntity with a named charset can throw UnsupportedEncodingException,
			// so that exception gets its own catch below.
			httpPost.setEntity(new StringEntity(parms.toString(), "utf-8"));

			httpResponse = httpClient.execute(httpPost);

			int count;

			responseInJSON = AppUtils.parseJsonResponse(httpPost, httpResponse);
			// cityArray is reused to hold the reply's array, because the request array has already
			// been sent.
			cityArray = (JSONArray) responseInJSON.get("city");
			for (count = 0; count < cityArray.length(); count++) {
				cityNames.add(cityArray.getString(count));
			}
			String locatedBy = responseInJSON.getString("locby");

			resultParamMap.put("city", cityNames);
			resultParamMap.put("locby", locatedBy);

			return resultParamMap;
		} catch (JSONException e) {
			e.printStackTrace();
			throw new FrameworkException(124, "checklocate failed");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			throw new FrameworkException(124, "checklocate failed");
		} catch (ClientProtocolException e) {
			e.printStackTrace();
			throw new FrameworkException(124, "checklocate failed");
		} catch (IOException e) {
			e.printStackTrace();
			throw new FrameworkException(124, "checklocate failed");
		}
	}

	@Override
	public void deleteLikeNotice(String likeno) {
	}

	@Override
	public void deleteLikeNotices() {
	}

	/**
	 * Sends DELETE to /rest/apis/moment/<id> and ignores the reply, the same way the like calls
	 * do. A null id sends the DELETE to the path ending in a slash. Only transport failures throw
	 * FrameworkException 123.
	 */
	@Override
	public void deleteMomentByMomentId(String momentId) {
		HttpClient httpClient = null;
		String url;
		RuntimeStorage runtimeStorage = RuntimeStorage.getInstance();
		httpClient = new DefaultHttpClient();
		String getServiceUrl = "http://" + runtimeStorage.getHost() + ":"
				+ runtimeStorage.getHttpPort() + "/rest/apis/moment/";
		if (momentId != null) {
			getServiceUrl += momentId;
		}
		url = AppUtils.resolveApiUrl(getServiceUrl);
		HttpDelete httpDelete = new HttpDelete(url);

		AppUtils.addCommonHeaders(httpDelete, true);

		try {
			httpClient.execute(httpDelete);
		} catch (ClientProtocolException e2) {
			e2.printStackTrace();
			throw new FrameworkException(123, "delete comment failed");
		} catch (IOException e2) {
			e2.printStackTrace();
			throw new FrameworkException(123, "delete comment failed");
		} finally {
			httpClient.getConnectionManager().shutdown();
		}
	}

	/**
	 * Returns a map from user id to LocationInfo, so a repeated id keeps only the last entry.
	 * Unlike the other fetches, this method only prints IOException and JSONException and then
	 * returns what it has built so far. The map can therefore come back empty, or partly filled if
	 * parsing fails midway. A null momentId is concatenated into the path as the text "null".
	 */
	@Override
	public ParamMap getAllLikedUsers(String momentId, Integer offset,
			Integer limit) {
		ParamMap resultParamMap = new ParamMap();
		RuntimeStorage runtimeStorage = RuntimeStorage.getInstance();
		try {
			TimerTask task;
			String url;
			HttpResponse httpResponse;
			JSONObject responseInJSON;
			TimeoutHttpClient httpClient = new TimeoutHttpClient();

			String getServiceUrl = "http://" + runtimeStorage.getHost() + ":"
					+ runtimeStorage.getHttpPort()
					+ "/rest/apis/moment/"
					+ momentId +"/likes";
			url = AppUtils.resolveApiUrl(getServiceUrl);
			UrlBuilder urlBuilder = new UrlBuilder(url);
			// Offset and limit travel as "o" and "l", the keys every paged query in this class
			// uses.
			urlBuilder.putInteger("o", offset);
			urlBuilder.putInteger("l", limit);
			url = urlBuilder.build();

			HttpGet httpGet = new HttpGet(url);
			AppUtils.addCommonHeaders(httpGet, false);
			// Every timeout-guarded request in this class passes this same 15000 value.
			httpResponse = httpClient.executeWithTimeout(httpGet, 15000);
			// The client's TimerTask is cancelled once a response has arrived, so it cannot run
			// after the request is done. getTimeoutTask may return null, hence the check.
			task = httpClient.getTimeoutTask();
			if (task != null) {
				task.cancel();
			}

			responseInJSON = AppUtils.parseJsonResponse(httpGet, httpResponse);
			// A missing "users" key is not an error; the result is simply an empty map.
			if (responseInJSON.has("users")) {
				JSONArray likedUsersJSON = responseInJSON.getJSONArray("users");
				for (int j = 0; j < likedUsersJSON.length(); ++j) {
					JSONObject member = (JSONObject) likedUsersJSON.get(j);
					LocationInfo memberInfo = new LocationInfo();
					memberInfo.fromJson(member);
					resultParamMap.put(memberInfo.getId(), memberInfo);
				}
			}
		} catch (IOException ioe) {
			ioe.printStackTrace();
		} catch (JSONException jse) {
			jse.printStackTrace();
		}
		return resultParamMap;
	}

	/**
	 * Fetches the hot feed. The main list is paged by "o"/"l", comment previews by "co"/"cl", and
	 * a second list by "ho"/"hl". includeBanner is sent as "nt" and bHot as "nb". The first page
	 * is mirrored to cache, and then the reply is parsed into optional "follow", "banners",
	 * "hotTags" and "moments" entries. Request and parse failures become FrameworkException 127.
	 */
	@Override
	public ParamMap getAllMomentsSortedByHot(Integer offset, Integer limit,
			Integer box1Offset, Integer box1Limit, Boolean includeBanner,
			Integer hCommentOffset, Integer hCommentLimit, Boolean bHot,
			Long locateTime,Integer fetchType) {

		RuntimeStorage runtimeStorage = RuntimeStorage.getInstance();

		ParamMap resultParamMap = new ParamMap();

		try {
			TimerTask task;
			String url;
			JSONObject responseInJSON;
			HttpResponse httpResponse;
			TimeoutHttpClient httpClient = new TimeoutHttpClient();

			String getServiceUrl = "http://" + runtimeStorage.getHost() + ":"
					+ runtimeStorage.getHttpPort()
					+ "/rest/apis/moment/hot";
			url = AppUtils.resolveApiUrl(getServiceUrl);

			UrlBuilder urlBuilder = new UrlBuilder(url);
			urlBuilder.putInteger("o", offset);
			urlBuilder.putInteger("l", limit);
			urlBuilder.putInteger("co", hCommentOffset);
			urlBuilder.putInteger("cl", hCommentLimit);
			urlBuilder.putInteger("ho", box1Offset);
			urlBuilder.putInteger("hl", box1Limit);
			urlBuilder.putBoolean("nt", includeBanner);
			urlBuilder.putBoolean("nb", bHot);
			// locateTime is the only optional parameter here and is added only when it is
			// non-null. The other values go to UrlBuilder even when they are null.
			if (locateTime != null) {
				urlBuilder.putLong("u", locateTime);
			}
			urlBuilder.putInteger("ft", fetchType);

			url = urlBuilder.build();
			HttpGet httpGet = new HttpGet(url);
			AppUtils.addCommonHeaders(httpGet, true);
			httpResponse = httpClient.executeWithTimeout(httpGet, 15000);
			task = httpClient.getTimeoutTask();
			if (task != null) {
				task.cancel();
			}

			responseInJSON = AppUtils.parseJsonResponse(httpGet, httpResponse);

			// Only the first page is cached, meaning offset 0 and box1Offset 0. Both are Integer,
			// so == 0 unboxes them. A null offset or box1Offset therefore throws
			// NullPointerException here, after the request has already succeeded.
			if (offset == 0 && box1Offset == 0) {
				try {
					// Cache Moment Items
					String exploreFeedCachePath = AppUtils
							.getCachePath("CacheData/ExploreMoments");
					File tempFile = FileUtils.getFile(exploreFeedCachePath
							+ ".temp");
					OutputStream tempFileOS = FileUtils
							.openOutputStream(tempFile);
					// The finally closes the stream even when the write throws.
					try {
						IOUtils.write(responseInJSON.toString(), tempFileOS);
					} finally {
						tempFileOS.close();
					}
					AppUtils.renameFile(exploreFeedCachePath, tempFile);

					// Banners go to their own cache file, wrapped in an object with the single key
					// "banners" so the file has the same shape as the reply.
					if (responseInJSON.has("banners")) {
						JSONObject banner = responseInJSON
								.getJSONObject("banners");
						String exploreBannerCachePath = AppUtils
								.getCachePath("CacheData/ExploreBannners");
						File tempFile2 = FileUtils
								.getFile(exploreBannerCachePath + ".temp");
						OutputStream tempFileOS2 = FileUtils
								.openOutputStream(tempFile2);
						JSONObject bannerCache = new JSONObject();
						bannerCache.put("banners", banner);
						IOUtils.write(bannerCache.toString(), tempFileOS2);
						tempFileOS2.close();
						AppUtils.renameFile(exploreBannerCachePath, tempFile2);

						// The banner update time is stored and committed only when the reply has
						// both "banners" and "curTime". A reply with "curTime" but no banners
						// leaves the stored time unchanged.
						if (responseInJSON.has("curTime")) {
							Long updateTime = Long.valueOf(responseInJSON
									.getLong("curTime"));
							runtimeStorage.setExploreBannerUpdateTime(Long
									.valueOf(updateTime));
							runtimeStorage.commit();
						}
					}

				} catch (Throwable e) {
					e.printStackTrace();
					Logger.error("t", e.getMessage());
				}
			}

			// Only element 0 of "follow" becomes a MessageAck; later entries are ignored, and an
			// empty array adds no "follow" key.
			if (responseInJSON.has("follow")) {
				JSONArray number = responseInJSON.getJSONArray("follow");
				if ((number != null) && (number.length() > 0)) {
					JSONObject object = (JSONObject) number.get(0);
					if (object != null) {
						MessageAck messageAck = new MessageAck();
						messageAck.fromJson(object);
						resultParamMap.put("follow", messageAck);
					}
				}
			}

			// The banners are parsed for the result separately from the cache copy, so this runs
			// on every page, not only the first.
			if (responseInJSON.has("banners")) {
				JSONObject banner = responseInJSON.getJSONObject("banners");
				if (banner != null) {
					Banners banners = new Banners();
					banners.fromJson(banner);
					resultParamMap.put("banners", banners);
				}
			}

			// Tags carrying a "dirty" key are skipped whatever the key's value, because has() only
			// checks presence. An empty array still puts an empty "hotTags" list in the result.
			if (responseInJSON.has("hotTags")) {
				JSONArray hotTags = responseInJSON.getJSONArray("hotTags");
				List tags = new ArrayList();
				for (int j = 0; j < hotTags.length(); ++j) {
					JSONObject tag = (JSONObject) hotTags.get(j);
					if (!tag.has("dirty")) {
						TagSummary ts = new TagSummary();
						ts.fromJson(tag);
						tags.add(ts);
					}
				}
				resultParamMap.put("hotTags", tags);
			}

			// Moments are keyed by id, so two moments with the same id keep only the later one.
			// momentCount is the raw array length and counts dirty and filtered items too. For
			// example, 10 items with 2 dirty and 1 of type 5 give momentCount 10 but only 7 map
			// entries.
			if (responseInJSON.has("moments")) {
				JSONArray moments = responseInJSON.getJSONArray("moments");
				ParamMap UIMomentObjects = new ParamMap();
				int memberCount = moments.length();
				for (int i = 0; i < moments.length(); ++i) {
					JSONObject member = (JSONObject) moments.get(i);
					if (!member.has("dirty")) {
						StickerList UIMomentObject = new StickerList();
						Moment userDetails = new Moment();
						userDetails.fromJson(member);
						// A moment with no type passes; otherwise only types 0 to 2 are kept. The
						// null test must come first because isMomentTypeOk unboxes the type.
						if (userDetails.getType() == null || isMomentTypeOk(userDetails)) {
							// Each StickerList pairs the Moment, as header, with its CommentItem
							// previews, as items. Without a "comment" key, items keeps whatever
							// value StickerList gives it.
							if (member.has("comment")) {
								List list = new ArrayList();
								JSONArray comments = (JSONArray) member
										.get("comment");
								for (int index = 0; index < comments.length(); ++index) {
									JSONObject commentItem = comments
											.getJSONObject(index);
									CommentItem commentItemObj = new CommentItem();
									commentItemObj.fromJson(commentItem);
									list.add(commentItemObj);
								}
								UIMomentObject.items = list;
							}
							UIMomentObject.header = userDetails;
							UIMomentObjects.put(userDetails.getId(),
									UIMomentObject);
						}
					}
				}
				resultParamMap.put("moments", UIMomentObjects);
				resultParamMap.put("momentCount", Integer.valueOf(memberCount));
			}
			return resultParamMap;
		} catch (IOException e) {
			e.printStackTrace();
			throw new FrameworkException(127, "getAllMomentsSortedByHot failed");
		} catch (JSONException e) {
			e.printStackTrace();
			throw new FrameworkException(127, "getAllMomentsSortedByHot failed");
		}
	}

	/**
	 * Runs the same skip-dirty, type-filter and key-by-id loop as the hot feed against
	 * /moment/follow, with comment paging. It does not cache. It uses a plain DefaultHttpClient,
	 * so this code applies no timeout. If the reply has no "moments" key, neither "moments" nor
	 * "momentCount" is set and the map comes back empty.
	 */
	@Override
	public ParamMap getFollowersMoments(Integer offset, Integer limit,
			Integer hCommentOffset, Integer hCommentLimit) {
		RuntimeStorage runtimeStorage = RuntimeStorage.getInstance();
		ParamMap resultParamMap = new ParamMap();
		ParamMap UIMomentObjects = new ParamMap();
		try {
			String url;
			JSONObject responseInJSON;
			HttpResponse httpResponse;
			HttpClient httpClient = null;
			httpClient = new DefaultHttpClient();
			String getServiceUrl = "http://" + runtimeStorage.getHost() + ":"
					+ runtimeStorage.getHttpPort()
					+ "/rest/apis/moment/follow";
			url = AppUtils.resolveApiUrl(getServiceUrl);
			UrlBuilder urlBuilder = new UrlBuilder(url);
			urlBuilder.putInteger("o", offset);
			urlBuilder.putInteger("l", limit);
			urlBuilder.putInteger("co", hCommentOffset);
			urlBuilder.putInteger("cl", hCommentLimit);
			url = urlBuilder.build();
			HttpGet httpGet = new HttpGet(url);
			AppUtils.addCommonHeaders(httpGet, true);
			httpResponse = httpClient.execute(httpGet);
			responseInJSON = AppUtils.parseJsonResponse(httpGet, httpResponse);

			if (responseInJSON.has("moments")) {
				JSONArray moments = responseInJSON.getJSONArray("moments");
				for (int i = 0; i < moments.length(); ++i) {
					JSONObject member = moments.getJSONObject(i);
					if (!member.has("dirty")) {
						StickerList UIMomentObject = new StickerList();
						Moment userDetails = new Moment();
						userDetails.fromJson(member);
						// The header is attached before the type check; a moment that fails the
						// check is dropped along with its StickerList.
						UIMomentObject.header = userDetails;
						if(userDetails.getType() == null || isMomentTypeOk(userDetails)){
							if (member.has("comment")) {
								List list = new ArrayList();
								JSONArray comments = (JSONArray) member
										.get("comment");
								for (int index = 0; index < comments.length(); ++index) {
									JSONObject commentItem = comments
											.getJSONObject(index);
									CommentItem commentItemObj = new CommentItem();
									commentItemObj.fromJson(commentItem);
									list.add(commentItemObj);
								}
								UIMomentObject.items = list;
							}
							UIMomentObjects.put(userDetails.getId(),
									UIMomentObject);
						}
					
					}
				}
				resultParamMap.put("moments", UIMomentObjects);
				resultParamMap.put("momentCount", Integer.valueOf(moments.length()));
			}
		} catch (ClientProtocolException e1) {
			e1.printStackTrace();
			throw new FrameworkException(123, "getMoments failed");
		} catch (IOException e1) {
			Log.e("e", e1.toString());
			e1.printStackTrace();
			throw new FrameworkException(123, "getMoments failed");
		} catch (JSONException e) {
			Log.e("e", e.toString());
			e.printStackTrace();
			throw new FrameworkException(123, "getMoments failed");
		}
		return resultParamMap;
	}

	/**
	 * Paging goes in the query string, while the tag name travels in a JSON POST body of the form
	 * {"tag": name}. The request uses a timeout. The reply is parsed into "moments" and
	 * "momentCount" the same way as the other feeds, and failures become FrameworkException 129.
	 */
	@Override
	public ParamMap getMomentBelongsToTagSortedByHot(String tagName,
			Integer offset, Integer limit, Integer hCommentOffset,
			Integer hCommentLimit) {
		ParamMap resultParamMap = new ParamMap();
		ParamMap UIMomentObjects = new ParamMap();

		RuntimeStorage runtimeStorage = RuntimeStorage.getInstance();

		try {
			TimerTask task;
			String url;
			JSONObject responseInJSON;
			HttpResponse httpResponse;
			JSONObject parms;
			TimeoutHttpClient httpClient = new TimeoutHttpClient();

			String getServiceUrl = "http://" + runtimeStorage.getHost() + ":"
					+ runtimeStorage.getHttpPort()
					+ "/rest/apis/moment/tag/hot";
			url = AppUtils.resolveApiUrl(getServiceUrl);
			UrlBuilder urlBuilder = new UrlBuilder(url);
			urlBuilder.putInteger("o", offset);
			urlBuilder.putInteger("l", limit);
			urlBuilder.putInteger("co", hCommentOffset);
			urlBuilder.putInteger("cl", hCommentLimit);
			url = urlBuilder.build();

			HttpPost httpPost = new HttpPost(url);

			parms = new JSONObject();
			parms.put("tag", tagName);

			AppUtils.addCommonHeaders(httpPost, false);
			httpPost.setEntity(new StringEntity(parms.toString(), "utf-8"));

			// The POST goes through executeWithTimeout just as the GETs do, and the timer task is
			// cancelled right after the reply arrives.
			httpResponse = httpClient.executeWithTimeout(httpPost, 15000);
			task = httpClient.getTimeoutTask();
			if (task != null) {
				task.cancel();
			}

			responseInJSON = AppUtils.parseJsonResponse(httpPost, httpResponse);
			if (responseInJSON.has("moments")) {

				JSONArray moments = responseInJSON.getJSONArray("moments");
				for (int i = 0; i < moments.length(); ++i) {
					JSONObject member = (JSONObject) moments.get(i);
					if (!member.has("dirty")) {
						StickerList UIMomentObject = new StickerList();
						Moment userDetails = new Moment();
						userDetails.fromJson(member);
						if (userDetails.getType() == null || isMomentTypeOk(userDetails)) {
							UIMomentObject.header = userDetails;
							if (member.has("comment")) {
								List list = new ArrayList();
								JSONArray comments = (JSONArray) member
										.get("comment");
								for (int index = 0; index < comments.length(); ++index) {
									JSONObject commentItem = comments
											.getJSONObject(index);
									CommentItem commentItemObj = new CommentItem();
									commentItemObj.fromJson(commentItem);
									list.add(commentItemObj);
								}
								UIMomentObject.items = list;
							}
							UIMomentObjects.put(userDetails.getId(),
									UIMomentObject);
						}
					}
				}
				resultParamMap.put("moments", UIMomentObjects);
				resultParamMap.put("momentCount", Integer.valueOf(moments.length()));
			}
			return resultParamMap;
		} catch (JSONException jsone) {
			jsone.printStackTrace();
			throw new FrameworkException(129,
					"getMomentBelongsToTagSortedByHot failed");
		} catch (ClientProtocolException cpe) {
			cpe.printStackTrace();
			throw new FrameworkException(129,
					"getMomentBelongsToTagSortedByHot failed");
		} catch (UnsupportedEncodingException uee) {
			uee.printStackTrace();
			throw new FrameworkException(129,
					"getMomentBelongsToTagSortedByHot failed");
		} catch (IOException ioe) {
			ioe.printStackTrace();
			throw new FrameworkException(129,
					"getMomentBelongsToTagSortedByHot failed");
		}
	}

	/**
	 * Follows the same flow as getMomentBelongsToTagSortedByHot but targets the /tag/new endpoint
	 * and uses error code 128. A change to the parsing loop in one method has to be repeated in
	 * the other.
	 */
	@Override
	public ParamMap getMomentBelongsToTagSortedByTime(String tagName,
			Integer offset, Integer limit, Integer hCommentOffset,
			Integer hCommentLimit) {
		ParamMap resultParamMap = new ParamMap();
		ParamMap UIMomentObjects = new ParamMap();
		RuntimeStorage runtimeStorage = RuntimeStorage.getInstance();

		try {
			TimerTask task;
			String url;
			JSONObject responseInJSON;
			HttpResponse httpResponse;
			JSONObject parms;
			TimeoutHttpClient httpClient = new TimeoutHttpClient();

			String getServiceUrl = "http://" + runtimeStorage.getHost() + ":"
					+ runtimeStorage.getHttpPort() + "/rest/apis/moment/tag/new";
			url = AppUtils.resolveApiUrl(getServiceUrl);
			UrlBuilder urlBuilder = new UrlBuilder(url);
			urlBuilder.putInteger("o", offset);
			urlBuilder.putInteger("l", limit);
			urlBuilder.putInteger("co", hCommentOffset);
			urlBuilder.putInteger("cl", hCommentLimit);
			url = urlBuilder.build();

			HttpPost httpPost = new HttpPost(url);

			parms = new JSONObject();
			parms.put("tag", tagName);

			AppUtils.addCommonHeaders(httpPost, false);
			httpPost.setEntity(new StringEntity(parms.toString(), "utf-8"));

			httpResponse = httpClient.executeWithTimeout(httpPost, 15000);
			task = httpClient.getTimeoutTask();
			if (task != null) {
				task.cancel();
			}

			responseInJSON = AppUtils.parseJsonResponse(httpPost, httpResponse);
			if (responseInJSON.has("moments")) {

				JSONArray moments = responseInJSON.getJSONArray("moments");
				for (int i = 0; i < moments.length(); ++i) {
					JSONObject member = (JSONObject) moments.get(i);
					if (!member.has("dirty")) {
						StickerList UIMomentObject = new StickerList();
						Moment userDetails = new Moment();
						userDetails.fromJson(member);
						if (userDetails.getType() == null || isMomentTypeOk(userDetails)) {
							UIMomentObject.header = userDetails;
							if (member.has("comment")) {
								List list = new ArrayList();
								JSONArray comments = (JSONArray) member
										.get("comment");
								for (int index = 0; index < comments.length(); ++index) {
									JSONObject commentItem = comments
											.getJSONObject(index);
									CommentItem commentItemObj = new CommentItem();
									commentItemObj.fromJson(commentItem);
									list.add(commentItemObj);
								}
								UIMomentObject.items = list;
							}
						    UIMomentObjects.put(userDetails.getId(),
									UIMomentObject);
						}				    
					}
				}
				resultParamMap.put("moments", UIMomentObjects);
				resultParamMap.put("momentCount", Integer.valueOf(moments.length()));
			}
			return resultParamMap;
		} catch (JSONException jsone) {
			jsone.printStackTrace();
			throw new FrameworkException(128,
					"getMomentBelongsToTagSortedByTime failed");
		} catch (ClientProtocolException cpe) {
			cpe.printStackTrace();
			throw new FrameworkException(128,
					"getMomentBelongsToTagSortedByTime failed");
		} catch (UnsupportedEncodingException uee) {
			uee.printStackTrace();
			throw new FrameworkException(128,
					"getMomentBelongsToTagSortedByTime failed");
		} catch (IOException ioe) {
			ioe.printStackTrace();
			throw new FrameworkException(128,
					"getMomentBelongsToTagSortedByTime failed");
		}
	}

	/**
	 * Fetches a single moment and returns a StickerList directly, not a ParamMap. The "moment" key
	 * is required; if it is missing, the JSONException becomes FrameworkException 123. No dirty or
	 * type filter is applied, unlike the list queries.
	 */
	@Override
	public StickerList getMomentByMomentId(String momentId) {
		StickerList UIMomentObject = new StickerList();
		Moment userDetails = new Moment();
		RuntimeStorage runtimeStorage = RuntimeStorage.getInstance();
		String url;
		JSONObject responseInJSON;
		HttpResponse httpResponse;
		HttpClient httpClient = null;
		httpClient = new DefaultHttpClient();
		String getServiceUrl = "http://" + runtimeStorage.getHost() + ":"
				+ runtimeStorage.getHttpPort() + "/rest/apis/moment";
		// With a null id the request goes to the bare collection path with no trailing slash.
		if (momentId != null) {
			getServiceUrl += "/" + momentId;
		}
		url = AppUtils.resolveApiUrl(getServiceUrl);
		UrlBuilder urlBuilder = new UrlBuilder(url);
		urlBuilder.build();
		HttpGet httpGet = new HttpGet(url);
		AppUtils.addCommonHeaders(httpGet, true);
		try {
			httpResponse = httpClient.execute(httpGet);
			responseInJSON = AppUtils.parseJsonResponse(httpGet, httpResponse);
			JSONObject member = responseInJSON.getJSONObject("moment");
			userDetails.fromJson(member);
			UIMomentObject.header = userDetails;
			if (member.has("comment")) {
				List list = new ArrayList();
				JSONArray comments = (JSONArray) member.get("comment");
				for (int i = 0; i < comments.length(); ++i) {
					JSONObject commentItem = comments.getJSONObject(i);
					CommentItem commentItemObj = new CommentItem();
					commentItemObj.fromJson(commentItem);
					list.add(commentItemObj);
				}
				UIMomentObject.items = list;
			}
		} catch (ClientProtocolException e1) {
			Log.e("e", e1.toString());
			e1.printStackTrace();
			throw new FrameworkException(123, "getMoments failed");
		} catch (IOException e1) {
			Log.e("e", e1.toString());
			e1.printStackTrace();
			throw new FrameworkException(123, "getMoments failed");
		} catch (JSONException e) {
			Log.e("e", e.toString());
			e.printStackTrace();
			throw new FrameworkException(123, "getMoments failed");
		}
		return UIMomentObject;
	}

	/**
	 * Lists one user's moments from /moment/user/<userId> with a timeout. It skips dirty items,
	 * applies the type filter, and keys the result by id under "moments", with the raw array
	 * length under "momentCount". A missing "moments" key gives an empty map.
	 */
	@Override
	public ParamMap getMomentsByUserId(String userId, Integer offset,
			Integer limit) {
		RuntimeStorage runtimeStorage = RuntimeStorage.getInstance();
		ParamMap resultParamMap = new ParamMap();
		ParamMap UIMomentObjects = new ParamMap();
		try {
			TimerTask task;
			String url;
			JSONObject responseInJSON;
			HttpResponse httpResponse;
			TimeoutHttpClient httpClient = new TimeoutHttpClient();
			String getServiceUrl = "http://" + runtimeStorage.getHost() + ":"
					+ runtimeStorage.getHttpPort()
					+ "/rest/apis/moment/user/" + userId;
			url = AppUtils.resolveApiUrl(getServiceUrl);
			UrlBuilder urlBuilder = new UrlBuilder(url);
			// These values go through putString with String.valueOf, so a null Integer is sent as
			// the text "null".
			urlBuilder.putString("o", String.valueOf(offset));
			urlBuilder.putString("l", String.valueOf(limit));
			url = urlBuilder.build();
			HttpGet httpGet = new HttpGet(url);
			AppUtils.addCommonHeaders(httpGet, true);
			httpResponse = httpClient.executeWithTimeout(httpGet, 15000);
			task = httpClient.getTimeoutTask();
			if (task != null) {
				task.cancel();
			}

			responseInJSON = AppUtils.parseJsonResponse(httpGet, httpResponse);
			if (responseInJSON.has("moments")) {
				JSONArray moments = responseInJSON.getJSONArray("moments");
				for (int i = 0; i < moments.length(); ++i) {
					JSONObject member = moments.getJSONObject(i);
					if (!member.has("dirty")) {
						StickerList UIMomentObject = new StickerList();
						Moment userDetails = new Moment();
						userDetails.fromJson(member);
						UIMomentObject.header = userDetails;
						if (userDetails.getType() == null || isMomentTypeOk(userDetails)) {
							if (member.has("comment")) {
								List list = new ArrayList();
								JSONArray comments = (JSONArray) member
										.get("comment");
								for (int index = 0; index < comments.length(); ++index) {
									JSONObject commentItem = comments
											.getJSONObject(index);
									CommentItem commentItemObj = new CommentItem();
									commentItemObj.fromJson(commentItem);
									list.add(commentItemObj);
								}
								UIMomentObject.items = list;
							}
						    UIMomentObjects.put(userDetails.getId(),
									UIMomentObject);
						}				   
					}
				}
				resultParamMap.put("moments", UIMomentObjects);
				resultParamMap.put("momentCount", Integer.valueOf(moments.length()));
			}
		} catch (ClientProtocolException e1) {
			e1.printStackTrace();
			throw new FrameworkException(123, "getMoments failed");
		} catch (IOException e1) {
			Log.e("e", e1.toString());
			e1.printStackTrace();
			throw new FrameworkException(123, "getMoments failed");
		} catch (JSONException e) {
			Log.e("e", e.toString());
			e.printStackTrace();
			throw new FrameworkException(123, "getMoments failed");
		}
		return resultParamMap;
	}

	/**
	 * Queries /moment/distance with coordinates, an optional level "g", paging and comment paging.
	 * The result keys differ from the other feeds: "UIMomentObjects" and "memberCount" stand in
	 * for "moments" and "momentCount". Failures become FrameworkException 123.
	 */
	@Override
	public ParamMap getNearbyMoments(Double la, Double lo, final Integer level,
			Integer offset, Integer limit, final Integer hCommentOffset,
			final Integer hCommentLimit) {
		RuntimeStorage runtimeStorage = RuntimeStorage.getInstance();
		ParamMap resultParamMap = new ParamMap();
		ParamMap UIMomentObjects = new ParamMap();
		try {
			TimerTask task;
			String url;
			JSONObject responseInJSON;
			HttpResponse httpResponse;
			TimeoutHttpClient httpClient = new TimeoutHttpClient();
			String getServiceUrl = "http://" + runtimeStorage.getHost() + ":"
					+ runtimeStorage.getHttpPort()
					+ "/rest/apis/moment/distance";
			url = AppUtils.resolveApiUrl(getServiceUrl);
			final UrlBuilder urlBuilder = new UrlBuilder(url);
			urlBuilder.putDouble("lo", la);
			urlBuilder.putDouble("la", lo);
			// The level is sent only when it is non-null. Because it is final, like the
			// comment-paging parameters, it can be read in an inner class.
			if (level != null) {
				urlBuilder.putInteger("g", level);
			}
			urlBuilder.putInteger("o", offset);
			urlBuilder.putInteger("l", limit);
			urlBuilder.putInteger("co", hCommentOffset);
			urlBuilder.putInteger("cl", hCommentLimit);
			url = urlBuilder.build();
			HttpGet httpGet = new HttpGet(url);
			AppUtils.addCommonHeaders(httpGet, true);
			httpResponse = httpClient.executeWithTimeout(httpGet, 15000);
			task = httpClient.getTimeoutTask();
			if (task != null) {
				task.cancel();
			}

			responseInJSON = AppUtils.parseJsonResponse(httpGet, httpResponse);

			// Only the default-level first page is cached, so level must be null and offset 0. The
			// level test short-circuits first, so offset is unboxed only when level is null. In
			// that case a null offset throws NullPointerException.
			if ((level == null) && ((offset == 0))) {
				try {
					String cachePath = AppUtils
							.getCachePath("CacheData/NearbyMoment");
					File tempFile = FileUtils.getFile(cachePath + ".temp");
					OutputStream tempFileOS = FileUtils
							.openOutputStream(tempFile);
					IOUtils.write(responseInJSON.toString(), tempFileOS);
					tempFileOS.close();
					AppUtils.renameFile(cachePath, tempFile);
				} catch (Throwable e) {
					e.printStackTrace();
					Logger.error("t", e.getMessage());
				}
			}

			// Unlike the other feeds, "moments" is read without a has() check. A reply without it
			// throws JSONException and fails with code 123 instead of returning an empty map.
			JSONArray moments = responseInJSON.getJSONArray("moments");
			if (moments != null) {
				for (int i = 0; i < moments.length(); ++i) {
					JSONObject member = (JSONObject) moments.get(i);
					if (!member.has("dirty")) {
						StickerList UIMomentObject = new StickerList();
						Moment userDetails = new Moment();
						userDetails.fromJson(member);
						if(userDetails.getType() == null || isMomentTypeOk(userDetails)){
							if (member.has("comment")) {
								List list = new ArrayList();
								JSONArray comments = (JSONArray) member
										.get("comment");
								for (int index = 0; index < comments.length(); ++index) {
									JSONObject commentItem = comments
											.getJSONObject(index);
									CommentItem commentItemObj = new CommentItem();
									commentItemObj.fromJson(commentItem);
									list.add(commentItemObj);
								}
								UIMomentObject.items = list;
							}
							UIMomentObject.header = userDetails;
							UIMomentObjects.put(userDetails.getId(),
									UIMomentObject);
						}
	                
					}
				}
				resultParamMap.put("UIMomentObjects", UIMomentObjects);
				resultParamMap.put("memberCount", Integer.valueOf(moments.length()));
			}
		} catch (ClientProtocolException e1) {
			e1.printStackTrace();
			throw new FrameworkException(123, "getMoments failed");
		} catch (IOException e1) {
			Log.e("e", e1.toString());
			e1.printStackTrace();
			throw new FrameworkException(123, "getMoments failed");
		} catch (JSONException e) {
			Log.e("e", e.toString());
			e.printStackTrace();
			throw new FrameworkException(123, "getMoments failed");
		}
		return resultParamMap;
	}

	/**
	 * PUTs a new moment to /rest/apis/moment. The stored device longitude and latitude go in the
	 * query string. The content goes in the JSON body: the city list, a one-element "icons" array,
	 * text, fontColor, locateBy, type and optional tags. The result holds "postTime", "id" and
	 * "createdTags", each only when the server's reply includes it.
	 */
	@Override
	public ParamMap newMoment(Moment moment) {
		ParamMap resultParamMap = new ParamMap();
		try {
			JSONObject parms;
			JSONArray cityArray;
			JSONObject responseInJSON = null;
			String url;
			RuntimeStorage runtimeStorage = RuntimeStorage.getInstance();

			HttpClient httpClient = new DefaultHttpClient();

			String getServiceUrl = "http://" + runtimeStorage.getHost() + ":"
					+ runtimeStorage.getHttpPort() + "/rest/apis/moment";
			getServiceUrl = AppUtils.resolveApiUrl(getServiceUrl);
			UrlBuilder urlBuilder = new UrlBuilder(getServiceUrl);
			urlBuilder.putDouble("lo", runtimeStorage.getLongitude());
			urlBuilder.putDouble("la", runtimeStorage.getLatitude());
			String putServiceUrl = urlBuilder.build();
			HttpPut httpPut = new HttpPut(putServiceUrl);

			cityArray = new JSONArray();
			// getCities() must not be null; a NullPointerException here is not among the wrapped
			// exceptions and propagates as is.
			for (int cityIndex = 0; cityIndex < moment.getCities().size(); ++cityIndex) {
				cityArray.put(cityIndex, moment.getCities().get(cityIndex));
			}

			// Only one icon is sent, serialized through its own toJson and placed at index 0. A
			// null icon throws NullPointerException before any request.
			JSONObject iconObject = moment.getIcon().toJson();
			JSONArray iconArray = new JSONArray();
			iconArray.put(0, iconObject);

			parms = new JSONObject();
			parms.put("city", cityArray);
			parms.put("icons", iconArray);
			parms.put("text", moment.getText());
			parms.put("fontColor", moment.getFontColor());
			parms.put("locateBy", moment.getLocateBy());
			parms.put("type", moment.getType());
			List moments = moment.getTags();
			// Tags are optional: a null list leaves out the "tags" key, while an empty list sends
			// "tags": [].
			if (moments != null) {
				JSONArray tagArray = new JSONArray();
				for (int index = 0; index < moments.size(); ++index) {
					tagArray.put(index, moments.get(index));
				}
				parms.put("tags", tagArray);
			}

			AppUtils.addCommonHeaders(httpPut, false);
			httpPut.setEntity(new StringEntity(parms.toString(), "utf-8"));
			HttpResponse res = httpClient.execute(httpPut);
			responseInJSON = AppUtils.parseJsonResponse(httpPut, res);
			// Each reply key is checked separately. For example, a reply holding only "id" yields
			// a map with just "id".
			if (responseInJSON.has("postTime")) {
				resultParamMap.put("postTime",
						responseInJSON.getLong("postTime"));
			}
			if (responseInJSON.has("id")) {
				resultParamMap.put("id", responseInJSON.getString("id"));
			}
			if (responseInJSON.has("createdTags")) {
				List createdTags = new ArrayList();
				JSONArray tagArray = (JSONArray) responseInJSON
						.get("createdTags");
				for (int tagIndex = 0; tagIndex < tagArray.length(); ++tagIndex) {
					createdTags.add(tagArray.getString(tagIndex));
				}
				resultParamMap.put("createdTags", createdTags);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			throw new FrameworkException(125, "send new moment failed");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			throw new FrameworkException(125, "send new moment failed");
		} catch (ClientProtocolException e) {
			e.printStackTrace();
			throw new FrameworkException(125, "send new moment failed");
		} catch (IOException e) {
			e.printStackTrace();
			throw new FrameworkException(125, "send new moment failed");
		}
		return resultParamMap;
	}

	@Override
	public List queryLikeNotices(final ObjectIterationCallback oic) {
		return null;
	}

	/**
	 * Mirrors addLikeByMomentId on the /unlike/ endpoint. It sends a POST with no body, ignores
	 * the reply, and shuts down the connection manager in finally. Transport errors become
	 * FrameworkException 123.
	 */
	@Override
	public void unLikeByMomentId(Moment moment) {
		HttpClient httpClient = null;
		String url;
		RuntimeStorage runtimeStorage = RuntimeStorage.getInstance();
		httpClient = new DefaultHttpClient();
		String getServiceUrl = "http://" + runtimeStorage.getHost() + ":"
				+ runtimeStorage.getHttpPort() + "/rest/apis/moment/unlike/";
		// As with liking, a null id leaves the path ending in "/unlike/".
		if (moment.getId() != null) {
			getServiceUrl += moment.getId();
		}
		url = AppUtils.resolveApiUrl(getServiceUrl);
		HttpPost httpPost = new HttpPost(url);

		AppUtils.addCommonHeaders(httpPost, true);

		try {
			httpClient.execute(httpPost);
		} catch (ClientProtocolException e2) {
			e2.printStackTrace();
			throw new FrameworkException(123, "delete like failed");
		} catch (IOException e2) {
			e2.printStackTrace();
			throw new FrameworkException(123, "delete like failed");
		} finally {
			httpClient.getConnectionManager().shutdown();
		}
	}
}
