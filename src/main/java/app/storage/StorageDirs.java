/*
 * Builds two paths under the external storage root, an app folder and a temp folder inside it.
 * createDirectories makes both when external storage is mounted, and otherwise shows a long toast
 * instead.
 */
package app.storage;

import android.content.Context;
import android.os.Environment;
import android.widget.Toast;

import java.io.File;

public class StorageDirs {

	public static final String appDirectory = Environment.getExternalStorageDirectory() + File.separator + "Update Software" + File.separator;
	public static final String tempDirectory = Environment.getExternalStorageDirectory() + File.separator + "Update Software" + File.separator + "temp" + File.separator;
	

	public static void createDirectories(Context context) {

		if (new StorageDirs().isSdCardMounted()) {
			File  dir = new File(appDirectory);
			// mkdir creates only one level, so the app folder has to exist before the temp folder
			// inside it is made; a folder that already exists is left as it is.
			if(!dir.exists())
				dir.mkdir();
			
			dir = new File(tempDirectory);
			if(!dir.exists())
				dir.mkdir();
		} else {
			Toast.makeText(context, "ad_no SD Card", Toast.LENGTH_LONG).show();
		}

	}
	
	public boolean isSdCardMounted() {
		String state = Environment.getExternalStorageState();

		if (state.equals(Environment.MEDIA_MOUNTED)) {
			return true;
		} else {
			return false;
		}
	}

}
