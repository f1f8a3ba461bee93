/*
 * Lists the movie categories stored in the local database in a vertical RecyclerView. onCreate
 * applies the theme, inflates the layout and binds views, then hides the menu icon and sets the
 * title. It then reads the categories from MovieDatabaseHelper and hands them to CategoryAdapter.
 */
package com.alritec.clubtvcinemaiptvbox.activities;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alritec.clubtvcinemaiptvbox.R;
import com.alritec.clubtvcinemaiptvbox.adapters.CategoryAdapter;
import com.alritec.clubtvcinemaiptvbox.database.MovieDatabaseHelper;
import com.alritec.clubtvcinemaiptvbox.repository.Category;
import com.alritec.clubtvcinemaiptvbox.utils.AppUtils;

import java.util.ArrayList;

public class MovieCategoryActivity extends AppCompatActivity {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.iv_menu)
    ImageView iv_menu;
    Context context;
    MovieDatabaseHelper categoryStore = null;
    ArrayList<Category> categories;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AppUtils.applyTheme(this);
        setContentView(R.layout.activity_movie_category);
        ButterKnife.bind(this);

        context = this;
        iv_menu.setVisibility(View.GONE);
        tv_title.setText("Movies");

        if (categoryStore == null) {
            categoryStore = new MovieDatabaseHelper(context);
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(this,
                LinearLayoutManager.VERTICAL, false));

        // Read once at creation, so categories imported later appear only when the activity is
        // created again. A null result becomes an empty list, giving the adapter a non-null list
        // and an empty screen.
        categories = categoryStore.getMovieCategories();
        if (categories == null) {
            categories = new ArrayList<>();
        }
        recyclerView.setAdapter(new CategoryAdapter(categories, context));

    }

}
