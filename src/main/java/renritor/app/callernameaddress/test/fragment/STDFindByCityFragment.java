/*
 * Lets the user type a city, suggests names from CallerApp.stdCities, and on a button click loads
 * the STD code records for that city through CodeLookupDao into a list. onActivityCreated opens
 * the DAO, binds the widgets through the activity and sets the click listener, and onDestroyView
 * closes the DAO. search checks the trimmed text, and showResults runs the query and replaces the
 * list adapter.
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

import app.model.StdCodeRecord;
import app.ui.StdCodeAdapter;
import app.lookup.CodeLookupDao;
import renritor.app.callernameaddress.test.CallerApp;

import java.util.ArrayList;

public class STDFindByCityFragment extends Fragment{
	
	public static String logTag = "STDFindByCityFragment :";
	/**
	 * Static, so all instances share it and the latest onActivityCreated overwrites it.
	 */
	public static Context appContext;
	public static Typeface typeface;
	
	CodeLookupDao database;
	
	AutoCompleteTextView cityInput;
	Button searchButton;
	ListView resultList;
	
	//hold city
	String query; 
	
	ArrayList<StdCodeRecord> results = new ArrayList<StdCodeRecord>();;
	
	StdCodeAdapter resultAdapter;
	ArrayAdapter<String> suggestionAdapter;

	class STDCitySearchClickListener implements View.OnClickListener{

		@Override
		public void onClick(View view) {
			search();
		}
		
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		View childView = null;
		
		// If inflating the layout throws, the trace is printed and the base class's view is used
		// instead.
		try{
			childView = inflater.inflate(renritor.app.callernameaddress.R.layout.std_find_by_city_fragment, container,false);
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
		// Closes the DAO opened in onActivityCreated, so a search after this point cannot use it.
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
			
			// Because these are found through the activity, the inflated layout must already be
			// attached to the activity's hierarchy.
			cityInput = (AutoCompleteTextView) getActivity().findViewById(renritor.app.callernameaddress.R.id.stdcity_et_city);
			searchButton = (Button) getActivity().findViewById(renritor.app.callernameaddress.R.id.stdcity_btn_search);
			resultList = (ListView) getActivity().findViewById(renritor.app.callernameaddress.R.id.stdcity_deatails_listview);
			
			resultList.setVisibility(View.GONE);

			if(CallerApp.stdCities.length > 0){
				suggestionAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.select_dialog_item,
						CallerApp.stdCities);
				// Suggestions start after one character; for example, typing "D" lists the
				// matching city entries.
				cityInput.setThreshold(1);
				cityInput.setAdapter(suggestionAdapter);
			}
			
			searchButton.setOnClickListener(new STDCitySearchClickListener());
			
		}catch(Exception ex){
			ex.printStackTrace();
		}
	}
	
	public void search(){
		// Trimming turns " Delhi " into "Delhi" and makes input of only spaces empty, which is
		// then rejected.
		query = cityInput.getText().toString().trim();

		boolean cancel = false;
		View focusView = null;
		
		InputMethodManager inputMethodManager = (InputMethodManager)  getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
		// The keyboard is dismissed before the check, on the error path as well as on a search.
		inputMethodManager.hideSoftInputFromWindow(cityInput.getWindowToken(), 0);

		if (TextUtils.isEmpty(query)) {
			cityInput.setError("Please enter city.");
			focusView = cityInput;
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
		// The cast requires findStdByCity to return an ArrayList, or a ClassCastException is
		// thrown.
		results = (ArrayList<StdCodeRecord>)database.findStdByCity(query);
		
		// A non-empty result gets a new adapter and a visible list; an empty result only hides the
		// list, and the old adapter stays attached.
		if(results.size() > 0){
			
			resultList.setVisibility(View.VISIBLE);
		
			resultAdapter = new StdCodeAdapter(getActivity(),renritor.app.callernameaddress.R.layout.std_detail_row,results);
			resultList.setAdapter(resultAdapter);
			
		}else{
			resultList.setVisibility(View.GONE);
		}
	}

}
