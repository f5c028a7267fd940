/*
 * RecyclerView adapter that shows AppList entries as cards with a name and a center-cropped bitmap
 * icon loaded by Glide. Each holder sets its click listener once, when it is built, and looks up
 * the entry's position only at click time, so binding never creates new listeners. A tap opens the
 * entry's URL with a browsable view intent, and a long toast appears if no activity handles it.
 */
package com.rennoto.callerid.mobile.number.locator.caller.location.tracker.mobilenumberlocator.splash_exit.adapter;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.rennoto.callerid.mobile.number.locator.caller.location.tracker.mobilenumberlocator.R;
import com.rennoto.callerid.mobile.number.locator.caller.location.tracker.mobilenumberlocator.splash_exit.parser.AppList;

import java.util.ArrayList;

public class AppListAdapterSplash extends RecyclerView.Adapter<AppListAdapterSplash.AppListViewHolder> {
    /**
     * The empty list is replaced by the constructor argument, so the adapter shows whatever list
     * the caller passes and sees later changes to it.
     */
    ArrayList<AppList> appList = new ArrayList<>();
    Context context;
    LayoutInflater inflater;
    /**
     * Holds only the most recently inflated item view.
     */
    View itemLayout;

    class AppListViewHolder extends RecyclerView.ViewHolder {
        CardView cardView;
        ImageView logoImage;
        TextView nameText;

        public AppListViewHolder(View itemView) {
            super(itemView);
            this.nameText = (TextView) itemView.findViewById(R.id.txtName);
            this.logoImage = (ImageView) itemView.findViewById(R.id.imgLogo);
            this.cardView = (CardView) itemView.findViewById(R.id.card_view);
            this.cardView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                        try {
                        // getAdapterPosition is read when the card is tapped, so the URL matches
                        // the item the holder shows at that moment.
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(AppListAdapterSplash.this.appList.get(getAdapterPosition()).getAppUrl()));
                        intent.addCategory(Intent.CATEGORY_BROWSABLE);
                        intent.setComponent(null);
                        intent.setSelector(null);
                        AppListAdapterSplash.this.context.startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(AppListAdapterSplash.this.context, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
                    }
                }
            });
        }
    }

    public AppListAdapterSplash(Context context, ArrayList<AppList> appList) {
        this.context = context;
        this.appList = appList;
        this.inflater = LayoutInflater.from(context);
    }

    public AppListAdapterSplash.AppListViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // attachToRoot is false because RecyclerView adds the view itself; the parent is passed
        // only so layout parameters apply.
        this.itemLayout = this.inflater.inflate(R.layout.list_appstore_main, viewGroup, false);
        return new AppListAdapterSplash.AppListViewHolder(this.itemLayout);
    }

    public void onBindViewHolder(AppListAdapterSplash.AppListViewHolder appListViewHolder, int i) {
        appListViewHolder.nameText.setText(this.appList.get(i).getAppName());
        // asBitmap loads the icon as a single still image, and centerCrop fills the view, trimming
        // whatever overflows.
        Glide.with(context).load(appList.get(i).getAppImage()).asBitmap().centerCrop().placeholder(R.mipmap.ic_launcher).into(appListViewHolder.logoImage);
    }

    public int getItemCount() {
        return this.appList.size();
    }
}
