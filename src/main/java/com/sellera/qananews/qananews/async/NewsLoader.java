package com.sellera.qananews.qananews.async;

import android.os.AsyncTask;
import android.util.Log;

import com.sellera.qananews.qananews.commons.Helpers;

import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;

/**
 * Downloads a portal URL in the background and hands the parsed result to doResult on the UI
 * thread: the list of news for list_news.php, the filled current news for single_mobli.php.
 * A failed download or parse is logged and doResult is not called.
 */
public abstract class NewsLoader extends AsyncTask<String, Void, Object> {

    @Override
    protected Object doInBackground(String... urls) {
        try (InputStream in = new URL(urls[0]).openStream()) {
            String body = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
            if (urls[0].contains("list_news.php")) {
                return Helpers.getListNews(body);
            }
            return Helpers.getNews(body);
        } catch (Exception e) {
            Log.e("NewsLoader", "Failed to load " + urls[0], e);
            return null;
        }
    }

    @Override
    protected void onPostExecute(Object result) {
        if (result != null) {
            doResult(result);
        }
    }

    public abstract void doResult(Object result);
}
