/*
 * Shows a SystemUsage fragment inside its container with slide animations. It implements the page
 * and usage listener interfaces, which SystemUsage checks for in onAttach.
 */
package renritor.app.callernameaddress;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;

public class System_usage_activity extends AppCompatActivity implements SystemInfoPage1.InfoPageListener,SystemInfoPage2.InfoPageListener,SystemUsage.UsageListener {
    private FragmentTransaction transaction;
    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_system_usage_activity);
        transaction = getSupportFragmentManager().beginTransaction();
        transaction.setCustomAnimations(R.anim.right_in, R.anim.right_out,R.anim.left_in,R.anim.left_out);
        // Runs on every onCreate, including after recreation, so a fresh SystemUsage replaces any
        // restored one.
        transaction.replace(R.id.fragment_container, SystemUsage.newInstance());
        transaction.commit();
    }

}
