/*
 * Lists the font choices as radio rows followed by one submit row, then forwards the card text it
 * received, plus the chosen font index, to VerticalCardActivity. onCreate copies the card text
 * extras into fields, bumps the shared ad counter, sets up analytics and the banner, and attaches
 * FontAdapter. The chosen index lives in posFont; both row clicks and radio changes set it and
 * then redraw the whole list, so only the row at posFont shows as checked. A scroll listener and
 * two arrow images use dirScroll to remember whether the list last sat at the top or reached the
 * bottom.
 */
package com.evvelix.businesscardmaker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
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

public class VerticalFontActivity extends Activity{
	InterstitialAd interstitial;
	Tracker tracker;
	AdView adView;
	
	FontAdapter adapter;
	ListView lstFonts;
	
	ImageView imgScrollDown, imgScrollUp;
	
	TextView title;
	
	/**
	 * These are filled from intent extras in onCreate and passed on unchanged under the same keys.
	 * An absent extra makes the field null rather than keeping the empty default.
	 */
	String businessTitle = "", businesssubTitle = "",  yourfname = "", yourlname = "", yourname = "", your_Post = "", your_Address = "", your_Number = "", your_Email = "", your_Website = "";
	
	int posFont = 0;
	
	/**
	 * size is the number of font rows; the adapter adds one extra row at index size for the submit
	 * button.
	 */
	int size = Const.FONT_COUNT;
	/**
	 * 0 means the list was last at the top, so scrolling away offers the down arrow. 1 means it
	 * reached the end, so scrolling back offers the up arrow.
	 */
	int dirScroll = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.layout_font);
        
        Const.adcount++;
		if (Const.adcount % 7 == 0) {
			interstitial = new InterstitialAd(VerticalFontActivity.this);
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
		tracker.setScreenName("Vertical Card Font Screen");
		tracker.send(new HitBuilders.AppViewBuilder().build());
		
		adView = findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
		adView.setVisibility(View.GONE);
		adView.setAdListener(new AdListener() {
			public void onAdLoaded() {
				super.onAdLoaded();
				adView.setVisibility(View.VISIBLE);
			}
		});
		
		title = findViewById(R.id.title);
        lstFonts = findViewById(R.id.lst_fonts);
        imgScrollDown = findViewById(R.id.img_scroll_down);
        imgScrollUp = findViewById(R.id.img_scroll_up);
        
        businessTitle = getIntent().getStringExtra("bTitle");
        businesssubTitle = getIntent().getStringExtra("bDescription");
        
        yourname = getIntent().getStringExtra("yourName");
        your_Post = getIntent().getStringExtra("yourPost");
        your_Address = getIntent().getStringExtra("yourAddress");
        your_Number = getIntent().getStringExtra("yourNumber");
        your_Email = getIntent().getStringExtra("yourEmail");
        your_Website = getIntent().getStringExtra("yourWebsite");
        
        yourfname = getIntent().getStringExtra("yourFName");
        yourlname = getIntent().getStringExtra("yourLName");
        
        title.setTypeface(Const.setFont(getApplicationContext(), 0));
        
        adapter = new FontAdapter(VerticalFontActivity.this);
        lstFonts.setAdapter(adapter);
        lstFonts.setOnScrollListener(new OnScrollListener() {
			
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				
			}
			
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				// For example, with size 12 there are 13 rows. Rows 8 through 12 visible gives 8 +
				// 5 >= 13, so both arrows hide and dirScroll becomes 1. Scrolling back up then
				// shows the up arrow until the first row is reached again, which resets dirScroll
				// to 0.
				if (firstVisibleItem == 0) {
					imgScrollUp.setVisibility(View.GONE);
					imgScrollDown.setVisibility(View.GONE);
					dirScroll = 0;
				}
				
				if (firstVisibleItem > 0) {
					if (dirScroll == 0)
						imgScrollDown.setVisibility(View.VISIBLE);
					else
						imgScrollUp.setVisibility(View.VISIBLE);
				}
				
				if (firstVisibleItem + visibleItemCount >= totalItemCount) {
					imgScrollUp.setVisibility(View.GONE);
					imgScrollDown.setVisibility(View.GONE);
					dirScroll = 1;
				}
			}
		});
        
        imgScrollDown.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Index size is the submit row, so this jumps to the end of the list.
				lstFonts.setSelection(size);
				imgScrollDown.setVisibility(View.GONE);
			}
		});
        
        imgScrollUp.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				lstFonts.setSelection(0);
				imgScrollUp.setVisibility(View.GONE);
			}
		});
	}
	
	public class FontAdapter extends BaseAdapter {
		private LayoutInflater inflater;
		private Context context;
		private View view;

		public FontAdapter(Context context) {
			inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			this.context = context;
		}

		@Override
		public int getCount() {
			// One row per font plus the trailing submit row.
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
			Log.e("error", "position:" + position);
			// Each font row is inflated fresh and tagged with its position, so the click handler
			// can recover the index from the tapped view.
			if (position != size) {
				view = convertView;
				Holder holder = new Holder();
				view = inflater.inflate(R.layout.item_font_lst, null);
				
				holder.txt_font = view.findViewById(R.id.txt_font);
				holder.rd_font = view.findViewById(R.id.rd_font);
				holder.rd_font.setTag(position);
				view.setTag(position);
				
				// posFont starts at 0, so the first font is preselected. Redrawing after a change
				// unchecks the previous choice because only the matching row is checked.
				if (posFont == position) {
					holder.rd_font.setChecked(true);
				} else {
					holder.rd_font.setChecked(false);
				}
				
				// The sample text uses the typeface Const.setFont gives for this index, so the
				// "font" value sent on matches the face the user saw.
				holder.txt_font.setTypeface(Const.setFont(VerticalFontActivity.this, position));
				
				view.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						try {
							posFont = Integer.parseInt(v.getTag().toString());
							adapter.notifyDataSetChanged();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
				
				// The listener is attached after setChecked above, so setting the initial state
				// here does not fire it; only a later change to this radio moves posFont to this
				// row.
				holder.rd_font.setOnCheckedChangeListener(new OnCheckedChangeListener(){
					@Override
					public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
						try {
							posFont = position;
							adapter.notifyDataSetChanged();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
				
			} else {
				view = convertView;
				Holder holder = new Holder();
				
				// The last position shows the submit button instead of a font choice.
				view = inflater.inflate(R.layout.row_submit_btn, null);
				ImageView submit = view.findViewById(R.id.submit);
				
				submit.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// The card text goes on under the same keys it arrived with, together with
						// Const.pos as "position" and posFont as "font".
						Intent i = new Intent(VerticalFontActivity.this, VerticalCardActivity.class);
						i.putExtra("position", Const.pos);
						i.putExtra("bTitle", businessTitle);
						i.putExtra("bDescription", businesssubTitle);
						i.putExtra("yourFName", yourfname);
						i.putExtra("yourLName", yourlname);
						i.putExtra("yourName", yourname);
						i.putExtra("yourPost", your_Post);
						i.putExtra("yourAddress", your_Address);
						i.putExtra("yourNumber", your_Number);
						i.putExtra("yourEmail", your_Email);
						i.putExtra("yourWebsite", your_Website);
						i.putExtra("font", posFont);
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
