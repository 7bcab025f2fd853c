/*
 * Displays a business card layout built from the caller's intent extras and offers buttons to save
 * or share an image of it. onCreate inflates card_activity_4 and fills eight TextViews from
 * extras, putting a leading space before the post text. When the "font" extra matches one of seven
 * known values, it sets the matching Const typeface on all eight views. Save runs takeScreenShot,
 * which stores a JPEG named by the current time in Const.directory and hands it to the media
 * scanner. Share runs shareImage, which overwrites one JPEG in Const.directory2 and sends it with
 * ACTION_SEND only when the write worked. The button row is hidden during each capture.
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

public class CardMaker4 extends Activity {
	@Override
	protected void onStart() {
		super.onStart();
		// Starts the analytics activity tracking for this screen. onStop ends it, so the tracked
		// span matches the card being on screen.
		EasyTracker.getInstance(this).activityStart(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		EasyTracker.getInstance(this).activityStop(this);
	}

	/**
	 * Assigned in onCreate. Every view gets one extra's text and, when a known font is chosen,
	 * that font.
	 */
	private TextView Btitle, Bdesc, Post, name, Address, email, website, mobile;
	private LinearLayout MainLayout;
	private String imgpath;
	/**
	 * The copied screen image from the latest save, overwritten on each takeScreenShot call.
	 */
	private Bitmap bitmap;
	private Button btnSave, btnShare;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The title feature must be requested before setContentView. Together with the full-screen
		// flag, it leaves only the card visible.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.card_activity_4);

		btnSave = findViewById(R.id.btn_save);
		btnShare = findViewById(R.id.btn_share);
		btnSave.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Hide the buttons so they are not part of the captured image
				findViewById(R.id.ll_save_share).setVisibility(View.GONE);
				takeScreenShot();
				// Runs after takeScreenShot returns. Its write errors are caught inside, so the
				// buttons come back whether or not the file was written.
				findViewById(R.id.ll_save_share).setVisibility(View.VISIBLE);
			}
		});
		btnShare.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				findViewById(R.id.ll_save_share).setVisibility(View.GONE);
				// A false result means the JPEG was not written and a toast already explained it,
				// so no intent is started.
				if (shareImage()) {
					Intent sendIntent = new Intent(Intent.ACTION_SEND);
					sendIntent.putExtra("sms_body", "some text");
					// The shared URI is parsed from Const.path2, separately from the File that
					// shareImage creates. The two must refer to the same file for the new capture
					// to be shared.
					sendIntent.putExtra(Intent.EXTRA_STREAM,
							Uri.parse(Const.path2));
					sendIntent.setType("image/jpeg");
					startActivity(sendIntent);
				}
				// startActivity does not block until the receiving app finishes, so the buttons
				// reappear immediately after the hand-off.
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

		name.setText(getIntent().getStringExtra("yourName"));
		// Prefixes one space to the post text. For example, "Manager" appears as " Manager".
		Post.setText(" " + getIntent().getStringExtra("yourPost"));
		Address.setText(getIntent().getStringExtra("yourAddress"));
		email.setText(getIntent().getStringExtra("yourEmail"));
		website.setText(getIntent().getStringExtra("yourWebsite"));
		mobile.setText(getIntent().getStringExtra("yourNumber"));
		Btitle.setText(getIntent().getStringExtra("bTitle"));
		Bdesc.setText(getIntent().getStringExtra("bDescription"));

		// Calls equals on the "font" extra directly, so the caller has to supply it. Both "" and
		// unmatched values such as "7" leave the layout's fonts unchanged.
		if (!getIntent().getStringExtra("font").equals("")) {
			String font = getIntent().getStringExtra("font");
			// The branches match exact strings, so "1" selects getFontFace1 for all eight views,
			// while " 1" or "01" falls through every test.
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
	 * Writes the current window as a JPEG for the share intent. It returns false and shows a toast
	 * when any step of the write throws.
	 */
	public boolean shareImage() {
		// The shared image always lands at Const.directory2 plus Const.imageName2, so every share
		// overwrites the last one.
		File direct = new File(Const.directory2);

		// mkdirs also builds missing parents. When the folder cannot be created, opening the
		// stream below throws and the method reports false.
		if (!direct.isDirectory()) {
			direct.mkdirs();
		}
		File file = new File(direct, Const.imageName2);
		// The root view is the window's top view, so the JPEG shows the whole screen, not only
		// MainLayout.
		View v1 = MainLayout.getRootView();
		v1.setDrawingCacheEnabled(true);
		Bitmap bm = v1.getDrawingCache();
		int bwidth, bheight;
		bwidth = bm.getWidth();
		bheight = bm.getHeight();
		// Copies the cache bitmap at its full width and height while the cache is still on.
		// Turning the cache off afterwards discards the bitmap that bm points to.
		Bitmap bmp = Bitmap.createBitmap(bm, 0, 0, bwidth, bheight);
		v1.setDrawingCacheEnabled(false);

		OutputStream fout = null;
		try {
			fout = new FileOutputStream(file);
			// Compresses at quality 90 out of 100 as JPEG, matching the image/jpeg type on the
			// share intent.
			bmp.compress(Bitmap.CompressFormat.JPEG, 90, fout);
			fout.flush();
			fout.close();
		} catch (Exception e) {
			// Reached on any exception from opening, compressing, flushing or closing the stream.
			// The false return keeps the click handler from starting the share.
			Toast.makeText(this, "Image is not saved in " + Const.directory2, Toast.LENGTH_SHORT).show();
			return false;
		}
		return true;
	}

	/**
	 * Saves the window capture under a new file name each time, keeps the copied bitmap in a field
	 * and notifies the media scanner after a successful write.
	 */
	public void takeScreenShot() {
		// Saved cards use Const.directory, a separate folder from the share output.
		File direct = new File(Const.directory);

		if (!direct.isDirectory()) {
			direct.mkdirs();
		}
		Random rand = new Random();
		// Writes a random value in 0 to 9999 to the debug log. The file name does not use it.
		Log.d("result", String.valueOf(rand.nextInt(10000)));
		// n is the time in milliseconds, for example MyCard1500000000000.jpg, so a new save does
		// not truncate an existing file.
		long n = System.currentTimeMillis();

		String imageName = "MyCard" + n + ".jpg";
		// Uses a hard-coded sdcard folder rather than Const.directory. The URI matches the written
		// file only if that constant names the same folder.
		imgpath = "file:///sdcard/BusinessCardMaker/" + imageName;
		File file = new File(direct, imageName);
		View v1 = MainLayout.getRootView();
		v1.setDrawingCacheEnabled(true);
		Bitmap bm = v1.getDrawingCache();
		int bwidth, bheight;
		bwidth = bm.getWidth();
		bheight = bm.getHeight();
		bitmap = Bitmap.createBitmap(bm, 0, 0, bwidth, bheight);
		v1.setDrawingCacheEnabled(false);

		OutputStream fout = null;
		try {
			fout = new FileOutputStream(file);
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fout);
			fout.flush();
			fout.close();

			// Only reached when the stream was written and closed without an exception.
			Toast.makeText(this,
					"Image is saved in " + Const.directory, Toast.LENGTH_SHORT)
					.show();

			// Hands the new file to the media scanner so gallery apps can list it. A null MIME
			// type array leaves type detection to the scanner, and the listener just logs the path
			// and URI.
			MediaScannerConnection.scanFile(this,
					new String[] { file.toString() }, null,
					new MediaScannerConnection.OnScanCompletedListener() {
						public void onScanCompleted(String path, Uri uri) {
							Log.i("ExternalStorage", "Scanned " + path + ":");
							Log.i("ExternalStorage", "-> uri=" + uri);
						}
					});
		} catch (Exception e) {
			// Any failure in the write reaches this toast, and the media scan is skipped.
			Toast.makeText(this, "Image is not saved in " + Const.directory, Toast.LENGTH_SHORT).show();
		}
	}
}
