package com.alritec.clubtvcinemaiptvbox.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alritec.clubtvcinemaiptvbox.R;
import com.alritec.clubtvcinemaiptvbox.activities.NewSeriesDetailActivity;

import java.util.ArrayList;

/**
 * Season names ("Season 1", "Season 2", ...) for the season popup of NewSeriesDetailActivity. The
 * season currently shown is highlighted, and a tap hands the chosen name back to the activity,
 * which closes the popup and lists that season's episodes.
 */
public class SeasonListAdapter extends RecyclerView.Adapter {
    private ArrayList<String> seasonNames;
    private Context context;
    private NewSeriesDetailActivity activity;
    private String currentSeason;

    public SeasonListAdapter(ArrayList<String> seasonNames, Context context, NewSeriesDetailActivity activity, String currentSeason) {
        this.seasonNames = seasonNames;
        this.context = context;
        this.activity = activity;
        this.currentSeason = currentSeason;
    }

    @NonNull
    public SeasonViewHolder createSeasonViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.custom_season_list_item, parent, false);
        return new SeasonViewHolder(view);
    }

    public void bindViewHolder(@NonNull final SeasonViewHolder holder, int position) {
        final String seasonName = seasonNames.get(position);
        holder.seasonText.setText(seasonName != null ? seasonName : "");

        // The row matching the season title shown on the detail screen is marked with the accent
        // colour, a bold label and a ticked circle. Every other row is reset, since holders are reused.
        boolean selected = seasonName != null && seasonName.equalsIgnoreCase(currentSeason);
        if (selected) {
            TypedValue typedValue = new TypedValue();
            context.getTheme().resolveAttribute(R.attr.colorAccent, typedValue, true);
            holder.seasonText.setTextColor(typedValue.data);
            holder.seasonText.setTypeface(null, Typeface.BOLD);
            holder.selectedIcon.setImageResource(R.drawable.ic_tick_inside_circle);
        } else {
            holder.seasonText.setTextColor(context.getResources().getColor(R.color.colorWhite));
            holder.seasonText.setTypeface(null, Typeface.NORMAL);
            holder.selectedIcon.setImageResource(R.drawable.ic_empty_circle);
        }

        holder.outerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time, so the name matches the row tapped.
                int pos = holder.getAdapterPosition();
                if (pos == RecyclerView.NO_POSITION || activity == null) {
                    return;
                }
                currentSeason = seasonNames.get(pos);
                // "yes" sends the focus to the play button once the season is shown.
                activity.showSeasonSelection(seasonNames.get(pos), "yes");
            }
        });
    }

    @Override
    public int getItemCount() {
        return (seasonNames != null) ? seasonNames.size() : 0;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only creates SeasonViewHolder.
        bindViewHolder((SeasonViewHolder) holder, position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createSeasonViewHolder(parent, viewType);
    }

    class SeasonViewHolder extends RecyclerView.ViewHolder {
        TextView seasonText;
        ImageView selectedIcon;
        LinearLayout outerLayout;

        SeasonViewHolder(@NonNull View itemView) {
            super(itemView);
            seasonText = itemView.findViewById(R.id.tv_season_name);
            selectedIcon = itemView.findViewById(R.id.iv_season_selected);
            outerLayout = itemView.findViewById(R.id.ll_season_outer);
        }
    }
}
