/*
 * Fills a list or grid through BaseAdapter with AppList entries, each showing a name, an icon that
 * Glide loads with the launcher icon as placeholder, and a card that opens the entry's URL when
 * tapped. Each cell is a third of the screen width wide. Views are recycled through a ViewHolder
 * kept in the view's tag, and every bind resets the text, image and click listener for the current
 * position.
 */
package com.rennoto.callerid.mobile.number.locator.caller.location.tracker.mobilenumberlocator.splash_exit.adapter;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.rennoto.callerid.mobile.number.locator.caller.location.tracker.mobilenumberlocator.R;
import com.rennoto.callerid.mobile.number.locator.caller.location.tracker.mobilenumberlocator.splash_exit.parser.AppList;

import java.util.ArrayList;

public class AppListAdapterBack extends BaseAdapter {
    private LayoutInflater inflater = null;
    private Activity activity;
    ArrayList<AppList> appList;
    int screenWidth;

    public int getCount() {
        return this.appList.size();
    }

    public Object getItem(int position) {
        // Returns the boxed position, not the AppList entry; callers that need the entry must
        // index appList themselves.
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    public AppListAdapterBack(Activity a, ArrayList<AppList> arrayList) {
        this.activity = a;
        this.appList = arrayList;
        // The inflater is kept per instance but not read; getView uses LayoutInflater.from
        // instead.
        inflater = (LayoutInflater) this.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public View getView(final int position, View view, ViewGroup parent) {
        ViewHolder holder;
        // Read on every call, so new cells follow the current display width, for example after
        // rotation.
        this.screenWidth = this.activity.getResources().getDisplayMetrics().widthPixels;
        if (view == null) {
            view = LayoutInflater.from(this.activity).inflate(R.layout.list_appstore_back, parent, false);
            // A third of the screen width, with wrap_content height; for example 1080 px
            // gives 360 px cells.
            view.setLayoutParams(new ViewGroup.LayoutParams(this.screenWidth / 3, ViewGroup.LayoutParams.WRAP_CONTENT));
            holder = new ViewHolder();
            holder.card_view1 = (CardView) view.findViewById(R.id.card_view1);
            holder.logoImage = (ImageView) view.findViewById(R.id.imgLogo);
            holder.nameText = (TextView) view.findViewById(R.id.txtName);
            view.setTag(holder);
        } else {
            // A recycled view already carries its holder, so no findViewById lookups are repeated.
            holder = (ViewHolder) view.getTag();
        }
        holder.nameText.setText(this.appList.get(position).getAppName());
        Glide.with(this.activity).load(this.appList.get(position).getAppImage()).placeholder(R.mipmap.ic_launcher).into(holder.logoImage);
        // The listener is replaced on each bind so a recycled card opens the URL of its current
        // position, not the one it was first built for.
        holder.card_view1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(AppListAdapterBack.this.appList.get(position).getAppUrl()));
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    intent.setComponent(null);
                    intent.setSelector(null);
                    AppListAdapterBack.this.activity.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    // Shown whenever no activity handles the URL, whatever the scheme.
                    Toast.makeText(AppListAdapterBack.this.activity, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
                }
            }
        });
        System.gc();
        return view;
    }

    /**
     * Caches the three child views of one cell so rebinding a recycled view skips the lookups.
     */
    static class ViewHolder {
        ImageView logoImage;
        TextView nameText;
        public CardView card_view1;
    }
}
