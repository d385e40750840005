/*
 * Lists a set of strings in a RecyclerView, each shown in a fixed typeface. Tapping a row asks the
 * maps app to search for that text as a place query. The list is held by reference and must not be
 * null, because getItemCount calls size on it directly.
 */
package com.obrotra.speedometer.live.camera.speed.detector.freegps.route;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obrotra.speedometer.live.camera.speed.detector.freegps.R;

import java.util.List;

public class SpeechResultsAdapter extends RecyclerView.Adapter<SpeechResultsAdapter.NavigationViewHolder> {

    private Activity activity;
    private List<String> items;

    public SpeechResultsAdapter(Activity activity, List<String> items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public void onBindViewHolder(NavigationViewHolder holder, int position) {
        holder.label.setText(this.items.get(position));
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public NavigationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(this.activity).inflate(R.layout.voice_navigation_row, parent, false);
        return new NavigationViewHolder(itemView);
    }

    class NavigationViewHolder extends RecyclerView.ViewHolder {
        TextView label;

        NavigationViewHolder(View itemView) {
            super(itemView);
            this.label = itemView.findViewById(R.id.texticon_new);
            // A new Typeface is created from the asset each time a holder is built; nothing is
            // cached between rows.
            Typeface type = Typeface.createFromAsset(activity.getAssets(), "franklingothic.ttf");
            this.label.setTypeface(type);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // geo:0,0 with q= requests a text search without a fixed map centre.
                    // Uri.encode percent-escapes the text, so "coffee shop" becomes coffee%20shop.
                    String strUri = "geo:0,0?q=" + Uri.encode(items.get(getAdapterPosition()));
                    Intent mapIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(strUri));
                    mapIntent.setPackage("com.google.android.apps.maps");
                    // When the maps app is not installed, the tap does nothing and no exception is
                    // raised.
                    if (mapIntent.resolveActivity(activity.getPackageManager()) != null) {
                        activity.startActivity(mapIntent);
                    }
                }
            });
        }
    }
}
