/*
 * Fragment that reads TelephonyManager once in onCreateView and writes one text block into the
 * inflated view. The SIM state and phone type codes pass through two switch helpers that turn them
 * into words. onAttach requires the host activity to implement the empty listener interface and
 * stores it, and nothing else in the fragment uses the stored listener.
 */
package renritor.app.callernameaddress;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.telephony.TelephonyManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Shows the SIM card and network details that TelephonyManager gives.
 */
public class SIMFragment extends Fragment {
    private OnFragmentInteractionListener listener;

    public static SIMFragment newInstance() {
        return new SIMFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout's root must be a TextView, because the inflated view is cast to one and
        // returned directly as the fragment's view.
        TextView rootView = (TextView) inflater.inflate(R.layout.fragment_sim, container, false);
        TelephonyManager manager = (TelephonyManager) getActivity().getSystemService(Context.TELEPHONY_SERVICE);
        rootView.setText("SIM operator: " + manager.getSimOperatorName()
                + "\nSIM operator code: " + manager.getSimOperator()
                + "\nSIM country: " + manager.getSimCountryIso()
                + "\nSIM state: " + getSimStateText(manager.getSimState())
                + "\nNetwork operator: " + manager.getNetworkOperatorName()
                + "\nPhone type: " + getPhoneTypeText(manager.getPhoneType()));
        return rootView;
    }

    /**
     * Only five states get their own words; any other code, such as SIM_STATE_UNKNOWN, shows
     * Unknown.
     */
    private String getSimStateText(int state) {
        switch (state) {
            case TelephonyManager.SIM_STATE_ABSENT: return "No SIM card";
            case TelephonyManager.SIM_STATE_PIN_REQUIRED: return "PIN required";
            case TelephonyManager.SIM_STATE_PUK_REQUIRED: return "PUK required";
            case TelephonyManager.SIM_STATE_NETWORK_LOCKED: return "Network locked";
            case TelephonyManager.SIM_STATE_READY: return "Ready";
            default: return "Unknown";
        }
    }

    /**
     * PHONE_TYPE_NONE and any code without a case both show None.
     */
    private String getPhoneTypeText(int type) {
        switch (type) {
            case TelephonyManager.PHONE_TYPE_GSM: return "GSM";
            case TelephonyManager.PHONE_TYPE_CDMA: return "CDMA";
            case TelephonyManager.PHONE_TYPE_SIP: return "SIP";
            default: return "None";
        }
    }

    /**
     * Throwing here makes the attach fail at once, so a host without the interface crashes when
     * the fragment is added rather than later.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnFragmentInteractionListener) {
            listener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    public interface OnFragmentInteractionListener {
    }
}
