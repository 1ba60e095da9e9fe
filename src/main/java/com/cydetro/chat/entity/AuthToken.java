/*
 * Serializable token with issue and expiry times; only the token string has a getter, and the
 * constructor sets the two times once.
 */
package com.cydetro.chat.entity;

import java.io.Serializable;

public final class AuthToken implements Serializable {
	private String token;
	private long issuedAt;
	private long expiresAt;

	public AuthToken(String token, long issuedAt, long expiresAt) {
		this.token = token;
		this.expiresAt = expiresAt;
		this.issuedAt = issuedAt;
	}

	public final String getToken() {
		return token;
	}
}
