/*
 * Holds one news item. The id, title, date and main image URL are set once in the constructor,
 * parsed from strings. The article text, photographer, image URL list and image count are filled
 * in later through setters, and until then they stay null or 0.
 */
package com.sellera.qananews.qananews.models;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class NewsModel {
    private String title;
    private Date newsDate;
    private String mainImgURL;
    private ArrayList<String> imgsURL;
    private int imgCount;
    private String photographer;
    private String article;
    private int id;

    /**
     * One formatter shared by every instance; it reads dates written as year-month-day.
     */
    private static SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");

    /**
     * Throws NumberFormatException if the id is not an integer and ParseException if the date does
     * not match the format.
     */
    public NewsModel(String id, String title, String date, String mainImgURL) throws ParseException {
        this.id = Integer.parseInt(id);
        this.newsDate = format.parse(date);
        this.title = title;
        this.mainImgURL = mainImgURL;
    }

    public String getArticle() {
        return article;
    }

    public void setArticle(String article) {
        this.article = article;
    }

    public String getPhotographer() {
        return photographer;
    }

    public void setPhotographer(String photographer) {
        this.photographer = photographer;
    }

    public int getImgCount() {
        return imgCount;
    }

    public void setImgCount(int imgCount) {
        this.imgCount = imgCount;
    }

    /**
     * Returns the stored list itself, which is null until setImgsURL is called.
     */
    public ArrayList<String> getImgsURL() {
        return imgsURL;
    }

    public void setImgsURL(ArrayList<String> imgsURL) {
        this.imgsURL = imgsURL;
    }

    public String getTitle() {
        return title;
    }

    public String getMainImgURL() {
        return mainImgURL;
    }

    public Date getNewsDate() {
        return newsDate;
    }

    public int getId() {
        return id;
    }
}
