/*
 * Hosts a SIMFragment. onCreate inflates the layout and replaces the contents of
 * fragment_container with a new SIMFragment instance, committing without custom animations. The
 * activity implements the fragment's interaction listener without adding methods.
 */
package renritor.app.callernameaddress;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;

public class Sim_info_activity extends AppCompatActivity implements SIMFragment.OnFragmentInteractionListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sim_info_activity);
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.fragment_container, SIMFragment.newInstance());
        ft.commit();
    }


}
