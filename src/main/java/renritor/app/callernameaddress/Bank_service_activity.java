package renritor.app.callernameaddress;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import renritor.app.callernameaddress.bankingservice.BankFragment;
import renritor.app.callernameaddress.splashexit.activity.BaseActivity;

/**
 * Hosts BankFragment, which checks for its listener in onAttach, and shows the interstitial the
 * fragment asks for after a bank is tapped.
 */
public class Bank_service_activity extends BaseActivity implements BankFragment.OnFragmentInteractionListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bank_service_activity);
        createInterstitial();
        loadInterstitial();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.setCustomAnimations(R.anim.right_in, R.anim.right_out, R.anim.left_in, R.anim.left_out);
        transaction.replace(R.id.fragment_container, BankFragment.newInstance());
        transaction.commit();
    }

    public void showInterstitialAd() {
        showInterstitial();
    }
}
