/*
 * Hosts a Search fragment. onCreate inflates the layout, then replaces the contents of
 * fragment_container with a new Search instance, using slide-up and slide-down animations for
 * enter, exit, pop-enter and pop-exit. Back presses fall through to the default handling.
 */
package renritor.app.callernameaddress;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;

public class Search_user_activity extends AppCompatActivity implements Search.OnFragmentInteractionListener {

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_user_activity);
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.slide_up,
                R.anim.slide_down, R.anim.slide_up, R.anim.slide_down);
        ft.replace(R.id.fragment_container, Search.newInstance());
        ft.commit();
    }
}
