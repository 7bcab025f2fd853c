/*
 * Lets the user pick a font for a business card before it is drawn. The text fields arrive as
 * intent extras, are kept in fields, and are passed on unchanged when the user submits. The list
 * shows one radio-button row per font, each rendered in its own typeface, and ends with a submit
 * row. The submit row opens one of several card activities, chosen by the "pos" extra, and adds
 * the chosen font index. A banner ad stays hidden until it loads, and up/down arrows jump to the
 * ends of the list depending on scroll position.
 */
package com.evvelix.businesscardmaker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

public class CanvasFontActivity extends Activity{
	String businessTitle = "";
	String businesssubTitle = "";
	String yourfname = "";
	String yourlname = "";
	String yourname = "";
	String your_Post = "";
	String your_Address="";
	String your_Address2 = "";
	String your_Number = "";
	String your_Email = "";
	String your_Website = "";
	 /**
	  * Card layout index from the "pos" extra, 0 when absent; the submit row maps 0 to 4 onto a
	  * card activity.
	  */
	 int pos = 0;
	 AdView adView;
	 /**
	  * Font index sent as the "font" extra; it always mirrors posFont, and both start at 0, so the
	  * first font is preselected.
	  */
	 int font = 0;
	FontAdapter adapter;
	 ListView lstFonts;
	 TextView title;
	 int posFont = 0;
	 ImageView submit;
	 ImageView imgScrollDown;
	ImageView imgScrollUp;
	 /**
	  * Number of font rows; list position size is the submit row, which is also where the
	  * scroll-down arrow jumps.
	  */
	 int size = Const.FONT_COUNT;
	 InterstitialAd interstitial;
	 /**
	  * 0 until the end of the list has been reached, then 1; while the user scrolls in the middle
	  * it picks which arrow is shown.
	  */
	 int dirScroll = 0;
	 Tracker tracker;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.layout_font);
		// Const.adcount is static and keeps counting across creations of this screen, so for
		// example the 7th and 14th visits build the interstitial.
		Const.adcount++;
		// Show an interstitial on every seventh visit
		if(Const.adcount % 7 == 0) {
			interstitial = new InterstitialAd(this);
			// Insert the Ad Unit ID
			interstitial.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");

			// Request for Ads
			AdRequest adRequest = new AdRequest.Builder().build();

			// Load ads into Interstitial Ads
			interstitial.loadAd(adRequest);
			// The ad is shown from the load callback, so it appears only once loading succeeds,
			// over this screen.
			interstitial.setAdListener(new AdListener() {
				public void onAdLoaded() {
					super.onAdLoaded();
					interstitial.show();
				}
			});

		}
		tracker = ((App) getApplication()).getTracker(App.TrackerName.APP_TRACKER);
		tracker.setScreenName("Font Canvas Screen");
		tracker.send(new HitBuilders.AppViewBuilder().build());
		adView = findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
		// Kept hidden until the listener below reports a loaded ad, so a failed load leaves no
		// empty banner space.
		adView.setVisibility(View.GONE);
		adView.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				super.onAdLoaded();
				adView.setVisibility(View.VISIBLE);
			}
		});
		title = findViewById(R.id.title);
		lstFonts = findViewById(R.id.lst_fonts);
		submit = findViewById(R.id.submit);
		imgScrollDown = findViewById(R.id.img_scroll_down);
		imgScrollUp = findViewById(R.id.img_scroll_up);
		// Copied into fields so the submit row can forward them; an absent extra yields null here,
		// not the "" initial value.
		businessTitle = getIntent().getStringExtra("bTitle");
		businesssubTitle = getIntent().getStringExtra("bDescription");
		yourname = getIntent().getStringExtra("yourName");
		your_Post= getIntent().getStringExtra("yourPost");
		your_Address = getIntent().getStringExtra("yourAddress");
		your_Address2 = getIntent().getStringExtra("yourAddress2");
		your_Number = getIntent().getStringExtra("yourNumber");
		your_Email = getIntent().getStringExtra("yourEmail");
		your_Website = getIntent().getStringExtra("yourWebsite");
		yourfname = getIntent().getStringExtra("yourFName");
		yourlname = getIntent().getStringExtra("yourLName");
		pos = getIntent().getIntExtra("pos", 0);
		// The heading uses font index 0.
		title.setTypeface(Const.setFont(getApplicationContext(),0));
		adapter = new FontAdapter(this);
		lstFonts.setAdapter(adapter);
		lstFonts.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {

			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
								 int visibleItemCount, int totalItemCount) {
				// The three checks run in this order. Example: scrolling down from the top shows
				// the down arrow. Reaching the end hides both arrows and sets dirScroll to 1, so
				// scrolling back up shows the up arrow. Returning to the top hides both arrows and
				// resets dirScroll to 0.
				if (firstVisibleItem == 0) {
					imgScrollUp.setVisibility(View.GONE);
					imgScrollDown.setVisibility(View.GONE);
					dirScroll = 0;
				}
				if (firstVisibleItem > 0) {
					if (dirScroll == 0)
						imgScrollDown.setVisibility(View.VISIBLE);
					else {
						imgScrollUp.setVisibility(View.VISIBLE);
					}
				}
				// Checked last, so at the end of the list it overrides whatever the previous check
				// made visible.
				if ((firstVisibleItem + visibleItemCount) >= totalItemCount) {
					imgScrollUp.setVisibility(View.GONE);
					imgScrollDown.setVisibility(View.GONE);
					dirScroll = 1;
				}

			}
		});
		
		imgScrollDown.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Jumps to position size, the trailing submit row.
				lstFonts.setSelection(size);
				imgScrollDown.setVisibility(View.GONE);
				
			}
		});
		
		imgScrollUp.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				lstFonts.setSelection(0);
				imgScrollUp.setVisibility(View.GONE);
				
			}
		});

		
	
	}
	
	public class FontAdapter extends BaseAdapter {

		private LayoutInflater inflater;

		private View view;

		private Context context;

		public FontAdapter(Context context) {
			inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			this.context = context;
		}
		// One row per font plus a trailing submit row
		@Override
		public int getCount() {
			return size + 1;
		}

		@Override
		public Object getItem(int position) {

			return position;
		}

		@Override
		public long getItemId(int position) {

			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			// Positions 0 to size-1 are font rows; position size is the submit row.
			if(position != size) {

				Holder holder = null;
				view = convertView;
				holder = new Holder();
				view = inflater.inflate(R.layout.item_font_lst, null);
				holder.txt_font = view
						.findViewById(R.id.txt_font);
				holder.rd_font = view.findViewById(R.id.rd_font);
				// The position is stored as the tag so the row click handler can read it back from
				// the clicked view.
				holder.rd_font.setTag(position);
				view.setTag(position);

				// Only the row matching posFont is checked, so the separate radio buttons behave
				// as one group across rows.
				if (posFont == position) {
					holder.rd_font.setChecked(true);
				}
				else {
					holder.rd_font.setChecked(false);
				}
				// Each row's label is drawn in the font it stands for.
				holder.txt_font.setTypeface(Const.setFont(CanvasFontActivity.this, position));

				view.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						try {
							// Recovers the row position from the tag set above; any failure is
							// printed and the selection stays as it was.
							posFont = Integer.parseInt(v.getTag().toString());
							font = posFont;
							adapter.notifyDataSetChanged();
						} catch (Exception e) {
							e.printStackTrace();
						}

					}
				});

				// Attached after setChecked on a freshly inflated button, so redrawing a row does
				// not fire this listener.
				holder.rd_font.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
						try {
							posFont = position;
							font = posFont;
							// Redrawing the list unchecks the previously selected row and checks
							// this one.
							adapter.notifyDataSetChanged();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});


			}else{
				Holder holder = null;
				view = convertView;
				holder = new Holder();
				view = inflater.inflate(R.layout.row_submit_btn, null);
				ImageView submit = view
						.findViewById(R.id.submit);
				
				submit.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						Intent i = null;
						// Maps pos to the card screen: 0 opens CanvasCard1, 1 opens CanvasCard4, 2
						// opens CanvasCard5, 3 opens CanvasCard3 and 4 opens CanvasCard2.
						if (pos == 0) {
							i = new Intent(CanvasFontActivity.this,
									CanvasCard1.class);
						}
						else if (pos == 1) {
							i = new Intent(CanvasFontActivity.this,
									CanvasCard4.class);
						}
						else if (pos == 2) {
							i = new Intent(CanvasFontActivity.this,
									CanvasCard5.class);
						}
						else if (pos == 3) {
							i = new Intent(CanvasFontActivity.this,
									CanvasCard3.class);
						}
						else if (pos == 4) {
							i = new Intent(CanvasFontActivity.this,
									CanvasCard2.class);
						}
						// Forwards the same extra keys this screen received, so the card screen
						// reads them the same way.
						i.putExtra("bTitle", businessTitle);
						i.putExtra("bDescription", businesssubTitle);
						i.putExtra("yourFName", yourfname);
						i.putExtra("yourLName", yourlname);
						i.putExtra("yourName", yourname);
						i.putExtra("yourPost", your_Post);
						i.putExtra("yourAddress", your_Address);
						i.putExtra("yourAddress2", your_Address2);
						i.putExtra("yourNumber", your_Number);
						i.putExtra("yourEmail", your_Email);
						i.putExtra("yourWebsite", your_Website);
						// The chosen font index is the only value this screen adds.
						i.putExtra("font", font);
						startActivity(i);
					}
				});
			}
			return view;

		}
		private class Holder {

			public TextView txt_font;
			public RadioButton rd_font;

		}

	}
	

}
