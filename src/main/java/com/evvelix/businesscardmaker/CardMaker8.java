/*
 * Shows a business card in the card_activity_8 layout, filled from Intent extras, and lets the
 * user save or share it as a JPEG. onCreate copies eight string extras into text views, optionally
 * sets one typeface chosen by the "font" extra, and wires Save and Share. Both buttons hide the
 * button row, draw the whole window through the drawing cache and compress it at quality 90 to a
 * file. Save picks a timestamped name under Const.directory and hands the file to the media
 * scanner; Share overwrites a fixed file under Const.directory2 and, only when that succeeds,
 * sends Const.path2 through ACTION_SEND.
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

public class CardMaker8 extends Activity {
	/**
	 * The eight card fields; onCreate sets each from a matching extra and gives all of them one
	 * typeface when a font value matches.
	 */
	private TextView name, Btitle, Bdesc, Post, Address, email, website, mobile;
	/**
	 * Used only for getRootView(), so the saved image is the full window, not just this container.
	 */
	private LinearLayout MainLayout;
	private Bitmap bitmap;
	private Button btnSave, btnShare;
	private String imgpath;

	@Override
	protected void onStart() {
		super.onStart();
		// Starts the analytics session here and ends it in onStop, so it spans the started period
		// of the activity.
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
		// Has to come before setContentView, because window features cannot be requested after
		// content is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.card_activity_8);

		btnSave = findViewById(R.id.btn_save);
		btnShare = findViewById(R.id.btn_share);

		btnSave.setOnClickListener(new OnClickListener() {			
			@Override
			public void onClick(View v) {
				// With the row GONE it is not drawn into the capture; since the save runs
				// synchronously, the row is visible again right after.
				findViewById(R.id.ll_save_share).setVisibility(View.GONE);
				takeScreenShot();
				findViewById(R.id.ll_save_share).setVisibility(View.VISIBLE);
			}
		});
		btnShare.setOnClickListener(new OnClickListener() {			
			@Override
			public void onClick(View v) {
				findViewById(R.id.ll_save_share).setVisibility(View.GONE);
				// A false result means writing failed and a toast was already shown, so no share
				// is attempted.
				if (shareImage()) {
					Intent sendIntent = new Intent(android.content.Intent.ACTION_SEND);
			        sendIntent.putExtra("sms_body", "some text");
			        // The shared URI is read from Const.path2 rather than derived from the written
			        // File, so it has to point at Const.directory2 plus Const.imageName2.
			        sendIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse(Const.path2));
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

		// getStringExtra gives null for an absent key, and TextView displays null as empty text.
		name.setText(getIntent().getStringExtra("yourName"));
		Post.setText(getIntent().getStringExtra("yourPost"));
		Address.setText(getIntent().getStringExtra("yourAddress"));
		email.setText(getIntent().getStringExtra("yourEmail"));
		website.setText(getIntent().getStringExtra("yourWebsite"));
		mobile.setText(getIntent().getStringExtra("yourNumber"));
		Btitle.setText(getIntent().getStringExtra("bTitle"));
		Bdesc.setText(getIntent().getStringExtra("bDescription"));

		// An empty value keeps the layout's fonts; the match is by string, so only "1" to "5", "9"
		// and "10" change fonts and other values change nothing.
		if (!getIntent().getStringExtra("font").equals("")) {
			String font = getIntent().getStringExtra("font");
			if (font.equals("1")) {
				// Every branch calls the same Const getter once for each of the eight views.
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
	 * Captures the window into the single file Const.imageName2 under Const.directory2,
	 * overwriting the last share, and reports true only if the stream opens, compresses, flushes
	 * and closes without an exception.
	 */
	public boolean shareImage()
    {
		//Create the output folder if missing
        File wallpaperDirectory = new File(Const.directory2);
         // If mkdirs cannot create the folder, the FileOutputStream constructor throws and the
         // method returns false.
         if(!wallpaperDirectory.isDirectory()){
                 wallpaperDirectory.mkdirs();
         }
        File outputFile = new File(wallpaperDirectory, Const.imageName2);
		View v1 = MainLayout.getRootView();
		// Enabling the cache makes getDrawingCache draw the root hierarchy into a bitmap of its
		// present size.
		v1.setDrawingCacheEnabled(true);
		Bitmap bitmap = v1.getDrawingCache();
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		// The full-size copy is taken before the cache is disabled, since disabling it releases
		// the cached bitmap.
		Bitmap b = Bitmap.createBitmap(bitmap, 0, 0, width, height);
		v1.setDrawingCacheEnabled(false); 
		try {
			 //Save
             OutputStream fout = new FileOutputStream(outputFile);
             b.compress(Bitmap.CompressFormat.JPEG, 90, fout);
             fout.flush();
             fout.close();
		} catch (Exception e) {
			Toast.makeText(this, "Image is not saved in " + Const.directory2, Toast.LENGTH_SHORT).show();
			return false;
		}
		return true;
    }
    
    /**
     * Saves the window under Const.directory as MyCard plus the current milliseconds, e.g. 1234567
     * becomes MyCard1234567.jpg, so each save keeps its own file unless two land in the same
     * millisecond.
     */
    public void takeScreenShot() {
		//Create the output folder if missing
        File wallpaperDirectory = new File(Const.directory);
         if(!wallpaperDirectory.isDirectory()){
                 wallpaperDirectory.mkdirs();
         }
        Random r = new Random();
        Log.d("result", ""+r.nextInt(10000));
        String imageName="MyCard"+System.currentTimeMillis()+".jpg";
        imgpath="file:///sdcard/BusinessCardMaker/"+imageName;
        File outputFile = new File(wallpaperDirectory, imageName);
		View v1 = MainLayout.getRootView();
		v1.setDrawingCacheEnabled(true);
		Bitmap source = v1.getDrawingCache();
		int width = source.getWidth();
		int height = source.getHeight();
		// Kept in the field, replacing the previous save, and copied before the cache is turned
		// off as in shareImage.
		bitmap = Bitmap.createBitmap(source, 0, 0, width, height);
		v1.setDrawingCacheEnabled(false); 
		try {
             OutputStream fout = new FileOutputStream(outputFile);
             bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fout);
             fout.flush();
             fout.close();
		     // Shown only once the stream has closed without throwing.
		     Toast.makeText(this, "Image is saved in "+Const.directory,
         			Toast.LENGTH_SHORT).show();
		     // Adds the file to the media store so gallery apps find it; the null MIME type lets
		     // the scanner go by the .jpg extension, and the callback only logs the path and URI.
		     MediaScannerConnection.scanFile(CardMaker8.this,
		    		 new String[] { outputFile.toString() }, null,
		    		 new MediaScannerConnection.OnScanCompletedListener() {
		    		 public void onScanCompleted(String path, Uri uri) {
		    		 Log.i("ExternalStorage", "Scanned " + path + ":");
		    		 Log.i("ExternalStorage", "-> uri=" + uri);
		    		 }});

		} catch (Exception e) {
			// Reached for any exception while opening, writing or closing, in which case the file
			// is not scanned.
			Toast.makeText(this, "Image is not saved in " + Const.directory, Toast.LENGTH_SHORT).show();
		}	
	}
}
