/*
 * Supplies a two-page pager: position 0 gets a new city-search fragment and position 1 a new
 * code-search fragment, each kept in its field as it is made. Any other position gets null.
 */
package app.ui;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import renritor.app.callernameaddress.test.fragment.ISDFindByCityFragment;
import renritor.app.callernameaddress.test.fragment.ISDFindByCodeFragment;

public class CodeSearchPagerAdapter extends FragmentPagerAdapter {

	/**
	 * Must match the cases in getItem; a count above 2 would lead the pager to a position for
	 * which getItem returns null.
	 */
	final int fragmentCount = 2; 
	ISDFindByCodeFragment codeFragment;
	ISDFindByCityFragment cityFragment;
	
	public CodeSearchPagerAdapter(FragmentManager fm) {
		super(fm);
	}

	@Override
	public Fragment getItem(int position) {
				switch (position) {

				case 0:
					cityFragment = new ISDFindByCityFragment();
					return cityFragment;

				case 1:
					codeFragment = new ISDFindByCodeFragment();
					return codeFragment;
		}
		return null;
	}

	@Override
	public int getCount() {
		return fragmentCount;
	}

}
