/*
 * Shows the STD code lookup screen, the city-and-code counterpart of ISDCodesActivity. setupViews
 * opens a CodeLookupDao, loads every STD entry and publishes trimmed city names and codes to
 * CallerApp's static arrays. Only then does it build a two-page ViewPager with a
 * StdFragmentPagerAdapter, so the arrays are set before the adapter exists. The two action-bar
 * tabs and the pager drive each other: a tab click sets the page, and a page change selects the
 * tab and rewrites the title. The DAO is opened here and closed in onDestroy.
 */
package renritor.app.callernameaddress.test;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

import app.lookup.CodeLookupDao;
import app.model.StdCodeEntry;
import renritor.app.callernameaddress.R;

public class STDCodes_Activity extends AppCompatActivity
{

	public static Activity activity;
	/**
	 * Static and replaced on each creation, so every instance loads the font from assets again.
	 */
	public static Typeface typeface;
	Context context;
	int pageIndex = 0;
	CodeLookupDao codeLoader;
	FragmentManager fragmentManager;
	ViewPager viewPager;
	StdFragmentPagerAdapter pagerAdapter;
	ArrayList<StdCodeEntry> codeItems = new ArrayList<StdCodeEntry>();
	String[] stdCodes;
	RelativeLayout adView;
	SharedPreferences preferences;
	int adsConst;
	Bundle savedState;
	private LoadingDialog progressDialog;
	ActionBar actionBar;
	TextView titleText;
	String[] cityNames;


	@Override
	public void onCreate(final Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		savedState = savedInstanceState;
		setupViews();
	}

	private void setupViews()
	{
		setContentView(R.layout.activity_std_code);
		activity = this;
		context = this;

		preferences = getSharedPreferences("", MODE_PRIVATE);
		adsConst = preferences.getInt("ads_const", 0);
		adView = findViewById(R.id.adView);

		typeface = Typeface.createFromAsset(getAssets(), "ROBOTO-MEDIUM.TTF");

		progressDialog = new LoadingDialog(this);
		codeLoader = new CodeLookupDao(this);
		codeLoader.open();
		loadCodes();
		// Incremented on each onCreate, recreations included, and kept only for the life of the
		// process.
		CallerApp.stdVisits++;

		setupPager();
	}

	private void loadCodes()
	{
		// Clears the previous list; the assignment that follows swaps in the DAO's list
		// regardless.
		codeItems.clear();

		// Relies on the DAO returning an ArrayList; another List implementation would throw
		// ClassCastException.
		codeItems = (ArrayList<StdCodeEntry>) codeLoader.getAllStdCodes();

		// An empty result builds neither array, leaving CallerApp.stdCities and stdCodes as they
		// were, which is null on first use.
		if (codeItems.size() > 0)
		{
			cityNames = new String[codeItems.size()];
			for (int x = 0; x < codeItems.size(); x++)
			{
				// A null city would make trim() throw NullPointerException.
				cityNames[x] = codeItems.get(x).city.trim();
			}

			CallerApp.stdCities = cityNames;
		}
		if (codeItems.size() > 0)
		{
			// Same index order as cityNames, so stdCodes[i] comes from the same entry as
			// cityNames[i]; with 40 entries both arrays have length 40.
			stdCodes = new String[codeItems.size()];

			for (int location = 0; location < codeItems.size(); location++)
			{
				stdCodes[location] = codeItems.get(location).stdCode.trim();
			}

			CallerApp.stdCodes = stdCodes;
		}
	}


	private void setupPager()
	{
		viewPager = (ViewPager) findViewById(R.id.stdcode_pager);
		fragmentManager = getSupportFragmentManager();

		viewPager.setOnPageChangeListener(new STDPageListener());
		// Init the pager adapter.
		pagerAdapter = new StdFragmentPagerAdapter(fragmentManager);
		viewPager.setAdapter(pagerAdapter);
		titleText = (TextView) findViewById(R.id.stdcode_txt_title);
		actionBar = getSupportActionBar();
		actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);
		ActionBar.TabListener tabListener = new ActionBar.TabListener()
		{
			@Override
			public void onTabSelected(ActionBar.Tab tab, FragmentTransaction ft)
			{
				// Tab index equals page index; STDPageListener handles the opposite direction.
				viewPager.setCurrentItem(tab.getPosition());
			}

			@Override
			public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction ft)
			{
			}

			@Override
			public void onTabReselected(ActionBar.Tab tab, FragmentTransaction ft)
			{
			}
		};
		actionBar.addTab(actionBar.newTab().setText("Find by City").setTabListener(tabListener));
		actionBar.addTab(actionBar.newTab().setText("Find by STD Code").setTabListener(tabListener));
	}

	@Override
	protected void onDestroy()
	{
		// Releases the DAO opened in setupViews.
		codeLoader.close();
		super.onDestroy();
	}

	@Override
	public void onBackPressed()
	{
		super.onBackPressed();
		goBack();

	}


	class STDPageListener extends ViewPager.SimpleOnPageChangeListener
	{


		@Override
		public void onPageSelected(final int position)
		{
			super.onPageSelected(position);
			// Mirrors a swipe onto the action-bar tab.
			actionBar.setSelectedNavigationItem(position);
			// Positions other than 0 and 1 leave the title unchanged.
			switch (position)
			{
				case 0:
					titleText.setText("Find by City");
					break;
				case 1:
					titleText.setText("Find by STD Code");
					break;
			}
		}
	}


	private void goBack()
	{
		finish();


	}

}
