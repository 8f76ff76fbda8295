package com.sellera.qananews.qananews;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.support.v4.view.PagerTabStrip;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Gallery;
import android.widget.ListView;
import android.widget.TextView;

import com.sellera.qananews.qananews.activities.MainActivity;
import com.sellera.qananews.qananews.activities.NewsActivity;
import com.sellera.qananews.qananews.commons.Helpers;
import com.sellera.qananews.qananews.models.NewsModel;
import com.sun.net.httpserver.HttpServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAbsListView;
import org.robolectric.shadows.ShadowLog;

import java.util.concurrent.CountDownLatch;

import static com.sellera.qananews.qananews.Start.loadedList;
import static com.sellera.qananews.qananews.Start.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

/** The app's jobs, run under Robolectric against stubs/NewsServer.java with stubs/news.tsv. */
@RunWith(RobolectricTestRunner.class)
public class AppTest {
    private static HttpServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = Start.serve("stubs/news.tsv");
    }

    @AfterClass
    public static void stopServer() {
        server.stop(0);
    }

    @Test
    public void mainActivityShowsTheEightCategoryTitlesInPagerOrder() {
        ViewPager pager = Robolectric.setupActivity(MainActivity.class).findViewById(R.id.container);
        String[] titles = new String[pager.getAdapter().getCount()];
        for (int i = 0; i < titles.length; i++) {
            titles[i] = pager.getAdapter().getPageTitle(i).toString();
        }
        assertArrayEquals(new String[]{"اخبار", "بأقلامكم", "ثقافة وناس", "وفيات", "من العالم",
                "مناسبات", "محلات البلدة", "مغتربين"}, titles);
        PagerTabStrip strip = (PagerTabStrip) pager.getChildAt(0);
        assertEquals("اخبار", ((TextView) strip.getChildAt(1)).getText().toString());
    }

    @Test
    public void firstTabListsTenNewsThenTheNextPageOnADragAndDropsTheFooter() throws Exception {
        ListView list = loadedList(Robolectric.setupActivity(MainActivity.class), 0);
        assertEquals(11, list.getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("افتتاح المكتبة العامة", ((TextView) row.findViewById(R.id.label_title)).getText().toString());
        assertEquals("2026-12-15", ((TextView) row.findViewById(R.id.label_date)).getText().toString());
        assertEquals(1, list.getFooterViewsCount());
        View noPicture = list.getAdapter().getView(2, null, list);
        assertEquals("حملة تشجير", ((TextView) noPicture.findViewById(R.id.label_title)).getText().toString());

        drag(list);
        drag(list); // while that page loads: asks for nothing more
        CountDownLatch loadsDone = new CountDownLatch(1);
        AsyncTask.SERIAL_EXECUTOR.execute(loadsDone::countDown);
        waitFor(() -> loadsDone.getCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, list.getFooterViewsCount());
        assertEquals(13, list.getCount());
        assertEquals("خبر رقم 11", ((NewsModel) list.getItemAtPosition(10)).getTitle());
    }

    @Test
    public void aTenNewsTabKeepsItsFooterUntilADragBringsAnEmptyPageAndAFooterTapStartsNothing() throws Exception {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        ListView list = loadedList(activity, 1);
        assertEquals("مقال رقم 14", ((NewsModel) list.getItemAtPosition(0)).getTitle());
        assertEquals("مقال رقم 23", ((NewsModel) list.getItemAtPosition(9)).getTitle());
        assertEquals(1, list.getFooterViewsCount());
        list.performItemClick(list.getAdapter().getView(10, null, list), 10, 10);
        assertNull(shadowOf(activity).getNextStartedActivity());

        drag(list);
        waitFor(() -> list.getFooterViewsCount() == 0);
        assertEquals(10, list.getCount());
    }

    @Test
    public void aTappedRowOpensItsArticleWhoseGalleryPictureTheMainPictureThenOpens() throws Exception {
        NewsActivity news = openArticle(0);
        assertEquals(View.GONE, news.findViewById(R.id.progress).getVisibility());
        assertEquals("افتتاح المكتبة العامة", text(news, R.id.tv_title));
        assertEquals("2026-12-15", text(news, R.id.tv_date));
        assertEquals("افتتحت المكتبة العامة أبوابها صباح اليوم.", text(news, R.id.tv_body));
        assertEquals(View.VISIBLE, news.findViewById(R.id.tv_photographer).getVisibility());
        assertEquals("سامر", text(news, R.id.tv_photographer));
        Gallery gallery = news.findViewById(R.id.gallery);
        assertEquals(View.VISIBLE, gallery.getVisibility());
        String[] pictures = new String[gallery.getAdapter().getCount()];
        for (int i = 0; i < pictures.length; i++) {
            pictures[i] = (String) gallery.getAdapter().getItem(i);
        }
        assertArrayEquals(new String[]{"http://newsportal.example/img/1.png", "http://newsportal.example/img/2.png",
                "http://newsportal.example/img/a%20b.png"}, pictures);

        gallery.performItemClick(null, 1, 1);
        news.findViewById(R.id.img_image).performClick();
        Intent view = shadowOf(news).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("http://newsportal.example/img/2.png", view.getDataString());
    }

    @Test
    public void anArticleWithoutMainPicturePhotographerOrSecondPictureHidesThem() throws Exception {
        NewsActivity news = openArticle(1);
        assertEquals("عقد المجلس البلدي اجتماعه الشهري.", text(news, R.id.tv_body));
        assertEquals(View.GONE, news.findViewById(R.id.img_image).getVisibility());
        assertEquals(View.GONE, news.findViewById(R.id.tv_photographer).getVisibility());
        assertEquals(View.GONE, news.findViewById(R.id.gallery).getVisibility());
        news.findViewById(R.id.img_image).performClick();
        assertNull(shadowOf(news).getNextStartedActivity());
    }

    @Test
    public void anArticleWithAnEmptyMainPictureShowsTheGalleryPictureTappedAsMainPicture() throws Exception {
        NewsActivity news = openArticle(2);
        assertEquals(View.GONE, news.findViewById(R.id.img_image).getVisibility());
        ((Gallery) news.findViewById(R.id.gallery)).performItemClick(null, 1, 1);
        assertEquals(View.VISIBLE, news.findViewById(R.id.img_image).getVisibility());
        news.findViewById(R.id.img_image).performClick();
        assertEquals("http://newsportal.example/img/3.png", shadowOf(news).getNextStartedActivity().getDataString());
    }

    /** An id the portal doesn't know, then the screen recreated in a new process, without the list's news. */
    @Test
    public void anIdThePortalDoesNotKnowOrAMissingSharedNewsLeavesTheProgressShowing() throws Exception {
        NewsModel[] shared = {new NewsModel("999", "?", "2026-01-01", "0"), null};
        for (int i = 0; i < shared.length; i++) {
            Helpers.setNews(shared[i]);
            Intent intent = new Intent().putExtra("id", i == 0 ? 999 : 1);
            NewsActivity news = Robolectric.buildActivity(NewsActivity.class, intent).setup().get();
            int failures = i + 1;
            waitFor(() -> ShadowLog.getLogsForTag("NewsLoader").size() == failures);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(View.VISIBLE, news.findViewById(R.id.progress).getVisibility());
            assertEquals(View.GONE, news.findViewById(R.id.content).getVisibility());
        }
    }

    private static void drag(ListView list) {
        AbsListView.OnScrollListener listener = ((ShadowAbsListView) Shadow.extract(list)).getOnScrollListener();
        listener.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL);
        listener.onScroll(list, 0, list.getCount(), list.getCount());
    }

    /** Taps a row of the first tab, then starts the activity that the tap asked for. */
    private static NewsActivity openArticle(int row) throws Exception {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        ListView list = loadedList(main, 0);
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(NewsActivity.class.getName(), intent.getComponent().getClassName());
        assertSame(list.getItemAtPosition(row), Helpers.getNews());
        NewsActivity news = Robolectric.buildActivity(NewsActivity.class, intent).setup().get();
        waitFor(() -> news.findViewById(R.id.content).getVisibility() == View.VISIBLE);
        return news;
    }

    private static String text(NewsActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
