/*
 * Builds an image-editing control panel whose buttons and seek bars only report what the user
 * asked for, leaving each concrete subclass to decide what the callbacks do to the image. The
 * constructor inflates one layout, routes single taps to abstract callbacks and routes long
 * presses to a repeat loop. A long press stores an action name in holdAction and posts RptUpdater,
 * which performs one step and reposts itself until onTouch clears holdAction on release or cancel.
 * Seek bars report size, rotation and opacity through onProgressChanged. The flip and rotate
 * buttons read the Item's bitmap, so an Item must be set through updateViews or updateDetails
 * before they are tapped.
 */
package com.evvelix.businesscardmaker.CustomView;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.evvelix.businesscardmaker.Object.Item;
import com.evvelix.businesscardmaker.R;

public abstract class CustomImage1 extends RelativeLayout implements SeekBar.OnSeekBarChangeListener, View.OnTouchListener {

    LinearLayout llAdjustImage, llMoveImage;
    Context mContext;
    View vwAdjust, vwMove;
    TextView tvAdjust, tvMove, tvSizeCount, tvRotateCount, tvOpacityCount, tvRemove;
    SeekBar sbSize, sbRotate, sbOpacity;
    RelativeLayout rlIncreaseSize, rlDecreaseSize, rlIncreaseRotation, rlDecreaseRotation, rlIncreaseOpacity, rlDecreaseOpacity,
            rlCrop, rlFlipHorizontal, rlFlipVertical, rlRotateLeft, rlRotateRight,
            rlVerticalAlignCenter, rlHorizontalAlignCenter, rlTabAdjust, rlTabMove;
    RelativeLayout rlMoveLeft, rlMoveRight, rlMoveTop, rlMoveBottom;
    LinearLayout llRemove;
    /**
     * Created in the constructor, so every repeat step posts to the looper of the thread that
     * builds this view.
     */
    Handler repeatUpdateHandler;
    /**
     * Milliseconds between repeated size, rotation and opacity steps while a button is held: 50 ms
     * gives about 20 steps per second.
     */
    int REP_DELAY = 50;
    /**
     * Shorter delay for held move buttons: 20 ms gives about 50 steps per second, so held moves
     * repeat faster than held adjustments.
     */
    int REP_MOVE_DELAY = 20;
    /**
     * Name of the step RptUpdater repeats; the empty string means no repeat is running. Long-click
     * listeners set it and onTouch clears it.
     */
    String holdAction = "";

    /**
     * Item whose bitmap the flip and rotate buttons transform; it stays null until updateViews or
     * updateDetails is called.
     */
    Item mItem;

    public CustomImage1(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With a null parent the inflated root's own layout attributes are not applied; addView at
        // the end of the constructor attaches it with this layout's default parameters.
        View view = inflater.inflate(R.layout.custom_image_layout1, null);

        mContext = context;

        repeatUpdateHandler = new Handler();

        llAdjustImage = view.findViewById(R.id.ll_adjust_image);
        llMoveImage = view.findViewById(R.id.ll_move_image);
        tvAdjust = view.findViewById(R.id.tv_adjust);
        tvMove = view.findViewById(R.id.tv_move);
        tvSizeCount = view.findViewById(R.id.tv_size_count);
        tvRotateCount = view.findViewById(R.id.tv_rotate_count);
        tvOpacityCount = view.findViewById(R.id.tv_opacity_count);
        vwAdjust = view.findViewById(R.id.vw_adjust);
        vwMove = view.findViewById(R.id.vw_move);

        sbSize = view.findViewById(R.id.sb_size);
        // Size progress runs 0 to 600, but onProgressChanged ignores values under 10, so the
        // usable size range is 10 to 600.
        sbSize.setMax(600);
        sbSize.setOnSeekBarChangeListener(this);

        sbRotate = view.findViewById(R.id.sb_rotate);
        // Rotation progress spans one full turn, 0 to 360.
        sbRotate.setMax(360);
        sbRotate.setOnSeekBarChangeListener(this);

        sbOpacity = view.findViewById(R.id.sb_opacity);
        // Opacity progress runs 0 to 100.
        sbOpacity.setMax(100);
        sbOpacity.setOnSeekBarChangeListener(this);

        rlIncreaseSize = view.findViewById(R.id.rl_increase_size);
        // A tap performs one step; the long-click listener below starts the repeating version of
        // the same step.
        rlIncreaseSize.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CustomImage1.this.onIncreaseSize();
            }
        });
        rlIncreaseSize.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
                // Set the action before posting, because RptUpdater reads it on its first run.
                // post runs the first step on the next loop pass with no delay. Returning true
                // consumes the long press, so the release delivers no normal click and no extra
                // step.
                holdAction = "increaseSize";
                repeatUpdateHandler.post(new RptUpdater());
                return true;
            }
        });
        rlDecreaseSize = view.findViewById(R.id.rl_decrease_size);
        rlDecreaseSize.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CustomImage1.this.onDecreaseSize();
            }
        });
        rlDecreaseSize.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                holdAction = "decreaseSize";
                repeatUpdateHandler.post(new RptUpdater());
                return true;
            }
        });
        rlIncreaseRotation = view.findViewById(R.id.rl_increase_rotation);
        rlIncreaseRotation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CustomImage1.this.onRotateIncrease();
            }
        });
        rlIncreaseRotation.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // These action strings must match the ones compared in RptUpdater.run exactly; a
                // mismatch makes the first run take no step and post nothing.
                holdAction = "rotationincrease";
                repeatUpdateHandler.post(new RptUpdater());
                return true;
            }
        });
        rlDecreaseRotation = view.findViewById(R.id.rl_decrease_rotation);
        rlDecreaseRotation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CustomImage1.this.onRotateDecrease();
            }
        });
        rlDecreaseRotation.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                holdAction = "rotationdecrease";
                repeatUpdateHandler.post(new RptUpdater());
                return true;
            }
        });
        rlIncreaseOpacity = view.findViewById(R.id.rl_increase_opacity);
        rlIncreaseOpacity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CustomImage1.this.onOpacityIncrease();
            }
        });
        rlIncreaseOpacity.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                holdAction = "opacityincrease";
                repeatUpdateHandler.post(new RptUpdater());
                return true;
            }
        });
        rlDecreaseOpacity = view.findViewById(R.id.rl_decrease_opacity);
        rlDecreaseOpacity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CustomImage1.this.onOpacityDecrease();
            }
        });
        rlDecreaseOpacity.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                holdAction = "opacitydecrease";
                repeatUpdateHandler.post(new RptUpdater());
                return true;
            }
        });

        rlCrop = view.findViewById(R.id.rl_crop);
        rlCrop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CustomImage1.this.onCropBitmap();
            }
        });
        rlFlipHorizontal = view.findViewById(R.id.rl_flip_horizontal);
        rlFlipHorizontal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Matrix matrix = new Matrix();
                // preScale(-1, 1) mirrors left to right; createBitmap applies the matrix and
                // returns a new bitmap of the same size, which onFlip receives. With filter false
                // pixels are copied without smoothing, which is exact for a mirror. Needs mItem
                // and its bitmap to be non-null.
                matrix.preScale(-1.0f, 1.0f);
                Bitmap bitmap = mItem.getImagebitmap();
                Bitmap newbmp = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, false);
                CustomImage1.this.onFlip(newbmp);
            }
        });
        rlFlipVertical = view.findViewById(R.id.rl_flip_vertical);
        rlFlipVertical.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Matrix matrix = new Matrix();
                // Mirrors top to bottom the same way as the horizontal flip.
                matrix.preScale(1.0f, -1.0f);

                Bitmap bitmap = mItem.getImagebitmap();
                Bitmap newbmp = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, false);
                CustomImage1.this.onFlip(newbmp);
            }
        });
        rlRotateLeft = view.findViewById(R.id.rl_rotate_left);
        rlRotateLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Matrix matrix = new Matrix();
                // A quarter turn swaps the bitmap's dimensions: a 200x100 source yields a 100x200
                // bitmap, which is passed to onRotate90.
                matrix.postRotate(-90);
                Bitmap bitmap = mItem.getImagebitmap();
                Bitmap newbmp = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, false);
                CustomImage1.this.onRotate90(newbmp);
            }
        });
        rlRotateRight = view.findViewById(R.id.rl_rotate_right);
        rlRotateRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Matrix matrix = new Matrix();
                // Clockwise counterpart of rotate left, sharing the onRotate90 callback.
                matrix.postRotate(90);
                Bitmap bitmap = mItem.getImagebitmap();
                Bitmap newbmp = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, false);
                CustomImage1.this.onRotate90(newbmp);
            }
        });

        llRemove = view.findViewById(R.id.ll_remove);
        llRemove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onRemove();
            }
        });
        rlVerticalAlignCenter = view.findViewById(R.id.rl_vertical_align_center);
        rlVerticalAlignCenter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CustomImage1.this.onAlignCenterVertical();
            }
        });
        rlHorizontalAlignCenter = view.findViewById(R.id.rl_horizontal_align_center);
        rlHorizontalAlignCenter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CustomImage1.this.onAlignCenterHorizontal();
            }
        });
        rlTabAdjust = view.findViewById(R.id.rl_tab_adjust);
        rlTabAdjust.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Adjust tab: shows the adjust indicator and panel, hides the move ones, and dims
                // the move label with partly transparent white.
                vwAdjust.setVisibility(VISIBLE);
                vwMove.setVisibility(GONE);
                tvAdjust.setTextColor(Color.parseColor("#ffffff"));
                tvMove.setTextColor(Color.parseColor("#66ffffff"));
                llAdjustImage.setVisibility(View.VISIBLE);
                llMoveImage.setVisibility(GONE);
            }
        });
        rlTabMove = view.findViewById(R.id.rl_tab_move);
        rlTabMove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Mirror of the adjust tab handler, so exactly one panel is visible after either
                // tab is tapped.
                vwAdjust.setVisibility(GONE);
                vwMove.setVisibility(VISIBLE);
                tvAdjust.setTextColor(Color.parseColor("#66ffffff"));
                tvMove.setTextColor(Color.parseColor("#ffffff"));
                llAdjustImage.setVisibility(GONE);
                llMoveImage.setVisibility(View.VISIBLE);
            }
        });

        rlMoveLeft = view.findViewById(R.id.rl_move_left);
        rlMoveLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onMoveLeft();
            }
        });
        rlMoveLeft.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                holdAction = "moveleft";
                repeatUpdateHandler.post(new RptUpdater());
                return true;
            }
        });
        rlMoveRight = view.findViewById(R.id.rl_move_right);
        rlMoveRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onMoveRight();
            }
        });
        rlMoveRight.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                holdAction = "moveright";
                repeatUpdateHandler.post(new RptUpdater());
                return true;
            }
        });
        rlMoveTop = view.findViewById(R.id.rl_move_top);
        rlMoveTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onMoveTop();
            }
        });
        rlMoveTop.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                holdAction = "movetop";
                repeatUpdateHandler.post(new RptUpdater());
                return true;
            }
        });
        rlMoveBottom = view.findViewById(R.id.rl_move_bottom);
        rlMoveBottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onMoveBottom();
            }
        });
        rlMoveBottom.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                holdAction = "movebottom";
                repeatUpdateHandler.post(new RptUpdater());
                return true;
            }
        });

        // Looks up the same align views again and sets new click listeners; a view keeps only its
        // last click listener, so these replace the earlier ones and call the same methods.
        rlVerticalAlignCenter = view.findViewById(R.id.rl_vertical_align_center);
        rlVerticalAlignCenter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onAlignCenterVertical();
            }
        });
        rlHorizontalAlignCenter = view.findViewById(R.id.rl_horizontal_align_center);
        rlHorizontalAlignCenter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onAlignCenterHorizontal();
            }
        });

        // Only the ten repeatable buttons get the touch listener, because only they start a loop
        // that a release has to stop.
        rlIncreaseSize.setOnTouchListener(this);
        rlDecreaseSize.setOnTouchListener(this);
        rlIncreaseOpacity.setOnTouchListener(this);
        rlDecreaseOpacity.setOnTouchListener(this);
        rlIncreaseRotation.setOnTouchListener(this);
        rlDecreaseRotation.setOnTouchListener(this);
        rlMoveLeft.setOnTouchListener(this);
        rlMoveTop.setOnTouchListener(this);
        rlMoveRight.setOnTouchListener(this);
        rlMoveBottom.setOnTouchListener(this);

        addView(view);
    }

    /**
     * Stops any running repeat when a finger lifts or the gesture is cancelled: clearing
     * holdAction makes the next RptUpdater run match nothing and post no successor. Returns false
     * so the button still handles the touch itself, which is what delivers its clicks and long
     * clicks.
     */
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        if (motionEvent.getAction() == MotionEvent.ACTION_UP || motionEvent.getAction() == MotionEvent.ACTION_CANCEL) {
            if (!holdAction.equals("")) {
                holdAction = "";
            }
        }
        return false;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
        // One listener serves all three seek bars, so the bar is identified by its view id.
        if (seekBar.getId() == R.id.sb_size) {
            // Progress below 10 is dropped: no size callback is made and the count label keeps its
            // last value, so dragging to 4 leaves the label at the previous value of 10 or more.
            if (progress >= 10) {
                onSizeChange(progress);
                tvSizeCount.setText(String.valueOf(progress));
            }
        } else if (seekBar.getId() == R.id.sb_opacity) {
            // Opacity and rotation pass on every value, 0 included.
            onOpacityChange(progress);
            tvOpacityCount.setText(String.valueOf(progress));
        } else if (seekBar.getId() == R.id.sb_rotate) {
            onRotationChange(progress);
            tvRotateCount.setText(String.valueOf(progress));
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    /**
     * Callbacks the subclass implements. This class only detects input and, for flips and quarter
     * turns, builds the transformed bitmap to hand over.
     */
    public abstract void onIncreaseSize();

    public abstract void onDecreaseSize();

    public abstract void onRemove();

    /**
     * Receives size progress, 10 to 600.
     */
    public abstract void onSizeChange(int x);

    /**
     * Receives rotation progress, 0 to 360.
     */
    public abstract void onRotationChange(int x);

    /**
     * Receives opacity progress, 0 to 100.
     */
    public abstract void onOpacityChange(int x);

    public abstract void onCropBitmap();

    /**
     * Receives a new mirrored bitmap; the Item's own bitmap is not altered here.
     */
    public abstract void onFlip(Bitmap b);

    /**
     * Receives a new quarter-turned bitmap whose width and height are swapped.
     */
    public abstract void onRotate90(Bitmap b);

    public abstract void onAlignCenterVertical();

    public abstract void onAlignCenterHorizontal();

    public abstract void onMoveLeft();

    public abstract void onMoveTop();

    public abstract void onMoveRight();

    public abstract void onMoveBottom();

    public abstract void onOpacityIncrease();

    public abstract void onOpacityDecrease();

    public abstract void onRotateIncrease();

    public abstract void onRotateDecrease();

    /**
     * Stores the item without touching the seek bars or labels; use updateDetails when the
     * controls must show the item's values.
     */
    public void updateViews(Item item) {
        mItem = item;
    }

    /**
     * A null item is ignored and the previous item stays. Each setProgress that changes a value
     * fires onProgressChanged with fromUser false, so onSizeChange, onRotationChange and
     * onOpacityChange run here too. A size under 10 still moves the bar but skips onSizeChange,
     * and the labels are then set directly below.
     */
    public void updateDetails(Item item) {
        if (item != null) {
            mItem = item;
            sbSize.setProgress(item.getIvSize());
            // Rotation is truncated to an int, so 45.7 becomes 45. The bar clamps values outside 0
            // to 360, but the label below shows the unclamped truncated value.
            sbRotate.setProgress((int) item.getRlrotation());
            sbOpacity.setProgress(item.getOpacity());
            tvSizeCount.setText(String.valueOf(item.getIvSize()));
            tvRotateCount.setText(String.valueOf((int) item.getRlrotation()));
            tvOpacityCount.setText(String.valueOf(item.getOpacity()));
        }
    }

    /**
     * One repeat step: runs the callback named by holdAction and posts a fresh instance after the
     * matching delay. When holdAction is empty or unknown nothing is posted, and that is the only
     * way the chain ends. Holding move left for one second after the long press gives roughly 1000
     * / 20 = 50 onMoveLeft calls, while a held size or opacity button gives about 20.
     */
    class RptUpdater implements Runnable {
        public void run() {
            if (holdAction.equals("increaseSize")) {
                onIncreaseSize();
                repeatUpdateHandler.postDelayed(new RptUpdater(), REP_DELAY);
            } else if (holdAction.equals("decreaseSize")) {
                onDecreaseSize();
                repeatUpdateHandler.postDelayed(new RptUpdater(), REP_DELAY);
            } else if (holdAction.equals("rotationincrease")) {
                onRotateIncrease();
                repeatUpdateHandler.postDelayed(new RptUpdater(), REP_DELAY);
            } else if (holdAction.equals("rotationdecrease")) {
                onRotateDecrease();
                repeatUpdateHandler.postDelayed(new RptUpdater(), REP_DELAY);
            } else if (holdAction.equals("opacityincrease")) {
                onOpacityIncrease();
                repeatUpdateHandler.postDelayed(new RptUpdater(), REP_DELAY);
            } else if (holdAction.equals("opacitydecrease")) {
                onOpacityDecrease();
                repeatUpdateHandler.postDelayed(new RptUpdater(), REP_DELAY);
            } else if (holdAction.equals("moveleft")) {
                onMoveLeft();
                repeatUpdateHandler.postDelayed(new RptUpdater(), REP_MOVE_DELAY);
            } else if (holdAction.equals("movetop")) {
                 onMoveTop();
                repeatUpdateHandler.postDelayed(new RptUpdater(), REP_MOVE_DELAY);
            } else if (holdAction.equals("moveright")) {
                onMoveRight();
                repeatUpdateHandler.postDelayed(new RptUpdater(), REP_MOVE_DELAY);
            } else if (holdAction.equals("movebottom")) {
                onMoveBottom();
                repeatUpdateHandler.postDelayed(new RptUpdater(), REP_MOVE_DELAY);
            }
        }
    }
}
