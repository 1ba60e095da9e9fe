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

public class ContactGroupModule
  implements IContactGroupModule
{
  public static final Integer LOCATIONTYPE_ALL = Integer.valueOf(1);
  public static final Integer LOCATIONTYPE_ESTABLISHMENT = Integer.valueOf(2);
  public static final Integer LOCATIONTYPE_SCHOOL = Integer.valueOf(3);

  @Override
  @SneakyThrows
  public void agreeJoinGroup(String ticketId)
  {
    RuntimeStorage localRuntimeStorage = RuntimeStorage.getInstance();
    DefaultHttpClient localDefaultHttpClient = new DefaultHttpClient();
    String str1 = AppUtils.resolveApiUrl("http://" + localRuntimeStorage.getHost() + ":" + localRuntimeStorage.getHttpPort() + "/rest/apis/group/joingroup");
    UrlBuilder localUrlBuilder = new UrlBuilder(str1);
    localUrlBuilder.putString("t", ticketId);
    String str2 = localUrlBuilder.build();
    HttpPost localHttpPost = new HttpPost(str2);
    AppUtils.addCommonHeaders(localHttpPost, Boolean.valueOf(false));
    try
    {
      AppUtils.parseJsonResponse(localHttpPost, localDefaultHttpClient.execute(localHttpPost));
      return;
    }
    catch (ClientProtocolException localClientProtocolException)
    {
      localClientProtocolException.printStackTrace();
      throw new FrameworkException(245, "agreeJoinGroup failed");
    }
    catch (IOException localIOException)
    {
      localIOException.printStackTrace();
    }
    throw new FrameworkException(245, "agreeJoinGroup failed");
  }

  @Override
  @SneakyThrows
  public void applyForUnblock(String groupId)
  {
    RuntimeStorage localRuntimeStorage = RuntimeStorage.getInstance();
    DefaultHttpClient localDefaultHttpClient = new DefaultHttpClient();
    String str = AppUtils.resolveApiUrl("http://" + localRuntimeStorage.getHost() + ":" + localRuntimeStorage.getHttpPort() + "/rest/apis/group/requestrecover/" + groupId);
    HttpPost localHttpPost = new HttpPost(str);
    AppUtils.addCommonHeaders(localHttpPost, Boolean.valueOf(false));
    try
    {
      AppUtils.parseJsonResponse(localHttpPost, localDefaultHttpClient.execute(localHttpPost));
      return;
    }
    catch (ClientProtocolException localClientProtocolException)
    {
      localClientProtocolException.printStackTrace();
      throw new FrameworkException(246, "applyForUnblock failed");
    }
    catch (IOException localIOException)
    {
      localIOException.printStackTrace();
    }
    throw new FrameworkException(246, "applyForUnblock failed");
  }

  @Override
  @SneakyThrows
  public long approveApplication(String groupId, String othersideUserId, String applicationId)
  {
    long l1 = 0L;
    RuntimeStorage localRuntimeStorage = RuntimeStorage.getInstance();
    DefaultHttpClient localDefaultHttpClient = new DefaultHttpClient();
    String str1 = AppUtils.resolveApiUrl("http://" + localRuntimeStorage.getHost() + ":" + localRuntimeStorage.getHttpPort() + "/rest/apis/group/application/approve/");
    String str2 = str1 + groupId + "/" + applicationId;
    HttpPost localHttpPost = new HttpPost(str2);
    AppUtils.addCommonHeaders(localHttpPost, Boolean.valueOf(true));
    try
    {
      JSONObject localJSONObject = AppUtils.parseJsonResponse(localHttpPost, localDefaultHttpClient.execute(localHttpPost));
      if (localJSONObject.has("curTime"))
        l1 = localJSONObject.getLong("curTime");
    }
    catch (ClientProtocolException localClientProtocolException)
    {
      localClientProtocolException.printStackTrace();
      throw new FrameworkException(123, "approveApplication failed, " + localClientProtocolException.getMessage());
    }
    catch (IOException localIOException)
    {
      localIOException.printStackTrace();
      throw new FrameworkException(123, "approveApplication failed, " + localIOException.getMessage());
    }
    catch (JSONException localJSONException)
    {
      localJSONException.printStackTrace();
    }
    return l1;
  }

  @Override
  public Boolean canCreateMoreContactGroups()
  {
    return null;
  }

  @Override
  @SneakyThrows
  public GroupInfo createContactGroup(GroupInfo groupInfo)
  {
    RuntimeStorage localRuntimeStorage = RuntimeStorage.getInstance();
    TimeoutHttpClient localTimeoutHttpClient = new TimeoutHttpClient();
    String str1 = "http://" + localRuntimeStorage.getHost() + ":" + localRuntimeStorage.getHttpPort();
    String str2 = AppUtils.resolveApiUrl(str1 + "/rest/apis/group");
    try
    {
      HttpPost localHttpPost = new HttpPost(str2);
      AppUtils.addCommonHeaders(localHttpPost, Boolean.valueOf(false));
      JSONObject localJSONObject1 = groupInfo.toJson();
      StringEntity localStringEntity = new StringEntity(localJSONObject1.toString(), "utf-8");
      localHttpPost.setEntity(localStringEntity);
      HttpResponse localHttpResponse = localTimeoutHttpClient.executeWithTimeout(localHttpPost, 45000);
      TimerTask localTimerTask = localTimeoutHttpClient.getTimeoutTask();
      if (localTimerTask != null)
        localTimerTask.cancel();
      JSONObject localJSONObject2 = AppUtils.parseJsonResponse(localHttpPost, localHttpResponse);
      if (!localJSONObject2.has("group"))
        return groupInfo;
      JSONObject localJSONObject3 = localJSONObject2.getJSONObject("group");
      if (localJSONObject3 == null)
        return groupInfo;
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
      return groupInfo;
    }
    catch (JSONException localJSONException)
    {
      localJSONException.printStackTrace();
      throw new FrameworkException(200, "getContactGroup failed");
    }
    catch (UnsupportedEncodingException localUnsupportedEncodingException)
    {
      localUnsupportedEncodingException.printStackTrace();
      throw new FrameworkException(200, "getContactGroup failed");
    }
    catch (ClientProtocolException localClientProtocolException)
    {
      localClientProtocolException.printStackTrace();
      throw new FrameworkException(200, "getContactGroup failed");
    }
    catch (IOException localIOException)
    {
      localIOException.printStackTrace();
      if (localTimeoutHttpClient.timedOut)
        throw new FrameworkException(10, " time out " + localIOException.getMessage());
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

  @Override
  @SneakyThrows
  public Long dismissContactGroup(String groupId)
  {
    RuntimeStorage localRuntimeStorage = RuntimeStorage.getInstance();
    DefaultHttpClient localDefaultHttpClient = new DefaultHttpClient();
    String str = AppUtils.resolveApiUrl("http://" + localRuntimeStorage.getHost() + ":" + localRuntimeStorage.getHttpPort() + "/rest/apis/group/") + groupId;
    HttpDelete localHttpDelete = new HttpDelete(str);
    AppUtils.addCommonHeaders(localHttpDelete, Boolean.valueOf(true));
    try
    {
      JSONObject localJSONObject = AppUtils.parseJsonResponse(localHttpDelete, localDefaultHttpClient.execute(localHttpDelete));
      Long localLong = Long.valueOf(localJSONObject.getLong("curTime"));
      return localLong;
    }
    catch (ClientProtocolException localClientProtocolException)
    {
      localClientProtocolException.printStackTrace();
      throw new FrameworkException(123, "dismissContactGroup failed, " + localClientProtocolException.getMessage());
    }
    catch (IOException localIOException)
    {
      localIOException.printStackTrace();
      throw new FrameworkException(123, "dismissContactGroup failed, " + localIOException.getMessage());
    }
    catch (JSONException localJSONException)
    {
      localJSONException.printStackTrace();
      throw new FrameworkException(123, "dismissContactGroup failed, " + localJSONException.getMessage());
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

  @Override
  @SneakyThrows
  public ParamMap getContactGroupMembers(String groupId, boolean firstPage, String dsc, boolean sortOrder, int Offset, Integer MemberCount, boolean fullName, boolean mine)
  {
    ParamMap localParamMap = new ParamMap();
    RuntimeStorage localRuntimeStorage = RuntimeStorage.getInstance();
    DefaultHttpClient localDefaultHttpClient = new DefaultHttpClient();
    UrlBuilder localUrlBuilder;
    if (mine)
    {
      String str1 = AppUtils.resolveApiUrl("http://" + localRuntimeStorage.getHost() + ":" + localRuntimeStorage.getHttpPort() + "/rest/apis/mygroup/" + groupId + "/members");
      localUrlBuilder = new UrlBuilder(str1);
      localUrlBuilder.putBoolean("nl", fullName);
    }
    else
    {
      String str1 = AppUtils.resolveApiUrl("http://" + localRuntimeStorage.getHost() + ":" + localRuntimeStorage.getHttpPort() + "/rest/apis/group/" + groupId + "/members");
      localUrlBuilder = new UrlBuilder(str1);
      localUrlBuilder.putBoolean("nl", fullName);
      localUrlBuilder.putInteger("o", Integer.valueOf(Offset));
      if (MemberCount != null)
        localUrlBuilder.putInteger("l", MemberCount);
    }
    String str2 = localUrlBuilder.build();
    HttpGet localHttpGet = new HttpGet(str2);
    AppUtils.addCommonHeaders(localHttpGet, Boolean.valueOf(false));
    try
    {
      JSONObject localJSONObject = AppUtils.parseJsonResponse(localHttpGet, localDefaultHttpClient.execute(localHttpGet));
      if (localJSONObject.has("members"))
      {
        JSONArray localJSONArray = localJSONObject.getJSONArray("members");
        if (localJSONArray != null)
        {
          for (int j = 0; j < localJSONArray.length(); ++j)
          {
            JSONObject localJSONObject2 = localJSONArray.getJSONObject(j);
            // Entries flagged "dirty" are skipped
            if (!localJSONObject2.has("dirty"))
            {
              GroupMember localGroupMember = new GroupMember();
              localGroupMember.fromJson(localJSONObject2);
              localParamMap.put(localGroupMember.getUserId(), localGroupMember);
            }
          }
        }
      }
      return localParamMap;
    }
    catch (ClientProtocolException localClientProtocolException)
    {
      localClientProtocolException.printStackTrace();
      throw new FrameworkException(123, "getContactGroupMembers failed, " + localClientProtocolException.getMessage());
    }
    catch (IOException localIOException)
    {
      localIOException.printStackTrace();
      throw new FrameworkException(123, "getContactGroupMembers failed, " + localIOException.getMessage());
    }
    catch (JSONException localJSONException)
    {
      localJSONException.printStackTrace();
      throw new FrameworkException(123, "getContactGroupMembers failed, " + localJSONException.getMessage());
    }
  }

  @Override
  @SneakyThrows
  public ParamMap getContactGroupsByPlaceId(String placeId, Integer MemberCount, Integer Offset)
  {
    ParamMap localParamMap1 = new ParamMap();
    ParamMap localParamMap2 = new ParamMap();
    RuntimeStorage localRuntimeStorage = RuntimeStorage.getInstance();
    DefaultHttpClient localDefaultHttpClient = new DefaultHttpClient();
    String str = AppUtils.resolveApiUrl("http://" + localRuntimeStorage.getHost() + ":" + localRuntimeStorage.getHttpPort() + "/rest/apis/group/placeid");
    UrlBuilder localUrlBuilder = new UrlBuilder(str);
    localUrlBuilder.putString("p", placeId);
    localUrlBuilder.putInteger("o", MemberCount);
    localUrlBuilder.putInteger("l", Offset);
    String str2 = localUrlBuilder.build();
    HttpGet localHttpGet = new HttpGet(str2);
    AppUtils.addCommonHeaders(localHttpGet, Boolean.valueOf(false));
    try
    {
      JSONObject localJSONObject = AppUtils.parseJsonResponse(localHttpGet, localDefaultHttpClient.execute(localHttpGet));
      JSONArray localJSONArray = localJSONObject.getJSONArray("groups");
      int i = 0;
      while (i < localJSONArray.length())
      {
        JSONObject localJSONObject2 = localJSONArray.getJSONObject(i);
        GroupInfo localGroupInfo = new GroupInfo();
        localGroupInfo.fromJson(localJSONObject2);
        localParamMap2.put(localGroupInfo.getId(), localGroupInfo);
        ++i;
      }
      localParamMap1.put("contactGroupMap", localParamMap2);
      if (localJSONObject.has("count"))
      {
        int j = localJSONObject.getInt("count");
        localParamMap1.put("contactGroupCount", Integer.valueOf(j));
      }
      return localParamMap1;
    }
    catch (ClientProtocolException localClientProtocolException)
    {
      localClientProtocolException.printStackTrace();
      throw new FrameworkException(123, "getContactGroupsByPlaceId failed, " + localClientProtocolException.getMessage());
    }
    catch (IOException localIOException)
    {
      localIOException.printStackTrace();
      throw new FrameworkException(123, "getContactGroupsByPlaceId failed, " + localIOException.getMessage());
    }
    catch (JSONException localJSONException)
    {
      localJSONException.printStackTrace();
      throw new FrameworkException(123, "getContactGroupsByPlaceId failed, " + localJSONException.getMessage());
    }
  }

  @Override
  @SneakyThrows
  public GroupInfo getDetailContactGroupById(String groupId, boolean activeLaunch)
  {
    RuntimeStorage localRuntimeStorage = RuntimeStorage.getInstance();
    GroupInfo localGroupInfo = new GroupInfo();
    try
    {
      DefaultHttpClient localDefaultHttpClient = new DefaultHttpClient();
      String str1 = AppUtils.resolveApiUrl("http://" + localRuntimeStorage.getHost() + ":" + localRuntimeStorage.getHttpPort() + "/rest/apis/group/" + groupId);
      String str2 = new UrlBuilder(str1).build();
      HttpGet localHttpGet = new HttpGet(str2);
      AppUtils.addCommonHeaders(localHttpGet, Boolean.valueOf(true));
      JSONObject localJSONObject = AppUtils.parseJsonResponse(localHttpGet, localDefaultHttpClient.execute(localHttpGet));
      if (localJSONObject.has("group"))
        localGroupInfo.fromJson(localJSONObject.getJSONObject("group"));
      return localGroupInfo;
    }
    catch (JSONException localJSONException)
    {
      localJSONException.printStackTrace();
      throw new FrameworkException(201, "getMembers failed");
    }
    catch (UnsupportedEncodingException localUnsupportedEncodingException)
    {
      localUnsupportedEncodingException.printStackTrace();
      throw new FrameworkException(201, "getMembers failed");
    }
    catch (ClientProtocolException localClientProtocolException)
    {
      localClientProtocolException.printStackTrace();
      throw new FrameworkException(201, "getMembers failed");
    }
    catch (IOException localIOException)
    {
      localIOException.printStackTrace();
    }
    throw new FrameworkException(201, "getMembers failed");
  }

  @Override
  @SneakyThrows
  public ParamMap getMyContactGroups(Boolean deleted)
  {
    ParamMap localParamMap = new ParamMap();
    RuntimeStorage localRuntimeStorage = RuntimeStorage.getInstance();
    TimeoutHttpClient localTimeoutHttpClient = new TimeoutHttpClient();
    String str1 = "http://" + localRuntimeStorage.getHost() + ":" + localRuntimeStorage.getHttpPort();
    String str2 = AppUtils.resolveApiUrl(str1 + "/rest/apis/group/mygroup");
    HttpGet localHttpGet = new HttpGet(str2);
    AppUtils.addCommonHeaders(localHttpGet, Boolean.valueOf(false));
    try
    {
      HttpResponse localHttpResponse = localTimeoutHttpClient.executeWithTimeout(localHttpGet, 15000);
      TimerTask localTimerTask = localTimeoutHttpClient.getTimeoutTask();
      if (localTimerTask != null)
        localTimerTask.cancel();
      JSONObject localJSONObject = AppUtils.parseJsonResponse(localHttpGet, localHttpResponse);
      JSONArray localJSONArray = localJSONObject.getJSONArray("groups");
      int i = 0;
      while (i < localJSONArray.length())
      {
        JSONObject localJSONObject2 = localJSONArray.getJSONObject(i);
        GroupInfo localGroupInfo = new GroupInfo();
        localGroupInfo.fromJson(localJSONObject2);
        localParamMap.put(localGroupInfo.getId(), localGroupInfo);
        ++i;
      }
      return localParamMap;
    }
    catch (ClientProtocolException localClientProtocolException)
    {
      localClientProtocolException.printStackTrace();
      throw new FrameworkException(123, "getMyContactGroups failed, " + localClientProtocolException.getMessage());
    }
    catch (IOException localIOException)
    {
      localIOException.printStackTrace();
      throw new FrameworkException(123, "getMyContactGroups failed, " + localIOException.getMessage());
    }
    catch (JSONException localJSONException)
    {
      localJSONException.printStackTrace();
      throw new FrameworkException(123, "getMyContactGroups failed, " + localJSONException.getMessage());
    }
  }

  @Override
  @SneakyThrows
  public ParamMap getNearbyContactGroups(Double lng, Double lat, Integer PageCount, Integer Offset)
  {
    ParamMap localParamMap = new ParamMap();
    RuntimeStorage localRuntimeStorage = RuntimeStorage.getInstance();
    TimeoutHttpClient localTimeoutHttpClient = new TimeoutHttpClient();
    String str1 = "http://" + localRuntimeStorage.getHost() + ":" + localRuntimeStorage.getHttpPort();
    String str2 = AppUtils.resolveApiUrl(str1 + "/rest/apis/group/distance");
    UrlBuilder localUrlBuilder = new UrlBuilder(str2);
    localUrlBuilder.putDouble("lo", lng);
    localUrlBuilder.putDouble("la", lat);
    localUrlBuilder.putInteger("o", PageCount);
    localUrlBuilder.putInteger("l", Offset);
    String str3 = localUrlBuilder.build();
    HttpGet localHttpGet = new HttpGet(str3);
    AppUtils.addCommonHeaders(localHttpGet, Boolean.valueOf(false));
    try
    {
      HttpResponse localHttpResponse = localTimeoutHttpClient.executeWithTimeout(localHttpGet, 15000);
      TimerTask localTimerTask = localTimeoutHttpClient.getTimeoutTask();
      if (localTimerTask != null)
        localTimerTask.cancel();
      JSONObject localJSONObject1 = AppUtils.parseJsonResponse(localHttpGet, localHttpResponse);
      // The first page is also written to a cache file
      if (PageCount.intValue() == 0)
      {
        try
        {
          String str4 = AppUtils.getCachePath("CacheData/NearbyGroup");
          File localFile = FileUtils.getFile(str4 + ".temp");
          OutputStream localOutputStream = FileUtils.openOutputStream(localFile);
          try
          {
            String str5 = localJSONObject1.toString();
            IOUtils.write(str5, localOutputStream);
            localOutputStream.close();
          }
          finally
          {
            IOUtils.closeQuietly(localOutputStream);
          }
          AppUtils.renameFile(str4, localFile);
        }
        catch (Throwable localThrowable)
        {
          localThrowable.printStackTrace();
          Logger.error("t", localThrowable.getMessage());
        }
      }
      JSONArray localJSONArray = localJSONObject1.getJSONArray("groups");
      for (int i = 0; i < localJSONArray.length(); ++i)
      {
        JSONObject localJSONObject2 = localJSONArray.getJSONObject(i);
        if (!localJSONObject2.has("dirty"))
        {
          GroupInfo localGroupInfo = new GroupInfo();
          localGroupInfo.fromJson(localJSONObject2);
          localParamMap.put(localGroupInfo.getId(), localGroupInfo);
        }
      }
      return localParamMap;
    }
    catch (ClientProtocolException localClientProtocolException)
    {
      localClientProtocolException.printStackTrace();
      throw new FrameworkException(123, "getGroups failed");
    }
    catch (IOException localIOException)
    {
      localIOException.printStackTrace();
      throw new FrameworkException(123, "getGroups failed");
    }
    catch (JSONException localJSONException)
    {
      localJSONException.printStackTrace();
      throw new FrameworkException(123, "getGroups failed");
    }
  }

  @Override
  @SneakyThrows
  public JSONObject getObjectsByIds(JSONObject requestObjects, String type)
  {
    try
    {
      RuntimeStorage localRuntimeStorage = RuntimeStorage.getInstance();
      DefaultHttpClient localDefaultHttpClient = new DefaultHttpClient();
      String str = AppUtils.resolveApiUrl("http://" + localRuntimeStorage.getHost() + ":" + localRuntimeStorage.getHttpPort() + "/rest/apis/combine/complete");
      HttpPost localHttpPost = new HttpPost(str);
      AppUtils.addCommonHeaders(localHttpPost, Boolean.valueOf(false));
      StringEntity localStringEntity = new StringEntity(requestObjects.toString(), "utf-8");
      localHttpPost.setEntity(localStringEntity);
      JSONObject localJSONObject = AppUtils.parseJsonResponse(localHttpPost, localDefaultHttpClient.execute(localHttpPost));
      return localJSONObject;
    }
    catch (UnsupportedEncodingException localUnsupportedEncodingException)
    {
      localUnsupportedEncodingException.printStackTrace();
      throw new FrameworkException(123, "joinContactGroup failed, " + localUnsupportedEncodingException.getMessage());
    }
    catch (ClientProtocolException localClientProtocolException)
    {
      localClientProtocolException.printStackTrace();
      throw new FrameworkException(123, "joinContactGroup failed, " + localClientProtocolException.getMessage());
    }
    catch (IOException localIOException)
    {
      localIOException.printStackTrace();
      throw new FrameworkException(123, "joinContactGroup failed, " + localIOException.getMessage());
    }
  }

  @Override
  @SneakyThrows
  public Integer getUserProfileContactGroups(String userId, Integer PageSize, ParamMap contactGroups)
  {
    RuntimeStorage localRuntimeStorage = RuntimeStorage.getInstance();
    DefaultHttpClient localDefaultHttpClient = new DefaultHttpClient();
    String str1 = AppUtils.resolveApiUrl("http://" + localRuntimeStorage.getHost() + ":" + localRuntimeStorage.getHttpPort() + "/rest/apis/group/");
    String str2 = str1 + userId + "/joined";
    UrlBuilder localUrlBuilder = new UrlBuilder(str2);
    localUrlBuilder.putInteger("l", PageSize);
    String str3 = localUrlBuilder.build();
    HttpGet localHttpGet = new HttpGet(str3);
    AppUtils.addCommonHeaders(localHttpGet, Boolean.valueOf(false));
    try
    {
      JSONObject localJSONObject1 = AppUtils.parseJsonResponse(localHttpGet, localDefaultHttpClient.execute(localHttpGet));
      JSONArray localJSONArray = localJSONObject1.getJSONArray("groups");
      for (int i = 0; i < localJSONArray.length(); ++i)
      {
        JSONObject localJSONObject = localJSONArray.getJSONObject(i);
        GroupInfo localGroupInfo = new GroupInfo();
        localGroupInfo.fromJson(localJSONObject);
        // Groups created by the user go to the front
        if (localGroupInfo.getCreatorId().equals(userId))
          contactGroups.putAt(Integer.valueOf(0), localGroupInfo.getId(), localGroupInfo);
        else
          contactGroups.put(localGroupInfo.getId(), localGroupInfo);
      }
      int j = localJSONObject1.getInt("count");
      return Integer.valueOf(j);
    }
    catch (ClientProtocolException localClientProtocolException)
    {
      localClientProtocolException.printStackTrace();
      throw new FrameworkException(123, "getUserProfileContactGroups failed, " + localClientProtocolException.getMessage());
    }
    catch (IOException localIOException)
    {
      localIOException.printStackTrace();
      throw new FrameworkException(123, "getUserProfileContactGroups failed, " + localIOException.getMessage());
    }
    catch (JSONException localJSONException)
    {
      localJSONException.printStackTrace();
      throw new FrameworkException(123, "getUserProfileContactGroups failed, " + localJSONException.getMessage());
    }
  }

  @Override
  @SneakyThrows
  public long inviteUsers(String groupId, List userIds)
  {
    try
    {
      RuntimeStorage localRuntimeStorage = RuntimeStorage.getInstance();
      DefaultHttpClient localDefaultHttpClient = new DefaultHttpClient();
      String str = AppUtils.resolveApiUrl("http://" + localRuntimeStorage.getHost() + ":" + localRuntimeStorage.getHttpPort() + "/rest/apis/group/invite");
      HttpPost localHttpPost = new HttpPost(str);
      AppUtils.addCommonHeaders(localHttpPost, Boolean.valueOf(true));
      JSONObject localJSONObject1 = new JSONObject();
      JSONArray localJSONArray = new JSONArray();
      for (int i = 0; i < userIds.size(); ++i)
        localJSONArray.put(i, userIds.get(i));
      localJSONObject1.put("groupId", groupId);
      localJSONObject1.put("userIds", localJSONArray);
      StringEntity localStringEntity = new StringEntity(localJSONObject1.toString(), "utf-8");
      localHttpPost.setEntity(localStringEntity);
      JSONObject localJSONObject2 = AppUtils.parseJsonResponse(localHttpPost, localDefaultHttpClient.execute(localHttpPost));
      long l1 = 0L;
      if (localJSONObject2.has("curTime"))
        l1 = localJSONObject2.getLong("curTime");
      return l1;
    }
    catch (JSONException localJSONException)
    {
      localJSONException.printStackTrace();
      throw new FrameworkException(123, "inviteUsers failed, " + localJSONException.getMessage());
    }
    catch (UnsupportedEncodingException localUnsupportedEncodingException)
    {
      localUnsupportedEncodingException.printStackTrace();
      throw new FrameworkException(123, "inviteUsers failed, " + localUnsupportedEncodingException.getMessage());
    }
    catch (ClientProtocolException localClientProtocolException)
    {
      localClientProtocolException.printStackTrace();
      throw new FrameworkException(123, "inviteUsers failed, " + localClientProtocolException.getMessage());
    }
    catch (IOException localIOException)
    {
      localIOException.printStackTrace();
      throw new FrameworkException(123, "inviteUsers failed, " + localIOException.getMessage());
    }
  }

  @Override
  @SneakyThrows
  public void joinContactGroup(String groupId, String message)
  {
    try
    {
      RuntimeStorage localRuntimeStorage = RuntimeStorage.getInstance();
      DefaultHttpClient localDefaultHttpClient = new DefaultHttpClient();
      String str1 = AppUtils.resolveApiUrl("http://" + localRuntimeStorage.getHost() + ":" + localRuntimeStorage.getHttpPort() + "/rest/apis/group/application/");
      String str2 = str1 + groupId;
      HttpPost localHttpPost = new HttpPost(str2);
      AppUtils.addCommonHeaders(localHttpPost, Boolean.valueOf(false));
      if (message != null)
      {
        JSONObject localJSONObject = new JSONObject();
        localJSONObject.put("description", message);
        StringEntity localStringEntity = new StringEntity(localJSONObject.toString(), "utf-8");
        localHttpPost.setEntity(localStringEntity);
      }
      AppUtils.parseJsonResponse(localHttpPost, localDefaultHttpClient.execute(localHttpPost));
      return;
    }
    catch (JSONException localJSONException)
    {
      localJSONException.printStackTrace();
      throw new FrameworkException(123, "joinContactGroup failed, " + localJSONException.getMessage());
    }
    catch (UnsupportedEncodingException localUnsupportedEncodingException)
    {
      localUnsupportedEncodingException.printStackTrace();
      throw new FrameworkException(123, "joinContactGroup failed, " + localUnsupportedEncodingException.getMessage());
    }
    catch (ClientProtocolException localClientProtocolException)
    {
      localClientProtocolException.printStackTrace();
      throw new FrameworkException(123, "joinContactGroup failed, " + localClientProtocolException.getMessage());
    }
    catch (IOException localIOException)
    {
      localIOException.printStackTrace();
      throw new FrameworkException(123, "joinContactGroup failed, " + localIOException.getMessage());
    }
  }

  @Override
  @SneakyThrows
  public ParamMap leaveContactGroup(String groupId)
  {
    ParamMap localParamMap = new ParamMap();
    RuntimeStorage localRuntimeStorage = RuntimeStorage.getInstance();
    DefaultHttpClient localDefaultHttpClient = new DefaultHttpClient();
    String str1 = AppUtils.resolveApiUrl("http://" + localRuntimeStorage.getHost() + ":" + localRuntimeStorage.getHttpPort() + "/rest/apis/group/");
    String str2 = str1 + groupId + "/leave";
    HttpDelete localHttpDelete = new HttpDelete(str2);
    AppUtils.addCommonHeaders(localHttpDelete, Boolean.valueOf(true));
    try
    {
      JSONObject localJSONObject = AppUtils.parseJsonResponse(localHttpDelete, localDefaultHttpClient.execute(localHttpDelete));
      localParamMap.put("updateTime", Long.valueOf(localJSONObject.getLong("updateTime")));
      localParamMap.put("curTime", Long.valueOf(localJSONObject.getLong("curTime")));
      return localParamMap;
    }
    catch (ClientProtocolException localClientProtocolException)
    {
      localClientProtocolException.printStackTrace();
      throw new FrameworkException(123, "leaveContactGroup failed, " + localClientProtocolException.getMessage());
    }
    catch (IOException localIOException)
    {
      localIOException.printStackTrace();
      throw new FrameworkException(123, "leaveContactGroup failed, " + localIOException.getMessage());
    }
    catch (JSONException localJSONException)
    {
      localJSONException.printStackTrace();
      throw new FrameworkException(123, "leaveContactGroup failed, " + localJSONException.getMessage());
    }
  }

  @Override
  @SneakyThrows
  public void rejectApplication(String groupId, String userId, String applicationId)
  {
    RuntimeStorage localRuntimeStorage = RuntimeStorage.getInstance();
    DefaultHttpClient localDefaultHttpClient = new DefaultHttpClient();
    String str1 = AppUtils.resolveApiUrl("http://" + localRuntimeStorage.getHost() + ":" + localRuntimeStorage.getHttpPort() + "/rest/apis/group/application/reject/");
    String str2 = str1 + groupId + "/" + applicationId;
    HttpPost localHttpPost = new HttpPost(str2);
    AppUtils.addCommonHeaders(localHttpPost, Boolean.valueOf(false));
    try
    {
      AppUtils.parseJsonResponse(localHttpPost, localDefaultHttpClient.execute(localHttpPost));
      return;
    }
    catch (ClientProtocolException localClientProtocolException)
    {
      localClientProtocolException.printStackTrace();
      throw new FrameworkException(123, "rejectApplication failed, " + localClientProtocolException.getMessage());
    }
    catch (IOException localIOException)
    {
      localIOException.printStackTrace();
      throw new FrameworkException(123, "rejectApplication failed, " + localIOException.getMessage());
    }
  }

  @Override
  @SneakyThrows
  public Long removeContactGroupAdministrator(String groupId, String administratorId)
  {
    RuntimeStorage localRuntimeStorage = RuntimeStorage.getInstance();
    DefaultHttpClient localDefaultHttpClient = new DefaultHttpClient();
    String str1 = AppUtils.resolveApiUrl("http://" + localRuntimeStorage.getHost() + ":" + localRuntimeStorage.getHttpPort() + "/rest/apis/group/");
    String str2 = str1 + groupId + "/admin/" + administratorId;
    HttpDelete localHttpDelete = new HttpDelete(str2);
    AppUtils.addCommonHeaders(localHttpDelete, Boolean.valueOf(true));
    try
    {
      JSONObject localJSONObject = AppUtils.parseJsonResponse(localHttpDelete, localDefaultHttpClient.execute(localHttpDelete));
      Long localLong = Long.valueOf(localJSONObject.getLong("updateTime"));
      return localLong;
    }
    catch (ClientProtocolException localClientProtocolException)
    {
      localClientProtocolException.printStackTrace();
      throw new FrameworkException(123, "removeContactGroupAdministrator failed, " + localClientProtocolException.getMessage());
    }
    catch (IOException localIOException)
    {
      localIOException.printStackTrace();
      throw new FrameworkException(123, "removeContactGroupAdministrator failed, " + localIOException.getMessage());
    }
    catch (JSONException localJSONException)
    {
      localJSONException.printStackTrace();
      throw new FrameworkException(123, "removeContactGroupAdministrator failed, " + localJSONException.getMessage());
    }
  }

  @Override
  @SneakyThrows
  public long removeContactGroupMember(String groupId, String removeUserId)
  {
    long l1 = 0L;
    RuntimeStorage localRuntimeStorage = RuntimeStorage.getInstance();
    DefaultHttpClient localDefaultHttpClient = new DefaultHttpClient();
    String str1 = AppUtils.resolveApiUrl("http://" + localRuntimeStorage.getHost() + ":" + localRuntimeStorage.getHttpPort() + "/rest/apis/group/");
    String str2 = str1 + groupId + "/member/" + removeUserId;
    HttpDelete localHttpDelete = new HttpDelete(str2);
    AppUtils.addCommonHeaders(localHttpDelete, Boolean.valueOf(true));
    try
    {
      JSONObject localJSONObject = AppUtils.parseJsonResponse(localHttpDelete, localDefaultHttpClient.execute(localHttpDelete));
      if (localJSONObject.has("curTime"))
        l1 = localJSONObject.getLong("curTime");
    }
    catch (ClientProtocolException localClientProtocolException)
    {
      localClientProtocolException.printStackTrace();
      throw new FrameworkException(123, "removeContactGroupMember failed, " + localClientProtocolException.getMessage());
    }
    catch (IOException localIOException)
    {
      localIOException.printStackTrace();
      throw new FrameworkException(123, "removeContactGroupMember failed, " + localIOException.getMessage());
    }
    catch (JSONException localJSONException)
    {
      localJSONException.printStackTrace();
    }
    return l1;
  }

  @Override
  @SneakyThrows
  public ParamMap searchContactGroups(String searchKeyword, Integer PageSize, Integer Offset)
  {
    RuntimeStorage localRuntimeStorage = RuntimeStorage.getInstance();
    ParamMap localParamMap1 = new ParamMap();
    ParamMap localParamMap2 = new ParamMap();
    try
    {
      DefaultHttpClient localDefaultHttpClient = new DefaultHttpClient();
      String str1 = AppUtils.resolveApiUrl("http://" + localRuntimeStorage.getHost() + ":" + localRuntimeStorage.getHttpPort() + "/rest/apis/group/keyword");
      UrlBuilder localUrlBuilder = new UrlBuilder(str1);
      localUrlBuilder.putInteger("o", PageSize);
      localUrlBuilder.putInteger("l", Offset);
      String str2 = localUrlBuilder.build();
      HttpPost localHttpPost = new HttpPost(str2);
      JSONObject localJSONObject1 = new JSONObject();
      localJSONObject1.put("k", searchKeyword);
      StringEntity localStringEntity = new StringEntity(localJSONObject1.toString(), "utf-8");
      localHttpPost.setEntity(localStringEntity);
      AppUtils.addCommonHeaders(localHttpPost, Boolean.valueOf(false));
      JSONObject localJSONObject2 = AppUtils.parseJsonResponse(localHttpPost, localDefaultHttpClient.execute(localHttpPost));
      Integer by = null;
      if (localJSONObject2.has("by"))
        by = Integer.valueOf(localJSONObject2.getInt("by"));
      if (localJSONObject2.has("groups"))
      {
        JSONArray localJSONArray = (JSONArray)localJSONObject2.get("groups");
        int i = 0;
        while (i < localJSONArray.length())
        {
          JSONObject localJSONObject3 = localJSONArray.getJSONObject(i);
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
    catch (ClientProtocolException localClientProtocolException)
    {
      localClientProtocolException.printStackTrace();
      throw new FrameworkException(123, "searchContactGroups failed, " + localClientProtocolException.getMessage());
    }
    catch (IOException localIOException)
    {
      localIOException.printStackTrace();
      throw new FrameworkException(123, "searchContactGroups failed, " + localIOException.getMessage());
    }
    catch (JSONException localJSONException)
    {
      localJSONException.printStackTrace();
      throw new FrameworkException(123, "searchContactGroups failed, " + localJSONException.getMessage());
    }
  }

  @Override
  @SneakyThrows
  public ParamMap searchContactGroupsByFirstName(String searchKeyword, Integer PageSize, Integer Offset)
  {
    RuntimeStorage localRuntimeStorage = RuntimeStorage.getInstance();
    ParamMap localParamMap1 = new ParamMap();
    ParamMap localParamMap2 = new ParamMap();
    try
    {
      DefaultHttpClient localDefaultHttpClient = new DefaultHttpClient();
      String str1 = AppUtils.resolveApiUrl("http://" + localRuntimeStorage.getHost() + ":" + localRuntimeStorage.getHttpPort() + "/rest/apis/group/keyword/sortbyname");
      UrlBuilder localUrlBuilder = new UrlBuilder(str1);
      localUrlBuilder.putInteger("o", PageSize);
      localUrlBuilder.putInteger("l", Offset);
      String str2 = localUrlBuilder.build();
      HttpPost localHttpPost = new HttpPost(str2);
      JSONObject localJSONObject1 = new JSONObject();
      localJSONObject1.put("k", searchKeyword);
      StringEntity localStringEntity = new StringEntity(localJSONObject1.toString(), "utf-8");
      localHttpPost.setEntity(localStringEntity);
      AppUtils.addCommonHeaders(localHttpPost, Boolean.valueOf(false));
      JSONObject localJSONObject2 = AppUtils.parseJsonResponse(localHttpPost, localDefaultHttpClient.execute(localHttpPost));
      Integer by = null;
      if (localJSONObject2.has("by"))
        by = Integer.valueOf(localJSONObject2.getInt("by"));
      if (localJSONObject2.has("groups"))
      {
        JSONArray localJSONArray = (JSONArray)localJSONObject2.get("groups");
        int i = 0;
        while (i < localJSONArray.length())
        {
          JSONObject localJSONObject3 = localJSONArray.getJSONObject(i);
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
    catch (ClientProtocolException localClientProtocolException)
    {
      localClientProtocolException.printStackTrace();
      throw new FrameworkException(123, "searchContactGroups failed, " + localClientProtocolException.getMessage());
    }
    catch (IOException localIOException)
    {
      localIOException.printStackTrace();
      throw new FrameworkException(123, "searchContactGroups failed, " + localIOException.getMessage());
    }
    catch (JSONException localJSONException)
    {
      localJSONException.printStackTrace();
      throw new FrameworkException(123, "searchContactGroups failed, " + localJSONException.getMessage());
    }
  }

  @Override
  @SneakyThrows
  public ParamMap searchContactGroupsByName(String searchKeyword, Integer PageSize, Integer Offset)
  {
    RuntimeStorage localRuntimeStorage = RuntimeStorage.getInstance();
    ParamMap localParamMap1 = new ParamMap();
    ParamMap localParamMap2 = new ParamMap();
    try
    {
      DefaultHttpClient localDefaultHttpClient = new DefaultHttpClient();
      String str1 = AppUtils.resolveApiUrl("http://" + localRuntimeStorage.getHost() + ":" + localRuntimeStorage.getHttpPort() + "/rest/apis/group/keyword/sortbylength");
      UrlBuilder localUrlBuilder = new UrlBuilder(str1);
      localUrlBuilder.putInteger("o", PageSize);
      localUrlBuilder.putInteger("l", Offset);
      String str2 = localUrlBuilder.build();
      HttpPost localHttpPost = new HttpPost(str2);
      JSONObject localJSONObject1 = new JSONObject();
      localJSONObject1.put("k", searchKeyword);
      StringEntity localStringEntity = new StringEntity(localJSONObject1.toString(), "utf-8");
      localHttpPost.setEntity(localStringEntity);
      AppUtils.addCommonHeaders(localHttpPost, Boolean.valueOf(false));
      JSONObject localJSONObject2 = AppUtils.parseJsonResponse(localHttpPost, localDefaultHttpClient.execute(localHttpPost));
      Integer by = null;
      if (localJSONObject2.has("by"))
        by = Integer.valueOf(localJSONObject2.getInt("by"));
      if (localJSONObject2.has("groups"))
      {
        JSONArray localJSONArray = (JSONArray)localJSONObject2.get("groups");
        int i = 0;
        while (i < localJSONArray.length())
        {
          JSONObject localJSONObject3 = localJSONArray.getJSONObject(i);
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
    catch (ClientProtocolException localClientProtocolException)
    {
      localClientProtocolException.printStackTrace();
      throw new FrameworkException(123, "searchContactGroups failed, " + localClientProtocolException.getMessage());
    }
    catch (IOException localIOException)
    {
      localIOException.printStackTrace();
      throw new FrameworkException(123, "searchContactGroups failed, " + localIOException.getMessage());
    }
    catch (JSONException localJSONException)
    {
      localJSONException.printStackTrace();
      throw new FrameworkException(123, "searchContactGroups failed, " + localJSONException.getMessage());
    }
  }

  @Override
  @SneakyThrows
  public ParamMap searchNearbyLocations(Double lng, Double lat, String Language, Integer locationtype, String pageToken)
  {
    ParamMap localParamMap1 = new ParamMap();
    ParamMap localParamMap2 = new ParamMap();
    DefaultHttpClient localDefaultHttpClient = new DefaultHttpClient();
    UrlBuilder localUrlBuilder = new UrlBuilder("http://maps.example:9999/rest/maps/api/place/nearbysearch/json");
    String str1 = Double.toString(lat.doubleValue()) + "," + Double.toString(lng.doubleValue());
    localUrlBuilder.putString("location", str1);
    localUrlBuilder.putString("rankby", "distance");
    String str2 = null;
    if (locationtype == LOCATIONTYPE_ALL)
    {
      try
      {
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
    localUrlBuilder.putString("types", str2);
    if (pageToken != null)
      localUrlBuilder.putString("pagetoken", pageToken);
    localUrlBuilder.putString("language", Language);
    String str3 = localUrlBuilder.build();
    HttpGet localHttpGet = new HttpGet(str3);
    try
    {
      JSONObject localJSONObject = AppUtils.parseJsonResponse(localHttpGet, localDefaultHttpClient.execute(localHttpGet));
      String nextPageToken = null;
      if (localJSONObject.has("next_page_token"))
        nextPageToken = localJSONObject.getString("next_page_token");
      if (localJSONObject.has("results"))
      {
        JSONArray localJSONArray = localJSONObject.getJSONArray("results");
        int i = 0;
        while (i < localJSONArray.length())
        {
          JSONObject localJSONObject2 = localJSONArray.getJSONObject(i);
          Place localPlace = new Place();
          localPlace.fromJson(localJSONObject2);
          localParamMap2.put(localPlace.getPlaceId(), localPlace);
          ++i;
        }
      }
      if (nextPageToken != null)
        localParamMap1.put("pageToken", nextPageToken);
      localParamMap1.put("locations", localParamMap2);
      return localParamMap1;
    }
    catch (ClientProtocolException localClientProtocolException)
    {
      localClientProtocolException.printStackTrace();
      throw new FrameworkException(123, "getNearbyLocations failed, " + localClientProtocolException.getMessage());
    }
    catch (IOException localIOException)
    {
      localIOException.printStackTrace();
      throw new FrameworkException(123, "getNearbyLocations failed ," + localIOException.getMessage());
    }
    catch (JSONException localJSONException)
    {
      localJSONException.printStackTrace();
      throw new FrameworkException(123, "getNearbyLocations failed, " + localJSONException.getMessage());
    }
  }

  @Override
  @SneakyThrows
  public Long setContactGroupAdministrator(String groupId, String administratorId)
  {
    RuntimeStorage localRuntimeStorage = RuntimeStorage.getInstance();
    DefaultHttpClient localDefaultHttpClient = new DefaultHttpClient();
    String str1 = AppUtils.resolveApiUrl("http://" + localRuntimeStorage.getHost() + ":" + localRuntimeStorage.getHttpPort() + "/rest/apis/group/");
    String str2 = str1 + groupId + "/admin/" + administratorId;
    HttpPut localHttpPut = new HttpPut(str2);
    AppUtils.addCommonHeaders(localHttpPut, Boolean.valueOf(true));
    try
    {
      JSONObject localJSONObject = AppUtils.parseJsonResponse(localHttpPut, localDefaultHttpClient.execute(localHttpPut));
      Long localLong = Long.valueOf(localJSONObject.getLong("updateTime"));
      return localLong;
    }
    catch (ClientProtocolException localClientProtocolException)
    {
      localClientProtocolException.printStackTrace();
      throw new FrameworkException(123, "removeContactGroupAdministrator failed, " + localClientProtocolException.getMessage());
    }
    catch (IOException localIOException)
    {
      localIOException.printStackTrace();
      throw new FrameworkException(123, "removeContactGroupAdministrator failed, " + localIOException.getMessage());
    }
    catch (JSONException localJSONException)
    {
      localJSONException.printStackTrace();
      throw new FrameworkException(123, "removeContactGroupAdministrator failed, " + localJSONException.getMessage());
    }
  }

  @Override
  @SneakyThrows
  public Long setContactGroupSettings(String groupId, Integer flag)
  {
    RuntimeStorage localRuntimeStorage = RuntimeStorage.getInstance();
    DefaultHttpClient localDefaultHttpClient = new DefaultHttpClient();
    String str1 = AppUtils.resolveApiUrl("http://" + localRuntimeStorage.getHost() + ":" + localRuntimeStorage.getHttpPort() + "/rest/apis/group/");
    String str2 = str1 + groupId + "/setting";
    UrlBuilder localUrlBuilder = new UrlBuilder(str2);
    localUrlBuilder.putInteger("t", flag);
    String str3 = localUrlBuilder.build();
    HttpPut localHttpPut = new HttpPut(str3);
    AppUtils.addCommonHeaders(localHttpPut, Boolean.valueOf(false));
    try
    {
      JSONObject localJSONObject = AppUtils.parseJsonResponse(localHttpPut, localDefaultHttpClient.execute(localHttpPut));
      Long localLong = Long.valueOf(localJSONObject.getLong("updateTime"));
      return localLong;
    }
    catch (ClientProtocolException localClientProtocolException)
    {
      localClientProtocolException.printStackTrace();
      throw new FrameworkException(123, "setContactGroupSettings failed, " + localClientProtocolException.getMessage());
    }
    catch (IOException localIOException)
    {
      localIOException.printStackTrace();
      throw new FrameworkException(123, "setContactGroupSettings failed, " + localIOException.getMessage());
    }
    catch (JSONException localJSONException)
    {
      localJSONException.printStackTrace();
      throw new FrameworkException(123, "setContactGroupSettings failed, " + localJSONException.getMessage());
    }
  }

  @Override
  @SneakyThrows
  public Long setContactGroupVisibility(String groupId, Boolean Visible)
  {
    RuntimeStorage localRuntimeStorage = RuntimeStorage.getInstance();
    DefaultHttpClient localDefaultHttpClient = new DefaultHttpClient();
    String str1 = Visible.booleanValue() ? "visible" : "invisible";
    String str2 = AppUtils.resolveApiUrl("http://" + localRuntimeStorage.getHost() + ":" + localRuntimeStorage.getHttpPort() + "/rest/apis/group/") + groupId + "/" + str1;
    HttpPost localHttpPost = new HttpPost(str2);
    AppUtils.addCommonHeaders(localHttpPost, Boolean.valueOf(false));
    try
    {
      JSONObject localJSONObject = AppUtils.parseJsonResponse(localHttpPost, localDefaultHttpClient.execute(localHttpPost));
      Long localLong = Long.valueOf(localJSONObject.getLong("updateTime"));
      return localLong;
    }
    catch (ClientProtocolException localClientProtocolException)
    {
      localClientProtocolException.printStackTrace();
      throw new FrameworkException(123, "removeContactGroupAdministrator failed, " + localClientProtocolException.getMessage());
    }
    catch (IOException localIOException)
    {
      localIOException.printStackTrace();
      throw new FrameworkException(123, "removeContactGroupAdministrator failed, " + localIOException.getMessage());
    }
    catch (JSONException localJSONException)
    {
      localJSONException.printStackTrace();
      throw new FrameworkException(123, "removeContactGroupAdministrator failed, " + localJSONException.getMessage());
    }
  }

  @Override
  @SneakyThrows
  public Long setNickname(String groupId, String nickname)
  {
    RuntimeStorage localRuntimeStorage = RuntimeStorage.getInstance();
    DefaultHttpClient localDefaultHttpClient = new DefaultHttpClient();
    String str1 = AppUtils.resolveApiUrl("http://" + localRuntimeStorage.getHost() + ":" + localRuntimeStorage.getHttpPort() + "/rest/apis/group/");
    String str2 = str1 + groupId + "/nickname";
    UrlBuilder localUrlBuilder = new UrlBuilder(str2);
    // UrlBuilder appends values as given, so the typed nickname is encoded here.
    localUrlBuilder.putString("n", URLEncoder.encode(nickname, "utf8"));
    String str3 = localUrlBuilder.build();
    HttpPut localHttpPut = new HttpPut(str3);
    AppUtils.addCommonHeaders(localHttpPut, Boolean.valueOf(false));
    try
    {
      JSONObject localJSONObject = AppUtils.parseJsonResponse(localHttpPut, localDefaultHttpClient.execute(localHttpPut));
      Long localLong = Long.valueOf(localJSONObject.getLong("updateTime"));
      return localLong;
    }
    catch (ClientProtocolException localClientProtocolException)
    {
      localClientProtocolException.printStackTrace();
      throw new FrameworkException(123, "setNickname failed, " + localClientProtocolException.getMessage());
    }
    catch (IOException localIOException)
    {
      localIOException.printStackTrace();
      throw new FrameworkException(123, "setNickname failed, " + localIOException.getMessage());
    }
    catch (JSONException localJSONException)
    {
      localJSONException.printStackTrace();
      throw new FrameworkException(123, "setNickname failed, " + localJSONException.getMessage());
    }
  }

  @Override
  public void setNotificationChatSessionUnreadToZero()
  {
  }

  @Override
  @SneakyThrows
  public Long updateContactGroup(String groupId, Long updateTime, GroupInfo groupInfo)
  {
    Long localLong = null;
    RuntimeStorage localRuntimeStorage = RuntimeStorage.getInstance();
    try
    {
      DefaultHttpClient localDefaultHttpClient = new DefaultHttpClient();
      String str = AppUtils.resolveApiUrl("http://" + localRuntimeStorage.getHost() + ":" + localRuntimeStorage.getHttpPort() + "/rest/apis/group/" + groupId);
      HttpPut localHttpPut = new HttpPut(str);
      AppUtils.addCommonHeaders(localHttpPut, Boolean.valueOf(false));
      JSONObject localJSONObject1 = new JSONObject();
      JSONObject localJSONObject2 = groupInfo.toJson();
      localJSONObject2.put("previousUpdateTime ", updateTime);
      StringEntity localStringEntity = new StringEntity(localJSONObject2.toString(), "utf-8");
      localHttpPut.setEntity(localStringEntity);
      JSONObject localJSONObject3 = AppUtils.parseJsonResponse(localHttpPut, localDefaultHttpClient.execute(localHttpPut));
      if (localJSONObject3.has("updateTime"))
        localLong = Long.valueOf(localJSONObject3.getLong("updateTime"));
      return localLong;
    }
    catch (JSONException localJSONException)
    {
      localJSONException.printStackTrace();
      throw new FrameworkException(124, "updateContactGroup failed");
    }
    catch (IOException localIOException)
    {
      localIOException.printStackTrace();
      throw new FrameworkException(124, "updateContactGroup failed");
    }
  }
}
