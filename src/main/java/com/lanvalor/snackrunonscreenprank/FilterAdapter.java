/*
 * Binds a list of FilterItem thumbnails and names into RecyclerView cells and reports taps back to
 * the screen that hosts the list. The context passed in is both the source of the inflater and the
 * listener, so it has to implement OnFilterSelectedListener. The position it reports then picks
 * the effect through FilterProvider.getFilter.
 */
package com.lanvalor.snackrunonscreenprank;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/** Effects list cells; a tap hands the position to the context's onFilterSelected. */
public class FilterAdapter extends RecyclerView.Adapter<FilterAdapter.Holder> {

    /**
     * The adapter casts its context to this on every tap, so a context that does not implement it
     * fails with a ClassCastException.
     */
    public interface OnFilterSelectedListener {
        void onFilterSelected(int position);
    }

    private final Context context;
    private final ArrayList<FilterItem> filters;

    public FilterAdapter(Context context, ArrayList<FilterItem> filters) {
        this.context = context;
        // The list is kept, not copied, so changes to it show only after the adapter is notified.
        this.filters = filters;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_filter, parent, false));
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        holder.image.setImageResource(filters.get(position).drawable);
        holder.name.setText(filters.get(position).name);
        // A new listener is set on each bind. It asks the holder for its position at tap time
        // instead of keeping the bound one, so it reports where the cell is now; while the cell is
        // being removed that is RecyclerView.NO_POSITION.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((OnFilterSelectedListener) context).onFilterSelected(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return filters.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView image;
        final TextView name;

        Holder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.filter_image);
            name = itemView.findViewById(R.id.filter_name);
        }
    }
}
