/*
 * Looks up the operator and state of a typed mobile number by its prefix through CodeLookupDao.
 * The DAO is opened when the view is created and closed when the view is destroyed, so search can
 * run only between those two calls. Each tap on the button reads the input, reduces it to a
 * prefix, and shows the first matching record or Not found.
 */
package renritor.app.callernameaddress;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.util.List;

import app.lookup.CodeLookupDao;
import app.model.ContactRecord;

/**
 * Shows the operator and state of a mobile number, found by its four-digit prefix.
 */
public class Search extends Fragment {
    private OnFragmentInteractionListener listener;
    CodeLookupDao database;
    EditText numberInput;
    TextView resultView;

    public static Search newInstance() {
        return new Search();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_search, container, false);
        // Opened once per view and paired with the close in onDestroyView, so a recreated view
        // opens a fresh connection.
        database = new CodeLookupDao(getActivity()).open();
        numberInput = (EditText) rootView.findViewById(R.id.search_number);
        resultView = (TextView) rootView.findViewById(R.id.search_result);
        rootView.findViewById(R.id.search_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                search();
            }
        });
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        database.close();
    }

    public void search() {
        String number = numberInput.getText().toString().trim();
        // Empty or whitespace-only input marks the field with an error, clears the last result and
        // queries nothing.
        if (TextUtils.isEmpty(number)) {
            numberInput.setError("Please enter number.");
            resultView.setText("");
            numberInput.requestFocus();
            return;
        }
        // The last ten digits drop a country code; their first four are the prefix.
        String digits = number.replaceAll("[^0-9]", "");
        // For example, +91 98100-12345 becomes 919810012345, keeps 9810012345 and looks up 9810. A
        // three-digit entry such as 123 is kept whole and looked up as 123.
        digits = digits.substring(Math.max(0, digits.length() - 10));
        List records = database.findPhoneNumber(digits.substring(0, Math.min(4, digits.length())));
        if (records.isEmpty()) {
            resultView.setText("Not found");
        } else {
            // Only the first match is shown, and its names are trimmed before display.
            ContactRecord record = (ContactRecord) records.get(0);
            resultView.setText("Operator: " + record.operatorName.trim() + "\nState: " + record.stateName.trim());
        }
    }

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
