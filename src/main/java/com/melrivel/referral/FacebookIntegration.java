/*
 * Runs Facebook SDK login for a hosting Activity and hands the logged-in user's profile to a
 * listener. The Activity forwards its lifecycle calls through the FacebookLifeCycle methods, which
 * drive a UiLifecycleHelper bound to one status callback, and OpenActiveSession starts the login.
 * When that callback sees an opened session while the host is resumed and IS_CLICKED_FB is true,
 * it clears the flag and requests the current user from the Graph API. The reply is flattened into
 * a string map for the listener. onCreateFb must run before the other lifecycle methods, and the
 * context must be an Activity.
 */
package com.melrivel.referral;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.facebook.AppEventsLogger;
import com.facebook.Request;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.SessionState;
import com.facebook.UiLifecycleHelper;
import com.facebook.model.GraphUser;
import com.melrivel.ApplicationClass;

import java.util.HashMap;
import java.util.StringTokenizer;

public class FacebookIntegration implements FacebookLifeCycle {

  /**
   * Profile values from the last reply; fbid, fbemail, fbfname, fblname and fbdob are built with
   * "" + value, so a missing value becomes the text "null".
   */
  String fbemail, fbfname, fblname, fbdob, fbgender, fbid, imgurl, fbcity, fbstate, felocation;
  /**
   * Set to "1" when the reported gender is male in any letter case and "0" otherwise; it is not
   * put in the map sent to the listener.
   */
  String gender;
  String myDate;
  StringTokenizer tokens, dobtokens;
  /**
   * Gate for the status callback: the profile request is made only while this is true, and it is
   * cleared first so later state changes don't repeat it. Static, so all instances share it; the
   * constructor resets it.
   */
  public static boolean IS_CLICKED_FB = false;
  private static final String URL_PREFIX_PICTURE = "https://graph.facebook.com/";
  String signinURL = "", fbzip = "";

  Context context;
  private UiLifecycleHelper uiHelper;
  private boolean isResumed = false;

  private onFacebookLogin listner;

  public FacebookIntegration(Context context, onFacebookLogin listner) {
    this.context = context;
    this.listner = listner;
    IS_CLICKED_FB = false;
  }

  // //////////////////////////////////////////////////Method For Facebook
  // Login//////////////////

  public Session sessionFb;

  public Session getSession() {
    return sessionFb;
  }

  public void SetSession(Session session) {
    this.sessionFb = session;
  }

  /**
   * A state change that arrives while paused is ignored but leaves IS_CLICKED_FB set, so a later
   * change after resume can still fetch the profile.
   */
  private void onSessionStateChange(final Session session, SessionState state,
      Exception exception) {
    if (isResumed && session != null && session.isOpened()) {
      if (IS_CLICKED_FB) {
        IS_CLICKED_FB = false;
        makeMeRequest(session);
      }
    }
  }

  private Session.StatusCallback callback = new Session.StatusCallback() {
    @Override
    public void call(Session session, SessionState state, Exception exception) {
      sessionFb = session;
      onSessionStateChange(session, state, exception);
    }
  };

  public void makeMeRequest(final Session session) {
    Request request = Request.newMeRequest(session,
        new Request.GraphUserCallback() {


          @Override
          public void onCompleted(GraphUser user, Response response) {

            // Drops the reply if a different session became active while the request was in
            // flight, and does nothing when no user came back.
            if (session == Session.getActiveSession()) {
              if (user != null) {
                HashMap<String, String> fbData = new HashMap<String, String>();
                Log.d("", "user.getId() :" + user.getId());
                Log.d("", "user :" + user.toString());
                Log.d("", "user.getProperty(email) :" + user.getProperty("email"));

                Log.d("", user.getId() + ",\n" + user.getFirstName() + ",\n" + user.getLastName()
                    + ",\n" + user.getBirthday() + ",\n" + user.getProperty("gender") + ",\n"
                    + user.getProperty("email") + ",\n" + user.asMap().get("email"));
                System.out.println("Graph Inner Json" + user.getInnerJSONObject());
                System.out.println(user.getId() + ",\n" + user.getFirstName() + ",\n"
                    + user.getLastName() + ",\n" + user.getBirthday() + ",\n"
                    + user.getProperty("gender") + ",\n" + user.getProperty("email") + ",\n"
                    + user.asMap().get("email"));
                if (user.getLocation() != null) {
                  System.out.println(user.getLocation().getProperty("name") + "");
                } else {
                  System.out.println(user.getLocation() + "");
                }

                imgurl = URL_PREFIX_PICTURE + user.getId() + "/picture?type=large";
                System.out.println(imgurl);
                fbid = "" + user.getId();
                fbemail = "" + user.asMap().get("email");
                fbfname = "" + user.getFirstName();
                fblname = "" + user.getLastName();
                fbdob = "" + user.getBirthday();
                final String bio = "" + user.getProperty("bio");
                fbgender = (String) user.getProperty("gender");

                if (fbgender.equalsIgnoreCase("Male")) {
                  gender = "1";
                } else {
                  gender = "0";
                }
                if (user.getLocation() != null) {
                  felocation = user.getLocation().getProperty("name") + "";
                  // Comma and space are both delimiters, so "Austin, Texas" gives two tokens and
                  // fills city and state, while "San Francisco, California" gives three and leaves
                  // both as they were.
                  tokens = new StringTokenizer(felocation, ", ");
                  if (tokens.countTokens() == 2) {
                    fbcity = tokens.nextToken();
                    fbstate = tokens.nextToken();
                  }
                } else {
                  felocation = user.getLocation() + "";
                }

                if (fbdob != null) {
                  // Birthday comes as month/day/year; reorder to year-month-day
                  dobtokens = new StringTokenizer(fbdob, "/");
                  // Example: "07/04/1990" becomes "1990-07-04"; a missing birthday arrives as the
                  // text "null", one token, so myDate keeps its earlier value.
                  if (dobtokens.countTokens() == 3) {
                    String m = dobtokens.nextToken();
                    String d = dobtokens.nextToken();
                    String y = dobtokens.nextToken();
                    myDate = y + "-" + m + "-" + d;
                  }
                }

                System.out.println(fbdob + "===>" + myDate);
                System.out.println("===>" + fbstate);

                // The listener gets the gender as reported rather than the 1/0 code, no birthday
                // or location, and login_type fixed to "fb".
                fbData.put("fbemail", fbemail);
                fbData.put("fbfname", fbfname);
                fbData.put("fblname", fblname);
                fbData.put("fbgender", fbgender);
                fbData.put("fbid", fbid);
                fbData.put("login_type", "fb");
                fbData.put("image", imgurl);
                listner.onFacebookLoginComplete(fbData);
              }
            }
          }
        });

    request.executeAsync();
  }

  // //////////////////////////////////////////Life
  // Cycle/////////////////////////////////////


  @Override
  public void onCreateFb(Bundle savedInstanceState) {
    // Throws ClassCastException unless the context is an Activity; the helper routes session state
    // changes to callback.
    uiHelper = new UiLifecycleHelper((Activity) context, callback);
    uiHelper.onCreate(savedInstanceState);
  }

  @Override
  public void onSaveInstanceStateFb(Bundle outState) {
    uiHelper.onSaveInstanceState(outState);
  }

  @Override
  public void onResumeFb() {
    uiHelper.onResume();
    isResumed = true;
    AppEventsLogger.activateApp(context);

  }

  @Override
  public void onPauseFb() {
    uiHelper.onPause();
    isResumed = false;
    AppEventsLogger.deactivateApp(context);

  }

  @Override
  public void onActivityResultFb(int requestCode, int resultCode, Intent data) {
    uiHelper.onActivityResult(requestCode, resultCode, data);
  }

  @Override
  public void onDestroyFb() {
    uiHelper.onDestroy();
  }

  // ///////////////////////////////////////////Listner///////////////////////////

  public interface onFacebookLogin {

    void onFacebookLoginComplete(HashMap<String, String> fbdata);
  }

  /**
   * Opens the active session with the login UI allowed; the outcome arrives through callback, not
   * as a return value.
   */
  public void OpenActiveSession() {
    Session.openActiveSession((Activity) context, true, callback);
  }


  /**
   * Closes the active session, clearing its stored token, and clears the app preferences; with no
   * active session, a new one is made active and closed the same way. An already closed session is
   * left alone and preferences are kept.
   */
  public static void callFacebookLogout(Context context) {
    Session session = Session.getActiveSession();
    if (session != null) {
      if (!session.isClosed()) {
        session.closeAndClearTokenInformation();
        ApplicationClass.preference.clearpref();
      }
    } else {
      session = new Session(context);
      Session.setActiveSession(session);
      session.closeAndClearTokenInformation();
      ApplicationClass.preference.clearpref();

    }
  }

}
