/*
 * Turns server JSON into NewsModel objects, and both parsers read the data under "payload".
 * getListNews builds new models from an array. getNews(String) fills the single shared model held
 * in a static field, so setNews must store that model first, and the same instance is returned.
 * Both parsers are synchronized on the class.
 */
package com.sellera.qananews.qananews.commons;

import com.sellera.qananews.qananews.models.NewsModel;

import java.text.ParseException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import static com.sellera.qananews.qananews.commons.Constant.QANANEWSURL;

public class Helpers {

    private static NewsModel news;

    public synchronized static ArrayList<NewsModel> getListNews(String data) throws JSONException {

        ArrayList<NewsModel> news = new ArrayList<>();

        JSONObject jsonData = new JSONObject(data);
        JSONArray dataArray = jsonData.getJSONArray("payload");
        String imageUrl;
        // An item whose NewsModel constructor throws ParseException is logged and skipped, while a
        // missing field throws JSONException and aborts the whole list.
        for (int i = 0; i < dataArray.length(); i++) {
            try {
                JSONObject newItem = dataArray.getJSONObject(i);
                String newId = newItem.getString("id");
                String newTitle = newItem.getString("title");
                String dateStr = newItem.getString("date");
                imageUrl = newItem.getString("main_img");
                // A non-blank path has its backslashes removed and the base URL prefixed, so
                // "img\a.jpg" becomes the base followed by "imga.jpg"; a blank path is kept as is.
                if(imageUrl.trim().length() > 0){
                    imageUrl = QANANEWSURL + imageUrl.replace("\\", "").trim();
                }
                news.add(new NewsModel(newId, newTitle, dateStr, imageUrl));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return news;
    }

    public synchronized static NewsModel getNews(String data) throws JSONException {

        JSONObject jsonData = new JSONObject(data);
        jsonData = jsonData.getJSONObject("payload");
        news.setArticle(jsonData.getString("article"));
        news.setPhotographer(jsonData.getString("photographer"));
        // count_img arrives as a string, and a non-numeric value makes parseInt throw
        // NumberFormatException. With a count of 0 the stored image list is not touched.
        news.setImgCount(Integer.parseInt(jsonData.getString("count_img")));
        if(news.getImgCount() > 0){
            ArrayList<String> imgs = new ArrayList<>();
            String imageUrl;
            JSONArray jsonImgArray = jsonData.getJSONArray("image");
            for(int i = 0; i < jsonImgArray.length(); i++){
                // Backslashes are dropped and spaces become %20 before the base URL is prefixed.
                imageUrl = QANANEWSURL + jsonImgArray.getString(i).replace("\\", "").replace(" ", "%20");
                imgs.add(imageUrl);
            }
            news.setImgsURL(imgs);
        }
        return news;
    }

    public static void setNews(NewsModel news){
        Helpers.news = news;
    }

    public static NewsModel getNews(){
       return Helpers.news;
    }
}
