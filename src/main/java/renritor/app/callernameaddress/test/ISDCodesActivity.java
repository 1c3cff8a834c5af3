/*
 * Shows the ISD code lookup screen. setupViews opens a CodeLookupDao, loads every ISD entry and
 * copies the trimmed country names and codes into CallerApp's static arrays. Only then does it
 * build a two-page ViewPager linked to two action-bar tabs, so the arrays are already set before
 * the adapter exists. Tab clicks move the pager, and page changes select the matching tab and
 * update the title, keeping the two in step. The DAO stays open for the activity's life and is
 * closed in onDestroy.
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
import app.model.IsdCodeEntry;
import app.ui.CodeSearchPagerAdapter;
import renritor.app.callernameaddress.R;

public class ISDCodesActivity extends AppCompatActivity
{

	public static Activity activity;
	/**
	 * Static, so it is reloaded from the asset and replaced on each creation.
	 */
	public static Typeface typeface;
	Context context;
	int pageIndex = 0;
	CodeLookupDao codeLoader;
	FragmentManager fragmentManager;
	ViewPager viewPager;
	CodeSearchPagerAdapter pagerAdapter;
	ArrayList<IsdCodeEntry> codeItems = new ArrayList<IsdCodeEntry>();
	String[] countryNames;
	RelativeLayout adView;
	SharedPreferences preferences;
	int adsConst;
	Bundle savedState;
	private LoadingDialog progressDialog;
	ActionBar actionBar;
	TextView titleText;
	String[] isdCodes;


	@Override
	public void onCreate(final Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		savedState = savedInstanceState;
		setupViews();
	}

	private void setupViews()
	{
		setContentView(R.layout.activity_isd_code);
		preferences = getSharedPreferences("", MODE_PRIVATE);
		adsConst = preferences.getInt("ads_const", 0);
		adView = findViewById(R.id.adView);
		context = this;
		activity = this;
		typeface = Typeface.createFromAsset(getAssets(), "ROBOTO-MEDIUM.TTF");

		progressDialog = new LoadingDialog(this);
		codeLoader = new CodeLookupDao(this);
		codeLoader.open();
		loadCodes();
		// Counts every onCreate, including recreation after a configuration change.
		CallerApp.isdVisits++;

		setupPager();
	}

	private void loadCodes()
	{
		// Empties the old list only; the next line replaces the reference with the DAO's list.
		codeItems.clear();

		// The cast assumes the DAO returns an ArrayList; any other List type throws
		// ClassCastException here.
		codeItems = (ArrayList<IsdCodeEntry>) codeLoader.getAllIsdCodes();

		// With no entries, neither array is built and CallerApp keeps its earlier values, which
		// are null on the first run.
		if (codeItems.size() > 0)
		{
			countryNames = new String[codeItems.size()];
			for (int x = 0; x < codeItems.size(); x++)
			{
				// trim() throws NullPointerException if an entry has a null country.
				countryNames[x] = codeItems.get(x).country.trim();
			}

			CallerApp.isdCountries = countryNames;
		}
		if (codeItems.size() > 0)
		{
			// Built in the same index order as countryNames, so countryNames[i] and isdCodes[i]
			// describe the same entry; index 2 in each is the third entry.
			isdCodes = new String[codeItems.size()];

			for (int location = 0; location < codeItems.size(); location++)
			{
				isdCodes[location] = codeItems.get(location).isdCode.trim();
			}

			CallerApp.isdCodes = isdCodes;
		}
	}


	private void setupPager()
	{
		viewPager = (ViewPager) findViewById(R.id.isdcode_pager);
		fragmentManager = getSupportFragmentManager();

		viewPager.setOnPageChangeListener(new ISDPageListener());
		// Init the pager adapter.
		pagerAdapter = new CodeSearchPagerAdapter(fragmentManager);
		viewPager.setAdapter(pagerAdapter);
		titleText = (TextView) findViewById(R.id.isdcode_txt_title);
		actionBar = getSupportActionBar();
		actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);
		ActionBar.TabListener tabListener = new ActionBar.TabListener()
		{
			@Override
			public void onTabSelected(ActionBar.Tab tab, FragmentTransaction ft)
			{
				// Tab position maps straight to pager page, so tab 0 is page 0 and tab 1 is page
				// 1; ISDPageListener handles the reverse direction.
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
		actionBar.addTab(actionBar.newTab().setText("Find by Country").setTabListener(tabListener));
		actionBar.addTab(actionBar.newTab().setText("Find by ISD Code").setTabListener(tabListener));
	}

	@Override
	protected void onDestroy()
	{
		// The DAO opened in setupViews is closed before the activity is torn down.
		codeLoader.close();
		super.onDestroy();
	}

	@Override
	public void onBackPressed()
	{
		super.onBackPressed();
		goBack();

	}


	class ISDPageListener extends ViewPager.SimpleOnPageChangeListener
	{


		@Override
		public void onPageSelected(final int position)
		{
			super.onPageSelected(position);
			// Keeps the action-bar tab in step when the user swipes between pages.
			actionBar.setSelectedNavigationItem(position);
			// Only positions 0 and 1 change the title; any other leaves it as it was.
			switch (position)
			{
				case 0:
					titleText.setText("Find by Country");
					break;
				case 1:
					titleText.setText("Find by ISD Code");
					break;
			}
		}
	}


	private void goBack()
	{
		finishActivity();


	}

	private void finishActivity()
	{
		finish();

	}

}
