package com.sellera.qananews.qananews;

import com.sellera.qananews.qananews.commons.Helpers;
import com.sellera.qananews.qananews.models.NewsModel;

import org.junit.Test;

import java.util.List;

import static org.junit.Assert.assertEquals;

public class HelpersTest {

    @Test
    public void listPicturePathsLoseBackslashesAndGainTheHostButAnEmptyOneStaysEmpty() throws Exception {
        List<NewsModel> news = Helpers.getListNews("{\"payload\":["
                + "{\"id\":\"1\",\"title\":\"a\",\"date\":\"2026-01-02\",\"main_img\":\"img\\\\/a.png\"},"
                + "{\"id\":\"2\",\"title\":\"b\",\"date\":\"2026-01-03\",\"main_img\":\"\"}]}");
        assertEquals("http://newsportal.example/img/a.png", news.get(0).getMainImgURL());
        assertEquals("", news.get(1).getMainImgURL());
    }
}
