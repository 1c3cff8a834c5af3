/*
 * Serves pincode and vehicle-code lookups from a prebuilt SQLite file, codedata.db, shipped in
 * assets. The constructor works out the app's databases directory. If the file is absent, it lets
 * SQLiteOpenHelper create an empty database there, closes it, and overwrites it byte for byte with
 * the asset copy. Searches then run through the helper's own getWritableDatabase, while
 * openDatabase opens a separate handle into the public database field. onCreate and onUpgrade do
 * nothing because the schema comes entirely from the copied file.
 */
package renritor.app.callernameaddress.test;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Build;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class CodeDatabaseHelper extends SQLiteOpenHelper
{

	public SQLiteDatabase database = null;
	/**
	 * Static, so every construction rewrites it for all instances.
	 */
	private static String databasePath;

	/**
	 * Filled only by getInstance; PINCode_Activity and VehicleCode_Activity build their own
	 * instances with new.
	 */
	private static CodeDatabaseHelper instance;

	private final Context context;


	@Override
	public void onCreate(SQLiteDatabase sqLiteDatabase)
	{


	}

	@Override
	public void onUpgrade(SQLiteDatabase sqLiteDatabase, int i, int i1)
	{

	}


	public CodeDatabaseHelper(Context context)
	{

		super(context, "codedata.db", null, 1);
		this.context = context;
		// API 17 and later take the data directory from ApplicationInfo; older releases build the
		// path from the package name.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
		{
			databasePath = context.getApplicationInfo().dataDir + "/databases/";
		}
		else
		{
			databasePath = "/data/data/" + context.getPackageName() + "/databases/";
		}
		if (!new File(databasePath + "codedata.db").exists())
		{
			System.out.println("Database doesn't exist");
			prepareDatabase();
		}
	}

	public static synchronized CodeDatabaseHelper getInstance(Context context)
	{


		if (instance == null)
		{
			// The application context keeps the cached instance from holding on to an activity.
			instance = new CodeDatabaseHelper(context.getApplicationContext());
		}
		return instance;
	}



	public Cursor searchVehicleCodes(String searched)
	{
		// Execute query to get vehicle codes.
		String value = String.valueOf(searched);
		SQLiteDatabase db = this.getWritableDatabase();
		// The same text is bound to both columns, so one input matches either a code or a city
		// name.
		return db.rawQuery("SELECT * FROM vehiclecode WHERE vehicle_code = ? or vehicle_city = ?", new String[]{value, value});
	}



	public void prepareDatabase()
	{
		this.getWritableDatabase();
		// Closing here releases the empty database before copyDatabase replaces its file.
		this.close();
		try
		{
			copyDatabase();
		} catch (IOException e)
		{
			// Converts the checked IOException into an Error, which propagates out of the
			// constructor.
			throw new Error("Error copying database");
		}
	}

	public Cursor searchPincodes(String searchtag)
	{
		String value = String.valueOf(searchtag);
		SQLiteDatabase db = this.getWritableDatabase();
		return db.rawQuery("SELECT * FROM pincode WHERE area_pincode = ? or area_city = ?", new String[]{value, value});
	}


	public void openDatabase()
	{
		database = SQLiteDatabase.openDatabase(databasePath + "codedata.db", null, SQLiteDatabase.OPEN_READWRITE);
	}


	public void copyDatabase() throws IOException
	{
		InputStream externalDbStream = context.getAssets().open("codedata.db");

		FileOutputStream localDbOutputStream = new FileOutputStream(databasePath + "codedata.db");

		// read returns -1 at end of stream, which ends the loop, and each pass writes only the
		// bytesRead bytes actually filled.
		byte[] buffer = new byte[1024];
		int bytesRead;

		// Write database file to filestream.
		while ((bytesRead = externalDbStream.read(buffer)) > 0)
		{
			localDbOutputStream.write(buffer, 0, bytesRead);
		}

		// Flush and close resources.
		localDbOutputStream.flush();
		localDbOutputStream.close();
		externalDbStream.close();
	}

}
