/*
 * Shows saved routes in a RecyclerView, one card per SavedRoute with source and destination
 * addresses, coordinates and a 1-based route number. A card's delete icon asks for confirmation,
 * then removes the row from RouteDatabase and from the list. Its directions icon passes the
 * route's coordinates to openDirections, which opens a driving-directions link in the maps app
 * when that app can handle it. The list passed to the constructor is kept by reference, so
 * deletions here also change the caller's list.
 */
package com.obrotra.speedometer.live.camera.speed.detector.freegps.route;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obrotra.speedometer.live.camera.speed.detector.freegps.R;
import com.obrotra.speedometer.live.camera.speed.detector.freegps.model.SavedRoute;

import java.util.ArrayList;

public class RouteAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    /**
     * May be null, which shows no rows; the click handlers index into it by adapter position.
     */
    private ArrayList<SavedRoute> routes;
    private RouteDatabase database;

    public RouteAdapter(Context context, ArrayList<SavedRoute> routes, RouteDatabase database) {
        this.context = context;
        this.routes = routes;
        this.database = database;
    }

    @Override
    public int getItemCount() {
        // A null list reports zero items, so RecyclerView binds nothing and never reads the list.
        if (this.routes != null) {
            return this.routes.size();
        }
        return 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // onCreateViewHolder only ever returns RecordHolder, so this check passes for every bound
        // row.
        if (holder instanceof RecordHolder) {
            RecordHolder recordHolder = (RecordHolder) holder;
            recordHolder.sourceAddress.setText(this.routes.get(position).sourceAddress);
            // Each coordinate pair becomes two lines, latitude above longitude, using the double's
            // default string form.
            recordHolder.sourceLatLng.setText(String.format("%s\n%s",
                    String.format("Latitide =%s", this.routes.get(position).sourceLatitude + ""),
                    String.format("Longitude =%s", this.routes.get(position).sourceLongitude + "")));
            recordHolder.destinationAddress.setText(this.routes.get(position).destinationAddress);
            recordHolder.destinationLatLng.setText(String.format("%s\n%s",
                    String.format("Latitide =%s", this.routes.get(position).destinationLatitude + ""),
                    String.format("Longitude =%s", this.routes.get(position).destinationLongitude + "")));

            // The number comes from the row's current position, not the stored id. After a
            // deletion and full refresh the remaining routes renumber, so the third row always
            // reads Route No# 3.
            recordHolder.routeNumber.setText(String.format("Route No# %d", position + 1));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(this.context).inflate(R.layout.route_saved_model, parent, false);
        return new RecordHolder(view);
    }

    /**
     * Finds the card's views once, then installs listeners that read the adapter position at click
     * time, so they act on the right route after rows shift.
     */
    class RecordHolder extends RecyclerView.ViewHolder {
        ImageView deleteButton;
        ImageView findRouteButton;

        TextView sourceAddress;
        TextView sourceLatLng;

        TextView destinationAddress;
        TextView destinationLatLng;

        TextView routeNumber;

        RecordHolder(View itemView) {
            super(itemView);
            this.sourceAddress = itemView.findViewById(R.id.text_source_address);
            this.sourceLatLng = itemView.findViewById(R.id.source_lat_lng);

            this.destinationAddress = itemView.findViewById(R.id.text_destination_address);
            this.destinationLatLng = itemView.findViewById(R.id.text_destination_lat_lng);

            this.routeNumber = itemView.findViewById(R.id.route_number);


            this.deleteButton = itemView.findViewById(R.id.delete_route);
            this.findRouteButton = itemView.findViewById(R.id.find_route);

            // The empty listener makes the whole card clickable without doing anything on tap.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });

            this.deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(RouteAdapter.this.context);
                    alertDialog.setTitle("Delete");
                    alertDialog.setMessage("Do you want to delete?");
                    alertDialog.setCancelable(true);
                    alertDialog.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The stored id is read before the list entry is removed, because
                            // removal shifts the later items down one place.
                            database.deleteRoute(routes.get(getAdapterPosition()).id);
                            routes.remove(getAdapterPosition());
                            notifyItemRemoved(getAdapterPosition());
                            // A full refresh rebinds every remaining row so the position-based
                            // route numbers update.
                            notifyDataSetChanged();
                            dialog.dismiss();
                        }
                    });
                    alertDialog.setNegativeButton("Cancle", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    alertDialog.create();
                    alertDialog.show();
                }
            });


            this.findRouteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Read at click time, so earlier deletions are reflected in the position.
                    int pos = getAdapterPosition();
                    openDirections(context, routes.get(pos).sourceLatitude, routes.get(pos).sourceLongitude,
                            routes.get(pos).destinationLatitude, routes.get(pos).destinationLongitude);
                }
            });
        }
    }

    /**
     * Builds a Google Maps driving directions link from the source and destination coordinates.
     * Also used by the route finder.
     */
    public static void openDirections(Context context, double sourceLatitude, double sourceLongitude,
                                      double destinationLatitude, double destinationLongitude) {
        // Puts the source into saddr and the destination into daddr as decimal degrees, for
        // example saddr=10.5,20.25. f=d and travelmode=driving request driving directions.
        String uriString = "http://maps.google.com/maps?f=d&saddr=" +
                sourceLatitude + "," + sourceLongitude +
                "&daddr=" + destinationLatitude + "," +
                destinationLongitude + "&travelmode=driving";

        Uri gmmIntentUri = Uri.parse(uriString);
        Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
        // Restricting the intent to the maps package and checking resolveActivity means that, when
        // that app is missing, nothing starts and no exception is thrown.
        mapIntent.setPackage("com.google.android.apps.maps");
        if (mapIntent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(mapIntent);
        }
    }
}
