/*
 * Builds one text block from the Build constants and the display metrics once in onCreate, and
 * nothing refreshes it later.
 */
package renritor.app.callernameaddress;

import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.widget.TextView;

public class Device_info_activity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_info);
        // Width and height are raw pixels from the resources' current metrics, shown as width x
        // height followed by px.
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        ((TextView) findViewById(R.id.device_info_text)).setText("Manufacturer: " + Build.MANUFACTURER
                + "\nBrand: " + Build.BRAND
                + "\nModel: " + Build.MODEL
                + "\nAndroid version: " + Build.VERSION.RELEASE
                + "\nSDK level: " + Build.VERSION.SDK_INT
                + "\nScreen size: " + metrics.widthPixels + " x " + metrics.heightPixels + " px");
    }
}
