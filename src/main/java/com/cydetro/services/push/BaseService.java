/*
 * Abstract Service that adds a terminate method for shutting subclasses down.
 */
package com.cydetro.services.push;

import android.app.Service;

abstract public class BaseService extends Service {

	public abstract void terminate();

}
