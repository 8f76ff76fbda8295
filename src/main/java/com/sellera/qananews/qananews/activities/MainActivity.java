package com.sellera.qananews.qananews.activities;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;

import com.sellera.qananews.qananews.R;
import com.sellera.qananews.qananews.adapters.SectionsPagerAdapter;

/**
 * The launcher: a pager of the eight category tabs, titled by its PagerTabStrip.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ViewPager viewPager = (ViewPager) findViewById(R.id.container);
        viewPager.setAdapter(new SectionsPagerAdapter(getSupportFragmentManager()));
    }
}
