/*
 * Displays one article: onCreate finds the views, builds a request URL from the intent's id and
 * starts a NewsLoader. Its doResult callback casts the result to NewsModel, swaps the progress
 * layout for the content scroll view, and fills the title, date, article, photographer, main image
 * and gallery. The model is kept in the news field, which the inner ImageAdapter and the click
 * listeners read later. imageSelectedUri records which image a tap on the main picture opens.
 */
package com.sellera.qananews.qananews.activities;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.sellera.qananews.qananews.R;
import com.sellera.qananews.qananews.async.NewsLoader;
import com.sellera.qananews.qananews.commons.Helpers;
import com.sellera.qananews.qananews.models.NewsModel;

import java.text.SimpleDateFormat;

/**
 * Shows one news item. The request id is taken from the intent's "id" extra; the loaded article
 * fills Helpers.getNews(), so Helpers.setNews must run before this activity starts.
 */
public class NewsActivity  extends AppCompatActivity {
    TextView tv_title;
    TextView tv_date;
    TextView tv_article;
    TextView tv_photographer;
    ImageView imgMain;
    LinearLayout linearLayout;
    ScrollView scrollView;

    private Gallery gallery;

    private NewsModel news;
    /**
     * Base context, used for Picasso in the gallery listener and for the gallery's thumbnail
     * views.
     */
    private Context context;
    /**
     * URL of the image currently in imgMain; it stays null when no main image was loaded and no
     * gallery item was tapped, and then tapping imgMain does nothing.
     */
    private String imageSelectedUri = null;

    @Override
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news);
        linearLayout = (LinearLayout)findViewById(R.id.progress);
        scrollView = (ScrollView)findViewById(R.id.content);
        context = getBaseContext();

        tv_title = (TextView)findViewById(R.id.tv_title);
        tv_article = (TextView)findViewById(R.id.tv_body);
        tv_photographer= (TextView)findViewById(R.id.tv_photographer);
        tv_date = (TextView)findViewById(R.id.tv_date);
        imgMain = (ImageView)findViewById(R.id.img_image);
        gallery = (Gallery)findViewById(R.id.gallery);

        Uri.Builder builder = new Uri.Builder();
        // The id comes from the intent. Helpers.getNews(String) later fills the shared news object
        // in place with the article and images.
        builder.scheme("http")
                .authority("www.newsportal.example")
                .appendPath("single_mobli.php")
                .appendQueryParameter("id", String.valueOf(getIntent().getIntExtra("id", 0)));

        // The built URL is what execute passes to the loader below; a missing "id" extra falls
        // back to 0 and is sent as id=0.
        String myUrl = builder.build().toString();

        new NewsLoader(){

            @Override
            public void doResult(Object news) {
                // The progress layout is hidden and the content shown only once data has arrived.
                linearLayout.setVisibility(View.GONE);
                scrollView.setVisibility(View.VISIBLE);
                NewsActivity.this.news = (NewsModel) news;
                tv_title.setText(NewsActivity.this.news.getTitle());
                // The pattern keeps only the day and drops any time of day.
                SimpleDateFormat sdf = new SimpleDateFormat(

                        "yyyy-MM-dd");
                tv_date.setText(sdf.format(NewsActivity.this.news.getNewsDate()).toString());
                // An empty main image URL or one ending in "0" counts as no image. The view is
                // hidden and imageSelectedUri stays null.
                if(NewsActivity.this.news.getMainImgURL().trim().length() > 0
                        && !NewsActivity.this.news.getMainImgURL().endsWith("0")) {
                    imageSelectedUri = NewsActivity.this.news.getMainImgURL();
                    Picasso.with(imgMain.getContext())
                            .load(NewsActivity.this.news.getMainImgURL())
                            .into(imgMain);
                }else{
                    imgMain.setVisibility(View.GONE);
                }
                tv_article.setText(NewsActivity.this.news.getArticle());

                // The photographer line is made visible only when the name is non-blank; otherwise
                // its visibility from the layout is left unchanged.
                if(NewsActivity.this.news.getPhotographer().trim().length() > 0)
                {
                    tv_photographer.setVisibility(View.VISIBLE);
                    tv_photographer.setText(NewsActivity.this.news.getPhotographer());
                }

                // With zero or one image the gallery keeps its layout visibility and gets no
                // adapter.
                if(NewsActivity.this.news.getImgCount() > 1)
                {
                    gallery.setVisibility(View.VISIBLE);
                    gallery.setAdapter(new ImageAdapter(context));
                    gallery.setSpacing(1);
                    gallery.setOnItemClickListener(new AdapterView.OnItemClickListener()
                    {
                        public void onItemClick(AdapterView<?> parent, View v, int position, long id)
                        {
                            // A tap loads the chosen image into imgMain and makes imgMain visible
                            // again, even if it was hidden for lacking a main image. It also
                            // records the URL, so a later tap on imgMain opens that image.
                            imageSelectedUri = NewsActivity.this.news.getImgsURL().get(position);
                            imgMain.setVisibility(View.VISIBLE);
                            Picasso.with(context)
                                    .load(imageSelectedUri)
                                    .into(imgMain);
                        }
                    });

                }

                imgMain.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            if (imageSelectedUri != null) {
                                // ACTION_VIEW hands the image URL to whatever app on the device
                                // handles it, such as a browser.
                                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(imageSelectedUri));
                                startActivity(i);
                            }
                        }catch (NullPointerException ex){

                        }
                    }
                });
            }
        }.execute(myUrl);
    }


    /**
     * Feeds the gallery thumbnails from the activity's news model; getImgCount must not be larger
     * than the size of getImgsURL, since every position below the count is looked up in that list.
     */
    private class ImageAdapter extends BaseAdapter
    {
        Context context;

        public ImageAdapter(Context context)
        {
            this.context = context;
        }

        public int getCount()
        {
            return NewsActivity.this.news.getImgCount();
        }

        public Object getItem(int position)
        {
            return NewsActivity.this.news.getImgsURL().get(position);
        }

        public long getItemId(int position)
        {
            return position;
        }

        /**
         * A new ImageView is built on every call and the recycled view is ignored; Picasso loads
         * the image scaled and centre-cropped to 70 by 70 pixels inside an 80 by 80 gallery cell.
         */
        public View getView(int position, View view, ViewGroup viewGroup)
        {
            ImageView imageView = new ImageView(this.context);
            Picasso.with(imageView.getContext())
                    .load(NewsActivity.this.news.getImgsURL().get(position)).resize(70,70).centerCrop().into(imageView);
            imageView.setLayoutParams(new Gallery.LayoutParams(80,80));
            return imageView;
        }
    }
}
