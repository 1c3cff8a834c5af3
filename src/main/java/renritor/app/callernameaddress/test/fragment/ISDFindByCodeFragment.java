/*
 * Lets the user type an ISD code, suggests codes from CallerApp.isdCodes, and on a button click
 * fetches the matching ISD records through CodeLookupDao into a list. The DAO is opened in
 * onActivityCreated, where the widgets are also found and the button is wired, and it is closed in
 * onDestroyView. A click calls search, which rejects blank input and otherwise has showResults run
 * the query and attach a fresh adapter.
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

public class ISDFindByCodeFragment extends Fragment{

	public static String logTag = "ISDFindByCodeFragment :";
	/**
	 * Static and shared by all instances; each onActivityCreated replaces the previous value.
	 */
	public static Context appContext;
	public static Typeface typeface;
	
	CodeLookupDao database;
	
	AutoCompleteTextView codeInput;
	Button searchButton;
	ListView resultList;
	
	//hold code
	String query; 
	
	ArrayList<IsdCodeRecord> results = new ArrayList<IsdCodeRecord>();;
	
	IsdCodeAdapter resultAdapter;
	ArrayAdapter<String> suggestionAdapter;

	class ISDCodeSearchClickListener implements View.OnClickListener{

		@Override
		public void onClick(View view) {
			search();
		}
		
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		View childView = null;
		
		// On any inflation exception the trace is printed and the base class's view is returned
		// instead.
		try{
			childView = inflater.inflate(renritor.app.callernameaddress.R.layout.isd_find_by_code_fragment, container,false);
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
		// Closes what onActivityCreated opened, so searches are only valid between these two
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
			
			// The lookups go through the activity, so this needs the fragment's layout already in
			// the activity's hierarchy.
			codeInput = (AutoCompleteTextView) getActivity().findViewById(renritor.app.callernameaddress.R.id.isdcode_et_isdcode);
			searchButton = (Button) getActivity().findViewById(renritor.app.callernameaddress.R.id.isdcode_btn_search);
			resultList = (ListView) getActivity().findViewById(renritor.app.callernameaddress.R.id.isdcode_deatails_listview);
			
			resultList.setVisibility(View.GONE);

			if(CallerApp.isdCodes.length > 0){
				suggestionAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.select_dialog_item,
						CallerApp.isdCodes);
				// With a threshold of 1, a single typed digit is enough to show the matching
				// codes.
				codeInput.setThreshold(1);
				codeInput.setAdapter(suggestionAdapter);
			}
			
			searchButton.setOnClickListener(new ISDCodeSearchClickListener());
			
		}catch(Exception ex){
			ex.printStackTrace();
		}
	}
	
	public void search(){
		// Surrounding spaces are dropped, so " 44 " is searched as "44" and input of only spaces
		// fails the empty check below.
		query = codeInput.getText().toString().trim();

		boolean cancel = false;
		View focusView = null;
		
		InputMethodManager inputMethodManager = (InputMethodManager)  getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
		// The keyboard closes before the empty check, so it also closes when the error is shown.
		inputMethodManager.hideSoftInputFromWindow(codeInput.getWindowToken(), 0);

		if (TextUtils.isEmpty(query)) {
			codeInput.setError("Please enter ISD Code.");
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
		// The cast assumes findIsdByCode returns an ArrayList; any other List implementation
		// throws ClassCastException.
		results = (ArrayList<IsdCodeRecord>)database.findIsdByCode(query);
		
		// Only a non-empty result shows the list with a new adapter; zero records hide it and
		// leave the old adapter in place.
		if(results.size() > 0){
			
			resultList.setVisibility(View.VISIBLE);
		
			resultAdapter = new IsdCodeAdapter(getActivity(),renritor.app.callernameaddress.R.layout.isd_detail_row,results);
			resultList.setAdapter(resultAdapter);
			
		}else{
			resultList.setVisibility(View.GONE);
		}
	}
	
}
