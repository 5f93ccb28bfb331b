/*
 * Shows a web page whose title and URL come from the intent extras "title" and "link", keeps every
 * link inside the WebView and shows load progress in a bar. Back, whether from the hardware key or
 * the title-bar button, first goes back in the page history. When there is no history left, the
 * activity either finishes or, if the static Cashout.cashoutscreen flag is set, clears the flag
 * and runs Update_iframe. That task posts the user's email with cashout=1 to
 * Config.update_cash_out_status, and on success either opens Account_statement or just finishes,
 * depending on Cashout.check_btn_setting.
 */
package com.melrivel.login;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.melrivel.ApplicationClass;
import com.melrivel.R;
import com.melrivel.parser.Parser;
import com.melrivel.pojo.Cashout_pojo;
import com.melrivel.profile.Account_statement;
import com.melrivel.profile.Cashout;
import com.melrivel.utilis.Config;
import com.melrivel.utilis.StaticData;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;

public class Privacy_policy extends Activity implements View.OnClickListener {
	private String title, link;
	private TextView txt_title;
	private ImageButton imgbtn_back;
	private WebView webview_website;
	private ProgressBar progressBar;
	private List<NameValuePair> namevaluepair;
	private Intent intent;
	private List<Cashout_pojo> cashout_updatelist;
	private String update_cash_out_status = Config.update_cash_out_status;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.privacy_policy);
		title = getIntent().getStringExtra("title");
		link = getIntent().getStringExtra("link");
		// Initlization
		initwidget();
		initobject();
		setwidget();
		setTypeface();
	}

	private void initwidget() {

		imgbtn_back = (ImageButton) findViewById(R.id.imgbtn_titlebar_back);
		txt_title = (TextView) findViewById(R.id.txt_titlebar_title);
		webview_website = (WebView) findViewById(R.id.webview_website);
		progressBar = (ProgressBar) findViewById(R.id.pbar_websitelink);
	}

	/* set widget */
	private void setwidget() {
		txt_title.setText(title);
		imgbtn_back.setOnClickListener(this);
		imgbtn_back.setVisibility(View.VISIBLE);
		webview_website.setWebViewClient(new myWebClient());

		// WebChromeClient reports progress as a percentage from 0 to 100. The bar is hidden only
		// at exactly 100 and shown for any lower value, so it reappears when a new page starts
		// loading.
		progressBar.setProgress(0);
		progressBar.setMax(100);

		webview_website.setWebChromeClient(new WebChromeClient() {
			public void onProgressChanged(WebView view, int progress) {

				progressBar.setProgress(progress);
				if (progress == 100) {
					progressBar.setVisibility(ProgressBar.GONE);
				} else {
					progressBar.setVisibility(ProgressBar.VISIBLE);
				}

			}
		});
		
		// Pages get JavaScript because it is enabled here.
		webview_website.getSettings().setJavaScriptEnabled(true);

		webview_website.loadUrl(link);
	}

	/* Init Object */
	private void initobject() {
		namevaluepair = new ArrayList<>();
		cashout_updatelist = new ArrayList<>();
	}

	/* Set Typeface */
	private void setTypeface() {
		txt_title.setTypeface(ApplicationClass.proxima_nova_reg);
		txt_title.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				15f * ApplicationClass.dip);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean isEventhandle = false;
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			// Same back logic as the title-bar button in onClick; the two must change together.
			// The flag is cleared before the task starts, so a second back press finishes the
			// activity instead of starting another update.
			if (webview_website.canGoBack() == true) {
				webview_website.goBack();
			} else {
				if (Cashout.cashoutscreen == true) {
					Cashout.cashoutscreen = false;
					new Update_iframe().execute();
				} else {
					finish();
				}
			}
			// Back is reported as handled in every branch, so the framework does not also close
			// the activity.
			isEventhandle = true;

		} else
			isEventhandle = super.onKeyDown(keyCode, event);
		return isEventhandle;
	}

	/* On Click Method */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.imgbtn_titlebar_back:
				if (webview_website.canGoBack() == true) {
					webview_website.goBack();
				} else {
					if (Cashout.cashoutscreen == true) {
						Cashout.cashoutscreen = false;
						new Update_iframe().execute();
					} else {
						finish();
					}
				}
				break;

			default:
				break;
		}
	}

	public class myWebClient extends WebViewClient {

		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Loads each clicked link in this same WebView and returns true, so the system does
			// not hand the link to another app.
			view.loadUrl(url);
			return true;
		}

	}

	public class Update_iframe extends AsyncTask<Void, Void, Void> {
		private boolean exception = false;
		private String TAG = "Update_iframe";

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			StaticData.isProgressShow(Privacy_policy.this);
		}

		@Override
		protected Void doInBackground(Void... params) {
			boolean status = ApplicationClass.connectivity
					.getConnectivityStatusString(Privacy_policy.this);
			if (status) {
				ObjectMapper mapper = new ObjectMapper();
				mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES,
						false);
				try {
					Log.v("=========>", "" + namevaluepair);
					Log.v("=========>", "" + update_cash_out_status);
					// The list is a field, so it is cleared first and each request carries only
					// "email" and "cashout".
					namevaluepair.clear();
					namevaluepair.add(new BasicNameValuePair("email",
							ApplicationClass.preference.getuser_email()));
					namevaluepair.add(new BasicNameValuePair("cashout", "1"));

					// getJSONArray throws JSONException when "response" is missing, which sets the
					// exception flag and leads to the connection-problem toast.
					JSONArray entryArray = new Parser().post_data_using_heder(
							update_cash_out_status, namevaluepair).getJSONArray(
							"response");

					cashout_updatelist = mapper.readValue(entryArray.toString(),
							new TypeReference<List<Cashout_pojo>>() {
							});
					Log.e("tag...", "" + cashout_updatelist.size());

				} catch (JSONException e) {
					exception = true;
					Log.e(TAG, "JSONException==" + e);
					e.printStackTrace();
				} catch (JsonParseException e) {
					exception = true;
					Log.e(TAG, "JsonParseException==" + e);
					e.printStackTrace();
				} catch (JsonMappingException e) {
					exception = true;
					Log.e(TAG, "JsonMappingException==" + e);
					e.printStackTrace();
				} catch (IOException e) {
					exception = true;
					Log.e(TAG, "IOException==" + e);
					e.printStackTrace();
				}
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			StaticData.isProgressCancle();
			boolean status = ApplicationClass.connectivity
					.getConnectivityStatusString(Privacy_policy.this);
			if (status) {
				if (!exception) {
					// When check_btn_setting is false, Account_statement is opened with CLEAR_TOP,
					// which removes the activities above an existing instance, and with a
					// "setview" extra; this screen then finishes. When it is true, this screen
					// just finishes.
					if (Cashout.check_btn_setting == false) {
						intent = new Intent(Privacy_policy.this,
								Account_statement.class);
						intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						intent.putExtra("setview", "tripalti");
						startActivity(intent);
						finish();
					} else {
						finish();
					}

				} else {
					// After a caught failure the activity stays open with a toast; since
					// cashoutscreen is already false, the next back press just finishes.
					ApplicationClass.toast.ShowMsg(getResources().getString(
							R.string.connection_problem));
				}
			} else {
				ApplicationClass.toast.ShowMsg(getResources().getString(
						R.string.network_problem));
			}

		}
	}
}
