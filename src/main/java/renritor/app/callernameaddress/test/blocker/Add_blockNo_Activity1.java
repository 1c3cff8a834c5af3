/*
 * Keeps and shows the call blocker's list of blocked numbers and number patterns, both held in
 * database tables read through CallBlockerDb. Each table is loaded into its own JSONArray, the two
 * are merged (numbers first, then patterns), and the merged array backs the ListView. The same
 * array is published to currentItems so a clicked position can be mapped back to its row. Dialogs
 * for adding, renaming and deleting entries each write to the database, then reload both tables
 * and rebuild the adapter instead of patching the list in place. On every resume, and after each
 * addition, the call receiver component is enabled and a broadcast is sent.
 */
package renritor.app.callernameaddress.test.blocker;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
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
import renritor.app.callernameaddress.test.blocker.contacts.ContactsPhone;

/**
 * Activity for the blocked-numbers screen; the adapter writes currentItems and the listeners read
 * it, and the dialog fields are shared between the methods that show them and the listeners that
 * close them.
 */
public class Add_blockNo_Activity1 extends AppCompatActivity {
    Context context = this;
    CallBlockerDb database;
    /**
     * blackList holds rows of black_listno_tbl_new, patternList holds rows of
     * patern_listno_tbl_new, and mergedList is the combined list built in onResume. currentItems
     * is whatever array the current adapter displays, so ItemClickListener indexes into it by list
     * position.
     */
    JSONArray blackList = new JSONArray(), patternList = new JSONArray(), mergedList = new JSONArray(),
            currentItems = new JSONArray();
    LinearLayout addBlockLayout,emptyLayout,addContactsLayout,manuallyLayout;
    TextView blockContactText,contactText,manuallyText,manuallyBlockText;
    TextView messageText;
    ListView listView;
    /**
     * Each show method overwrites its field, so a listener's dismiss call always closes the most
     * recently created dialog of that kind.
     */
    AlertDialog askDialog, editDialog, confirmDialog;
    BlockedNumbersAdapter adapter;
    RelativeLayout blockLayout, blockListLayout,adView;
    String lastNumber;
    /**
     * Written only through setStartStop in sendBlockBroadcast.
     */
    ServicePrefs blocker;
    SharedPreferences prefs;
    int adsConst;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.block_add_blockno2);
        prefs = getSharedPreferences("pref_ads", MODE_PRIVATE);
        adsConst = prefs.getInt("ads_const", 0);
        adView = (RelativeLayout) findViewById(R.id.adView);
        // One typeface is loaded from the assets folder and applied to the four static labels; the
        // dialogs and rows later load it again for their own views.
        Typeface font = Typeface.createFromAsset(getAssets(), "Roboto-Light.ttf");
        blockContactText = (TextView)findViewById(R.id.txt_block_contact);
        contactText = (TextView)findViewById(R.id.txt_contact);
        manuallyText = (TextView)findViewById(R.id.txt_manually);
        manuallyBlockText = (TextView)findViewById(R.id.txt_manually_block);

        blockContactText.setTypeface(font);
        contactText.setTypeface(font);
        manuallyText.setTypeface(font);
        manuallyBlockText.setTypeface(font);
        blocker = new ServicePrefs(context);
        database = new CallBlockerDb(context);
        listView = (ListView)findViewById(R.id.list);
        blockLayout = (RelativeLayout)findViewById(R.id.rel_block);
        blockListLayout = (RelativeLayout)findViewById(R.id.rel_block_list);
        emptyLayout = (LinearLayout)findViewById(R.id.linear_View);
        messageText = (TextView)findViewById(R.id.txt_msg);
        // Clicks are resolved against currentItems, which must match the adapter's rows, so every
        // rebuild goes through the BlockedNumbersAdapter constructor.
        listView.setOnItemClickListener(new Add_blockNo_Activity1.ItemClickListener());

        addContactsLayout = (LinearLayout)findViewById(R.id.ll_contacts_add);
        manuallyLayout = (LinearLayout)findViewById(R.id.ll_manually);
        addBlockLayout = (LinearLayout)findViewById(R.id.lin_add_block);

        // Both entry points on the screen lead to the same two paths: picking from contacts in
        // ContactsPhone, or typing a number in showAddNumberDialog.
        addContactsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(context, ContactsPhone.class));
            }
        });
        manuallyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAddNumberDialog("Enter no");
            }
        });

        // Opens a chooser dialog that offers the same two paths as the layouts above; choosing one
        // leaves the chooser open beneath the next screen or dialog.
        addBlockLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Dialog dialog = new Dialog(Add_blockNo_Activity1.this);
                final Typeface font = Typeface.createFromAsset(getAssets(), "Roboto-Light.ttf");
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.dialog_custom_add_block);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                // Touching outside the dialog closes it, and the translucent status flag lets the
                // window draw under the status bar.
                dialog.setCanceledOnTouchOutside(true);
                dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

                LinearLayout contactLayout = (LinearLayout) dialog.findViewById(R.id.lin_dial_contact);
                LinearLayout manuallyLayout = (LinearLayout) dialog.findViewById(R.id.lin_dial_manually);
                TextView titleText = (TextView) dialog.findViewById(R.id.txt_title);
                titleText.setTypeface(font);
                TextView contactsText = (TextView) dialog.findViewById(R.id.txt_contact);
                TextView contactsTextDetails = (TextView) dialog.findViewById(R.id.txt_contact_details);
                contactsText.setTypeface(font);
                contactsTextDetails.setTypeface(font);
                TextView manuallyText = (TextView) dialog.findViewById(R.id.txt_manually);
                TextView manuallyTextDetails = (TextView) dialog.findViewById(R.id.txt_manually_details);
                manuallyText.setTypeface(font);
                manuallyTextDetails.setTypeface(font);

                contactLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(context, ContactsPhone.class));
                    }
                });
                manuallyLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showAddNumberDialog("Enter no");
                    }
                });
                dialog.show();
            }
        });
    }

    /**
     * Copies every element of arr1, then every element of arr2, into a new array, so positions are
     * preserved. For example, numbers [A, B] and patterns [P] give [A, B, P], and position 2 of
     * the list is the pattern. Neither input is modified.
     */
    private JSONArray mergeArrays(JSONArray arr1, JSONArray arr2) throws JSONException {
        JSONArray merged = new JSONArray();

        for( int i = 0; i < arr1.length(); i++ ) {
            merged.put(arr1.get(i));
        }
        for( int i = 0; i < arr2.length(); i++ ) {
            merged.put(arr2.get(i));
        }

        return merged;
    }

    /**
     * Caches the two row TextViews in the row view's tag, so a recycled row skips findViewById.
     */
    static class ViewHolder {
        TextView nameText;
        TextView numberText;
    }

    /**
     * Deletes the app cache directory and everything in it; any exception is swallowed, so callers
     * get no signal of failure.
     */
    public  static void clearCache(Context context) {
        try {
            File dir = context.getCacheDir();
            if (dir != null && dir.isDirectory()) {
                deleteRecursive(dir);
            }
        } catch (Exception e) {}
    }

    /**
     * Deletes depth first: children are removed before their parent, and the first child that
     * fails stops the walk and returns false. For a plain file it simply returns the result of
     * delete on that file.
     */
    public static boolean deleteRecursive(File dir) {
        if (dir != null && dir.isDirectory()) {
            String[] children = dir.list();
            for (String child : children) {
                boolean success = deleteRecursive(new File(dir, child));
                if (!success) {
                    return false;
                }
            }
        }
        return dir.delete();
    }

    /**
     * A row carrying phone_no is a single blocked number and goes straight to a delete
     * confirmation. A row carrying patern_no is a pattern and gets an options dialog with delete
     * and edit. Rows with neither key are ignored.
     */
    class ItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            try {
                // Clears the row's selected state so the tapped row is not left highlighted while
                // the dialog is up.
                view.setSelected(false);
                JSONObject jObj = currentItems.getJSONObject(i);
                Log.e("jObj",jObj.toString());
                if (jObj.has("phone_no")) {
                    Log.e("id phone",jObj.getString("id"));
                    showDeleteNumberConfirm(jObj.getString("phone_no"), jObj.getString("id"));
                } else if (jObj.has("patern_no")) {
                    String name = jObj.getString("name");
                    // An empty name stays empty, and showPatternOptionsDialog then falls back to
                    // showing the pattern itself.
                    if (name.length() == 0) {
                        name = "";
                    }
                    Log.e("id pattern",jObj.getString("id"));
                    showPatternOptionsDialog(jObj.getString("patern_no"), jObj.getString("id"), name);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Shows the pattern's name, or the pattern itself when the name is empty. The delete and edit
     * listeners capture the pattern, its row id and its name, so they act on this row even if the
     * list is rebuilt later.
     */
    public void showPatternOptionsDialog(String no,String id,String name) {
        final String number = no;
        final String rowId = id;
        final String editName = name;

        LayoutInflater factory = LayoutInflater.from(context);
        final View textEntryView = factory.inflate(R.layout.block_ask_del_edit, null);
        AlertDialog.Builder alert = new AlertDialog.Builder(context);
        alert.setView(textEntryView);
        TextView noText = (TextView) textEntryView.findViewById(R.id.txt_no);
        TextView delText = (TextView) textEntryView.findViewById(R.id.txt_del);
        TextView editText = (TextView) textEntryView.findViewById(R.id.txt_edit);
        if (editName.length() > 0) {
            noText.setText(editName);
        } else {
            noText.setText(number);
        }
        delText.setOnClickListener(new Add_blockNo_Activity1.DeleteOptionListener(number, rowId));
        editText.setOnClickListener(new Add_blockNo_Activity1.EditOptionListener(number, rowId, editName));

        // Kept in askDialog so DeleteOptionListener and EditOptionListener can close it before
        // opening their own dialog.
        askDialog = alert.create();
        askDialog.show();
    }

    /**
     * Closes the options dialog first, so only the confirmation remains on screen.
     */
    class DeleteOptionListener implements View.OnClickListener {
        private final String number;
        private final String rowId;

        DeleteOptionListener(String no, String id) {
            this.number = no;
            this.rowId = id;
        }

        @Override
        public void onClick(View view) {
            askDialog.dismiss();
            showDeletePatternConfirm(number, rowId);
        }
    }

    /**
     * Uses the same confirmation layout as showDeleteNumberConfirm; only the OK listener differs,
     * deleting from the pattern table instead.
     */
    public void showDeletePatternConfirm(String no, String id) {
        final String rowId = id;
        LayoutInflater factory = LayoutInflater.from(context);
        final View textEntryView = factory.inflate(R.layout.block_conform_delete_ask, null);
        Button cancel;
        Button btnOk;

        AlertDialog.Builder alert = new AlertDialog.Builder(context);
        alert.setView(textEntryView);

        cancel = (Button) textEntryView.findViewById(R.id.cancel_btn1);
        btnOk = (Button) textEntryView.findViewById(R.id.btn_ok);

        btnOk.setOnClickListener(new Add_blockNo_Activity1.ConfirmPatternDeleteListener(rowId));
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmDialog.dismiss();
                Log.e("tag", "cancel");
            }
        });
        // Stored in confirmDialog so the cancel handler above and ConfirmPatternDeleteListener can
        // both close it.
        confirmDialog = alert.create();
        confirmDialog.show();
    }

    /**
     * Deletes the pattern row by id, clears the cache, and reloads both tables. It then either
     * shows the merged list again or switches to the empty view with a hint to add entries.
     */
    class ConfirmPatternDeleteListener implements View.OnClickListener {
        private final String rowId;

        ConfirmPatternDeleteListener(String id) {
            this.rowId = id;
        }

        @Override
        public void onClick(View view) {
            Log.e("tag", "Ok");
            // rowId is the id column value read from the query result, inserted as a bare numeric
            // literal.
            String deleteString = "DELETE FROM patern_listno_tbl_new WHERE id = " + rowId;
            Log.e("delete query", deleteString);
            // The database is opened and closed around each use in this class, so no connection
            // stays open between user actions.
            database.open();
            database.execute(deleteString);
            database.close();

            try {
                clearCache(context);
            }catch (Exception e) {
                e.printStackTrace();
            }

            loadBlackList();
            loadPatternList();
            try {
                // The list is rebuilt from the reloaded tables, which keeps currentItems and the
                // visible rows in the same order after the removal.
                JSONArray merged = mergeArrays(blackList, patternList);
                if (merged.length() > 0) {
                    emptyLayout.setVisibility(View.GONE);
                    listView.setVisibility(View.VISIBLE);
                    adapter = new BlockedNumbersAdapter(context, merged);
                    listView.setAdapter(adapter);
                } else {
                    emptyLayout.setVisibility(View.VISIBLE);
                    messageText.setText("No numbers or patterns are blocked so far.\nClick + icon to add.");
                    listView.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Dismissed after the list is refreshed, so the confirmation closes even when the
            // refresh hits an exception.
            confirmDialog.dismiss();
        }
    }

    /**
     * Closes the options dialog, then opens the rename dialog for the same pattern row.
     */
    class EditOptionListener implements View.OnClickListener {
        private final String number;
        private final String rowId;
        private final String label;

        EditOptionListener(String no, String id, String name) {
            this.number = no;
            this.rowId = id;
            this.label = name;
        }

        @Override
        public void onClick(View view) {
            Log.e("TAg", "edit");
            askDialog.dismiss();
            showEditNumberDialog(number, rowId, label);
        }
    }

    /**
     * Saves a new name for a pattern row and copies that name onto the logged calls matching the
     * pattern, then reloads and redisplays the merged list.
     */
    class EditNameListener implements View.OnClickListener {
        private final EditText nameInput;
        private final String patternId;
        private final String patternNo;

        EditNameListener(EditText edittext, String id, String no) {
            this.nameInput = edittext;
            this.patternId = id;
            this.patternNo = no;
        }

        @Override
        public void onClick(View view) {
            try {
                // single quotes are doubled so the name stays inside the SQL string literal
                String patternQuery = "UPDATE patern_listno_tbl_new SET name = '" + nameInput.getText().toString().replace("'", "''")
                        + "' WHERE ID = " + patternId;
                // Calls the pattern logged hold the full incoming number, which contains the pattern.
                String updateMissed = "UPDATE missed_listno_tbl SET name = ? WHERE no LIKE '%' || ? || '%'";
                Log.e("update query patern", patternQuery);
                Log.e("update query patern", updateMissed);
                database.open();
                database.execute(patternQuery);
                // The two bound values fill the placeholders in order: the new name, then the
                // pattern. For example, the pattern 0800 turns the LIKE test into '%0800%', which
                // matches a logged number such as 00440800123.
                database.execute(updateMissed, nameInput.getText().toString(), patternNo);
                database.close();

                loadBlackList();
                loadPatternList();

                loadBlackList();
                loadPatternList();
                // Rebuilt in the same numbers-then-patterns order, so positions stay consistent
                // with ItemClickListener.
                JSONArray mList = mergeArrays(blackList, patternList);
                adapter = new BlockedNumbersAdapter(context, mList);
                listView.setAdapter(adapter);
                // Dismissed only after every step succeeds; if any step throws, the rename dialog
                // stays open.
                editDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The input is prefilled with the existing name, or with the pattern when no name is set, and
     * the header shows the pattern after "Number:". Cancel only closes the dialog and writes
     * nothing.
     */
    public void showEditNumberDialog(String no, String id, String name) {
        final String number = no;
        final String rowId = id;
        final String editName = name;
        LayoutInflater factory = LayoutInflater.from(context);
        final View textEntryView = factory.inflate(R.layout.block_edit_dialog, null);
        Button btnCancel, btnOk;
        EditText nameInput;

        AlertDialog.Builder alert = new AlertDialog.Builder(context);
        alert.setView(textEntryView);

        nameInput = (EditText) textEntryView.findViewById(R.id.etv_no);
        btnCancel = (Button) textEntryView.findViewById(R.id.cancel_btn);
        btnOk = (Button) textEntryView.findViewById(R.id.ok_btn);

        TextView noText = (TextView) textEntryView.findViewById(R.id.text_no);
        noText.setText("Number:" + number);
        if (editName.length() > 0) {
            nameInput.setText(editName);
        } else {
            nameInput.setText(number);
        }

        // The third argument is the pattern whose logged calls in missed_listno_tbl EditNameListener
        // renames too.
        btnOk.setOnClickListener(new Add_blockNo_Activity1.EditNameListener(nameInput, rowId, number));

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editDialog.dismiss();
                Log.e("tag", "cancel");
            }
        });
        // Stored in editDialog so EditNameListener and the cancel handler can close it.
        editDialog = alert.create();
        editDialog.show();
    }

    /**
     * For a non-empty array it hides blockLayout, shows the list container, and installs a new
     * adapter. For an empty array it shows the empty view with a message and leaves blockLayout
     * and blockListLayout as they were.
     */
    @SuppressLint("WrongConstant")
    public void showBlockedList(JSONArray jsonArray) {
        try {
            if (jsonArray.length() > 0) {
                emptyLayout.setVisibility(View.GONE);
                listView.setVisibility(View.VISIBLE);
                blockLayout.setVisibility(View.GONE);
                blockListLayout.setVisibility(View.VISIBLE);
                adapter = new BlockedNumbersAdapter(context, jsonArray);
                listView.setAdapter(adapter);
            } else {
                emptyLayout.setVisibility(View.VISIBLE);
                messageText.setText("No numbers are blocked");
                listView.setVisibility(View.GONE);
            }
        } catch (Exception e) {
           e.printStackTrace();
        }
    }

    /**
     * Same confirmation layout as the pattern case; OK is wired to ConfirmNumberDeleteListener,
     * which deletes from black_listno_tbl_new.
     */
    public void showDeleteNumberConfirm(String no, String id) {
        final String rowId = id;
        LayoutInflater factory = LayoutInflater.from(context);
        final View textEntryView = factory.inflate(R.layout.block_conform_delete_ask, null);
        Button cancel,btnOk;

        AlertDialog.Builder alert = new AlertDialog.Builder(context);
        alert.setView(textEntryView);

        cancel = (Button) textEntryView.findViewById(R.id.cancel_btn1);
        btnOk = (Button) textEntryView.findViewById(R.id.btn_ok);

        btnOk.setOnClickListener(new Add_blockNo_Activity1.ConfirmNumberDeleteListener(rowId));
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmDialog.dismiss();
                Log.e("tag", "cancel");
            }
        });
        confirmDialog = alert.create();
        confirmDialog.show();
    }

    /**
     * Mirrors ConfirmPatternDeleteListener for single numbers. The difference is that in the empty
     * case it leaves messageText with whatever text it already has.
     */
    class ConfirmNumberDeleteListener implements View.OnClickListener {
        private final String rowId;

        ConfirmNumberDeleteListener(String id) {
            this.rowId = id;
        }

        @Override
        public void onClick(View view) {
            Log.e("tag", "Ok");
            // rowId comes from the id column of a loaded row, inserted as a bare numeric literal.
            String deleteString = "DELETE FROM black_listno_tbl_new WHERE id = " + rowId;
            Log.e("delete query", deleteString);
            database.open();
            database.execute(deleteString);
            database.close();

            try {
                clearCache(context);
            }catch (Exception e) {
                e.printStackTrace();
            }

            loadBlackList();
            loadPatternList();
            try {
                JSONArray merged = mergeArrays(blackList, patternList);
                if (merged.length() > 0) {
                    emptyLayout.setVisibility(View.GONE);
                    listView.setVisibility(View.VISIBLE);
                    adapter = new BlockedNumbersAdapter(context, merged);
                    listView.setAdapter(adapter);
                } else {
                    emptyLayout.setVisibility(View.VISIBLE);
                    listView.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            confirmDialog.dismiss();
        }
    }

    // Enables the call receiver and notifies it that blocking is active
    public void sendBlockBroadcast() {
        try {
            PackageManager pm = context.getPackageManager();
            ComponentName receiver = new ComponentName(this, CallReceiver.class);
            // Switches the CallReceiver component to enabled at runtime. DONT_KILL_APP keeps the
            // app's process running while the change is applied.
            pm.setComponentEnabledSetting(receiver,
                    PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                    PackageManager.DONT_KILL_APP);
            // Records the on state (value 1) in ServicePrefs before the broadcast is sent.
            blocker.setStartStop(1);
            blocker.setStartStop(1);
            Intent broadcastIntent = new Intent();   //cretate brodcast object
            // Receivers registered for this custom action get the intent, with the extra
            // "send_data" set to "test".
            broadcastIntent.setAction("com.example.blockcalls.android.action.broadcast");       //set broadcast action
            Bundle bundle = new Bundle();            // put data which send broadcast reciever
            bundle.putString("send_data", "test");
            broadcastIntent.putExtras(bundle);
            sendBroadcast(broadcastIntent);        //send the broadcast
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    /**
     * Builds the manual-entry dialog with a number field and an optional name field.
     * NumberTextWatcher enables the add button once text is typed, and AddNumberClickListener
     * performs the insert.
     */
    public void showAddNumberDialog(String no) {
        try {
            final Dialog dialog = new Dialog(Add_blockNo_Activity1.this);
            Typeface font = Typeface.createFromAsset(getAssets(), "Roboto-Light.ttf");
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialog_add_block_list);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            dialog.setCanceledOnTouchOutside(true);
            dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);


            EditText numberEdittext = (EditText)dialog.findViewById(R.id.edittext);
            EditText nameEdittext = (EditText)dialog.findViewById(R.id.etv_notes);
            TextView cancelText = (TextView)dialog.findViewById(R.id.txt_cancel);
            TextView doneText = (TextView)dialog.findViewById(R.id.txt_done);
            TextView addBlockText = (TextView)dialog.findViewById(R.id.txt_title);

            LinearLayout cancel = (LinearLayout)dialog.findViewById(R.id.cancel_btn);
            LinearLayout add = (LinearLayout)dialog.findViewById(R.id.add_btn);

            numberEdittext.setTypeface(font);
            nameEdittext.setTypeface(font);
            cancelText.setTypeface(font);
            doneText.setTypeface(font);
            addBlockText.setTypeface(font);

            // The watcher receives the add button so typing into the number field can enable it.
            numberEdittext.addTextChangedListener(new Add_blockNo_Activity1.NumberTextWatcher(numberEdittext, add));

            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            add.setOnClickListener(new Add_blockNo_Activity1.AddNumberClickListener(numberEdittext,nameEdittext));


            dialog.show();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Only ever enables the button and never disables it. Clearing the field afterwards leaves the
     * button active, so AddNumberClickListener checks the length again itself.
     */
    class NumberTextWatcher implements TextWatcher {
        private final EditText numberInput;
        private final LinearLayout addButton;

        NumberTextWatcher(EditText etv, LinearLayout btn) {
            this.numberInput = etv;
            this.addButton = btn;
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            // Reads the field rather than the charSequence argument; both hold the new text at
            // this point.
            if (numberInput.getText().length() > 0) {
                addButton.setEnabled(true);
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    }

    /**
     * Inserts the typed number with its optional name, reloads both tables, and redisplays the
     * merged list. It then re-enables the call receiver through sendBlockBroadcast. The add dialog
     * stays open afterwards.
     */
    class AddNumberClickListener implements View.OnClickListener {
        private final EditText numberInput;
        private final EditText nameInput;

        AddNumberClickListener(EditText etv_no, EditText notes) {
            this.numberInput = etv_no;
            this.nameInput = notes;
        }

        @SuppressLint("WrongConstant")
        @Override
        public void onClick(View view) {
            // An empty number field does nothing, which covers the button staying enabled after
            // the field is cleared.
            if (numberInput.getText().length() > 0) {
                lastNumber = numberInput.getText().toString();
                Log.e("get_string_no", lastNumber);
                String name = nameInput.getText().toString();
                if (name.length() == 0) {
                    name = "";
                }
                String number = numberInput.getText().toString();
                Log.e("NO", number);
                insertBlockedNumber(number, name);
                loadBlackList();
                loadPatternList();
                try {
                    JSONArray newList = mergeArrays(blackList, patternList);
                    if (newList.length() > 1) {
                        emptyLayout.setVisibility(View.GONE);
                        listView.setVisibility(View.VISIBLE);
                        adapter = new BlockedNumbersAdapter(context, newList);
                        listView.setAdapter(adapter);
                    } else {
                        emptyLayout.setVisibility(View.GONE);
                        listView.setVisibility(View.VISIBLE);
                        adapter = new BlockedNumbersAdapter(context, newList);
                        listView.setAdapter(adapter);
                    }
                } catch (Exception e) {
                  e.printStackTrace();
                }
                // Called on every successful add, so the receiver is enabled and notified again
                // after each new number.
                sendBlockBroadcast();
            }

        }
    }

    /**
     * Skips the insert when a row with exactly this phone_no already exists, so adding the same
     * number twice keeps a single row. The id is inserted as NULL so the database assigns it. For
     * example, the name O'Brien is written into the literal as O''Brien.
     */
    public void insertBlockedNumber(String no, String name) {
        try {
            // single quotes are doubled so the values stay inside the SQL string literals
            String safeNo = String.valueOf(no).replace("'", "''");
            String safeName = String.valueOf(name).replace("'", "''");
            database.open();
            // The lookup result is stored in blackList, so callers reload it through loadBlackList
            // afterwards, as AddNumberClickListener does.
            blackList = database.query("SELECT id FROM black_listno_tbl_new WHERE phone_no='" + safeNo + "'");
            if (blackList.length() <= 0) {
                database.execute("insert into black_listno_tbl_new(id, phone_no, name) values(NULL,'" + safeNo + "','" + safeName + "')");
            }
            database.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Displays the merged JSON rows. Its constructor sets the activity's currentItems to the same
     * array, which keeps click positions and shown rows in step. Row ids are read from the JSON by
     * ItemClickListener, not from getItemId.
     */
    private class BlockedNumbersAdapter extends BaseAdapter {
        JSONArray items;
        JSONObject currentItem;
        private LayoutInflater inflater;

        public BlockedNumbersAdapter(Context context, JSONArray rows) {
            this.inflater = LayoutInflater.from(context);
            items = rows;
            currentItems = items;
        }

        public int getCount() {
            return items.length();
        }

        public Object getItem(int position) {
            return null;
        }

        public long getItemId(int position) {
            return 0;
        }

        public View getView(int position, View convertView, ViewGroup viewGroup) {
            Add_blockNo_Activity1.ViewHolder holder;
            Typeface font = Typeface.createFromAsset(getAssets(), "Roboto-Light.ttf");
            // A new row view is inflated only when there is none to recycle; otherwise the cached
            // holder is reused.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.block_show_number_cell, null);
                holder = new Add_blockNo_Activity1.ViewHolder();
                holder.nameText = (TextView)convertView.findViewById(R.id.testtest);
                holder.nameText.setTypeface(font);
                holder.numberText = (TextView)convertView.findViewById(R.id.txt_no2);
                holder.numberText.setTypeface(font);
                convertView.setTag(holder);
            } else {
                holder = (Add_blockNo_Activity1.ViewHolder) convertView.getTag();
            }
            try {
                currentItem = items.getJSONObject(position);
                // The top line shows the name when it is non-empty, otherwise the number,
                // otherwise "Number starts with:" followed by the pattern. For example, a row with
                // patern_no 0800 and an empty name shows "Number starts with: 0800" on top and
                // "0800" below.
                if (!currentItem.getString("name").equalsIgnoreCase("")) {
                    holder.nameText.setText(currentItem.getString("name"));
                } else if (currentItem.has("phone_no")) {
                    holder.nameText.setText(currentItem.getString("phone_no"));
                } else if (currentItem.has("patern_no")) {
                    holder.nameText.setText("Number starts with: " + currentItem.getString("patern_no"));
                }
                // The second line always shows the raw number or pattern, even when a name is
                // shown above it.
                if (currentItem.has("phone_no")) {
                    holder.numberText.setText(currentItem.getString("phone_no"));
                } else if (currentItem.has("patern_no")) {
                    holder.numberText.setText(currentItem.getString("patern_no"));
                } else {
                    return convertView;
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            return convertView;
        }
    }

    /**
     * Rows come back with the highest id first, so the most recently inserted numbers head the
     * list.
     */
    public void loadBlackList() {
        try {
            database.open();
            blackList = database.query("select * from black_listno_tbl_new order by id desc");
            database.close();
        } catch (Exception e) {
          e.printStackTrace();
        }
    }



    /**
     * Uses the same newest-first order for patterns; they follow all numbers in the merged list.
     */
    public void loadPatternList() {
        try {
            database.open();
            patternList = database.query("select * from patern_listno_tbl_new order by id desc");
            database.close();
        } catch (Exception e) {
           e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * The cache directory is emptied whenever the activity is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            clearCache(context);
        } catch (Exception e) {
           e.printStackTrace();
        }
        finish();
    }

    /**
     * Runs each time the screen comes to the front. It re-enables the receiver and reloads both
     * tables, so rows written while another screen was in front are picked up here.
     */
    @Override
    public void onResume() {
        super.onResume();
        try {
            sendBlockBroadcast();
            loadBlackList();
            loadPatternList();
            mergedList = mergeArrays(blackList, patternList);
        } catch (Exception e) {
          e.printStackTrace();
        }
        // Called outside the try, so if loading or merging throws, the list still shows the last
        // successfully built mergedList, which is empty on the first run.
        showBlockedList(mergedList);
    }

}
