/*
 * Shows a business card built from the string extras of the starting Intent, using the
 * card_activity_6 layout, with a save button and a share button. onCreate fills eight text views
 * from those extras and, for some "font" values, gives all eight one typeface from Const. Both
 * buttons hide the ll_save_share bar, copy the window's drawing cache into a bitmap and write it
 * as a JPEG. Save writes a new time-stamped file under Const.directory and has the media scanner
 * index it. Share overwrites one fixed file under Const.directory2 and, only if that write
 * succeeds, sends an ACTION_SEND Intent whose stream is Const.path2.
 */
package com.evvelix.businesscardmaker;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.analytics.tracking.android.EasyTracker;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.Random;

public class CardMaker6 extends Activity {

	private String imgpath;
	private Button btnSave, btnShare;
	
	/**
	 * The eight card fields: each gets its text from one Intent extra and, for a matched font
	 * value, the same typeface.
	 */
	private TextView name, Post, Address, email, website, mobile, Btitle,
			Bdesc;
	/**
	 * Used only to reach the window's root view for the captures in shareImage and takeScreenShot.
	 */
	private LinearLayout MainLayout;
	/**
	 * Holds the most recent save capture; each call to takeScreenShot replaces it.
	 */
	private Bitmap bitmap;
	/**
	 * Analytics start here is paired with the stop in onStop, so each visible period of this
	 * screen is reported once.
	 */
	@Override
	protected void onStart() {
		super.onStart();
		EasyTracker.getInstance(this).activityStart(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		EasyTracker.getInstance(this).activityStop(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// requestWindowFeature must run before setContentView, or Android throws an
		// AndroidRuntimeException.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// Every id looked up below must exist in card_activity_6, because findViewById searches
		// only the view tree set here.
		setContentView(R.layout.card_activity_6);

		btnSave = findViewById(R.id.btn_save);

		btnShare = findViewById(R.id.btn_share);
		btnSave.setOnClickListener(new OnClickListener() {
			// The save/share bar is set to View.GONE while the capture runs and back to
			// View.VISIBLE afterwards, so the buttons are meant to stay out of the image.
			public void onClick(View v) {
				CardMaker6.this.findViewById(R.id.ll_save_share).setVisibility(View.GONE);
				takeScreenShot();
				CardMaker6.this.findViewById(R.id.ll_save_share).setVisibility(View.VISIBLE);
			}
		});

		// Share hides the same bar, writes the share file and, only when that write reports
		// success, offers the image to other apps.
		btnShare.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				CardMaker6.this.findViewById(R.id.ll_save_share).setVisibility(View.GONE);
				// A false return means the toast in shareImage has already told the user, so
				// nothing is sent.
				if (shareImage()) {
					Intent sendIntent = new Intent(Intent.ACTION_SEND);
					sendIntent.putExtra("sms_body", "some text");
					// The attached stream is whatever Const.path2 parses to; the file name here is
					// not taken from the File that shareImage writes.
					sendIntent.putExtra(Intent.EXTRA_STREAM,
							Uri.parse(Const.path2));
					sendIntent.setType("image/jpeg");
					// If no app can take an image/jpeg send, startActivity throws
					// ActivityNotFoundException.
					startActivity(sendIntent);
				}
				// The bar comes back whether or not the write succeeded.
				CardMaker6.this.findViewById(R.id.ll_save_share).setVisibility(View.VISIBLE);
			}
		});

		name = findViewById(R.id.yourName);
		Post = findViewById(R.id.YourPost);
		Address = findViewById(R.id.adress);
		email = findViewById(R.id.email);
		website = findViewById(R.id.website);
		mobile = findViewById(R.id.phoneNumber);
		Btitle = findViewById(R.id.yourCompany);
		Bdesc = findViewById(R.id.yourSubCompany);
		MainLayout = findViewById(R.id.MainLayout);

		// getStringExtra returns null for a missing key, and TextView shows null text as empty, so
		// an absent field leaves its view blank.
		name.setText(getIntent().getStringExtra("yourName"));
		Post.setText(getIntent().getStringExtra("yourPost"));
		Address.setText(getIntent().getStringExtra("yourAddress"));
		email.setText(getIntent().getStringExtra("yourEmail"));
		website.setText(getIntent().getStringExtra("yourWebsite"));
		mobile.setText(getIntent().getStringExtra("yourNumber"));
		Btitle.setText(getIntent().getStringExtra("bTitle"));
		Bdesc.setText(getIntent().getStringExtra("bDescription"));

		// An empty "font" string skips every branch and keeps the layout's own typefaces.
		if(!getIntent().getStringExtra("font").equals("")){
			String font=getIntent().getStringExtra("font");
			// Each branch calls one Const.getFontFaceN eight times, once per view; for example
			// "10" gives all eight views getFontFace10. Values with no branch, such as "7", change
			// nothing.
			if (font.equals("1")) {
				name.setTypeface(Const.getFontFace1(getApplicationContext()));
				Post.setTypeface(Const.getFontFace1(getApplicationContext()));
				Address.setTypeface(Const.getFontFace1(getApplicationContext()));
				email.setTypeface(Const.getFontFace1(getApplicationContext()));
				website.setTypeface(Const.getFontFace1(getApplicationContext()));
				mobile.setTypeface(Const.getFontFace1(getApplicationContext()));
				Btitle.setTypeface(Const.getFontFace1(getApplicationContext()));
				Bdesc.setTypeface(Const.getFontFace1(getApplicationContext()));
			} else if (font.equals("2")) {
				name.setTypeface(Const.getFontFace2(getApplicationContext()));
				Post.setTypeface(Const.getFontFace2(getApplicationContext()));
				Address.setTypeface(Const.getFontFace2(getApplicationContext()));
				email.setTypeface(Const.getFontFace2(getApplicationContext()));
				website.setTypeface(Const.getFontFace2(getApplicationContext()));
				mobile.setTypeface(Const.getFontFace2(getApplicationContext()));
				Btitle.setTypeface(Const.getFontFace2(getApplicationContext()));
				Bdesc.setTypeface(Const.getFontFace2(getApplicationContext()));
			} else if (font.equals("3")) {
				name.setTypeface(Const.getFontFace3(getApplicationContext()));
				Post.setTypeface(Const.getFontFace3(getApplicationContext()));
				Address.setTypeface(Const.getFontFace3(getApplicationContext()));
				email.setTypeface(Const.getFontFace3(getApplicationContext()));
				website.setTypeface(Const.getFontFace3(getApplicationContext()));
				mobile.setTypeface(Const.getFontFace3(getApplicationContext()));
				Btitle.setTypeface(Const.getFontFace3(getApplicationContext()));
				Bdesc.setTypeface(Const.getFontFace3(getApplicationContext()));
			} else if (font.equals("4")) {
				name.setTypeface(Const.getFontFace4(getApplicationContext()));
				Post.setTypeface(Const.getFontFace4(getApplicationContext()));
				Address.setTypeface(Const.getFontFace4(getApplicationContext()));
				email.setTypeface(Const.getFontFace4(getApplicationContext()));
				website.setTypeface(Const.getFontFace4(getApplicationContext()));
				mobile.setTypeface(Const.getFontFace4(getApplicationContext()));
				Btitle.setTypeface(Const.getFontFace4(getApplicationContext()));
				Bdesc.setTypeface(Const.getFontFace4(getApplicationContext()));
			} else if (font.equals("5")) {
				name.setTypeface(Const.getFontFace5(getApplicationContext()));
				Post.setTypeface(Const.getFontFace5(getApplicationContext()));
				Address.setTypeface(Const.getFontFace5(getApplicationContext()));
				email.setTypeface(Const.getFontFace5(getApplicationContext()));
				website.setTypeface(Const.getFontFace5(getApplicationContext()));
				mobile.setTypeface(Const.getFontFace5(getApplicationContext()));
				Btitle.setTypeface(Const.getFontFace5(getApplicationContext()));
				Bdesc.setTypeface(Const.getFontFace5(getApplicationContext()));
			} else if (font.equals("9")) {
				name.setTypeface(Const.getFontFace9(getApplicationContext()));
				Post.setTypeface(Const.getFontFace9(getApplicationContext()));
				Address.setTypeface(Const.getFontFace9(getApplicationContext()));
				email.setTypeface(Const.getFontFace9(getApplicationContext()));
				website.setTypeface(Const.getFontFace9(getApplicationContext()));
				mobile.setTypeface(Const.getFontFace9(getApplicationContext()));
				Btitle.setTypeface(Const.getFontFace9(getApplicationContext()));
				Bdesc.setTypeface(Const.getFontFace9(getApplicationContext()));
			} else if (font.equals("10")) {
				name.setTypeface(Const.getFontFace10(getApplicationContext()));
				Post.setTypeface(Const.getFontFace10(getApplicationContext()));
				Address.setTypeface(Const.getFontFace10(getApplicationContext()));
				email.setTypeface(Const.getFontFace10(getApplicationContext()));
				website.setTypeface(Const.getFontFace10(getApplicationContext()));
				mobile.setTypeface(Const.getFontFace10(getApplicationContext()));
				Btitle.setTypeface(Const.getFontFace10(getApplicationContext()));
				Bdesc.setTypeface(Const.getFontFace10(getApplicationContext()));
			}
		}

	}

	/**
	 * Renders the window into one fixed file name in Const.directory2, so each share replaces the
	 * previous share image.
	 */
	public boolean shareImage()
	{
		
		// Directory for the share file; mkdirs creates any missing parent folders.
		File wallpaperDirectory2 = new File(Const.directory2);
		// have the object build the directory structure, if needed.
		if (!wallpaperDirectory2.isDirectory()) {
			wallpaperDirectory2.mkdirs();
		}
		File f2 = new File(wallpaperDirectory2, Const.imageName2);
		
		
		// getRootView returns the top of the window's view tree, so the capture covers the whole
		// window and not just MainLayout.
		View rootView = MainLayout.getRootView();
		rootView.setDrawingCacheEnabled(true);
		// The cache must be turned on first, or getDrawingCache has no bitmap to return.
		Bitmap b= rootView.getDrawingCache();
		int width = b.getWidth();
		int height = b.getHeight();
		
		// Copying the full width by height gives a bitmap that stays usable after the cache is
		// turned off on the next step.
		Bitmap temp = 			Bitmap.createBitmap(b, 0, 0, width, height);
		
		rootView.setDrawingCacheEnabled(false);


		
		try {
			// A failed open or write is caught below, which says so and sends nothing.
			OutputStream fout2 = new FileOutputStream(f2);
			// Quality 90 on the 0 to 100 JPEG scale.
			temp.compress(Bitmap.CompressFormat.JPEG, 90, fout2);
			fout2.flush();
			// The stream is closed before returning true, so the file is complete when the send
			// Intent is started.
			fout2.close();
		} catch (Exception e) {
			Toast.makeText(this, "Image is not saved in " + Const.directory2, Toast.LENGTH_SHORT).show();
			return false;
		}
		return true;
		
	}
/**
 * Saves a capture of the window as a new JPEG in Const.directory, shows a toast with the result
 * and has the media scanner index the file so gallery apps can list it.
 */
public void takeScreenShot() {
		
		
		File wallpaperDirectory = new File(Const.directory);
		// have the object build the directory structure, if needed.
		if (!wallpaperDirectory.isDirectory()) {
			wallpaperDirectory.mkdirs();
		}
		// The name holds the time in milliseconds, for example MyCard1500000000000.jpg, so a new
		// save does not overwrite an earlier one.
		Random r = new Random();
		Log.d("result", r.nextInt(10000)+"");
		String imgName= "MyCard"+System.currentTimeMillis()+".jpg";
		imgpath="file:///sdcard/BusinessCardMaker/"+imgName;
		File f = new File(wallpaperDirectory, imgName);

		
		// Same capture steps as in shareImage: cache on, copy, cache off.
		View rootView = MainLayout.getRootView();
		rootView.setDrawingCacheEnabled(true);
		Bitmap b= rootView.getDrawingCache();
		int width = b.getWidth();
		int height = b.getHeight();
		
		 // The copy is kept in the bitmap field as well as written to the file.
		 bitmap = 			Bitmap.createBitmap(b, 0, 0, width, height);
		
		rootView.setDrawingCacheEnabled(false);


		
		try {
			// If the write fails, the catch below says that the image is not saved, and neither
			// this toast nor the scan happens.
			OutputStream fout = new FileOutputStream(f);
			
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fout);
			fout.flush();
			fout.close();


			

			// Shown only after the stream is closed, so the message follows a complete write.
			Toast.makeText(this, "Image is saved in "+Const.directory, Toast.LENGTH_SHORT).show();
			
			// A null MIME type list lets the scanner work out the type from the .jpg extension;
			// the callback only logs the scanned path and the resulting content Uri.
			MediaScannerConnection.scanFile(this, new String[] { f.toString() }, null,
		            new MediaScannerConnection.OnScanCompletedListener() {
	        public void onScanCompleted(String path, Uri uri) {
	            Log.i("ExternalStorage", "Scanned " + path + ":");
	            Log.i("ExternalStorage", "-> uri=" + uri);

	        }

            });
			
		
		} catch (Exception e) {
			Toast.makeText(this, "Image is not saved in " + Const.directory, Toast.LENGTH_SHORT).show();
		}
		
	}
}
