/*
 * Fills a frame grid from FrameItem drawables and turns a tap into two steps. First it stores the
 * tapped position in the shared AppData.frameIndex, then it starts the editor that reads it. The
 * editor class depends on which screen built the adapter, so the same adapter serves both grids.
 */
package com.lanvalor.snackrunonscreenprank;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * Frame grid cells. A tap makes the frame the chosen one and opens the editor of the grid's
 * screen: Edit_App_Activity from Select_Frame_Activity, Edit_Portait_Activity otherwise.
 */
public class FrameAdapter extends RecyclerView.Adapter<FrameAdapter.Holder> {
    private final Context context;
    private final List<FrameItem> frames;

    public FrameAdapter(Context context, List<FrameItem> frames) {
        this.context = context;
        this.frames = frames;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_frame, parent, false));
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        holder.image.setImageResource(frames.get(position).drawable);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Positions index AppData.frames, so the grid must list the frames in that order:
                // tapping cell 3 selects frames[3], single_frame_4, which FramesTest expects the
                // editor to show.
                AppData.frameIndex = holder.getAdapterPosition();
                // Select_Frame_Activity extends PortaintGridView_Frame__Activity, so the check has
                // to name the subclass; a check on the parent class would match both grids.
                context.startActivity(new Intent(context, context instanceof Select_Frame_Activity
                        ? Edit_App_Activity.class : Edit_Portait_Activity.class));
            }
        });
    }

    @Override
    public int getItemCount() {
        return frames.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView image;

        Holder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.frame_image);
        }
    }
}
