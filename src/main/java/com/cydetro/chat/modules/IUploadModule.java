/*
 * Declares one upload call that takes a raw ArrayList of files with a store key and bucket and
 * returns a raw List.
 */
package com.cydetro.chat.modules;

import com.bradavia.commandcenter.IModule;

import java.util.ArrayList;
import java.util.List;

public abstract interface IUploadModule extends IModule
{
    public abstract List upload(ArrayList files, String fileStoreKey, String bucket);
}
