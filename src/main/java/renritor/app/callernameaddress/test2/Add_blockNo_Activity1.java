/*
 * Activity that lists and manages blocked entries kept in two database tables: exact numbers and
 * number patterns. On each resume it switches on the call receiver, reloads both tables and joins
 * them with numbers first. It then binds the joined array to a new list adapter, which also stores
 * that array in blockedNumbers so a clicked position can be mapped back to its row. Adding,
 * renaming and deleting go through chains of custom dialogs, and their listener classes write to
 * the database, reload both tables and rebind a fresh adapter. Each database access opens the
 * shared helper and closes it afterwards.
 */
package renritor.app.callernameaddress.test2;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.File;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.database.CallBlockerDb;
import renritor.app.callernameaddress.R;
import renritor.app.callernameaddress.test.blocker.CallReceiver;
import renritor.app.callernameaddress.test.blocker.ServicePrefs;

public class Add_blockNo_Activity1 extends AppCompatActivity {
    Context context = this;
    /**
     * Array behind the list currently shown. The NumberListAdapter constructor replaces it, and
     * ItemClickListener reads it to turn a clicked position into its row. It stays empty until the
     * first adapter is built.
     */
    JSONArray blockedNumbers = new JSONArray();
    CallBlockerDb dbHelper;
    /**
     * Latest rows from black_listno_tbl_new. loadBlackList replaces it, and so does the duplicate
     * lookup in insertBlockedNumber.
     */
    JSONArray blackList = new JSONArray();
    /**
     * Latest rows from patern_listno_tbl_new, replaced by loadPatternList.
     */
    JSONArray patternList = new JSONArray();
    ListView listView;
    LinearLayout emptyView;
    TextView messageView;
    /**
     * Each field holds the most recently created dialog of its kind, so click handlers attached
     * before create() can dismiss it later. confirmDialog is shared by the number and pattern
     * delete confirmations.
     */
    AlertDialog addDialog, optionsDialog, confirmDialog, editDialog;
    NumberListAdapter adapter;
    /**
     * Text of the last number submitted through the add dialog.
     */
    String lastNumber;
    ServicePrefs blocker;
    SharedPreferences prefs;
    RelativeLayout adView;
    /**
     * Read from the pref_ads preferences in onCreate.
     */
    int adsConstant;

    /**
     * Result of the last merge done in onResume; the add, edit and delete listeners build their
     * own local merge instead.
     */
    JSONArray combinedList = new JSONArray();

    /**
     * Builds a new array holding list1's elements followed by list2's, in order, and leaves both
     * inputs unchanged. For example, two number rows and one pattern row give three entries with
     * the pattern at index 2. Click handling depends on this order, because list positions are
     * positions in the merged array.
     */
    private JSONArray mergeArrays(JSONArray list1, JSONArray list2) throws JSONException {
        JSONArray mergedArray = new JSONArray();

        for (int i = 0; i < list1.length(); i++) {
            mergedArray.put(list1.get(i));
        }

        for (int i = 0; i < list2.length(); i++) {
            mergedArray.put(list2.get(i));
        }

        return mergedArray;
    }


    /**
     * Deletes the app cache directory and everything under it. Any exception is swallowed and the
     * boolean result is ignored, so a partial delete passes silently.
     */
    public static void clearCache(Context context) {
        try {
            File cacheDir = context.getCacheDir();
            if (cacheDir != null && cacheDir.isDirectory()) {
                deleteRecursively(cacheDir);
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Depth-first delete: children are removed before their directory, because File.delete fails
     * on a non-empty directory. It stops at the first entry that can't be deleted and returns
     * false, leaving the rest in place. A plain file skips the loop and is deleted directly.
     */
    public static boolean deleteRecursively(File file) {
        if (file != null && file.isDirectory()) {
            for (String child : file.list()) {
                boolean success = deleteRecursively(new File(file, child));
                if (!success) {
                    return false;
                }
            }
        }
        return file.delete();
    }

    /**
     * Builds the manual-entry dialog from input_dialog. The cancel handler reads addDialog only
     * when it is clicked, and by then the field already points at the dialog created below.
     */
    public void showAddDialog(String message) {

        try {

            LayoutInflater inflater = LayoutInflater.from(this);
            View dialogView = inflater.inflate(R.layout.input_dialog, null);
            final AlertDialog.Builder customBuilder = new AlertDialog.Builder(
                    this);
            customBuilder.setView(dialogView);

            final EditText input = (EditText) dialogView
                    .findViewById(R.id.edittext);
            final EditText etv_notes = (EditText) dialogView
                    .findViewById(R.id.etv_notes);

            Button cancelbtn = (Button) dialogView.findViewById(R.id.cancel_btn);
            Button addButton = (Button) dialogView.findViewById(R.id.add_btn);
            // Once the number field has any text, the watcher enables the add button.
            // AddNumberListener separately ignores clicks while the field is empty.
            input.addTextChangedListener(new InputWatcher(input, addButton));
            cancelbtn.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    addDialog.dismiss();
                }
            });
            addButton.setOnClickListener(new AddNumberListener(input, etv_notes));
            addDialog = customBuilder.create();
            addDialog.show();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds a number and its note to black_listno_tbl_new only when no row already has exactly that
     * phone_no. The id is passed as NULL, so the database assigns it. This overwrites blackList
     * with the id-only lookup result, which is why the caller reloads the list afterwards.
     */
    public void insertBlockedNumber(String number, String name) {

        try {

            dbHelper.open();

            // Single quotes are doubled so user input stays inside the SQL literals
            blackList = dbHelper.query("SELECT id FROM black_listno_tbl_new WHERE phone_no='"
                    + number.replace("'", "''") + "'");
            // A match means a duplicate: nothing is written, and the existing row keeps its old
            // name.
            if (blackList.length() <= 0)
                dbHelper.execute("insert into black_listno_tbl_new(id, phone_no, name) values(NULL,'"
                        + number.replace("'", "''") + "','" + name.replace("'", "''") + "')");
            dbHelper.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the menu for a pattern row, with delete and edit actions. The header shows the stored
     * name when there is one, otherwise the pattern itself. The id passed on is the row id used by
     * the DELETE and UPDATE statements.
     */
    public void showNumberOptions(final String number, final String id, String name) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View dialogView = inflater.inflate(R.layout.ask_del_edit, null);
        final AlertDialog.Builder customBuilder = new AlertDialog.Builder(
                context);
        customBuilder.setView(dialogView);
        TextView txt_no = (TextView) dialogView.findViewById(R.id.txt_no);
        TextView txt_del = (TextView) dialogView.findViewById(R.id.txt_del);
        TextView txt_edit = (TextView) dialogView.findViewById(R.id.txt_edit);
        if (name.length() > 0)
            txt_no.setText(name);
        else txt_no.setText(number);

        txt_del.setOnClickListener(new DeleteOptionListener(number, id));
        txt_edit.setOnClickListener(new EditOptionListener(number, id, name));
        optionsDialog = customBuilder.create();
        optionsDialog.show();
    }

    /**
     * Shows the list when there is at least one entry, otherwise the empty view with its message.
     * Building a new adapter here also updates blockedNumbers, keeping click positions in step
     * with what is displayed.
     */
    public void showBlockedList(JSONArray numbers) {
        try {


            if (numbers.length() > 0) {
                emptyView.setVisibility(View.GONE);
                listView.setVisibility(View.VISIBLE);
                adapter = new NumberListAdapter(context, numbers);
                listView.setAdapter(adapter);
            } else {
                emptyView.setVisibility(View.VISIBLE);
                messageView.setText("No numbers are blocked");
                listView.setVisibility(View.GONE);
            }

        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    /**
     * Confirmation for deleting an exact number; OK deletes that row id from black_listno_tbl_new.
     * confirmDialog is reassigned here, so cancel dismisses whichever confirmation was created
     * last.
     */
    public void showDeleteConfirm(final String number, final String id) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View dialogView = inflater.inflate(R.layout.conform_delete_ask, null);
        final AlertDialog.Builder customBuilder = new AlertDialog.Builder(
                context);
        customBuilder.setView(dialogView);

        Button cancelbtn1 = (Button) dialogView.findViewById(R.id.cancel_btn1);
        Button ok_btn = (Button) dialogView.findViewById(R.id.btn_ok);

        ok_btn.setOnClickListener(new NumberDeleteListener(id));
        cancelbtn1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                confirmDialog.dismiss();
                Log.e("tag", "cancel");
            }
        });
        confirmDialog = customBuilder.create();
        confirmDialog.show();
    }

    /**
     * Dialog for renaming a pattern. The label always shows the pattern, and the field is
     * prefilled with the stored name, or with the pattern when no name is stored.
     * PatternEditListener also receives the pattern so it can rename matching logged calls.
     */
    public void showEditDialog(final String number, final String id, String name) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View dialogView = inflater.inflate(R.layout.edit_dialog, null);
        final AlertDialog.Builder customBuilder = new AlertDialog.Builder(
                context);
        customBuilder.setView(dialogView);

        final EditText input = (EditText) dialogView
                .findViewById(R.id.etv_no);

        Button cancelbtn = (Button) dialogView.findViewById(R.id.cancel_btn);
        Button addButton = (Button) dialogView.findViewById(R.id.ok_btn);
        TextView textView = (TextView) dialogView.findViewById(R.id.text_no);
        textView.setText("Number:" + number);
        if (name.length() > 0)
            input.setText(name);
        else input.setText(number);


        addButton.setOnClickListener(new PatternEditListener(input, id, number));
        cancelbtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                editDialog.dismiss();
                Log.e("tag", "cancel");

            }
        });
        editDialog = customBuilder.create();
        editDialog.show();
    }

    /**
     * Uses the same layout and the shared confirmDialog as showDeleteConfirm, but OK deletes from
     * the pattern table.
     */
    public void showPatternDeleteConfirm(final String number, final String id) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View dialogView = inflater.inflate(R.layout.conform_delete_ask, null);
        final AlertDialog.Builder customBuilder = new AlertDialog.Builder(
                context);
        customBuilder.setView(dialogView);

        Button cancelbtn1 = (Button) dialogView.findViewById(R.id.cancel_btn1);
        Button ok_btn = (Button) dialogView.findViewById(R.id.btn_ok);

        ok_btn.setOnClickListener(new PatternDeleteListener(id));
        cancelbtn1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                confirmDialog.dismiss();
                Log.e("tag", "cancel");
            }
        });
        confirmDialog = customBuilder.create();
        confirmDialog.show();
    }

    /**
     * Enables the CallReceiver manifest component without killing the app process, calls
     * setStartStop(1) on ServicePrefs, and sends a broadcast with a custom action and a send_data
     * extra. It runs on every resume and after each add, so it has to stay repeatable. Any failure
     * is only printed.
     */
    @SuppressLint("WrongConstant")
    public void enableCallBlocking() {
        try {
            ComponentName receiver = new ComponentName(this, CallReceiver.class);
            PackageManager pm = context.getPackageManager();
            pm.setComponentEnabledSetting(receiver,
                    PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
            blocker.setStartStop(1);
            blocker.setStartStop(1);
            Intent i = new Intent(
                    "com.example.blockcalls.android.action.broadcast");
            Bundle b = new Bundle();

            b.putString("send_data", "test");
            i.putExtras(b);
            sendBroadcast(i);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Replaces blackList with all number rows, newest id first. If the query throws, the previous
     * contents stay.
     */
    public void loadBlackList() {
        try {
            dbHelper.open();
            blackList = dbHelper.query("select * from black_listno_tbl_new order by id desc");
            dbHelper.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Replaces patternList with all pattern rows, newest id first; a failed query keeps the
     * previous contents.
     */
    public void loadPatternList() {
        try {
            dbHelper.open();
            patternList = dbHelper.query("select * from patern_listno_tbl_new order by id desc");
            dbHelper.close();

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Tap targets for adding from contacts and adding by hand; both are set in onCreate.
     */
    LinearLayout addContactsLayout, manualAddLayout;

    /**
     * Only binds views and creates the helpers. Loading and showing the list waits for onResume,
     * which runs after onCreate and again whenever the screen comes back, for example from
     * ContactsPhone.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_blockno1);

        // "ads_const" defaults to 0 when never stored.
        prefs = getSharedPreferences("pref_ads", Context.MODE_PRIVATE);
        adsConstant = prefs.getInt("ads_const", 0);

        adView = findViewById(R.id.adView);

        blocker = new ServicePrefs(context);
        dbHelper = new CallBlockerDb(context);
        listView = (ListView) findViewById(R.id.list);
        emptyView = (LinearLayout) findViewById(R.id.linear_View);
        messageView = (TextView) findViewById(R.id.txt_msg);
        // Item clicks look up positions in blockedNumbers, which is filled once an adapter has
        // been built.
        listView.setOnItemClickListener(new ItemClickListener());
        addContactsLayout = findViewById(R.id.ll_contacts_add);
        manualAddLayout = findViewById(R.id.ll_manually);
        addContactsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(context, ContactsPhone.class));

            }
        });
        manualAddLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showAddDialog("Enter no");

            }
        });
    }

    /**
     * Empties the app cache directory each time this screen is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            clearCache(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.finish();
    }

    /**
     * The order matters: both loads must finish before the merge, and the merge before display, so
     * numbers come first and positions match blockedNumbers.
     */
    @Override
    public void onResume() {
        super.onResume();

        try {
            enableCallBlocking();
            loadBlackList();
            loadPatternList();
            combinedList = mergeArrays(blackList, patternList);
        } catch (Exception e) {

            e.printStackTrace();
        }
        // This call sits outside the try, so something is shown even when loading fails; if the
        // merge threw, the previous combinedList is displayed.
        showBlockedList(combinedList);
    }

    /**
     * Caches the two text views of a row view, so recycled views skip findViewById.
     */
    static class ViewHolder {
        TextView numberView;
        TextView detailView;
    }

    /**
     * Maps the clicked position to its row in blockedNumbers and picks the action from the key the
     * row carries. A number row (phone_no) goes straight to the delete confirmation, and a pattern
     * row (patern_no) opens the delete/edit menu. For example, with two numbers and one pattern
     * shown, position 2 opens the pattern menu.
     */
    class ItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> arg0, View selectedView, int position, long arg3) {

            try {
                String name = "";
                selectedView.setSelected(false);

                JSONObject jObj = blockedNumbers.getJSONObject(position);
                Log.e("jObj", jObj.toString());


                if (jObj.has("phone_no")) {
                    Log.e("id phone", jObj.getString("id"));
                    showDeleteConfirm(jObj.getString("phone_no"), jObj.getString("id"));
                } else if (jObj.has("patern_no")) {
                    name = jObj.getString("name");
                    if (name.length() == 0)
                        name = "";

                    Log.e("id pattern", jObj.getString("id"));
                    showNumberOptions(jObj.getString("patern_no"), jObj.getString("id"), name);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }


    /**
     * Handles the add button. While the number field is empty, the click does nothing and the
     * dialog stays open. Otherwise it inserts the number (duplicates are skipped), reloads both
     * tables, rebinds the merged list, runs enableCallBlocking again and closes the dialog.
     */
    class AddNumberListener implements View.OnClickListener {
        private final EditText input, etv_notes;

        AddNumberListener(EditText input, EditText etv_notes) {
            this.input = input;
            this.etv_notes = etv_notes;
        }

        @Override
        public void onClick(View arg0) {
            if (input.getText().length() > 0) {
                lastNumber = input.getText().toString();
                Log.e("get_string_no", lastNumber);
                // The note becomes the stored name. An empty note is stored as an empty string,
                // which the list treats as having no name.
                String name = etv_notes.getText().toString();
                if (name.length() == 0)
                    name = "";

                String no = input.getText().toString();
                Log.e("NO", no);

                insertBlockedNumber(no, name);
                loadBlackList();
                loadPatternList();
                try {

                    JSONArray combinedList = mergeArrays(blackList, patternList);

                    // Both branches make the list visible and bind a new adapter over the fresh
                    // merge, which also refreshes blockedNumbers for clicks.
                    if (combinedList.length() > 1) {
                        emptyView.setVisibility(View.GONE);
                        listView.setVisibility(View.VISIBLE);
                        adapter = new NumberListAdapter(context, combinedList);
                        listView.setAdapter(adapter);

                    } else {
                        emptyView.setVisibility(View.GONE);
                        listView.setVisibility(View.VISIBLE);
                        adapter = new NumberListAdapter(context, combinedList);
                        listView.setAdapter(adapter);
                    }


                } catch (Exception e) {
                    e.printStackTrace();
                }
                enableCallBlocking();
                addDialog.dismiss();
            }
        }
    }

    /**
     * Delete action in the pattern menu: it closes the menu first, then opens the pattern delete
     * confirmation for the same id.
     */
    class DeleteOptionListener implements View.OnClickListener {
        private final String number;
        private final String id;


        DeleteOptionListener(String number, String id) {
            this.number = number;
            this.id = id;

        }

        @Override
        public void onClick(View arg0) {

            optionsDialog.dismiss();
            showPatternDeleteConfirm(number, id);
        }
    }

    /**
     * Edit action in the pattern menu: it closes the menu and opens the rename dialog with the
     * pattern, its id and its current name.
     */
    class EditOptionListener implements View.OnClickListener {
        private final String number;
        private final String id;
        private final String name;


        EditOptionListener(String number, String id, String name) {
            this.number = number;
            this.id = id;
            this.name = name;

        }


        @Override
        public void onClick(View arg0) {
            Log.e("TAg", "edit");
            optionsDialog.dismiss();
            showEditDialog(number, id, name);
        }

    }

    /**
     * Deletes one number row by id, clears the cache, reloads both tables and rebinds the list,
     * showing the empty view once nothing is left, then closes the confirmation.
     */
    class NumberDeleteListener implements View.OnClickListener {
        private final String numberId;

        NumberDeleteListener(String numberId) {
            this.numberId = numberId;
        }

        @Override
        public void onClick(View arg0) {
            Log.e("tag", "Ok");

            // The id goes into the SQL text unquoted, so it has to be the numeric id read from a
            // row.
            String deleteQuery = "DELETE FROM black_listno_tbl_new WHERE id = " + numberId;
            Log.e("delete query", deleteQuery);

            dbHelper.open();
            dbHelper.execute(deleteQuery);

            dbHelper.close();
            try {
                clearCache(context);
            } catch (Exception e) {

                e.printStackTrace();
            }

            loadBlackList();

            loadPatternList();

            try {
                JSONArray combinedList = mergeArrays(blackList, patternList);

                if (combinedList.length() > 0) {

                    emptyView.setVisibility(View.GONE);
                    listView.setVisibility(View.VISIBLE);


                    adapter = new NumberListAdapter(context, combinedList);
                    listView.setAdapter(adapter);

                } else {

                    emptyView.setVisibility(View.VISIBLE);
                    listView.setVisibility(View.GONE);
                }
            } catch (Exception e) {

                e.printStackTrace();
            }
            confirmDialog.dismiss();
        }
    }


    /**
     * Follows the same sequence as NumberDeleteListener against the pattern table. When the last
     * entry is gone, it also sets the empty-view message.
     */
    class PatternDeleteListener implements View.OnClickListener {


        private final String patternId;

        PatternDeleteListener(String patternId) {
            this.patternId = patternId;
        }

        @Override
        public void onClick(View arg0) {

            Log.e("tag", "Ok");

            String query = "DELETE FROM patern_listno_tbl_new WHERE id = " + patternId;
            Log.e("delete query", query);

            dbHelper.open();
            dbHelper.execute(query);

            dbHelper.close();
            try {
                clearCache(context);
            } catch (Exception e) {
                e.printStackTrace();
            }
            loadBlackList();

            loadPatternList();

            try {
                JSONArray combinedList = mergeArrays(blackList, patternList);
                if (combinedList.length() > 0) {


                    emptyView.setVisibility(View.GONE);
                    listView.setVisibility(View.VISIBLE);


                    adapter = new NumberListAdapter(context, combinedList);
                    listView.setAdapter(adapter);

                } else {

                    emptyView.setVisibility(View.VISIBLE);
                    messageView.setText("No numbers or patterns are blocked so far.\nClick + icon to add.");
                    listView.setVisibility(View.GONE);
                }
            } catch (Exception e) {

                e.printStackTrace();
            }
            confirmDialog.dismiss();
        }
    }

    /**
     * Saves a new name for a pattern row and copies it onto logged calls in missed_listno_tbl
     * whose number contains the pattern. Afterwards both tables are reloaded and a new adapter is
     * bound.
     */
    class PatternEditListener implements View.OnClickListener {
        private final EditText input;
        private final String patternId;
        private final String phoneNumber;

        PatternEditListener(EditText input, String patternId, String phoneNumber) {
            this.input = input;
            this.patternId = patternId;
            this.phoneNumber = phoneNumber;
        }

        @Override
        public void onClick(View arg0) {

            try {
                // Single quotes are doubled so the entered name stays inside the SQL literal
                String newName = input.getText().toString().replace("'", "''");
                String query = "UPDATE patern_listno_tbl_new SET name = '" + newName
                        + "' WHERE ID = " + patternId;
                // Calls the pattern logged hold the full incoming number, which contains the pattern.
                String loggedCallsQuery = "UPDATE missed_listno_tbl SET name = ? WHERE no LIKE '%' || ? || '%'";

                Log.e("update query patern", query);
                Log.e("update query patern", loggedCallsQuery);


                dbHelper.open();
                dbHelper.execute(query);
                // The parameters fill the ? marks in order, name then pattern, so no quote
                // doubling is needed here. With a pattern of 555, a logged call from 0155512
                // matches '%555%' and gets the new name.
                dbHelper.execute(loggedCallsQuery, input.getText().toString(), phoneNumber);
                dbHelper.close();

                loadBlackList();
                loadPatternList();

                loadBlackList();
                loadPatternList();
                JSONArray combinedList = mergeArrays(blackList, patternList);


                adapter = new NumberListAdapter(context, combinedList);

                listView.setAdapter(adapter);

                // Reached only when every step above succeeded; if anything throws, the edit
                // dialog stays open.
                editDialog.dismiss();
            } catch (Exception e) {

                e.printStackTrace();
            }
        }
    }

    /**
     * Only ever enables the button. Clearing the field again leaves it enabled, so the click
     * handler checks the length itself.
     */
    class InputWatcher implements TextWatcher {
        private final EditText input;
        private final Button button;

        InputWatcher(EditText input, Button button) {
            this.input = input;
            this.button = button;
        }

        @Override
        public void afterTextChanged(Editable arg0) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
            if (input.getText().length() > 0) {
                button.setEnabled(true);
            }

        }
    }

    /**
     * Displays the merged rows. Constructing one also replaces the activity's blockedNumbers with
     * the same array, which keeps click positions tied to what the list shows. getItem returns
     * null and getItemId returns 0, so row data has to come from blockedNumbers.
     */
    private class NumberListAdapter extends BaseAdapter {
        JSONArray numbers;
        JSONObject currentObj;
        private LayoutInflater inflater;

        public NumberListAdapter(Context ctx, JSONArray numbers) {
            inflater = LayoutInflater.from(ctx);
            this.numbers = numbers;
            blockedNumbers = numbers;
        }

        @Override
        public int getCount() {
            return numbers.length();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        /**
         * The title is the stored name if it is non-empty, otherwise the number, otherwise the
         * pattern prefixed with "Number starts with: ". The detail line shows the raw number or
         * pattern. A row without a name key throws from getString, the exception is caught, and
         * the cell keeps whatever text it had before.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.show_number_cell, null);
                holder = new ViewHolder();
                holder.numberView = (TextView) convertView.findViewById(R.id.testtest);
                holder.detailView = (TextView) convertView.findViewById(R.id.txt_no2);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            try {
                // currentObj is a single adapter field, overwritten on every getView call.
                currentObj = numbers.getJSONObject(position);

                if (!currentObj.getString("name").equalsIgnoreCase("")) {
                    holder.numberView.setText(currentObj.getString("name"));
                } else if (currentObj.has("phone_no")) {
                    holder.numberView.setText(currentObj.getString("phone_no"));
                } else if (currentObj.has("patern_no")) {
                    holder.numberView.setText("Number starts with: " + currentObj.getString("patern_no"));
                }

                if (currentObj.has("phone_no")) {
                    holder.detailView.setText(currentObj.getString("phone_no"));
                } else if (currentObj.has("patern_no")) {
                    holder.detailView.setText(currentObj.getString("patern_no"));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return convertView;
        }


    }
}
