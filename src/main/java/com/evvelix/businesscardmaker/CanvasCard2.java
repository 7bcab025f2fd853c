/*
 * Renders a business card as a fixed 1586 by 1000 bitmap and lets the user save it or send it to
 * other apps. onCreate reads the card text and a font code from the launching Intent, then sets up
 * ads, analytics and the buttons. It then calls onLoad, which draws an off-screen MyView onto the
 * card bitmap and shows it. Each save or share handler scales the kept card bitmap to one of three
 * sizes picked in a dialog, stores it in bm and hands it to Const; saving then runs
 * showRatingDialog, which counts saves in SharedPrefClass and may ask for a rating. Tapping the
 * card toggles the save and share panel with slide animations.
 */
package com.evvelix.businesscardmaker;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.evvelix.businesscardmaker.sharedpref.SharedPrefClass;

/**
 * Owns the card text and bitmaps that the inner MyView reads, so onDraw sees the values onCreate
 * copied from the Intent before onLoad runs.
 */
public class CanvasCard2 extends Activity {
	/**
	 * card is the full-size render kept as the source for every resize; bm starts as that same
	 * bitmap and is replaced by each scaled copy made in a dialog handler.
	 */
	Bitmap bm, card;
	private ImageView img;
	LinearLayout layout_color;
	/**
	 * Replaced in onCreate by the Intent extras under keys such as "bTitle" and "yourName"; the
	 * empty strings only hold until then.
	 */
	String businessTitle="",businesssubTitle="",yourname="",your_Post="",your_Address="",your_Address2="";
	String your_Number="",your_Email="",your_Website="";
	/**
	 * Typeface returned by Const.setFont for the font code; every text Paint in MyView uses it.
	 */
	Typeface tFace;
	int font;
	
	ImageView btnWA,btnFB,btnTwitter,btnGmail;
	/**
	 * Results of Const.appInstalledOrNot for each target package; a false flag hides the matching
	 * button in onCreate.
	 */
	boolean flagWA,flagFB,flagTwitter,flagGmail;
	LinearLayout llSaveShare,llAd;
	Animation slideShow, slideHide;
	AdView adView;
	ImageView btnSave,btnShare;
	/**
	 * Holds the MyView built by onLoad, which is drawn onto the card bitmap rather than added to
	 * the layout here.
	 */
	View v;
	InterstitialAd interstitial;
	Tracker tracker;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Must come before setContentView, since the platform rejects window features requested
		// after content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.canvas_activity_main);
		// Const.adcount is bumped on each creation of this screen, and the interstitial is only
		// built when it reaches a multiple of 7, for example on the 7th and 14th visit.
		Const.adcount++;
		if(Const.adcount%7==0){
			interstitial = new InterstitialAd(this);
			interstitial.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
			AdRequest adRequest = new AdRequest.Builder().build();
			interstitial.loadAd(adRequest);
			// The interstitial is shown as soon as it finishes loading, not at a later user
			// action.
			interstitial.setAdListener(new AdListener() {
				@Override
				public void onAdLoaded() {
					super.onAdLoaded();
					interstitial.show();
				}
			});
		}
		
		
		tracker = ((App)getApplication()).getTracker(App.TrackerName.APP_TRACKER);
        tracker.setScreenName("Canvas Card 2 Screen");
        tracker.send(new HitBuilders.AppViewBuilder().build());
		
		// The banner is requested, then kept GONE; its listener makes it visible only once an ad
		// has loaded, so no empty slot shows if loading fails.
		adView = findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		 adView.loadAd(adRequest);

		 adView.setVisibility(View.GONE);
		 adView.setAdListener(new AdListener(){
			public void onAdLoaded() {
				super.onAdLoaded();
				adView.setVisibility(View.VISIBLE);
			}
		 });
		
		img = findViewById(R.id.img);
		 layout_color=findViewById(R.id.layout_color);
		 // The colour strip starts hidden and is shown together with the save and share panel when
		 // the card is tapped.
		 layout_color.setVisibility(View.GONE);

	    businessTitle=getIntent().getStringExtra("bTitle");
		businesssubTitle=getIntent().getStringExtra("bDescription");

		yourname=getIntent().getStringExtra("yourName");
		your_Post=getIntent().getStringExtra("yourPost");
		your_Address=getIntent().getStringExtra("yourAddress");
		your_Number=getIntent().getStringExtra("yourNumber");
		your_Email=getIntent().getStringExtra("yourEmail");
		your_Website=getIntent().getStringExtra("yourWebsite");
		
		// The font code defaults to 0 when the extra is missing; Const.setFont maps it to the
		// typeface used for all card text.
		font=getIntent().getIntExtra("font", 0);
		
		tFace=Const.setFont(this, font);
		
		llSaveShare=findViewById(R.id.ll_save_share);
		llAd=findViewById(R.id.ll_ad);

		btnWA=findViewById(R.id.btn_wa);
		btnFB=findViewById(R.id.btn_fb);
		btnTwitter=findViewById(R.id.btn_twitter);
		btnGmail=findViewById(R.id.btn_gmail);
		
		flagWA=Const.appInstalledOrNot(this, Const.PACKAGE_WA);
		flagFB=Const.appInstalledOrNot(this, Const.PACKAGE_FB);
		flagTwitter=Const.appInstalledOrNot(this, Const.PACKAGE_TWITTER);
		flagGmail=Const.appInstalledOrNot(this, Const.PACKAGE_GMAIL);
																								
		// An installed target app lends its own icon to its button, and if the icon lookup throws,
		// the button keeps the image from the layout. A missing app hides the button, so its click
		// listener below cannot fire.
		if(flagWA==true){
			try	{
				Drawable icon = getPackageManager().getApplicationIcon(Const.PACKAGE_WA);
				btnWA.setImageDrawable(icon);
			}
			catch(PackageManager.NameNotFoundException nnfe){
				nnfe.printStackTrace();
			}
		}
		else{
			btnWA.setVisibility(View.GONE);
		}
		
		// Same icon-or-hide rule for the package in Const.PACKAGE_FB.
		if(flagFB==true){
			try	{
				Drawable icon = getPackageManager().getApplicationIcon(Const.PACKAGE_FB);
				btnFB.setImageDrawable(icon);
			}
			catch(PackageManager.NameNotFoundException nnfe){
				nnfe.printStackTrace();
			}
		}
		else{
			btnFB.setVisibility(View.GONE);
		}
		
		// Same icon-or-hide rule for the package in Const.PACKAGE_TWITTER.
		if(flagTwitter==true){
			try	{
				Drawable icon = getPackageManager().getApplicationIcon(Const.PACKAGE_TWITTER);
				btnTwitter.setImageDrawable(icon);
			}
			catch(PackageManager.NameNotFoundException nnfe){
				nnfe.printStackTrace();
			}
		}
		else{
			btnTwitter.setVisibility(View.GONE);
		}
		
		// Same icon-or-hide rule for the package in Const.PACKAGE_GMAIL.
		if(flagGmail==true){
			try	{
				Drawable icon = getPackageManager().getApplicationIcon(Const.PACKAGE_GMAIL);
				btnGmail.setImageDrawable(icon);
			}
			catch(PackageManager.NameNotFoundException nnfe){
				nnfe.printStackTrace();
			}
		}
		else{
			btnGmail.setVisibility(View.GONE);
		}
		
		btnWA.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Lists Const.item_save with the first entry checked; the null item listener means
				// tapping an entry only moves the check, and the choice is read when Share is
				// pressed.
				new AlertDialog.Builder(CanvasCard2.this)			
				.setSingleChoiceItems(Const.item_save, 0, null)
				.setPositiveButton("Share", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int whichButton) {
						
						// The analytics event is sent before the dialog closes and before any
						// image work.
						tracker.send(new HitBuilders.EventBuilder()
				         .setCategory("Canvas Card 2 WA")
				         .setAction("Action Canvas Card 2 WA")
				         .setLabel("Label Canvas Card 2 WA")
				         .build());
				         
						dialog.dismiss();
				
						// The checked position is still readable from the dialog's ListView after
						// dismiss. Positions 0, 1 and 2 give 1586x1000, 1269x800 and 952x600, all
						// close to the card's ratio (1269/800 = 1.586). Each resize starts from
						// card, not from the previous bm, so repeated shares do not stack scaling
						// loss.
						int selectedPosition = ((AlertDialog) dialog).getListView().getCheckedItemPosition();
				    
				        if (selectedPosition == 0) {
				        	 bm=Bitmap.createScaledBitmap(card, 1586, 1000, false);    			
				        }
				        else if (selectedPosition == 1) {
				        	 bm=Bitmap.createScaledBitmap(card, 1269, 800, false);
				        }
				        else if (selectedPosition == 2) {
				        	bm=Bitmap.createScaledBitmap(card, 952, 600, false);
				        }
						 
						// bm goes to Const.shareImage before the intent is built, and the intent's
						// stream is the Uri parsed from Const.path2.
						Const.shareImage(bm);

						Intent share = new Intent(Intent.ACTION_SEND);
						share.setType("image/jpeg");
						share.putExtra(Intent.EXTRA_STREAM, Uri.parse(Const.path2 ));
						// setPackage limits the send to the app in Const.PACKAGE_WA, so the
						// chooser only offers that target.
						share.setPackage(Const.PACKAGE_WA);
						startActivity(Intent.createChooser(share, "Share Image"));
						
					}
				})
				.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int whichButton) {

						dialog.dismiss();
					}
				})
				.show();
			}
		});
		
	
		btnFB.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				new AlertDialog.Builder(CanvasCard2.this)			
				.setSingleChoiceItems(Const.item_save, 0, null)
				.setPositiveButton("Share", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int whichButton) {
						tracker.send(new HitBuilders.EventBuilder()
				         .setCategory("Canvas Card 2 FB")
				         .setAction("Action Canvas Card 2 FB")
				         .setLabel("Label Canvas Card 2 FB")
				         .build());
					
						dialog.dismiss();
					
						// Same size choice as the first share handler; because it is an else-if
						// chain, a position other than 0, 1 or 2 leaves bm unchanged.
						int selectedPosition = ((AlertDialog) dialog).getListView().getCheckedItemPosition();
				    
				        if (selectedPosition == 0) {
				        	 bm=Bitmap.createScaledBitmap(card, 1586, 1000, false);    			
				        }
				        else if (selectedPosition == 1) {
				        	 bm=Bitmap.createScaledBitmap(card, 1269, 800, false);
				        }
				        else if (selectedPosition == 2) {
				        	bm=Bitmap.createScaledBitmap(card, 952, 600, false);
				        }
						 
						Const.shareImage(bm);

						Intent share = new Intent(Intent.ACTION_SEND);
						share.setType("image/jpeg");
						share.putExtra(Intent.EXTRA_STREAM, Uri.parse(Const.path2 ));
						// Targets Const.PACKAGE_FB; otherwise the flow matches the first share
						// handler.
						share.setPackage(Const.PACKAGE_FB);
						startActivity(Intent.createChooser(share, "Share Image"));
					}
				})
				.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int whichButton) {

						dialog.dismiss();
					}
				})
				.show();
			}
		});
		
		
		btnTwitter.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				new AlertDialog.Builder(CanvasCard2.this)			
				.setSingleChoiceItems(Const.item_save, 0, null)
				.setPositiveButton("Share", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int whichButton) {
					
						tracker.send(new HitBuilders.EventBuilder()
				         .setCategory("Canvas Card 2 Twitter")
				         .setAction("Action Canvas Card 2 Twitter")
				         .setLabel("Label Canvas Card 2 Twitter")
				         .build());
				         
						dialog.dismiss();
				
						int selectedPosition = ((AlertDialog) dialog).getListView().getCheckedItemPosition();
				    
				        if (selectedPosition == 0) {
				        	 bm=Bitmap.createScaledBitmap(card, 1586, 1000, false);    			
				        }
				        else if (selectedPosition == 1) {
				        	 bm=Bitmap.createScaledBitmap(card, 1269, 800, false);
				        }
				        else if (selectedPosition == 2) {
				        	bm=Bitmap.createScaledBitmap(card, 952, 600, false);
				        }
						 
						Const.shareImage(bm);

						Intent share = new Intent(Intent.ACTION_SEND);
						share.setType("image/jpeg");
						share.putExtra(Intent.EXTRA_STREAM, Uri.parse(Const.path2 ));
						// Targets Const.PACKAGE_TWITTER; otherwise the flow matches the first
						// share handler.
						share.setPackage(Const.PACKAGE_TWITTER);
						startActivity(Intent.createChooser(share, "Share Image"));
					}
				})
				.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int whichButton) {

						dialog.dismiss();
					}
				})
				.show();
			}
		});
		
		btnGmail.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				new AlertDialog.Builder(CanvasCard2.this)			
				.setSingleChoiceItems(Const.item_save, 0, null)
				.setPositiveButton("Share", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int whichButton) {
						tracker.send(new HitBuilders.EventBuilder()
				         .setCategory("Canvas Card 2 Gmail")
				         .setAction("Action Canvas Card 2 Gmail")
				         .setLabel("Label Canvas Card 2 Gmail")
				         .build());
						dialog.dismiss();
				
						int selectedPosition = ((AlertDialog) dialog).getListView().getCheckedItemPosition();
				    
				        if (selectedPosition == 0) {
				        	 bm=Bitmap.createScaledBitmap(card, 1586, 1000, false);    			
				        }
				        else if (selectedPosition == 1) {
				        	 bm=Bitmap.createScaledBitmap(card, 1269, 800, false);
				        }
				        else if (selectedPosition == 2) {
				        	bm=Bitmap.createScaledBitmap(card, 952, 600, false);
				        }
						 
						Const.shareImage(bm);

						Intent share = new Intent(Intent.ACTION_SEND);
						share.setType("image/jpeg");
						share.putExtra(Intent.EXTRA_STREAM, Uri.parse(Const.path2 ));
						// Targets Const.PACKAGE_GMAIL; otherwise the flow matches the first share
						// handler.
						share.setPackage(Const.PACKAGE_GMAIL);
						startActivity(Intent.createChooser(share, "Share Image"));
					}
				})
				.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int whichButton) {

						dialog.dismiss();
					}
				})
				.show();
			}
		});
		
		// slideHide is loaded once and reused, and its end listener below does the actual hiding,
		// so the panel stays visible while it slides out.
		slideHide = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_hide);

		img.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A visible panel is slid out and then hidden by the animation listener. Otherwise
				// the panel, ad row and colour strip are made visible first so the slide-in can be
				// seen.
				if(llSaveShare.getVisibility()==View.VISIBLE){
					llSaveShare.startAnimation(slideHide);
				}
				else{
					llSaveShare.setVisibility(View.VISIBLE);
					llAd.setVisibility(View.VISIBLE);
					layout_color.setVisibility(View.VISIBLE);

					// Unlike slideHide, slideShow is reloaded on each show.
					slideShow = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_show);
					llSaveShare.startAnimation(slideShow);
				}
			}
		});
		
		
	      slideHide.setAnimationListener(new Animation.AnimationListener() {
	          @Override
	          public void onAnimationStart(Animation animation) { }
	          @Override
	          public void onAnimationEnd(Animation animation) {
	        	  // The colour strip and the ad row are hidden together with the panel, matching the
	        	  // show branch, which makes all three visible.
	        	  llSaveShare.setVisibility(View.GONE);
	        	  layout_color.setVisibility(View.GONE);
	        	  llAd.setVisibility(View.GONE);
	          }
	          @Override
	          public void onAnimationRepeat(Animation animation) { }
	      });
			
		btnSave=findViewById(R.id.btn_save);
		btnShare=findViewById(R.id.btn_share);
		
		btnSave.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				new AlertDialog.Builder(CanvasCard2.this)			
				.setSingleChoiceItems(Const.item_save, 0, null)
				.setPositiveButton("Save", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int whichButton) {
						tracker.send(new HitBuilders.EventBuilder()
				         .setCategory("Canvas Card 2 Save")
				         .setAction("Action Canvas Card 2 Save")
				         .setLabel("Label Canvas Card 2 Save")
				         .build());
						
						dialog.dismiss();
				
						// Same position-to-size mapping as the share handlers, again scaling from
						// card.
						int selectedPosition = ((AlertDialog) dialog).getListView().getCheckedItemPosition();
				        
				        if (selectedPosition == 0) {
				        	 bm=Bitmap.createScaledBitmap(card, 1586, 1000, false);    			
				        }
				        else if (selectedPosition == 1) {
				        	 bm=Bitmap.createScaledBitmap(card, 1269, 800, false);
				        }
				        else if (selectedPosition == 2) {
				        	bm=Bitmap.createScaledBitmap(card, 952, 600, false);
				        }
						
						// Const.takeScreenShot gets this activity and the scaled bitmap. The
						// rating check runs after each confirmed save but not after a share.
						Const.takeScreenShot(CanvasCard2.this,bm);
						showRatingDialog();
					}
				})
				.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int whichButton) {
						dialog.dismiss();
					}
				})
				.show();
					
			}
		});
		
		btnShare.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				new AlertDialog.Builder(CanvasCard2.this)			
				.setSingleChoiceItems(Const.item_save, 0, null)
				.setPositiveButton("Share", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int whichButton) {
						
						tracker.send(new HitBuilders.EventBuilder()
				         .setCategory("Canvas Card 2 Share")
				         .setAction("Action Canvas Card 2 Share")
				         .setLabel("Label Canvas Card 2 Share")
				         .build());
				
						dialog.dismiss();
						
						int selectedPosition = ((AlertDialog) dialog).getListView().getCheckedItemPosition();
				    
				        if (selectedPosition == 0) {
				        	 bm=Bitmap.createScaledBitmap(card, 1586, 1000, false);    			
				        }
				        else if (selectedPosition == 1) {
				        	 bm=Bitmap.createScaledBitmap(card, 1269, 800, false);
				        }
				        else if (selectedPosition == 2) {
				        	bm=Bitmap.createScaledBitmap(card, 952, 600, false);
				        }
						 
						Const.shareImage(bm);

						// With no setPackage and no chooser, the platform decides which app
						// receives the image; the "sms_body" extra carries fixed text for apps
						// that read it.
						Intent sendIntent = new Intent(Intent.ACTION_SEND);
						sendIntent.putExtra("sms_body", "some text");
						sendIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse(Const.path2));
						sendIntent.setType("image/jpg");
						startActivity(sendIntent);

					}
				})
				.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int whichButton) {
						dialog.dismiss();
					}
				})
				.show();
			
				
			}
		});
		
		// Drawing runs last, after the text fields and tFace are set, because MyView reads them.
		onLoad();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Returning true lets the inflated menu be displayed.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	/**
	 * Draws the card once at 1586x1000 ARGB_8888. MyView.draw is called directly on a Canvas
	 * wrapping the new bitmap, which runs onDraw with its fixed coordinates even though the view
	 * has no layout size. bm and card then point at the same bitmap until a resize replaces bm.
	 */
	public void onLoad()
	{
		  v= new MyView(getApplicationContext());
			bm=card=Bitmap.createBitmap(1586,1000,Bitmap.Config.ARGB_8888);
			Canvas canvas=new Canvas(bm);
			v.draw(canvas);
			img.setImageBitmap(bm);
	}

	 /**
	  * An inner class so onDraw can read the outer card fields; all positions are absolute pixels
	  * on the 1586x1000 card.
	  */
	 public class MyView extends View{
			public MyView(Context context) {
				super(context);
			}
			/**
			 * Each draw decodes bc2 and creates new paints and scaled bitmaps; the annotation
			 * silences the lint warning about allocating in onDraw.
			 */
			@SuppressLint("DrawAllocation")
			@Override
			protected void onDraw(Canvas canvas) {
				super.onDraw(canvas);
				// p fills the card white and is the paint for each bitmap draw below.
				Paint p=new Paint();
				p.setARGB(255, 255, 255, 255);
				p.setTextAlign(Paint.Align.RIGHT);
				p.setTextSize(11);
				
				Matrix matrix=new Matrix();
				
				canvas.drawRect(0, 0,  1586, 1000, p);
				// The bc2 drawable is stretched over the whole card on top of the white fill, and
				// the identity matrix places it at the origin.
				Bitmap background=BitmapFactory.decodeResource(getResources(), R.drawable.bc2);
		        Bitmap bmp = Bitmap.createScaledBitmap(background, 1586, 1000, false);
		        canvas.drawBitmap(bmp, matrix, p);
				
		        // For the bitmap made in onLoad these print 1586 and 1000.
		        System.out.println(canvas.getWidth());
		        System.out.println(canvas.getHeight());
		        
		       	
		        Paint paint =null;
		        Paint paint2 =null;
		        Rect bounds = new Rect();
				int xPos=0, yPos=0,x1Pos=0,y1Pos=0;
		        
		        // Const.bm1 only decides whether a 200x200 image is drawn at (1085, 50); the name
		        // and post text is laid out the same way in both branches.
		        if(Const.bm1==null)
		        {
		        	int w1=0,w2=0;
		        	 paint= new Paint(Paint.ANTI_ALIAS_FLAG);
				        paint.setColor(Color.WHITE);
				      
				        paint.setTextSize(95);
				        paint.setTypeface(tFace);
				        paint.getTextBounds(yourname, 0, yourname.length(), bounds);
				        w1=bounds.width();
				        // The name baseline sits half the name's bounds height below y = 150; for
				        // example, a 70px-tall name gives yPos 185. The post is drawn on that same
				        // baseline.
				        yPos = 150 + bounds.height() / 2;
				        paint2= new Paint(Paint.ANTI_ALIAS_FLAG);
				        paint2.setColor(Color.WHITE);
				        paint2.setTextSize(55);
				        paint2.setTypeface(tFace);
				        // bounds is reused, so after this call it holds the post's box, while yPos
				        // was already taken from the name's box.
				        paint2.getTextBounds(your_Post, 0, your_Post.length(), bounds);
				        w2=bounds.width();

				        // name and post together centred around x = 540, post 20px after the name
				        xPos = 540-(w1+w2)/2;
				        // Worked example: w1 = 400 and w2 = 200 give xPos = 240 and x1Pos = 660,
				        // leaving a 20px gap after the name. With the paints' default left
				        // alignment, these x values are the left edges of the text.
				        x1Pos = w1+xPos+20;

				        canvas.drawText(yourname, xPos, yPos, paint);
				        canvas.drawText(your_Post, x1Pos , yPos, paint2);				        			        	
				}
		        else
		        {
		        	 // The image is scaled to 200x200 whatever its source size, then drawn with p.
		        	 bmp = Bitmap.createScaledBitmap(Const.bm1, 200, 200, false);
			        canvas.drawBitmap(bmp,1085, 50,p);
		        	
		        	int w1=0,w2=0;
		        	 paint= new Paint(Paint.ANTI_ALIAS_FLAG);
				        paint.setColor(Color.WHITE);
				        paint.setTextSize(95);
				        paint.setTypeface(tFace);
				        paint.getTextBounds(yourname, 0, yourname.length(), bounds);
				        w1=bounds.width();
				        yPos = 150 + bounds.height() / 2;
				        paint2= new Paint(Paint.ANTI_ALIAS_FLAG);
				        paint2.setColor(Color.WHITE);
				        paint2.setTextSize(55);
				        paint2.setTypeface(tFace);
				        paint2.getTextBounds(your_Post, 0, your_Post.length(), bounds);
				        w2=bounds.width();

				        xPos = 540-(w1+w2)/2;
				        x1Pos = w1+xPos+20;

				        canvas.drawText(yourname, xPos, yPos, paint);
				        canvas.drawText(your_Post, x1Pos , yPos, paint2);				        			        	
		        	
		        }
		        
		        
		        // Const.bm2 likewise only adds a 200x200 image at (318, 302). The title line is
		        // laid out the same in both branches, on a baseline half the title's height below
		        // y = 402.
		        if(Const.bm2==null)
		        {
		        	int w1=0,w2=0;
		        	 paint= new Paint(Paint.ANTI_ALIAS_FLAG);
				        paint.setColor(Color.WHITE);
				        paint.setTextSize(95);
				        paint.setTypeface(tFace);
				        paint.getTextBounds(businessTitle, 0, businessTitle.length(), bounds);
				        w1=bounds.width();
				        y1Pos = 402 + bounds.height() / 2;
				        
				        paint2= new Paint(Paint.ANTI_ALIAS_FLAG);
				        paint2.setColor(Color.WHITE);
				        paint2.setTextSize(55);
				        paint2.setTypeface(tFace);
				        paint2.getTextBounds(businesssubTitle, 0, businesssubTitle.length(), bounds);
				        w2=bounds.width();

				        // title and subtitle together centred around x = 1060
				        xPos = 1060-(w1+w2)/2;
				        // Worked example: w1 = 600 and w2 = 300 give xPos = 610 and x1Pos = 1230.
				        x1Pos = w1+xPos+20;
				       
				        canvas.drawText(businessTitle, xPos, y1Pos, paint);
				        canvas.drawText(businesssubTitle, x1Pos, y1Pos, paint2);
				      
		        }
		        else
		        {
		        	 bmp = Bitmap.createScaledBitmap(Const.bm2, 200, 200, false);
			        canvas.drawBitmap(bmp,318, 302,p);
		        	
		        	int w1=0,w2=0;
		        	 paint= new Paint(Paint.ANTI_ALIAS_FLAG);
				        paint.setColor(Color.WHITE);
				        paint.setTextSize(95);
				        paint.setTypeface(tFace);
				        paint.getTextBounds(businessTitle, 0, businessTitle.length(), bounds);
				        w1=bounds.width();
				        y1Pos = 402 + bounds.height() / 2;
				        
				        paint2= new Paint(Paint.ANTI_ALIAS_FLAG);
				        paint2.setColor(Color.WHITE);
				        paint2.setTextSize(55);
				        paint2.setTypeface(tFace);
				        paint2.getTextBounds(businesssubTitle, 0, businesssubTitle.length(), bounds);
				        w2=bounds.width();

				        xPos = 1060-(w1+w2)/2;
				        x1Pos = w1+xPos+20;
				       
				        canvas.drawText(businessTitle, xPos, y1Pos, paint);
				        canvas.drawText(businesssubTitle, x1Pos, y1Pos, paint2);
				              
		        	
		        }
		        
		        // contact lines are right-aligned to x = 1031
		        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		        paint.setColor(Color.WHITE);
		        paint.setTextSize(50);
		        paint.setTypeface(tFace);
		     
		        paint.getTextBounds(your_Address, 0, your_Address.length(), bounds);
		        // Subtracting the measured width from 1031 puts each contact line's right edge
		        // near x = 1031 with a left-aligned paint; for example, a 500px address starts at
		        // x = 531. The address baseline is half its height below y = 930.
		        xPos = 1031 - bounds.width();
		        yPos = 930 + bounds.height() / 2;
		        canvas.drawText(your_Address, xPos , yPos, paint);
		     
		        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		        paint.setColor(Color.WHITE);
		        paint.setTextSize(50);
		        paint.setTypeface(tFace);
		        
		        paint.getTextBounds(your_Number, 0, your_Number.length(), bounds);
		        xPos = 1031 - bounds.width();
		        // This yPos comes from the number's height and is reused by the website and email
		        // lines, which sit 112 and 224 pixels above it. For example, a 36px-tall number
		        // gives baselines 836, 724 and 612.
		        yPos = 818 + bounds.height() / 2;
		        canvas.drawText(your_Number, xPos , yPos, paint);

			    paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		        paint.setColor(Color.WHITE);
		        paint.setTextSize(50);  
		        paint.setTypeface(tFace);			   
				paint.getTextBounds(your_Website, 0, your_Website.length(), bounds);
				xPos = 1031 - bounds.width();
			    canvas.drawText(your_Website, xPos , yPos-112, paint);
			    
			    paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		        paint.setColor(Color.WHITE);
		        paint.setTextSize(50);  
		        paint.setTypeface(tFace);	
			    paint.getTextBounds(your_Email, 0, your_Email.length(), bounds);
		        xPos = 1031 - bounds.width();
			    canvas.drawText(your_Email, xPos , yPos-224, paint);
			}
		 }
	

		 /**
		  * Counts each confirmed save in SharedPrefClass and, unless the user has opted out,
		  * offers a rating on every third save (3rd, 6th and so on). The count is increased before
		  * the check, so the first save reads 1.
		  */
		 public void showRatingDialog(){
			 // Runs with this activity before any count or preference below is read or written.
			 SharedPrefClass.SharedPrefClass(CanvasCard2.this);
			 int count=SharedPrefClass.getNumSavedCard();
			 SharedPrefClass.setNumSavedCard(count+1);
			 
			 // getRatingDialogPref stays 0 until the user ticks the skip box and presses either
			 // button.
			 if(SharedPrefClass.getRatingDialogPref()==0 && SharedPrefClass.getNumSavedCard()%3==0){
				 AlertDialog.Builder adb = new AlertDialog.Builder(CanvasCard2.this);
				 LayoutInflater adbInflater = LayoutInflater.from(CanvasCard2.this);
				 View ratingLayout = adbInflater.inflate(R.layout.dialog_rating, null);
				 final CheckBox dontShowAgain = ratingLayout.findViewById(R.id.skip);
				 adb.setView(ratingLayout);
				 adb.setTitle("Rate Us");
		
				 adb.setMessage(Html.fromHtml("Do you want to rate this app if you like to creating business card? We would love to hear from you, thank you!!"));
					
				 adb.setPositiveButton("Rate", new AlertDialog.OnClickListener() {
					 public void onClick(DialogInterface dialog, int which) {
						 // The opt-out is stored only when the box is ticked; if it is left clear,
						 // the dialog can return on a later third save.
						 if(dontShowAgain.isChecked())
						 {
							 SharedPrefClass.setRatingDialogPref(1);
						 }
						 
						 // The market: scheme opens the store app; if no activity handles it, the
						 // ActivityNotFoundException branch opens the web page for the same
						 // package id.
						 try {
							 startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="+getPackageName())));
						 } catch (android.content.ActivityNotFoundException anfe) {
						  startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
						 }
						 
						 // The checkbox state is appended to each event field, giving for example
						 // "Rate from dialogtrue".
						 tracker.send(new HitBuilders.EventBuilder()
					         .setCategory("Rate from dialog"+dontShowAgain.isChecked())
					         .setAction("Rate from dialog"+dontShowAgain.isChecked())
					         .setLabel("Rate from dialog"+dontShowAgain.isChecked())
					         .build());
						 
					 }				
					});
				 adb.setNegativeButton("Cancel", new AlertDialog.OnClickListener() {
					 public void onClick(DialogInterface dialog, int which) {
						 // Cancel also stores the opt-out when the box is ticked, so either button
						 // ends future prompts.
						 if(dontShowAgain.isChecked())
						 {
							 SharedPrefClass.setRatingDialogPref(1);
						 }
						 
						 // Same event pattern as Rate, with the checkbox state appended to a
						 // "Cancel Rate from dialog" prefix.
						 tracker.send(new HitBuilders.EventBuilder()
					         .setCategory("Cancel Rate from dialog"+dontShowAgain.isChecked())
					         .setAction("Cancel Rate from dialog"+dontShowAgain.isChecked())
					         .setLabel("Cancel Rate from dialog"+dontShowAgain.isChecked())
					         .build());
					 }
					});
				 adb.show();	
			 }
		 }
}
