/*
 * Shows the user's playlist categories as a vertical list, and under each one a horizontal strip
 * of that category's items, read from PlaylistMoviesSeriesDatabase every time the row is bound.
 * Rows for categories with no items are hidden. Once every category has been bound empty, the
 * shared allEmptyLayout is shown. The option button or a long press opens rename and delete
 * actions: a focusable AlertDialog on large screens, a bottom sheet otherwise. After a successful
 * database change the owning fragment's startLoading is called, and FocusAnimationListener gives
 * focus feedback to the dialog controls.
 */
package com.alritec.clubtvcinemaiptvbox.adapters;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.design.widget.BottomSheetDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import jp.wasabeef.recyclerview.adapters.AlphaInAnimationAdapter;
import jp.wasabeef.recyclerview.adapters.ScaleInAnimationAdapter;
import jp.wasabeef.recyclerview.adapters.SlideInLeftAnimationAdapter;
import jp.wasabeef.recyclerview.adapters.SlideInRightAnimationAdapter;

import com.alritec.clubtvcinemaiptvbox.R;
import com.alritec.clubtvcinemaiptvbox.activities.PlayListSubCatActivity;
import com.alritec.clubtvcinemaiptvbox.database.AppPreferences;
import com.alritec.clubtvcinemaiptvbox.database.PlaylistMoviesSeriesDatabase;
import com.alritec.clubtvcinemaiptvbox.repository.Playlist;
import com.alritec.clubtvcinemaiptvbox.repository.StreamItem;
import com.alritec.clubtvcinemaiptvbox.fragments.PlaylistsFragment;
import com.alritec.clubtvcinemaiptvbox.utils.AppUtils;

import java.util.ArrayList;
import java.util.HashSet;

public class PlaylistCategoryAdapter extends RecyclerView.Adapter {
    /**
     * One row per entry, looked up by index in bindViewHolder and in the click listeners. The
     * caller's list is kept as passed, not copied.
     */
    private ArrayList<Playlist> categories;
    /**
     * Replaced on every bind with that row's query result, so it only ever holds the items of the
     * category bound last.
     */
    private ArrayList<StreamItem> playlists;
    private Context context;
    private PlaylistsFragment fragment;
    private PlaylistMoviesSeriesDatabase db;
    /**
     * Like playlists, replaced on every bind; each row's RecyclerView keeps its own wrapped
     * reference.
     */
    MovieListAdapter itemAdapter;
    private LinearLayout allEmptyLayout;
    /**
     * Ids of the categories whose row was last bound with no items. When every category is in it,
     * the shared allEmptyLayout is shown.
     */
    HashSet<String> emptyCategoryIds = new HashSet<>();
    /**
     * Set by showOptionsDialog. showRenameDialog copies this dialog's window attributes, so
     * showOptionsDialog must have run at least once first.
     */
    private AlertDialog optionsDialog;

    /**
     * Kept in a field so the rename and cancel listeners, created before the dialog exists, can
     * dismiss it later.
     */
    private AlertDialog renameDialog;

    public PlaylistCategoryAdapter(ArrayList<Playlist> categories, Context context, PlaylistsFragment fragment, LinearLayout allEmptyLayout) {
        this.categories = categories;
        this.context = context;
        this.fragment = fragment;
        db = new PlaylistMoviesSeriesDatabase(context);
        this.allEmptyLayout = allEmptyLayout;
    }

    /**
     * Asks for confirmation before deleting. On yes, deleteCategory's returned count decides the
     * outcome: above zero calls fragment.startLoading and shows the success toast; zero or less
     * shows the generic error toast. The dialog closes either way, and No only closes it.
     */
    private void showDeleteConfirm(final String categoryId) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.AlertDialogCustom);
        builder.setCancelable(true);
        builder.setTitle("Confirm to Deleting...");
        builder.setIcon(R.drawable.ic_question);
        builder.setMessage("Do you want to Delete ?")
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();

                    }
                })
                .setPositiveButton("yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        if (db.deleteCategory(categoryId) > 0) {
                            fragment.startLoading();
                            Toast.makeText(context, R.string.playlist_deleted_successfully, Toast.LENGTH_SHORT).show();
                        } else {
                            AppUtils.showToast(context, "Some error occur");
                        }

                        dialog.dismiss();
                    }
                });

        builder.show();
    }

    /**
     * Bottom-sheet form of the options, used when the screen is not in the LARGE size bucket.
     * Rename and delete open their follow-up dialog first and then dismiss the sheet. These rows
     * get no focus animation.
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
     * Same rename/delete/cancel layout as showOptions, but shown as a non-cancelable AlertDialog
     * with focus animations, so back or an outside tap does not close it; only the three controls
     * do. The new dialog replaces the one stored in optionsDialog.
     */
    private void showOptionsDialog(final String categoryId, final String categoryName) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.CustomAlertDialogbox).setCancelable(false);
        View mView = LayoutInflater.from(context).inflate(R.layout.bottom_sheet_playlistcat, null);


        LinearLayout rename = mView.findViewById(R.id.ll_rename);
        rename.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // showRenameDialog runs before this dialog is dismissed and reads optionsDialog's
                // window attributes. optionsDialog already points at this dialog, because it is
                // assigned before show().
                showRenameDialog(categoryId, categoryName);
                if (optionsDialog.isShowing()) {
                    optionsDialog.dismiss();
                }
            }
        });


        LinearLayout delete = mView.findViewById(R.id.ll_delete);
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDeleteConfirm(categoryId);
                if (optionsDialog != null) {
                    if (optionsDialog.isShowing()) {
                        optionsDialog.dismiss();
                    }
                }

            }
        });

        // Passing null as the button means an untagged row only scales and swaps its background. A
        // row tagged "1" or "2" only has its scale reset.
        rename.setOnFocusChangeListener(new FocusAnimationListener(rename, null, context));
        delete.setOnFocusChangeListener(new FocusAnimationListener(delete, null, context));

        TextView cancel = mView.findViewById(R.id.tv_cancel);

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (optionsDialog != null) {
                    if (optionsDialog.isShowing()) {
                        optionsDialog.dismiss();
                    }
                }
            }
        });
        cancel.setOnFocusChangeListener(new FocusAnimationListener(cancel, null, context));
        builder.setView(mView);
        optionsDialog = builder.create();
        // Copies the dialog window's current attributes and widens them to full width with
        // wrap-content height. They are applied only after show(), once the window is displayed.
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(optionsDialog.getWindow().getAttributes());
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        optionsDialog.show();
        optionsDialog.getWindow().setAttributes(layoutParams);
        optionsDialog.setCancelable(false);
    }

    /**
     * Rename in bottom-sheet form. The field is prefilled with the current name unless that name
     * is null or empty. The typed text is checked without trimming, so a name of only spaces
     * passes the empty check and is stored as typed; the dialog form trims first.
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
                String name = nameInput.getText().toString();
                // An empty field gets an inline error and the sheet stays open. Otherwise the
                // sheet closes whether renameCategory reports success (a count above zero) or not.
                if (name.isEmpty()) {
                    nameInput.setError("Please enter the new playlist name");
                } else {
                    if (db.renameCategory(name, categoryId) > 0) {
                        fragment.startLoading();
                        Toast.makeText(context, R.string.playlist_renamed_successfull, Toast.LENGTH_SHORT).show();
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

    /**
     * Rename in dialog form for large screens. The input is trimmed, so "  Kids " is stored as
     * "Kids", and "   " counts as empty: the field shows its error and the dialog stays open. The
     * window attributes come from optionsDialog, which must not be null.
     */
    private void showRenameDialog(final String categoryId, String categoryName) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.CustomAlertDialogbox);

        View layout = LayoutInflater.from(context).inflate(R.layout.rename_playlits_custom_layout, null);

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
                    nameInput.setError("Please enter the new playlist name");
                } else {
                    if (db.renameCategory(name, categoryId) > 0) {
                        fragment.startLoading();
                        Toast.makeText(context, context.getResources().getString(R.string.playlist_renamed_successfull), Toast.LENGTH_SHORT).show();
                    } else {
                        AppUtils.showToast(context, "Some error occur");
                    }

                    if (renameDialog != null) {
                        if (renameDialog.isShowing()) {
                            renameDialog.dismiss();
                        }
                    }
                }
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (renameDialog != null) {
                    if (renameDialog.isShowing()) {
                        renameDialog.dismiss();
                    }
                }
            }
        });

        // Each button is passed as its own button argument. If its tag is "1" or "2", focus
        // switches it between button1_drawable with white text and button2_drawable with the theme
        // accent. Without either tag it scales and gets the box backgrounds instead.
        cancel.setOnFocusChangeListener(new FocusAnimationListener(cancel, cancel, context));
        rename.setOnFocusChangeListener(new FocusAnimationListener(rename, rename, context));
        builder.setView(layout);
        renameDialog = builder.create();
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(optionsDialog.getWindow().getAttributes());
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        renameDialog.show();
        renameDialog.getWindow().setAttributes(layoutParams);
        renameDialog.setCancelable(false);
    }

    /**
     * Inflated against the parent for its layout params, with attachToRoot false, because
     * RecyclerView attaches the view itself.
     */
    @NonNull
    public CategoryViewHolder createHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(this.context).inflate(R.layout.custom_playlist_cat_fragment, parent, false);
        return new CategoryViewHolder(view);
    }

    /**
     * Sets the title, queries the category's items, and either fills the horizontal strip or hides
     * the row and records the id as empty. It then wires the more link, the long press and the
     * option button, and checks whether every category is empty. Everything is redone on each
     * bind, including rebinds of recycled holders.
     */
    public void bindViewHolder(@NonNull final CategoryViewHolder holder, final int position) {
        String title = categories.get(position).getCategoryName();
        final String categoryId = categories.get(position).getCategoryId();
        if (title != null) {
            if (!title.equalsIgnoreCase("")) {
                holder.titleText.setText(title);
            }
        } else {
            // A null name clears the title. A non-null but empty name leaves the text view
            // unchanged.
            holder.titleText.setText("");
        }

        // The database is queried on every bind, so scrolling back to a row reads its items again.
        playlists = db.getItemsInCategory(categoryId);
        if (playlists != null && playlists.size() > 0) {
            // Removing the id keeps emptyCategoryIds current when a category that was empty now
            // has items.
            emptyCategoryIds.remove(categoryId);
            holder.outerLayout.setVisibility(View.VISIBLE);
            holder.emptyText.setVisibility(View.GONE);
            holder.recyclerView.setVisibility(View.VISIBLE);
            // A fresh LayoutManager and MovieListAdapter on every bind mean a recycled holder
            // never shows the previous category's items.
            holder.recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
            itemAdapter = new MovieListAdapter(playlists, context);

            // The stored animation name is matched without regard to case. Any value other than
            // the two slide names falls back to scale-in. Each choice runs for 1000 ms and is
            // wrapped in an AlphaInAnimationAdapter. setFirstOnly(false) replays the animation
            // every time items are bound, not only the first time.
            String selectedAdapter = AppPreferences.getAnimationType(context);
            if (selectedAdapter.equalsIgnoreCase("SlideInLeftAnimatorAdapter")) {
                SlideInLeftAnimationAdapter adapter = new SlideInLeftAnimationAdapter(itemAdapter);
                adapter.setDuration(1000);
                adapter.setFirstOnly(false);
                AlphaInAnimationAdapter wrapper = new AlphaInAnimationAdapter(adapter);
                holder.recyclerView.setAdapter(wrapper);
                itemAdapter.notifyDataSetChanged();
            } else if (selectedAdapter.equalsIgnoreCase("SlideInRightAnimatorAdapter")) {
                SlideInRightAnimationAdapter adapter = new SlideInRightAnimationAdapter(itemAdapter);
                adapter.setDuration(1000);
                adapter.setFirstOnly(false);
                AlphaInAnimationAdapter wrapper = new AlphaInAnimationAdapter(adapter);
                holder.recyclerView.setAdapter(wrapper);
                itemAdapter.notifyDataSetChanged();
            } else {
                ScaleInAnimationAdapter adapter = new ScaleInAnimationAdapter(itemAdapter);
                adapter.setDuration(1000);
                adapter.setFirstOnly(false);
                AlphaInAnimationAdapter wrapper = new AlphaInAnimationAdapter(adapter);
                holder.recyclerView.setAdapter(wrapper);
                itemAdapter.notifyDataSetChanged();
            }

        } else {
            holder.outerLayout.setVisibility(View.GONE);
            // An empty category hides its whole row rather than showing emptyText.
            emptyCategoryIds.add(categoryId);
        }
        holder.moreText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads the holder's current adapter position at click time. The long-press and
                // option listeners below use the position captured when the row was bound.
                String categoryId = categories.get(holder.getAdapterPosition()).getCategoryId();
                String cateName = categories.get(holder.getAdapterPosition()).getCategoryName();
                Intent intent = new Intent(context, PlayListSubCatActivity.class);
                intent.putExtra("CategeoryId", categoryId);
                intent.putExtra("categoryName", cateName);
                context.startActivity(intent);
            }
        });
        // When no category has items, show the shared empty view instead
        if (categories != null) {
            // Counts ids, not rows. With 3 categories, the shared empty view appears only once all
            // 3 ids are in the set, meaning each was last bound with no items.
            if (categories.size() == emptyCategoryIds.size()) {
                holder.outerLayout.setVisibility(View.GONE);
                allEmptyLayout.setVisibility(View.VISIBLE);
            }
        }
        // Large screens get a focusable dialog, others a bottom sheet
        holder.outerLayout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // The mask extracts the size bucket. Only LARGE gets the dialog; SMALL, NORMAL and
                // XLARGE get the bottom sheet.
                if ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE) {
                    showOptionsDialog(categories.get(position).getCategoryId(), categories.get(position).getCategoryName());

                } else {
                    showOptions(categories.get(position).getCategoryId(), categories.get(position).getCategoryName());

                }
                // Returning true consumes the long press, so no click is delivered after it.
                return true;
            }
        });
        holder.optionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE) {
                    showOptionsDialog(categories.get(position).getCategoryId(), categories.get(position).getCategoryName());

                } else {
                    showOptions(categories.get(position).getCategoryId(), categories.get(position).getCategoryName());

                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        // The cast holds because onCreateViewHolder always creates a CategoryViewHolder.
        bindViewHolder(((CategoryViewHolder) holder), position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    /**
     * Looks up the row's views once per inflated row. outerLayout wraps the item strip: it is
     * hidden for empty categories and receives the long press.
     */
    class CategoryViewHolder extends RecyclerView.ViewHolder {
        TextView titleText, moreText;
        RecyclerView recyclerView;
        TextView emptyText;
        LinearLayout outerLayout;
        ImageView optionButton;

        CategoryViewHolder(@NonNull View itemView) {
            super(itemView);
            moreText = itemView.findViewById(R.id.tv_more);
            titleText = itemView.findViewById(R.id.tv_title);
            recyclerView = itemView.findViewById(R.id.recyclerView);
            emptyText = itemView.findViewById(R.id.tv_no_movie_found);
            outerLayout = itemView.findViewById(R.id.ll_outer_movie_cat);
            optionButton = itemView.findViewById(R.id.iv_option);
        }
    }

    /**
     * Focus feedback for focus-based navigation. Views that are untagged, or tagged other than "1"
     * or "2", grow to 104% over 150 ms with a focused background, and shrink back with the blank
     * card background. Views tagged "1" or "2" keep scale 1 and instead switch the given button
     * between two drawables and text colors.
     */
    private static class FocusAnimationListener implements View.OnFocusChangeListener {
        private final View view;
        private Context context;
        Button button;

        public FocusAnimationListener(View view, Button button, Context context) {
            this.view = view;
            this.context = context;
            this.button = button;
        }

        /**
         * Giving only a target value makes ObjectAnimator start from the view's current scale, so
         * a quick focus change continues from where the last animation stopped.
         */
        private void animateScaleX(float scale) {
            ObjectAnimator anim = ObjectAnimator.ofFloat(view, "scaleX", scale);
            anim.setDuration(150);
            anim.start();
        }

        private void animateAlpha(boolean hasFocus) {
            if (!hasFocus) {
                return;
            }
            float value = hasFocus ? 0.6f : 0.5f;
            ObjectAnimator anim = ObjectAnimator.ofFloat(view, "alpha", value);
            anim.setDuration(150);
            anim.start();
        }

        private void animateScaleY(float scale) {
            ObjectAnimator anim = ObjectAnimator.ofFloat(view, "scaleY", scale);
            anim.setDuration(150);
            anim.start();
        }

        @SuppressLint("ResourceType")
        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (hasFocus) {
                Log.e("id is", view.getTag() + "");
                if (view == null || view.getTag() == null || (!view.getTag().equals("1") && !view.getTag().equals("2"))) {
                    animateScaleX(1.04f);
                    animateScaleY(1.04f);
                    // Lollipop and newer use the theme-dependent focused box drawable; older
                    // versions use the navigation drawer's focused drawable.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        view.setBackgroundResource(R.drawable.shape_box_focused_acc_to_theme);

                    } else {
                        view.setBackgroundResource(R.drawable.shape_navigation_drawer_focused);
                    }


                } else {
                    animateScaleX(1f);
                    animateScaleY(1f);

                    if (button != null) {
                        button.setBackgroundResource(R.drawable.button1_drawable);
                        button.setTextColor(context.getResources().getColor(R.color.colorWhite));
                    }
                }

            } else {
                animateScaleX(1f);
                animateScaleY(1f);
                animateAlpha(hasFocus);
                if (view == null || view.getTag() == null || (!view.getTag().equals("1") && !view.getTag().equals("2"))) {
                    assert view != null;
                    view.setBackgroundResource(R.drawable.shape_card_view_blank_focus);

                } else {
                    if (button != null) {
                        button.setBackgroundResource(R.drawable.button2_drawable);
                        // Reads colorAccent from the context's theme, falling back to 0 (fully
                        // transparent) if the attribute is not defined.
                        button.setTextColor(context.obtainStyledAttributes(new int[]{R.attr.colorAccent}).getColor(0, 0));
                    }
                }
            }
        }
    }

}
