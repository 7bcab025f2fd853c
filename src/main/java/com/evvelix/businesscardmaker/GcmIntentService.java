/*
 * Turns incoming GCM messages into system notifications, provided the "notifications" preference
 * is on. onHandleIntent copies the message fields into shared instance fields and branches on
 * type. The "app", "play" and "web" types post a text notification at once through
 * sendNotification. The "appimg", "playimg" and "webimg" types start displayBigNoti, which
 * downloads imgurl in the background and then posts a big picture notification. In both cases a
 * tap opens StartActivity, the Play Store page for the package, or the given url.
 */
package com.evvelix.businesscardmaker;

import android.app.IntentService;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;

import com.google.android.gms.gcm.GoogleCloudMessaging;

import java.io.BufferedInputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.Random;

import org.apache.http.util.ByteArrayBuffer;

public class GcmIntentService extends IntentService {
	
	/**
	 * Filled from the latest message in onHandleIntent and read later by sendNotification, and by
	 * displayBigNoti after its download.
	 */
	String msg="",title="",subtitle = "",type="",url="",imgurl="",packagename = "";
	public static final int NOTIFICATION_ID = 1;
    private NotificationManager mNotificationManager;
    NotificationCompat.Builder builder;
	SharedPreferences preferences;
	/**
	 * Decoded by displayBigNoti's background step and used by its onPostExecute.
	 */
	Bitmap bitmap;
	String TAG = "test";

    public GcmIntentService() {
        super("GcmIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
    	
    	preferences = Const.getPreferences(this);
    	
    	// The preference defaults to true, so messages are shown unless it has been switched off.
    	if(preferences.getBoolean("notifications", true)){
	        Bundle extras = intent.getExtras();
	        GoogleCloudMessaging.getInstance(this);
    		
	        msg = extras.getString("message");
    		type = extras.getString("type");
			title = extras.getString("title");
			imgurl = extras.getString("imgurl");
			url = extras.getString("url");
			packagename = extras.getString("package");
			
			// Text types build a notification right away, while the *img types start a download
			// first. A type matching none of the six posts nothing.
			if(type.equals("app")){
				sendNotification(extras.getString("message"),type);
				
			}else if(type.equals("play")){
				
				sendNotification(extras.getString("message"),type);
				
			}else if(type.equals("web")){
				
				sendNotification(extras.getString("message"),type);
				
			}else if(type.equals("appimg")){
				
				displayBigNoti d = new displayBigNoti();
				d.execute();
				
			}else if(type.equals("playimg")){
				
				displayBigNoti d = new displayBigNoti();
				d.execute();
				
			}else if(type.equals("webimg")){
				
				displayBigNoti d = new displayBigNoti();
				d.execute();
				
			}
			
    	    // Releases the wake lock that GcmBroadcastReceiver holds for this intent. It runs
    	    // right after the download is started, not after it finishes.
    	    GcmBroadcastReceiver.completeWakefulIntent(intent);
    	}
    		
        
    }
    
    private void sendNotification(String msg,String type) {
    	
        mNotificationManager = (NotificationManager)
                this.getSystemService(Context.NOTIFICATION_SERVICE);

        PendingIntent contentIntent = null;
        // Sets the tap action: "app" opens StartActivity, "play" opens the store details page for
        // packagename, and "web" opens url in a viewer.
        if(type.equals("app")){
	        contentIntent = PendingIntent.getActivity(this, 0,
	                new Intent(this, StartActivity.class), 0);
        }else if(type.equals("play")){
        	try{
	    	    contentIntent = PendingIntent.getActivity(this, 0,
	    	            new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="+packagename)), 0);
	    	}catch(ActivityNotFoundException anf){
	    	    contentIntent = PendingIntent.getActivity(this, 0,
	    	            new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id="+packagename)), 0);
	    	}
	    }else if(type.equals("web")){
	    	contentIntent = PendingIntent.getActivity(this, 0,
                    new Intent(Intent.ACTION_VIEW, Uri.parse(url)), 0);
        	
        }

        // The vibration pattern starts at once and gives three 300 ms pulses separated by 200 ms
        // pauses. Auto-cancel removes the notification when it is tapped.
        NotificationCompat.Builder mBuilder =
                new NotificationCompat.Builder(this)
                .setSmallIcon(R.drawable.bcicon)
                .setContentTitle(title)
                .setAutoCancel(true)
                .setStyle(new NotificationCompat.BigTextStyle()
                .bigText(msg))
                .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                .setVibrate(new long[] { 0, 300, 200, 300, 200, 300 })
                .setContentText(msg);
        
        
        mBuilder.setContentIntent(contentIntent);
        // A random id for each notification means a new message rarely replaces an earlier one,
        // which reusing the same id would do.
        Random rand = new Random();
        mNotificationManager.notify(rand.nextInt(), mBuilder.build());
    }
    
    // downloads the notification image, then shows a big picture notification
    class displayBigNoti extends AsyncTask<Void, Void, Void> {

		@Override
		protected Void doInBackground(Void... params) {
			
			try {

				URL url = new URL(imgurl);
				URLConnection ucon = null;
				ucon = url.openConnection();
				InputStream is = ucon.getInputStream();
				// Bytes are read one at a time from an 8190-byte buffered stream into a buffer
				// that starts at 50 bytes and grows as needed.
				BufferedInputStream bis = new BufferedInputStream(is, 8190);
				ByteArrayBuffer baf = new ByteArrayBuffer(50);
				int current = 0;
				while ((current = bis.read()) != -1) {
					baf.append((byte) current);

				}
				byte[] imageData = baf.toByteArray();
				// decodeByteArray returns null for data it cannot decode. On any exception the
				// stack trace is printed and bitmap keeps its previous value.
				bitmap = BitmapFactory.decodeByteArray(imageData, 0,
						imageData.length);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}
		
		@Override
		protected void onPostExecute(Void result) {
			// Runs on the main thread after the download, reading the same service fields that
			// sendNotification uses.
			super.onPostExecute(result);
			
			mNotificationManager = (NotificationManager)
	                  GcmIntentService.this.getSystemService(Context.NOTIFICATION_SERVICE);
			
			PendingIntent contentIntent = null;
			
			// Uses the same tap targets as sendNotification, chosen by the *img types.
			if(type.equals("appimg")){
				
				contentIntent = PendingIntent.getActivity(GcmIntentService.this, 0,
		                new Intent(GcmIntentService.this, StartActivity.class), 0);
				
			}else if(type.equals("playimg")){
	        	try{
		    	    contentIntent = PendingIntent.getActivity(GcmIntentService.this, 0,
		    	            new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="+packagename)), 0);
		    	}catch(ActivityNotFoundException anf){
		    	    contentIntent = PendingIntent.getActivity(GcmIntentService.this, 0,
		    	            new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id="+packagename)), 0);
		    	}
		    }else if(type.equals("webimg")){
		    	
		    	contentIntent = PendingIntent.getActivity(GcmIntentService.this, 0,
	                    new Intent(Intent.ACTION_VIEW, Uri.parse(url)), 0);
	        }

			
			 // The expanded view shows the downloaded bitmap, with title as the heading and msg as
			 // the summary line.
			 NotificationCompat.BigPictureStyle s = new NotificationCompat.BigPictureStyle();
			 s.bigPicture(bitmap);
			 s.setBigContentTitle(title);
			 s.setSummaryText(msg);
			    
             NotificationCompat.Builder mBuilder =
                     new NotificationCompat.Builder(GcmIntentService.this)
                     .setSmallIcon(R.drawable.bcicon)
                     .setContentTitle(title)
                     .setContentIntent(contentIntent)
                     .setStyle(s).setAutoCancel(true)
                     .setVibrate(new long[] { 0, 300, 200, 300, 200, 300 })
                     .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                     .setContentText(msg);

			Random rand = new Random();
			mNotificationManager.notify(rand.nextInt(), mBuilder.build());
			
		}

    }
}
