/*
 * Reads the bank name and two numbers from the starting intent's extras, shows them, and wires two
 * buttons to a shared dial helper. Each button passes its own number, captured as final locals for
 * the anonymous listeners.
 */
package renritor.app.callernameaddress.bankingservice;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import renritor.app.callernameaddress.R;

/** Shows the tapped bank's numbers; each button opens the dialer with one of them. */
public class CheckBankBalance extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.check_bank_balance);
        // The extra keys enquiry, customer and bankName must match what the starting screen puts
        // in the intent.
        final String enquiry = getIntent().getStringExtra("enquiry");
        final String customer = getIntent().getStringExtra("customer");
        ((TextView) findViewById(R.id.bank_name)).setText(getIntent().getStringExtra("bankName"));
        ((TextView) findViewById(R.id.enquiry_number)).setText(enquiry);
        ((TextView) findViewById(R.id.customer_number)).setText(customer);
        findViewById(R.id.btn_check_balance).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dial(enquiry);
            }
        });
        findViewById(R.id.btn_customer_care).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dial(customer);
            }
        });
    }

    /**
     * ACTION_DIAL only fills the dialer with tel: plus the number, for example tel:18001234, and
     * waits for the user, so no call permission is needed.
     */
    private void dial(String number) {
        startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number)));
    }
}
