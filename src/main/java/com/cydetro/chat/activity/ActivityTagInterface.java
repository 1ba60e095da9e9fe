/*
 * Empty marker interface; it declares no methods, so implementing it adds no behavior by itself.
 */
package com.cydetro.chat.activity;

public interface ActivityTagInterface {
}
