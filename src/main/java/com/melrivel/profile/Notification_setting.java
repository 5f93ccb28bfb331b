package com.melrivel.profile;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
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
import com.melrivel.pojo.Notification_setting_pojo;
import com.melrivel.utilis.Config;
import com.melrivel.utilis.StaticData;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen with one notification toggle, where a stored status of "1" means on. Each tap posts the
 * new state right away.
 */
public class Notification_setting extends Activity implements View.OnClickListener {
    private TextView    txt_notificationname, txt_titlebar_title;
    private ImageButton imgbtn_notificationsetting_toggle, imgbtn_titlebar_back;
    private List<Notification_setting_pojo> notification_list;
    private List<NameValuePair>             namevaluepair;
    private boolean                         bottonFlag   = false;
    private String                          Notification_setting_url = Config.Notification_setting;

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.notification_setting);

        initwidget();
        intobject();
        settextsize();
        settypeface();
        setlistner();

        // TextUtils.isEmpty also covers null. With no stored status, neither drawable is set here
        // and bottonFlag stays false, so the first tap turns notifications on.
        if (!TextUtils.isEmpty(ApplicationClass.preference.get_notifiationstatus())) {
            // Any non-empty value other than "1" counts as off.
            if (ApplicationClass.preference.get_notifiationstatus().equalsIgnoreCase("1")) {
                imgbtn_notificationsetting_toggle.setBackgroundResource(R.drawable.switch_on);
                bottonFlag = true;
            } else {
                imgbtn_notificationsetting_toggle.setBackgroundResource(R.drawable.switch_off);
                bottonFlag = false;
            }
        }
    }

    private void initwidget(){
        txt_notificationname = (TextView) findViewById(R.id.txt_notificationsetting_notifyall);
        imgbtn_notificationsetting_toggle = (ImageButton) findViewById(R.id.imgbtn_notificationsetting_toggle);
        txt_titlebar_title = (TextView) findViewById(R.id.txt_titlebar_title);
        imgbtn_titlebar_back = (ImageButton) findViewById(R.id.imgbtn_titlebar_back);
        txt_titlebar_title.setText(getResources().getString(R.string.notification));
        imgbtn_titlebar_back.setVisibility(View.VISIBLE);
    }

    private void intobject(){
        namevaluepair = new ArrayList<NameValuePair>();
        notification_list = new ArrayList<Notification_setting_pojo>();
    }

    private void settextsize(){
        txt_notificationname.setTextSize(TypedValue.COMPLEX_UNIT_PX, 13 * ApplicationClass.dip);
        txt_titlebar_title.setTextSize(TypedValue.COMPLEX_UNIT_PX, 15 * ApplicationClass.dip);
    }

    private void settypeface(){
        txt_notificationname.setTypeface(ApplicationClass.proxima_nova_reg);
        txt_titlebar_title.setTypeface(ApplicationClass.proxima_nova_reg);
    }

    private void setlistner(){
        imgbtn_titlebar_back.setOnClickListener(this);
        imgbtn_notificationsetting_toggle.setOnClickListener(this);
    }

    @Override
    public void onClick(View v){
        switch (v.getId()) {
            case R.id.imgbtn_titlebar_back:
                finish();
                break;
            case R.id.imgbtn_notificationsetting_toggle:
                // The request always carries the stored e-mail plus the new status: "1" when
                // switching on, "0" when switching off.
                namevaluepair.clear();
                namevaluepair.add(new BasicNameValuePair("email",ApplicationClass.preference.getuser_email()));
                // The drawable and bottonFlag change before the request is sent, so the screen
                // shows the new state while the request is in flight.
                if (bottonFlag == false) {
                    imgbtn_notificationsetting_toggle.setBackgroundResource(R.drawable.switch_on);
                    namevaluepair.add(new BasicNameValuePair("notification_status", "1"));
                    bottonFlag = true;
                } else {
                    imgbtn_notificationsetting_toggle.setBackgroundResource(R.drawable.switch_off);
                    namevaluepair.add(new BasicNameValuePair("notification_status", "0"));
                    bottonFlag = false;
                }
                new Notification_setting_asynctask().execute();
                break;
            default:
                break;
        }
    }

    /**
     * Posts the status built in onClick, reading the shared list when doInBackground runs.
     */
    public class Notification_setting_asynctask extends AsyncTask<Void, Void, Void> {
        private String  TAG       = "notification_setting_asynctask";
        /**
         * Set by any failure in doInBackground, so onPostExecute shows connection_problem instead
         * of reading notification_list.
         */
        private boolean exception = false;

        @Override
        protected void onPreExecute(){
            super.onPreExecute();
            StaticData.isProgressShow(Notification_setting.this);
            // An earlier toggle's reply must not stand for this one.
            notification_list.clear();
        }

        @Override
        protected Void doInBackground(Void... params){
            if (ApplicationClass.connectivity.getConnectivityStatusString(Notification_setting.this)) {
                ObjectMapper mapper = new ObjectMapper();
                mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

                try {
                    Log.v("=========>", "" + String.valueOf(namevaluepair));
                    Log.v("=========>", "" + String.valueOf(Notification_setting_url));
                    JSONObject jsonobject = new Parser().post_data_using_heder(Notification_setting_url,namevaluepair);
                    
                    JSONArray entryArray = jsonobject.getJSONArray("response");
                    notification_list = mapper.readValue(entryArray.toString(),new TypeReference<List<Notification_setting_pojo>>() {});
                    Log.e("tag...", "" + notification_list.size());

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
                } catch (SocketTimeoutException e) {
                    exception = true;
                    Log.e(TAG, "SocketTimeoutException==" + e);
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
        protected void onPostExecute(Void result){
            super.onPostExecute(result);
            StaticData.isProgressCancle();
            // Without a connection, doInBackground skipped the request and exception stays false.
            // This check must therefore come before notification_list is read.
            if (ApplicationClass.connectivity.getConnectivityStatusString(Notification_setting.this)) {
                // The list is still empty when the request was skipped or the reply held nothing.
                if (!exception && !notification_list.isEmpty()) {
                    // The status is matched ignoring case here. Any value other than "true" leaves
                    // the preference and drawable unchanged and shows nothing.
                    if (notification_list.get(0).getStatus().equalsIgnoreCase("true")) {
                        // The stored status and the drawable follow the server's
                        // notification_status, not the value that was sent.
                        ApplicationClass.preference.Store_notification(notification_list.get(0).getNotification_status());
                        if (notification_list.get(0).getNotification_status().equalsIgnoreCase("1")) {
                            imgbtn_notificationsetting_toggle.setBackgroundResource(R.drawable.switch_on);
                        } else {
                            imgbtn_notificationsetting_toggle.setBackgroundResource(R.drawable.switch_off);
                        }
                    }
                } else {
                    ApplicationClass.toast.ShowMsg(getResources().getString(R.string.connection_problem));
                }
            } else {
                ApplicationClass.toast.ShowMsg(getResources().getString(R.string.network_problem));
            }
        }
    }
}
