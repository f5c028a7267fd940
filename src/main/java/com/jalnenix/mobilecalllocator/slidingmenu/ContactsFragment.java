/*
 * Lists the device's contacts with a carrier and region looked up from each one's phone number,
 * and shows a native ad in a placeholder. onCreate starts CallData, which shows a progress dialog,
 * runs fetchContacts off the main thread, then binds DisplayAda to the list. fetchContacts walks
 * the contacts, reduces each number to a four-digit series and passes it to CheckState. CheckState
 * queries a database it opens on first use and writes the result into static fields, which
 * fetchContacts copies into a User. The users list is filled in the background and read by the
 * adapter and click handler only after onPostExecute attaches the adapter.
 */
package com.jalnenix.mobilecalllocator.slidingmenu;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.jalnenix.mobilelocator.DBAdapters;
import com.rennoto.callerid.mobile.number.locator.caller.location.tracker.mobilenumberlocator.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.NativeContentAd;
import com.google.android.gms.ads.formats.NativeContentAdView;

import java.util.ArrayList;
import java.util.List;

public class ContactsFragment extends AppCompatActivity {
    /**
     * Static scratch values written by fetchContacts and CheckState on the background thread; each
     * contact's row is built from whatever they hold when its number loop ends.
     */
    public static String phonenumbers;
    public ListView outputText;
    /**
     * One entry per contact that has a phone number. Adapter rows and click positions index
     * straight into this list, so its order is the list's order.
     */
    ArrayList<User> users = new ArrayList<User>();
    public static String id, name, phNum, number, prefixstate, prefixnum, countryname, telecomcircle, statename;
    ProgressDialog progressDialog;
    /**
     * Stays null until the first CheckState call, then is reused for every later lookup.
     */
    DBAdapters dbAdapter;

    /**
     * Looks the four-digit series up for India ("91"). A found row sets telecomcircle to its
     * operator and statename to its location; otherwise both keep the values fetchContacts set.
     */
    private void CheckState(String series) {
        // The database is created and opened on the background thread at the first lookup, not in
        // onCreate.
        if (dbAdapter == null) {
            dbAdapter = new DBAdapters(this);
            dbAdapter.createDatabase();
            dbAdapter.open();
        }
        Cursor cursor = dbAdapter.get_details(series, "91");
        // Only the first matching row is read; columns 3 and 4 hold the operator and location.
        if (cursor.moveToFirst()) {
            telecomcircle = cursor.getString(3);
            statename = cursor.getString(4);
        }
        cursor.close();
    }

    private void fetchContacts() {
        Log.e("Fetch Contacts", " : ");

        ContentResolver cr = this.getContentResolver();
        // A null projection returns all contact columns, and the do-while below reads _ID,
        // DISPLAY_NAME and HAS_PHONE_NUMBER by name.
        Cursor phones = this.getContentResolver().query(ContactsContract.Contacts.CONTENT_URI, null, null, null, null);
        Log.e("Fetch Contacts", " : " + phones.getCount());
        // The getCount check guards the do-while, which would otherwise read a row from an empty
        // cursor.
        phones.moveToFirst();
        if (phones.getCount() > 0) {
            do {
                id = phones.getString(phones.getColumnIndex(ContactsContract.Contacts._ID));
                name = phones.getString(phones.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
                phonenumbers = null;
                // Contacts without a number are skipped entirely and get no row in users.
                int hasPhone = phones.getInt(phones.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER));
                if (hasPhone == 1) {
                    // The selection is built by joining the contact's _ID into the query text, so
                    // it matches only that contact's phone rows.
                    Cursor phones2 = cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + "=" + id, null, null);
                    while (phones2.moveToNext()) {
                        // "data1" is the phone data row's number column. Each pass overwrites
                        // number, so after the loop it holds the contact's last number.
                        phonenumbers = phones2.getString(phones2.getColumnIndex("data1"));
                        number = phonenumbers;
                        // The lookup reads the number without spaces, dashes or brackets.
                        String digits = number.replaceAll("[^+0-9]", "");
                        // The defaults are reset before the length checks, so a number that is
                        // skipped still leaves "Not found" and "Not Found" for its contact.
                        telecomcircle = "Not found";
                        statename = "Not Found";

                        // Longer numbers need a "+91" or "91" start, or a "0" among the first
                        // three characters. For those, the first four of the last ten digits are
                        // the lookup key, e.g. "+919876543210", "919876543210" and "09876543210"
                        // all give "9876". Any other long number skips CheckState.
                        if (digits.length() > 10) {

                            // Both prefixes are taken from the cleaned digits, so "+91 98765
                            // 43210" is tested as "+919876543210" and gives "+91" and "+9".
                            prefixnum = digits.substring(0, 3).trim();
                            phNum = digits.substring(0, 2);
                            if (prefixnum.equals("+91") || prefixnum.contains("0") || phNum.equals("91")) {

                                prefixstate = digits.substring(digits.length() - 10, digits.length() - 6);
                                countryname = "india";

                            } else {
                                // Skips the lookup for this number only. The next number of the
                                // same contact is still tried.
                                continue;

                            }

                        } else if (digits.length() == 10) {

                            // A bare ten-digit number uses its first four digits, e.g.
                            // "9876543210" gives "9876".
                            prefixstate = digits.substring(0, 4).trim();

                        } else {
                            // Numbers shorter than ten digits are never looked up and keep the
                            // "Not found" values.
                            continue;

                        }

                        // The lookup overwrites telecomcircle and statename only when the series
                        // has a row.
                        CheckState(prefixstate);
                    }
                    phones2.close();

                    // One User per contact, built from the last number and the carrier and region
                    // of that last number, even when the contact has several.
                    users.add(new User(name + "\n" + number, telecomcircle, statename));


                }
            }
            while (phones.moveToNext());

        }
        phones.close();


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_contacts);
        // The ad request starts before the list is set up; it loads on its own and does not wait
        // for the contacts.
        showGOOGLEAdvance();

        final ImageView menuBtn = (ImageView) findViewById(R.id.back);
        menuBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Closing the screen ends the activity; any dialog still showing is dismissed in
                // onDestroy.
                finish();
            }
        });


        outputText = (ListView) findViewById(R.id.log_list);


        // The list has no adapter until this task finishes, so it stays empty while the dialog
        // shows.
        new CallData().execute();


        // Clicks can only reach an item after onPostExecute sets the adapter, and by then users is
        // complete.
        outputText.setOnItemClickListener(new ContactItemClickListener());
    }

    @Override
    protected void onDestroy() {
        // A screen closed or rotated while loading takes its dialog with it; the later dismiss in
        // onPostExecute then finds it gone.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        super.onDestroy();
    }


    private void populateContentAdView(NativeContentAd nativeContentAd,
                                       NativeContentAdView adView) {
        // Set the ad assets.
        adView.setHeadlineView(adView.findViewById(R.id.contentad_headline));
        // Each asset view is registered with the ad view before it is filled, so the SDK knows
        // which views belong to which asset.
        adView.setImageView(adView.findViewById(R.id.contentad_image));
        adView.setBodyView(adView.findViewById(R.id.contentad_body));
        adView.setCallToActionView(adView.findViewById(R.id.contentad_call_to_action));
        adView.setLogoView(adView.findViewById(R.id.contentad_logo));
        adView.setAdvertiserView(adView.findViewById(R.id.contentad_advertiser));

        ((TextView) adView.getHeadlineView()).setText(nativeContentAd.getHeadline());
        ((TextView) adView.getBodyView()).setText(nativeContentAd.getBody());
        ((TextView) adView.getCallToActionView()).setText(nativeContentAd.getCallToAction());
        ((TextView) adView.getAdvertiserView()).setText(nativeContentAd.getAdvertiser());
        // Only the first image is shown. An empty list leaves the image view as the layout
        // inflated it.
        List<NativeAd.Image> images = nativeContentAd.getImages();
        if (images.size() > 0) {
            ((ImageView) adView.getImageView()).setImageDrawable(images.get(0).getDrawable());
        }

        NativeAd.Image logoImage = nativeContentAd.getLogo();
        if (logoImage == null) {
            // INVISIBLE keeps the logo's space in the layout, so the other assets do not move.
            adView.getLogoView().setVisibility(View.INVISIBLE);

        } else {
            ((ImageView) adView.getLogoView()).setImageDrawable(logoImage.getDrawable());
            adView.getLogoView().setVisibility(View.VISIBLE);
        }


        // This method tells the Google Mobile Ads SDK that you have finished populating your
        // native ad view with this native ad.
        adView.setNativeAd(nativeContentAd);

    }


    private void showGOOGLEAdvance() {
        // The ad unit id comes from a string resource; the loader is built and used once per call.
        AdLoader.Builder builder = new AdLoader.Builder(this, getResources().getString(R.string.admob_native));


        builder.forContentAd(
                new NativeContentAd.OnContentAdLoadedListener() {
                    @Override
                    public void onContentAdLoaded(NativeContentAd nativeAd) {
                        // Show the ad.


                        FrameLayout frameLayout =
                                (FrameLayout) findViewById(R.id.fl_adplaceholder);

                        // The ad layout is inflated with no parent and attached to the placeholder
                        // below.
                        NativeContentAdView adView = (NativeContentAdView) getLayoutInflater()
                                .inflate(R.layout.ad_content, null);
                        populateContentAdView(nativeAd, adView);
                        // Clearing the placeholder first means each loaded ad replaces the
                        // previous one instead of stacking beside it.
                        frameLayout.removeAllViews();
                        frameLayout.addView(adView);

                    }
                });

        // Video ads in this native ad start with sound on.
        VideoOptions videoOptions = new VideoOptions.Builder()
                .setStartMuted(false)
                .build();

        NativeAdOptions adOptions = new NativeAdOptions.Builder()
                .setVideoOptions(videoOptions)
                .build();

        builder.withNativeAdOptions(adOptions);


        builder.withAdListener(
                new AdListener() {
                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        // A failed load is only logged, and the placeholder keeps whatever it
                        // already shows.
                        Log.e("devtag", "Failed to load native ad:: " + errorCode);
                    }
                }).build().loadAd(new AdRequest.Builder().build());

    }

    class ContactItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> arg0, View arg1, int position,
                                long arg3) {
            Intent activity_info = new Intent(ContactsFragment.this,
                    ContactInfo.class);
            // Reads users directly because DisplayAda.getItem returns null; position matches the
            // list index since getCount is users.size().
            User user1 = users.get(position);
            // Each value is prefixed with "" so a null becomes the text "null" rather than a null
            // extra.
            activity_info.putExtra("number", "" + user1.getName());
            activity_info.putExtra("data", "" + user1.getNumber());
            activity_info.putExtra("state", "" + user1.getState());
            startActivity(activity_info);

        }

    }


    class DisplayAda extends BaseAdapter {

        @Override
        public int getCount() {
            return users.size();
        }

        @Override
        public Object getItem(int arg0) {
            // No item or id is exposed; the click listener looks rows up in users itself.
            return null;
        }

        @Override
        public long getItemId(int arg0) {
            return 0;
        }

        @SuppressLint("WrongViewCast")
        @Override
        public View getView(int position, View view, ViewGroup parent) {
            LayoutInflater inflater = (LayoutInflater) getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE);
            // A new row is inflated on every call and the recycled view is ignored, so each row
            // starts from the layout's default icon.
            View v = inflater.inflate(R.layout.a_contacts_list_item, null);
            ImageView imageView = (ImageView) v.findViewById(R.id.icon);
            TextView name = (TextView) v.findViewById(R.id.textView1);
            TextView tv5 = (TextView) v.findViewById(R.id.tv5);

            User user = users.get(position);

            TextView tv4 = (TextView) v.findViewById(R.id.tv4);
            tv4.setText(user.getName());

            name.setText(user.getNumber());
            tv5.setText(user.getState());

            // The checks run in order and a later match overrides an earlier one. For example, a
            // name containing "BSNL - CellOne GSM" first gets bsnlgsm, but the "BSNL" checks below
            // then set bsnlcdma. A name matching nothing keeps the layout's icon.
            if (user.getName().contains("AIRCEL")) {
                imageView.setImageResource(R.drawable.aircel);
            }

            if (user.getName().contains("Bharti Airtel")) {
                imageView.setImageResource(R.drawable.airtel);
            }

            if (user.getName().contains("BSNL - CellOne CDMA")) {
                imageView.setImageResource(R.drawable.bsnlcdma);
            }

            if (user.getName().contains("BSNL - CellOne GSM")) {
                imageView.setImageResource(R.drawable.bsnlgsm);
            }

            if (user.getName().contains("Videocon")) {
                imageView.setImageResource(R.drawable.videoconmobile);
            }

            if (user.getName().contains("MTNL DOLPHIN")) {
                imageView.setImageResource(R.drawable.mtnldolphin);
            }

            if (user.getName().contains("Etisalat India")) {
                imageView.setImageResource(R.drawable.etisalatindia);
            }

            if (user.getName().contains("IDEA")) {
                imageView.setImageResource(R.drawable.idea);
            }

            if (user.getName().contains("Loop Mobile")) {
                imageView.setImageResource(R.drawable.loopmobile);
            }

            if (user.getName().contains("PING CDMA (HFCL Infotel Ltd.)")) {
                imageView.setImageResource(R.drawable.pingcdma);
            }

            if (user.getName().contains("Reliance Mobile CDMA")) {
                imageView.setImageResource(R.drawable.reliancemobilecdma);
            }

            if (user.getName().contains("Reliance Mobile GSM")) {
                imageView.setImageResource(R.drawable.reliancemobilegsm);
            }

            if (user.getName().contains("Spice Communications Limited.")) {
                imageView.setImageResource(R.drawable.spicecommunications);
            }

            if (user.getName().contains("S Tel")) {
                imageView.setImageResource(R.drawable.telenor);
            }

            if (user.getName().contains("BSNL - CellOne")) {
                imageView.setImageResource(R.drawable.bsnlcdma);
            }

            if (user.getName().contains("BSNL")) {
                imageView.setImageResource(R.drawable.bsnlcdma);
            }

            if (user.getName().contains("T24 (BIG BAZAAR)")) {
                imageView.setImageResource(R.drawable.ttewntyfour);
            }

            if (user.getName().contains("TATA DOCOMO")) {
                imageView.setImageResource(R.drawable.tatadocomo);
            }

            if (user.getName().contains("Tata Indicom")) {
                imageView.setImageResource(R.drawable.tataindicom);
            }

            if (user.getName().contains("Uninor")) {
                imageView.setImageResource(R.drawable.uninor);
            }

            if (user.getName().contains("Virgin Mobile India CDMA")) {
                imageView.setImageResource(R.drawable.virginmobilecdma);
            }

            if (user.getName().contains("Virgin Mobile India GSM")) {
                imageView.setImageResource(R.drawable.virginmobilegsm);
            }

            if (user.getName().contains("Vodafone India")) {
                imageView.setImageResource(R.drawable.vodafone);
            }


            return v;
        }
    }

    class CallData extends AsyncTask<Void, Void, Void> {


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Created on the main thread before the background work starts; onDestroy and
            // onPostExecute both dismiss this same instance.
            progressDialog = new ProgressDialog(ContactsFragment.this);
            progressDialog.setCancelable(true);
            progressDialog.setMessage("Loading.. Please wait...");
            // This later call wins, so the dialog cannot be cancelled while contacts load.
            progressDialog.setCancelable(false);
            progressDialog.show();

        }

        @Override
        protected Void doInBackground(Void... params) {
            // Runs off the main thread, so all contact queries and database lookups avoid blocking
            // the UI.
            fetchContacts();
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);


            // Runs on the main thread once fetchContacts returns, so the adapter sees the finished
            // users list.
            progressDialog.setCancelable(true);
            progressDialog.dismiss();

            // A new adapter is attached only now, after loading ends, so the list never reads
            // users while it is still growing.
            outputText.setAdapter(new DisplayAda());

        }
    }
}
