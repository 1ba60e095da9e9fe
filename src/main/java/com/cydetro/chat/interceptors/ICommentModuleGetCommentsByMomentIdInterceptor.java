/*
 * Runs the proxied method through method.invoke with the proxy, and treats the returned ParamMap
 * values as CommentItem objects. It gathers the distinct ids of comment users that have no name,
 * and dispatches an "IContactGroupModule"/"getObjectsByIds" command with {"users":[ids]} to fetch
 * them. The map is returned as is, or null when the call yielded null.
 */
package com.cydetro.chat.interceptors;

import com.cydetro.chat.model.CommentItem;
import com.cydetro.chat.model.User;
import com.bradavia.commandcenter.Command;
import com.bradavia.commandcenter.CommandCenter;
import com.bradavia.data.ParamMap;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ICommentModuleGetCommentsByMomentIdInterceptor implements InvocationHandler  {

	@Override
	public Object invoke(Object proxy, Method method, Object[] objects) throws IllegalAccessException, InvocationTargetException, JSONException {
		ParamMap x = (ParamMap) method.invoke(proxy, objects);
		if (x != null) {
			Collection c = x.values();
			JSONObject json = new JSONObject();
			JSONArray users = new JSONArray();
			List<String> userIds = new ArrayList<String>();
			for (Object _c : c) {
				// 先提取需要搜索的用户ID。
				if (_c != null) {
					CommentItem comment = (CommentItem)_c;
					User user = comment.getUser();
					if (user != null) {
						if (user.getName() == null) {
							// Duplicates are dropped. For example, unnamed users A, A, B become
							// ["A","B"].
							if (!userIds.contains(user.getId())) {
								userIds.add(user.getId());
							}
						}
					}
				}
			}
			for (String userId : userIds) {
				users.put(userId);
			}
			json.put("users", users);
			// The command is dispatched even when the id list is empty.
			Command cmd = new Command("IContactGroupModule",
					"getObjectsByIds", json, null);
			CommandCenter.getInstance().dispatch(cmd);
		}
		return x;
	}
}
