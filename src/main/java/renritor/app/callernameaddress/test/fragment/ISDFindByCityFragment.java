/*
 * Lets the user type a country, suggests names from CallerApp.isdCountries, and on a button click
 * looks up ISD code records for that country through CodeLookupDao and lists them.
 * onActivityCreated opens the DAO and wires the widgets, and onDestroyView closes the DAO. A click
 * runs search, which checks the trimmed text before showResults queries the DAO and swaps in a new
 * adapter.
 */
package renritor.app.callernameaddress.test.fragment;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ListView;

import app.model.IsdCodeRecord;
import app.ui.IsdCodeAdapter;
import app.lookup.CodeLookupDao;
import renritor.app.callernameaddress.test.CallerApp;

import java.util.ArrayList;

public class ISDFindByCityFragment extends Fragment{
	
	public static String logTag = "ISDFindByCityFragment :";
	/**
	 * Static, so every instance shares it and the most recent onActivityCreated overwrites it.
	 */
	public static Context appContext;
	public static Typeface typeface;
	
	CodeLookupDao database;
	
	AutoCompleteTextView countryInput;
	Button searchButton;
	ListView resultList;
	
	//hold country
	String query; 
	
	ArrayList<IsdCodeRecord> results = new ArrayList<IsdCodeRecord>();;
	
	IsdCodeAdapter resultAdapter;
	ArrayAdapter<String> suggestionAdapter;

	class ISDCitySearchClickListener implements View.OnClickListener{

		@Override
		public void onClick(View view) {
			search();
		}
		
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		View childView = null;
		
		// If inflation throws, the trace is printed and the base class's view is returned in its
		// place.
		try{
			childView = inflater.inflate(renritor.app.callernameaddress.R.layout.isd_find_by_city_fragment, container,false);
		}catch(Exception exp){
			exp.printStackTrace();
			
			childView = super.onCreateView(inflater, container, savedInstanceState);
		}
		
		return childView;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Pairs with open in onActivityCreated, so no search should reach the DAO after this
		// point.
		database.close();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		try{
			typeface = Typeface.createFromAsset(getActivity().getAssets(), "ROBOTO-MEDIUM.TTF");
			appContext = getActivity();
			
			database = new CodeLookupDao(getActivity()); 
			database.open();
			
			// Found through the activity, so the inflated layout must already be attached to the
			// activity's view hierarchy when this runs.
			countryInput = (AutoCompleteTextView) getActivity().findViewById(renritor.app.callernameaddress.R.id.isdcountry_et_country);
			searchButton = (Button) getActivity().findViewById(renritor.app.callernameaddress.R.id.isdcountry_btn_search);
			resultList = (ListView) getActivity().findViewById(renritor.app.callernameaddress.R.id.isdcountry_deatails_listview);
			
			resultList.setVisibility(View.GONE);

			if(CallerApp.isdCountries.length > 0){
				suggestionAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.select_dialog_item,
						CallerApp.isdCountries);
				// Suggestions appear after one typed character; for example, typing "I" lists the
				// matching country entries.
				countryInput.setThreshold(1);
				countryInput.setAdapter(suggestionAdapter);
			}
			
			searchButton.setOnClickListener(new ISDCitySearchClickListener());
			
		}catch(Exception ex){
			ex.printStackTrace();
		}
	}
	
	public void search(){
		// Trimmed so that input of only spaces counts as empty: "  " becomes "" and is rejected,
		// while " India " is searched as "India".
		query = countryInput.getText().toString().trim();

		boolean cancel = false;
		View focusView = null;
		
		InputMethodManager inputMethodManager = (InputMethodManager)  getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
		// The keyboard is hidden before validation, so it closes on both the error path and the
		// search path.
		inputMethodManager.hideSoftInputFromWindow(countryInput.getWindowToken(), 0);

		if (TextUtils.isEmpty(query)) {
			countryInput.setError("Please enter country.");
			focusView = countryInput;
			cancel = true;
		}

		if (cancel) {
			// There was an error; don't attempt search and focus the first
			// form field with an error.
			focusView.requestFocus();
		} else {
			showResults();
		}
	}
	
	private void showResults(){
		
		results.clear();
		// The cast requires findIsdByCountry to return an ArrayList; any other List type throws
		// ClassCastException here.
		results = (ArrayList<IsdCodeRecord>)database.findIsdByCountry(query);
		
		// A new adapter is built for every non-empty result, while an empty result only hides the
		// list and leaves the previous adapter attached but invisible.
		if(results.size() > 0){
			
			resultList.setVisibility(View.VISIBLE);
		
			resultAdapter = new IsdCodeAdapter(getActivity(),renritor.app.callernameaddress.R.layout.isd_detail_row,results);
			resultList.setAdapter(resultAdapter);
			
		}else{
			resultList.setVisibility(View.GONE);
		}
	}

}
