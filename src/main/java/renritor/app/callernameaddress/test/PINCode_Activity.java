/*
 * Looks up a pincode or city name in the pincode table of CodeDatabaseHelper and shows the
 * pincode, city, district and state of the match. The input suggests values from the pincode
 * string array resource. The search button queries the helper, blanks the four result fields,
 * fills them from each returned row in turn and closes the cursor. The helper is created in
 * onCreate, which copies the database from assets on first run, and closed in onDestroy.
 */
package renritor.app.callernameaddress.test;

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

import renritor.app.callernameaddress.R;

public class PINCode_Activity extends AppCompatActivity
{

	Cursor results;
	CodeDatabaseHelper database;
	AutoCompleteTextView searchInput;
	Button searchButton;
	TextView pincodeText;
	TextView cityText;
	TextView districtText;
	TextView stateText;
	Context context;
	SharedPreferences preferences;
	int adsConst;

	@Override
	public void onCreate(final Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pincode);
		preferences = getSharedPreferences("", MODE_PRIVATE);
		adsConst = preferences.getInt("ads_const", 0);
		context = this;


		database = new CodeDatabaseHelper(this);
		database.getReadableDatabase();

		// Init views.


		String[] pinCodes = getResources().getStringArray(R.array.pincode);

		searchInput = findViewById(R.id.searchPIN);
		searchButton = findViewById(R.id.btnSearchPIN);
		pincodeText = findViewById(R.id.txtPIN);
		cityText = findViewById(R.id.txtPINCity);
		districtText = findViewById(R.id.txtDist);
		stateText = findViewById(R.id.txtPINState);

		// Init the auto-complete adapter.
		int layout = android.R.layout.simple_dropdown_item_1line;
		ArrayAdapter<String> adapter =
						new ArrayAdapter<>(this, layout, pinCodes);

		searchInput.setAdapter(adapter);
		// Suggestions appear only after two characters; typing one shows none.
		searchInput.setThreshold(2);

		searchButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Trim is used only for this emptiness check. The query below receives the raw
				// text, so a trailing space makes an exact match fail.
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

					// Perform pincode lookup.
					results = database.searchPincodes(searchInput.getText().toString());
					String lookupResult = "";
					// Blanking first means a search with no match leaves empty fields instead of
					// the previous result.
					pincodeText.setText("");
					cityText.setText("");
					districtText.setText("");
					stateText.setText(lookupResult);
					// Each row overwrites the fields, so when a city matches three rows only the
					// third row's values remain.
					while (results.moveToNext())
					{
						// These column names must exist in the pincode table of the copied
						// database.
						pincodeText.setText(results.getString(results.getColumnIndex("area_pincode")));
						cityText.setText(results.getString(results.getColumnIndex("area_city")));
						districtText.setText(results.getString(results.getColumnIndex("area_dist")));
						lookupResult = results.getString(results.getColumnIndex("area_state"));
						stateText.setText(lookupResult);
					}

					// Close cursor.
					results.close();

					// Hide keyboard on search.
					InputMethodManager inputManager = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
					// Runs only after a search; the empty-input path leaves the keyboard open.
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
