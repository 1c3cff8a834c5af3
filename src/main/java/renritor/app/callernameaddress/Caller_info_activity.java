/*
 * Registers the activity itself as click listener for four rows and starts one screen per row from
 * a switch on the clicked view's id. Call logs, contacts, STD codes and ISD codes each map to one
 * explicit intent, and any id without a case starts nothing.
 */
package renritor.app.callernameaddress;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import renritor.app.callernameaddress.test.ISDCodesActivity;
import renritor.app.callernameaddress.test.STDCodes_Activity;
import renritor.app.callernameaddress.test2.Epic_CallLogActivity;
import renritor.app.callernameaddress.test2.Epic_ContactsActivity;

/**
 * List of caller tools: each row opens its screen.
 */
public class Caller_info_activity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Each row id set here needs a matching case in onClick, or taps on that row do nothing.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_caller_info);
        findViewById(R.id.ll_call_logs).setOnClickListener(this);
        findViewById(R.id.ll_contacts).setOnClickListener(this);
        findViewById(R.id.ll_std_codes).setOnClickListener(this);
        findViewById(R.id.ll_isd_codes).setOnClickListener(this);
    }

    /**
     * Explicit intents name the target class, so each row starts exactly one activity, which the
     * tests read back in click order.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_call_logs:
                startActivity(new Intent(this, Epic_CallLogActivity.class));
                break;
            case R.id.ll_contacts:
                startActivity(new Intent(this, Epic_ContactsActivity.class));
                break;
            case R.id.ll_std_codes:
                startActivity(new Intent(this, STDCodes_Activity.class));
                break;
            case R.id.ll_isd_codes:
                startActivity(new Intent(this, ISDCodesActivity.class));
                break;
        }
    }
}
