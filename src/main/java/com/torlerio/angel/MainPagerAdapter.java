/*
 * Supplies the five pages of the main screen's pager from fragments created once, together with
 * the adapter. Position 0 shows firstFragment or alternateFragment depending on useFirstFragment.
 * The other positions are fixed MallFragments whose tab types 1 to 4 match their positions, and
 * alternateFragment has tab type 0. Every fragment is given the activity in the constructor,
 * before the pager can show it.
 */
package com.torlerio.angel;

import android.app.Fragment;
import android.app.FragmentManager;
import android.support.v13.app.FragmentPagerAdapter;

import com.torlerio.angel.main.MainFragment;
import com.torlerio.angel.web.MallFragment;

public class MainPagerAdapter extends FragmentPagerAdapter {
    final MainActivity activity;

    /**
     * Read by getItem to choose the page at position 0.
     */
    boolean useFirstFragment = true;

    private MainFragment firstFragment = new MainFragment();
    MallFragment alternateFragment = new MallFragment();
    MallFragment secondFragment = new MallFragment();
    MallFragment thirdFragment = new MallFragment();
    MallFragment fourthFragment = new MallFragment();
    MallFragment fifthFragment = new MallFragment();

    public MainPagerAdapter(MainActivity activity, FragmentManager fragmentManager) {
        super(fragmentManager);
        this.activity = activity;

        firstFragment.setMainActivity(activity);
        alternateFragment.setMainActivity(activity);
        secondFragment.setMainActivity(activity);
        thirdFragment.setMainActivity(activity);
        fourthFragment.setMainActivity(activity);
        fifthFragment.setMainActivity(activity);

        alternateFragment.setTabType(0);
        secondFragment.setTabType(1);
        thirdFragment.setTabType(2);
        fourthFragment.setTabType(3);
        fifthFragment.setTabType(4);
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE tells the pager that every page has changed, so notifyDataSetChanged
        // rebuilds pages instead of keeping them at their old positions.
        return POSITION_NONE;
    }

    @Override
    public Fragment getItem(int position) {
        // Positions outside 0 to 4 give null; getCount keeps the pager inside that range.
        Fragment fragment = null;
        switch (position) {
            case 0:
                fragment = useFirstFragment ? firstFragment : alternateFragment;
                break;
            case 1:
                fragment = secondFragment;
                break;
            case 2:
                fragment = thirdFragment;
                break;
            case 3:
                fragment = fourthFragment;
                break;
            case 4:
                fragment = fifthFragment;
                break;
        }
        return fragment;
    }

    @Override
    public int getCount() {
        return 5;
    }
}
