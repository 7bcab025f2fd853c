/*
 * Shows one business card layout filled from the launching intent's extras and lets the user save
 * or share a picture of it. onCreate inflates the layout and copies eight text extras into their
 * TextViews. When the "font" extra names a known face, it applies that typeface from Const to all
 * eight. Save calls takeScreenShot, which writes a time-stamped JPEG under Const.directory and
 * asks the media scanner to index it. Share calls shareImage, which writes a fixed-name JPEG under
 * Const.directory2 and sends an ACTION_SEND intent only if that write succeeded. Both click
 * handlers hide the button row before the capture and show it again afterwards.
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

public class CardMaker3 extends Activity {
@Override
protected void onStart() {
	super.onStart();
	// Reports the start of this screen to the Google Analytics tracker. It is paired with
	// activityStop in onStop, so the tracker sees the span while the card is visible.
	EasyTracker.getInstance(this).activityStart(this);
}
@Override
protected void onStop() {
	super.onStop();
	 EasyTracker.getInstance(this).activityStop(this);
}

/**
 * Found in onCreate. Each view shows one intent extra, and all eight take the chosen typeface.
 */
private TextView Btitle,Bdesc,Post,name,Address,email,website,mobile;
private LinearLayout MainLayout;
private String imgpath;
/**
 * Holds the full-size copy of the window made by the last takeScreenShot call. Each save replaces
 * it.
 */
private Bitmap bitmap;
private Button btnSave,btnShare;
@Override
protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	// Both window calls come before setContentView, because a window feature must be requested
	// before content is added. The result is a full-screen card with no title bar.
	requestWindowFeature(Window.FEATURE_NO_TITLE);
	getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
	setContentView(R.layout.card_activity_3);
	
	 btnSave = findViewById(R.id.btn_save);
	 btnShare = findViewById(R.id.btn_share);
	 btnSave.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Hide the buttons so they are not part of the captured image
				findViewById(R.id.ll_save_share).setVisibility(View.GONE);
				takeScreenShot();
				// takeScreenShot catches its own write failures, so the row is shown again after
				// either outcome.
				findViewById(R.id.ll_save_share).setVisibility(View.VISIBLE);
			}
		});
	btnShare.setOnClickListener(new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			findViewById(R.id.ll_save_share).setVisibility(View.GONE);
			// The intent goes out only when shareImage reports a successful write. On failure
			// shareImage has already shown a toast and nothing is sent.
			if (shareImage()) {
				Intent sendIntent = new Intent(Intent.ACTION_SEND);
				sendIntent.putExtra("sms_body", "some text"); 
				// The stream URI comes from Const.path2, not from the File built in shareImage.
				// That constant must name the file shareImage writes, or another image is shared.
				sendIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse(Const.path2));
				sendIntent.setType("image/jpeg");
				startActivity(sendIntent);
			}
			// startActivity returns without waiting for the target app, so the row reappears as
			// soon as the intent is handed off.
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
	 
	 // Each extra is read by its key. A missing key gives null, and TextView shows null as empty
	 // text.
	 name.setText(getIntent().getStringExtra("yourName"));
 	 Post.setText(getIntent().getStringExtra("yourPost"));
 	 Address.setText(getIntent().getStringExtra("yourAddress"));
	 email.setText(getIntent().getStringExtra("yourEmail"));
	 website.setText(getIntent().getStringExtra("yourWebsite"));
	 mobile.setText(getIntent().getStringExtra("yourNumber"));
 	 Btitle.setText(getIntent().getStringExtra("bTitle"));
	 Bdesc.setText(getIntent().getStringExtra("bDescription"));
	
	
	 
	 // The "font" extra must be present, because equals is called on it directly. An empty string
	 // keeps the layout's own fonts, and so does any value other than 1 to 5, 9 or 10.
	 if(!getIntent().getStringExtra("font").equals("")){
		 String font=getIntent().getStringExtra("font");
			// Each branch asks Const for the same face once per view, eight calls in all. For
			// example, "3" sets getFontFace3 on name, Post, Address, email, website, mobile,
			// Btitle and Bdesc.
			if(font.equals("1")){
		 name.setTypeface(Const.getFontFace1(getApplicationContext()));
	 	 Post.setTypeface(Const.getFontFace1(getApplicationContext()));
	 	 Address.setTypeface(Const.getFontFace1(getApplicationContext()));
		 email.setTypeface(Const.getFontFace1(getApplicationContext()));
		 website.setTypeface(Const.getFontFace1(getApplicationContext()));
		 mobile.setTypeface(Const.getFontFace1(getApplicationContext()));
	 	 Btitle.setTypeface(Const.getFontFace1(getApplicationContext()));
		 Bdesc.setTypeface(Const.getFontFace1(getApplicationContext()));
		}else if(font.equals("2")){
			 name.setTypeface(Const.getFontFace2(getApplicationContext()));
		 	 Post.setTypeface(Const.getFontFace2(getApplicationContext()));
		 	 Address.setTypeface(Const.getFontFace2(getApplicationContext()));
			 email.setTypeface(Const.getFontFace2(getApplicationContext()));
			 website.setTypeface(Const.getFontFace2(getApplicationContext()));
			 mobile.setTypeface(Const.getFontFace2(getApplicationContext()));
		 	 Btitle.setTypeface(Const.getFontFace2(getApplicationContext()));
			 Bdesc.setTypeface(Const.getFontFace2(getApplicationContext()));
		} else if(font.equals("3")){
			 name.setTypeface(Const.getFontFace3(getApplicationContext()));
		 	 Post.setTypeface(Const.getFontFace3(getApplicationContext()));
		 	 Address.setTypeface(Const.getFontFace3(getApplicationContext()));
			 email.setTypeface(Const.getFontFace3(getApplicationContext()));
			 website.setTypeface(Const.getFontFace3(getApplicationContext()));
			 mobile.setTypeface(Const.getFontFace3(getApplicationContext()));
		 	 Btitle.setTypeface(Const.getFontFace3(getApplicationContext()));
			 Bdesc.setTypeface(Const.getFontFace3(getApplicationContext()));
		}else if(font.equals("4")){
			 name.setTypeface(Const.getFontFace4(getApplicationContext()));
		 	 Post.setTypeface(Const.getFontFace4(getApplicationContext()));
		 	 Address.setTypeface(Const.getFontFace4(getApplicationContext()));
			 email.setTypeface(Const.getFontFace4(getApplicationContext()));
			 website.setTypeface(Const.getFontFace4(getApplicationContext()));
			 mobile.setTypeface(Const.getFontFace4(getApplicationContext()));
		 	 Btitle.setTypeface(Const.getFontFace4(getApplicationContext()));
			 Bdesc.setTypeface(Const.getFontFace4(getApplicationContext()));
		}else if(font.equals("5")){
			 name.setTypeface(Const.getFontFace5(getApplicationContext()));
		 	 Post.setTypeface(Const.getFontFace5(getApplicationContext()));
		 	 Address.setTypeface(Const.getFontFace5(getApplicationContext()));
			 email.setTypeface(Const.getFontFace5(getApplicationContext()));
			 website.setTypeface(Const.getFontFace5(getApplicationContext()));
			 mobile.setTypeface(Const.getFontFace5(getApplicationContext()));
		 	 Btitle.setTypeface(Const.getFontFace5(getApplicationContext()));
			 Bdesc.setTypeface(Const.getFontFace5(getApplicationContext()));
		}else if(font.equals("9")){
			 name.setTypeface(Const.getFontFace9(getApplicationContext()));
		 	 Post.setTypeface(Const.getFontFace9(getApplicationContext()));
		 	 Address.setTypeface(Const.getFontFace9(getApplicationContext()));
			 email.setTypeface(Const.getFontFace9(getApplicationContext()));
			 website.setTypeface(Const.getFontFace9(getApplicationContext()));
			 mobile.setTypeface(Const.getFontFace9(getApplicationContext()));
		 	 Btitle.setTypeface(Const.getFontFace9(getApplicationContext()));
			 Bdesc.setTypeface(Const.getFontFace9(getApplicationContext()));
		}else if(font.equals("10")){
			 name.setTypeface(Const.getFontFace10(getApplicationContext()));
		 	 Post.setTypeface(Const.getFontFace10(getApplicationContext()));
		 	 Address.setTypeface(Const.getFontFace10(getApplicationContext()));
			 email.setTypeface(Const.getFontFace10(getApplicationContext()));
			 website.setTypeface(Const.getFontFace10(getApplicationContext()));
			 mobile.setTypeface(Const.getFontFace10(getApplicationContext()));
		 	 Btitle.setTypeface(Const.getFontFace10(getApplicationContext()));
			 Bdesc.setTypeface(Const.getFontFace10(getApplicationContext()));
		}}
}
/**
 * Captures the window as a JPEG for sharing. It returns true only when the file was opened,
 * written and closed without an exception.
 */
public boolean shareImage() {
	// The share capture always goes to Const.directory2 under the fixed name Const.imageName2, so
	// each share replaces the previous file.
	File direct = new File(Const.directory2);

    // mkdirs creates any missing parent folders too. If the folder still does not exist, the
    // FileOutputStream below throws and the method returns false.
    if (!direct.isDirectory()) {
      direct.mkdirs();
    }
    File file = new File(direct, Const.imageName2);
	// getRootView climbs to the window's top view, so the picture covers the whole screen rather
	// than MainLayout alone.
	View v1 = MainLayout.getRootView();
	v1.setDrawingCacheEnabled(true);
	Bitmap bm = v1.getDrawingCache();
    int bwidth, bheight;
    bwidth = bm.getWidth();
	bheight = bm.getHeight();
    // The cache is copied at full size before it is switched off, because disabling the drawing
    // cache discards the bitmap that bm refers to.
    Bitmap bmp = Bitmap.createBitmap(bm, 0, 0, bwidth, bheight);
	v1.setDrawingCacheEnabled(false);

	OutputStream fout = null;
	try {
		fout = new FileOutputStream(file);
		// Quality 90 on the 0 to 100 scale. JPEG matches the image/jpeg type set on the share
		// intent.
		bmp.compress(Bitmap.CompressFormat.JPEG, 90, fout);
		fout.flush();
		fout.close();
	} catch (Exception e) {
		// Any failure to open, compress, flush or close lands here. The false result stops the
		// click handler from sending the intent.
		Toast.makeText(this, "Image is not saved in " + Const.directory2, Toast.LENGTH_SHORT).show();
		return false;
	}
	return true;
	}
/**
 * Captures the window the same way as shareImage, but under a new name each time. It keeps the
 * copy in the bitmap field and registers the file with the media scanner.
 */
public void takeScreenShot() {
	// Saved cards go to Const.directory, kept apart from the share file.
	File direct = new File(Const.directory);

    if (!direct.isDirectory()) {
      direct.mkdirs();
    }
	Random rand = new Random(); 
	  // Logs a random number from 0 to 9999. It plays no part in the file name.
	  Log.d("result", String.valueOf(rand.nextInt(10000)));
	  // n is the time in milliseconds, for example MyCard1500000000000.jpg, so a new save does not
	  // truncate an earlier file.
	  long  n = System.currentTimeMillis(); 

    String imageName = "MyCard" + n + ".jpg";
	// Built from a fixed sdcard path rather than Const.directory, so it names the saved file only
	// when that constant points at the same folder.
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
		
		// Shown only after close succeeds. An exception from the stream skips straight to the
		// catch.
		Toast.makeText(this, "Image is saved in " + Const.directory, Toast.LENGTH_SHORT).show();
	
		// Asks the media scanner to index the new file so gallery apps list it. The null MIME
		// array lets the scanner infer the type from the .jpg name, and the callback only logs the
		// result.
		MediaScannerConnection.scanFile(this, new String[] { file.toString() }, null,
         new MediaScannerConnection.OnScanCompletedListener() {
			public void onScanCompleted(String path, Uri uri) {
				Log.i("ExternalStorage", "Scanned " + path + ":");
				Log.i("ExternalStorage", "-> uri=" + uri);
			}
		});
	} catch (Exception e) {
		// Covers a failed open, compress, flush or close. No scan is requested in that case.
		Toast.makeText(this, "Image is not saved in " + Const.directory, Toast.LENGTH_SHORT).show();
	}
}
}
