/*
 * Sends the device token, given as the first task parameter, on a background thread, posting it
 * with AppConfig.appId as form fields to AppConfig.endpointUrl. The response body is read as
 * ISO-8859-1 text and parsed as a JSON object; the "token" flag is saved through
 * AppConfig.saveFlag only when its status field is true. A failure while sending ends the task
 * early, and a failure while reading or parsing is swallowed. The connection manager is shut down
 * on every path. onPostExecute passes straight through handleResult to the base class.
 */
package app.network;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

import app.config.AppConfig;

public class TokenFetchTask extends AsyncTask<String, Void, Void> {
	InputStream responseStream = null;
	int statusCode;
	JSONObject responseJson;
	Context context;

	public TokenFetchTask(Context context) {
		this.context = context;
	}

	/**
	 * params[0] must be present, because it is logged and then sent as device_token.
	 */
	protected Void requestToken(String... params) {

		Log.e("Token", params[0]);
		HttpClient client = new DefaultHttpClient();
		HttpPost post = new HttpPost(AppConfig.endpointUrl);
		HttpResponse response;
		try {

			// Add request parameter(s) to the post request

			List<BasicNameValuePair> parameters = new ArrayList<BasicNameValuePair>();
			parameters.add(new BasicNameValuePair("app_id", AppConfig.appId));
			parameters.add(new BasicNameValuePair("device_token", params[0]));

			UrlEncodedFormEntity encodedParameters = new UrlEncodedFormEntity(
					parameters);
			post.setEntity(encodedParameters);

			response = client.execute(post);
			statusCode = response.getStatusLine().getStatusCode();
		} catch (Exception e) {
			Log.e("Fail bg1", e.toString());
			client.getConnectionManager().shutdown();
			return null;
		}
		try {
			responseStream = response.getEntity().getContent();
			BufferedReader reader = new BufferedReader(new InputStreamReader(
					responseStream, "iso-8859-1"), 8);

			StringBuilder sb = new StringBuilder();
			String line;
			// Lines are joined without separators, so a body split over several lines is parsed as
			// one string.
			while ((line = reader.readLine()) != null) {
				sb.append(line);
				System.out.println(sb);
			}
			responseStream.close();
			responseJson = new JSONObject(sb.toString());
			Log.e("token: ", " " + responseJson);
			if (responseJson != null) {
				// getBoolean throws when status is missing or not a boolean, and the catch below
				// then skips saving the flag.
				if (responseJson.getBoolean("status")) {
					AppConfig.saveFlag(context, "token", true);
				}
			}

		} catch (Exception e) {
			// Unreadable or malformed responses are ignored
		} finally {
			client.getConnectionManager().shutdown();
		}
		return null;
	}

	protected void handleResult(Void result) {

		super.onPostExecute(result);

	}

	@Override
	protected Void doInBackground(String... params) {
		return requestToken(params);
	}

	@Override
	protected void onPostExecute(Void result) {
		handleResult(result);
	}

}
