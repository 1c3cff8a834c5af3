/*
 * Shows the last location the system already holds, without requesting updates, so the text is
 * fixed when onCreate runs.
 */
package renritor.app.callernameaddress;

import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

public class LocationDetails extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_location_details);
        LocationManager manager = (LocationManager) getSystemService(LOCATION_SERVICE);
        // GPS first, then the network provider.
        Location location = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        // When both providers return null the text reads Location not available; with only a
        // network fix of 28.6, 77.2 it reads Latitude: 28.6, Longitude: 77.2, Provider: network.
        if (location == null) {
            location = manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        }
        ((TextView) findViewById(R.id.location_text)).setText(location == null ? "Location not available"
                : "Latitude: " + location.getLatitude() + "\nLongitude: " + location.getLongitude()
                + "\nProvider: " + location.getProvider());
    }
}
