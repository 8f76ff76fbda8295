/*
 * Shows a paged news list for one category, which it gets from the fragment arguments.
 * onCreateView fills the list through an adapter that starts empty, requests the first ten items
 * and adds a footer row. Each NewsLoader result goes through appendNews. After a user drag reaches
 * the last row and the previous request has finished, the scroll listener asks for the next ten,
 * offset by the adapter's current count. Tapping an item hands it to Helpers and opens
 * NewsActivity with its id.
 */
package com.sellera.qananews.qananews.fragments;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.sellera.qananews.qananews.R;
import com.sellera.qananews.qananews.activities.NewsActivity;
import com.sellera.qananews.qananews.adapters.NewsArrayAdapter;
import com.sellera.qananews.qananews.async.NewsLoader;
import com.sellera.qananews.qananews.commons.Helpers;
import com.sellera.qananews.qananews.models.NewsModel;

import java.util.ArrayList;

public class PlaceholderFragment extends Fragment {
    private static final String ARG_SECTION_TYPE = "section_type";
    private NewsArrayAdapter newsArrayAdapter;
    private ListView lvNews;
    private TextView tvNews;
    private View footer;
    private String sectionType;
    // The last page request. A drag starts the next one only once it has finished.
    private AsyncTask<String, Void, Object> pageLoader;


    /**
     * Stores the section type in the argument bundle that onCreateView reads back. A fragment
     * built without these arguments has no bundle for getArguments() to return there.
     */
    public PlaceholderFragment newInstance(String sectionType) {
        PlaceholderFragment fragment = new PlaceholderFragment();
        Bundle args = new Bundle();
        args.putString(ARG_SECTION_TYPE, sectionType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_main, container, false);
        lvNews = (ListView) rootView.findViewById(R.id.section_label);
        newsArrayAdapter = new NewsArrayAdapter(getContext(), R.layout.item_news, new ArrayList<NewsModel>());
        lvNews.setAdapter(newsArrayAdapter);
        sectionType = getArguments().getString(ARG_SECTION_TYPE);
        Uri.Builder builder = new Uri.Builder();
        // The first page asks for ten items from offset 0. The page size 10 must match the size
        // check in appendNews.
        builder.scheme("http")
                .authority("www.newsfeed.example")
                .appendPath("list_news.php")
                .appendQueryParameter("category", sectionType)
                .appendQueryParameter("LIMIT", "10")
                .appendQueryParameter("OFFSET", "0");
        String myUrl = builder.build().toString();
        // The loader hands back a plain Object, which is cast to a list of NewsModel before it is
        // appended.
        pageLoader = new NewsLoader() {
            @Override
            public void doResult(Object results) {
                appendNews((ArrayList<NewsModel>) results);
            }
        }.execute(myUrl);
        footer = inflater.inflate(R.layout.list_footer, null, false);
        lvNews.addFooterView(footer);
        // Loads the next page once the user has scrolled to the end of the list.
        lvNews.setOnScrollListener(new AbsListView.OnScrollListener() {
            // Set only by a touch drag, so onScroll calls that come from layout or data changes
            // alone never start a load.
            boolean userScrolled = false;

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
                    userScrolled = true;
                }
            }

            @Override
            public void onScroll(AbsListView listView,
                                 final int firstVisibleItem, final int visibleItemCount,
                                 final int totalItemCount) {
                // True when the last row is visible, and that row may be the footer. For example,
                // with 10 items plus the footer there are 11 rows, and rows 5 to 10 visible give 5
                // + 6 = 11.
                if (userScrolled && (firstVisibleItem + visibleItemCount == totalItemCount)
                        && pageLoader.getStatus() == AsyncTask.Status.FINISHED) {
                    // Cleared before the request, so one drag starts at most one page load.
                    userScrolled = false;
                    Uri.Builder builder = new Uri.Builder();
                    builder.scheme("http")
                            .authority("www.newsfeed.example")
                            .appendPath("list_news.php")
                            .appendQueryParameter("category", sectionType)
                            .appendQueryParameter("LIMIT", "10")
                            .appendQueryParameter("OFFSET", String.valueOf(newsArrayAdapter.getCount()));
                    String myUrl = builder.build().toString();
                    pageLoader = new NewsLoader() {
                        @Override
                        public void doResult(Object results) {
                            appendNews((ArrayList<NewsModel>) results);
                        }
                    }.execute(myUrl);
                }
            }
        });

        lvNews.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view,
                                    int position, long id) {
                // The footer view has no news item behind it.
                if (position >= newsArrayAdapter.getCount()) {
                    return;
                }
                Intent i_news = new Intent(view.getContext(), NewsActivity.class);
                i_news.putExtra("id", newsArrayAdapter.getItem(position).getId());
                // Only the id goes into the intent; the full item is passed through Helpers.
                Helpers.setNews(newsArrayAdapter.getItem(position));
                view.getContext().startActivity(i_news);
            }
        });


        return rootView;
    }

    /**
     * Adds a loaded page to the adapter and refreshes the list.
     */
    private void appendNews(final ArrayList<NewsModel> nm) {
        newsArrayAdapter.addAll(nm);
        newsArrayAdapter.notifyDataSetChanged();
        // A page shorter than the page size of 10 is taken as the last one, so the footer is
        // removed. An empty page removes it too.
        if (nm.size() < 10) {
            lvNews.removeFooterView(footer);
        }
    }
}
