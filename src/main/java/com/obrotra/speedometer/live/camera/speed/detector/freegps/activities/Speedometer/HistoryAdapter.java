/*
 * Shows saved speed records as a RecyclerView list, one row per entry in the caller's items list,
 * with a delete and a share button on each row. onCreateViewHolder inflates the row layout into a
 * HistoryViewHolder, which finds its views and wires both buttons once. onBindViewHolder copies
 * the record's values into those views each time a row comes on screen. A delete removes the row
 * from HistoryDatabase and then from items, keeping the table and the list in step; a share reads
 * the same items list.
 */
package com.obrotra.speedometer.live.camera.speed.detector.freegps.activities.Speedometer;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.obrotra.speedometer.live.camera.speed.detector.freegps.R;

import java.util.ArrayList;

public class HistoryAdapter extends RecyclerView.Adapter<HistoryAdapter.HistoryViewHolder> {

    /**
     * Assignment stores the caller's list reference, so a delete here also removes the record from
     * the list object the caller holds.
     */
    private ArrayList<SpeedRecord> items;
    /**
     * Used by each holder's HistoryDatabase, by the delete toast and to start the share chooser.
     */
    Context context;
    RecyclerView recyclerView;

    public HistoryAdapter(ArrayList<SpeedRecord> items, Context context) {
        this.items = items;
        this.context = context;
    }

    @Override
    public void onBindViewHolder(HistoryViewHolder holder, int position) {
        // Every view is set on every bind because holders are recycled; a view left unset would
        // still show the previous record's text.
        holder.dateView.setText(items.get(position).date);
        holder.startTimeView.setText(items.get(position).startTime);
        holder.endTimeView.setText(items.get(position).endTime);
        holder.maxSpeedView.setText(items.get(position).maxSpeed);
        holder.minSpeedView.setText(items.get(position).minSpeed);
        holder.avgSpeedView.setText(items.get(position).avgSpeed);
        holder.distanceView.setText(items.get(position).distance);
    }

    @Override
    public int getItemCount() {
        // The count reads items directly, so it drops as soon as a delete removes an entry.
        return items.size();
    }

    @Override
    public HistoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false applies the parent's layout params to the row
        // while leaving the RecyclerView to add the row itself.
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.viewholder, parent, false);
        return new HistoryViewHolder(v);
    }


    public class HistoryViewHolder extends RecyclerView.ViewHolder {
        TextView dateView, startTimeView, endTimeView, distanceView, maxSpeedView, minSpeedView, avgSpeedView;
        String shareText;
        ImageView shareButton, deleteButton;
        HistoryDatabase database;

        /**
         * Listeners are attached once per holder and look up the record by the holder's current
         * adapter position at click time, so a recycled holder always acts on the row it now
         * shows.
         */
        public HistoryViewHolder(View itemView) {
            super(itemView);
            dateView = itemView.findViewById(R.id.tvdate);
            startTimeView = itemView.findViewById(R.id.tvstarttime);
            distanceView = itemView.findViewById(R.id.tvdistancehistory);
            maxSpeedView = itemView.findViewById(R.id.tvmaxspeed);
            minSpeedView = itemView.findViewById(R.id.tvminispeed);
            avgSpeedView = itemView.findViewById(R.id.tvavgspeed);
            shareButton = itemView.findViewById(R.id.imgshare);
            endTimeView = itemView.findViewById(R.id.tvendtime);
            recyclerView = itemView.findViewById(R.id.recyclerView1);
            deleteButton = itemView.findViewById(R.id.imgdlt);
            // Each view holder has its own HistoryDatabase helper, closed after each delete.
            database = new HistoryDatabase(context);

            // Code to Delete Data From The Database//

            deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        // The _id must be read before the record is removed from items; it is the
                        // table key that deleteHistory matches.
                        int id = items.get(getAdapterPosition()).id;
                        database.deleteHistory(id);
                        // Closing is allowed here because deleteHistory calls getWritableDatabase
                        // on every call, which opens the database again for the next delete.
                        database.close();
                        // The database row goes first; if deleteHistory throws, the catch skips
                        // this removal, so the row stays in the list.
                        items.remove(getAdapterPosition());
                        notifyItemRemoved(getAdapterPosition());
                        Toast.makeText(context, "Deleted", Toast.LENGTH_SHORT).show();

                    } catch (Exception e) {
                        // Any exception, such as an index error when the holder no longer has a
                        // position, is only printed: no toast appears.
                        e.printStackTrace();
                    }
                }
            });

            // Code to Share....//

            shareButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    int position = getAdapterPosition();
                    // The code adds labels only for date, start and end on the first line;
                    // distance, max, min and average speed each follow on a new line exactly as
                    // their stored strings read.
                    shareText = "Date: " + items.get(position).date + " Start Time: " + items.get(position).startTime + " End Time: " + items.get(position).endTime + " " + "\n " + items.get(position).distance + "\n" + items.get(position).maxSpeed + " " + "\n " + items.get(position).minSpeed + " " + "\n " + items.get(position).avgSpeed;


                    // ACTION_SEND with type text/plain inside createChooser lets the user pick any
                    // app that takes plain text; the subject is fixed text.
                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.setType("text/plain");
                    shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Subject Here");
                    shareIntent.putExtra(Intent.EXTRA_TEXT, shareText);
                    context.startActivity(Intent.createChooser(shareIntent, "Share via"));
                }
            });


        }
    }
}
