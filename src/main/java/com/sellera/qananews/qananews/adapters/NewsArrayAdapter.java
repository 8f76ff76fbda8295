package com.sellera.qananews.qananews.adapters;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.sellera.qananews.qananews.R;
import com.sellera.qananews.qananews.models.NewsModel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

/**
 * A custom array adapter for news  list view.
 * Implements view holder pattern: to prevent unnecessary lookups of child views
 */
public class NewsArrayAdapter extends ArrayAdapter<NewsModel> {

    public NewsArrayAdapter(@NonNull Context context, @LayoutRes int resource, @NonNull ArrayList objects) {
        super(context, resource, objects);
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        // The backing list must hold only NewsModel items, or this assignment fails.
        final NewsModel aNews = getItem(position);
        View rowView = convertView;

        NewsViewHolder viewHolder;
        // Child views are looked up only when a row is inflated. Recycled rows get them back from
        // the holder in the tag.
        if(convertView == null) {
            rowView = LayoutInflater.from(getContext()).inflate(R.layout.item_news, parent, false);

            viewHolder = new NewsViewHolder();
            viewHolder.tvTitle = (TextView) rowView.findViewById(R.id.label_title);
            viewHolder.tvDate = (TextView) rowView.findViewById(R.id.label_date);
            viewHolder.imageView = (ImageView) rowView.findViewById(R.id.iv_news);
            rowView.setTag(viewHolder);
        }else {
            viewHolder = (NewsViewHolder) rowView.getTag();
        }

        viewHolder.tvTitle.setText(aNews.getTitle());
        // Dates are shown as year-month-day with zero-padded month and day.
        SimpleDateFormat sdf = new SimpleDateFormat(
                "yyyy-MM-dd");
        viewHolder.tvDate.setText(sdf.format(aNews.getNewsDate()).toString());
        // An empty URL or one ending in "0" means no image. Both branches load into the view, so a
        // recycled row never keeps the previous row's picture.
        if(aNews.getMainImgURL().trim().length() > 0 && !aNews.getMainImgURL().endsWith("0")) {
            Picasso.with(viewHolder.imageView.getContext())
                    .load(aNews.getMainImgURL())
                    .resize(110, 110).centerCrop()
                    .into(viewHolder.imageView);
        }else{
            Picasso.with(viewHolder.imageView.getContext())
                    .load(R.mipmap.ic_launcher)
                    .resize(110, 110).centerCrop()
                    .into(viewHolder.imageView);
        }
        return rowView;
    }

    private class NewsViewHolder{
        public TextView tvTitle;
        public TextView tvDate;
        public ImageView imageView;
    }

}
