/*
 * Displays a business card using the card_activity_2 layout: eight text views get their text from
 * string extras of the launching Intent and, if a font extra is given, share one Const typeface.
 * Two buttons capture the window's root view through its drawing cache and store it as a JPEG at
 * quality 90. Save creates a new time-named file under Const.directory and asks the media scanner
 * to index it; Share overwrites Const.imageName2 in Const.directory2 and sends Const.path2 with
 * ACTION_SEND only after that write succeeds. onStart and onStop report the screen to EasyTracker.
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
import java.util.Random;

public class CardMaker2 extends Activity {

	/**
	 * Each view is set once in onCreate from one Intent extra and restyled as a group when a font
	 * extra is present.
	 */
	private TextView name, Post, Address, email, website, mobile, Btitle,
			Bdesc;
	private LinearLayout MainLayout;
	/**
	 * Kept from the most recent takeScreenShot; shareImage uses a local bitmap instead and never
	 * touches this field.
	 */
	private Bitmap bitmap;
	/**
	 * takeScreenShot stores here a file URI string ending in the new file's name.
	 */
	private String imgpath;
	private Button btnSave, btnShare;

	@Override
	protected void onStart() {
		super.onStart();
		// Matched by activityStop in onStop, so tracking covers the time this screen is started.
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
		// Must run before setContentView, since Android throws if a window feature is requested
		// after content is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(R.layout.card_activity_2);

		btnSave = findViewById(R.id.btn_save);
		btnShare = findViewById(R.id.btn_share);

		btnSave.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The save/share row stays GONE for the whole takeScreenShot call and is shown
				// again after it returns, on success or failure alike.
				findViewById(R.id.ll_save_share).setVisibility(View.GONE);
				takeScreenShot();
				findViewById(R.id.ll_save_share).setVisibility(View.VISIBLE);
			}
		});

		btnShare.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				findViewById(R.id.ll_save_share).setVisibility(View.GONE);
				// A false result means shareImage already showed its failure toast, and no intent
				// is sent; the row is restored either way.
				if (shareImage()) {
					Intent sendIntent = new Intent(
							Intent.ACTION_SEND);
					sendIntent.putExtra("sms_body", "some text");
					// The URI handed to the receiving app comes from Const.path2, separately from
					// the File object used in shareImage.
					sendIntent.putExtra(Intent.EXTRA_STREAM,
							Uri.parse(Const.path2));
					sendIntent.setType("image/jpeg");
					startActivity(sendIntent);
				}
				findViewById(R.id.ll_save_share).setVisibility(View.VISIBLE);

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

		// Keys map one to one onto views; for example bDescription fills yourSubCompany and
		// yourAddress fills the adress view.
		name.setText(getIntent().getStringExtra("yourName"));
		Post.setText(getIntent().getStringExtra("yourPost"));
		Address.setText(getIntent().getStringExtra("yourAddress"));
		email.setText(getIntent().getStringExtra("yourEmail"));
		website.setText(getIntent().getStringExtra("yourWebsite"));
		mobile.setText(getIntent().getStringExtra("yourNumber"));
		Btitle.setText(getIntent().getStringExtra("bTitle"));
		Bdesc.setText(getIntent().getStringExtra("bDescription"));

		// Recognised values are 1 to 5, 9 and 10, each setting the matching Const.getFontFaceN on
		// all eight views; a value like "7" matches no branch and keeps the layout's typefaces.
		if (!getIntent().getStringExtra("font").equals("")) {
			String fontNo = getIntent().getStringExtra("font");
			if (fontNo.equals("1")) {
				name.setTypeface(Const.getFontFace1(getApplicationContext()));
				Post.setTypeface(Const.getFontFace1(getApplicationContext()));
				Address.setTypeface(Const.getFontFace1(getApplicationContext()));
				email.setTypeface(Const.getFontFace1(getApplicationContext()));
				website.setTypeface(Const.getFontFace1(getApplicationContext()));
				mobile.setTypeface(Const.getFontFace1(getApplicationContext()));
				Btitle.setTypeface(Const.getFontFace1(getApplicationContext()));
				Bdesc.setTypeface(Const.getFontFace1(getApplicationContext()));
			} else if (fontNo.equals("2")) {
				name.setTypeface(Const.getFontFace2(getApplicationContext()));
				Post.setTypeface(Const.getFontFace2(getApplicationContext()));
				Address.setTypeface(Const.getFontFace2(getApplicationContext()));
				email.setTypeface(Const.getFontFace2(getApplicationContext()));
				website.setTypeface(Const.getFontFace2(getApplicationContext()));
				mobile.setTypeface(Const.getFontFace2(getApplicationContext()));
				Btitle.setTypeface(Const.getFontFace2(getApplicationContext()));
				Bdesc.setTypeface(Const.getFontFace2(getApplicationContext()));
			} else if (fontNo.equals("3")) {
				name.setTypeface(Const.getFontFace3(getApplicationContext()));
				Post.setTypeface(Const.getFontFace3(getApplicationContext()));
				Address.setTypeface(Const.getFontFace3(getApplicationContext()));
				email.setTypeface(Const.getFontFace3(getApplicationContext()));
				website.setTypeface(Const.getFontFace3(getApplicationContext()));
				mobile.setTypeface(Const.getFontFace3(getApplicationContext()));
				Btitle.setTypeface(Const.getFontFace3(getApplicationContext()));
				Bdesc.setTypeface(Const.getFontFace3(getApplicationContext()));
			} else if (fontNo.equals("4")) {
				name.setTypeface(Const.getFontFace4(getApplicationContext()));
				Post.setTypeface(Const.getFontFace4(getApplicationContext()));
				Address.setTypeface(Const.getFontFace4(getApplicationContext()));
				email.setTypeface(Const.getFontFace4(getApplicationContext()));
				website.setTypeface(Const.getFontFace4(getApplicationContext()));
				mobile.setTypeface(Const.getFontFace4(getApplicationContext()));
				Btitle.setTypeface(Const.getFontFace4(getApplicationContext()));
				Bdesc.setTypeface(Const.getFontFace4(getApplicationContext()));
			} else if (fontNo.equals("5")) {
				name.setTypeface(Const.getFontFace5(getApplicationContext()));
				Post.setTypeface(Const.getFontFace5(getApplicationContext()));
				Address.setTypeface(Const.getFontFace5(getApplicationContext()));
				email.setTypeface(Const.getFontFace5(getApplicationContext()));
				website.setTypeface(Const.getFontFace5(getApplicationContext()));
				mobile.setTypeface(Const.getFontFace5(getApplicationContext()));
				Btitle.setTypeface(Const.getFontFace5(getApplicationContext()));
				Bdesc.setTypeface(Const.getFontFace5(getApplicationContext()));
			} else if (fontNo.equals("9")) {
				name.setTypeface(Const.getFontFace9(getApplicationContext()));
				Post.setTypeface(Const.getFontFace9(getApplicationContext()));
				Address.setTypeface(Const.getFontFace9(getApplicationContext()));
				email.setTypeface(Const.getFontFace9(getApplicationContext()));
				website.setTypeface(Const.getFontFace9(getApplicationContext()));
				mobile.setTypeface(Const.getFontFace9(getApplicationContext()));
				Btitle.setTypeface(Const.getFontFace9(getApplicationContext()));
				Bdesc.setTypeface(Const.getFontFace9(getApplicationContext()));
			} else if (fontNo.equals("10")) {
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
	 * Always writes to the single file Const.imageName2, so every share overwrites the last one.
	 * A failure shows a toast and returns false, and then nothing is sent.
	 */
	public boolean shareImage() {

		// mkdirs may fail without notice here; the stream open below then throws and shareImage
		// returns false.
		File wallpaperDirectory = new File(Const.directory2);
		if (!wallpaperDirectory.isDirectory()) {
			wallpaperDirectory.mkdirs();
		}
		File f = new File(wallpaperDirectory, Const.imageName2);

		// getRootView returns the top view of the window, so the capture is the whole full-screen
		// window rather than MainLayout alone.
		View rootView = MainLayout.getRootView();
		rootView.setDrawingCacheEnabled(true);
		Bitmap b = rootView.getDrawingCache();

		int w = b.getWidth();
		int h = b.getHeight();

		// Using the cache's own width and height makes the new bitmap cover the entire cached
		// view; it is created before the cache is turned off.
		Bitmap bitmap = Bitmap.createBitmap(b, 0, 0, w, h);

		rootView.setDrawingCacheEnabled(false);
		try {
			FileOutputStream fout;
			fout = new FileOutputStream(f);

			// Any exception from open, compress, flush or close is caught below, which shows a
			// toast and returns false.
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fout);
			fout.flush();
			fout.close();
		} catch (Exception e) {
			Toast.makeText(this, "Image is not saved in " + Const.directory2, Toast.LENGTH_SHORT).show();
			return false;
		}
		return true;
	}

	/**
	 * Saves the card under a file name made from the current time in Const.directory, then asks the
	 * media scanner to index it.
	 */
	public void takeScreenShot() {

		File wallpaperDirectory = new File(Const.directory);
		if (!wallpaperDirectory.isDirectory()) {
			wallpaperDirectory.mkdirs();
		}
		Random r = new Random();

		Log.d("result", r.nextInt(10000) + "");
		// The name holds the time in milliseconds, for example MyCard1500000000000.jpg, so no
		// earlier card is replaced.
		String imgname = "MyCard" + System.currentTimeMillis() + ".jpg";
		// Shares only the generated name with the file below, which is created in Const.directory.
		imgpath = "file:///sdcard/BusinessCardMaker/" + imgname;
		File f = new File(wallpaperDirectory, imgname);

		View rootView = MainLayout.getRootView();
		// The cache must be on before getDrawingCache, so that it returns a drawing of the root
		// view as it is now.
		rootView.setDrawingCacheEnabled(true);
		Bitmap b = rootView.getDrawingCache();

		int w = b.getWidth();
		int h = b.getHeight();

		bitmap = Bitmap.createBitmap(b, 0, 0, w, h);

		rootView.setDrawingCacheEnabled(false);
		FileOutputStream fout;
		try {
			fout = new FileOutputStream(f);

			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fout);
			fout.flush();
			fout.close();
			Toast.makeText(CardMaker2.this,
					"Image is saved in " + Const.directory, Toast.LENGTH_SHORT)
					.show();
			// Scanning is asynchronous; the listener just logs the scanned path and the returned
			// URI, which is null if the scan failed.
			MediaScannerConnection.scanFile(CardMaker2.this,
					new String[] { f.toString() }, null,
					new MediaScannerConnection.OnScanCompletedListener() {
						public void onScanCompleted(String path, Uri uri) {
							Log.i("ExternalStorage", "Scanned " + path + ":");
							Log.i("ExternalStorage", "-> uri=" + uri);
						}
					});

		} catch (Exception e) {
			// Nothing is returned to the caller, so the Save handler shows the save/share row
			// again after this message.
			Toast.makeText(this, "Image is not saved in " + Const.directory, Toast.LENGTH_SHORT).show();
		}
	}

}
