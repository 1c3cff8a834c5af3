/*
 * Adapter that shows each BankItem as a cell holding the bank name and a logo, and attaches a
 * slide-in animation every time a cell is bound. getView inflates a new cell only when the grid
 * offers no recycled one. It keeps the text and image views in a ViewHolder stored as the cell's
 * tag. Logos are chosen by list position rather than item data, through a fixed switch over
 * positions 0 to 43, so the list order has to follow that drawable order. getItem and getItemId
 * both return the position itself.
 */
package renritor.app.callernameaddress.bankingservice;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import renritor.app.callernameaddress.R;

public class BankListAdapter extends BaseAdapter {
    private final Activity activity;
    private List<BankItem> items;
    /**
     * Static, so one inflater is shared by all instances; each new adapter overwrites it with one
     * from its own activity.
     */
    private static LayoutInflater inflater = null;

    public BankListAdapter(Activity activity, List<BankItem> bankItems) {
        this.activity = activity;
        // Kept by reference, not copied, so getCount reports the list's current size.
        items = bankItems;
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return items.size();
    }


    @Override
    public Object getItem(int position) {
        // Returns the position boxed as an Integer, not the BankItem; callers index the list
        // themselves, as BankFragment does.
        return position;
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View vi = convertView;
        // Only a fresh cell needs the layout inflated and its child views looked up.
        if (convertView == null) {
            // Inflated with a null parent, so layout_ attributes on the row's root element are not
            // applied against the grid.
            vi = inflater.inflate(R.layout.bank_list_adapter, null);
            ViewHolder holder = new ViewHolder();

            holder.textView = (TextView) vi.findViewById(R.id.textView1);
            holder.imageView = (ImageView) vi.findViewById(R.id.imageView1);

            // Storing the holder as the tag lets recycled cells skip findViewById.
            vi.setTag(holder);
        }

        ViewHolder holder = (ViewHolder) vi.getTag();
        String bankName = items.get(position).getBankName();

        // A null name skips both text and logo, so a recycled cell keeps the name and logo it
        // showed before.
        if (holder != null && bankName != null) {
            holder.textView.setText(bankName);

            // Position picks the drawable, for example 0 gives state_bank_of_india and 43 gives
            // karnataka_bank. Positions 44 and above match no case, so the logo is not set and a
            // recycled cell keeps its old one.
            switch (position) {
                case 0:
                    holder.imageView.setImageResource(R.drawable.state_bank_of_india);
                    break;
                case 1:
                    holder.imageView.setImageResource(R.drawable.bank_of_baroda);
                    break;
                case 2:
                    holder.imageView.setImageResource(R.drawable.idbi_bank);
                    break;
                case 3:
                    holder.imageView.setImageResource(R.drawable.central_bank_of_india);
                    break;
                case 4:
                    holder.imageView.setImageResource(R.drawable.hdfc_bank);
                    break;
                case 5:
                    holder.imageView.setImageResource(R.drawable.citi_bank);
                    break;
                case 6:
                    holder.imageView.setImageResource(R.drawable.axis_bank);
                    break;
                case 7:
                    holder.imageView.setImageResource(R.drawable.kotak_bank);
                    break;
                case 8:
                    holder.imageView.setImageResource(R.drawable.yes_bank);
                    break;
                case 9:
                    holder.imageView.setImageResource(R.drawable.punjab_national_bank);
                    break;
                case 10:
                    holder.imageView.setImageResource(R.drawable.dena_bank);
                    break;
                case 11:
                    holder.imageView.setImageResource(R.drawable.canara_bank);
                    break;
                case 12:
                    holder.imageView.setImageResource(R.drawable.bank_of_india);
                    break;
                case 13:
                    holder.imageView.setImageResource(R.drawable.corporation_bank);
                    break;
                case 14:
                    holder.imageView.setImageResource(R.drawable.union_bank_of_india);
                    break;
                case 15:
                    holder.imageView.setImageResource(R.drawable.uco_bank);
                    break;
                case 16:
                    holder.imageView.setImageResource(R.drawable.vijaya_bank);
                    break;
                case 17:
                    holder.imageView.setImageResource(R.drawable.south_indian_bank);
                    break;
                case 18:
                    holder.imageView.setImageResource(R.drawable.american_express);
                    break;
                case 19:
                    holder.imageView.setImageResource(R.drawable.hsbc_bank);
                    break;
                case 20:
                    holder.imageView.setImageResource(R.drawable.federal_bank);
                    break;
                case 21:
                    holder.imageView.setImageResource(R.drawable.indian_overseas_bank);
                    break;
                case 22:
                    holder.imageView.setImageResource(R.drawable.ing_bank);
                    break;
                case 23:
                    holder.imageView.setImageResource(R.drawable.karur_vysya_bank);
                    break;
                case 24:
                    holder.imageView.setImageResource(R.drawable.abn_amro);
                    break;
                case 25:
                    holder.imageView.setImageResource(R.drawable.allhabad_bank);
                    break;
                case 26:
                    holder.imageView.setImageResource(R.drawable.andhra_bank);
                    break;
                case 27:
                    holder.imageView.setImageResource(R.drawable.anz_bank);
                    break;
                case 28:
                    holder.imageView.setImageResource(R.drawable.bank_of_maharashtra);
                    break;
                case 29:
                    holder.imageView.setImageResource(R.drawable.barclays_bank);
                    break;
                case 30:
                    holder.imageView.setImageResource(R.drawable.indian_bank);
                    break;
                case 31:
                    holder.imageView.setImageResource(R.drawable.bharatiya_mahila_bank);
                    break;
                case 32:
                    holder.imageView.setImageResource(R.drawable.punjab_and_sind_bank);
                    break;
                case 33:
                    holder.imageView.setImageResource(R.drawable.cashnet_bank);
                    break;
                case 34:
                    holder.imageView.setImageResource(R.drawable.saraswat_bank);
                    break;
                case 35:
                    holder.imageView.setImageResource(R.drawable.centurion_bank_of_punjab);
                    break;
                case 36:
                    holder.imageView.setImageResource(R.drawable.standard_chartered_bank);
                    break;
                case 37:
                    holder.imageView.setImageResource(R.drawable.state_bank_of_bikaner_and_jaipur);
                    break;
                case 38:
                    holder.imageView.setImageResource(R.drawable.deutsche_bank);
                    break;
                case 39:
                    holder.imageView.setImageResource(R.drawable.state_bank_of_travancore);
                    break;
                case 40:
                    holder.imageView.setImageResource(R.drawable.syndicate_bank);
                    break;
                case 41:
                    holder.imageView.setImageResource(R.drawable.dhanlaxmi_bank);
                    break;
                case 42:
                    holder.imageView.setImageResource(R.drawable.united_bank_of_india);
                    break;
                case 43:
                    holder.imageView.setImageResource(R.drawable.karnataka_bank);
                    break;
            }

        }
        // A new slide_left animation is attached on every bind, recycled cells included, not only
        // when a cell is first created.
        vi.setAnimation(AnimationUtils.loadAnimation(activity, R.anim.slide_left));
        return vi;
    }

    /**
     * A static nested class, so a holder keeps no reference to the adapter; it only caches the two
     * child views of one cell.
     */
    static class ViewHolder {
        public TextView textView;
        public ImageView imageView;
    }
}
