/*
 * Runs a Facebook unbind, then acts on whether a password is stored. With no stored password, the
 * session manager logs out. Otherwise the Facebook account is cleared, the login type switches to
 * email, and the facebook entry is removed from the cached account list.
 */
package com.cydetro.chat.interceptors;

import com.cydetro.chat.config.RuntimeStorage;
import com.cydetro.chat.database.ChatSessionManager;
import com.cydetro.chat.model.LoginInfo;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;

public class IUserModuleFacebookUnBindInterceptor implements InvocationHandler {
    @Override
    public Object invoke(Object o, Method method, Object[] args) throws IllegalAccessException, InvocationTargetException {
        Long code = (Long) method.invoke(o, args);

        RuntimeStorage runtimeStorage = RuntimeStorage.getInstance();
        String originPassword = runtimeStorage.getPassword();

        if (originPassword == null) {
            ChatSessionManager chatSessionManager = ChatSessionManager.getInstance2();
            chatSessionManager.logout();
        } else {
            runtimeStorage.setFacebookAccount(null);
            runtimeStorage.setLoginType("login_type_email");
            List<LoginInfo> acountInfos = runtimeStorage.getUser().getAccounts();
            LoginInfo needDelInfo = null;
            // The loop keeps the last facebook-type entry it finds, so with two such entries only
            // the later one is removed. getType() must be non-null for every entry.
            for (int i = 0; i < acountInfos.size(); i++) {
                if (acountInfos.get(i).getType().equals("facebook")) {
                    needDelInfo = acountInfos.get(i);
                }
            }
            if (needDelInfo != null) {
                acountInfos.remove(needDelInfo);
            }
            // The account list is edited in place, so this commit persists it along with the
            // cleared Facebook account and the new login type.
            runtimeStorage.commit();
        }

        return code;
    }
}
