/*
 * Calls the server's location endpoints with Apache HttpClient and parses replies with org.json.
 * It reads the user's located position and cities, lists nearby users, and pushes the coordinates
 * held in RuntimeStorage. Each method builds its URL from the stored host and port through
 * AppUtils.resolveApiUrl, adds the common headers, parses the body with
 * AppUtils.parseJsonResponse, and maps JSON, protocol and IO errors to FrameworkException.
 * getUsers also writes the raw JSON of the unfiltered first page to a cache file. @SneakyThrows
 * lets checked exceptions leave these methods without a throws clause.
 */
package com.cydetro.chat.modules.impl;

import android.util.Log;

import chat.log.Logger;

import com.cydetro.chat.config.RuntimeStorage;
import com.cydetro.chat.model.LocationInfo;
import com.cydetro.chat.modules.INearByModule;
import com.cydetro.chat.util.AppUtils;
import com.cydetro.chat.util.TimeoutHttpClient;
import com.cydetro.chat.util.UrlBuilder;
import com.bradavia.data.ParamMap;
import com.bradavia.exception.FrameworkException;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.TimerTask;

import lombok.SneakyThrows;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NearByModule implements INearByModule
{
	public NearByModule() {}

	@Override
	@SneakyThrows
	public ParamMap getLocationFromServer()
	{
		ParamMap paramMap = new ParamMap();
		List latitudeAndLongitude = new ArrayList();
		List cityNames = new ArrayList();
		RuntimeStorage storage = RuntimeStorage.getInstance();

		try
		{
			HttpClient client = new DefaultHttpClient();

			String url = AppUtils.resolveApiUrl("http://" + storage.getServerHost() + ":" + storage.getServerPort() + "/rest/apis/user/locate");

			HttpGet get = new HttpGet(url);

			AppUtils.addCommonHeaders(get, Boolean.valueOf(false));
			HttpResponse response = client.execute(get);
			JSONObject json = AppUtils.parseJsonResponse(get, response);

			// The list holds longitude first, then latitude, matching the key loAndLa it is stored
			// under.
			Double longitude = Double.valueOf(json.getDouble("lo"));
			Double latitude = Double.valueOf(json.getDouble("la"));

			latitudeAndLongitude.add(longitude);
			latitudeAndLongitude.add(latitude);

			JSONArray jsonArray = json.getJSONArray("city");

			// City names are copied as strings, in the order the server sent them.
			for (int i = 0; i < jsonArray.length(); i++) {
				String cityname = jsonArray.getString(i);
				cityNames.add(cityname);
			}
			paramMap.put("loAndLa", latitudeAndLongitude);
			paramMap.put("city", cityNames);
		}
		catch (JSONException e) {
			e.printStackTrace();
			throw new FrameworkException(123, "getLocationFromServer failed");
		}
		catch (ClientProtocolException e) {
			e.printStackTrace();
			throw new FrameworkException(123, "getLocationFromServer failed");
		}
		catch (IOException e) {
			e.printStackTrace();
			throw new FrameworkException(123, "getLocationFromServer failed");
		}

		return paramMap;
	}

	@Override
	@SneakyThrows
	public ParamMap getUsers(double longitude, double latitude, Integer sex, Integer maxRadius, Integer paging, Integer limit)
	{
		RuntimeStorage storage = RuntimeStorage.getInstance();

		ParamMap obj = new ParamMap();
		List users = new ArrayList();
		try
		{
			// Only this call is bounded, at 15000 ms, and the client's timeout task is cancelled
			// once a response arrives.
			TimeoutHttpClient client = new TimeoutHttpClient();

			String url = AppUtils.resolveApiUrl("http://" + storage.getServerHost() + ":" + storage.getServerPort() + "/rest/apis/nearby/users");
			UrlBuilder ub = new UrlBuilder(url);
			ub.putDouble("lo", Double.valueOf(longitude));
			ub.putDouble("la", Double.valueOf(latitude));
			ub.putInteger("o", paging);
			ub.putInteger("l", limit);
			ub.putInteger("g", sex);
			ub.putInteger("ld", maxRadius);
			// curTime is always sent as "1".
			ub.putString("curTime", "1");
			String finalUrl = ub.build();

			HttpGet get = new HttpGet(finalUrl);

			AppUtils.addCommonHeaders(get, Boolean.valueOf(true));
			HttpResponse response = client.executeWithTimeout(get, 15000);
			TimerTask timerTask = client.getTimeoutTask();
			if (timerTask != null) {
				timerTask.cancel();
			}

			JSONObject json = AppUtils.parseJsonResponse(get, response);

			// Only the unfiltered first page (no sex, no radius, paging 0) is cached, so filtered
			// or later pages never overwrite it.
			if ((sex == null) && (maxRadius == null) && (paging.intValue() == 0)) try
				{
					String path = AppUtils.getCachePath("CacheData/NearbyPeople");
					// The JSON is written to a .temp file first and then handed to renameFile with
					// the final path. Any failure here is logged and ignored, so the request still
					// returns its users.
					File tempFile = FileUtils.getFile(path + ".temp");
					OutputStream os = FileUtils.openOutputStream(tempFile);
					try {
						IOUtils.write(json.toString(), os);
					} finally {
						os.close();
					}
					AppUtils.renameFile(path, tempFile);
				} catch (Throwable e) {
					e.printStackTrace();
					Logger.error("t", e.getMessage());
				}
			JSONArray jsonArray = json.getJSONArray("users");
			for (int i = 0; i < jsonArray.length(); i++)
			{
				JSONObject userJson = (JSONObject)jsonArray.get(i);
				// Entries with a dirty key are left out of users, but userCount counts every
				// entry, so 10 entries with 2 dirty give 8 users and a userCount of 10.
				if (!userJson.has("dirty"))
				{
					LocationInfo info = new LocationInfo();
					info.fromJson(userJson);
					users.add(info);
				}
			}

			obj.put("users", users);
			obj.put("userCount", Integer.valueOf(jsonArray.length()));
		}
		catch (ClientProtocolException e)
		{
			e.printStackTrace();
			throw new FrameworkException(123, "getUsers failed");
		}
		catch (IOException e) {
			Log.e("e", e.toString());
			e.printStackTrace();
			throw new FrameworkException(123, "getUsers failed");
		}
		catch (JSONException e) {
			Log.e("e", e.toString());
			e.printStackTrace();
			throw new FrameworkException(123, "getUsers failed");
		}

		return obj;
	}

	@Override
	@SneakyThrows
	public Long updateLocation()
	{
		RuntimeStorage storage = RuntimeStorage.getInstance();
		try {
			HttpClient client = new DefaultHttpClient();

			// Longitude and latitude from RuntimeStorage are concatenated into the query in their
			// string forms.
			String url = AppUtils.resolveApiUrl("http://" + storage.getServerHost() + ":" + storage.getServerPort() + "/rest/apis/user/location?lo=" + storage.getLongitude() + "&la=" + storage.getLatitude());

			HttpPut put = new HttpPut(url);

			AppUtils.addCommonHeaders(put, Boolean.valueOf(false));
			HttpResponse response = client.execute(put);
			JSONObject json = AppUtils.parseJsonResponse(put, response);
			// The server's locTime field is the method's result.
			return Long.valueOf(json.getLong("locTime"));
		}
		catch (ClientProtocolException e) {
			e.printStackTrace();
			throw new FrameworkException(234, "updateLocation failed");
		}
		catch (IOException e) {
			e.printStackTrace();
			throw new FrameworkException(234, "updateLocation failed");
		}
		catch (JSONException e) {
			e.printStackTrace();
			throw new FrameworkException(234, "updateLocation failed");
		}
	}
}
