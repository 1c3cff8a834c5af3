/*
 * Posts an app id and a device token as form fields to AppConfig.baseUrl plus AppConfig.endpoint,
 * using a Volley queue made for that one request, and stops the queue once the request finishes.
 * The reply is parsed as JSON. A true status field saves the token flag through AppConfig and
 * reports success. A null reply, a parse error, a network error or an exception while building the
 * request reports failure. Results reach the caller by casting the given Context to TokenCallback,
 * so the caller must implement that interface.
 */
package renritor.app.callernameaddress.splashexit.onesignal;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import com.android.volley.toolbox.StringRequest;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import app.config.AppConfig;
import com.android.volley.toolbox.Volley;

public class TokenRegistrar
{

	/**
	 * Assigned from the context right before each use, not at construction.
	 */
	TokenCallback callback;


	public void register(final Context context, final String token)
	{

		try
		{
			final RequestQueue requestQueue = Volley.newRequestQueue(context);

			StringRequest request =
							new StringRequest(Request.Method.POST, AppConfig.baseUrl + AppConfig.endpoint, new Response.Listener<String>()
							{
								@Override
								public void onResponse(String response)
								{
									//On success

									try
									{
										Log.e("token", "  " + response);
										if (response != null)
										{
											//on success
											JSONObject jsonObject = new JSONObject(response);
											// getBoolean throws JSONException when status is
											// missing or can't be converted to a boolean, and the
											// catch below turns that into a failure result.
											boolean status = jsonObject.getBoolean("status");

											// A false status calls no callback at all; only the
											// true branch and the failure paths reach onResult.
											if (status)
											{
												AppConfig.saveFlag(context, "token", true);
												callback = (TokenCallback) context;
												callback.onResult(true);
											}

										}
										else
										{
											//on failure
											callback = (TokenCallback) context;
											callback.onResult(false);
										}

									} catch (Exception e)
									{
										e.printStackTrace();
										callback = (TokenCallback) context;
										callback.onResult(false);
									}
								}
							}, new Response.ErrorListener()
							{
								@Override
								public void onErrorResponse(VolleyError error)
								{
									callback = (TokenCallback) context;
									callback.onResult(false);
								}
							}) {

						@Override
						protected Map<String, String> getParams()
						{
							Map<String, String> params = new HashMap<>();
							params.put("app_id", AppConfig.appId);
							// Volley form-encodes these pairs into the POST body.
							params.put("device_token", token);

							return params;
						}
					};

			// Stops the queue's dispatcher threads once the request has been answered or failed.
			requestQueue.addRequestFinishedListener(new RequestQueue.RequestFinishedListener<String>()
			{
				@Override
				public void onRequestFinished(Request<String> finished)
				{
					requestQueue.stop();
				}
			});
			requestQueue.add(request);
		} catch (Exception e)
		{
			e.printStackTrace();

			// Covers failures while creating the queue or the request, before anything is sent.
			callback = (TokenCallback) context;
			callback.onResult(false);
		}

	}


	public interface TokenCallback
	{

		void onResult(boolean status);
	}

}
