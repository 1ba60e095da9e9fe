/*
 * Declares download calls that return raw bytes; each can throw FrameworkException.
 */
package com.cydetro.chat.modules;

import com.bradavia.commandcenter.IModule;
import com.bradavia.exception.FrameworkException;

public abstract interface IDownloadModule extends IModule
{
    public abstract byte[] download(String type) throws FrameworkException;
    /**
     * Takes an account and a password rather than a type.
     */
    public abstract byte[] visitorDownload(String account, String password) throws FrameworkException;
    public abstract byte[] bannerDownload(String url, Integer limit) throws FrameworkException;
}
