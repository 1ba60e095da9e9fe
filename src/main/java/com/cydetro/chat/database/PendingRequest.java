/*
 * Pairs an HTTP request with a priority and a timeout in milliseconds; the request is fixed at
 * construction, while priority and timeout can be changed.
 */
package com.cydetro.chat.database;

import org.apache.http.client.methods.HttpRequestBase;

public final class PendingRequest {
	private HttpRequestBase request;
	private Integer priority;
	private Integer timeoutMs;

	public PendingRequest(HttpRequestBase request, Integer priorityArg) {
		this.request = request;
		this.priority = priorityArg;
		// Until setTimeoutMs is called, the timeout is Integer.MAX_VALUE.
		this.timeoutMs = Integer.MAX_VALUE;
	}

	public final HttpRequestBase getRequest() {
		return request;
	}

	public final void setPriority(Integer priorityArg) {
		this.priority = priorityArg;
	}

	public final Integer getPriority() {
		return priority;
	}

	public final void setTimeoutMs(Integer timeoutMs) {
		this.timeoutMs = timeoutMs;
	}

	public final Integer getTimeoutMs() {
		return timeoutMs;
	}
}
