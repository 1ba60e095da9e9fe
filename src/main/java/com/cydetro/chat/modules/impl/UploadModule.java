/*
 * Uploads local files to the chat server in one multipart POST and returns the strings in the JSON
 * response's "rids" array, in array order. upload checks every file and adds each one as a part
 * named after the file. It then sends the request with a 90-second timeout and parses the reply.
 * Failures come out as FrameworkException: code 4324 for a bad file or a failed response, and code
 * 10 when the client's timeout flag is set.
 */
package com.cydetro.chat.modules.impl;

import com.cydetro.chat.config.RuntimeStorage;
import com.cydetro.chat.database.ChatSessionManager;
import com.cydetro.chat.modules.IUploadModule;
import com.cydetro.chat.util.AppUtils;
import com.cydetro.chat.util.TimeoutHttpClient;
import com.bradavia.exception.FrameworkException;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.TimerTask;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.params.HttpParams;
import org.json.JSONArray;
import org.json.JSONObject;

public class UploadModule implements IUploadModule {
	@Override
	public List upload(ArrayList paths, String type, String id) {
		try {
			RuntimeStorage settings = RuntimeStorage.getInstance();
			List list = new ArrayList();

			HttpParams httpParams = ChatSessionManager.getInstance2().getHttpParams();
			
			TimeoutHttpClient httpclient = new TimeoutHttpClient();
			String apiurl = "http://" + settings.getHost() + ":" + settings.getHttpPort() + "/rest/apis/resource/upload?t=" + type + "&id=" + id;
			apiurl = AppUtils.resolveApiUrl(apiurl); // rest api url subfix resolve

			HttpPost httppost = new HttpPost(apiurl);
			httppost.setParams(httpParams);
			AppUtils.addCommonHeaders(httppost, false);
			
			MultipartEntity entity = new MultipartEntity();  
			
			for(int i = 0; i < paths.size(); i++) {
				File file = (File) paths.get(i);
				
				// A missing path, a directory or an empty file stops the whole upload before any
				// request is sent, and two files with the same name become two parts with the same
				// name.
				if (!file.exists() || !file.isFile() || file.length() == 0) {
					throw new FrameworkException(4324, "upload file illegal");
				}
				
				entity.addPart(((File) paths.get(i)).getName(), new FileBody(file));
			}

			httppost.setEntity(entity);  

			try {
				HttpResponse response = httpclient.executeWithTimeout(httppost, 90000);
				// The timeout task is cancelled once a response arrives, so it cannot fire later
				// against a finished request.
				TimerTask lastTask = httpclient.getTimeoutTask();

				if (lastTask != null) {
					lastTask.cancel();
				}
				
				JSONObject result = AppUtils.parseJsonResponse(httppost, response);
				
				JSONArray jray = result.getJSONArray("rids");
				
				for(int i = 0; i < jray.length(); i++) {
					String rid = jray.getString(i);
					
					list.add(rid);
				}
			} catch (Exception e) {
				e.printStackTrace();

				// The timeout flag is checked first, so any error after a timeout is reported as
				// code 10, even one that is already a FrameworkException.
				if (httpclient.timedOut) {
					throw new FrameworkException(10, " time out " + e.getMessage());
				} else if (e instanceof FrameworkException) {
					throw (FrameworkException) e;
				} else {
					throw new FrameworkException(4324, "Handle response failed, " + e.getMessage());
				}
			}
			
			return list;
		} catch (Throwable t) {
			throw sneakyThrow(t);
		}
	}

	// Rethrows any exception, checked or not, without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
