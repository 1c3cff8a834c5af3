/*
 * Supplies a fixed two-page fragment adapter: position 0 builds a new city lookup fragment and
 * position 1 a new code lookup fragment.
 */
package renritor.app.callernameaddress.test;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import renritor.app.callernameaddress.test.fragment.STDFindByCityFragment;
import renritor.app.callernameaddress.test.fragment.STDFindByCodeFragment;

public class StdFragmentPagerAdapter extends FragmentPagerAdapter {
    /**
     * Must match the cases in getItem, since any other position returns null.
     */
    final int pageCount = 2;
    STDFindByCityFragment cityFragment;
    STDFindByCodeFragment codeFragment;
    public StdFragmentPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        // Each call creates a new fragment and overwrites the matching field, so that field holds
        // only the latest instance built here.
        switch (position) {
            case 0:
                cityFragment = new STDFindByCityFragment();
                return cityFragment;
            case 1:
                codeFragment = new STDFindByCodeFragment();
                return codeFragment;
            default:
                return null;
        }
    }

    @Override
    public int getCount() {
        return pageCount;
    }
}
