/*
 * Shows the home screen with two buttons, one opening the pincode search and one the vehicle code
 * search. Each click stores its option number in selectedOption and starts the target screen with
 * FLAG_ACTIVITY_CLEAR_TOP. If that screen is already in the task, the screens above it are cleared
 * instead of another copy being stacked.
 */
package renritor.app.callernameaddress.test;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import renritor.app.callernameaddress.R;

public class HomeActivity extends AppCompatActivity
{

	/**
	 * Static reference to the latest instance, replaced each time setupViews runs.
	 */
	public static Activity activity;
	Context context;

	RelativeLayout adView;
	SharedPreferences preferences;
	int adsConst;
	int selectedOption;
	LinearLayout pincodeButton;
	LinearLayout vehicleButton;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		setupViews();
	}

	@SuppressLint("WrongConstant")
	private void setupViews()
	{

		// The layout must be set before the findViewById calls below, which return null otherwise.
		setContentView(R.layout.acticity_home);
		activity = this;
		context = this;
		preferences = getSharedPreferences("", MODE_PRIVATE);
		adsConst = preferences.getInt("ads_const", 0);
		adView = findViewById(R.id.adView);

		pincodeButton = findViewById(R.id.ll_pincode);
		vehicleButton = findViewById(R.id.ll_vehicle);

		pincodeButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				selectedOption = 6;
				Intent pincodeIntent = new Intent(HomeActivity.this, PINCode_Activity.class);
				pincodeIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

				startActivity(pincodeIntent);
			}
		});

		vehicleButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				selectedOption = 7;
				Intent vehicleIntent = new Intent(HomeActivity.this, VehicleCode_Activity.class);
				vehicleIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

				startActivity(vehicleIntent);
			}
		});
	}

	@Override
	public void onBackPressed()
	{
		super.onBackPressed();
		closeScreen();
	}

	private void closeScreen()
	{
		finish();
	}

}
