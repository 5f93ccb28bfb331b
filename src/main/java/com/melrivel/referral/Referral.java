/*
 * Shows the user's referral figures, read from the first entry of Homepage.profile_mainview_list,
 * and lets them move the monthly referral amount into their account. onCreate reads the total
 * referrals, monthly amount and monthly transaction count, binds and styles the views, and draws a
 * twelve-slot progress bar; the transfer button is enabled once twelve transactions are done.
 * onResume refreshes the balance through Profile_Balance and rewrites the three labels. A transfer
 * posts the stored user email through Transfer_to_account_asynctask, whose parsed reply decides
 * between opening the account statement and opening MainActivity.
 */
package com.melrivel.referral;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.melrivel.ApplicationClass;
import com.melrivel.Homepage;
import com.melrivel.R;
import com.melrivel.login.MainActivity;
import com.melrivel.parser.Parser;
import com.melrivel.pojo.General_pojo;
import com.melrivel.profile.Account_statement;
import com.melrivel.profile.Profile_Balance;
import com.melrivel.utilis.Config;
import com.melrivel.utilis.StaticData;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;

public class Referral extends Activity implements OnClickListener {

  private ImageButton imgbtn_back;
  private TextView txt_title, txt_usercount, txt_inyournetwork,
      txt_totalearned, txt_earnedcount, txt_referal_tansctionrequired,
      txt_referral_tranction_discription, txt_referral_showprogresscount;

  private Button btn_referral_shareyourreferalcode, btn_referral_transfertoaccont;

  private Intent intent;

  /**
   * Form fields for the transfer request; filled in onClick and read by the background task.
   */
  private List<NameValuePair> namevaluepair;

  private LinearLayout ll_referral_fillbar, ll_referal_unfillbar;

  /**
   * Captured once in onCreate; setwidget, add_trancbar and onClick read these, not the figures
   * onResume refreshes.
   */
  private String total_referal, monthly_referalbalance, monthly_transction;

  /** AsyncTask Global Variable */
  private List<General_pojo> transfertoaccount_list;
  private String Transfertoaccoutnbalance_url = Config.Transfer_to_account;


  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.referral);

    // Needs the profile list to hold at least one entry; the figures are strings, parsed to
    // numbers later.
    total_referal = Homepage.profile_mainview_list.get(0).getTotal_referal();
    monthly_referalbalance =
        Homepage.profile_mainview_list.get(0).getMonthly_referal_amount();
    monthly_transction = Homepage.profile_mainview_list.get(0).getMonthly_transections();
    // Order matters: views must be found before they are sized, styled, wired and filled, and
    // setwidget and add_trancbar use the strings read above.
    initwidget();
    initobject();
    setfontsize();
    settypeface();
    initlistner();
    setwidget();
    add_trancbar();
  }

  @Override
  protected void onResume() {
    super.onResume();

    // onResume also follows onCreate, so the labels are written from the captured values and again
    // when Profile_Balance reports completion.
    new Profile_Balance(Referral.this, new Profile_Balance.Setonprofilebalance() {
      @Override
      public void oncomplition() {

        txt_usercount
            .setText(Homepage.profile_mainview_list.get(0).getTotal_referal());
        txt_earnedcount.setText("$ "
            + Homepage.profile_mainview_list.get(0).getMonthly_referal_amount());
        txt_referral_showprogresscount.setText(Homepage.profile_mainview_list
            .get(0).getMonthly_transections()
            + "/12 Done");

      }
    });

  }


  /**
   * Example: a transaction count of "12" or more enables the button with the button_buy_now
   * background; a lower count leaves it disabled and its background unchanged.
   */
  private void setwidget() {
    txt_usercount.setText(total_referal.toString());
    txt_earnedcount.setText("$ " + monthly_referalbalance.toString());
    txt_referral_showprogresscount.setText(monthly_transction.toString()
        + "/12 Done");
    if (Integer.parseInt(monthly_transction) >= 12) {
      btn_referral_transfertoaccont.setBackgroundResource
          (R.drawable.button_buy_now);
      btn_referral_transfertoaccont.setEnabled(true);
    } else {
      btn_referral_transfertoaccont.setEnabled(false);
    }

  }

  /**
   * Draws the bar as one inflated row per slot, filled for completed transactions and empty for
   * the rest. Example: "5" gives 5 filled and 7 empty rows; "15" gives 12 filled and, since 12 -
   * 15 is negative, no empty rows.
   */
  public void add_trancbar() {
    int unfillbar = 0;
    int fillbar = 0;
    unfillbar = 12 - Integer.parseInt(monthly_transction);
    fillbar = Integer.parseInt(monthly_transction);

    // Caps the filled count at 12; the loop ends with fillbar equal to 12.
    if (fillbar > 12) {
      for (int i = 1; i <= 12; i++) {
        fillbar = i;
      }
    }

    for (int i = 1; i <= fillbar; i++) {
      LayoutInflater inflater = (LayoutInflater) getBaseContext()
          .getSystemService(LAYOUT_INFLATER_SERVICE);
      // Inflated without a parent, so the row root's layout width and height attributes are
      // dropped and addView gives it default parameters.
      View fillbarview = inflater.inflate(R.layout.referral_tranbarfillbar_row, null);
      ll_referral_fillbar.addView(fillbarview);
    }

    for (int i = 1; i <= unfillbar; i++) {

      LayoutInflater inflater = (LayoutInflater) getBaseContext()
          .getSystemService(LAYOUT_INFLATER_SERVICE);

      View unfillbarview = inflater.inflate(R.layout.referral_tranbar_unfillbarrow, null);

      ll_referal_unfillbar.addView(unfillbarview);
    }

  }

  private void initwidget() {
    txt_title = (TextView) findViewById(R.id.txt_referral_title);
    imgbtn_back = (ImageButton) findViewById(R.id.imgbtn_referral_back);
    txt_usercount = (TextView) findViewById(R.id.txt_referral_usercount);
    txt_inyournetwork = (TextView) findViewById(R.id.txt_referral_inyournetwork);
    txt_totalearned = (TextView) findViewById(R.id.txt_totalearned);
    txt_earnedcount = (TextView) findViewById(R.id.txt_totalearned_count);
    txt_referal_tansctionrequired =
        (TextView) findViewById(R.id.txt_referal_tansctionrequired);
    txt_referral_tranction_discription =
        (TextView) findViewById(R.id.txt_referral_tranction_discription);
    btn_referral_shareyourreferalcode =
        (Button) findViewById(R.id.btn_referral_shareyourreferalcode);
    btn_referral_transfertoaccont = (Button) findViewById(R.id.btn_referral_transfertoaccont);
    txt_referral_showprogresscount =
        (TextView) findViewById(R.id.txt_referral_showprogresscount);
    ll_referral_fillbar = (LinearLayout) findViewById(R.id.ll_referalbar_fillbar);
    ll_referal_unfillbar = (LinearLayout) findViewById(R.id.ll_referalbar_unfillbar);
  }


  private void initobject() {
    namevaluepair = new ArrayList<NameValuePair>();
    // Starts empty so onPostExecute finds an empty list when the first request fails.
    transfertoaccount_list = new ArrayList<General_pojo>();
  }

  private void setfontsize() {
    // Sizes are in pixels, each a fixed factor times ApplicationClass.dip.
    txt_title.setTextSize(TypedValue.COMPLEX_UNIT_PX, (15 * ApplicationClass.dip));
    txt_usercount.setTextSize(TypedValue.COMPLEX_UNIT_PX, (26 * ApplicationClass.dip));
    txt_inyournetwork.setTextSize(TypedValue.COMPLEX_UNIT_PX, (9.5f * ApplicationClass.dip));
    txt_totalearned.setTextSize(TypedValue.COMPLEX_UNIT_PX, (15 * ApplicationClass.dip));
    txt_earnedcount.setTextSize(TypedValue.COMPLEX_UNIT_PX, (16 * ApplicationClass.dip));
    txt_referal_tansctionrequired.setTextSize(TypedValue.COMPLEX_UNIT_PX,
        (10.5f * ApplicationClass.dip));
    txt_referral_tranction_discription.setTextSize(TypedValue.COMPLEX_UNIT_PX,
        (15f * ApplicationClass.dip));
    btn_referral_transfertoaccont.setTextSize(TypedValue.COMPLEX_UNIT_PX,
        (14f * ApplicationClass.dip));
    btn_referral_shareyourreferalcode.setTextSize(TypedValue.COMPLEX_UNIT_PX,
        (13f * ApplicationClass.dip));
    txt_referral_showprogresscount.setTextSize(TypedValue.COMPLEX_UNIT_PX,
        (10.5f * ApplicationClass.dip));
  }

  private void settypeface() {

    txt_title.setTypeface(ApplicationClass.proxima_nova_reg);
    txt_usercount.setTypeface(ApplicationClass.proxima_nova_reg);
    txt_inyournetwork.setTypeface(ApplicationClass.proximanova_semibold);
    txt_totalearned.setTypeface(ApplicationClass.proxima_nova_reg);
    txt_earnedcount.setTypeface(ApplicationClass.proximanova_semibold);
    txt_referal_tansctionrequired.setTypeface(ApplicationClass.proximanova_semibold);
    txt_referral_tranction_discription.setTypeface(ApplicationClass.proxima_nova_reg);
    btn_referral_transfertoaccont.setTypeface(ApplicationClass.proxima_nova_bold);
    btn_referral_shareyourreferalcode.setTypeface(ApplicationClass.proximanova_semibold);
    txt_referral_showprogresscount.setTypeface(ApplicationClass.proximanova_semibold);
  }

  private void initlistner() {
    imgbtn_back.setOnClickListener(this);
    imgbtn_back.setVisibility(View.VISIBLE);
    btn_referral_shareyourreferalcode.setOnClickListener(this);
    btn_referral_transfertoaccont.setOnClickListener(this);
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.imgbtn_referral_back:
        finish();
        break;
      case R.id.btn_referral_shareyourreferalcode:
        intent = new Intent(Referral.this, Share.class);
        startActivity(intent);
        break;
      case R.id.btn_referral_transfertoaccont:
        // Uses the amount captured in onCreate; for example "0.00" fails the check and shows the
        // validation message instead of starting the task.
        Float monthly_referal = Float.parseFloat(monthly_referalbalance);
        if (monthly_referal > 0.00) {
          // Cleared first so repeated taps send one email pair rather than a growing list.
          namevaluepair.clear();
          namevaluepair.add(new BasicNameValuePair("email",
              ApplicationClass.preference.getuser_email()));

          new Transfer_to_account_asynctask().execute();
        } else {
          ApplicationClass.toast.ShowMsg(getResources().getString(R.string.validate_referral_balance));
        }
        break;
      default:
        break;
    }
  }

  /**
   * Prepare for Transfer to account AsyncTask
   */

  public class Transfer_to_account_asynctask extends AsyncTask<Void, Void, Void> {

    private String TAG = "Transfer_to_account_asynctask";

    @Override
    protected void onPreExecute() {
      super.onPreExecute();
      // The progress indicator shown here is dismissed in onPostExecute whatever the outcome.
      StaticData.isProgressShow(Referral.this);
    }

    @Override
    protected Void doInBackground(Void... params) {
      // With no connection nothing is requested and the list keeps its previous contents.
      if (ApplicationClass.connectivity.getConnectivityStatusString(Referral.this)) {
        ObjectMapper mapper = new ObjectMapper();
        // Lets the reply carry fields General_pojo doesn't declare without failing the mapping.
        mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
        try {
          Log.v("=========>", namevaluepair + "");
          Log.v("=========>", Transfertoaccoutnbalance_url + "");
          // Posts the form and takes the "response" array from the returned JSON; its entries
          // become General_pojo objects.
          JSONArray entryArray =
              new Parser().post_data_using_heder(Transfertoaccoutnbalance_url, namevaluepair)
                  .getJSONArray("response");

          transfertoaccount_list =
              mapper.readValue(entryArray.toString(),
                  new TypeReference<List<General_pojo>>() {});

          Log.e("tag...", transfertoaccount_list.size() + "");

        } catch (JSONException e) {
          Log.e(TAG, "JSONException==" + e);
          e.printStackTrace();
        } catch (JsonParseException e) {
          Log.e(TAG, "JsonParseException==" + e);
          e.printStackTrace();
        } catch (JsonMappingException e) {
          Log.e(TAG, "JsonMappingException==" + e);
          e.printStackTrace();
        } catch (IOException e) {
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
      // Connectivity is checked again at finish time to choose between handling the reply and
      // showing the network message.
      if (ApplicationClass.connectivity.getConnectivityStatusString(Referral.this)) {
        if (transfertoaccount_list.isEmpty()) {
          // Request failed and nothing was parsed
        } else if (transfertoaccount_list.get(0).getStatus().equals("true")) {
          // On success the balance is refreshed before leaving; then the account statement opens
          // in its referral view, this screen finishes, and the server message is shown.
          new Profile_Balance(Referral.this, new Profile_Balance.Setonprofilebalance() {
            @Override
            public void oncomplition() {

              intent = new Intent(Referral.this, Account_statement.class);
              intent.putExtra("setview", "from_referral");
              startActivity(intent);
              finish();
              ApplicationClass.toast.ShowMsg(transfertoaccount_list.get(0).getResponse_msg());


            }

          });

        } else if (transfertoaccount_list.get(0).getStatus().equals("false")) {
          // Screen code "10001" opens MainActivity and clears preferences; other codes with a
          // false status lead to no action.
          if (transfertoaccount_list.get(0).getScreen_code().equals("10001")) {
            intent = new Intent(Referral.this, MainActivity.class);
            startActivity(intent);
            ApplicationClass.preference.clearpref();
          }
        }

      } else {
        ApplicationClass.toast.ShowMsg(getResources().getString(R.string.network_problem));
      }
    }
  }
}
