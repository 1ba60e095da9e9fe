package com.cydetro.chat.modules;

/**
 * Callback for IMessageModule.sendMessage. It carries the old and new local and server paths of
 * one resource.
 */
public abstract interface IMessageModule$MessageSendingListener{
    public abstract void resourceRenamed(String oldLocalPath, String oldServerPath, String newLocalPath, String newSrvPath);
}
