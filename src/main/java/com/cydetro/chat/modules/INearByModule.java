/*
 * Declares the nearby-user listing and the location update and fetch calls.
 */
package com.cydetro.chat.modules;

import com.bradavia.commandcenter.IModule;
import com.bradavia.data.ParamMap;

public abstract interface INearByModule extends IModule
{
    /**
     * Coordinates are primitive doubles and cannot be null, unlike the boxed offset, limit and age
     * bounds.
     */
    public abstract ParamMap getUsers(double Double,double Double1, Integer offset, Integer limit, Integer minAge,Integer maxAge);

    public abstract Long updateLocation();

    public abstract ParamMap getLocationFromServer();
}
