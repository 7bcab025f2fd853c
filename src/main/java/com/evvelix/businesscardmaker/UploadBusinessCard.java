/*
 * Shows the saved card image picked by the "pos" extra and lets the user send it to a server with
 * a name and email, typed or spoken. onCreate does four things: it bumps the shared ad counter,
 * sends a screen-view hit, loads a banner, and wires the buttons. The submit button copies the
 * trimmed fields into name and email on the UI thread, then starts the background task, which
 * reads them from those fields. onSpeechRecognition and onActivityResult share request codes 11
 * and 12, so a spoken result lands in the field whose mic was tapped. The task hands the server's
 * status and message to onPostExecute, which closes the screen on success and otherwise shows a
 * message.
 */
package com.evvelix.businesscardmaker;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.text.Html;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.io.File;
import java.util.ArrayList;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

public class UploadBusinessCard extends Activity {

	InterstitialAd interstitial;
	Tracker tracker;
	AdView adView;

	ImageView imgBusinessCard, btnSubmit, btnMicName, btnMicEmail;
	EditText edtName, edtEmail;

	String name = "", email = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_upload_business_card);

		// Const.adcount is shared with other screens that bump it the same way, so this
		// interstitial is created only on every seventh visit across them, e.g. counts 7, 14 and
		// 21. The listener shows it as soon as it finishes loading.
		Const.adcount++;
		if (Const.adcount % 7 == 0) {
			interstitial = new InterstitialAd(UploadBusinessCard.this);
			interstitial.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
			AdRequest adRequest = new AdRequest.Builder().build();
			interstitial.loadAd(adRequest);
			interstitial.setAdListener(new AdListener() {
				public void onAdLoaded() {
					super.onAdLoaded();
					interstitial.show();
				}
			});
		}

		tracker = ((App) getApplication()).getTracker(App.TrackerName.APP_TRACKER);
		tracker.setScreenName("Upload Business Card Screen");
		tracker.send(new HitBuilders.AppViewBuilder().build());

		adView = findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
		// The banner stays hidden until an ad actually loads, so a failed load leaves no empty ad
		// space.
		adView.setVisibility(View.GONE);
		adView.setAdListener(new AdListener() {
			public void onAdLoaded() {
				super.onAdLoaded();
				adView.setVisibility(View.VISIBLE);
			}
		});

		imgBusinessCard = findViewById(R.id.img_business_card);
		btnSubmit = findViewById(R.id.btn_submit);
		btnMicName = findViewById(R.id.img_mic_your_name);
		btnMicEmail = findViewById(R.id.img_mic_your_email);
		edtName = findViewById(R.id.edt_your_name);
		edtEmail = findViewById(R.id.edt_your_email);

		 edtName.setHint(Html.fromHtml("<font color = '#c0c0c0'>Your Name</font>"));
		 edtEmail.setHint(Html.fromHtml("<font color = '#c0c0c0'>Your Email</font>"));

		// "pos" indexes Const.images_path and falls back to 0 when the extra is absent. The upload
		// task repeats the same lookup, so the preview and the uploaded file come from the same
		// path.
		Bitmap b = BitmapFactory.decodeFile(Const.images_path.get(getIntent()
				.getIntExtra("pos", 0)));
		imgBusinessCard.setImageBitmap(b);

		btnSubmit.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				if (Const.haveNetworkConnection(UploadBusinessCard.this)) {
					// The values are captured at click time, before execute, so the background
					// thread sends what was in the fields then. Without a connection only a toast
					// appears and nothing is sent.
					name = edtName.getText().toString().trim();
					email = edtEmail.getText().toString().trim();

					new uploadBusinessCard().execute();

				} else {
					Toast.makeText(UploadBusinessCard.this,
							"please check your internet connection",
							Toast.LENGTH_SHORT).show();
				}
			}
		});

		btnMicName.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				onSpeechRecognition("Speak your Name", 11);
			}
		});

		btnMicEmail.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				onSpeechRecognition("Speak your Email", 12);
			}
		});
	}

	/**
	 * Asks the system speech recognizer for free-form US English with at most five candidates. The
	 * requestCode is returned unchanged to onActivityResult, which uses it to choose the target
	 * field.
	 */
	public void onSpeechRecognition(String txtDialog, int requestCode) {
		Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
		intent.putExtra(RecognizerIntent.EXTRA_PROMPT, txtDialog);
		intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,
				RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
		intent.putExtra(RecognizerIntent.EXTRA_MAX_RESULTS, 5);
		intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, "en-US");
		startActivityForResult(intent, requestCode);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultcode, Intent intent) {
		super.onActivityResult(requestCode, resultcode, intent);
		// Only a successful recognition changes a field. The first candidate in the results
		// replaces the field text, and request codes other than 11 and 12 fall through the switch
		// untouched.
		if (resultcode == RESULT_OK) {
			ArrayList<String> matches;
			switch (requestCode) {
			case 11:
				matches = intent.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
				edtName.setText(matches.get(0));
				break;

			case 12:
				matches = intent.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
				edtEmail.setText(matches.get(0));
				break;
			}
		}
	}
	
	/**
	 * Runs the multipart upload off the UI thread. On success it returns a list holding status at
	 * index 0 and message at index 1.
	 */
	class uploadBusinessCard extends AsyncTask<Void, Void, ArrayList<Object>> {
		ProgressDialog pd;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pd = new ProgressDialog(UploadBusinessCard.this);
			pd.setMessage("uploading...");
			// The dialog cannot be dismissed by the user, so it stays up until onPostExecute
			// closes it.
			pd.setCancelable(false);
			pd.setCanceledOnTouchOutside(false);
			pd.show();
		}

		@Override
		protected ArrayList<Object> doInBackground(Void... params) {
			try {
				HttpClient hc = new DefaultHttpClient();
				// The address is the setting "upload_url", by default the card server's.
				HttpPost hp = new HttpPost(Const.getPreferences(UploadBusinessCard.this).getString("upload_url",
						"http://cards.example/businesscardmaker/api/submitcard.php"));
				MultipartEntity reqEntity = new MultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE);
				
				// The text parts are the trimmed name and email plus a fixed "submit" value of
				// "business_card".
				reqEntity.addPart("name", new StringBody(name));
				reqEntity.addPart("email", new StringBody(email));
				reqEntity.addPart("submit", new StringBody("business_card"));

				// An empty path sends the form without an "img" part; any other path is attached
				// as the file at that location.
				if (!Const.images_path.get(getIntent().getIntExtra("pos", 0)).equals("")) {
					File f = new File(Const.images_path.get(getIntent().getIntExtra("pos", 0)));
					FileBody bin = new FileBody(f);
					reqEntity.addPart("img", bin);
				}

				hp.setEntity(reqEntity);
				HttpResponse hr = hc.execute(hp);
				HttpEntity he = hr.getEntity();

				String response = EntityUtils.toString(he);
				// The reply must be a JSON object with "status" and "msg". A non-JSON body or a
				// missing key throws here and ends in the catch below.
				JSONObject jo = new JSONObject(response);

				String status = jo.getString("status");
				String msg = jo.getString("msg");

				ArrayList<Object> o = new ArrayList<Object>();
				o.add(status);
				o.add(msg);
				return o;
			} catch (Exception e) {
				e.printStackTrace();
			}

			// The task always returns normally, so onPostExecute runs whatever happened above; null
			// stands for a network error or a reply that is not the expected JSON.
			return null;
		}

		@Override
		protected void onPostExecute(ArrayList<Object> o) {
			super.onPostExecute(o);
			pd.dismiss();
			// Only status "1" is success; otherwise the screen stays open with the server's
			// message, or the connection hint when no reply was read.
			if (o == null || !"1".equals(o.get(0))) {
				Toast.makeText(UploadBusinessCard.this, o == null ? "please check your internet connection" : (String) o.get(1), Toast.LENGTH_LONG).show();
				return;
			}
			Toast.makeText(UploadBusinessCard.this,	"your business card is submitted successfully", Toast.LENGTH_LONG).show();
			// The analytics event and finish happen only after a status of "1", so a failed upload
			// leaves the user on this screen to retry.
			tracker.send(new HitBuilders.EventBuilder().setCategory("Business Card Upload").setAction("Action Business Card Upload").setLabel("Label Business Card Upload").build());
			finish();
		}

	}


}
