/*
 * Lists the user's series playlist categories as simple rows that show only the category name,
 * with the count view hidden. Tapping a row opens PlayListSubCatActivity with the category's id
 * and name as extras. A long press opens a bottom sheet to rename or delete the category through
 * PlaylistSeriesDatabase. After a successful change the owning fragment's startLoading is called;
 * a failed one shows a generic error toast. Unlike PlaylistCategoryAdapter, it has no large-screen
 * dialog form, and every screen size uses the bottom sheet.
 */
package com.alritec.clubtvcinemaiptvbox.adapters;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetDialog;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alritec.clubtvcinemaiptvbox.R;
import com.alritec.clubtvcinemaiptvbox.activities.PlayListSubCatActivity;
import com.alritec.clubtvcinemaiptvbox.database.PlaylistSeriesDatabase;
import com.alritec.clubtvcinemaiptvbox.repository.SeriesCategory;
import com.alritec.clubtvcinemaiptvbox.fragments.PlaylistSeriesFragment;
import com.alritec.clubtvcinemaiptvbox.utils.AppUtils;

import java.util.ArrayList;

public class PlaylistSeriesAdapter extends RecyclerView.Adapter {
    /**
     * One row per entry, read by index when binding and when a row is clicked.
     */
    private ArrayList<SeriesCategory> categories;
    private Context context;
    private PlaylistSeriesDatabase db;
    private PlaylistSeriesFragment fragment;

    public PlaylistSeriesAdapter(ArrayList<SeriesCategory> categories, Context context, PlaylistSeriesFragment fragment) {
        this.categories = categories;
        this.context = context;
        // Each adapter opens its own PlaylistSeriesDatabase helper from the given context.
        db = new PlaylistSeriesDatabase(context);
        this.fragment = fragment;
    }

    /**
     * Confirms before deleting, using resource strings for every label. deleteSeriesCategory must
     * report a count above zero to count as success: that calls fragment.startLoading and shows
     * the deleted toast. Anything else shows the error toast. The dialog closes in both cases.
     */
    private void showDeleteConfirm(final String categoryId) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.AlertDialogCustom);
        builder.setCancelable(true);
        builder.setTitle(context.getResources().getString(R.string.confirm_to_delete));
        builder.setIcon(R.drawable.ic_question);
        builder.setMessage(context.getResources().getString(R.string.do_you_want_to_delete))
                .setNegativeButton(context.getResources().getString(R.string.no), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();

                    }
                })
                .setPositiveButton(context.getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        if (db.deleteSeriesCategory(categoryId) > 0) {
                            fragment.startLoading();
                            Toast.makeText(context, context.getResources().getString(R.string.playlist_deleted_successfully), Toast.LENGTH_SHORT).show();
                        } else {
                            AppUtils.showToast(context, "Some error occur");
                        }

                        dialog.dismiss();
                    }
                });

        builder.show();
    }

    /**
     * Bottom sheet offering rename, delete and cancel. Each action opens its follow-up dialog
     * before dismissing this sheet, so the follow-up does not depend on the sheet staying open.
     */
    private void showOptions(final String categoryId, final String categoryName) {
        View layout = LayoutInflater.from(context).inflate(R.layout.bottom_sheet_playlistcat, null);
        LinearLayout rename = layout.findViewById(R.id.ll_rename);
        LinearLayout delete = layout.findViewById(R.id.ll_delete);
        TextView cancel = layout.findViewById(R.id.tv_cancel);

        final BottomSheetDialog dialog = new BottomSheetDialog(context, R.style.SheetDialog);
        rename.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showRenameSheet(categoryId, categoryName);
                dialog.dismiss();
            }
        });

        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDeleteConfirm(categoryId);
                dialog.dismiss();
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });


        dialog.setContentView(layout);
        dialog.show();
    }

    /**
     * Prefills the field with the current name unless it is null or empty. The input is trimmed
     * before checking, so "  Drama " is saved as "Drama", while "   " sets the field error and
     * keeps the sheet open.
     */
    private void showRenameSheet(final String categoryId, String categoryName) {
        View layout = LayoutInflater.from(context).inflate(R.layout.rename_playlits_custom_layout, null);
        final BottomSheetDialog dialog = new BottomSheetDialog(context, R.style.SheetDialog);

        final EditText nameInput = layout.findViewById(R.id.et_rename_playlist);
        if (nameInput != null && categoryName != null) {
            if (!categoryName.equalsIgnoreCase("")) {
                nameInput.setText(categoryName);
            }
        }
        Button rename = layout.findViewById(R.id.btn_rename);
        Button cancel = layout.findViewById(R.id.btn_cancel);

        rename.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                assert nameInput != null;
                String name = nameInput.getText().toString().trim();
                if (name.isEmpty()) {
                    nameInput.setError(context.getResources().getString(R.string.please_enter_the_new_playlist_name));
                } else {
                    // Success means renameSeriesCategory changed at least one row. The sheet
                    // closes after either outcome, but only once the name is non-empty.
                    if (db.renameSeriesCategory(name, categoryId) > 0) {
                        fragment.startLoading();
                        Toast.makeText(context, context.getResources().getString(R.string.playlist_renamed_successfull), Toast.LENGTH_SHORT).show();
                    } else {
                        AppUtils.showToast(context, "Some error occur");
                    }
                    dialog.dismiss();
                }
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        dialog.setContentView(layout);
        dialog.show();
    }

    @NonNull
    public SeriesCategoryViewHolder createHolder(@NonNull ViewGroup parent, int viewType) {
        // Rows use the custom_movie_catagires layout, whose count view this adapter hides.
        View view = LayoutInflater.from(context).inflate(R.layout.custom_movie_catagires, parent, false);
        return new SeriesCategoryViewHolder(view);
    }

    /**
     * The title comes straight from the category name. Both listeners look up the category by the
     * position captured at bind time, not by the holder's current position.
     */
    public void bindViewHolder(@NonNull SeriesCategoryViewHolder holder, final int position) {
        holder.titleText.setText(categories.get(position).getCategoryName());
        String categoryId = categories.get(position).getCategoryId();
        // INVISIBLE rather than GONE, so the count view keeps its space and row layouts stay
        // aligned.
        holder.countText.setVisibility(View.INVISIBLE);
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, PlayListSubCatActivity.class);
                // The extra key is spelled "CategeoryId", the same key PlaylistCategoryAdapter
                // uses for the same activity.
                intent.putExtra("CategeoryId", categories.get(position).getCategoryId());
                intent.putExtra("categoryName", categories.get(position).getCategoryName());
                context.startActivity(intent);
            }
        });
        holder.container.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                showOptions(categories.get(position).getCategoryId(), categories.get(position).getCategoryName());
                // Returning true consumes the long press, so the tap listener does not fire
                // afterwards.
                return true;
            }
        });
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        // The cast holds because onCreateViewHolder always creates a SeriesCategoryViewHolder.
        bindViewHolder(((SeriesCategoryViewHolder) holder), position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    /**
     * Holds the row's container, which takes both taps and long presses, along with the count and
     * title views.
     */
    class SeriesCategoryViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout container;
        TextView countText;
        TextView titleText;

        SeriesCategoryViewHolder(@NonNull View itemView) {
            super(itemView);
            countText = itemView.findViewById(R.id.tv_count);
            titleText = itemView.findViewById(R.id.tv_title);
            container = itemView.findViewById(R.id.rl_outter);

        }
    }
}
