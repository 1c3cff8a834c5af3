/*
 * Screen with three buttons that set the phone's ringer mode through AudioManager, and a label
 * that shows the current mode. onClick sets the mode and then reads it back, and onResume reads it
 * too, so the label also catches changes made outside this screen while it was paused.
 */
package renritor.app.callernameaddress;

import android.media.AudioManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

public class Audio_manager_activity extends AppCompatActivity implements View.OnClickListener {
    // Indexed by AudioManager's ringer modes: SILENT 0, VIBRATE 1, NORMAL 2.
    private static final String[] MODE_NAMES = {"Silent", "Vibrate", "Normal"};
    AudioManager audioManager;
    TextView modeView;

    /**
     * The views and the AudioManager must be bound here before onResume first calls
     * showRingerMode.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_audio_manager);
        audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        modeView = (TextView) findViewById(R.id.ringer_mode_text);
        findViewById(R.id.btn_normal).setOnClickListener(this);
        findViewById(R.id.btn_vibrate).setOnClickListener(this);
        findViewById(R.id.btn_silent).setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        showRingerMode();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_normal:
                audioManager.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
                break;
            case R.id.btn_vibrate:
                audioManager.setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
                break;
            case R.id.btn_silent:
                audioManager.setRingerMode(AudioManager.RINGER_MODE_SILENT);
                break;
        }
        showRingerMode();
    }

    /**
     * Shows the mode the system reports rather than echoing the button, so after Vibrate the
     * system returns 1 and the label reads Ringer mode: Vibrate.
     */
    private void showRingerMode() {
        modeView.setText("Ringer mode: " + MODE_NAMES[audioManager.getRingerMode()]);
    }
}
