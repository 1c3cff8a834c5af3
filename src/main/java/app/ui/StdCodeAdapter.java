/*
 * Binds a list of StdCodeRecord items to std_detail_row rows, each showing the trimmed STD code
 * and city in a font loaded from assets. The constructor keeps a reference to the caller's list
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

import app.model.StdCodeRecord;

import java.util.ArrayList;

import renritor.app.callernameaddress.R;

public class StdCodeAdapter extends BaseAdapter {

	Typeface typeface;
	private ArrayList<StdCodeRecord> items = new ArrayList<StdCodeRecord>();
	private StdCodeRecord current;

	public LayoutInflater inflater;
	private Context context;

	/**
	 * Any exception here, such as a missing font asset, is only printed, so fields after the
	 * failing step keep their previous values.
	 */
	public StdCodeAdapter(Context c, int rowLayoutId,
			ArrayList<StdCodeRecord> objects) {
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

	public StdCodeRecord getItemAt(int position) {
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
		StdViewHolder holder;
		View view;

		// A recycled view already carries the holder set on it when it was first inflated, so only
		// a fresh view needs its TextViews looked up.
		if (convertView == null) {
			holder = new StdViewHolder();
			view = inflater.inflate(R.layout.std_detail_row, null);
			holder.codeView = (TextView) view
					.findViewById(R.id.stdcity_row_txt_std_code);
			holder.nameView = (TextView) view
					.findViewById(R.id.stdcity_row_txt_city_name);
			view.setTag(holder);
		} else {
			view = convertView;
			holder = (StdViewHolder) convertView.getTag();
		}
		current = getItemAt(position);
		String stdCode, cityName;
		// trim drops surrounding spaces, so a stored " 022 " shows as "022".
		stdCode = current.stdCode.trim();
		cityName = current.city.trim();
		// The typeface is set on every bind, so the font is applied to fresh and recycled rows
		// alike.
		holder.codeView.setTypeface(typeface);
		holder.nameView.setTypeface(typeface);
		holder.codeView.setText(stdCode);
		holder.nameView.setText(cityName);

		return view;
	}

	public class StdViewHolder {
		public TextView codeView;
		public TextView nameView;
	}
}
