/*
 * Fetches a list of apps with a Volley GET from Utils.strURL, then the given path, a slash and
 * Utils.AppId. The raw JSON is saved in preferences, and the "data" array is turned into AppList
 * entries that go to the context, which is cast to AppListListener for every callback. The splash
 * path saves under "splash1_json" and also sets the privacy and account links in Utils; the exit
 * path saves under "exit_json" and leaves Utils alone. A network error, a parse error or a thrown
 * exception each report null instead of a list.
 */
package com.rennoto.callerid.mobile.number.locator.caller.location.tracker.mobilenumberlocator.splash_exit.parser;

import android.content.Context;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class AppListJSONParser {
    AppListListener listener;
    private PreferencesUtils pref;

    /**
     * The splash request answers through OnAppListReceived and the exit request through
     * OnAppListReceivedExit; a null argument means failure.
     */
    public interface AppListListener {
        void OnAppListReceived(ArrayList<AppList> arrayList);

        void OnAppListReceivedExit(ArrayList<AppList> arrayList);
    }

    /**
     * The context must implement AppListListener, since every result path casts it to that type
     * before calling back.
     */
    public void SelectAllApps(final Context context, String json) {
        this.pref = PreferencesUtils.getInstance(context);
        try {
            // A new RequestQueue is created on every call, and stops once the request is answered.
            RequestQueue requestQueue = Utils.newRequestQueue(context);
            // The empty JSONObject is passed as the request body.
            requestQueue.add(new JsonObjectRequest(Request.Method.GET, Utils.strURL + json + "/" + Utils.AppId, new JSONObject(), new Response.Listener<JSONObject>() {
        
                // Volley delivers this callback on the main thread, so the listener may update
                // views directly.
                public void onResponse(JSONObject response) {
                    try {
                        Log.e("reponse v splash", response.toString());
                        if (response == null) {
                            AppListJSONParser.this.listener = (AppListListener) context;
                            AppListJSONParser.this.listener.OnAppListReceived(null);
                            return;
                        }
                        // The raw response is cached before any key is read, so it is stored even
                        // if the parsing below then fails.
                        AppListJSONParser.this.pref.setPrefString("splash1_json", response.toString());
                        // getString throws when a key is missing, so a response lacking either
                        // link goes to the catch block and null is reported.
                        Utils.privacyPolicy = response.getString("privacy_link");
                        Utils.accountLink = response.getString("ac_link");
                        JSONArray tagArray = response.getJSONArray("data");
                        if (tagArray != null) {
                            AppListJSONParser.this.listener = (AppListListener) context;
                            // May pass null when any entry lacks a field, because the helper
                            // returns null rather than a partial list.
                            AppListJSONParser.this.listener.OnAppListReceived(AppListJSONParser.this.SetAppListPropertiesFromJSONArray(tagArray));
                            return;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        AppListJSONParser.this.listener = (AppListListener) context;
                        AppListJSONParser.this.listener.OnAppListReceived(null);
                    }
                }
            }
          
            ,new Response.ErrorListener() {
                public void onErrorResponse(VolleyError error) {
                    Log.e("Error", "Error: " + error.getMessage());
                    // Covers HTTP and network failures, which get the same null result as a bad
                    // response.
                    AppListJSONParser.this.listener = (AppListListener) context;
                    AppListJSONParser.this.listener.OnAppListReceived(null);
                }
            }));
        } catch (Exception error) {
            // Catches failures while building or queuing the request; the null result is then
            // reported before this method returns.
            error.printStackTrace();
            this.listener = (AppListListener) context;
            this.listener.OnAppListReceived(null);
        }
    }

    /**
     * Same request and parsing as SelectAllApps, but the result is cached under "exit_json",
     * reported through the exit callback, and the Utils links are not touched.
     */
    public void SelectAllAppsExit(final Context context, String json) {
        this.pref = PreferencesUtils.getInstance(context);
        try {
            RequestQueue requestQueue = Utils.newRequestQueue(context);
            requestQueue.add(new JsonObjectRequest(Request.Method.GET, Utils.strURL + json + "/" + Utils.AppId, new JSONObject(), new Response.Listener<JSONObject>() {
               
                public void onResponse(JSONObject response) {
                    try {
                        Log.e("reponse v exit", response.toString());
                        if (response == null) {
                            AppListJSONParser.this.listener = (AppListListener) context;
                            AppListJSONParser.this.listener.OnAppListReceivedExit(null);
                            return;
                        }
                        AppListJSONParser.this.pref.setPrefString("exit_json", response.toString());
                        JSONArray tagArray = response.getJSONArray("data");
                        if (tagArray != null) {
                            AppListJSONParser.this.listener = (AppListListener) context;
                            AppListJSONParser.this.listener.OnAppListReceivedExit(AppListJSONParser.this.SetAppListPropertiesFromJSONArray(tagArray));
                            return;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        AppListJSONParser.this.listener = (AppListListener) context;
                        AppListJSONParser.this.listener.OnAppListReceivedExit(null);
                    }
                }
            }, new Response.ErrorListener() {
                public void onErrorResponse(VolleyError error) {
                    Log.e("Error", "Error: " + error.getMessage());
                    AppListJSONParser.this.listener = (AppListListener) context;
                    AppListJSONParser.this.listener.OnAppListReceivedExit(null);
                }
            }));
        } catch (Exception error) {
            error.printStackTrace();
            this.listener = (AppListListener) context;
            this.listener.OnAppListReceivedExit(null);
        }
    }

    /**
     * Builds entries in array order from the keys application_name, application_link and
     * icon_link. Any entry that is not an object or lacks one of these keys makes the whole result
     * null. An empty array yields an empty list, and
     * [{"application_name":"A","application_link":"u","icon_link":"i"}] yields one AppList named
     * A.
     */
    public ArrayList<AppList> SetAppListPropertiesFromJSONArray(JSONArray appJSONArray) {
        ArrayList<AppList> appList = new ArrayList<>();
        try {
            for (int i = 0; i < appJSONArray.length(); i++) {
                AppList mAppList = new AppList();
                mAppList.setAppName(appJSONArray.getJSONObject(i).getString("application_name"));
                mAppList.setAppUrl(appJSONArray.getJSONObject(i).getString("application_link"));
                mAppList.setAppImage(appJSONArray.getJSONObject(i).getString("icon_link"));
                appList.add(mAppList);
            }
            return appList;
        } catch (Exception e) {
            return null;
        }
    }
}
