package com.alritec.clubtvcinemaiptvbox.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.alritec.clubtvcinemaiptvbox.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * One backdrop image per page, for the pagers of the detail screens. The count is the number of
 * URLs, which the callers' wrap-around between the first and last page relies on.
 */
public class BackdropPagerAdapter extends PagerAdapter {
    private Context context;
    private ArrayList<String> backdropUrls;

    public BackdropPagerAdapter(Context context, ArrayList<String> backdropUrls) {
        this.context = context;
        this.backdropUrls = backdropUrls;
    }

    @Override
    public int getCount() {
        // A null list gives zero pages rather than throwing.
        return (backdropUrls != null) ? backdropUrls.size() : 0;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View page = LayoutInflater.from(context).inflate(R.layout.custom_backdrop_pager_item, container, false);
        ImageView backdropImage = page.findViewById(R.id.iv_backdrop);
        // The URLs come from a comma-separated extra, so they can carry spaces around the commas.
        String url = backdropUrls.get(position) != null ? backdropUrls.get(position).trim() : "";
        if (!url.isEmpty()) {
            Picasso.with(context).load(url)
                    .placeholder(R.drawable.movie_placeholder)
                    .error(R.drawable.movie_placeholder)
                    .into(backdropImage);
        } else {
            backdropImage.setImageResource(R.drawable.movie_placeholder);
        }
        // The page must be attached to the container before it is returned.
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // instantiateItem returns the page itself as its key.
        return view == object;
    }
}
