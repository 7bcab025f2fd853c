/*
 * Builds an editing panel for a text item. It inflates a fixed layout, wires its tabs, step
 * buttons, seek bars and switches, and passes each edit to abstract hooks that a subclass
 * implements. Step buttons act once per tap and repeat while held: a Runnable on a Handler reposts
 * itself and checks the shared holdAction string, which a touch listener clears on release. All
 * seek bars report through one onProgressChanged, which filters or adjusts some values before
 * calling the hooks. updateDetails loads an Item into the controls, and because those setters fire
 * the same listeners, loading an item can also call the hooks.
 */
package com.evvelix.businesscardmaker.CustomView;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import com.evvelix.businesscardmaker.Object.Item;
import com.evvelix.businesscardmaker.R;

/**
 * The class is its own seek bar and touch listener, so onProgressChanged and onTouch each serve
 * several views: onProgressChanged tells the bars apart by view id, and onTouch treats every
 * registered button the same way.
 */
public abstract class CustomText1 extends RelativeLayout implements SeekBar.OnSeekBarChangeListener, View.OnTouchListener {
    Context mContext;
    Item mItem;

    LinearLayout llAdjustText, llMoveText, llShadowText;
    TextView tvAdjust, tvMove, tvShadow, tvSizeCount, tvRotateCount, tvOpacityCount;
    ImageView ivBold;

    View vwAdjust, vwMove, vwShadow;

    SeekBar sbFontSize, sbRotate, sbOpacity, sbShadowRadius, sbShadowX, sbShadowY, sbStroke;
    RelativeLayout rlAlignLeft, rlAlignCenter, rlAlignRight, rlUnderline,
            rlFontSizeMinus, rlFontSizePlus, rlIncreaseRotation,
            rlDecreaseRotation, rlIncreaseOpacity, rlDecreaseOpacity,
            rlMoveLeft, rlMoveRight, rlMoveTop, rlMoveBottom,
            rlVerticalAlignCenter, rlHorizontalAlignCenter, rlBold;

    /**
     * This Handler runs the repeat chain for held buttons, so each repeated step runs on the
     * thread that built the view.
     */
    Handler repeatUpdateHandler;

    /**
     * Holds the key of the action being repeated, and an empty string means nothing is held.
     * Long-click handlers set it, onTouch clears it on release, and RptUpdater reads it on every
     * tick to choose a step or stop.
     */
    String holdAction = "";
    LinearLayout llDuplicateLayer, llEdit, llRemove;
    RelativeLayout rlTabAdjust, rlTabMove, rlTabShadow;
    ImageView ivStrokeColor, ivShadowColor;
    Switch swStroke, swShadow;

    /**
     * Repeat intervals in milliseconds. At 50 ms, size, rotation and opacity steps run about 20
     * times a second while held; at 20 ms, move steps run about 50 times a second.
     */
    int REP_DELAY = 50;
    int REP_MOVE_DELAY = 20;

    public CustomText1(final Context context, AttributeSet attrs) {
        super(context, attrs);
        String infService = Context.LAYOUT_INFLATER_SERVICE;
        LayoutInflater li = (LayoutInflater) context.getSystemService(infService);
        // The layout is inflated with no parent, so the layout_* attributes on its root are
        // ignored. It is attached with default parameters by the addView call at the end of the
        // constructor.
        View v1 = li.inflate(R.layout.custom_text_layout1, null);

        this.mContext = context;

        // A no-argument Handler binds to the Looper of the constructing thread, normally the UI
        // thread, so callbacks posted to it can touch views.
        repeatUpdateHandler = new Handler();

        llAdjustText = v1.findViewById(R.id.ll_adjust_text);
        llMoveText = v1.findViewById(R.id.ll_move_text);
        llShadowText = v1.findViewById(R.id.ll_shadow);
        tvAdjust = v1.findViewById(R.id.tv_adjust);
        tvMove = v1.findViewById(R.id.tv_move);
        tvShadow = v1.findViewById(R.id.tv_shadow);
        tvSizeCount = v1.findViewById(R.id.tv_size_count);
        tvRotateCount = v1.findViewById(R.id.tv_rotate_count);
        tvOpacityCount = v1.findViewById(R.id.tv_opacity_count);
        ivBold = v1.findViewById(R.id.iv_bold);

        vwAdjust = v1.findViewById(R.id.vw_adjust);
        vwMove = v1.findViewById(R.id.vw_move);
        vwShadow = v1.findViewById(R.id.vw_shadow);

        sbFontSize = v1.findViewById(R.id.sb_font_size);
        // Every bar starts at 0 by default, so these maxima set the raw ranges 0..200 for size,
        // 0..360 for rotation, 0..100 for opacity, 0..25 for each shadow bar and 0..14 for stroke,
        // before onProgressChanged filters them.
        sbFontSize.setMax(200);
        sbFontSize.setOnSeekBarChangeListener(this);

        sbRotate = v1.findViewById(R.id.sb_rotate);
        sbRotate.setMax(360);
        sbRotate.setOnSeekBarChangeListener(this);

        sbOpacity = v1.findViewById(R.id.sb_opacity);
        sbOpacity.setMax(100);
        sbOpacity.setOnSeekBarChangeListener(this);

        sbShadowRadius = v1.findViewById(R.id.sb_shadow_radius);
        sbShadowRadius.setMax(25);
        sbShadowRadius.setOnSeekBarChangeListener(this);

        sbShadowX = v1.findViewById(R.id.sb_shadow_x);
        sbShadowX.setMax(25);
        sbShadowX.setOnSeekBarChangeListener(this);

        sbShadowY = v1.findViewById(R.id.sb_shadow_y);
        sbShadowY.setMax(25);
        sbShadowY.setOnSeekBarChangeListener(this);

        sbStroke = v1.findViewById(R.id.sb_stroke);
        sbStroke.setMax(14);
        sbStroke.setOnSeekBarChangeListener(this);

        rlAlignLeft = v1.findViewById(R.id.rl_align_left);
        // The three alignment buttons pass Gravity.LEFT, Gravity.CENTER_HORIZONTAL or
        // Gravity.RIGHT to onAlignChange, and the subclass decides how to apply them.
        rlAlignLeft.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onAlignChange(Gravity.LEFT);
            }
        });
        rlAlignCenter = v1.findViewById(R.id.rl_align_center);
        rlAlignCenter.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onAlignChange(Gravity.CENTER_HORIZONTAL);
            }
        });
        rlAlignRight = v1.findViewById(R.id.rl_align_right);
        rlAlignRight.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onAlignChange(Gravity.RIGHT);
            }
        });

        rlUnderline = v1.findViewById(R.id.rl_underline);
        rlUnderline.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onUnderline();
            }
        });

        // Each step button has a click listener for one step and a long-click listener that starts
        // repeating. The touch listener added below ends the repeat.
        rlFontSizeMinus = v1.findViewById(R.id.rl_font_size_minus);
        rlFontSizeMinus.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onTextSizeMinus();
            }
        });
        rlFontSizeMinus.setOnLongClickListener(new OnLongClickListener() {
            public boolean onLongClick(View v) {
                // The first step is posted without delay, and each RptUpdater run reposts itself.
                // Returning true consumes the long press, so the release adds no click step.
                holdAction = "textsizedecrease";
                repeatUpdateHandler.post(new RptUpdater());
                return true;
            }
        });

        rlFontSizePlus = v1.findViewById(R.id.rl_font_size_plus);
        rlFontSizePlus.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onTextSizePlus();
            }
        });
        rlFontSizePlus.setOnLongClickListener(new OnLongClickListener() {
            public boolean onLongClick(View v) {
                holdAction = "textsizeincrease";
                repeatUpdateHandler.post(new RptUpdater());
                return true;
            }
        });

        rlIncreaseRotation = v1.findViewById(R.id.rl_increase_rotation);
        rlIncreaseRotation.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onRotateIncrease();
            }
        });
        rlIncreaseRotation.setOnLongClickListener(new OnLongClickListener() {
            public boolean onLongClick(View v) {
                holdAction = "rotationincrease";
                repeatUpdateHandler.post(new RptUpdater());
                return true;
            }
        });

        rlDecreaseRotation = v1.findViewById(R.id.rl_decrease_rotation);
        rlDecreaseRotation.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onRotateDecrease();
            }
        });
        rlDecreaseRotation.setOnLongClickListener(new OnLongClickListener() {
            public boolean onLongClick(View v) {
                holdAction = "rotationdecrease";
                repeatUpdateHandler.post(new RptUpdater());
                return true;
            }
        });

        rlIncreaseOpacity = v1.findViewById(R.id.rl_increase_opacity);
        rlIncreaseOpacity.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onOpacityIncrease();
            }
        });
        rlIncreaseOpacity.setOnLongClickListener(new OnLongClickListener() {
            public boolean onLongClick(View v) {
                holdAction = "opacityincrease";
                repeatUpdateHandler.post(new RptUpdater());
                return true;
            }
        });

        rlDecreaseOpacity = v1.findViewById(R.id.rl_decrease_opacity);
        rlDecreaseOpacity.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onOpacityDecrease();
            }
        });
        rlDecreaseOpacity.setOnLongClickListener(new OnLongClickListener() {
            public boolean onLongClick(View v) {
                holdAction = "opacitydecrease";
                repeatUpdateHandler.post(new RptUpdater());
                return true;
            }
        });

        // Move buttons use the same hold mechanism as the size, rotation and opacity buttons, but
        // RptUpdater reposts their steps with the shorter REP_MOVE_DELAY.
        rlMoveLeft = v1.findViewById(R.id.rl_move_left);
        rlMoveLeft.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onMoveLeft();
            }
        });
        rlMoveLeft.setOnLongClickListener(new OnLongClickListener() {
            public boolean onLongClick(View v) {
                holdAction = "moveleft";
                repeatUpdateHandler.post(new RptUpdater());
                return true;
            }
        });

        rlMoveRight = v1.findViewById(R.id.rl_move_right);
        rlMoveRight.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onMoveRight();
            }
        });
        rlMoveRight.setOnLongClickListener(new OnLongClickListener() {
            public boolean onLongClick(View v) {
                holdAction = "moveright";
                repeatUpdateHandler.post(new RptUpdater());
                return true;
            }
        });

        rlMoveTop = v1.findViewById(R.id.rl_move_top);
        rlMoveTop.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onMoveTop();
            }
        });
        rlMoveTop.setOnLongClickListener(new OnLongClickListener() {
            public boolean onLongClick(View v) {
                holdAction = "movetop";
                repeatUpdateHandler.post(new RptUpdater());
                return true;
            }
        });

        rlMoveBottom = v1.findViewById(R.id.rl_move_bottom);
        rlMoveBottom.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onMoveBottom();
            }
        });
        rlMoveBottom.setOnLongClickListener(new OnLongClickListener() {
            public boolean onLongClick(View v) {
                holdAction = "movebottom";
                repeatUpdateHandler.post(new RptUpdater());
                return true;
            }
        });

        rlVerticalAlignCenter = v1.findViewById(R.id.rl_vertical_align_center);
        rlVerticalAlignCenter.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onAlignCenterVertical();
            }
        });

        rlHorizontalAlignCenter = v1.findViewById(R.id.rl_horizontal_align_center);
        rlHorizontalAlignCenter.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onAlignCenterHorizontal();
            }
        });

        rlBold = v1.findViewById(R.id.rl_bold);
        rlBold.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The visibility check ties onBold to hideBoldBtn. Once the button is made
                // INVISIBLE, a click does not call onBold.
                if (rlBold.getVisibility() == VISIBLE)
                    onBold();
            }
        });

        llDuplicateLayer = v1.findViewById(R.id.ll_duplicate_layer);
        llDuplicateLayer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onDuplicateLayer();
            }
        });

        llEdit = v1.findViewById(R.id.ll_edit);
        llEdit.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onEdit();
            }
        });

        llRemove = v1.findViewById(R.id.ll_remove);
        llRemove.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onRemove();
            }
        });

        // These ten buttons are the ones with long-click repeat. They need the touch listener
        // because only onTouch clears holdAction. A held button without it would keep repeating
        // after release.
        rlFontSizeMinus.setOnTouchListener(this);
        rlFontSizePlus.setOnTouchListener(this);
        rlIncreaseOpacity.setOnTouchListener(this);
        rlDecreaseOpacity.setOnTouchListener(this);
        rlIncreaseRotation.setOnTouchListener(this);
        rlDecreaseRotation.setOnTouchListener(this);

        rlMoveLeft.setOnTouchListener(this);
        rlMoveRight.setOnTouchListener(this);
        rlMoveTop.setOnTouchListener(this);
        rlMoveBottom.setOnTouchListener(this);

        rlTabAdjust = v1.findViewById(R.id.rl_tab_adjust);
        // The three tab handlers keep one rule: exactly one indicator view and one panel is
        // VISIBLE, and the other two are GONE.
        rlTabAdjust.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                vwAdjust.setVisibility(View.VISIBLE);
                vwMove.setVisibility(View.GONE);
                vwShadow.setVisibility(View.GONE);
                // The selected title uses opaque white, and the others use alpha 0x66, which is
                // 102/255, about 40% opacity, so they look dimmed.
                tvAdjust.setTextColor(Color.parseColor("#ffffff"));
                tvMove.setTextColor(Color.parseColor("#66ffffff"));
                tvShadow.setTextColor(Color.parseColor("#66ffffff"));

                llAdjustText.setVisibility(View.VISIBLE);
                llMoveText.setVisibility(View.GONE);
                llShadowText.setVisibility(View.GONE);
            }
        });

        rlTabMove = v1.findViewById(R.id.rl_tab_move);
        rlTabMove.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                vwAdjust.setVisibility(View.GONE);
                vwMove.setVisibility(View.VISIBLE);
                vwShadow.setVisibility(View.GONE);
                tvAdjust.setTextColor(Color.parseColor("#66ffffff"));
                tvMove.setTextColor(Color.parseColor("#ffffff"));
                tvShadow.setTextColor(Color.parseColor("#66ffffff"));

                llAdjustText.setVisibility(View.GONE);
                llMoveText.setVisibility(View.VISIBLE);
                llShadowText.setVisibility(View.GONE);
            }
        });

        rlTabShadow = v1.findViewById(R.id.rl_tab_shadow);
        rlTabShadow.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                vwAdjust.setVisibility(View.GONE);
                vwMove.setVisibility(View.GONE);
                vwShadow.setVisibility(View.VISIBLE);
                tvAdjust.setTextColor(Color.parseColor("#66ffffff"));
                tvMove.setTextColor(Color.parseColor("#66ffffff"));
                tvShadow.setTextColor(Color.parseColor("#ffffff"));

                llAdjustText.setVisibility(View.GONE);
                llMoveText.setVisibility(View.GONE);
                llShadowText.setVisibility(View.VISIBLE);
            }
        });

        // Setting a click listener again replaces the one set earlier on this view, so a tap calls
        // onUnderline once.
        rlUnderline = v1.findViewById(R.id.rl_underline);
        rlUnderline.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onUnderline();
            }
        });

        ivStrokeColor = v1.findViewById(R.id.iv_stroke_color);
        ivStrokeColor.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onStrokeColorChange();
            }
        });

        ivShadowColor = v1.findViewById(R.id.iv_shadow_color);
        ivShadowColor.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onShadowColorChange();
            }
        });

        swStroke = v1.findViewById(R.id.sw_stroke);
        // onCheckedChanged fires when the user toggles the switch and also when updateDetails
        // calls setChecked with a different state, so isStroke can run during loading.
        swStroke.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                isStroke(isChecked);
            }
        });

        swShadow = v1.findViewById(R.id.sw_shadow);
        swShadow.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                isShadow(isChecked);
            }
        });

        // Only after this call do the inflated controls appear inside this RelativeLayout.
        this.addView(v1);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Both UP and CANCEL end a hold. CANCEL covers cases where the gesture is taken away, such
        // as a parent intercepting a scroll, so the repeat also stops then.
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            if (!holdAction.equals("")) {
                holdAction = "";
            }
        }
        // Returning false leaves the event unconsumed, so the view still runs its own click and
        // long-click detection. Returning true here would stop the tap and long-press listeners
        // from firing.
        return false;
    }

    // Repeats the held button's action until the touch is released and holdAction is cleared.
    class RptUpdater implements Runnable {
        /**
         * Each run performs one step and schedules a fresh RptUpdater. When holdAction is empty or
         * matches no key, no branch runs, nothing is reposted and the chain ends. For example, a
         * release between ticks clears the key, so the next tick stops without taking a step.
         */
        public void run() {
            if (holdAction.equals("textsizedecrease")) {
                onTextSizeMinus();
                repeatUpdateHandler.postDelayed(
                        new RptUpdater(), REP_DELAY);
            } else if (holdAction.equals("textsizeincrease")) {
                onTextSizePlus();
                repeatUpdateHandler.postDelayed(
                        new RptUpdater(), REP_DELAY);
            } else if (holdAction.equals("rotationincrease")) {
                onRotateIncrease();
                repeatUpdateHandler.postDelayed(
                        new RptUpdater(), REP_DELAY);
            } else if (holdAction.equals("rotationdecrease")) {
                onRotateDecrease();
                repeatUpdateHandler.postDelayed(
                        new RptUpdater(), REP_DELAY);
            } else if (holdAction.equals("opacityincrease")) {
                onOpacityIncrease();
                repeatUpdateHandler.postDelayed(
                        new RptUpdater(), REP_DELAY);
            } else if (holdAction.equals("opacitydecrease")) {
                onOpacityDecrease();
                repeatUpdateHandler.postDelayed(
                        new RptUpdater(), REP_DELAY);
            } else if (holdAction.equals("moveleft")) {
                // Move keys repost after REP_MOVE_DELAY (20 ms) instead of REP_DELAY (50 ms).
                onMoveLeft();
                repeatUpdateHandler.postDelayed(
                        new RptUpdater(), REP_MOVE_DELAY);
            } else if (holdAction.equals("movetop")) {
                onMoveTop();
                repeatUpdateHandler.postDelayed(
                        new RptUpdater(), REP_MOVE_DELAY);
            } else if (holdAction.equals("moveright")) {
                onMoveRight();
                repeatUpdateHandler.postDelayed(
                        new RptUpdater(), REP_MOVE_DELAY);
            } else if (holdAction.equals("movebottom")) {
                onMoveBottom();
                repeatUpdateHandler.postDelayed(
                        new RptUpdater(), REP_MOVE_DELAY);
            }
        }
    }

    public void updateBold(boolean bold) {

    }

    /**
     * Subclasses implement these hooks to change the edited item. The step hooks, such as
     * onTextSizeMinus or onMoveLeft, can run many times a second during a hold, and this class
     * does no range check of its own before calling them.
     */
    public abstract void onRemove();

    /**
     * Receives the switch state, whether it comes from the user or from updateDetails calling
     * setChecked.
     */
    public abstract void isStroke(boolean activate);

    public abstract void isShadow(boolean activate);

    public abstract void onEdit();

    public abstract void onDuplicateLayer();

    public abstract void onStrokeColorChange();

    public abstract void onShadowColorChange();

    /**
     * Receives one of the three Gravity constants passed by the alignment buttons.
     */
    public abstract void onAlignChange(int gravity);

    public abstract void onUnderline();

    /**
     * Receives the rotate bar's progress, 0 to 360.
     */
    public abstract void onRotate(int rotate);

    public abstract void onRotateIncrease();

    public abstract void onRotateDecrease();

    /**
     * Receives 4 to 200, because onProgressChanged drops values below 4.
     */
    public abstract void onTextSizeChange(int size);

    public abstract void onTextSizeMinus();

    public abstract void onTextSizePlus();

    /**
     * Receives 0 to 100 from the opacity bar.
     */
    public abstract void onOpacityChange(int opacity);

    /**
     * Receives 1 to 14, because a stroke bar value of 0 is raised to 1.
     */
    public abstract void onStroke(int width);

    /**
     * Receives 1 to 25, because a shadow radius of 0 is not passed on.
     */
    public abstract void onShadowRadius(int radius);

    /**
     * Receives 0 to 25 from the shadow X bar, and onShadowY does the same for the Y bar.
     */
    public abstract void onShadowX(int x);

    public abstract void onShadowY(int y);

    public abstract void onOpacityIncrease();

    public abstract void onOpacityDecrease();

    public abstract void onMoveLeft();

    public abstract void onMoveRight();

    public abstract void onMoveTop();

    public abstract void onMoveBottom();

    public abstract void onBold();

    public abstract void onAlignCenterVertical();

    public abstract void onAlignCenterHorizontal();

    /**
     * The interface requires this method but leaves it empty. Values are applied live in
     * onProgressChanged while the thumb moves, not when dragging starts or stops.
     */
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    /**
     * fromUser is not checked, so setProgress calls from updateDetails also pass through here and
     * call the hooks. SeekBar only notifies when the value actually changes, so loading an item
     * whose size equals the bar's current value does not call onTextSizeChange.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (seekBar.getId() == R.id.sb_font_size) {
            // Values below 4 are dropped: neither the hook nor the label updates. For example,
            // dragging from 10 down to 2 stops the size and label at the last value of 4 or more
            // that was reported.
            if (progress >= 4) {
                onTextSizeChange(progress);
                tvSizeCount.setText(String.valueOf(progress));
            }
        } else if (seekBar.getId() == R.id.sb_rotate) {
            onRotate(progress);
            tvRotateCount.setText(String.valueOf(progress));
        } else if (seekBar.getId() == R.id.sb_opacity) {
            tvOpacityCount.setText(String.valueOf(progress));
            onOpacityChange(progress);
        } else if (seekBar.getId() == R.id.sb_shadow_radius) {
            // A radius of 0 is ignored, so dragging to 0 leaves the shadow at the last positive
            // radius, such as 1.
            if (progress > 0)
                onShadowRadius(progress);
        } else if (seekBar.getId() == R.id.sb_shadow_x) {
            onShadowX(progress);
        } else if (seekBar.getId() == R.id.sb_shadow_y) {
            onShadowY(progress);
        } else if (seekBar.getId() == R.id.sb_stroke) {
            // A stroke of 0 is sent as 1. For example, progress 0 gives onStroke(1), and progress
            // 7 gives onStroke(7).
            onStroke(progress < 1 ? 1 : progress);
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    /**
     * A null item changes nothing and keeps the previous mItem. Otherwise the item is stored and
     * the controls are set from it. Because the bars and switches fire their listeners when their
     * values change, this can call onTextSizeChange, onRotate, isStroke and other hooks with the
     * loaded values.
     */
    public void updateDetails(Item item) {
        if (item != null) {
            this.mItem = item;

            sbFontSize.setProgress(mItem.getTextsize());
            // The cast to int drops any fraction, so a rotation of 45.7 shows as 45. setProgress
            // also clamps to the bar's 0..360 range, while the label prints the cast value.
            sbRotate.setProgress((int) item.getRlrotation());
            sbOpacity.setProgress(mItem.getOpacity());

            tvSizeCount.setText(String.valueOf(mItem.getTextsize()));
            tvRotateCount.setText(String.valueOf((int) item.getRlrotation()));
            tvOpacityCount.setText(String.valueOf(mItem.getOpacity()));

            // The bold icon is tinted the same grey on every load, whatever the item's state.
            ivBold.setColorFilter(Color.parseColor("#8c8c8c"));

            // With stroke on, the colour swatch is shown and tinted with the item's stroke colour,
            // and the width bar is enabled and set. Setting the width can call onStroke through
            // onProgressChanged.
            if (mItem.isStroke()) {
                swStroke.setChecked(item.isStroke());
                ivStrokeColor.setVisibility(View.VISIBLE);
                ivStrokeColor.setColorFilter(item.getStrokeColor());
                sbStroke.setEnabled(true);
                sbStroke.setProgress(item.getStrokeWidth());
            } else {
                swStroke.setChecked(item.isStroke());
                ivStrokeColor.setVisibility(View.GONE);
                // With stroke off, the width bar is only disabled and its progress is left as it
                // was.
                sbStroke.setEnabled(false);
            }

            if (mItem.isShadow()) {
                swShadow.setChecked(item.isShadow());
                ivShadowColor.setVisibility(View.VISIBLE);
                ivShadowColor.setColorFilter(item.getShadowColor());
                sbShadowRadius.setEnabled(true);
                sbShadowX.setEnabled(true);
                sbShadowY.setEnabled(true);
                // Shadow size and offsets are cast to int, so fractional values are truncated
                // before setProgress clamps them to 0..25.
                sbShadowRadius.setProgress((int) item.getShadowSize());
                sbShadowX.setProgress((int) item.getShadowX());
                sbShadowY.setProgress((int) item.getShadowY());
            } else {
                swShadow.setChecked(item.isShadow());
                // With shadow off, the swatch is hidden and the three shadow bars are disabled,
                // keeping their current progress.
                ivShadowColor.setVisibility(View.GONE);
                sbShadowRadius.setEnabled(false);
                sbShadowX.setEnabled(false);
                sbShadowY.setEnabled(false);
            }
        }
    }

    /**
     * INVISIBLE keeps the button's space in the layout, so the surrounding controls do not shift.
     * The bold click guard then stops onBold from running.
     */
    public void hideBoldBtn(boolean hide) {
        if (hide) {
            rlBold.setVisibility(INVISIBLE);
        } else {
            rlBold.setVisibility(VISIBLE);
        }
    }

    /**
     * Multiplies dp by the display density and truncates the result to int. For example, 16 dp at
     * density 2.625 gives 42.0, which becomes 42, and 5 dp gives 13.125, which becomes 13.
     */
    public static int convertDpToPixels(float dp, Context context) {
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, metrics);
    }
}
