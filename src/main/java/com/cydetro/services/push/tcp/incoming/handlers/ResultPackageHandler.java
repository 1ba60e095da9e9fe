/*
 * Handles the server's result for a sent message. Result codes 1075 or 1094 on type "r" first
 * trigger a relogin event and a logout. Then, if the package has a client id and answers a
 * ReceiveMessagePackage, the server id and ctime from its result JSON are written to the local
 * topic with that client id. A "ResultPackage" event keyed by the client id is posted afterwards.
 */
package com.cydetro.services.push.tcp.incoming.handlers;

import chat.locator.ServiceLocator;
import chat.log.Logger;

import com.cydetro.chat.config.TopicCache;
import com.cydetro.chat.dao.entity.MessageDao;
import com.cydetro.chat.database.ChatSessionManager;
import com.cydetro.chat.modules.IncomingPackageHandler;
import com.cydetro.services.push.tcp.incoming.IncomingPackage;
import com.cydetro.services.push.tcp.incoming.ResultPackage;
import com.cydetro.services.push.tcp.outgoing.ReceiveMessagePackage;
import com.bradavia.download.Event;
import com.bradavia.download.EventBus;
import com.bradavia.exception.FrameworkException;

import java.lang.reflect.Method;

import org.json.JSONException;
import org.json.JSONObject;

public class ResultPackageHandler extends IncomingPackageHandler {

    private static final String TAG = ResultPackageHandler.class.getSimpleName();

    @Override
    public void handleIncomingPackage(Object findTarget, Method method, IncomingPackage incomingPackage) throws FrameworkException {
        ResultPackage resultPackage = (ResultPackage) incomingPackage;
        // result codes that require a re-login
        if (resultPackage.getType().equals("r") && (resultPackage.getCode() == 1075
                || resultPackage.getCode() == 1094)) {
            // The relogin path does not return, so the rest of the handler still runs for the same
            // package.
            Event reloginEvent = new Event("relogin", resultPackage.getCode().toString());
            reloginEvent.put("relogin", resultPackage.getCode().toString());
            EventBus.getInstance().post(reloginEvent);
            //cancel session connect
            ChatSessionManager.getInstance();
            ChatSessionManager.logout();
        }
        String clientId = resultPackage.getClientId();
        Object resultFor = resultPackage.getResultFor();
        // A missing client id, or a result that is not for a ReceiveMessagePackage, is only logged
        // and posts no event.
        if (clientId == null || resultFor == null || !(resultFor instanceof ReceiveMessagePackage)) {
            Logger.error(TAG, "handle result package failed, clientId " + clientId + " resultFor " + resultFor);
        } else {
            JSONObject resultDic = resultPackage.getResultDic();
            String id = null;
            Long ctime = null;
            if (resultDic != null) {
                // Each key is read only if present. A JSONException while reading ctime keeps the
                // id already parsed and leaves ctime null.
                try {
                    if (resultDic.has("id")) {
                        id = resultDic.getString("id");
                    }
                    if (resultDic.has("ctime")) {
                        ctime = resultDic.getLong("ctime");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Logger.error(TAG, "Parse result package " + resultDic + " for clientId " + clientId + " failed, " + e.getMessage());
                }
            }
            // Storage is touched only when at least one of the two values arrived; the event below
            // is posted either way.
            if (id != null || ctime != null) {
                // update topic fields [id, ctime] by clientId
                ServiceLocator.getInstance().requireDao(TopicCache.class);
                MessageDao updateEntity = new MessageDao();
                // The topic is located by clientId; serverId and ctime take the parsed values,
                // either of which may be null.
                updateEntity.setId(clientId);
                updateEntity.setServerId(id);
                updateEntity.setCtime(ctime);
                TopicCache.updateTopicEntity(updateEntity);
            }
            Event event = new Event(ResultPackage.class.getSimpleName(), clientId);
            event.put(ResultPackage.class.getSimpleName(), resultPackage);
            EventBus.getInstance().post(event);
        }
    }

}
