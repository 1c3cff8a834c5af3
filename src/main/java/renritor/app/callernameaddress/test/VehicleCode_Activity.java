/*
 * Looks up a vehicle code or city in the vehiclecode table of CodeDatabaseHelper and shows the
 * matching city and code. Suggestions come from the rto_vehicle string array after two typed
 * characters. The search button queries the helper, blanks both result fields, fills them from
 * each row in turn so the last row wins, closes the cursor and hides the keyboard. The helper is
 * created in onCreate, copying the database from assets if needed, and closed in onDestroy.
 */
package renritor.app.callernameaddress.test;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.MobileAds;

import java.util.ArrayList;

import renritor.app.callernameaddress.R;

public class VehicleCode_Activity extends AppCompatActivity
{

	Cursor results;
	CodeDatabaseHelper database;
	AutoCompleteTextView searchInput;
	Button searchButton;
	TextView cityText;
	TextView codeText;
	Context context;
	ArrayList<String> recentCodes = new ArrayList<>();
	SharedPreferences preferences;
	int adsConst;

	@Override
	public void onCreate(final Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_vehicle);
		MobileAds.initialize(this, "");
		preferences = getSharedPreferences("", MODE_PRIVATE);
		adsConst = preferences.getInt("ads_const", 0);
		context = this;
		// Init database.
		database = new CodeDatabaseHelper(this);
		database.getReadableDatabase();
		recentCodes = new ArrayList<>();
		String[] rtoCodes = getResources().getStringArray(R.array.rto_vehicle);

		// Init views.
		searchInput = (AutoCompleteTextView) findViewById(R.id.searchRTO);
		searchButton = (Button) findViewById(R.id.btnSearchRTO);
		cityText = (TextView) findViewById(R.id.txtCityName);
		codeText = (TextView) findViewById(R.id.txtRTO);

		// Init the auto-complete adapter.
		int layout = android.R.layout.simple_dropdown_item_1line;
		ArrayAdapter<String> adapter =
						new ArrayAdapter<>(this, layout, rtoCodes);

		searchInput.setAdapter(adapter);
		// With a threshold of 2, typing one character shows no suggestions and a second opens the
		// list.
		searchInput.setThreshold(2);

		searchButton.setOnClickListener(new View.OnClickListener()
		{
			@SuppressLint("WrongConstant")
			@Override
			public void onClick(View v)
			{
				// Whitespace-only input counts as empty, but the query below uses the untrimmed
				// text, so surrounding spaces prevent an exact match.
				if (TextUtils.isEmpty(searchInput.getText().toString().trim()))
				{
					Toast.makeText(
									getApplicationContext(),
									"Please Enter Text",
									Toast.LENGTH_SHORT
					).show();
				}
				else
				{

					// Perform vehicle code lookup.
					results = database.searchVehicleCodes(searchInput.getText().toString());

					String lookupResult = "";
					// Clearing both fields first makes a search with no rows show blanks rather
					// than the previous result.
					cityText.setText("");
					codeText.setText(lookupResult);


					// Each row overwrites the fields; with two matching rows the second is shown.
					while (results.moveToNext())
					{
						// The column names must match the vehiclecode table in the copied
						// database.
						cityText.setText(results.getString(results.getColumnIndex("vehicle_city")));
						lookupResult = results.getString(results.getColumnIndex("vehicle_code"));

						codeText.setText(lookupResult);
					}

					// Close cursor.
					results.close();

					// Hide keyboard on search.
					InputMethodManager inputManager = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
					// Reached only on the search path, so the empty-input toast leaves the
					// keyboard open.
					inputManager.hideSoftInputFromWindow(searchInput.getWindowToken(), 0);
				}
			}
		});
	}

	@Override
	protected void onDestroy()
	{
		// Closes the helper created in onCreate.
		database.close();
		super.onDestroy();
	}
}
