/*
 * Dialog button listener for the sign-up screen whose onClick has an empty body, so a press runs
 * no code of its own.
 */
package com.cydetro.chat.activity;

import android.content.DialogInterface;

final class SignUpNoopClickListener implements DialogInterface.OnClickListener {

	final RegisteSignUpActivity owner;

	SignUpNoopClickListener(final RegisteSignUpActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
