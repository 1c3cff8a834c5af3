/*
 * Fragment that fills a grid with banks read from a BankDatabase and, on a tap, opens
 * CheckBankBalance for the chosen bank. onCreateView inflates the layout, then creates and opens
 * the database. It copies each cursor row into a list of BankItem built from five trimmed string
 * columns, hands that list to BankListAdapter, and closes the cursor. The click handler stores the
 * tapped position in a static field, puts the item's enquiry, customer, image and bank name in the
 * intent, and asks the host Bank_service_activity to show an interstitial ad. The host must
 * implement OnFragmentInteractionListener, or attaching throws.
 */
package renritor.app.callernameaddress.bankingservice;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import renritor.app.callernameaddress.Bank_service_activity;
import renritor.app.callernameaddress.R;

public class BankFragment extends Fragment {
    private String mParam1;
    private String mParam2;
    Cursor cursor;
    private OnFragmentInteractionListener listener;
    private GridView bankGrid;
    private List<BankItem> bankList;
    Context context;
    BankDatabase bankDatabase;
    View rootView;
    public static BankFragment newInstance() {
        return new BankFragment();
    }

    /**
     * Static, so the last tapped position is shared by every instance and outlives the fragment.
     */
    public static int selectedPosition;

    public BankFragment() {

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // If inflation throws, rootView stays the container, and the later findViewById searches
        // the container instead.
        rootView = container;
        try {
            rootView = inflater.inflate(R.layout.bank_list_fragment, container,false);
        } catch (InflateException e) {
            e.printStackTrace();
        }

        context = getActivity();


        bankList = new ArrayList<BankItem>();
        bankDatabase = new BankDatabase(context);
        bankDatabase.createDatabase();
        try {
            // Open failures are only logged, so the code goes on to the query.
            bankDatabase.openDatabase();
        } catch (Exception e1) {
            e1.printStackTrace();
        }

        try {
            cursor = bankDatabase.getAllBanks();
            if (cursor != null || cursor.getCount() > 0) {
                // Counts down from the row count, so exactly that many rows are read in cursor
                // order; a 3-row cursor gives 3 items.
                int rowsLeft = cursor.getCount();
                System.out.println("Length " + rowsLeft);
                cursor.moveToFirst();
                while (rowsLeft > 0) {
                    rowsLeft--;
                    // A null column makes trim throw, which jumps to the catch below before the
                    // adapter is set, so the grid stays empty.
                    bankList.add(new BankItem(cursor.getString(0).trim(), cursor.getString(1).trim(), cursor.getString(2).trim(), cursor.getString(3).trim(), cursor.getString(4).trim()));
                    cursor.moveToNext();
                }
            }
            bankGrid = (GridView) rootView.findViewById(R.id.gridView);
            bankGrid.setAdapter(new BankListAdapter(getActivity(),bankList));
            bankGrid
                        .setOnItemClickListener(new GridView.OnItemClickListener() {

                            @Override
                            public void onItemClick(AdapterView<?> arg0,
                                                    View arg1, int pos, long arg3) {
                                // pos indexes bankList directly because the adapter shows that
                                // list in the same order.
                                selectedPosition = pos;
              Intent intent = new Intent(getActivity(),
                        CheckBankBalance.class);
                    intent.putExtra("pos", pos);
                    intent.putExtra(
                        "enquiry",
                        bankList.get(pos)
                            .getEnquiry());
                    intent.putExtra(
                        "customer",
                        bankList.get(pos)
                            .getCustomer());
                    intent.putExtra(
                        "image",
                        bankList.get(pos).getImage());

                    intent.putExtra(
                        "bankName",
                        bankList.get(pos).getBankName());
                    // The cast needs the host to be Bank_service_activity; any other host throws
                    // ClassCastException here.
                    startActivity(intent);
                    ((Bank_service_activity) getActivity())
                        .showInterstitialAd();

                            }

                        });
        } catch (Exception e2) {
            // Shown for any exception raised while reading rows or setting up the grid.
            Toast.makeText(getContext(), "Data Not Found ...",
                    Toast.LENGTH_SHORT).show();
            e2.printStackTrace();
        } finally {
            // The list holds copied strings, so closing the cursor does not affect what the grid
            // shows.
            if (cursor != null) {
                cursor.close();
            }
        }

        return rootView;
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

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // newInstance sets no arguments, so this branch runs only when a caller supplies them.
        if (getArguments() != null) {
            mParam1 = getArguments().getString("param1");
            mParam2 = getArguments().getString("param2");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropped so the fragment keeps no reference to an activity it has left.
        listener = null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A view that still has a parent cannot be added to another, so the kept rootView is
        // removed from its parent here.
        if (rootView != null) {
            // Detach the kept root view from its old parent
            ViewGroup parentViewGroup = (ViewGroup) rootView.getParent();
            if (parentViewGroup != null) {
                Log.d("TAG", "destroy on device");
                parentViewGroup.removeView(rootView);
            }
        }

    }

    /**
     * Has no methods; the host only has to implement it to pass the check in onAttach.
     */
    public interface OnFragmentInteractionListener {

    }

}
