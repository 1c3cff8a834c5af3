/*
 * Lets the user type an STD code, suggests codes from CallerApp.stdCodes, and on a button click
 * fetches the matching STD records through CodeLookupDao and lists them. onActivityCreated opens
 * the DAO and binds the widgets and the listener, and onDestroyView closes the DAO. A click goes
 * to search, which rejects blank input and otherwise calls showResults to query and attach a fresh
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

import app.model.StdCodeRecord;
import app.ui.StdCodeAdapter;
import app.lookup.CodeLookupDao;
import renritor.app.callernameaddress.test.CallerApp;

import java.util.ArrayList;

public class STDFindByCodeFragment extends Fragment{
	public static String logTag = "STDFindByCodeFragment :";
	/**
	 * Static, so every instance shares it and the most recent onActivityCreated overwrites it.
	 */
	public static Context appContext;
	public static Typeface typeface;
	
	CodeLookupDao database;
	
	AutoCompleteTextView codeInput;
	Button searchButton;
	ListView resultList;
	
	//hold code
	String query; 
	
	ArrayList<StdCodeRecord> results = new ArrayList<StdCodeRecord>();;
	
	StdCodeAdapter resultAdapter;
	ArrayAdapter<String> suggestionAdapter;
	
	class STDCodeSearchClickListener implements View.OnClickListener{

		@Override
		public void onClick(View view) {
			search();
		}
		
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		View childView = null;
		
		// On an inflation exception the trace is printed and the base class's view is returned
		// instead.
		try{
			childView = inflater.inflate(renritor.app.callernameaddress.R.layout.std_find_by_code_fragment, container,false);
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
		// Closes the DAO opened in onActivityCreated, so searches are valid only between the two
		// callbacks.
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
			
			// Looked up through the activity, so the fragment's layout must already be attached
			// when this runs.
			codeInput = (AutoCompleteTextView) getActivity().findViewById(renritor.app.callernameaddress.R.id.stdcode_et_code);
			searchButton = (Button) getActivity().findViewById(renritor.app.callernameaddress.R.id.stdcode_btn_search);
			resultList = (ListView) getActivity().findViewById(renritor.app.callernameaddress.R.id.stdcode_deatails_listview);
			
			resultList.setVisibility(View.GONE);

			if(CallerApp.stdCodes.length > 0){
				suggestionAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.select_dialog_item,
						CallerApp.stdCodes);
				// A threshold of 1 shows matching codes as soon as one digit is typed.
				codeInput.setThreshold(1);
				codeInput.setAdapter(suggestionAdapter);
			}
			
			searchButton.setOnClickListener(new STDCodeSearchClickListener());
			
		}catch(Exception ex){
			ex.printStackTrace();
		}
	}
	
	public void search(){
		// Trimmed so " 11 " is searched as "11" and input of only spaces becomes empty and is
		// rejected.
		query = codeInput.getText().toString().trim();

		boolean cancel = false;
		View focusView = null;
		
		InputMethodManager inputMethodManager = (InputMethodManager)  getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
		// The keyboard is hidden first, so it closes whether or not the input passes the check.
		inputMethodManager.hideSoftInputFromWindow(codeInput.getWindowToken(), 0);

		if (TextUtils.isEmpty(query)) {
			codeInput.setError("Please enter STD Code.");
			focusView = codeInput;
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
		// The cast assumes findStdByCode returns an ArrayList; any other List type throws
		// ClassCastException.
		results = (ArrayList<StdCodeRecord>)database.findStdByCode(query);
		
		// Each non-empty result gets a new adapter, while zero records only hide the list and keep
		// the previous adapter attached.
		if(results.size() > 0){
			
			resultList.setVisibility(View.VISIBLE);
		
			resultAdapter = new StdCodeAdapter(getActivity(),renritor.app.callernameaddress.R.layout.std_detail_row,results);
			resultList.setAdapter(resultAdapter);
			
		}else{
			resultList.setVisibility(View.GONE);
		}
	}
}
