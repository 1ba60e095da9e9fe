/*
 * Builds and sends an asynchronous login command through CommandCenter, using either email and
 * password or facebookToken, each with the stored device token. LoginResultCallback routes the
 * result to the listener.
 */
package com.cydetro.chat.util;

import com.cydetro.chat.config.RuntimeStorage;
import com.bradavia.commandcenter.Command;
import com.bradavia.commandcenter.CommandCenter;

public final class LoginRequest {
    private RuntimeStorage session = RuntimeStorage.getInstance();
    LoginListener listener;
    private String email;
    private String password;
    private String facebookToken;
    /**
     * Set by whichever constructor ran; it picks the command that execute() builds.
     */
    private boolean facebookLogin = false;

    public LoginRequest(LoginListener listener, String email, String password) {
        super();
        this.listener = listener;
        this.email = email;
        this.password = password;
        this.facebookLogin = false;
    }

    public LoginRequest(LoginListener listener, String facebookToken) {
        super();
        this.listener = listener;
        this.facebookToken = facebookToken;
        this.facebookLogin = true;
    }

    /*
    * executing login.
    */
    public final void execute() {
        Command cmd;
        // The device token is read when execute() runs, not at construction, and both commands end
        // with false.
        if (!facebookLogin) {
            cmd = new Command("IUserModule", "login", email, password,
                    session.getDeviceToken(), false);
        } else {
            cmd = new Command("IUserModule", "facebookLogin", facebookToken,
                    session.getDeviceToken(), false);
        }
        cmd.addCallback(new LoginResultCallback(this));
        CommandCenter.getInstance().executeAsync(cmd);
    }
}
