/*
 * Downloads a server resource as a byte array over HTTP. The address is built from the host and
 * port in RuntimeStorage and passed through AppUtils.resolveApiUrl. All three public methods
 * follow the same path: send a GET with the common headers, accept a 2xx body, or follow a single
 * 302 to its Location, and check the byte count against Content-Length when that header parses.
 * Each call creates its own client and closes the stream and client in finally, so calls share no
 * state. Status and length failures are thrown as FrameworkException directly, while IO, URI and
 * other throwables are wrapped with the resource id in the message.
 */
package com.cydetro.chat.modules.impl;

import chat.log.Logger;

import com.amazonaws.ClientConfiguration;
import com.amazonaws.http.ApacheHttpClient;
import com.amazonaws.http.HttpClient;
import com.amazonaws.http.HttpRequest;
import com.amazonaws.http.HttpResponse;
import com.cydetro.chat.config.RuntimeStorage;
import com.cydetro.chat.modules.IDownloadModule;
import com.cydetro.chat.util.AppUtils;
import com.cydetro.chat.util.UrlBuilder;
import com.bradavia.exception.FrameworkException;

import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.Map;

import org.apache.commons.io.IOUtils;

@SuppressWarnings({ "StatementWithEmptyBody" })
public class DownloadModule implements IDownloadModule
{
	private static final String TAG = DownloadModule.class.getSimpleName();

	public DownloadModule()
	{
	}

	@Override
	public byte[] download(String rid) throws FrameworkException
	{
		RuntimeStorage storage = RuntimeStorage.getInstance();
		HttpClient client = null;
		InputStream in = null;
		try {
			// A fresh client is created for each call and released in the finally block, so
			// nothing carries over between downloads.
			client = new ApacheHttpClient(new ClientConfiguration());

			// The common headers go only on this first request; the redirect request below is
			// built without them.
			Map headers = AppUtils.getCommonHeaders();

			String url = AppUtils.resolveApiUrl("http://" + storage.getServerHost() + ":" + storage.getServerPort() + "/rest/apis/resource/" + rid);

			HttpRequest req = new HttpRequest("GET", new URI(url), headers, null);

			HttpResponse res = client.execute(req);

			int code = res.getStatusCode();
			Logger.info(TAG, "Downloaded url " + req.getUri().toString() + " code " + res.getStatusCode() + " status " +
					res.getStatusText());

			// Only 2xx counts as success, and 302 is the one redirect code handled, so a 301 or
			// 307 lands in the failure branch with that code in the message.
			if (code >= 200 && code < 300) {
				// download success
				in = res.getContent();

				// Stays null when the header is absent or not a number: "1024" gives 1024, but
				// "abc" is swallowed and the size check below is skipped.
				Long length = null;
				Map responseHeaders = res.getHeaders();
				if (responseHeaders != null) {
					String contentLength = (String)responseHeaders.get("Content-Length");
					if (contentLength != null) {
						try {
							length = Long.parseLong(contentLength);
						}
						catch (Exception e) {
						}
					}
				}

				// The whole body is read into memory before any check.
				byte[] content = IOUtils.toByteArray(in);

				// A direct 2xx with an empty body is rejected, even when Content-Length says 0.
				if (content == null || content.length == 0) {
					throw new FrameworkException(123, "download resource failed");
				}

				// Catches short or long bodies: Content-Length 2048 with 2000 bytes read throws.
				if (length != null && content.length != length) {
					throw new FrameworkException(123, "download resource failed");
				}

				return content;

			}
			else if (code == 302) {
				// redirect
				String redirectUrl = (String)res.getHeaders().get("Location");
				Logger.info(TAG, "Downloaded url " + req.getUri().toString() + " redirect to " + redirectUrl);

				if (redirectUrl != null) {
					// send another request to download from the redirect url
					HttpRequest redirectRequest = new HttpRequest("GET", new URI(redirectUrl));
					HttpResponse redirectResponse = client.execute(redirectRequest);


					code = redirectResponse.getStatusCode();
					Logger.info(TAG, "Downloaded redirect url " + redirectRequest.getUri().toString() + " code " + redirectResponse.getStatusCode() + " status " +
							redirectResponse.getStatusText());
					// Unlike the direct path, an empty body is not rejected here; only the
					// Content-Length comparison applies.
					if (code >= 200 && code < 300) {
						// download success
						Long length = null;
						Map responseHeaders = redirectResponse.getHeaders();
						if (responseHeaders != null) {
							String contentLength = (String)responseHeaders.get("Content-Length");
							if (contentLength != null) {
								try {
									length = Long.parseLong(contentLength);
								}
								catch (Exception e) {
								}
							}
						}

						in = redirectResponse.getContent();
						byte[] content = IOUtils.toByteArray(in);
					
						if (length != null && content.length != length) {
							throw new FrameworkException(123, "download resource failed");
						}

						return content;
					}
				}

				Logger.info(TAG, redirectUrl);

				// Reached when Location is missing or the redirected request is not 2xx. code then
				// holds the second status if one was fetched, so a 404 from the target gives
				// "download failed 404"; otherwise it stays 302.
				throw new FrameworkException(34, "download failed " + code);


			} else {
				// failed
				throw new FrameworkException(34, "download failed " + code);
			}

		}
		catch (IOException e) {
			// An IOException from execute or from reading the body is wrapped, with the resource
			// id in the message.
			Logger.error("e", "download IOException" + rid + " failed, " + e.toString());
			e.printStackTrace();
			throw new FrameworkException(334, "Download " + rid +" failed, " + e.getMessage());
		}
		 catch (URISyntaxException e) {
			Logger.error("e", "download URISyntaxException" + rid + " failed, " + e.toString());
			e.printStackTrace();
			 throw new FrameworkException(334, "Download " + rid +" failed, " + e.getMessage());
		 }
		 catch (Throwable e) {
			// FrameworkExceptions thrown inside the try also land in this Throwable clause, so
			// they are rethrown unchanged instead of being wrapped again.
			if (e instanceof FrameworkException) {
				throw (FrameworkException) e;
			}
			Logger.error("e", "download Throwable" + rid + " failed, " + e.toString());
			e.printStackTrace();
			 throw new FrameworkException(334, "Download " + rid +" failed, " + e.getMessage());
		}
		finally {
			// closeQuietly accepts a null stream, which is what it gets when no success branch
			// reached getContent; the client is shut down after the stream.
			IOUtils.closeQuietly(in);
			if (client != null) {
				client.shutdown();
			}
		}

	}



	// Same status, redirect and length handling as download, but it requests
	// /rest/apis/resource/batch/{resourceId}/image with width added as query parameter w.
	@Override
	public byte[] bannerDownload(String resourceId, Integer width) throws FrameworkException {
		RuntimeStorage storage = RuntimeStorage.getInstance();
		HttpClient client = null;
		InputStream in = null;
		try {
			client = new ApacheHttpClient(new ClientConfiguration());
			Map headers = AppUtils.getCommonHeaders();

			String url = AppUtils.resolveApiUrl("http://" + storage.getServerHost() + ":" + storage.getServerPort() + "/rest/apis/resource/batch/" + resourceId + "/image");

			UrlBuilder ub = new UrlBuilder(url);
			ub.putInteger("w", width);

			String finalUrl = ub.build();
			HttpRequest req = new HttpRequest("GET", new URI(finalUrl), headers, null);

			HttpResponse res = client.execute(req);

			int code = res.getStatusCode();
			Logger.info(TAG, "Downloaded url " + req.getUri().toString() + " code " + res.getStatusCode() + " status " +
					res.getStatusText());

			if (code >= 200 && code < 300) {
				// download success
				in = res.getContent();

				Long length = null;
				Map responseHeaders = res.getHeaders();
				if (responseHeaders != null) {
					String contentLength = (String)responseHeaders.get("Content-Length");
					if (contentLength != null) {
						try {
							length = Long.parseLong(contentLength);
						}
						catch (Exception e) {
						}
					}
				}

				byte[] content = IOUtils.toByteArray(in);

				// As in download, an empty body is rejected only on this direct path.
				if (content == null || content.length == 0) {
					throw new FrameworkException(123, "download resource failed");
				}

				if (length != null && content.length != length) {
					throw new FrameworkException(123, "download resource failed");
				}

				return content;

			}
			else if (code == 302) {
				// redirect
				String redirectUrl = (String)res.getHeaders().get("Location");
				Logger.info(TAG, "Downloaded url " + req.getUri().toString() + " redirect to " + redirectUrl);

				if (redirectUrl != null) {
					// send another request to download from the redirect url
					HttpRequest redirectRequest = new HttpRequest("GET", new URI(redirectUrl));
					HttpResponse redirectResponse = client.execute(redirectRequest);


					// code is overwritten so that the failure message below reports the redirected
					// status.
					code = redirectResponse.getStatusCode();
					Logger.info(TAG, "Downloaded redirect url " + redirectRequest.getUri().toString() + " code " + redirectResponse.getStatusCode() + " status " +
							redirectResponse.getStatusText());
					if (code >= 200 && code < 300) {
						// download success
						Long length = null;
						Map responseHeaders = redirectResponse.getHeaders();
						if (responseHeaders != null) {
							String contentLength = (String)responseHeaders.get("Content-Length");
							if (contentLength != null) {
								try {
									length = Long.parseLong(contentLength);
								}
								catch (Exception e) {
								}
							}
						}

						in = redirectResponse.getContent();
						byte[] content = IOUtils.toByteArray(in);

						if (length != null && content.length != length) {
							throw new FrameworkException(123, "download resource failed");
						}

						return content;
					}
				}

				Logger.info(TAG, redirectUrl);

				throw new FrameworkException(34, "download failed " + code);


			} else {
				// failed
				throw new FrameworkException(34, "download failed " + code);
			}

		}
		catch (IOException e) {
			Logger.error("e", "download IOException" + resourceId + " failed, " + e.toString());
			e.printStackTrace();
			throw new FrameworkException(334, "Download " + resourceId +" failed, " + e.getMessage());
		}
		catch (URISyntaxException e) {
			Logger.error("e", "download URISyntaxException" + resourceId + " failed, " + e.toString());
			e.printStackTrace();
			throw new FrameworkException(334, "Download " + resourceId +" failed, " + e.getMessage());
		}
		catch (Throwable e) {
			// As in download, FrameworkExceptions raised above pass through unwrapped.
			if (e instanceof FrameworkException) {
				throw (FrameworkException) e;
			}
			Logger.error("e", "download Throwable" + resourceId + " failed, " + e.toString());
			e.printStackTrace();
			throw new FrameworkException(334, "Download " + resourceId +" failed, " + e.getMessage());
		}
		finally {
			IOUtils.closeQuietly(in);
			if (client != null) {
				client.shutdown();
			}
		}
	}

	// Requests the same /rest/apis/resource/{resourceId} URL as download and follows the same
	// flow, including the redirect and length checks.
	@Override
	public byte[] visitorDownload(String visiter,String resourceId) throws FrameworkException {
		RuntimeStorage storage = RuntimeStorage.getInstance();
		HttpClient client = null;
		InputStream in = null;
		try {
			client = new ApacheHttpClient(new ClientConfiguration());
			Map headers = AppUtils.getCommonHeaders();

			String url = AppUtils.resolveApiUrl("http://" + storage.getServerHost() + ":" + storage.getServerPort() + "/rest/apis/resource/" + resourceId);

			HttpRequest req = new HttpRequest("GET", new URI(url), headers, null);

			HttpResponse res = client.execute(req);

			int code = res.getStatusCode();
			Logger.info(TAG, "Downloaded url " + req.getUri().toString() + " code " + res.getStatusCode() + " status " +
					res.getStatusText());

			if (code >= 200 && code < 300) {
				// download success
				in = res.getContent();

				Long length = null;
				Map responseHeaders = res.getHeaders();
				if (responseHeaders != null) {
					String contentLength = (String)responseHeaders.get("Content-Length");
					if (contentLength != null) {
						try {
							length = Long.parseLong(contentLength);
						}
						catch (Exception e) {
						}
					}
				}

				byte[] content = IOUtils.toByteArray(in);

				if (content == null || content.length == 0) {
					throw new FrameworkException(123, "download resource failed");
				}

				if (length != null && content.length != length) {
					throw new FrameworkException(123, "download resource failed");
				}

				return content;

			}
			else if (code == 302) {
				// redirect
				String redirectUrl = (String)res.getHeaders().get("Location");
				Logger.info(TAG, "Downloaded url " + req.getUri().toString() + " redirect to " + redirectUrl);

				if (redirectUrl != null) {
					// send another request to download from the redirect url
					HttpRequest redirectRequest = new HttpRequest("GET", new URI(redirectUrl));
					HttpResponse redirectResponse = client.execute(redirectRequest);


					// As above, the redirected status replaces code for the failure message.
					code = redirectResponse.getStatusCode();
					Logger.info(TAG, "Downloaded redirect url " + redirectRequest.getUri().toString() + " code " + redirectResponse.getStatusCode() + " status " +
							redirectResponse.getStatusText());
					if (code >= 200 && code < 300) {
						// download success
						Long length = null;
						Map responseHeaders = redirectResponse.getHeaders();
						if (responseHeaders != null) {
							String contentLength = (String)responseHeaders.get("Content-Length");
							if (contentLength != null) {
								try {
									length = Long.parseLong(contentLength);
								}
								catch (Exception e) {
								}
							}
						}

						in = redirectResponse.getContent();
						byte[] content = IOUtils.toByteArray(in);

						if (length != null && content.length != length) {
							throw new FrameworkException(123, "download resource failed");
						}

						return content;
					}
				}

				Logger.info(TAG, redirectUrl);

				throw new FrameworkException(34, "download failed " + code);


			} else {
				// failed
				throw new FrameworkException(34, "download failed " + code);
			}

		}
		catch (IOException e) {
			Logger.error("e", "download IOException" + resourceId + " failed, " + e.toString());
			e.printStackTrace();
			throw new FrameworkException(334, "Download " + resourceId +" failed, " + e.getMessage());
		}
		catch (URISyntaxException e) {
			Logger.error("e", "download URISyntaxException" + resourceId + " failed, " + e.toString());
			e.printStackTrace();
			throw new FrameworkException(334, "Download " + resourceId +" failed, " + e.getMessage());
		}
		catch (Throwable e) {
			if (e instanceof FrameworkException) {
				throw (FrameworkException) e;
			}
			Logger.error("e", "download Throwable" + resourceId + " failed, " + e.toString());
			e.printStackTrace();
			throw new FrameworkException(334, "Download " + resourceId +" failed, " + e.getMessage());
		}
		finally {
			// Runs on every exit, whether the call returns or throws, releasing the stream and
			// then the client.
			IOUtils.closeQuietly(in);
			if (client != null) {
				client.shutdown();
			}
		}
	}


}
