/*
 * Supplies the eight category pages of a pager: getItem makes a PlaceholderFragment for the
 * category at a position, and getPageTitle returns the same category's label as the tab title.
 * Both switches use the same position order and must change together with the count returned by
 * getCount.
 */
package com.sellera.qananews.qananews.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.sellera.qananews.qananews.commons.Constant.CATEGORIES;
import com.sellera.qananews.qananews.fragments.PlaceholderFragment;

public class SectionsPagerAdapter extends FragmentPagerAdapter {

    public SectionsPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        // The fragment receives the category's toString value, its display label; for example,
        // position 3 maps to DEATHS and passes that label. A position outside 0 to 7 leaves type
        // null.
        String type= null;
        switch (position){
            case 0: type = CATEGORIES.NEWS.toString(); break;
            case 1: type = CATEGORIES.BY_YOUR_PENS.toString(); break;
            case 2: type = CATEGORIES.CULTURE_AND_PEOPLE.toString(); break;
            case 3: type = CATEGORIES.DEATHS.toString(); break;
            case 4: type = CATEGORIES.FROM_WORLD.toString(); break;
            case 5: type = CATEGORIES.OCCASIONS.toString(); break;
            case 6: type = CATEGORIES.TOWN_SHOPS.toString(); break;
            case 7: type = CATEGORIES.EXPATRIATES.toString(); break;
        }
        return new PlaceholderFragment().newInstance(type);
    }

    @Override
    public int getCount() {
        // Matches the eight cases in getItem and getPageTitle.
        return 8;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Outside 0 to 7 the title stays null.
        String category = null;
        switch (position) {
            case 0:
                category = CATEGORIES.NEWS.toString();
                break;
            case 1:
                category = CATEGORIES.BY_YOUR_PENS.toString();
                break;
            case 2:
                category = CATEGORIES.CULTURE_AND_PEOPLE.toString();
                break;
            case 3:
                category = CATEGORIES.DEATHS.toString();
                break;
            case 4:
                category = CATEGORIES.FROM_WORLD.toString();
                break;
            case 5:
                category = CATEGORIES.OCCASIONS.toString();
                break;
            case 6:
                category = CATEGORIES.TOWN_SHOPS.toString();
                break;
            case 7:
                category = CATEGORIES.EXPATRIATES.toString();
        }
        return category;
    }
}
