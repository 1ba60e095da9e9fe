/*
 * Client for the chat server's group REST API: each implemented method turns one group operation
 * (create, look up, list, search, join, invite, approve, leave, dismiss, change admins or
 * settings) into a single HTTP request and maps the JSON reply into GroupInfo, GroupMember or
 * Place objects, or a ParamMap. Most methods follow the same path. Host and HTTP port come from
 * the RuntimeStorage singleton, the URL goes through AppUtils.resolveApiUrl, query parameters are
 * added with UrlBuilder, AppUtils.addCommonHeaders is applied, and AppUtils.parseJsonResponse
 * reads the reply. Transport and JSON failures are printed and rethrown as FrameworkException with
 * a numeric code, except where a method swallows JSONException and returns a default. Two methods
 * step outside this pattern: searchNearbyLocations queries a separate place-search service without
 * the common headers, and getNearbyContactGroups also caches its first page to a file.
 */
package com.cydetro.chat.modules.impl;

import android.app.Activity;

import chat.log.Logger;

import com.cydetro.chat.model.GroupInfo;
import com.cydetro.chat.model.GroupMember;
import com.cydetro.chat.model.NearbyUser;
import com.cydetro.chat.model.Place;
import com.cydetro.chat.config.RuntimeStorage;
import com.cydetro.chat.modules.IContactGroupModule;
import com.cydetro.chat.util.AppUtils;
import com.cydetro.chat.util.UrlBuilder;
import com.cydetro.chat.util.TimeoutHttpClient;
import com.bradavia.exception.FrameworkException;
import com.bradavia.data.ParamMap;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;
import java.util.TimerTask;

import lombok.SneakyThrows;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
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
 * Has no instance fields, only constants, so one instance can serve any number of callers. Each
 * call builds its own HTTP client and request, and keeps nothing after it returns.
 */
public class ContactGroupModule
  implements IContactGroupModule
{
  /**
   * Codes for the locationtype argument of searchNearbyLocations. 1 asks for establishments,
   * schools and universities together, 2 for establishments only, and 3 for schools and
   * universities only.
   */
  public static final Integer LOCATIONTYPE_ALL = Integer.valueOf(1);
  public static final Integer LOCATIONTYPE_ESTABLISHMENT = Integer.valueOf(2);
  public static final Integer LOCATIONTYPE_SCHOOL = Integer.valueOf(3);

  /**
   * Accepts a join invitation by POSTing to the joingroup endpoint with ticketId as query
   * parameter t. The parsed reply is discarded, so success means only that no exception was
   * thrown. Every transport failure ends as FrameworkException code 245.
   */
  @Override
  @SneakyThrows
  public void agreeJoinGroup(String ticketId)
  {
    RuntimeStorage storage = RuntimeStorage.getInstance();
    DefaultHttpClient httpClient = new DefaultHttpClient();
    String str1 = AppUtils.resolveApiUrl("http://" + storage.getHost() + ":" + storage.getHttpPort() + "/rest/apis/group/joingroup");
    UrlBuilder urlBuilder = new UrlBuilder(str1);
    urlBuilder.putString("t", ticketId);
    String str2 = urlBuilder.build();
    HttpPost request = new HttpPost(str2);
    AppUtils.addCommonHeaders(request, Boolean.valueOf(false));
    try
    {
      AppUtils.parseJsonResponse(request, httpClient.execute(request));
      return;
    }
    catch (ClientProtocolException e)
    {
      // ClientProtocolException extends IOException, so it has to be caught before the IOException
      // clause. Both paths end in the same code 245 error.
      e.printStackTrace();
      throw new FrameworkException(245, "agreeJoinGroup failed");
    }
    catch (IOException e)
    {
      // This branch only prints the trace and leaves the try statement, which falls through to the
      // throw below, so the outcome matches the branch above.
      e.printStackTrace();
    }
    // Reached only after an IOException, because a successful call has already returned inside the
    // try.
    throw new FrameworkException(245, "agreeJoinGroup failed");
  }

  /**
   * Sends a POST with no body to requestrecover followed by groupId as a path segment and ignores
   * the reply. A transport failure, caught directly or after falling through from the IOException
   * clause, becomes FrameworkException code 246.
   */
  @Override
  @SneakyThrows
  public void applyForUnblock(String groupId)
  {
    RuntimeStorage storage = RuntimeStorage.getInstance();
    DefaultHttpClient httpClient = new DefaultHttpClient();
    String str = AppUtils.resolveApiUrl("http://" + storage.getHost() + ":" + storage.getHttpPort() + "/rest/apis/group/requestrecover/" + groupId);
    HttpPost request = new HttpPost(str);
    AppUtils.addCommonHeaders(request, Boolean.valueOf(false));
    try
    {
      AppUtils.parseJsonResponse(request, httpClient.execute(request));
      return;
    }
    catch (ClientProtocolException e)
    {
      e.printStackTrace();
      throw new FrameworkException(246, "applyForUnblock failed");
    }
    catch (IOException e)
    {
      e.printStackTrace();
    }
    throw new FrameworkException(246, "applyForUnblock failed");
  }

  /**
   * Approves a join application by POSTing to approve/{groupId}/{applicationId} and returns the
   * server's curTime, or 0 when the reply lacks it. Transport failures become code 123 with the
   * cause message appended.
   */
  @Override
  @SneakyThrows
  public long approveApplication(String groupId, String othersideUserId, String applicationId)
  {
    // Default result. It stays 0 when the reply has no curTime or when reading it throws
    // JSONException.
    long l1 = 0L;
    RuntimeStorage storage = RuntimeStorage.getInstance();
    DefaultHttpClient httpClient = new DefaultHttpClient();
    String str1 = AppUtils.resolveApiUrl("http://" + storage.getHost() + ":" + storage.getHttpPort() + "/rest/apis/group/application/approve/");
    // Only the fixed prefix passes through resolveApiUrl; the ids are appended afterwards. For
    // example, group g7 and application a3 give the resolved prefix followed by g7/a3.
    String str2 = str1 + groupId + "/" + applicationId;
    HttpPost request = new HttpPost(str2);
    AppUtils.addCommonHeaders(request, Boolean.valueOf(true));
    try
    {
      JSONObject json = AppUtils.parseJsonResponse(request, httpClient.execute(request));
      // The has check comes first because getLong throws JSONException for a missing key.
      if (json.has("curTime"))
        l1 = json.getLong("curTime");
    }
    catch (ClientProtocolException e)
    {
      e.printStackTrace();
      throw new FrameworkException(123, "approveApplication failed, " + e.getMessage());
    }
    catch (IOException e)
    {
      e.printStackTrace();
      throw new FrameworkException(123, "approveApplication failed, " + e.getMessage());
    }
    catch (JSONException e)
    {
      // Unlike transport errors, a JSONException is printed and swallowed here. A malformed
      // curTime therefore yields 0 instead of an error.
      e.printStackTrace();
    }
    return l1;
  }

  @Override
  public Boolean canCreateMoreContactGroups()
  {
    return null;
  }

  /**
   * Creates a group from the caller's GroupInfo and copies the server-assigned id, group number,
   * member limit and update time back into that same object. A timeout is reported separately from
   * other failures: code 10 for a timeout, code 200 for everything else.
   */
  @Override
  @SneakyThrows
  public GroupInfo createContactGroup(GroupInfo groupInfo)
  {
    RuntimeStorage storage = RuntimeStorage.getInstance();
    // A TimeoutHttpClient is used instead of DefaultHttpClient so the request can be bounded, and
    // its timedOut flag lets the IOException handler tell a timeout apart from other I/O failures.
    TimeoutHttpClient httpClient = new TimeoutHttpClient();
    String str1 = "http://" + storage.getHost() + ":" + storage.getHttpPort();
    String str2 = AppUtils.resolveApiUrl(str1 + "/rest/apis/group");
    try
    {
      HttpPost request = new HttpPost(str2);
      AppUtils.addCommonHeaders(request, Boolean.valueOf(false));
      JSONObject localJSONObject1 = groupInfo.toJson();
      // The body is the group's own JSON, sent as UTF-8 text.
      StringEntity entity = new StringEntity(localJSONObject1.toString(), "utf-8");
      request.setEntity(entity);
      // The 45000 timeout passed here is three times the 15000 used by the listing calls below.
      HttpResponse response = httpClient.executeWithTimeout(request, 45000);
      // Once a response has arrived, the pending timeout task is cancelled so it cannot fire
      // against a request that already completed.
      TimerTask timerTask = httpClient.getTimeoutTask();
      if (timerTask != null)
        timerTask.cancel();
      JSONObject localJSONObject2 = AppUtils.parseJsonResponse(request, response);
      // If the reply has no group object, the input comes back unchanged and still has no server
      // id.
      if (!localJSONObject2.has("group"))
        return groupInfo;
      JSONObject localJSONObject3 = localJSONObject2.getJSONObject("group");
      if (localJSONObject3 == null)
        return groupInfo;
      // Each field is copied only when it is present and non-zero, so a server value of 0 keeps
      // the local value. For example, {"group":{"id":"g1","maxMemberCount":0,"updateTime":42}}
      // sets id g1 and update time 42 but leaves the member limit as it was.
      if (localJSONObject3.has("id"))
      {
        String str3 = localJSONObject3.getString("id");
        if (str3 != null)
          groupInfo.setId(str3);
      }
      if (localJSONObject3.has("groupNumber"))
      {
        String str4 = localJSONObject3.getString("groupNumber");
        if (str4 != null)
          groupInfo.setGroupNumber(str4);
      }
      if (localJSONObject3.has("maxMemberCount"))
      {
        int i = localJSONObject3.getInt("maxMemberCount");
        if (i != 0)
          groupInfo.setMaxMemberCount(Integer.valueOf(i));
      }
      if (localJSONObject3.has("updateTime"))
      {
        Long localLong = Long.valueOf(localJSONObject3.getLong("updateTime"));
        if (localLong.longValue() != 0L)
          groupInfo.setUpdateTime(localLong);
      }
      // Returns the same instance that was passed in, now updated, so any other holder of that
      // reference sees the server values too.
      return groupInfo;
    }
    catch (JSONException e)
    {
      e.printStackTrace();
      throw new FrameworkException(200, "getContactGroup failed");
    }
    catch (UnsupportedEncodingException e)
    {
      e.printStackTrace();
      throw new FrameworkException(200, "getContactGroup failed");
    }
    catch (ClientProtocolException e)
    {
      e.printStackTrace();
      throw new FrameworkException(200, "getContactGroup failed");
    }
    catch (IOException e)
    {
      e.printStackTrace();
      // When timedOut is set, the error is code 10 with "time out" and the cause message.
      // Otherwise execution leaves the catch and reaches the code 200 throw below.
      if (httpClient.timedOut)
        throw new FrameworkException(10, " time out " + e.getMessage());
    }
    throw new FrameworkException(200, "getContactGroup failed");
  }

  @Override
  public void deleteChatSessionGroupNoti()
  {
  }

  @Override
  public void deleteGroupApplication(String activityInfoId, Activity activity)
  {
  }

  @Override
  public void deleteGroupNotification(String groupId, Activity activity)
  {
  }

  /**
   * Sends a DELETE to the group's own path and returns the reply's curTime. That key is required:
   * if it is absent, getLong throws JSONException, which becomes code 123 like the transport
   * failures.
   */
  @Override
  @SneakyThrows
  public Long dismissContactGroup(String groupId)
  {
    RuntimeStorage storage = RuntimeStorage.getInstance();
    DefaultHttpClient httpClient = new DefaultHttpClient();
    // groupId is appended after resolveApiUrl has processed the fixed prefix, the same order used
    // by the other path-building calls here.
    String str = AppUtils.resolveApiUrl("http://" + storage.getHost() + ":" + storage.getHttpPort() + "/rest/apis/group/") + groupId;
    HttpDelete request = new HttpDelete(str);
    AppUtils.addCommonHeaders(request, Boolean.valueOf(true));
    try
    {
      JSONObject json = AppUtils.parseJsonResponse(request, httpClient.execute(request));
      Long localLong = Long.valueOf(json.getLong("curTime"));
      return localLong;
    }
    catch (ClientProtocolException e)
    {
      e.printStackTrace();
      throw new FrameworkException(123, "dismissContactGroup failed, " + e.getMessage());
    }
    catch (IOException e)
    {
      e.printStackTrace();
      throw new FrameworkException(123, "dismissContactGroup failed, " + e.getMessage());
    }
    catch (JSONException e)
    {
      e.printStackTrace();
      throw new FrameworkException(123, "dismissContactGroup failed, " + e.getMessage());
    }
  }

  @Override
  public ParamMap getAllContactGroupApplications(Long updateTime, int Offset)
  {
    return null;
  }

  @Override
  public ParamMap getAllContactGroupNotifications(Long updateTime, int Offset)
  {
    return null;
  }

  @Override
  public NearbyUser getContactGroupApplication(String applicationId)
  {
    return null;
  }

  /**
   * Lists a group's members keyed by user id, with two URL forms selected by mine. Entries
   * carrying a dirty key are left out, and a reply without members yields an empty map. Every
   * failure becomes code 123.
   */
  @Override
  @SneakyThrows
  public ParamMap getContactGroupMembers(String groupId, boolean firstPage, String dsc, boolean sortOrder, int Offset, Integer MemberCount, boolean fullName, boolean mine)
  {
    ParamMap paramMap = new ParamMap();
    RuntimeStorage storage = RuntimeStorage.getInstance();
    DefaultHttpClient httpClient = new DefaultHttpClient();
    UrlBuilder urlBuilder;
    // The mygroup form sends only nl. Offset and MemberCount are not added, so they have no effect
    // on this request.
    if (mine)
    {
      String str1 = AppUtils.resolveApiUrl("http://" + storage.getHost() + ":" + storage.getHttpPort() + "/rest/apis/mygroup/" + groupId + "/members");
      urlBuilder = new UrlBuilder(str1);
      urlBuilder.putBoolean("nl", fullName);
    }
    else
    {
      // The group form sends nl and Offset as o, and adds l only when MemberCount is non-null,
      // leaving the page size to the server otherwise.
      String str1 = AppUtils.resolveApiUrl("http://" + storage.getHost() + ":" + storage.getHttpPort() + "/rest/apis/group/" + groupId + "/members");
      urlBuilder = new UrlBuilder(str1);
      urlBuilder.putBoolean("nl", fullName);
      urlBuilder.putInteger("o", Integer.valueOf(Offset));
      if (MemberCount != null)
        urlBuilder.putInteger("l", MemberCount);
    }
    String str2 = urlBuilder.build();
    HttpGet request = new HttpGet(str2);
    AppUtils.addCommonHeaders(request, Boolean.valueOf(false));
    try
    {
      JSONObject json = AppUtils.parseJsonResponse(request, httpClient.execute(request));
      if (json.has("members"))
      {
        JSONArray jsonArray = json.getJSONArray("members");
        if (jsonArray != null)
        {
          for (int j = 0; j < jsonArray.length(); ++j)
          {
            JSONObject localJSONObject2 = jsonArray.getJSONObject(j);
            // Entries flagged "dirty" are skipped
            if (!localJSONObject2.has("dirty"))
            {
              GroupMember groupMember = new GroupMember();
              groupMember.fromJson(localJSONObject2);
              // Members are keyed by their user id, as set by GroupMember.fromJson.
              paramMap.put(groupMember.getUserId(), groupMember);
            }
          }
        }
      }
      return paramMap;
    }
    catch (ClientProtocolException e)
    {
      e.printStackTrace();
      throw new FrameworkException(123, "getContactGroupMembers failed, " + e.getMessage());
    }
    catch (IOException e)
    {
      e.printStackTrace();
      throw new FrameworkException(123, "getContactGroupMembers failed, " + e.getMessage());
    }
    catch (JSONException e)
    {
      e.printStackTrace();
      throw new FrameworkException(123, "getContactGroupMembers failed, " + e.getMessage());
    }
  }

  /**
   * Lists groups tied to a place. The result is a two-level ParamMap: contactGroupMap holds the
   * GroupInfo objects keyed by id, and contactGroupCount holds the server count when one was sent.
   * The groups array is required; without it, JSONException becomes code 123.
   */
  @Override
  @SneakyThrows
  public ParamMap getContactGroupsByPlaceId(String placeId, Integer MemberCount, Integer Offset)
  {
    ParamMap localParamMap1 = new ParamMap();
    ParamMap localParamMap2 = new ParamMap();
    RuntimeStorage storage = RuntimeStorage.getInstance();
    DefaultHttpClient httpClient = new DefaultHttpClient();
    String str = AppUtils.resolveApiUrl("http://" + storage.getHost() + ":" + storage.getHttpPort() + "/rest/apis/group/placeid");
    UrlBuilder urlBuilder = new UrlBuilder(str);
    urlBuilder.putString("p", placeId);
    urlBuilder.putInteger("o", MemberCount);
    urlBuilder.putInteger("l", Offset);
    String str2 = urlBuilder.build();
    HttpGet request = new HttpGet(str2);
    AppUtils.addCommonHeaders(request, Boolean.valueOf(false));
    try
    {
      JSONObject json = AppUtils.parseJsonResponse(request, httpClient.execute(request));
      JSONArray jsonArray = json.getJSONArray("groups");
      int i = 0;
      while (i < jsonArray.length())
      {
        JSONObject localJSONObject2 = jsonArray.getJSONObject(i);
        GroupInfo localGroupInfo = new GroupInfo();
        localGroupInfo.fromJson(localJSONObject2);
        localParamMap2.put(localGroupInfo.getId(), localGroupInfo);
        ++i;
      }
      // The inner map is stored even when empty, so callers can always read contactGroupMap after
      // a successful call.
      localParamMap1.put("contactGroupMap", localParamMap2);
      // contactGroupCount is optional, so callers must handle its absence.
      if (json.has("count"))
      {
        int j = json.getInt("count");
        localParamMap1.put("contactGroupCount", Integer.valueOf(j));
      }
      return localParamMap1;
    }
    catch (ClientProtocolException e)
    {
      e.printStackTrace();
      throw new FrameworkException(123, "getContactGroupsByPlaceId failed, " + e.getMessage());
    }
    catch (IOException e)
    {
      e.printStackTrace();
      throw new FrameworkException(123, "getContactGroupsByPlaceId failed, " + e.getMessage());
    }
    catch (JSONException e)
    {
      e.printStackTrace();
      throw new FrameworkException(123, "getContactGroupsByPlaceId failed, " + e.getMessage());
    }
  }

  /**
   * Loads one group's details from a GET to its path. A reply without a group object gives back a
   * fresh, empty GroupInfo instead of an error. Every failure, including an IOException falling
   * through below, becomes code 201.
   */
  @Override
  @SneakyThrows
  public GroupInfo getDetailContactGroupById(String groupId, boolean activeLaunch)
  {
    RuntimeStorage storage = RuntimeStorage.getInstance();
    GroupInfo localGroupInfo = new GroupInfo();
    try
    {
      DefaultHttpClient httpClient = new DefaultHttpClient();
      String str1 = AppUtils.resolveApiUrl("http://" + storage.getHost() + ":" + storage.getHttpPort() + "/rest/apis/group/" + groupId);
      String str2 = new UrlBuilder(str1).build();
      HttpGet request = new HttpGet(str2);
      AppUtils.addCommonHeaders(request, Boolean.valueOf(true));
      JSONObject json = AppUtils.parseJsonResponse(request, httpClient.execute(request));
      // fromJson is applied to a new instance, so nothing from any earlier lookup is carried over.
      if (json.has("group"))
        localGroupInfo.fromJson(json.getJSONObject("group"));
      return localGroupInfo;
    }
    catch (JSONException e)
    {
      e.printStackTrace();
      throw new FrameworkException(201, "getMembers failed");
    }
    catch (UnsupportedEncodingException e)
    {
      e.printStackTrace();
      throw new FrameworkException(201, "getMembers failed");
    }
    catch (ClientProtocolException e)
    {
      e.printStackTrace();
      throw new FrameworkException(201, "getMembers failed");
    }
    catch (IOException e)
    {
      // Only printed here; control falls through to the code 201 throw after the try statement.
      e.printStackTrace();
    }
    throw new FrameworkException(201, "getMembers failed");
  }

  /**
   * Lists the current user's groups from the mygroup endpoint, keyed by group id. Unlike
   * createContactGroup, a timeout is not reported separately: every IOException, timed out or not,
   * becomes code 123.
   */
  @Override
  @SneakyThrows
  public ParamMap getMyContactGroups(Boolean deleted)
  {
    ParamMap paramMap = new ParamMap();
    RuntimeStorage storage = RuntimeStorage.getInstance();
    TimeoutHttpClient httpClient = new TimeoutHttpClient();
    String str1 = "http://" + storage.getHost() + ":" + storage.getHttpPort();
    String str2 = AppUtils.resolveApiUrl(str1 + "/rest/apis/group/mygroup");
    HttpGet request = new HttpGet(str2);
    AppUtils.addCommonHeaders(request, Boolean.valueOf(false));
    try
    {
      // Uses a timeout of 15000, and cancels the timeout task once the response is in so it does
      // not fire later.
      HttpResponse response = httpClient.executeWithTimeout(request, 15000);
      TimerTask timerTask = httpClient.getTimeoutTask();
      if (timerTask != null)
        timerTask.cancel();
      JSONObject json = AppUtils.parseJsonResponse(request, response);
      // The groups array is required; a reply without it raises JSONException, which becomes code
      // 123.
      JSONArray jsonArray = json.getJSONArray("groups");
      int i = 0;
      while (i < jsonArray.length())
      {
        JSONObject localJSONObject2 = jsonArray.getJSONObject(i);
        GroupInfo localGroupInfo = new GroupInfo();
        localGroupInfo.fromJson(localJSONObject2);
        paramMap.put(localGroupInfo.getId(), localGroupInfo);
        ++i;
      }
      return paramMap;
    }
    catch (ClientProtocolException e)
    {
      e.printStackTrace();
      throw new FrameworkException(123, "getMyContactGroups failed, " + e.getMessage());
    }
    catch (IOException e)
    {
      e.printStackTrace();
      throw new FrameworkException(123, "getMyContactGroups failed, " + e.getMessage());
    }
    catch (JSONException e)
    {
      e.printStackTrace();
      throw new FrameworkException(123, "getMyContactGroups failed, " + e.getMessage());
    }
  }

  /**
   * Lists groups near a coordinate, keyed by id and without entries marked dirty. When PageCount
   * is 0, the raw reply is also saved to a cache file before parsing. A cache failure is logged
   * but does not fail the call; request and parse failures become code 123.
   */
  @Override
  @SneakyThrows
  public ParamMap getNearbyContactGroups(Double lng, Double lat, Integer PageCount, Integer Offset)
  {
    ParamMap paramMap = new ParamMap();
    RuntimeStorage storage = RuntimeStorage.getInstance();
    TimeoutHttpClient httpClient = new TimeoutHttpClient();
    String str1 = "http://" + storage.getHost() + ":" + storage.getHttpPort();
    String str2 = AppUtils.resolveApiUrl(str1 + "/rest/apis/group/distance");
    UrlBuilder urlBuilder = new UrlBuilder(str2);
    // Longitude goes under lo, latitude under la, PageCount under o and Offset under l.
    urlBuilder.putDouble("lo", lng);
    urlBuilder.putDouble("la", lat);
    urlBuilder.putInteger("o", PageCount);
    urlBuilder.putInteger("l", Offset);
    String str3 = urlBuilder.build();
    HttpGet request = new HttpGet(str3);
    AppUtils.addCommonHeaders(request, Boolean.valueOf(false));
    try
    {
      HttpResponse response = httpClient.executeWithTimeout(request, 15000);
      TimerTask timerTask = httpClient.getTimeoutTask();
      if (timerTask != null)
        timerTask.cancel();
      JSONObject localJSONObject1 = AppUtils.parseJsonResponse(request, response);
      // The first page is also written to a cache file
      if (PageCount.intValue() == 0)
      {
        // Cache writing has its own try that catches Throwable, so any failure there is logged and
        // the groups parsed below are still returned.
        try
        {
          // The cache receives the whole reply as JSON text, including entries marked dirty that
          // the loop below skips.
          String str4 = AppUtils.getCachePath("CacheData/NearbyGroup");
          // The text goes to a sibling file with a .temp suffix and is handed to
          // AppUtils.renameFile with the final path only after the write finishes. If the write
          // fails, renameFile is never reached.
          File file = FileUtils.getFile(str4 + ".temp");
          OutputStream outputStream = FileUtils.openOutputStream(file);
          try
          {
            String str5 = localJSONObject1.toString();
            IOUtils.write(str5, outputStream);
            // Closing inside the try sends a close failure to the outer catch. closeQuietly in the
            // finally block still releases the stream when write throws first.
            outputStream.close();
          }
          finally
          {
            IOUtils.closeQuietly(outputStream);
          }
          AppUtils.renameFile(str4, file);
        }
        catch (Throwable e)
        {
          e.printStackTrace();
          Logger.error("t", e.getMessage());
        }
      }
      JSONArray jsonArray = localJSONObject1.getJSONArray("groups");
      for (int i = 0; i < jsonArray.length(); ++i)
      {
        JSONObject localJSONObject2 = jsonArray.getJSONObject(i);
        // Dirty entries are skipped here just as in the member listing, though the cache file
        // above still holds them.
        if (!localJSONObject2.has("dirty"))
        {
          GroupInfo localGroupInfo = new GroupInfo();
          localGroupInfo.fromJson(localJSONObject2);
          paramMap.put(localGroupInfo.getId(), localGroupInfo);
        }
      }
      return paramMap;
    }
    catch (ClientProtocolException e)
    {
      e.printStackTrace();
      throw new FrameworkException(123, "getGroups failed");
    }
    catch (IOException e)
    {
      e.printStackTrace();
      throw new FrameworkException(123, "getGroups failed");
    }
    catch (JSONException e)
    {
      e.printStackTrace();
      throw new FrameworkException(123, "getGroups failed");
    }
  }

  /**
   * Posts the caller's JSON unchanged to combine/complete and returns the parsed reply as is,
   * without mapping it into model objects. Encoding and transport failures become code 123.
   */
  @Override
  @SneakyThrows
  public JSONObject getObjectsByIds(JSONObject requestObjects, String type)
  {
    try
    {
      RuntimeStorage storage = RuntimeStorage.getInstance();
      DefaultHttpClient httpClient = new DefaultHttpClient();
      String str = AppUtils.resolveApiUrl("http://" + storage.getHost() + ":" + storage.getHttpPort() + "/rest/apis/combine/complete");
      HttpPost request = new HttpPost(str);
      AppUtils.addCommonHeaders(request, Boolean.valueOf(false));
      StringEntity entity = new StringEntity(requestObjects.toString(), "utf-8");
      request.setEntity(entity);
      JSONObject json = AppUtils.parseJsonResponse(request, httpClient.execute(request));
      return json;
    }
    catch (UnsupportedEncodingException e)
    {
      e.printStackTrace();
      throw new FrameworkException(123, "joinContactGroup failed, " + e.getMessage());
    }
    catch (ClientProtocolException e)
    {
      e.printStackTrace();
      throw new FrameworkException(123, "joinContactGroup failed, " + e.getMessage());
    }
    catch (IOException e)
    {
      e.printStackTrace();
      throw new FrameworkException(123, "joinContactGroup failed, " + e.getMessage());
    }
  }

  /**
   * Fills the caller's contactGroups map with the groups that userId has joined and returns the
   * server's total count. PageSize is sent as l and no offset is sent. All failures become code
   * 123.
   */
  @Override
  @SneakyThrows
  public Integer getUserProfileContactGroups(String userId, Integer PageSize, ParamMap contactGroups)
  {
    RuntimeStorage storage = RuntimeStorage.getInstance();
    DefaultHttpClient httpClient = new DefaultHttpClient();
    String str1 = AppUtils.resolveApiUrl("http://" + storage.getHost() + ":" + storage.getHttpPort() + "/rest/apis/group/");
    // userId is a path segment before joined; for user u5 the path ends in u5/joined.
    String str2 = str1 + userId + "/joined";
    UrlBuilder urlBuilder = new UrlBuilder(str2);
    urlBuilder.putInteger("l", PageSize);
    String str3 = urlBuilder.build();
    HttpGet request = new HttpGet(str3);
    AppUtils.addCommonHeaders(request, Boolean.valueOf(false));
    try
    {
      JSONObject localJSONObject1 = AppUtils.parseJsonResponse(request, httpClient.execute(request));
      JSONArray jsonArray = localJSONObject1.getJSONArray("groups");
      for (int i = 0; i < jsonArray.length(); ++i)
      {
        JSONObject json = jsonArray.getJSONObject(i);
        GroupInfo localGroupInfo = new GroupInfo();
        localGroupInfo.fromJson(json);
        // Groups created by the user go to the front
        if (localGroupInfo.getCreatorId().equals(userId))
          contactGroups.putAt(Integer.valueOf(0), localGroupInfo.getId(), localGroupInfo);
        else
          contactGroups.put(localGroupInfo.getId(), localGroupInfo);
      }
      // count is required. If it is missing, JSONException becomes code 123 after contactGroups
      // has already been filled, so the caller's map can be updated even when the call fails.
      int j = localJSONObject1.getInt("count");
      return Integer.valueOf(j);
    }
    catch (ClientProtocolException e)
    {
      e.printStackTrace();
      throw new FrameworkException(123, "getUserProfileContactGroups failed, " + e.getMessage());
    }
    catch (IOException e)
    {
      e.printStackTrace();
      throw new FrameworkException(123, "getUserProfileContactGroups failed, " + e.getMessage());
    }
    catch (JSONException e)
    {
      e.printStackTrace();
      throw new FrameworkException(123, "getUserProfileContactGroups failed, " + e.getMessage());
    }
  }

  /**
   * Invites users to a group with one POST and returns the reply's curTime, or 0 when it is
   * absent. Unlike approveApplication, a JSON error here is rethrown as code 123 instead of being
   * swallowed.
   */
  @Override
  @SneakyThrows
  public long inviteUsers(String groupId, List userIds)
  {
    try
    {
      RuntimeStorage storage = RuntimeStorage.getInstance();
      DefaultHttpClient httpClient = new DefaultHttpClient();
      String str = AppUtils.resolveApiUrl("http://" + storage.getHost() + ":" + storage.getHttpPort() + "/rest/apis/group/invite");
      HttpPost request = new HttpPost(str);
      AppUtils.addCommonHeaders(request, Boolean.valueOf(true));
      JSONObject localJSONObject1 = new JSONObject();
      JSONArray jsonArray = new JSONArray();
      // Builds the array by index. For userIds u1 and u2 and group g1, the body is
      // {"groupId":"g1","userIds":["u1","u2"]}; an empty list sends an empty array.
      for (int i = 0; i < userIds.size(); ++i)
        jsonArray.put(i, userIds.get(i));
      localJSONObject1.put("groupId", groupId);
      localJSONObject1.put("userIds", jsonArray);
      StringEntity entity = new StringEntity(localJSONObject1.toString(), "utf-8");
      request.setEntity(entity);
      JSONObject localJSONObject2 = AppUtils.parseJsonResponse(request, httpClient.execute(request));
      long l1 = 0L;
      if (localJSONObject2.has("curTime"))
        l1 = localJSONObject2.getLong("curTime");
      return l1;
    }
    catch (JSONException e)
    {
      e.printStackTrace();
      throw new FrameworkException(123, "inviteUsers failed, " + e.getMessage());
    }
    catch (UnsupportedEncodingException e)
    {
      e.printStackTrace();
      throw new FrameworkException(123, "inviteUsers failed, " + e.getMessage());
    }
    catch (ClientProtocolException e)
    {
      e.printStackTrace();
      throw new FrameworkException(123, "inviteUsers failed, " + e.getMessage());
    }
    catch (IOException e)
    {
      e.printStackTrace();
      throw new FrameworkException(123, "inviteUsers failed, " + e.getMessage());
    }
  }

  /**
   * Applies to join a group by POSTing to application/{groupId}. The reply is ignored, and every
   * failure becomes code 123.
   */
  @Override
  @SneakyThrows
  public void joinContactGroup(String groupId, String message)
  {
    try
    {
      RuntimeStorage storage = RuntimeStorage.getInstance();
      DefaultHttpClient httpClient = new DefaultHttpClient();
      String str1 = AppUtils.resolveApiUrl("http://" + storage.getHost() + ":" + storage.getHttpPort() + "/rest/apis/group/application/");
      String str2 = str1 + groupId;
      HttpPost request = new HttpPost(str2);
      AppUtils.addCommonHeaders(request, Boolean.valueOf(false));
      // The body {"description": message} is attached only when message is non-null; otherwise the
      // POST goes out with no entity.
      if (message != null)
      {
        JSONObject json = new JSONObject();
        json.put("description", message);
        StringEntity entity = new StringEntity(json.toString(), "utf-8");
        request.setEntity(entity);
      }
      AppUtils.parseJsonResponse(request, httpClient.execute(request));
      return;
    }
    catch (JSONException e)
    {
      e.printStackTrace();
      throw new FrameworkException(123, "joinContactGroup failed, " + e.getMessage());
    }
    catch (UnsupportedEncodingException e)
    {
      e.printStackTrace();
      throw new FrameworkException(123, "joinContactGroup failed, " + e.getMessage());
    }
    catch (ClientProtocolException e)
    {
      e.printStackTrace();
      throw new FrameworkException(123, "joinContactGroup failed, " + e.getMessage());
    }
    catch (IOException e)
    {
      e.printStackTrace();
      throw new FrameworkException(123, "joinContactGroup failed, " + e.getMessage());
    }
  }

  /**
   * Leaves a group with a DELETE to {groupId}/leave and returns a ParamMap holding the reply's
   * updateTime and curTime as Long values. Both keys are required; if either is missing, the
   * resulting JSONException becomes code 123.
   */
  @Override
  @SneakyThrows
  public ParamMap leaveContactGroup(String groupId)
  {
    ParamMap paramMap = new ParamMap();
    RuntimeStorage storage = RuntimeStorage.getInstance();
    DefaultHttpClient httpClient = new DefaultHttpClient();
    String str1 = AppUtils.resolveApiUrl("http://" + storage.getHost() + ":" + storage.getHttpPort() + "/rest/apis/group/");
    String str2 = str1 + groupId + "/leave";
    HttpDelete request = new HttpDelete(str2);
    AppUtils.addCommonHeaders(request, Boolean.valueOf(true));
    try
    {
      JSONObject json = AppUtils.parseJsonResponse(request, httpClient.execute(request));
      paramMap.put("updateTime", Long.valueOf(json.getLong("updateTime")));
      paramMap.put("curTime", Long.valueOf(json.getLong("curTime")));
      return paramMap;
    }
    catch (ClientProtocolException e)
    {
      e.printStackTrace();
      throw new FrameworkException(123, "leaveContactGroup failed, " + e.getMessage());
    }
    catch (IOException e)
    {
      e.printStackTrace();
      throw new FrameworkException(123, "leaveContactGroup failed, " + e.getMessage());
    }
    catch (JSONException e)
    {
      e.printStackTrace();
      throw new FrameworkException(123, "leaveContactGroup failed, " + e.getMessage());
    }
  }

  /**
   * Rejects a join application by POSTing with no body to reject/{groupId}/{applicationId}. The
   * reply is ignored and transport failures become code 123.
   */
  @Override
  @SneakyThrows
  public void rejectApplication(String groupId, String userId, String applicationId)
  {
    RuntimeStorage storage = RuntimeStorage.getInstance();
    DefaultHttpClient httpClient = new DefaultHttpClient();
    String str1 = AppUtils.resolveApiUrl("http://" + storage.getHost() + ":" + storage.getHttpPort() + "/rest/apis/group/application/reject/");
    String str2 = str1 + groupId + "/" + applicationId;
    HttpPost request = new HttpPost(str2);
    AppUtils.addCommonHeaders(request, Boolean.valueOf(false));
    try
    {
      AppUtils.parseJsonResponse(request, httpClient.execute(request));
      return;
    }
    catch (ClientProtocolException e)
    {
      e.printStackTrace();
      throw new FrameworkException(123, "rejectApplication failed, " + e.getMessage());
    }
    catch (IOException e)
    {
      e.printStackTrace();
      throw new FrameworkException(123, "rejectApplication failed, " + e.getMessage());
    }
  }

  /**
   * Removes an administrator with a DELETE to {groupId}/admin/{administratorId}, the same path
   * setContactGroupAdministrator sends a PUT to. Returns the reply's updateTime, which is
   * required; a missing value becomes code 123.
   */
  @Override
  @SneakyThrows
  public Long removeContactGroupAdministrator(String groupId, String administratorId)
  {
    RuntimeStorage storage = RuntimeStorage.getInstance();
    DefaultHttpClient httpClient = new DefaultHttpClient();
    String str1 = AppUtils.resolveApiUrl("http://" + storage.getHost() + ":" + storage.getHttpPort() + "/rest/apis/group/");
    String str2 = str1 + groupId + "/admin/" + administratorId;
    HttpDelete request = new HttpDelete(str2);
    AppUtils.addCommonHeaders(request, Boolean.valueOf(true));
    try
    {
      JSONObject json = AppUtils.parseJsonResponse(request, httpClient.execute(request));
      Long localLong = Long.valueOf(json.getLong("updateTime"));
      return localLong;
    }
    catch (ClientProtocolException e)
    {
      e.printStackTrace();
      throw new FrameworkException(123, "removeContactGroupAdministrator failed, " + e.getMessage());
    }
    catch (IOException e)
    {
      e.printStackTrace();
      throw new FrameworkException(123, "removeContactGroupAdministrator failed, " + e.getMessage());
    }
    catch (JSONException e)
    {
      e.printStackTrace();
      throw new FrameworkException(123, "removeContactGroupAdministrator failed, " + e.getMessage());
    }
  }

  /**
   * Removes a member with a DELETE to {groupId}/member/{removeUserId}. Returns curTime, or 0 when
   * it is missing or unreadable; transport failures become code 123.
   */
  @Override
  @SneakyThrows
  public long removeContactGroupMember(String groupId, String removeUserId)
  {
    long l1 = 0L;
    RuntimeStorage storage = RuntimeStorage.getInstance();
    DefaultHttpClient httpClient = new DefaultHttpClient();
    String str1 = AppUtils.resolveApiUrl("http://" + storage.getHost() + ":" + storage.getHttpPort() + "/rest/apis/group/");
    String str2 = str1 + groupId + "/member/" + removeUserId;
    HttpDelete request = new HttpDelete(str2);
    AppUtils.addCommonHeaders(request, Boolean.valueOf(true));
    try
    {
      JSONObject json = AppUtils.parseJsonResponse(request, httpClient.execute(request));
      if (json.has("curTime"))
        l1 = json.getLong("curTime");
    }
    catch (ClientProtocolException e)
    {
      e.printStackTrace();
      throw new FrameworkException(123, "removeContactGroupMember failed, " + e.getMessage());
    }
    catch (IOException e)
    {
      e.printStackTrace();
      throw new FrameworkException(123, "removeContactGroupMember failed, " + e.getMessage());
    }
    catch (JSONException e)
    {
      // A JSONException is printed and swallowed, so the method returns the default 0 as
      // approveApplication does.
      e.printStackTrace();
    }
    return l1;
  }

  /**
   * Searches groups by keyword. The keyword travels in the JSON body under k, so it needs no URL
   * encoding, while PageSize and Offset go in the query as o and l. The result always holds a
   * groups map, possibly empty, and holds by only when the server sent it.
   */
  @Override
  @SneakyThrows
  public ParamMap searchContactGroups(String searchKeyword, Integer PageSize, Integer Offset)
  {
    RuntimeStorage storage = RuntimeStorage.getInstance();
    ParamMap localParamMap1 = new ParamMap();
    ParamMap localParamMap2 = new ParamMap();
    try
    {
      DefaultHttpClient httpClient = new DefaultHttpClient();
      String str1 = AppUtils.resolveApiUrl("http://" + storage.getHost() + ":" + storage.getHttpPort() + "/rest/apis/group/keyword");
      UrlBuilder urlBuilder = new UrlBuilder(str1);
      urlBuilder.putInteger("o", PageSize);
      urlBuilder.putInteger("l", Offset);
      String str2 = urlBuilder.build();
      HttpPost request = new HttpPost(str2);
      JSONObject localJSONObject1 = new JSONObject();
      localJSONObject1.put("k", searchKeyword);
      StringEntity entity = new StringEntity(localJSONObject1.toString(), "utf-8");
      request.setEntity(entity);
      AppUtils.addCommonHeaders(request, Boolean.valueOf(false));
      JSONObject localJSONObject2 = AppUtils.parseJsonResponse(request, httpClient.execute(request));
      Integer by = null;
      if (localJSONObject2.has("by"))
        by = Integer.valueOf(localJSONObject2.getInt("by"));
      // Without a groups key the inner map stays empty instead of raising an error.
      if (localJSONObject2.has("groups"))
      {
        JSONArray jsonArray = (JSONArray)localJSONObject2.get("groups");
        int i = 0;
        while (i < jsonArray.length())
        {
          JSONObject localJSONObject3 = jsonArray.getJSONObject(i);
          GroupInfo localGroupInfo = new GroupInfo();
          localGroupInfo.fromJson(localJSONObject3);
          localParamMap2.put(localGroupInfo.getId(), localGroupInfo);
          ++i;
        }
      }
      if (by != null)
        localParamMap1.put("by", by);
      localParamMap1.put("groups", localParamMap2);
      return localParamMap1;
    }
    catch (ClientProtocolException e)
    {
      e.printStackTrace();
      throw new FrameworkException(123, "searchContactGroups failed, " + e.getMessage());
    }
    catch (IOException e)
    {
      e.printStackTrace();
      throw new FrameworkException(123, "searchContactGroups failed, " + e.getMessage());
    }
    catch (JSONException e)
    {
      e.printStackTrace();
      throw new FrameworkException(123, "searchContactGroups failed, " + e.getMessage());
    }
  }

  /**
   * Same request and result shape as searchContactGroups; only the endpoint differs, adding
   * sortbyname to the keyword path.
   */
  @Override
  @SneakyThrows
  public ParamMap searchContactGroupsByFirstName(String searchKeyword, Integer PageSize, Integer Offset)
  {
    RuntimeStorage storage = RuntimeStorage.getInstance();
    ParamMap localParamMap1 = new ParamMap();
    ParamMap localParamMap2 = new ParamMap();
    try
    {
      DefaultHttpClient httpClient = new DefaultHttpClient();
      String str1 = AppUtils.resolveApiUrl("http://" + storage.getHost() + ":" + storage.getHttpPort() + "/rest/apis/group/keyword/sortbyname");
      UrlBuilder urlBuilder = new UrlBuilder(str1);
      urlBuilder.putInteger("o", PageSize);
      urlBuilder.putInteger("l", Offset);
      String str2 = urlBuilder.build();
      HttpPost request = new HttpPost(str2);
      JSONObject localJSONObject1 = new JSONObject();
      localJSONObject1.put("k", searchKeyword);
      StringEntity entity = new StringEntity(localJSONObject1.toString(), "utf-8");
      request.setEntity(entity);
      AppUtils.addCommonHeaders(request, Boolean.valueOf(false));
      JSONObject localJSONObject2 = AppUtils.parseJsonResponse(request, httpClient.execute(request));
      Integer by = null;
      if (localJSONObject2.has("by"))
        by = Integer.valueOf(localJSONObject2.getInt("by"));
      if (localJSONObject2.has("groups"))
      {
        JSONArray jsonArray = (JSONArray)localJSONObject2.get("groups");
        int i = 0;
        while (i < jsonArray.length())
        {
          JSONObject localJSONObject3 = jsonArray.getJSONObject(i);
          GroupInfo localGroupInfo = new GroupInfo();
          localGroupInfo.fromJson(localJSONObject3);
          localParamMap2.put(localGroupInfo.getId(), localGroupInfo);
          ++i;
        }
      }
      if (by != null)
        localParamMap1.put("by", by);
      localParamMap1.put("groups", localParamMap2);
      return localParamMap1;
    }
    catch (ClientProtocolException e)
    {
      e.printStackTrace();
      throw new FrameworkException(123, "searchContactGroups failed, " + e.getMessage());
    }
    catch (IOException e)
    {
      e.printStackTrace();
      throw new FrameworkException(123, "searchContactGroups failed, " + e.getMessage());
    }
    catch (JSONException e)
    {
      e.printStackTrace();
      throw new FrameworkException(123, "searchContactGroups failed, " + e.getMessage());
    }
  }

  /**
   * Same request and result shape as searchContactGroups; only the endpoint differs, adding
   * sortbylength to the keyword path.
   */
  @Override
  @SneakyThrows
  public ParamMap searchContactGroupsByName(String searchKeyword, Integer PageSize, Integer Offset)
  {
    RuntimeStorage storage = RuntimeStorage.getInstance();
    ParamMap localParamMap1 = new ParamMap();
    ParamMap localParamMap2 = new ParamMap();
    try
    {
      DefaultHttpClient httpClient = new DefaultHttpClient();
      String str1 = AppUtils.resolveApiUrl("http://" + storage.getHost() + ":" + storage.getHttpPort() + "/rest/apis/group/keyword/sortbylength");
      UrlBuilder urlBuilder = new UrlBuilder(str1);
      urlBuilder.putInteger("o", PageSize);
      urlBuilder.putInteger("l", Offset);
      String str2 = urlBuilder.build();
      HttpPost request = new HttpPost(str2);
      JSONObject localJSONObject1 = new JSONObject();
      localJSONObject1.put("k", searchKeyword);
      StringEntity entity = new StringEntity(localJSONObject1.toString(), "utf-8");
      request.setEntity(entity);
      AppUtils.addCommonHeaders(request, Boolean.valueOf(false));
      JSONObject localJSONObject2 = AppUtils.parseJsonResponse(request, httpClient.execute(request));
      Integer by = null;
      if (localJSONObject2.has("by"))
        by = Integer.valueOf(localJSONObject2.getInt("by"));
      if (localJSONObject2.has("groups"))
      {
        JSONArray jsonArray = (JSONArray)localJSONObject2.get("groups");
        int i = 0;
        while (i < jsonArray.length())
        {
          JSONObject localJSONObject3 = jsonArray.getJSONObject(i);
          GroupInfo localGroupInfo = new GroupInfo();
          localGroupInfo.fromJson(localJSONObject3);
          localParamMap2.put(localGroupInfo.getId(), localGroupInfo);
          ++i;
        }
      }
      if (by != null)
        localParamMap1.put("by", by);
      localParamMap1.put("groups", localParamMap2);
      return localParamMap1;
    }
    catch (ClientProtocolException e)
    {
      e.printStackTrace();
      throw new FrameworkException(123, "searchContactGroups failed, " + e.getMessage());
    }
    catch (IOException e)
    {
      e.printStackTrace();
      throw new FrameworkException(123, "searchContactGroups failed, " + e.getMessage());
    }
    catch (JSONException e)
    {
      e.printStackTrace();
      throw new FrameworkException(123, "searchContactGroups failed, " + e.getMessage());
    }
  }

  /**
   * Queries a place-search service for places near a coordinate. It does not use the host from
   * RuntimeStorage or the common headers. The result holds a locations map keyed by place id, plus
   * pageToken when another page exists; pass that token back as pageToken to fetch the next page.
   */
  @Override
  @SneakyThrows
  public ParamMap searchNearbyLocations(Double lng, Double lat, String Language, Integer locationtype, String pageToken)
  {
    ParamMap localParamMap1 = new ParamMap();
    ParamMap localParamMap2 = new ParamMap();
    DefaultHttpClient httpClient = new DefaultHttpClient();
    UrlBuilder urlBuilder = new UrlBuilder("http://maps.example:9999/rest/maps/api/place/nearbysearch/json");
    // The location parameter puts latitude first. For lat 1.5 and lng 2.25 it is "1.5,2.25".
    String str1 = Double.toString(lat.doubleValue()) + "," + Double.toString(lng.doubleValue());
    urlBuilder.putString("location", str1);
    // Results are ranked by distance from the given point.
    urlBuilder.putString("rankby", "distance");
    String str2 = null;
    if (locationtype == LOCATIONTYPE_ALL)
    {
      try
      {
        // The pipe separators are percent-encoded, so the types value becomes
        // establishment%7Cschool%7Cuniversity.
        str2 = URLEncoder.encode("establishment|school|university", "utf8");
      }
      catch (UnsupportedEncodingException localUnsupportedEncodingException1)
      {
        localUnsupportedEncodingException1.printStackTrace();
      }
    }
    if (locationtype == LOCATIONTYPE_ESTABLISHMENT)
    {
      try
      {
        str2 = URLEncoder.encode("establishment", "utf8");
      }
      catch (UnsupportedEncodingException localUnsupportedEncodingException2)
      {
        localUnsupportedEncodingException2.printStackTrace();
      }
    }
    if (locationtype == LOCATIONTYPE_SCHOOL)
    {
      try
      {
        str2 = URLEncoder.encode("school|university", "utf8");
      }
      catch (UnsupportedEncodingException localUnsupportedEncodingException3)
      {
        localUnsupportedEncodingException3.printStackTrace();
      }
    }
    urlBuilder.putString("types", str2);
    // A token from an earlier call selects the following page; without one, the first page is
    // requested.
    if (pageToken != null)
      urlBuilder.putString("pagetoken", pageToken);
    urlBuilder.putString("language", Language);
    String str3 = urlBuilder.build();
    HttpGet request = new HttpGet(str3);
    // Unlike the group calls, no common headers are added to this request.
    try
    {
      JSONObject json = AppUtils.parseJsonResponse(request, httpClient.execute(request));
      String nextPageToken = null;
      // next_page_token is optional, and only a present token is copied to the result under
      // pageToken.
      if (json.has("next_page_token"))
        nextPageToken = json.getString("next_page_token");
      if (json.has("results"))
      {
        JSONArray jsonArray = json.getJSONArray("results");
        int i = 0;
        while (i < jsonArray.length())
        {
          JSONObject localJSONObject2 = jsonArray.getJSONObject(i);
          Place place = new Place();
          place.fromJson(localJSONObject2);
          // Places are keyed by the id that Place.fromJson reads.
          localParamMap2.put(place.getPlaceId(), place);
          ++i;
        }
      }
      if (nextPageToken != null)
        localParamMap1.put("pageToken", nextPageToken);
      localParamMap1.put("locations", localParamMap2);
      return localParamMap1;
    }
    catch (ClientProtocolException e)
    {
      e.printStackTrace();
      throw new FrameworkException(123, "getNearbyLocations failed, " + e.getMessage());
    }
    catch (IOException e)
    {
      e.printStackTrace();
      throw new FrameworkException(123, "getNearbyLocations failed ," + e.getMessage());
    }
    catch (JSONException e)
    {
      e.printStackTrace();
      throw new FrameworkException(123, "getNearbyLocations failed, " + e.getMessage());
    }
  }

  /**
   * Makes a member an administrator with a PUT to {groupId}/admin/{administratorId}. Returns the
   * reply's updateTime, which is required; a missing value becomes code 123.
   */
  @Override
  @SneakyThrows
  public Long setContactGroupAdministrator(String groupId, String administratorId)
  {
    RuntimeStorage storage = RuntimeStorage.getInstance();
    DefaultHttpClient httpClient = new DefaultHttpClient();
    String str1 = AppUtils.resolveApiUrl("http://" + storage.getHost() + ":" + storage.getHttpPort() + "/rest/apis/group/");
    String str2 = str1 + groupId + "/admin/" + administratorId;
    HttpPut request = new HttpPut(str2);
    AppUtils.addCommonHeaders(request, Boolean.valueOf(true));
    try
    {
      JSONObject json = AppUtils.parseJsonResponse(request, httpClient.execute(request));
      Long localLong = Long.valueOf(json.getLong("updateTime"));
      return localLong;
    }
    catch (ClientProtocolException e)
    {
      e.printStackTrace();
      throw new FrameworkException(123, "removeContactGroupAdministrator failed, " + e.getMessage());
    }
    catch (IOException e)
    {
      e.printStackTrace();
      throw new FrameworkException(123, "removeContactGroupAdministrator failed, " + e.getMessage());
    }
    catch (JSONException e)
    {
      e.printStackTrace();
      throw new FrameworkException(123, "removeContactGroupAdministrator failed, " + e.getMessage());
    }
  }

  /**
   * Sends flag as query parameter t in a PUT to {groupId}/setting and returns the reply's
   * updateTime, which is required.
   */
  @Override
  @SneakyThrows
  public Long setContactGroupSettings(String groupId, Integer flag)
  {
    RuntimeStorage storage = RuntimeStorage.getInstance();
    DefaultHttpClient httpClient = new DefaultHttpClient();
    String str1 = AppUtils.resolveApiUrl("http://" + storage.getHost() + ":" + storage.getHttpPort() + "/rest/apis/group/");
    String str2 = str1 + groupId + "/setting";
    UrlBuilder urlBuilder = new UrlBuilder(str2);
    urlBuilder.putInteger("t", flag);
    String str3 = urlBuilder.build();
    HttpPut request = new HttpPut(str3);
    AppUtils.addCommonHeaders(request, Boolean.valueOf(false));
    try
    {
      JSONObject json = AppUtils.parseJsonResponse(request, httpClient.execute(request));
      Long localLong = Long.valueOf(json.getLong("updateTime"));
      return localLong;
    }
    catch (ClientProtocolException e)
    {
      e.printStackTrace();
      throw new FrameworkException(123, "setContactGroupSettings failed, " + e.getMessage());
    }
    catch (IOException e)
    {
      e.printStackTrace();
      throw new FrameworkException(123, "setContactGroupSettings failed, " + e.getMessage());
    }
    catch (JSONException e)
    {
      e.printStackTrace();
      throw new FrameworkException(123, "setContactGroupSettings failed, " + e.getMessage());
    }
  }

  /**
   * Shows or hides a group by POSTing to {groupId}/visible or {groupId}/invisible. Returns the
   * reply's updateTime, which is required.
   */
  @Override
  @SneakyThrows
  public Long setContactGroupVisibility(String groupId, Boolean Visible)
  {
    RuntimeStorage storage = RuntimeStorage.getInstance();
    DefaultHttpClient httpClient = new DefaultHttpClient();
    // Unboxing Visible means a null argument throws NullPointerException before any request is
    // built.
    String str1 = Visible.booleanValue() ? "visible" : "invisible";
    String str2 = AppUtils.resolveApiUrl("http://" + storage.getHost() + ":" + storage.getHttpPort() + "/rest/apis/group/") + groupId + "/" + str1;
    HttpPost request = new HttpPost(str2);
    AppUtils.addCommonHeaders(request, Boolean.valueOf(false));
    try
    {
      JSONObject json = AppUtils.parseJsonResponse(request, httpClient.execute(request));
      Long localLong = Long.valueOf(json.getLong("updateTime"));
      return localLong;
    }
    catch (ClientProtocolException e)
    {
      e.printStackTrace();
      throw new FrameworkException(123, "removeContactGroupAdministrator failed, " + e.getMessage());
    }
    catch (IOException e)
    {
      e.printStackTrace();
      throw new FrameworkException(123, "removeContactGroupAdministrator failed, " + e.getMessage());
    }
    catch (JSONException e)
    {
      e.printStackTrace();
      throw new FrameworkException(123, "removeContactGroupAdministrator failed, " + e.getMessage());
    }
  }

  /**
   * Sets the caller's nickname in a group with a PUT to {groupId}/nickname and returns the reply's
   * updateTime, which is required.
   */
  @Override
  @SneakyThrows
  public Long setNickname(String groupId, String nickname)
  {
    RuntimeStorage storage = RuntimeStorage.getInstance();
    DefaultHttpClient httpClient = new DefaultHttpClient();
    String str1 = AppUtils.resolveApiUrl("http://" + storage.getHost() + ":" + storage.getHttpPort() + "/rest/apis/group/");
    String str2 = str1 + groupId + "/nickname";
    UrlBuilder urlBuilder = new UrlBuilder(str2);
    // UrlBuilder appends values as given, so the typed nickname is encoded here.
    urlBuilder.putString("n", URLEncoder.encode(nickname, "utf8"));
    String str3 = urlBuilder.build();
    HttpPut request = new HttpPut(str3);
    AppUtils.addCommonHeaders(request, Boolean.valueOf(false));
    try
    {
      JSONObject json = AppUtils.parseJsonResponse(request, httpClient.execute(request));
      Long localLong = Long.valueOf(json.getLong("updateTime"));
      return localLong;
    }
    catch (ClientProtocolException e)
    {
      e.printStackTrace();
      throw new FrameworkException(123, "setNickname failed, " + e.getMessage());
    }
    catch (IOException e)
    {
      e.printStackTrace();
      throw new FrameworkException(123, "setNickname failed, " + e.getMessage());
    }
    catch (JSONException e)
    {
      e.printStackTrace();
      throw new FrameworkException(123, "setNickname failed, " + e.getMessage());
    }
  }

  @Override
  public void setNotificationChatSessionUnreadToZero()
  {
  }

  /**
   * Updates a group with a PUT whose body is the group's JSON plus previousUpdateTime. Returns the
   * reply's updateTime, or null when the reply has none. Every failure becomes code 124; the
   * IOException clause also covers ClientProtocolException and UnsupportedEncodingException, both
   * subclasses of IOException.
   */
  @Override
  @SneakyThrows
  public Long updateContactGroup(String groupId, Long updateTime, GroupInfo groupInfo)
  {
    Long localLong = null;
    RuntimeStorage storage = RuntimeStorage.getInstance();
    try
    {
      DefaultHttpClient httpClient = new DefaultHttpClient();
      String str = AppUtils.resolveApiUrl("http://" + storage.getHost() + ":" + storage.getHttpPort() + "/rest/apis/group/" + groupId);
      HttpPut request = new HttpPut(str);
      AppUtils.addCommonHeaders(request, Boolean.valueOf(false));
      JSONObject localJSONObject1 = new JSONObject();
      JSONObject localJSONObject2 = groupInfo.toJson();
      // Carries the caller's last known update time alongside the changed fields; updateTime 42
      // adds "previousUpdateTime":42 to the body. With org.json, putting a null value removes the
      // key, so a null updateTime sends no such field.
      localJSONObject2.put("previousUpdateTime", updateTime);
      StringEntity entity = new StringEntity(localJSONObject2.toString(), "utf-8");
      request.setEntity(entity);
      JSONObject localJSONObject3 = AppUtils.parseJsonResponse(request, httpClient.execute(request));
      // updateTime is optional in the reply, so null, not an error, tells the caller that no new
      // time was reported.
      if (localJSONObject3.has("updateTime"))
        localLong = Long.valueOf(localJSONObject3.getLong("updateTime"));
      return localLong;
    }
    catch (JSONException e)
    {
      e.printStackTrace();
      throw new FrameworkException(124, "updateContactGroup failed");
    }
    catch (IOException e)
    {
      e.printStackTrace();
      throw new FrameworkException(124, "updateContactGroup failed");
    }
  }
}
