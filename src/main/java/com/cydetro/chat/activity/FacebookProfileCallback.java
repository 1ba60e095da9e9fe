/*
 * Handles the app login that follows the social login. Success clears the activity stack and opens
 * the main tabs. Failure with error 20028 copies birthday, gender and name from the profile into
 * the activity, downloads the profile picture into the cache and then opens the registration
 * screen with those values.
 */
package com.cydetro.chat.activity;

import chat.application.TalentApplication;

import com.cydetro.chat.util.AppUtils;
import com.cydetro.chat.util.LoginListener;
import com.bradavia.commandcenter.CommandResult;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import org.apache.commons.io.IOUtils;
import org.json.JSONException;
import org.json.JSONObject;

final class FacebookProfileCallback implements LoginListener {
		final FacebookLoginCallback parent;
		final JSONObject profile;
		FacebookProfileCallback(final FacebookLoginCallback parent,
				final JSONObject profile) {
			this.parent = parent;
			this.profile = profile;
		}
	@Override
		public final void onSuccess() {
			TalentApplication.runOnMainThread(new OpenMainTabHandler(this));
		}
	@Override
		public final void onFailure(final CommandResult result) {
			// Only error 20028 is acted on; any other error code does nothing here.
			switch (result.getError().getCode()) {
			case 20028:
				try {
					if (this.profile.has("birthday")) {
						// Each field is copied only if present, so an absent key keeps the
						// activity's earlier value. Birthday goes to savedToken, gender to
						// savedEmail and name to savedPassword, and OpenRegisterProfileHandler
						// reads them back with the same pairing.
						this.parent.activity.savedToken = this.profile
								.getString("birthday");
					}
					if (this.profile.has("gender")) {
						this.parent.activity.savedEmail = this.profile
								.getString("gender");
					}
					if (this.profile.has("name")) {
						this.parent.activity.savedPassword = this.profile
								.getString("name");
					}
					if (this.profile.has("picture")) {
						// The picture URL is read from picture.data.url.
						final String url = this.profile.getJSONObject("picture")
								.getJSONObject("data").getString("url");

						URL imageURL = null;
						try {
							imageURL = new URL(url);
						} catch (final MalformedURLException e) {
							e.printStackTrace();
						}
						final HttpURLConnection conn = (HttpURLConnection) imageURL
								.openConnection();
						final byte[] data;
						try {
							conn.setDoInput(true);
							conn.connect();

							final InputStream is = conn.getInputStream();
							try {
								// The whole image is read into memory before the cache file is
								// opened, so a failed download writes no file.
								data = IOUtils.toByteArray(is);
							} finally {
								is.close();
							}
						} finally {
							conn.disconnect();
						}
						// The cache file path is built from the command's first argument.
						final File file = new File(AppUtils.getCachePath((String) result
								.getCommand().getArgs()[0]));
						final OutputStream os = new FileOutputStream(file);
						try {
							IOUtils.write(data, os);
						} finally {
							os.close();
						}
					}
				} catch (final JSONException e) {
					e.printStackTrace();
				} catch (final IOException e) {
					e.printStackTrace();
				} finally {
					// The finally block posts the registration screen whether the copy and
					// download succeeded or threw.
					TalentApplication.runOnMainThread(
							new OpenRegisterProfileHandler(this));
				}
				break;
			}
		}
	}
