/*
 * Shows a list of fonts, each row drawn in its own typeface with a radio button, followed by one
 * extra row holding a submit button. onCreate reads the card details from the starting Intent,
 * sets up analytics, a banner ad and an interstitial shown every few visits, and attaches
 * FontAdapter and the scroll listener. Tapping a row or its radio stores its index in posFont and
 * redraws the list. Submit passes the card details, Const.pos and posFont on to
 * StandardCardActivity. Up and down arrow images appear while the list is scrolled and jump to
 * either end when tapped.
 */
package com.evvelix.businesscardmaker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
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

public class FontActivity extends Activity
{

	/**
	 * Single adapter instance; the row and radio click handlers call its notifyDataSetChanged to
	 * redraw the radio states.
	 */
	FontAdapter adapter;
	ListView lstFonts;
	ImageView imgScrollDown, imgScrollUp;
	TextView title;

	/**
	 * Card details read from the starting Intent in onCreate and passed on unchanged, under the
	 * same extra keys, to StandardCardActivity on submit.
	 */
	String businessTitle = "", businesssubTitle = "", yourfname = "",
			yourlname = "", yourname = "", your_Post = "", your_Address = "",
			your_Number = "", your_Email = "", your_Website = "";

	/**
	 * Index of the chosen font. It starts at 0 so the first row is checked, changes on row or
	 * radio taps, and is sent as the "font" extra.
	 */
	int posFont = 0;
	/**
	 * Number of font rows. This is also the position of the trailing submit row and the target of
	 * the scroll-down arrow.
	 */
	int size = Const.FONT_COUNT;
	/**
	 * Stays 0 until the end of the list has been reached, then becomes 1. It picks which arrow
	 * shows once the list leaves the top.
	 */
	int dirScroll = 0;

	AdView adView;
	
	Tracker tracker;
	
	InterstitialAd interstitial;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.layout_font);
		
		// The counter is raised before the check, so the seventh, fourteenth and later multiples
		// of seven visits to this screen meet adcount % 7 == 0.
		Const.adcount++;
		
		// show an interstitial on every seventh visit
		if(Const.adcount % 7 == 0){
			interstitial = new InterstitialAd(FontActivity.this);
			interstitial.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
			AdRequest adRequest = new AdRequest.Builder().build();
			interstitial.loadAd(adRequest);
			// The interstitial is shown from onAdLoaded, as soon as it finishes loading.
			interstitial.setAdListener(new AdListener() {
				@Override
				public void onAdLoaded() {
					super.onAdLoaded();
					interstitial.show();
				}
			});
		}
		
		//google analytics
		tracker = ((App)getApplication()).getTracker(
				App.TrackerName.APP_TRACKER);
		tracker.setScreenName("Font Screen");
		tracker.send(new HitBuilders.AppViewBuilder().build());

		
		//ads load
		adView = findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
		
		// The banner stays GONE, taking no layout space, until onAdLoaded makes it visible.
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
		
		// The heading uses font index 0, the same lookup that the rows use with their own
		// positions.
		title.setTypeface(Const.setFont(getApplicationContext(),0));

		adapter = new FontAdapter(this);
		lstFonts.setAdapter(adapter);
		
		lstFonts.setOnScrollListener(new AbsListView.OnScrollListener()
		{

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState)
			{

			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount)
			{
				// The three checks run in this order. When the whole list fits on screen, both the
				// first and the last apply, so both arrows end up hidden and dirScroll ends as 1.
				if (firstVisibleItem == 0)
				{
					imgScrollUp.setVisibility(View.GONE);
					imgScrollDown.setVisibility(View.GONE);
					dirScroll = 0;
				}

				// Past the top, the down arrow shows while the end has not yet been reached
				// (dirScroll 0), and the up arrow shows after it has (dirScroll 1).
				if (firstVisibleItem > 0)
				{
					if (dirScroll == 0)
					{
						imgScrollDown.setVisibility(View.VISIBLE);
					}
					else
					{
						imgScrollUp.setVisibility(View.VISIBLE);
					}
				}
				// Reaching the last row hides both arrows and sets dirScroll to 1, so scrolling
				// back up afterwards shows the up arrow.
				if (firstVisibleItem + visibleItemCount >= totalItemCount)
				{
					imgScrollUp.setVisibility(View.GONE);
					imgScrollDown.setVisibility(View.GONE);
					dirScroll = 1;

				}

			}
		});

		imgScrollDown.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				// Position size is the submit row, so this jumps to the end of the list.
				lstFonts.setSelection(size);
				imgScrollDown.setVisibility(View.GONE);
			}
		});

		imgScrollUp.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				lstFonts.setSelection(0);
				imgScrollUp.setVisibility(View.GONE);
			}
		});

		
	}

	/**
	 * Rows 0 to size-1 are fonts and row size is the submit button; the items carry no data beyond
	 * their position.
	 */
	public class FontAdapter extends BaseAdapter
	{
		private Context context;
		private LayoutInflater inflater;

		public FontAdapter(Context context)
		{
			inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			this.context = context;
		}

		@Override
		public int getCount()
		{
			// one extra row for the submit button
			return size + 1;
		}

		@Override
		public Object getItem(int position)
		{
			return position;
		}

		@Override
		public long getItemId(int position)
		{
			return position;
		}

		private class Holder
		{
			public TextView txt_font;
			public RadioButton rd_font;
		}

		/**
		 * Holds the row built most recently; getView returns it.
		 */
		private View view;

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent)
		{
			Log.e("error", "position:" + position);
			// With a size of 10, positions 0 to 9 build font rows and position 10 builds the
			// submit row.
			if (position != size)
			{
				Holder holder = new Holder();
				view = convertView;
				// A new row is inflated on every call, so the convertView assigned just above is
				// replaced rather than reused.
				view = inflater.inflate(R.layout.item_font_lst, null);

				holder.txt_font = view.findViewById(R.id.txt_font);
				holder.rd_font = view.findViewById(R.id.rd_font);
				// Both the radio and the row carry the position as a tag; the row click reads it
				// back with parseInt.
				holder.rd_font.setTag(position);
				view.setTag(position);

				// The checked state is set before the change listener is attached, so this
				// setChecked on a newly inflated row does not change posFont.
				if (posFont == position)
				{
					holder.rd_font.setChecked(true);
				}
				else
				{
					holder.rd_font.setChecked(false);
				}

				holder.txt_font.setTypeface(Const.setFont(FontActivity.this,
						position));

				view.setOnClickListener(new View.OnClickListener()
				{

					@Override
					public void onClick(View v)
					{
						try
						{
							posFont = Integer.parseInt(v.getTag().toString());
							// Redrawing rebuilds every visible row, leaving only the row that
							// matches posFont checked.
							adapter.notifyDataSetChanged();
						}
						catch (Exception e)
						{
							e.printStackTrace();
						}
					}
				});
				holder.rd_font
						.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
						{

							@Override
							public void onCheckedChanged(
									CompoundButton buttonView, boolean isChecked)
							{
								try
								{
									// Uses the captured position rather than a tag, and runs on
									// both check and uncheck.
									posFont = position;
									adapter.notifyDataSetChanged();
								}
								catch (Exception e)
								{
									e.printStackTrace();
								}
							}
						});
			}
			else
			{
				new Holder();
				view = convertView;
				view = inflater.inflate(R.layout.row_submit_btn, null);

				ImageView submit = view.findViewById(R.id.submit);

				submit.setOnClickListener(new View.OnClickListener()
				{

					@Override
					public void onClick(View v)
					{
						if (Const.pos == 0 || Const.pos == 1
								|| Const.pos == 2 || Const.pos == 3
								|| Const.pos == 4 || Const.pos == 5
								|| Const.pos == 6 || Const.pos == 7
								|| Const.pos == 8 || Const.pos == 9
								|| Const.pos == 10 || Const.pos == 11
								|| Const.pos == 12 || Const.pos == 13
								|| Const.pos == 14 || Const.pos == 15
								|| Const.pos == 16 || Const.pos == 17
								|| Const.pos == 18 || Const.pos == 19
								|| Const.pos == 20 || Const.pos == 21
								|| Const.pos == 22 || Const.pos == 23
								|| Const.pos == Const.pos)
						{

							// Opens StandardCardActivity with the template index Const.pos, the
							// card details that were passed in, and the chosen font index under
							// the "font" key.
							Intent intent = new Intent(FontActivity.this,
									StandardCardActivity.class);
							
							intent.putExtra("position", Const.pos);
							intent.putExtra("bTitle", businessTitle);
							intent.putExtra("bDescription", businesssubTitle);
							
							intent.putExtra("yourFName", yourfname);
							intent.putExtra("yourLName", yourlname);
							
							intent.putExtra("yourName", yourname);
							intent.putExtra("yourPost", your_Post);
							intent.putExtra("yourAddress", your_Address);
							intent.putExtra("yourNumber", your_Number);
							intent.putExtra("yourEmail", your_Email);
							intent.putExtra("yourWebsite", your_Website);
							intent.putExtra("font", posFont);

							startActivity(intent);
						}
					}
				});
			}

			return view;
		}
	}
}
