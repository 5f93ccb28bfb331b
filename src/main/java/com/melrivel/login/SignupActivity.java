/*
 * Runs the sign-up screen: it builds a custom action bar, styles the form, gives live tick-mark
 * feedback while the user types, and on submit validates the fields and then registers the account
 * in two chained background requests. The first request posts only the referral code. Only when
 * the server answers with status "true" does the second request post the full registration. Both
 * tasks share the namevaluepair list as their request body, so it is cleared and refilled before
 * each request. The location saved in onResume supplies the lat and lng parameters. A successful
 * reply stores the account details in preferences and opens Homepage.
 */
package com.melrivel.login;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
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
import com.melrivel.parser.Parser;
import com.melrivel.pojo.General_pojo;
import com.melrivel.pojo.Registration_pojo;
import com.melrivel.utilis.Config;
import com.melrivel.utilis.LocationFinder;
import com.melrivel.utilis.StaticData;
import com.melrivel.utilis.Thread_poolexec;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registered as the click listener for every clickable view, so onClick tells the views apart by
 * their ids.
 */
public class SignupActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Form inputs; all are bound in initview and must not be used before it runs.
     */
    private EditText edt_email, edt_username, edt_password, edt_refralcode, edt_confirmpass;

    private TextView txt_signup_cookie, txt_title, txt_signuppolicy, txt_signup_usernameerror, txt_signup_including, txt_signupprivacyppolicy, txt_signupand, txt_signup_termsofservices, txt_signup_emailerror, txt_signup_passworderror, txt_signup_confirmderror;
    private Button btn_signup, btn_cancle;
    /**
     * Endpoints read from Config when the activity is constructed: one for the referral check, one
     * for registration.
     */
    private String Register_url = Config.signup, Check_referral_url = Config.check_referral;
    private Intent intent;
    private List<Registration_pojo> register_list;
    /**
     * Request body shared by both background tasks; whichever task is about to post owns its
     * contents at that moment.
     */
    private List<NameValuePair> namevaluepair;
    /**
     * One tick drawable and one error drawable are reused for every field. Bounds are set before
     * each setCompoundDrawables call, because that method draws with the drawable's current
     * bounds.
     */
    private Drawable tick_mark, error_mark;
    /**
     * Both values stay 0.0 until onResume gets a location, and those zeros are then sent as "0.0"
     * in the registration request.
     */
    double longitude, lattitude;
    private LocationFinder loc_finder;
    private LinearLayout ll_signup_referralerror;
    /**
     * Parsed reply of the referral check, replaced by the background thread and read back in
     * onPostExecute.
     */
    private List<General_pojo> check_referral_list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order of the calls below matters. The action bar views must exist before settypeface
        // and settextsize touch txt_title and btn_cancle, and initview must run before any method
        // that uses the form fields.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.signup);
        getSupportActionBar().setDisplayShowHomeEnabled(false);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // The cancel button and title live in this inflated action bar view, not in
        // R.layout.signup, so they are looked up through mCustomView.
        final View mCustomView = LayoutInflater.from(this).inflate(R.layout.custom_actionbar, null);
        ActionBar.LayoutParams param = new ActionBar.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        txt_title = (TextView) mCustomView.findViewById(R.id.txt_cusactionbar_title);
        btn_cancle = (Button) mCustomView.findViewById(R.id.btn_cusactionbar_cancle);
        txt_title.setText(getResources().getString(R.string.create_account));
        getSupportActionBar().setCustomView(mCustomView, param);
        // Color.parseColor throws IllegalArgumentException if this string resource is not a valid
        // color string.
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor(getResources().getString(R.string.actionbarwhite))));
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        initview();
        initobject();
        settypeface();
        settextsize();
        initlistner();
        // The drawables are loaded before the text watchers are attached, because every watcher
        // callback calls setBounds on them.
        tick_mark = getResources().getDrawable(R.drawable.check_mark_correct);
        error_mark = getResources().getDrawable(R.drawable.error_symbol);
        checkEdtvalidation();

    }


    @Override
    protected void onResume() {
        super.onResume();
        // Runs after onCreate and again each time the screen returns to the foreground, so the
        // coordinates are refreshed. If no location is available, the earlier values stay and the
        // user is shown a settings prompt instead.
        if (loc_finder.canGetLocation()) {
            lattitude = loc_finder.getLatitude();
            longitude = loc_finder.getLongitude();
        } else {
            loc_finder.showSettingsAlert();
        }
    }

    /**
     * The watchers only ever confirm a field: a valid entry shows the tick, hides that field's
     * error label and resets the text color. An invalid entry only removes the drawable. Error
     * labels are shown only by Validation and by the registration reply.
     */
    public void checkEdtvalidation() {
        edt_username.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // For example, typing "a" shows the tick; deleting back to empty removes the tick
                // but leaves any error label in its current state.
                if (edt_username.getText().toString().length() > 0) {
                    tick_mark.setBounds(0, 0, tick_mark.getIntrinsicWidth(), tick_mark.getIntrinsicHeight());
                    edt_username.setCompoundDrawables(null, null, tick_mark, null);
                    txt_signup_usernameerror.setVisibility(View.GONE);
                    edt_username.setTextColor(getResources().getColor(R.color.signup_textcolor));
                } else {
                    edt_username.setCompoundDrawables(null, null, null, null);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        edt_email.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The email format rule belongs to ApplicationClass.validation; this watcher only
                // reacts to its boolean.
                if (ApplicationClass.validation.isEmailValid(edt_email)) {
                    tick_mark.setBounds(0, 0, tick_mark.getIntrinsicWidth(), tick_mark.getIntrinsicHeight());
                    edt_email.setCompoundDrawables(null, null, tick_mark, null);
                    txt_signup_emailerror.setVisibility(View.GONE);
                    edt_email.setTextColor(getResources().getColor(R.color.signup_textcolor));
                } else {
                    edt_email.setCompoundDrawables(null, null, null, null);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        edt_password.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The six-character threshold applies only to the tick mark: "abcde" shows
                // nothing, "abcdef" shows the tick. Submit-time checking goes through
                // checkMinchar_pass.
                if (edt_password.getText().toString().length() >= 6) {
                    tick_mark.setBounds(0, 0, tick_mark.getIntrinsicWidth(), tick_mark.getIntrinsicHeight());
                    edt_password.setCompoundDrawables(null, null, tick_mark, null);
                    txt_signup_passworderror.setVisibility(View.GONE);
                    edt_password.setTextColor(getResources().getColor(R.color.signup_textcolor));
                } else {
                    edt_password.setCompoundDrawables(null, null, null, null);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        edt_confirmpass.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The match is checked only once the confirmation has at least six characters.
                // This watcher listens to the confirmation field alone, so editing the password
                // afterwards does not re-evaluate this tick.
                if (edt_confirmpass.getText().toString().length() >= 6) {
                    if (ApplicationClass.validation.isPasswordConfirm(edt_password, edt_confirmpass)) {
                        tick_mark.setBounds(0, 0, tick_mark.getIntrinsicWidth(), tick_mark.getIntrinsicHeight());
                        edt_confirmpass.setCompoundDrawables(null, null, tick_mark, null);
                        txt_signup_confirmderror.setVisibility(View.GONE);
                        edt_confirmpass.setTextColor(getResources().getColor(R.color.signup_textcolor));
                    } else {
                        edt_confirmpass.setCompoundDrawables(null, null, null, null);
                    }
                } else {
                    edt_confirmpass.setCompoundDrawables(null, null, null, null);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        edt_refralcode.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (ll_signup_referralerror.getVisibility() == View.VISIBLE) {
                    int length = edt_refralcode.getText().toString().length();
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * Binds every view from R.layout.signup; all later setup methods depend on these fields being
     * non-null.
     */
    private void initview() {
        edt_email = (EditText) findViewById(R.id.edt_signup_email);
        edt_username = (EditText) findViewById(R.id.edt_signup_username);
        edt_password = (EditText) findViewById(R.id.edt_signup_password);
        edt_refralcode = (EditText) findViewById(R.id.edt_signup_refrralcode);
        edt_confirmpass = (EditText) findViewById(R.id.edt_signup_confirmpass);
        btn_signup = (Button) findViewById(R.id.btn_signup);
        txt_signuppolicy = (TextView) findViewById(R.id.txt_signuppolicy);
        // The policy string resource holds HTML markup, which Html.fromHtml turns into styled
        // text.
        txt_signuppolicy.setText(Html.fromHtml(getResources().getString(R.string.signup_text)));
        txt_signup_usernameerror = (TextView) findViewById(R.id.txt_signup_usernameerror);
        txt_signup_emailerror = (TextView) findViewById(R.id.txt_signup_emailerror);
        txt_signup_passworderror = (TextView) findViewById(R.id.txt_signup_passworderror);
        txt_signup_confirmderror = (TextView) findViewById(R.id.txt_signup_confirmderror);
        ll_signup_referralerror = (LinearLayout) findViewById(R.id.ll_signup_referralerror);
        txt_signup_termsofservices = (TextView) findViewById(R.id.txt_signup_termsofservices);
        txt_signupand = (TextView) findViewById(R.id.txt_signupand);
        txt_signupprivacyppolicy = (TextView) findViewById(R.id.txt_signupprivacyppolicy);
        txt_signup_including = (TextView) findViewById(R.id.txt_signup_including);
        txt_signup_cookie = (TextView) findViewById(R.id.txt_signup_cookie);
    }

    /**
     * The lists are created here so the clear calls in the tasks' onPreExecute always find a list.
     * The location helper needs the activity as its context and has to exist before onResume first
     * runs.
     */
    private void initobject() {
        register_list = new ArrayList<Registration_pojo>();
        namevaluepair = new ArrayList<NameValuePair>();
        check_referral_list = new ArrayList<General_pojo>();
        loc_finder = new LocationFinder(this);
    }

    /**
     * Applies the two shared typefaces held in ApplicationClass: bold for the two buttons, regular
     * for everything else.
     */
    private void settypeface() {
        edt_email.setTypeface(ApplicationClass.proxima_nova_reg);
        edt_username.setTypeface(ApplicationClass.proxima_nova_reg);
        edt_password.setTypeface(ApplicationClass.proxima_nova_reg);
        edt_confirmpass.setTypeface(ApplicationClass.proxima_nova_reg);
        btn_signup.setTypeface(ApplicationClass.proxima_nova_bold);
        txt_title.setTypeface(ApplicationClass.proxima_nova_reg);
        btn_cancle.setTypeface(ApplicationClass.proxima_nova_bold);
        edt_refralcode.setTypeface(ApplicationClass.proxima_nova_reg);
        txt_signuppolicy.setTypeface(ApplicationClass.proxima_nova_reg);
        txt_signup_usernameerror.setTypeface(ApplicationClass.proxima_nova_reg);
        txt_signup_emailerror.setTypeface(ApplicationClass.proxima_nova_reg);
        txt_signup_passworderror.setTypeface(ApplicationClass.proxima_nova_reg);
        txt_signup_confirmderror.setTypeface(ApplicationClass.proxima_nova_reg);
        txt_signup_termsofservices.setTypeface(ApplicationClass.proxima_nova_reg);
        txt_signupand.setTypeface(ApplicationClass.proxima_nova_reg);
        txt_signupprivacyppolicy.setTypeface(ApplicationClass.proxima_nova_reg);
        txt_signup_including.setTypeface(ApplicationClass.proxima_nova_reg);
        txt_signup_cookie.setTypeface(ApplicationClass.proxima_nova_reg);
    }

    /**
     * Each size is multiplied by ApplicationClass.dip and applied as raw pixels. With a factor of
     * 2.0, for example, 14 becomes 28 px and 10.05f becomes 20.1 px.
     */
    private void settextsize() {
        edt_email.setTextSize(TypedValue.COMPLEX_UNIT_PX, 14 * ApplicationClass.dip);
        edt_username.setTextSize(TypedValue.COMPLEX_UNIT_PX, 14 * ApplicationClass.dip);
        edt_password.setTextSize(TypedValue.COMPLEX_UNIT_PX, 14 * ApplicationClass.dip);
        edt_confirmpass.setTextSize(TypedValue.COMPLEX_UNIT_PX, 14 * ApplicationClass.dip);
        edt_refralcode.setTextSize(TypedValue.COMPLEX_UNIT_PX, 14 * ApplicationClass.dip);
        btn_signup.setTextSize(TypedValue.COMPLEX_UNIT_PX, 13 * ApplicationClass.dip);
        txt_title.setTextSize(TypedValue.COMPLEX_UNIT_PX, 15 * ApplicationClass.dip);
        btn_cancle.setTextSize(TypedValue.COMPLEX_UNIT_PX, 9.5f * ApplicationClass.dip);
        txt_signuppolicy.setTextSize(TypedValue.COMPLEX_UNIT_PX, 10.05f * ApplicationClass.dip);
        txt_signup_usernameerror.setTextSize(TypedValue.COMPLEX_UNIT_PX, 13 * ApplicationClass.dip);
        txt_signup_emailerror.setTextSize(TypedValue.COMPLEX_UNIT_PX, 13 * ApplicationClass.dip);
        txt_signup_passworderror.setTextSize(TypedValue.COMPLEX_UNIT_PX, 13 * ApplicationClass.dip);
        txt_signup_confirmderror.setTextSize(TypedValue.COMPLEX_UNIT_PX, 13 * ApplicationClass.dip);
        txt_signup_termsofservices.setTextSize(TypedValue.COMPLEX_UNIT_PX, 10.05f * ApplicationClass.dip);
        txt_signupand.setTextSize(TypedValue.COMPLEX_UNIT_PX, 10.05f * ApplicationClass.dip);
        txt_signupprivacyppolicy.setTextSize(TypedValue.COMPLEX_UNIT_PX, 10.05f * ApplicationClass.dip);
        txt_signup_including.setTextSize(TypedValue.COMPLEX_UNIT_PX, 10.05f * ApplicationClass.dip);
        txt_signup_cookie.setTextSize(TypedValue.COMPLEX_UNIT_PX, 10.05f * ApplicationClass.dip);
    }

    /**
     * Every view registered here routes to the single onClick below.
     */
    private void initlistner() {
        btn_signup.setOnClickListener(this);
        btn_cancle.setOnClickListener(this);
        txt_signup_termsofservices.setOnClickListener(this);
        txt_signupprivacyppolicy.setOnClickListener(this);
        txt_signup_cookie.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the id of the clicked view.
        switch (v.getId()) {
            case R.id.btn_cusactionbar_cancle:
                finish();
                break;
            case R.id.btn_signup:
                // Registration never starts directly. A valid form first triggers the referral
                // check, and that task's onPostExecute decides whether to register.
                if (Validation()) {
                    // Cleared so the referral check posts only the referral parameter and no
                    // fields left over from an earlier attempt.
                    namevaluepair.clear();
                    namevaluepair.add(new BasicNameValuePair("referral", edt_refralcode.getText().toString()));
                    new Check_referral_aynctask().execute();

                }
                break;
            case R.id.txt_signup_termsofservices:
                // Privacy_policy receives the tapped label as "title" and the page address from
                // Config as "link"; the privacy case below does the same with a different link.
                intent = new Intent(SignupActivity.this, Privacy_policy.class);
                intent.putExtra("title", txt_signup_termsofservices.getText().toString());
                intent.putExtra("link", Config.Term_condition_url);
                startActivity(intent);
                break;
            case R.id.txt_signupprivacyppolicy:
                intent = new Intent(SignupActivity.this, Privacy_policy.class);
                intent.putExtra("title", txt_signupprivacyppolicy.getText().toString());
                intent.putExtra("link", Config.privacy_url);
                startActivity(intent);
                break;
        }
    }

    /**
     * The else-if chain stops at the first failing check, so each tap shows at most one error. For
     * example, an empty username together with a malformed email reports only the username. Checks
     * run in screen order: username, email filled, email format, password filled, password length,
     * confirmation filled, confirmation match.
     */
    public boolean Validation() {
        boolean isValid = true;
        if (!ApplicationClass.validation.isEditTextFilled(edt_username)) {
            txt_signup_usernameerror.setVisibility(View.VISIBLE);
            txt_signup_usernameerror.setText(getResources().getString(R.string.vuname));
            // The username field is empty at this point, so its hint text is turned red rather
            // than its text color.
            edt_username.setHintTextColor(getResources().getColor(R.color.red_color));
            isValid = false;
        } else if (!ApplicationClass.validation.isEditTextFilled(edt_email)) {
            txt_signup_emailerror.setVisibility(View.VISIBLE);
            error_mark.setBounds(0, 0, error_mark.getIntrinsicWidth(), error_mark.getIntrinsicHeight());
            edt_email.setCompoundDrawables(null, null, error_mark, null);
            edt_email.setTextColor(getResources().getColor(R.color.red_color));
            isValid = false;
        } else if (!ApplicationClass.validation.isEmailValid(edt_email)) {
            txt_signup_emailerror.setVisibility(View.VISIBLE);
            error_mark.setBounds(0, 0, error_mark.getIntrinsicWidth(), error_mark.getIntrinsicHeight());
            edt_email.setCompoundDrawables(null, null, error_mark, null);
            edt_email.setTextColor(getResources().getColor(R.color.red_color));
            isValid = false;
        } else if (!ApplicationClass.validation.isEditTextFilled(edt_password)) {
            txt_signup_passworderror.setVisibility(View.VISIBLE);
            error_mark.setBounds(0, 0, error_mark.getIntrinsicWidth(), error_mark.getIntrinsicHeight());
            edt_password.setCompoundDrawables(null, null, error_mark, null);
            edt_password.setTextColor(getResources().getColor(R.color.red_color));
            isValid = false;
        } else if (!ApplicationClass.validation.checkMinchar_pass(edt_password)) {
            txt_signup_passworderror.setVisibility(View.VISIBLE);
            error_mark.setBounds(0, 0, error_mark.getIntrinsicWidth(), error_mark.getIntrinsicHeight());
            edt_password.setCompoundDrawables(null, null, error_mark, null);
            edt_password.setTextColor(getResources().getColor(R.color.red_color));
            isValid = false;
        } else if (!ApplicationClass.validation.isEditTextFilled(edt_confirmpass)) {
            txt_signup_confirmderror.setVisibility(View.VISIBLE);
            error_mark.setBounds(0, 0, error_mark.getIntrinsicWidth(), error_mark.getIntrinsicHeight());
            edt_confirmpass.setCompoundDrawables(null, null, error_mark, null);
            edt_confirmpass.setTextColor(getResources().getColor(R.color.red_color));
            isValid = false;
        } else if (!ApplicationClass.validation.isPasswordConfirm(edt_password, edt_confirmpass)) {
            txt_signup_confirmderror.setVisibility(View.VISIBLE);
            error_mark.setBounds(0, 0, error_mark.getIntrinsicWidth(), error_mark.getIntrinsicHeight());
            edt_confirmpass.setCompoundDrawables(null, null, error_mark, null);
            edt_confirmpass.setTextColor(getResources().getColor(R.color.red_color));
            isValid = false;
        }
        return isValid;
    }

    /**
     * First step of sign-up. It posts the referral code and, on a "true" status, fills
     * namevaluepair with the full registration body and starts Register_asynctask.
     */
    public class Check_referral_aynctask extends AsyncTask<Void, Void, Void> {
        /**
         * Set on the background thread and read in onPostExecute; AsyncTask runs onPostExecute
         * only after doInBackground has returned.
         */
        private boolean exception = false;
        private String TAG = "Check_referral_aynctask";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The progress indicator shown here is dismissed on every failure branch of
            // onPostExecute. On success it stays up until Register_asynctask finishes.
            StaticData.isProgressShow(SignupActivity.this);
            // Emptied first, so a check skipped offline is not read as an earlier reply.
            check_referral_list.clear();
        }

        @Override
        protected Void doInBackground(Void... params) {
            // When offline nothing is posted, so the list stays empty and onPostExecute falls
            // through to a failure branch.
            if (ApplicationClass.connectivity.getConnectivityStatusString(SignupActivity.this)) {
                ObjectMapper mapper = new ObjectMapper();
                // Reply fields that General_pojo does not declare are ignored instead of making
                // the mapping fail.
                mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
                try {
                    Log.v("referral_check_url->", Check_referral_url + "");
                    Log.v("=========>", "" + namevaluepair);
                    // The reply must be a JSON object holding a "response" array; if that key is
                    // missing, getJSONArray throws JSONException and the exception flag is set.
                    JSONObject jobj = new Parser().post_data(Check_referral_url, namevaluepair);
                    JSONArray entryArray = jobj.getJSONArray("response");
                    // Replaces the list reference with a fresh list built by Jackson, rather than
                    // filling the one created in initobject.
                    check_referral_list = mapper.readValue(entryArray.toString(), new TypeReference<List<General_pojo>>() {
                    });
                    Log.e("tag...", "" + check_referral_list.size());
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
            // Connectivity is checked again on the UI thread. If the network dropped while the
            // request ran, the user gets the network message.
            if (ApplicationClass.connectivity.getConnectivityStatusString(SignupActivity.this)) {
                // A thrown exception and an empty reply are both reported to the user as a network
                // problem.
                if (!exception && !check_referral_list.isEmpty()) {
                    // Only the first element of the reply is inspected, and its status is compared
                    // as the string "true".
                    if (check_referral_list.get(0).getStatus().equals("true")) {
                        // The single referral parameter is cleared before the full registration
                        // body is added, so the key does not appear twice.
                        namevaluepair.clear();
                        namevaluepair.add(new BasicNameValuePair("email", edt_email.getText().toString()));
                        namevaluepair.add(new BasicNameValuePair("username", edt_username.getText().toString()));
                        namevaluepair.add(new BasicNameValuePair("password", edt_password.getText().toString()));
                        namevaluepair.add(new BasicNameValuePair("referral", edt_refralcode.getText().toString()));
                        // device_name and device_token go out as empty strings. device_type is
                        // always "android", and device_id comes from ApplicationClass.
                        namevaluepair.add(new BasicNameValuePair("device_name", ""));
                        namevaluepair.add(new BasicNameValuePair("device_type", "android"));
                        namevaluepair.add(new BasicNameValuePair("device_token", ""));
                        namevaluepair.add(new BasicNameValuePair("device_id", ApplicationClass.AndroidDeviceId));
                        // String.valueOf renders the doubles as text, for example 12.5 becomes
                        // "12.5", or "0.0" if onResume never obtained a location.
                        namevaluepair.add(new BasicNameValuePair("lat", String.valueOf(lattitude)));
                        namevaluepair.add(new BasicNameValuePair("lng", String.valueOf(longitude)));
                        // The progress indicator is not cancelled here; it stays visible while the
                        // registration request runs.
                        Thread_poolexec.executeAsyncTask(new Register_asynctask());
                    } else {
                        // Rejected referral: the progress indicator is dismissed, the referral
                        // error row is shown, and the app_name string resource is put into the
                        // referral field.
                        StaticData.isProgressCancle();
                        ll_signup_referralerror.setVisibility(View.VISIBLE);
                        edt_refralcode.setText(getResources().getString(R.string.app_name));
                    }
                } else {
                    StaticData.isProgressCancle();
                    ApplicationClass.toast.ShowMsg(getResources().getString(R.string.network_problem));
                }
            } else {
                StaticData.isProgressCancle();
                ApplicationClass.toast.ShowMsg(getResources().getString(R.string.network_problem));
            }
        }

    }

    /**
     * Second step of sign-up. It posts the body that Check_referral_aynctask prepared and, on
     * success, saves the account and moves to Homepage.
     */
    class Register_asynctask extends AsyncTask<Void, Void, Void> {
        private static final String TAG = "Register";
        boolean exception = false;

        @Override
        protected Void doInBackground(Void... params) {
            // As in the referral task, an offline device posts nothing, leaving register_list
            // empty.
            if (ApplicationClass.connectivity.getConnectivityStatusString(SignupActivity.this)) {
                ObjectMapper mapper = new ObjectMapper();
                mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
                try {
                    Log.v("=========>", Register_url+"");
                    // Sends namevaluepair exactly as onPostExecute of the referral check left it.
                    // Nothing else touches the list in between, because the button path clears it
                    // only before a new referral check.
                    JSONObject jobj = new Parser().post_data(Register_url, namevaluepair);
                    JSONArray entryArray = jobj.getJSONArray("response");
                    register_list = mapper.readValue(entryArray.toString(), new TypeReference<List<Registration_pojo>>() {
                    });
                    Log.e("tag...", "" + register_list.size());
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
        protected void onPreExecute() {
            super.onPreExecute();
            // Emptied first, so a sign-up skipped offline is not read as an earlier reply.
            register_list.clear();
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // Cancelled first, so the indicator is gone whichever branch follows, including the
            // offline branch, which shows nothing else.
            StaticData.isProgressCancle();
            if (ApplicationClass.connectivity.getConnectivityStatusString(SignupActivity.this)) {
                if (!exception && !register_list.isEmpty()) {
                    // If the reply carries no status, no message is shown and the user stays on
                    // the form.
                    if (register_list.get(0).getStatus() != null) {
                        // Success: the reply's email, token, referral code, username, user id and
                        // notification setting are stored together with the typed password.
                        // Store_username is called twice, and the second call passes the username
                        // from the reply. Then Homepage starts and this activity finishes, so Back
                        // does not return to the form.
                        if (register_list.get(0).getStatus().equals("true")) {
                            ApplicationClass.preference.store_email(register_list.get(0).getEmail());
                            ApplicationClass.preference.Store_device_token(register_list.get(0).getToken());
                            ApplicationClass.preference.Store_username(edt_username.getText().toString());
                            ApplicationClass.preference.Store_referalcode(register_list.get(0).getReferral_code());
                            ApplicationClass.preference.Store_username(register_list.get(0).getUsername());
                            ApplicationClass.preference.Store_password(edt_password.getText().toString());
                            ApplicationClass.preference.store_user_id(register_list.get(0).getUser_id());
                            ApplicationClass.preference.Store_notification(register_list.get(0).getall_notificationstatus);
                            intent = new Intent(SignupActivity.this, Homepage.class);
                            startActivity(intent);
                            finish();
                            ApplicationClass.toast.ShowMsg(register_list.get(0).getResponse_msg());
                        } else if (register_list.get(0).getStatus().equals("false") && register_list.get(0).getUsername_exists().equals("true")) {
                            ll_signup_referralerror.setVisibility(View.GONE);
                            txt_signup_usernameerror.setText(getResources().getString(R.string.username_exists));
                            txt_signup_usernameerror.setVisibility(View.VISIBLE);
                        } else if (register_list.get(0).getEmail_exists().equals("true")) {
                            txt_signup_emailerror.setText(getResources().getString(R.string.email_exists));
                            txt_signup_emailerror.setVisibility(View.VISIBLE);
                        } else {
                            // Any other failure shows the server's own response message.
                            ApplicationClass.toast.ShowMsg(register_list.get(0).getResponse_msg());
                        }
                    } else {
                        exception = false;
                    }
                } else {
                    // An exception or an empty reply is reported as a network problem, matching
                    // the referral task.
                    ApplicationClass.toast.ShowMsg(getResources().getString(R.string.network_problem));
                }
            }
        }

    }
}
