// Stand-in for the Facebook SDK's LoginResult.
package com.facebook.login;

import com.facebook.AccessToken;

import java.util.Set;

/**
 * Unlike the SDK's LoginResult, the granted permissions cannot be read back.
 */
public final class LoginResult {
    private final AccessToken accessToken;
    private final Set<String> grantedPermissions;

    LoginResult(AccessToken accessToken, Set<String> grantedPermissions) {
        this.accessToken = accessToken;
        this.grantedPermissions = grantedPermissions;
    }

    public AccessToken getAccessToken() {
        return accessToken;
    }

    @Override
    public String toString() {
        return "{LoginResult token:" + accessToken + " permissions:" + grantedPermissions + "}";
    }
}
