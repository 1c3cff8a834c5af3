/*
 * Hosts two system info pages in a swipeable pager with tabs. onCreateView inflates the layout and
 * fills a TabPagerAdapter with a SystemInfoPage1 and a SystemInfoPage2 under fixed titles. It then
 * links the TabLayout to the pager, so tab labels come from the adapter. onAttach requires the
 * host to implement UsageListener and throws otherwise.
 */
package renritor.app.callernameaddress;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Fragment holding the system info pages in tabs.
 * Activities that contain this fragment must implement the
 * {@link UsageListener} interface.
 * Use the {@link SystemUsage#newInstance} factory method to
 * create an instance of this fragment.
 */
public class SystemUsage extends android.support.v4.app.Fragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";


    private String firstArg;
    private String secondArg;

    private UsageListener listener;

    private void setupViewPager(ViewPager viewPager) {
        // The child fragment manager nests the pages inside this fragment, so their lifecycle
        // follows this fragment rather than the activity.
        TabPagerAdapter adapter = new TabPagerAdapter(getChildFragmentManager());
        adapter.addFragment(new SystemInfoPage1(), "System Info 1");
        adapter.addFragment(new SystemInfoPage2(), "System Info 2");
        // The order of the addFragment calls sets the tab order, with the first added page at
        // position 0.
        viewPager.setAdapter(adapter);
    }
    public SystemUsage() {
        // Required empty public constructor
    }


    public static SystemUsage newInstance() {
        return new SystemUsage();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
       View rootView =  inflater.inflate(R.layout.system_usage, container, false);
        ViewPager viewPager = (ViewPager)rootView.findViewById(R.id.viewpager_system);
        // Adapter setup is skipped when the layout has no pager with this id.
        if (viewPager != null) {
            setupViewPager(viewPager);

        }
        TabLayout tabLayout = (TabLayout) rootView.findViewById(R.id.tabs);
        // Creates one tab per adapter page, labelled by getPageTitle.
        tabLayout.setupWithViewPager(viewPager);
        return rootView;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that does not implement UsageListener makes attach throw, so the fragment cannot
        // be added to it.
        if (context instanceof UsageListener) {
            listener = (UsageListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            firstArg = getArguments().getString(ARG_PARAM1);
            secondArg = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    public interface UsageListener {
    }
    /**
     * Keeps fragments and titles in two parallel lists filled together by addFragment, so index i
     * in each list belongs to the same page. getItem returns the stored instance instead of
     * building a new one.
     */
    static class TabPagerAdapter extends FragmentStatePagerAdapter {
        private final List<Fragment> fragments = new ArrayList<>();
        private final List<String> titles = new ArrayList<>();

        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        public void addFragment(Fragment fragment, String title) {
            fragments.add(fragment);
            titles.add(title);
        }

        @Override
        public int getCount() {
            // The page count follows the fragment list; getPageTitle relies on the titles list
            // having the same length.
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }
    }
}
