/*
 * Holds the news categories with their display labels, and the server base URL with the list and
 * single-item endpoints built from it.
 */
package com.sellera.qananews.qananews.commons;

import java.io.UnsupportedEncodingException;

public class Constant {

    public enum CATEGORIES{

        CULTURE_AND_PEOPLE("ثقافة وناس"),
        OCCASIONS("مناسبات"),
        FROM_WORLD("من العالم"),
        BY_YOUR_PENS("بأقلامكم"),
        TOWN_SHOPS("محلات البلدة"),
        DEATHS("وفيات"),
        EXPATRIATES("مغتربين"),
        NEWS("اخبار");

        private String type;

        CATEGORIES(String type){
            this.type = type;
        }

        /**
         * Returns the label rather than the constant name, so callers that use toString get the
         * display text, as the pager does for fragment types and tab titles.
         */
        public String toString(){
            return this.type;
        }

        private static String convertToUTF8(String s) {
            String out = null;
            try {
                out = new String(s.getBytes("UTF-8"), "ISO-8859-1");
            } catch (UnsupportedEncodingException e) {
                return null;
            }
            return out;
        }
    }

    public static final String QANANEWSURL = "http://newsportal.example/";
    public static final String LIST_NEWS_URL = QANANEWSURL + "list_news.php";
    public static final String SINGLE_NEWS_URL = QANANEWSURL + "single_mobli.php";
}
