package com.melrivel.profile;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.melrivel.ApplicationClass;
import com.melrivel.R;
import com.melrivel.parser.Parser;
import com.melrivel.pojo.General_pojo;
import com.melrivel.utilis.Config;
import com.melrivel.utilis.StaticData;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen for editing the stored username and e-mail. Save sends each changed field as its own
 * request, and the password button only opens Change_password.
 */
public class MyAccount_submit extends Activity implements View.OnClickListener {
    private TextView       txt_username, txt_email, txt_password, txt_title;
    private Button         btn_password, btn_titlebar_cancle, btn_titlebar_right;
    private EditText       edt_username, edt_email;
    private ImageButton    imgbtn_clearusername, imgbtn_clearemail;
    private Intent         intent;
    private List<NameValuePair> namevaluepair;
    private String change_username_url = Config.Update_username, Update_email_url = Config.Update_email;
    private List<General_pojo> update_email_list, username_list;

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.myaccount_submit);

        // initwidget must run first, since every later step uses the views it looks up. It also
        // fills the fields from the stored preferences.
        initwidget();
        intobject();
        setlistner();
        settypeface();
        setfontsize();
        settitlebarvisiblity();
    }

    private void initwidget(){
        txt_username = (TextView) findViewById(R.id.txt_myaccountsubmit_username);
        txt_email = (TextView) findViewById(R.id.txt_myaccountsubmit_email);
        txt_password = (TextView) findViewById(R.id.txt_myaccountsubmit_password);
        txt_title = (TextView) findViewById(R.id.txt_titlebar_title);
        btn_titlebar_cancle = (Button) findViewById(R.id.btn_titlebar_cancleleft);
        btn_titlebar_right = (Button) findViewById(R.id.btn_titlebar_right);
        edt_username = (EditText) findViewById(R.id.edt_myaccountsubmit_username);
        edt_email = (EditText) findViewById(R.id.edt_myaccountsubmit_email);
        btn_password = (Button) findViewById(R.id.btn_myaccountsubmit_password);
        imgbtn_clearusername = (ImageButton) findViewById(R.id.imgbtn_myaccountsubmit_clearuname);
        imgbtn_clearemail = (ImageButton) findViewById(R.id.imgbtn_myaccountsubmit_email_clear);

        edt_username.setText(ApplicationClass.preference.getusername());
        edt_email.setText(ApplicationClass.preference.getuser_email());
        btn_password.setText(ApplicationClass.preference.get_password());
    }

    private void intobject(){
        namevaluepair = new ArrayList<NameValuePair>();
        update_email_list = new ArrayList<General_pojo>();
        username_list = new ArrayList<General_pojo>();
    }

    private void setlistner(){
        btn_password.setOnClickListener(this);
        imgbtn_clearusername.setOnClickListener(this);
        imgbtn_clearemail.setOnClickListener(this);
        btn_titlebar_cancle.setOnClickListener(this);
        btn_titlebar_right.setOnClickListener(this);
    }

    private void settypeface(){
        txt_username.setTypeface(ApplicationClass.proxima_nova_reg);
        txt_password.setTypeface(ApplicationClass.proxima_nova_reg);
        txt_email.setTypeface(ApplicationClass.proxima_nova_reg);
        edt_username.setTypeface(ApplicationClass.proximanova_semibold);
        edt_email.setTypeface(ApplicationClass.proximanova_semibold);
        btn_password.setTypeface(ApplicationClass.proximanova_semibold);
        txt_title.setTypeface(ApplicationClass.proxima_nova_reg);
        btn_titlebar_right.setTypeface(ApplicationClass.proxima_nova_reg);
        btn_titlebar_cancle.setTypeface(ApplicationClass.proxima_nova_reg);
    }

    private void setfontsize(){
        // Sizes are given in raw pixels, so scaling comes only from ApplicationClass.dip. With dip
        // at 2, 14 becomes 28 px and the 9.5 title-bar buttons become 19 px.
        txt_title.setTextSize(TypedValue.COMPLEX_UNIT_PX, 15 * ApplicationClass.dip);
        txt_username.setTextSize(TypedValue.COMPLEX_UNIT_PX, 14 * ApplicationClass.dip);
        txt_password.setTextSize(TypedValue.COMPLEX_UNIT_PX, 14 * ApplicationClass.dip);
        txt_email.setTextSize(TypedValue.COMPLEX_UNIT_PX, 14 * ApplicationClass.dip);
        edt_username.setTextSize(TypedValue.COMPLEX_UNIT_PX, 14 * ApplicationClass.dip);
        edt_email.setTextSize(TypedValue.COMPLEX_UNIT_PX, 14 * ApplicationClass.dip);
        btn_titlebar_right.setTextSize(TypedValue.COMPLEX_UNIT_PX, 9.5f * ApplicationClass.dip);
        btn_titlebar_cancle.setTextSize(TypedValue.COMPLEX_UNIT_PX, 9.5f * ApplicationClass.dip);
    }

    private void settitlebarvisiblity(){
        txt_title.setVisibility(View.VISIBLE);
        txt_title.setText(getResources().getString(R.string.my_account));
        btn_titlebar_right.setVisibility(View.VISIBLE);
        btn_titlebar_right.setText(getResources().getString(R.string.save));
        btn_titlebar_cancle.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v){
        switch (v.getId()) {
            case R.id.btn_myaccountsubmit_password:
                intent = new Intent(MyAccount_submit.this, Change_password.class);
                startActivity(intent);
                break;
            case R.id.imgbtn_myaccountsubmit_clearuname:
                edt_username.setText("");
                break;
            case R.id.imgbtn_myaccountsubmit_email_clear:
                edt_email.setText("");
                break;
            case R.id.btn_titlebar_cancleleft:
                finish();
                break;
            case R.id.btn_titlebar_right:
                // Both checks below run on every Save. Changing both fields starts two independent
                // requests, and changing neither shows both "exists" messages.
                if (Validation()) {
                    // The comparison ignores case, so a name that differs from the stored one only
                    // in letter case counts as unchanged and is not sent.
                    if (edt_username.getText().toString().equalsIgnoreCase(ApplicationClass.preference.getusername())) {
                        ApplicationClass.toast.ShowMsg(getResources().getString(R.string.username_exists));
                    } else {
                        // The list must be filled before the task is constructed, because the task
                        // copies it then. The clear for the e-mail request below therefore cannot
                        // alter the username request.
                        namevaluepair.clear();
                        // The stored e-mail identifies the account, and the new value travels
                        // under its own key.
                        namevaluepair.add(new BasicNameValuePair("email", ApplicationClass.preference.getuser_email()));
                        namevaluepair.add(new BasicNameValuePair("username", edt_username.getText().toString()));
                        new Myaccount_submit_asynctask().execute();
                    }

                    if (edt_email.getText().toString().equalsIgnoreCase(ApplicationClass.preference.getuser_email())) {
                        ApplicationClass.toast.ShowMsg(getResources().getString(R.string.email_exists));
                    } else {
                        // Update_email_asynctask does not copy this list; it reads the shared list
                        // itself when doInBackground runs.
                        namevaluepair.clear();
                        namevaluepair.add(new BasicNameValuePair("email", ApplicationClass.preference.getuser_email()));
                        namevaluepair.add(new BasicNameValuePair("update_email", edt_email.getText().toString()));
                        new Update_email_asynctask().execute();
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Returns true only when both fields pass isEditTextFilled. Because of the else-if, only the
     * first failing field gets a message.
     */
    public boolean Validation(){
        boolean isValid = true;
        if (!ApplicationClass.validation.isEditTextFilled(edt_username)) {
            ApplicationClass.toast.ShowMsg(getResources().getString(R.string.vuname));
            isValid = false;
        } else if (!ApplicationClass.validation.isEditTextFilled(edt_email)) {
            ApplicationClass.toast.ShowMsg(getResources().getString(R.string.vemail));
            isValid = false;
        }
        return isValid;
    }

    /**
     * Posts the new username. The progress indicator is shown and dismissed only by this task, not
     * by the e-mail task.
     */
    public class Myaccount_submit_asynctask extends AsyncTask<Void, Void, Void> {
        private String TAG = "Myaccount_submit";
        // Snapshot taken on creation, since the shared list is refilled for the e-mail request right after
        private List<NameValuePair> request_params = new ArrayList<NameValuePair>(namevaluepair);

        @Override
        protected void onPreExecute(){
            super.onPreExecute();
            StaticData.isProgressShow(MyAccount_submit.this);
            // Emptied first, so a failed request is not read as an earlier reply.
            username_list.clear();
        }

        @Override
        protected Void doInBackground(Void... params){
            if (ApplicationClass.connectivity.getConnectivityStatusString(MyAccount_submit.this)) {
                ObjectMapper mapper = new ObjectMapper();
                // Response fields without a matching General_pojo property are ignored instead of
                // failing the mapping.
                mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

                try {
                    Log.v("=========>", "" + String.valueOf(request_params));
                    Log.v("=========>", "" + String.valueOf(change_username_url));
                    JSONObject jsonobject = new Parser().post_data_using_heder(change_username_url, request_params);
                    // The reply must be an object holding a "response" array. That array is turned
                    // back into a string and mapped by Jackson into the list.
                    JSONArray entryArray = jsonobject.getJSONArray("response");
                    username_list = mapper.readValue(entryArray.toString(), new TypeReference<List<General_pojo>>() {
                    });
                    Log.e("tag...", "" + username_list.size());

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
        protected void onPostExecute(Void result){
            super.onPostExecute(result);
            StaticData.isProgressCancle();
            // Connectivity is checked again here, so a connection lost during the request reports
            // network_problem rather than the server message.
            if (ApplicationClass.connectivity.getConnectivityStatusString(MyAccount_submit.this)) {

                // The status must be exactly "true", matched case-sensitively. Any other value
                // only shows the server message. An empty list means the request failed.
                if (username_list.isEmpty()) {
                    ApplicationClass.toast.ShowMsg(getResources().getString(R.string.network_problem));
                } else if (username_list.get(0).getStatus().equals("true")) {
                    // The name saved is read from the field at the moment the reply arrives.
                    ApplicationClass.preference.Store_username(edt_username.getText().toString());
                    ApplicationClass.toast.ShowMsg(username_list.get(0).getResponse_msg());

                } else {
                    ApplicationClass.toast.ShowMsg(username_list.get(0).getResponse_msg());
                }
            } else {
                ApplicationClass.toast.ShowMsg(getResources().getString(R.string.network_problem));
            }
        }
    }

    /**
     * Posts the new e-mail and shows no progress indicator of its own.
     */
    public class Update_email_asynctask extends AsyncTask<Void, Void, Void> {
        private String TAG = "Update_email_asynctask";

        @Override
        protected void onPreExecute(){
            super.onPreExecute();
            update_email_list.clear();
        }

        @Override
        protected Void doInBackground(Void... params){
            if (ApplicationClass.connectivity.getConnectivityStatusString(MyAccount_submit.this)) {
                ObjectMapper mapper = new ObjectMapper();
                mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

                try {
                    Log.v("=========>", "" + String.valueOf(namevaluepair));
                    Log.v("=========>", "" + String.valueOf(update_email_list));
                    JSONObject jsonobject = new Parser().post_data_using_heder(Update_email_url, namevaluepair);
                    JSONArray entryArray = jsonobject.getJSONArray("response");
                    update_email_list = mapper.readValue(entryArray.toString(), new TypeReference<List<General_pojo>>() {
                    });
                    Log.e("tag...", "" + update_email_list.size());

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
        protected void onPostExecute(Void result){
            super.onPostExecute(result);

            if (ApplicationClass.connectivity.getConnectivityStatusString(MyAccount_submit.this)) {
                // As with the username, only an exact "true" stores the new e-mail, taken from the
                // field at this moment. An empty list means the request failed.
                if (update_email_list.isEmpty()) {
                    ApplicationClass.toast.ShowMsg(getResources().getString(R.string.network_problem));
                } else if (update_email_list.get(0).getStatus().equals("true")) {
                    ApplicationClass.preference.store_email(edt_email.getText().toString());
                    ApplicationClass.toast.ShowMsg(update_email_list.get(0).getResponse_msg());

                } else {
                    ApplicationClass.toast.ShowMsg(update_email_list.get(0).getResponse_msg());

                }

            } else {
                ApplicationClass.toast.ShowMsg(getResources().getString(R.string.network_problem));
            }
        }
    }
}
