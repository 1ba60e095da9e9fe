/*
 * Talks to the chat server's REST API through Apache HttpClient for account work: credential
 * login, binding and unbinding sign-in accounts, profile and settings updates, visitor and user
 * lookups, registration, version checks and logout. Login posts credentials to the auth server and
 * follows the session uri it returns, passing the one-time code. It gathers the Set-Cookie values
 * into the cookies and cookieString fields and, unless the login is passive, fetches the init
 * payload and saves follow users into per-user storage. Most other methods build their URL from
 * the host and HTTP port held by the RuntimeStorage singleton, so those must be set before they
 * run. Failures come back as FrameworkException carrying a per-operation code.
 */
package com.cydetro.chat.modules.impl;

import android.util.Log;

import chat.format.TemplateResources;
import chat.log.Logger;

import com.cydetro.chat.config.RuntimeStorage;
import com.cydetro.chat.config.UserStorage;
import com.cydetro.chat.model.FollowRecord;
import com.cydetro.chat.model.GroupInfo;
import com.cydetro.chat.model.GroupMember;
import com.cydetro.chat.model.LocationInfo;
import com.cydetro.chat.model.LoginInfo;
import com.cydetro.chat.model.StickerInfo;
import com.cydetro.chat.model.UserProfile;
import chat.locator.ServiceLocator;
import com.cydetro.chat.modules.IUserModule;
import com.cydetro.chat.util.AppUtils;
import com.cydetro.chat.util.UrlBuilder;
import com.cydetro.chat.util.TimeoutHttpClient;
import com.bradavia.exception.FrameworkException;
import com.bradavia.data.ParamMap;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.TimerTask;
import java.util.UUID;

import lombok.SneakyThrows;

import org.apache.commons.codec.binary.Base64;
import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpDelete;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicHeader;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each public method opens its own HTTP client, so requests share no connection state. Only the
 * two cookie fields carry anything from one call to the next, and only loginPrivate writes them.
 */
public class UserModule implements IUserModule {

    /**
     * Used as the log tag for the Logger.info calls in the two login helpers.
     */
    private static final String TAG = UserModule.class.getSimpleName();
    /**
     * Holds the name=value part of every Set-Cookie header from the second login request, each
     * followed by ';'. Each call to loginPrivate resets it and rebuilds it.
     */
    protected String cookieString;
    /**
     * Holds one "Cookie" request header per Set-Cookie header received during loginPrivate. It is
     * replaced as a whole on each login that returns headers.
     */
    protected Header[] cookies;

    /**
     * Runs up to three requests on one client, in this order. First it POSTs the credentials in
     * params to apiUrl. Then it GETs the session uri with the returned code, which yields the
     * cookies, user profile and tcp port. Last, only when passive is null or false, it GETs the
     * init payload with contacts, groups, stickers and notification flags. Everything is returned
     * in one ParamMap: the runtime keys are always present, and the init keys only when the init
     * request ran.
     */
    @SneakyThrows
    private ParamMap loginPrivate(final String apiUrl, JSONObject params, final String deviceToken, final Boolean passive) {
        // These stay null unless a cookie named exactly "s" or "sid" arrives. The null then ends
        // up in the result map and as the text "null" inside the cookie string.
        String server = null;
        String sid = null;
        // Friend ids are kept in the order the server lists them.
        List friendRecs = new ArrayList();
        ParamMap followRecs = new ParamMap();
        ParamMap result = new ParamMap();
        ParamMap groupRecs = new ParamMap();
        ParamMap groupMemRecs = new ParamMap();
        ParamMap stickerRecs = new ParamMap();
        // Both stay null when the init response lacks the field or the init step is skipped. The
        // result map then holds null under its key.
        Long visitorMaxTime = null;
        Integer maxCreatedGroup = null;
        // One client serves all three requests. Its timedOut flag, checked in the catch block,
        // therefore covers whichever request was in flight when the failure happened.
        TimeoutHttpClient client = new TimeoutHttpClient();
        try {
            Logger.info(TAG, "login url " + apiUrl + " deviceToken " + deviceToken + " passive " + passive);
            String url = AppUtils.resolveApiUrl(apiUrl);
            HttpPost post = new HttpPost(url);

            // This Referer asks for response_type=code, which matches the code-exchange flow
            // below. onlyLoginPrivate sends response_type=direct instead.
            post.setHeader("Referer", "http://auth.example:80/rest/oauth/login?client_id=chat&response_type=code&scope=*");

            StringEntity postEntity = new StringEntity(params.toString(), "utf-8");
            post.setEntity(postEntity);
            // Each request gets a 45000 ms limit. Once the response is back, the timeout task is
            // cancelled so it does not fire for a request that has already finished.
            HttpResponse response = client.executeWithTimeout(post, 45000);
            TimerTask timerTask = client.getTimeoutTask();
            if (timerTask != null) {
                timerTask.cancel();
            }
            JSONObject responseBodyJson = AppUtils.parseJsonResponse(post, response);

            // "udpdomain" has the form host:port
            String udpHost = null;
            Integer udpPort = null;
            if (responseBodyJson.has("udpdomain")) {
                String udpString = responseBodyJson.getString("udpdomain");
                if (udpString != null) {
                    String[] udpArr = udpString.split(":");
                    if (udpArr.length == 2) {
                        udpHost = udpArr[0];
                        udpPort = Integer.parseInt(udpArr[1]);
                    }
                }
            }

            // The "session" object and its code, uid and uri fields are required. A missing one
            // throws JSONException, which is reported as code 123 unless the client has timed out.
            JSONObject sessionJson = responseBodyJson.getJSONObject("session");
            String code = sessionJson.getString("code");
            String uid = sessionJson.getString("uid");
            String uri = sessionJson.getString("uri");

            // Host and port come from the session uri and are reused for the init request and the
            // hostRuntime and httpPortRuntime results. URL.getPort gives -1 when the uri names no
            // port, and that value is passed on unchanged.
            URL originalUrl = new URL(uri);
            String host = originalUrl.getHost();
            Integer port = originalUrl.getPort();

            String locale = AppUtils.getLocaleTag(TemplateResources.getInstance()
                    .getAvailableContext());

            String nextApiUrlBase = uri + "?code=" + code + "&t=android&m=true" + "&u=" + uid + "&d=" + deviceToken + "&lang=" + locale;
            String nextApiUrl = nextApiUrlBase;
            // A null passive leaves out the p parameter altogether. Boolean.FALSE appends
            // "&p=false" and Boolean.TRUE appends "&p=true".
            if (passive != null) {
                nextApiUrl = nextApiUrlBase.concat("&p=" + passive);
            }
            HttpGet nextGet = new HttpGet(nextApiUrl);
            HttpResponse nextResponse = client.executeWithTimeout(nextGet, 45000);
            TimerTask nextTimerTask = client.getTimeoutTask();
            if (nextTimerTask != null) {
                nextTimerTask.cancel();
            }
            // Every Set-Cookie header is copied into a "Cookie" header so later requests can send
            // the same values back.
            Header[] headers = nextResponse.getHeaders("Set-Cookie");
            if (headers != null) {
                cookies = new Header[headers.length];
                for (int i = 0; i < headers.length; i++) {
                    cookies[i] = new BasicHeader("Cookie", headers[i].getValue());
                    String name = cookies[i].getName();
                    String value = cookies[i].getValue();

                    Log.e("cookie", name);

                    // pick the "s" and "sid" values out of each cookie
                    if (value != null) {
                        // Only the text before the first ';' is parsed. It is split on '=' and the
                        // second part is kept. For example, "sid=xyz; Path=/" yields sid "xyz". A
                        // value such as "s=a=b" keeps only "a". When several cookies share a name,
                        // the later one wins.
                        String[] items = value.split(";");
                        if (items.length > 0) {
                            String[] arr = items[0].split("=");
                            if (arr.length > 1) {
                                if (arr[0].equals("s")) {
                                    server = arr[1];
                                } else if (arr[0].equals("sid")) {
                                    sid = arr[1];
                                }
                            }
                        }
                    }

                }
            } else {
                server = null;
                sid = null;
            }

            // Rebuilt from scratch on each login. For example, cookies "s=srv; Path=/" and
            // "sid=xyz; HttpOnly" give "s=srv;sid=xyz;".
            cookieString = "";

            for (Header header : cookies) {
                cookieString += header.getValue().split(";")[0] + ";";
            }

            // The second response must contain the "user" object and an integer "tcpport",
            // otherwise JSONException ends the login.
            JSONObject resJsonObject = AppUtils.parseJsonResponse(nextGet, nextResponse);
            JSONObject jsonObject = resJsonObject.getJSONObject("user");

            Integer tcpPort = resJsonObject.getInt("tcpport");

            UserProfile profile = new UserProfile();
            profile.fromJson(jsonObject);
            // This string is assembled by hand from the profile id and the parsed s and sid,
            // rather than taken from cookieString. It is returned as cookieRuntime.
            String cookie = "account=" + profile.getId() + ";s=" + server + ";sid=" + sid + ";terminal=android";

            // With passive set to true, no init request is made and nothing is written to storage.
            // The caller then gets only the runtime keys and the user.
            if (passive == null || !passive) {
                String url1 = "http://" + host + ":" + port + "/rest/apis/user/init";
                HttpGet get1 = new HttpGet(url1);
                AppUtils.addCommonHeaders(get1, false);
                HttpResponse response1 = client.executeWithTimeout(get1, 45000);
                TimerTask timerTask1 = client.getTimeoutTask();
                if (timerTask1 != null) {
                    timerTask1.cancel();
                }
                JSONObject responseJsonObject1 = AppUtils.parseJsonResponse(get1, response1);

                // Per-user storage is opened for this account before UserStorage is fetched from
                // the same ServiceLocator below to save the follow users.
                ServiceLocator.getInstance().openUserStorage(profile.getId(), false);
                Logger.error("StorageFactory", "login");

                AppUtils.clearVisitorCacheDir();
                // Each follow user is saved into storage and also recorded as a FollowRecord keyed
                // by its id. Entries whose parsed id is null are skipped in both places.
                if (responseJsonObject1.has("followUsers")) {
                    UserStorage userStorage = (UserStorage) ServiceLocator.getInstance().requireDao(
                            UserStorage.class);
                    JSONArray arrJson = responseJsonObject1.getJSONArray("followUsers");
                    for (int i = 0; i < arrJson.length(); i++) {
                        LocationInfo followUser = new LocationInfo();
                        // Each array element is cast to JSONObject. A non-object element throws
                        // ClassCastException, which the catch block reports as a login failure.
                        JSONObject obj = (JSONObject) arrJson.get(i);
                        followUser.fromJson(obj);

                        if (followUser.getId() != null) {
                            userStorage.saveUser(followUser);
                            FollowRecord followRec = new FollowRecord();
                            followRec.fromJson(obj);
                            followRecs.put(followRec.getId(), followRec);
                        }
                    }
                }
                if (responseJsonObject1.has("friendIds")) {
                    JSONArray jsonArray8 = responseJsonObject1.getJSONArray("friendIds");
                    for (int i = 0; i < jsonArray8.length(); i++) {
                        // Because the list starts empty and i counts up from 0, add(i, ...) simply
                        // appends in array order.
                        friendRecs.add(i, jsonArray8.getString(i));
                    }
                }

                if (responseJsonObject1.has("visitMaxTime")) {
                    visitorMaxTime = responseJsonObject1.getLong("visitMaxTime");
                }

                if (responseJsonObject1.has("maxCreateGroups")) {
                    maxCreatedGroup = responseJsonObject1.getInt("maxCreateGroups");
                }

                // Groups and their members are flattened into two maps. A member's key is the
                // group id followed by its user id, so group "g7" and user "u42" give "g7u42". The
                // group id is also stored as the member's remark. Members are only recorded when
                // the group JSON carries an "id". The group itself is stored under the id that
                // GroupInfo parsed.
                if (responseJsonObject1.has("groups")) {
                    JSONArray groupsArray2 = responseJsonObject1.getJSONArray("groups");

                    if (groupsArray2 != null && groupsArray2.length() != 0) {
                        for (int i = 0; i < groupsArray2.length(); i++) {
                            GroupInfo groCon = new GroupInfo();
                            JSONObject groupJson = new JSONObject();
                            groupJson = groupsArray2.getJSONObject(i);
                            groCon.fromJson(groupJson);

                            if (groupJson.has("members")) {
                                JSONArray membersArray = new JSONArray();
                                membersArray = groupJson.getJSONArray("members");
                                if (membersArray != null && membersArray.length() != 0) {
                                    for (int k = 0; k < membersArray.length(); k++) {
                                        GroupMember grConMember = new GroupMember();
                                        JSONObject jsonMember = new JSONObject();
                                        jsonMember = membersArray.getJSONObject(k);
                                        grConMember.fromJson(jsonMember);

                                        if (groupJson.has("id")) {
                                            String groupId = groupJson.getString("id");
                                            String memberId = groupId + grConMember.getUserId();

                                            grConMember.setRemark(groupId);
                                            grConMember.setId(memberId);

                                            groupMemRecs.put(memberId, grConMember);
                                        }
                                    }
                                }
                            }
                            groupRecs.put(groCon.getId(), groCon);
                        }
                    }
                }
                // Stickers are keyed by their name. Entries whose parsed name is null are left
                // out.
                if (responseJsonObject1.has("mystickersuits")) {
                    JSONArray arrJson = responseJsonObject1.getJSONArray("mystickersuits");

                    if (arrJson != null && arrJson.length() != 0) {
                        for (int i = 0; i < arrJson.length(); i++) {
                            StickerInfo stickerInfo = new StickerInfo();
                            JSONObject jsonObject1 = new JSONObject();
                            jsonObject1 = arrJson.getJSONObject(i);
                            stickerInfo.fromJson(jsonObject1);
                            if (stickerInfo.getStickerName() != null) {
                                stickerRecs.put(stickerInfo.getStickerName(), stickerInfo);
                            }
                        }
                    }
                }
                // Each notification flag is copied only if the init payload has it, so a missing
                // flag is absent from the result rather than false. The keys match the fields that
                // setUserNotificationSetting sends.
                if (responseJsonObject1.has("notification")) {
                    result.put("notification",
                            responseJsonObject1.getBoolean("notification"));
                }

                if (responseJsonObject1.has("soundFileName")) {
                    result.put("soundFileName",
                            responseJsonObject1.getString("soundFileName"));
                }

                if (responseJsonObject1.has("vibrate")) {
                    result.put("vibrate",
                            responseJsonObject1.getBoolean("vibrate"));
                }

                if (responseJsonObject1.has("showPreviewText")) {
                    result.put("showPreviewText",
                            responseJsonObject1.getBoolean("showPreviewText"));
                }

                if (responseJsonObject1.has("stranger")) {
                    result.put("stranger",
                            responseJsonObject1.getBoolean("stranger"));
                }

                if (responseJsonObject1.has("comment")) {
                    result.put("comment",
                            responseJsonObject1.getBoolean("comment"));
                }

                if (responseJsonObject1.has("friendMoment")) {
                    result.put("friendMoment",
                            responseJsonObject1.getBoolean("friendMoment"));
                }

                if (responseJsonObject1.has("like")) {
                    result.put("like",
                            responseJsonObject1.getBoolean("like"));
                }

                if (responseJsonObject1.has("follow")) {
                    result.put("follow",
                            responseJsonObject1.getBoolean("follow"));
                }

                if (responseJsonObject1.has("visit")) {
                    result.put("visit",
                            responseJsonObject1.getBoolean("visit"));
                }

                // These seven keys are always added once init has run, even when their maps or
                // list are empty or their value is null.
                result.put("myStickers", stickerRecs);
                result.put("contactGroupMembers", groupMemRecs);
                result.put("contactGroups", groupRecs);
                result.put("friendUserIds", friendRecs);
                result.put("followUsers", followRecs);
                result.put("visitMaxTime", visitorMaxTime);
                result.put("maxCreateGroups", maxCreatedGroup);

            }
            // The runtime connection values, user profile and cookie string are added for both
            // passive and non-passive logins.
            result.put("hostRuntime", host);
            result.put("httpPortRuntime", port);
            result.put("deviceTokenRuntime", deviceToken);
            result.put("serverRuntime", server);
            result.put("sidRuntime", sid);
            result.put("tcpPortRuntime", tcpPort);
            result.put("udpHost", udpHost);
            result.put("udpPort", udpPort);
            result.put("user", profile);
            result.put("cookieRuntime", cookie);
            return result;
        } catch (Exception e) {
            if (e instanceof SocketTimeoutException) {
                throw new FrameworkException(44444, "login time");
            } else {
                if (e instanceof FrameworkException) {
                    throw (FrameworkException) e;
                } else {
                    if (client.timedOut) {

                        throw new FrameworkException(10, " time out "
                                + e.getMessage());

                    } else {
                        throw new FrameworkException(123, "login failed");
                    }

                }
            }
        }
    }

    /**
     * Performs only the credential POST and stores the returned UDP host and port in
     * RuntimeStorage. It reads no session, sets no cookies and returns nothing. Failures map to
     * the same codes as in loginPrivate.
     */
    @SneakyThrows
    private void onlyLoginPrivate(final String apiUrl, JSONObject params) {
        TimeoutHttpClient client = new TimeoutHttpClient();
        try {
            Logger.info(TAG, "only login url " + apiUrl);
            String url = AppUtils.resolveApiUrl(apiUrl);
            HttpPost httpPost = new HttpPost(url);
            // This Referer asks for response_type=direct, whereas loginPrivate asks for code.
            httpPost.setHeader("Referer", "http://auth.example:80/rest/oauth/login?client_id=chat&response_type=direct&scope=*");
            StringEntity postEntity = new StringEntity(params.toString(), "utf-8");
            httpPost.setEntity(postEntity);
            HttpResponse response = client.executeWithTimeout(httpPost, 45000);
            TimerTask timerTask = client.getTimeoutTask();
            if (timerTask != null) {
                timerTask.cancel();
            }
            JSONObject jsonObject = AppUtils.parseJsonResponse(httpPost, response);
            String udpHost = null;
            Integer udpPort = null;
            // Here "udpdomain" is required: getString throws JSONException when it is absent, and
            // that is reported as login failure 123.
            String udpString = jsonObject.getString("udpdomain");
            if (udpString != null) {
                String[] udpArr = udpString.split(":");
                if (udpArr.length == 2) {
                    udpHost = udpArr[0];
                    udpPort = Integer.parseInt(udpArr[1]);
                }
            }
            // Both values are always written. If "udpdomain" does not split into exactly host and
            // port, any previously stored UDP host and port are overwritten with null.
            RuntimeStorage storage = RuntimeStorage.getInstance();
            storage.setUdpPort(udpPort);
            storage.setUdpHost(udpHost);
        } catch (Exception e) {
            if (e instanceof SocketTimeoutException) {
                throw new FrameworkException(44444, "login time");
            } else {
                if (e instanceof FrameworkException) {
                    throw (FrameworkException) e;
                } else {
                    if (client.timedOut) {

                        throw new FrameworkException(10, " time out "
                                + e.getMessage());

                    } else {
                        throw new FrameworkException(123, "login failed");
                    }

                }
            }
        }
    }

    @Override
    public void cancelSettingNotification() {

    }

    /**
     * Sends a PUT with the new password, and the old one when given, each Base64-encoded from
     * UTF-8 bytes. For example, "abc" is sent as "YWJj". A null oldPwd leaves out "oldpassword".
     * Every listed failure becomes code 130.
     */
    @SneakyThrows
    @Override
    public void changePassword(String oldPwd, String pwd) {
        try {
            RuntimeStorage storage = RuntimeStorage.getInstance();
            HttpClient client = new DefaultHttpClient();
            String url = "http://" + storage.getHost() + ":" + storage.getHttpPort()
                    + "/rest/apis/user/changepwd";
            String urlString = AppUtils.resolveApiUrl(url);
            UrlBuilder builder = new UrlBuilder(urlString);
            String resultString = builder.build();
            HttpPut httpPut = new HttpPut(resultString);
            AppUtils.addCommonHeaders(httpPut, false);

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("password",
                    new String(Base64.encodeBase64(pwd.getBytes("UTF-8"))));
            if (oldPwd != null) {
                jsonObject.put("oldpassword",
                        new String(Base64.encodeBase64(oldPwd.getBytes("UTF-8"))));
            }
            StringEntity postEntity = new StringEntity(jsonObject.toString(), "utf-8");
            httpPut.setEntity(postEntity);
            HttpResponse response = client.execute(httpPut);
            AppUtils.parseJsonResponse(httpPut, response);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            throw new FrameworkException(130, "change password failed");
        } catch (ClientProtocolException e) {
            e.printStackTrace();
            throw new FrameworkException(130, "change password failed");
        } catch (IOException e) {
            e.printStackTrace();
            throw new FrameworkException(130, "change password failed");
        } catch (JSONException e) {
            e.printStackTrace();
            throw new FrameworkException(130, "change password failed");
        }
    }

    /**
     * Posts the device, affiliate, user and language details to the auth server's version endpoint
     * for the given terminal, with the version number as the "v" query parameter. Any of download,
     * latestVersion, minVersion or releaseNotes that the response carries is copied over. Missing
     * keys are simply absent. Failures become code 123.
     */
    @SneakyThrows
    @Override
    public ParamMap checkVersion(String terminal, Integer version, String deviceToken, String affiliate, String userId, String language) {
        ParamMap paramMap = new ParamMap();
        try {
            RuntimeStorage.getInstance();
            HttpClient client = new DefaultHttpClient();
            String url = "http://auth.example:80/rest/open/terminal/" + terminal + "/version";
            String urlString = AppUtils.resolveApiUrl(url);
            UrlBuilder builder = new UrlBuilder(urlString);
            builder.putInteger("v", version);
            String resultString = builder.build();
            HttpPost httpPost = new HttpPost(resultString);
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("deviceToken", deviceToken);
            jsonObject.put("affiliate", affiliate);
            jsonObject.put("userId", userId);
            jsonObject.put("language", language);
            AppUtils.addCommonHeaders(httpPost, false);
            StringEntity postEntity = new StringEntity(jsonObject.toString(), "utf-8");
            httpPost.setEntity(postEntity);
            HttpResponse response = client.execute(httpPost);
            // The parsed response replaces the request body object in the same variable. From here
            // on jsonObject refers to the server's reply.
            jsonObject = AppUtils.parseJsonResponse(httpPost, response);
            if (jsonObject.has("download")) {
                paramMap.put("download", jsonObject.get("download"));
            }
            if (jsonObject.has("latestVersion")) {
                paramMap.put("latestVersion", jsonObject.get("latestVersion"));
            }

            if (jsonObject.has("minVersion")) {
                paramMap.put("minVersion", jsonObject.get("minVersion"));
            }
            if (jsonObject.has("releaseNotes")) {
                paramMap.put("releaseNotes", jsonObject.get("releaseNotes"));
            }
        } catch (ClientProtocolException e) {
            e.printStackTrace();
            throw new FrameworkException(123, "check version failed");
        } catch (IOException e) {
            e.printStackTrace();
            throw new FrameworkException(123, "check version failed");
        } catch (JSONException e) {
            e.printStackTrace();
            throw new FrameworkException(123, "check version failed");
        }
        return paramMap;
    }

    /**
     * Asks whether an account exists, passing the email as the "account" query parameter. It uses
     * the stored host with port 80 rather than the stored HTTP port. The returned map holds
     * "exist" and, when the server sends one, the parsed "user". Listed failures become code 123
     * with the cause's message appended.
     */
    @SneakyThrows
    @Override
    public ParamMap emailAccountExist(String email) {
        ParamMap paramMap = new ParamMap();
        try {
            RuntimeStorage storage = RuntimeStorage.getInstance();
            HttpClient client = new DefaultHttpClient();
            String url = "http://" + storage.getHost() + ":80/rest/apis/user/account/verify";
            String urlString = AppUtils.resolveApiUrl(url);
            UrlBuilder builder = new UrlBuilder(urlString);
            builder.putString("account", email);
            String resultString = builder.build();
            HttpPost httpPost = new HttpPost(resultString);
            AppUtils.addCommonHeaders(httpPost, false);
            HttpResponse response = client.execute(httpPost);
            JSONObject jsonRes = AppUtils.parseJsonResponse(httpPost, response);
            if (jsonRes.has("exist")) {
                paramMap.put("exist", jsonRes.getBoolean("exist"));
            }
            if (jsonRes.has("user")) {
                UserProfile user = new UserProfile();
                JSONObject jsonUser = jsonRes.getJSONObject("user");
                if (jsonUser != null) {
                    user.fromJson(jsonUser);
                    paramMap.put("user", user);
                }
            }
            // fails with a JSONException when "exist" is missing
            jsonRes.getBoolean("exist");
            return paramMap;
        } catch (ClientProtocolException e) {
            throw new FrameworkException(123, "emailAccountExist failed "
                    + e.getMessage());
        } catch (IOException e) {
            throw new FrameworkException(123, "emailAccountExist failed "
                    + e.getMessage());
        } catch (JSONException e) {
            throw new FrameworkException(123, "emailAccountExist failed "
                    + e.getMessage());
        }
    }

    /**
     * Sends a PUT with body {"email": email} to the bind endpoint. Nothing is returned on success,
     * and IO or JSON failures become code 134.
     */
    @SneakyThrows
    @Override
    public void emailBind(String email) {
        try {
            RuntimeStorage storage = RuntimeStorage.getInstance();
            HttpClient client = new DefaultHttpClient();
            String url = "http://" + storage.getHost() + ":" + storage.getHttpPort()
                    + "/rest/apis/user/bind/email";
            String urlString = AppUtils.resolveApiUrl(url);
            UrlBuilder builder = new UrlBuilder(urlString);
            String resultString = builder.build();
            HttpPut httpPut = new HttpPut(resultString);
            AppUtils.addCommonHeaders(httpPut, false);

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("email", email);
            StringEntity postEntity = new StringEntity(jsonObject.toString(), "utf-8");
            httpPut.setEntity(postEntity);
            HttpResponse response = client.execute(httpPut);
            AppUtils.parseJsonResponse(httpPut, response);
        } catch (IOException e) {
            e.printStackTrace();
            throw new FrameworkException(134, "email bind failed");
        } catch (JSONException e) {
            e.printStackTrace();
            throw new FrameworkException(134, "email bind failed");
        }
    }

    /**
     * Sends a DELETE to the email unbind endpoint and returns the response's "updateTime". A
     * missing field throws JSONException, which becomes code 134.
     */
    @SneakyThrows
    @Override
    public Long emailUnbind() {
        try {
            RuntimeStorage storage = RuntimeStorage.getInstance();
            HttpClient client = new DefaultHttpClient();
            String url = "http://" + storage.getHost() + ":" + storage.getHttpPort()
                    + "/rest/apis/user/unbind/email";
            String resultString = AppUtils.resolveApiUrl(url);

            HttpDelete httpDelete = new HttpDelete(resultString);
            AppUtils.addCommonHeaders(httpDelete, false);

            HttpResponse response = client.execute(httpDelete);
            JSONObject responseBodyJson = AppUtils.parseJsonResponse(httpDelete, response);
            return responseBodyJson.getLong("updateTime");
        } catch (IOException e) {
            e.printStackTrace();
            throw new FrameworkException(134, "email unbind failed");
        } catch (JSONException e) {
            e.printStackTrace();
            throw new FrameworkException(134, "email unbind failed");
        }
    }

    /**
     * Sends a PUT with the account in the "facebookAccount" field and returns the response's
     * "updateTime". Every listed failure becomes code 133.
     */
    @SneakyThrows
    @Override
    public Long facebookBind(String facebookAccount) {
        try {
            RuntimeStorage storage = RuntimeStorage.getInstance();
            HttpClient client = new DefaultHttpClient();
            String url = "http://" + storage.getHost() + ":" + storage.getHttpPort()
                    + "/rest/apis/user/bind/facebook";
            String urlString = AppUtils.resolveApiUrl(url);
            UrlBuilder builder = new UrlBuilder(urlString);
            String resultString = builder.build();
            HttpPut httpPut = new HttpPut(resultString);
            AppUtils.addCommonHeaders(httpPut, false);
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("facebookAccount", facebookAccount);
            StringEntity postEntity = new StringEntity(jsonObject.toString(), "utf-8");
            httpPut.setEntity(postEntity);
            HttpResponse response = client.execute(httpPut);
            JSONObject responseBodyJson = AppUtils.parseJsonResponse(httpPut, response);
            return responseBodyJson.getLong("updateTime");
        } catch (JSONException e) {
            e.printStackTrace();
            throw new FrameworkException(133, "facebook bind failed");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            throw new FrameworkException(133, "facebook bind failed");
        } catch (ClientProtocolException e) {
            e.printStackTrace();
            throw new FrameworkException(133, "facebook bind failed");
        } catch (IOException e) {
            e.printStackTrace();
            throw new FrameworkException(133, "facebook bind failed");
        }
    }

    /**
     * Builds the login body from the terminal, account and device token, with no password, and
     * runs the full loginPrivate flow against the social login endpoint. Its results and error
     * codes are loginPrivate's.
     */
    @Override
    public ParamMap facebookLogin(String faceBookAccount, final String deviceToken, final Boolean passive) {

        JSONObject params = new JSONObject();
        try {
            params.put("terminal", "android");
            params.put("facebookAccount", faceBookAccount);
            params.put("devicetoken", deviceToken);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String url = "http://auth.example:80/rest/oauth/facebook/login";
        return loginPrivate(url, params, deviceToken, passive);
    }

    /**
     * Sends the same body as facebookLogin, but through onlyLoginPrivate, so only the UDP host and
     * port in RuntimeStorage are updated.
     */
    @Override
    public void facebookOnlyLogin(String faceBookAccount, final String deviceToken) {

        JSONObject params = new JSONObject();
        try {
            params.put("terminal", "android");
            params.put("facebookAccount", faceBookAccount);
            params.put("devicetoken", deviceToken);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String url = "http://auth.example:80/rest/oauth/facebook/login";
        onlyLoginPrivate(url, params);

    }

    /**
     * Sends a DELETE to the social-account unbind endpoint and returns "updateTime". IO or JSON
     * failures become code 134.
     */
    @SneakyThrows
    @Override
    public Long facebookUnBind() {
        try {
            RuntimeStorage storage = RuntimeStorage.getInstance();
            HttpClient client = new DefaultHttpClient();
            String url = "http://" + storage.getHost() + ":" + storage.getHttpPort()
                    + "/rest/apis/user/unbind/facebook";
            String resultString = AppUtils.resolveApiUrl(url);

            HttpDelete httpDelete = new HttpDelete(resultString);
            AppUtils.addCommonHeaders(httpDelete, false);
            HttpResponse response = client.execute(httpDelete);
            JSONObject responseBodyJson = AppUtils.parseJsonResponse(httpDelete, response);
            return responseBodyJson.getLong("updateTime");
        } catch (IOException e) {
            e.printStackTrace();
            throw new FrameworkException(134, "facebook unbind failed");
        } catch (JSONException e) {
            e.printStackTrace();
            throw new FrameworkException(134, "facebook unbind failed");
        }

    }

    /**
     * Posts {"email": email} to the forgotten-password endpoint. Nothing is returned on success,
     * and every listed failure becomes code 132.
     */
    @SneakyThrows
    @Override
    public void forgotPassword(String email) {
        try {
            RuntimeStorage storage = RuntimeStorage.getInstance();
            HttpClient client = new DefaultHttpClient();
            String url = "http://" + storage.getHost() + ":" + storage.getHttpPort()
                    + "/rest/apis/user/forgetpassword";
            String urlString = AppUtils.resolveApiUrl(url);
            UrlBuilder builder = new UrlBuilder(urlString);
            String resultString = builder.build();
            HttpPost httpPost = new HttpPost(resultString);
            AppUtils.addCommonHeaders(httpPost, false);

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("email", email);
            StringEntity postEntity = new StringEntity(jsonObject.toString(), "utf-8");
            httpPost.setEntity(postEntity);
            HttpResponse response = client.execute(httpPost);
            AppUtils.parseJsonResponse(httpPost, response);
        } catch (JSONException e) {
            e.printStackTrace();
            throw new FrameworkException(132,
                    "forgotPassword send email failed");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            throw new FrameworkException(132,
                    "forgotPassword send email failed");
        } catch (ClientProtocolException e) {
            e.printStackTrace();
            throw new FrameworkException(132,
                    "forgotPassword send email failed");
        } catch (IOException e) {
            e.printStackTrace();
            throw new FrameworkException(132,
                    "forgotPassword send email failed");
        }

    }

    /**
     * Builds the user URL with the l flag, e.g. userId "u1" and detail true give
     * ".../user/u1?l=true". This method reads and parses the raw body itself instead of going
     * through AppUtils.parseJsonResponse, and it requires a "user" object. The URL is built before
     * the try block, so only the execute and parse steps are mapped to code 125.
     */
    @SneakyThrows
    @Override
    public LocationInfo getDetailUser(String userId, boolean detail) {

        RuntimeStorage storage = RuntimeStorage.getInstance();
        HttpClient client = new DefaultHttpClient();

        String url = "http://" + storage.getHost() + ":" + storage.getHttpPort()
                + "/rest/apis/user/" + userId + "?l=" + (detail ? "true" : "false");
        String formatUrl = AppUtils.resolveApiUrl(url);
        HttpGet get = new HttpGet(formatUrl);
        LocationInfo user = new LocationInfo();
        AppUtils.addCommonHeaders(get, false);
        HttpResponse response;
        try {
            response = client.execute(get);
            HttpEntity entity = response.getEntity();
            String string = EntityUtils.toString(entity);

            Log.e("detailuser", string);
            JSONObject object = new JSONObject(string);
            JSONObject detailUser = object.getJSONObject("user");
            user.fromJson(detailUser);

        } catch (ClientProtocolException e) {
            e.printStackTrace();
            throw new FrameworkException(125, "getDetailUser failed");
        } catch (IOException e) {
            e.printStackTrace();
            throw new FrameworkException(125, "getDetailUser failed");
        } catch (JSONException e) {
            e.printStackTrace();
            throw new FrameworkException(125, "getDetailUser failed");
        }
        return user;

    }

    /**
     * Fetches the visitors max-time value and returns its "maxTime" as a Long. A missing field or
     * a request failure becomes code 123.
     */
    @SneakyThrows
    @Override
    public Long getRecentVisitorsMaxTime() {
        try {
            RuntimeStorage storage = RuntimeStorage.getInstance();
            HttpClient client = new DefaultHttpClient();
            String url = "http://" + storage.getHost() + ":" + storage.getHttpPort()
                    + "/rest/apis/user/visitors/maxtime";
            String formatUrl = AppUtils.resolveApiUrl(url);

            HttpGet get = new HttpGet(formatUrl);
            AppUtils.addCommonHeaders(get, false);

            HttpResponse response = client.execute(get);
            JSONObject jsonObject = AppUtils.parseJsonResponse(get, response);
            return jsonObject.getLong("maxTime");
        } catch (ClientProtocolException e) {
            e.printStackTrace();
            throw new FrameworkException(123,
                    "getRecentVisitorsMaxTime failed");
        } catch (IOException e) {
            e.printStackTrace();
            throw new FrameworkException(123,
                    "getRecentVisitorsMaxTime failed");
        } catch (JSONException e) {
            e.printStackTrace();
            throw new FrameworkException(123,
                    "getRecentVisitorsMaxTime failed");
        }
    }

    /**
     * A random UUID is generated and committed only when no token is stored yet. Later calls
     * therefore return the same token, which is the value the login methods can pass on as the
     * device token.
     */
    @Override
    public String getSavedDeviceToken() {
        RuntimeStorage storage = RuntimeStorage.getInstance();
        String deviceToken = storage.getDeviceToken();
        if (deviceToken == null) {
            deviceToken = UUID.randomUUID().toString();
            storage.setDeviceToken(deviceToken);
            storage.commit();
        }
        return deviceToken;
    }

    @Override
    public UserProfile getUser(String id, boolean detail) {
        return null;
    }

    /**
     * Returns one LoginInfo per element of the "accounts" array, in server order. Every element
     * must be a JSON object. Failures become code 131.
     */
    @SneakyThrows
    @Override
    public List getUserAccount() {
        try {
            List accountRecs = new ArrayList();
            RuntimeStorage storage = RuntimeStorage.getInstance();
            HttpClient client = new DefaultHttpClient();
            String url = "http://" + storage.getHost() + ":" + storage.getHttpPort()
                    + "/rest/apis/user/accounts";
            String formatUrl = AppUtils.resolveApiUrl(url);
            HttpGet get = new HttpGet(formatUrl);
            AppUtils.addCommonHeaders(get, false);
            HttpResponse response = client.execute(get);
            JSONObject responseBodyJson = AppUtils.parseJsonResponse(get, response);
            JSONArray userJsonArray = responseBodyJson.getJSONArray("accounts");

            for (int i = 0; i < userJsonArray.length(); i++) {
                LoginInfo account = new LoginInfo();
                JSONObject jsonObject = (JSONObject) userJsonArray.get(i);
                account.fromJson(jsonObject);
                accountRecs.add(account);
            }
            return accountRecs;
        } catch (ClientProtocolException e) {
            e.printStackTrace();
            throw new FrameworkException(131, "getUserByAccounts failed");
        } catch (IOException e) {
            e.printStackTrace();
            throw new FrameworkException(131, "getUserByAccounts failed");
        } catch (JSONException e) {
            e.printStackTrace();
            throw new FrameworkException(131, "getUserByAccounts failed");
        }
    }

    /**
     * Looks a user up by account through the "ls" path, with the same l detail flag as
     * getDetailUser. It requires "user" in the response and returns it as LocationInfo. Failures
     * become code 131.
     */
    @SneakyThrows
    @Override
    public LocationInfo getUserByAccounts(String account, boolean detail) {
        LocationInfo user = new LocationInfo();
        try {
            RuntimeStorage storage = RuntimeStorage.getInstance();
            HttpClient client = new DefaultHttpClient();
            String url = "http://" + storage.getHost() + ":" + storage.getHttpPort()
                    + "/rest/apis/user/ls/" + account + "?l=" + (detail ? "true" : "false");
            String formatUrl = AppUtils.resolveApiUrl(url);
            HttpGet get = new HttpGet(formatUrl);
            AppUtils.addCommonHeaders(get, false);
            HttpResponse response = client.execute(get);
            JSONObject responseBodyJson = AppUtils.parseJsonResponse(get, response);
            JSONObject userJson = responseBodyJson.getJSONObject("user");
            user.fromJson(userJson);
            return user;
        } catch (ClientProtocolException e) {
            e.printStackTrace();
            throw new FrameworkException(131, "getUserByAccounts failed");
        } catch (IOException e) {
            e.printStackTrace();
            throw new FrameworkException(131, "getUserByAccounts failed");
        } catch (JSONException e) {
            e.printStackTrace();
            throw new FrameworkException(131, "getUserByAccounts failed");
        }
    }

    /**
     * Sends two GET requests in one batch POST and reads the answers by position. responses[0]
     * holds the user and responses[1] holds the joined groups. Only the first 100 groups are asked
     * for (o=0, l=100). The groups are added to the caller's createdGroupRecs, which must be
     * non-null and is changed in place. "groupCount" is the server's "count" field, not the number
     * of groups added.
     */
    @SneakyThrows
    @Override
    public ParamMap getUserProfileCombine(String id, boolean detail, ParamMap createdGroupRecs) {
        ParamMap paramMap = new ParamMap();
        try {
            RuntimeStorage storage = RuntimeStorage.getInstance();
            TimeoutHttpClient client = new TimeoutHttpClient();
            JSONObject obj0 = new JSONObject();
            JSONObject obj1 = new JSONObject();

            String urlBatch = "http://" + storage.getHost() + ":" + storage.getHttpPort()
                    + "/rest/apis/combine/profile";
            String urlBatchFormatUrl = AppUtils.resolveApiUrl(urlBatch);
            String url = "http://" + storage.getHost() + ":" + storage.getHttpPort()
                    + "/rest/apis/user/" + id + "?l=" + (detail ? "true" : "false");
            String formatUrl = AppUtils.resolveApiUrl(url);
            obj0.put("url", formatUrl);
            obj0.put("method", "get");
            // The body is set explicitly to JSON null, because JSONObject.put with a null value
            // would remove the key instead of storing it.
            obj0.put("body", (Object) null);

            String url1 = "http://" + storage.getHost() + ":" + storage.getHttpPort()
                    + "/rest/apis/group/";
            String formatUrl1 = AppUtils.resolveApiUrl(url1);
            // The user id sits between the group base path and "/joined", e.g. id "u1" gives
            // ".../group/u1/joined?o=0&l=100".
            obj1.put("url", formatUrl1 + id + "/joined" + "?o=0&l=100");
            obj1.put("method", "get");
            obj1.put("body", (Object) null);

            // both requests go to the server in one batch
            JSONArray arr = new JSONArray();
            arr.put(obj0);
            arr.put(obj1);

            JSONObject postJson = new JSONObject();
            postJson.put("reqs", arr);
            HttpPost post = new HttpPost(urlBatchFormatUrl);
            AppUtils.addCommonHeaders(post, false);
            StringEntity postEntity = new StringEntity(postJson.toString(), "utf-8");
            post.setEntity(postEntity);
            // The client has a 45000 ms timeout, but the catch blocks here do not check timedOut.
            // A timeout surfaces as code 123 like any other IO failure.
            HttpResponse response = client.executeWithTimeout(post, 45000);
            TimerTask timerTask = client.getTimeoutTask();
            if (timerTask != null) {
                timerTask.cancel();
            }
            JSONObject jsonObject = AppUtils.parseJsonResponse(post, response);
            JSONArray jsonArray = (JSONArray) jsonObject.get("responses");
            JSONObject obj2 = (JSONObject) ((JSONObject) jsonArray.get(0)).get("user");
            LocationInfo userRec = new LocationInfo();
            userRec.fromJson(obj2);
            JSONObject groupsObj = (JSONObject) jsonArray.get(1);
            JSONArray groupsArray = (JSONArray) groupsObj.get("groups");
            for (int i = 0; i < groupsArray.length(); i++) {
                JSONObject jsonGroup = groupsArray.getJSONObject(i);
                GroupInfo group = new GroupInfo();
                group.fromJson(jsonGroup);

                // groups created by this user go to the front
                if (group.getCreatorId().equals(id)) {
                    createdGroupRecs.insert(0, group.getId(), group);
                } else {
                    createdGroupRecs.put(group.getId(), group);
                }

            }
            int createdGroups = groupsObj.getInt("count");

            paramMap.put("userWithLocation", userRec);
            paramMap.put("groupCount", createdGroups);

            return paramMap;
        } catch (JSONException e) {
            e.printStackTrace();
            throw new FrameworkException(123,
                    "getUserProfileCombine failed " + e.getMessage());
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            throw new FrameworkException(123,
                    "getUserProfileCombine failed " + e.getMessage());
        } catch (IOException e) {
            e.printStackTrace();
            throw new FrameworkException(123,
                    "getUserProfileCombine failed " + e.getMessage());
        }

    }

    /**
     * Posts {"userIds": [...]} built from the caller's list and returns the profiles keyed by
     * their parsed id. Every listed failure becomes code 128.
     */
    @SneakyThrows
    @Override
    public ParamMap getUsersByIds(List ids) {
        ParamMap userProfileRecs = new ParamMap();
        RuntimeStorage storage = RuntimeStorage.getInstance();
        HttpClient client = new DefaultHttpClient();
        String url1 = "http://" + storage.getHost() + ":" + storage.getHttpPort()
                + "/rest/apis/user/users";
        String formatUrl1 = AppUtils.resolveApiUrl(url1);
        JSONObject obj0 = new JSONObject();
        try {
            obj0.put("userIds", new JSONArray(ids));
            HttpPost post = new HttpPost(formatUrl1);
            AppUtils.addCommonHeaders(post, false);
            StringEntity postEntity = new StringEntity(obj0.toString(), "utf-8");
            post.setEntity(postEntity);
            HttpResponse response = client.execute(post);
            JSONObject jsonResponse = AppUtils.parseJsonResponse(post, response);

            JSONArray userJsonArray = jsonResponse.getJSONArray("users");

            for (int i = 0; i < userJsonArray.length(); i++) {
                UserProfile userProfile = new UserProfile();
                userProfile.fromJson(userJsonArray.getJSONObject(i));
                userProfileRecs.put(userProfile.getId(), userProfile);
            }
            return userProfileRecs;
        } catch (JSONException e) {
            e.printStackTrace();
            throw new FrameworkException(128, "getUsersByIds failed");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            throw new FrameworkException(128, "getUsersByIds failed");
        } catch (ClientProtocolException e) {
            e.printStackTrace();
            throw new FrameworkException(128, "getUsersByIds failed");
        } catch (IOException e) {
            e.printStackTrace();
            throw new FrameworkException(128, "getUsersByIds failed");
        }
    }

    /**
     * Pages through visitors with the "o" offset and "l" limit query parameters, using a 15000 ms
     * timeout. Each array element wraps the visitor in a nested "user" object. The result keeps
     * server order, and failures become code 123.
     */
    @SneakyThrows
    @Override
    public List getVisitors(Integer offset, Integer limit) {
        try {
            List userRecs = new ArrayList();
            RuntimeStorage storage = RuntimeStorage.getInstance();
            TimeoutHttpClient client = new TimeoutHttpClient();
            String url = "http://" + storage.getHost() + ":" + storage.getHttpPort()
                    + "/rest/apis/user/visitors";
            String urlFormat = AppUtils.resolveApiUrl(url);
            UrlBuilder builder = new UrlBuilder(urlFormat);
            builder.putInteger("o", offset);
            builder.putInteger("l", limit);
            String resultUrl = builder.build();
            HttpGet get = new HttpGet(resultUrl);
            AppUtils.addCommonHeaders(get, false);
            HttpResponse response = client.executeWithTimeout(get, 15000);
            TimerTask timerTask = client.getTimeoutTask();
            if (timerTask != null) {
                timerTask.cancel();
            }
            JSONObject jsonResponse = AppUtils.parseJsonResponse(get, response);

            JSONArray userJsonArray = jsonResponse.getJSONArray("users");
            for (int i = 0; i < userJsonArray.length(); i++) {
                JSONObject jsonObject = (JSONObject) userJsonArray.get(i);
                JSONObject jsonLocationInfo = jsonObject.getJSONObject("user");
                LocationInfo userProfile = new LocationInfo();
                userProfile.fromJson(jsonLocationInfo);
                userRecs.add(userProfile);
            }
            return userRecs;
        } catch (ClientProtocolException e) {
            e.printStackTrace();
            throw new FrameworkException(123, "get Visitors failed");
        } catch (IOException e) {
            e.printStackTrace();
            throw new FrameworkException(123, "get Visitors failed");
        } catch (JSONException e) {
            e.printStackTrace();
            throw new FrameworkException(123, "get Visitors failed");
        }
    }

    /**
     * Sends the interval as the "t" query parameter and returns "hasNew". That value must be a
     * JSON boolean for the Boolean cast to succeed.
     */
    @SneakyThrows
    @Override
    public boolean hasNewRecentVisitors(Long interval) {
        try {
            RuntimeStorage storage = RuntimeStorage.getInstance();
            HttpClient client = new DefaultHttpClient();
            String url = "http://" + storage.getHost() + ":" + storage.getHttpPort()
                    + "/rest/apis/user/visitors/hasnew";
            String urlFormat = AppUtils.resolveApiUrl(url);
            UrlBuilder builder = new UrlBuilder(urlFormat);
            builder.putLong("t", interval);
            String resultUrl = builder.build();
            HttpGet get = new HttpGet(resultUrl);
            AppUtils.addCommonHeaders(get, false);
            HttpResponse response = client.execute(get);
            JSONObject jsonResponse = AppUtils.parseJsonResponse(get, response);
            return (Boolean) jsonResponse.get("hasNew");
        } catch (ClientProtocolException e) {
            e.printStackTrace();
            throw new FrameworkException(123,
                    "get hasNewRecentVisitors failed");
        } catch (IOException e) {
            e.printStackTrace();
            throw new FrameworkException(123,
                    "get hasNewRecentVisitors failed");
        } catch (JSONException e) {
            e.printStackTrace();
            throw new FrameworkException(123,
                    "get hasNewRecentVisitors failed");
        }
    }

    /**
     * The password is Base64-encoded from its UTF-8 bytes before anything is sent. An encoding or
     * JSON error becomes code 123 without any network call. After that, the full loginPrivate flow
     * runs.
     */
    @Override
    public ParamMap login(String account, String passWord, final String deviceToken, final Boolean passive) throws FrameworkException {
        JSONObject params = new JSONObject();
        try {
            params.put("terminal", "android");
            params.put("devicetoken", deviceToken);
            params.put("account", account);
            params.put("pwd", new String(Base64.encodeBase64(passWord.getBytes("UTF-8"))));
        } catch (JSONException e) {
            e.printStackTrace();
            throw new FrameworkException(123, "login failed");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            throw new FrameworkException(123, "login failed");
        }

        String url = "http://auth.example:80/rest/oauth/login";
        return loginPrivate(url, params, deviceToken, passive);

    }

    /**
     * Sends a DELETE to the logout endpoint with the caller's cookie string as the Cookie header.
     * The URL does not go through resolveApiUrl, unlike the other calls. Only IOException is
     * mapped, to code 127.
     */
    @SneakyThrows
    @Override
    public void logout(String cookie) {
        RuntimeStorage storage = RuntimeStorage.getInstance();
        HttpClient client = new DefaultHttpClient();
        String url = "http://" + storage.getHost() + ":" + storage.getHttpPort()
                + "/rest/apis/user/logout";
        HttpDelete delete = new HttpDelete(url);
        delete.setHeader("Cookie", cookie);
        AppUtils.addCommonHeaders(delete, false);
        try {
            HttpResponse response = client.execute(delete);
            AppUtils.parseJsonResponse(delete, response);
        } catch (IOException e) {
            e.printStackTrace();
            throw new FrameworkException(127, "logout failed");
        }

    }

    @Override
    public Boolean needLogin() {
        return true;
    }

    /**
     * Builds the same credential body as login but calls onlyLoginPrivate. On success, only the
     * UDP host and port in RuntimeStorage change.
     */
    @Override
    public void onlyLogin(String account, String passWord, final String deviceToken) throws FrameworkException {
        JSONObject params = new JSONObject();
        try {
            params.put("terminal", "android");
            params.put("devicetoken", deviceToken);
            params.put("account", account);
            params.put("pwd", new String(Base64.encodeBase64(passWord.getBytes("UTF-8"))));
        } catch (JSONException e) {
            e.printStackTrace();
            throw new FrameworkException(123, "login failed");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            throw new FrameworkException(123, "login failed");
        }

        String url = "http://auth.example:80/rest/oauth/login";
        onlyLoginPrivate(url, params);

    }

    /**
     * The path and the "src" query parameter follow the flag. True uses ".../register/facebook"
     * with src=facebook, and false uses ".../register" with src=email. The caller's JSON is sent
     * as the PUT body unchanged, and "updateTime" is returned.
     */
    @SneakyThrows
    @Override
    public Long register(JSONObject jsonObject, boolean isFacebook) {

        RuntimeStorage storage = RuntimeStorage.getInstance();
        TimeoutHttpClient client = new TimeoutHttpClient();
        try {

            String src;
            String url = "http://" + storage.getHost() + ":" + storage.getHttpPort();
            if (isFacebook) {
                url += "/rest/apis/user/register/facebook";
                src = "facebook";
            } else {
                url += "/rest/apis/user/register";

                src = "email";
            }
            String urlFormat = AppUtils.resolveApiUrl(url);

            UrlBuilder builder = new UrlBuilder(urlFormat);
            builder.putString("src", src);
            String resultUrl = builder.build();
            HttpPut put = new HttpPut(resultUrl);
            AppUtils.addCommonHeaders(put, false);
            StringEntity postEntity = new StringEntity(jsonObject.toString(), "utf-8");
            put.setEntity(postEntity);
            HttpResponse response = client.executeWithTimeout(put, 45000);
            TimerTask timerTask = client.getTimeoutTask();
            if (timerTask != null) {
                timerTask.cancel();
            }
            JSONObject jsonResponse = AppUtils.parseJsonResponse(put, response);
            return jsonResponse.getLong("updateTime");
        } catch (JSONException e) {
            e.printStackTrace();
            throw new FrameworkException(124, "register failed");
        } catch (Exception e) {
            e.printStackTrace();

            if (client.timedOut) {

                throw new FrameworkException(10, " time out "
                        + e.getMessage());

            } else {
                throw new FrameworkException(124, "register failed");
            }

        }
    }

    /**
     * Sends all ten settings in one PUT body, using the same key names that loginPrivate copies
     * out of the init payload. Every listed failure becomes code 123 with the cause's message
     * appended.
     */
    @SneakyThrows
    @Override
    public void setUserNotificationSetting(boolean notification, String soundFileName,
                                           boolean vibrate, boolean showPreviewText, boolean stranger, boolean comment,
                                           boolean friendMoment, boolean like, boolean follow, boolean visit) {
        try {
            RuntimeStorage storage = RuntimeStorage.getInstance();
            HttpClient client = new DefaultHttpClient();
            String url = "http://" + storage.getHost() + ":" + storage.getHttpPort()
                    + "/rest/apis/user/settings";
            String urlString = AppUtils.resolveApiUrl(url);
            UrlBuilder builder = new UrlBuilder(urlString);
            String resultString = builder.build();
            HttpPut httpPut = new HttpPut(resultString);
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("notification", notification);
            jsonObject.put("soundFileName", soundFileName);
            jsonObject.put("vibrate", vibrate);
            jsonObject.put("showPreviewText", showPreviewText);
            jsonObject.put("stranger", stranger);
            jsonObject.put("comment", comment);
            jsonObject.put("friendMoment", friendMoment);
            jsonObject.put("like", like);
            jsonObject.put("follow", follow);
            jsonObject.put("visit", visit);
            AppUtils.addCommonHeaders(httpPut, false);
            StringEntity postEntity = new StringEntity(jsonObject.toString(), "utf-8");
            httpPut.setEntity(postEntity);
            HttpResponse response = client.execute(httpPut);
            AppUtils.parseJsonResponse(httpPut, response);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            throw new FrameworkException(123,
                    "setUserNotificationSetting failed " + e.getMessage());
        } catch (IOException e) {
            e.printStackTrace();
            throw new FrameworkException(123,
                    "setUserNotificationSetting failed " + e.getMessage());
        } catch (JSONException e) {
            e.printStackTrace();
            throw new FrameworkException(123,
                    "setUserNotificationSetting failed " + e.getMessage());
        }
    }

    /**
     * Sends the language as the "lang" query parameter of a body-less PUT. Only IOException is
     * mapped, to code 123.
     */
    @SneakyThrows
    @Override
    public void syncLanguageToServer(String language) {
        try {
            RuntimeStorage storage = RuntimeStorage.getInstance();
            HttpClient client = new DefaultHttpClient();
            String url = "http://" + storage.getHost() + ":" + storage.getHttpPort()
                    + "/rest/apis/user/language";
            String urlString = AppUtils.resolveApiUrl(url);
            UrlBuilder builder = new UrlBuilder(urlString);
            builder.putString("lang", language);
            String resultString = builder.build();
            HttpPut httpPut = new HttpPut(resultString);
            AppUtils.addCommonHeaders(httpPut, false);
            HttpResponse response = client.execute(httpPut);
            AppUtils.parseJsonResponse(httpPut, response);
        } catch (IOException e) {
            e.printStackTrace();
            throw new FrameworkException(123, "syncLanguageToServer failed "
                    + e.getMessage());
        }

    }

    /**
     * Sends the value as the "m" query parameter and returns "updateTime". It is the only call
     * here that passes true to addCommonHeaders. Failures become code 129.
     */
    @SneakyThrows
    @Override
    public Long updateMissId(String missId) {
        try {
            RuntimeStorage storage = RuntimeStorage.getInstance();
            HttpClient client = new DefaultHttpClient();
            String url = "http://" + storage.getHost() + ":" + storage.getHttpPort()
                    + "/rest/apis/user/missid";

            String urlString = AppUtils.resolveApiUrl(url);
            UrlBuilder builder = new UrlBuilder(urlString);
            builder.putString("m", missId);
            String resultString = builder.build();
            HttpPut httpPut = new HttpPut(resultString);
            AppUtils.addCommonHeaders(httpPut, true);

            HttpResponse response = client.execute(httpPut);
            JSONObject jsonObject = AppUtils.parseJsonResponse(httpPut, response);
            return jsonObject.getLong("updateTime");
        } catch (ClientProtocolException e) {
            e.printStackTrace();
            throw new FrameworkException(129, "update missid failed");
        } catch (IOException e) {
            e.printStackTrace();
            throw new FrameworkException(129, "update missid failed");
        } catch (JSONException e) {
            e.printStackTrace();
            throw new FrameworkException(129, "update missid failed");
        }
    }

    /**
     * Sends the caller's JSON unchanged as the PUT body to the user resource and returns
     * "updateTime". JSON or IO failures become code 126.
     */
    @SneakyThrows
    @Override
    public Long updateProfile(JSONObject userProfile) {
        try {
            RuntimeStorage storage = RuntimeStorage.getInstance();
            HttpClient client = new DefaultHttpClient();
            String url = "http://" + storage.getHost() + ":" + storage.getHttpPort()
                    + "/rest/apis/user";
            String resultUrl = AppUtils.resolveApiUrl(url);
            HttpPut httpPut = new HttpPut(resultUrl);
            AppUtils.addCommonHeaders(httpPut, false);
            StringEntity postEntity = new StringEntity(userProfile.toString(), "utf-8");
            httpPut.setEntity(postEntity);
            HttpResponse response = client.execute(httpPut);
            JSONObject jsonObject = AppUtils.parseJsonResponse(httpPut, response);
            return jsonObject.getLong("updateTime");
        } catch (JSONException e) {
            e.printStackTrace();
            throw new FrameworkException(126, "updateProfile failed");
        } catch (IOException e) {
            e.printStackTrace();
            throw new FrameworkException(126, "updateProfile failed");
        }
    }

}
