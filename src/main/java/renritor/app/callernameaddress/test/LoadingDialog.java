/*
 * Shows and hides a progress dialog. showLoading builds a new cancelable dialog with the
 * ProgressDialog style and progress layout, shows it, and keeps it in a field so hideLoading can
 * dismiss it. Only the one-argument constructor sets context, which showLoading needs.
 */
package renritor.app.callernameaddress.test;

import android.app.Dialog;
import android.content.Context;

import renritor.app.callernameaddress.R;

public class LoadingDialog extends Dialog
{

	Context context;
	LoadingDialog dialog;


	public LoadingDialog(Context context)
	{

		super(context);
		this.context = context;
	}

	public LoadingDialog(Context context, int theme)
	{

		super(context, theme);
	}


	//Shows the loading/progress dialog
	public LoadingDialog showLoading(CharSequence message)
	{
		dialog = new LoadingDialog(context, R.style.ProgressDialog);
		dialog.setContentView(R.layout.view_material_progress);
		dialog.setCancelable(true);

		if (dialog != null)
		{
			dialog.show();
		}

		return dialog;

	}


	//Dismiss the loading/progress dialog
	public LoadingDialog hideLoading(CharSequence message)
	{
		// Before any showLoading call the field is null, so nothing is dismissed and null is
		// returned.
		if (dialog != null)
		{
			dialog.dismiss();
		}

		return dialog;
	}

}
