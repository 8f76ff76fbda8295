package com.sellera.qananews.qananews;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.sellera.qananews.qananews.activities.MainActivity;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import stubs.NewsServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app under Robolectric, the host here: the stand-in news server from stubs/, then
 * MainActivity with Java's proxy settings pointed at that server; once the first tab's list has
 * loaded, prints what the screen shows. Run as the README says: mvn -q test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        HttpServer server = serve("stubs/news.tsv");
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        ListView list = loadedList(activity, 0);
        PagerAdapter tabs = ((ViewPager) activity.findViewById(R.id.container)).getAdapter();
        StringBuilder titles = new StringBuilder("Tabs:");
        for (int i = 0; i < tabs.getCount(); i++) {
            titles.append(i == 0 ? " " : " | ").append(tabs.getPageTitle(i));
        }
        System.out.println(titles + "\nTab " + tabs.getPageTitle(0) + ":");
        for (int i = 0; i < list.getCount() - list.getFooterViewsCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            System.out.println("  " + ((TextView) row.findViewById(R.id.label_date)).getText()
                    + "  " + ((TextView) row.findViewById(R.id.label_title)).getText());
        }
        System.out.println(list.getFooterViewsCount() > 0 ? "  (more on scroll)" : "  (end of list)");
        server.stop(0);
    }

    /** Starts the stand-in server on a free port and points Java's HTTP proxy at it. */
    static HttpServer serve(String newsFile) throws IOException {
        HttpServer server = NewsServer.start(0, Paths.get(newsFile));
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
        return server;
    }

    /** Lets the loaders' threads and the main looper run until done holds, for twenty seconds at most. */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /** The list of the given tab, once it shows news. */
    static ListView loadedList(MainActivity activity, int tab) throws InterruptedException {
        ListView[] list = new ListView[1];
        waitFor(() -> {
            Fragment fragment = activity.getSupportFragmentManager()
                    .findFragmentByTag("android:switcher:" + R.id.container + ":" + tab);
            list[0] = fragment == null || fragment.getView() == null ? null
                    : (ListView) fragment.getView().findViewById(R.id.section_label);
            return list[0] != null && list[0].getCount() > list[0].getFooterViewsCount();
        });
        return list[0];
    }
}
