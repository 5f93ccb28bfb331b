package com.melrivel.twitter;

import android.app.Activity;
import android.app.Dialog;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import twitter4j.Twitter;
import twitter4j.TwitterFactory;
import twitter4j.auth.RequestToken;

/**
 * Posts a status to Twitter: gets a request token, lets the user authorize the app on Twitter's
 * page in a WebView dialog, takes the verifier from the callback URL, then gets the access token
 * and posts. The network calls run on a background thread; a toast tells how it ended.
 */
public class Twitt_Sharing {

	private static final String CALLBACK_URL = "melrivel-twitter://callback";

	private final Activity activity;
	private final Twitter twitter;

	public Twitt_Sharing(Activity activity, String consumerKey, String consumerSecret) {
		this.activity = activity;
		twitter = new TwitterFactory().getInstance();
		twitter.setOAuthConsumer(consumerKey, consumerSecret);
	}

	public void shareToTwitter(final String text) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					final RequestToken requestToken = twitter.getOAuthRequestToken(CALLBACK_URL);
					activity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							showAuthorization(requestToken, text);
						}
					});
				} catch (Exception e) {
					toast("Could not share on Twitter");
				}
			}
		}).start();
	}

	private void showAuthorization(final RequestToken requestToken, final String text) {
		final Dialog dialog = new Dialog(activity);
		WebView webView = new WebView(activity);
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				if (!url.startsWith(CALLBACK_URL)) {
					return false;
				}
				dialog.dismiss();
				final String verifier = Uri.parse(url).getQueryParameter("oauth_verifier");
				if (verifier != null) {
					new Thread(new Runnable() {
						@Override
						public void run() {
							try {
								twitter.getOAuthAccessToken(requestToken, verifier);
								twitter.updateStatus(text);
								toast("Shared on Twitter");
							} catch (Exception e) {
								toast("Could not share on Twitter");
							}
						}
					}).start();
				}
				return true;
			}
		});
		webView.loadUrl(requestToken.getAuthorizationURL());
		dialog.setContentView(webView);
		dialog.show();
	}

	private void toast(final String message) {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
			}
		});
	}

}
