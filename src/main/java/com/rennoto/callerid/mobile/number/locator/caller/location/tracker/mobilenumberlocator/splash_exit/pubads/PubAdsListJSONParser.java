/*
 * Fetches the ad list as JSON with a Volley GET, caches the raw reply in preferences and turns the
 * "data" array into PubAdsList objects. Results are delivered through the PubAdsListListener
 * interface. The Context passed to SelectAdsAllApps is cast to that interface, so the caller must
 * implement it. Every outcome ends by calling OnPubAdsListReceived. The list is passed on success,
 * and null is passed when the request fails, the status is false, an exception occurs or an entry
 * cannot be read.
 */
package com.rennoto.callerid.mobile.number.locator.caller.location.tracker.mobilenumberlocator.splash_exit.pubads;

import android.content.Context;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.rennoto.callerid.mobile.number.locator.caller.location.tracker.mobilenumberlocator.splash_exit.parser.Utils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class PubAdsListJSONParser
{
    /**
     * Assigned by casting the context again in each callback, so it always points at the most
     * recent caller of SelectAdsAllApps.
     */
    PubAdsListListener listener;
    /**
     * Preference key under which the complete last reply is cached as a string.
     */
    public static final String ADS_JSON = "ads_json";

    /**
     * Runs asynchronously: the method returns once the request is queued, and the listener is
     * called later from Volley's response or error callback. Only the synchronous catch below
     * reports failure before return.
     */
    public void SelectAdsAllApps(final Context context, String strUrl)
    {
        try
        {
            RequestQueue requestqueue = Utils.newRequestQueue(context);
            // Example: with strUrl "ads" the request goes to Utils.strURL + "ads/" + Utils.AppId.
            final String strQuery =  Utils.strURL +strUrl+ "/" +Utils.AppId;
            JsonObjectRequest jsonrequest = new JsonObjectRequest(Request.Method.GET,strQuery, new JSONObject(), new Response.Listener<JSONObject>()
            {
                @Override
                public void onResponse(JSONObject response)
                {
                    try
                    {
                        Log.e("reponseads",response.toString());
                        if (response != null)
                        {
                            String strJson = response.toString();
                            // The reply is cached before status is checked, so a reply whose
                            // status is false still overwrites the stored JSON.
                            Utils.setPrefString(context, ADS_JSON, strJson);
                            // A missing "status" key throws here and ends in the catch below,
                            // which reports null.
                            if (response.getBoolean("status"))
                            {
                                JSONArray dataArray =  response.getJSONArray("data");
                                if(dataArray !=null) {
                                    // The cast happens only when a result is ready, so a context
                                    // that does not implement PubAdsListListener fails at delivery
                                    // time, not when the request is made.
                                    listener = (PubAdsListListener) context;
                                    listener.OnPubAdsListReceived(SetAppListPropertiesFromJSONArray(dataArray));
                                }
                                else
                                {
                                    listener = (PubAdsListListener) context;
                                    listener.OnPubAdsListReceived(null);
                                }
                            } else {
                                listener = (PubAdsListListener) context;
                                listener.OnPubAdsListReceived(null);

                            }
                        }
                        else
                        {
                            listener = (PubAdsListListener) context;
                            listener.OnPubAdsListReceived(null);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        listener = (PubAdsListListener) context;
                        listener.OnPubAdsListReceived(null);

                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // Network, timeout and HTTP errors all collapse to a null list, so the caller
                    // cannot tell them apart from an empty or malformed reply.
                    listener = (PubAdsListListener) context;
                    listener.OnPubAdsListReceived(null);
                }
            });
            // Catches failures that occur while building or queuing the request, such as
            // request-queue creation. In that case the listener is called synchronously, before
            // SelectAdsAllApps returns.
            requestqueue.add(jsonrequest);} catch (Exception e) {
                e.printStackTrace();
                listener = (PubAdsListListener) context;
                listener.OnPubAdsListReceived(null);
            }
        }
    public interface PubAdsListListener{
        public void OnPubAdsListReceived(ArrayList<PubAdsList> arlAppList);
    }

    /**
     * Reads the keys application_name, application_link, icon_link, banner and desc from each
     * element, in array order. An empty array gives an empty list, not null.
     */
    public ArrayList<PubAdsList> SetAppListPropertiesFromJSONArray(JSONArray jsonArray) {
        ArrayList<PubAdsList> adsList = new ArrayList<>();
        for (int i = 0; i < jsonArray.length(); i++) {
            try {
                PubAdsList appList = new PubAdsList();
                appList.setAdsAppName(jsonArray.getJSONObject(i).getString("application_name"));
                appList.setAdsAppUrl(jsonArray.getJSONObject(i).getString("application_link"));
                appList.setAdsAppImage(jsonArray.getJSONObject(i).getString("icon_link"));
                appList.setAdsBanner(Utils.strBanner+jsonArray.getJSONObject(i).getString("banner"));
                appList.setAdsDescription(jsonArray.getJSONObject(i).getString("desc"));
                adsList.add(appList);
            } catch (Exception e) {
                // A single element that lacks any key or is not an object discards every entry
                // already built and yields null, which the caller then reports as a failed load.
                return null;
            }
        }
        return adsList;
    }
}
