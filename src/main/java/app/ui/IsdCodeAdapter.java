/*
 * Binds a list of IsdCodeRecord items to isd_detail_row rows, each showing the trimmed code and
 * country in a font loaded from assets. The constructor keeps a reference to the caller's list
 * rather than a copy, so changes to that list change what getCount and getItem report. getView
 * inflates a row only when no recycled view is offered, and otherwise reuses the holder stored in
 * that view's tag.
 */
package app.ui;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.model.IsdCodeRecord;

import java.util.ArrayList;

import renritor.app.callernameaddress.R;

public class IsdCodeAdapter extends BaseAdapter {

	Typeface typeface;
	private ArrayList<IsdCodeRecord> items = new ArrayList<IsdCodeRecord>();
	private IsdCodeRecord current;

	public LayoutInflater inflater;
	private Context context;

	/**
	 * Any exception here, such as a missing font asset, is only printed, so fields after the
	 * failing step keep their previous values.
	 */
	public IsdCodeAdapter(Context c, int rowLayoutId,
			ArrayList<IsdCodeRecord> objects) {
		try {
			context = c;
			items = objects;
			typeface = Typeface.createFromAsset(c.getAssets(),
					"ROBOTO-MEDIUM.TTF");

			inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public IsdCodeRecord getItemAt(int position) {
		return items.get(position);
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return getItemAt(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		IsdViewHolder holder;
		View view;

		// A recycled view already carries the holder set on it when it was first inflated, so only
		// a fresh view needs its TextViews looked up.
		if (convertView == null) {
			holder = new IsdViewHolder();
			view = inflater.inflate(R.layout.isd_detail_row, null);
			holder.codeView = (TextView) view
					.findViewById(R.id.isd_row_txt_isd_code);
			holder.nameView = (TextView) view
					.findViewById(R.id.isd_row_txt_country_name);
			view.setTag(holder);
		} else {
			view = convertView;
			holder = (IsdViewHolder) convertView.getTag();
		}
		current = getItemAt(position);
		String isdCode, countryName;
		// trim drops surrounding spaces, so a stored " 44 " shows as "44".
		isdCode = current.isdCode.trim();
		countryName = current.country.trim();
		// The typeface is set on every bind, so the font is applied to fresh and recycled rows
		// alike.
		holder.codeView.setTypeface(typeface);
		holder.nameView.setTypeface(typeface);
		holder.codeView.setText(isdCode);
		holder.nameView.setText(countryName);

		return view;
	}

	public class IsdViewHolder {
		public TextView codeView;
		public TextView nameView;
	}
}
