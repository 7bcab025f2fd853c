/*
 * Mutable state for one element placed on a card. It holds the element's container id, size,
 * position and rotation, text styling (size, colour, gravity, stroke, shadow, typeface, bold,
 * under- and overline), opacity, colour filter, bitmap, image scale and visibility. It keeps both
 * these values and the live view objects (RelativeLayout, CustomTextView, ImageView) that display
 * them. The copy constructor duplicates an item field by field, and the accessors are plain
 * get/set pairs with no checks.
 */
package com.evvelix.businesscardmaker.Object;

import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.evvelix.businesscardmaker.CustomView.CustomTextView;

public class Item {

    /**
     * type and frontback are plain ints with no range checks here; callers decide their codes.
     */
    private int type, frontback;

    private int rlId;
    private RelativeLayout rl;
    private int rlwidth;
    private int rlheight;
    private float rlx;
    private float rly;
    private float rlrotation;

    private CustomTextView tv;
    private String text;
    private int gravity;
    private int textsize;
    private int textcolor;
    /**
     * These fields and ivSize, scaleW, scaleH and isVisible have no access modifier, so classes in
     * this package can read or change them without going through the setters.
     */
    boolean isStroke;
    int strokeColor;
    int strokeWidth;
    boolean isShadow;
    int shadowColor;
    float shadowSize;
    float shadowX;
    float shadowY;
    private int textstyleindex;
    private boolean bold;


    private boolean textunderline;
    private boolean textoverline;
    private Typeface textstyle;

    /**
     * Starts at 100 on a new Item rather than 0, and the copy constructor carries over the current
     * value.
     */
    private int opacity=100;
    private int colorFilter;

    private Bitmap imagebitmap;

    private ImageView iv;
    int ivSize;
    float scaleW;
    float scaleH;

    /**
     * Starts true, so a new Item counts as visible until setVisible(false) is called.
     */
    boolean isVisible = true;


    /**
     * Copies every field, but only shallowly: rl, tv, iv, imagebitmap and textstyle are the same
     * objects as in the source, so changing one of those through the copy changes what the
     * original holds too. Passing null throws NullPointerException at the first field read.
     */
    public Item(Item copy) {
        this.type = copy.type;
        this.frontback=copy.frontback;

        this.rlId=copy.rlId;
        this.rl=copy.rl;
        this.rlwidth=copy.rlwidth;
        this.rlheight=copy.rlheight;
        this.rlx=copy.rlx;
        this.rly=copy.rly;
        this.rlrotation=copy.rlrotation;

        this.tv=copy.tv;
        this.text=copy.text;
        this.gravity = copy.gravity;
        this.textsize = copy.textsize;
        this.textcolor=copy.textcolor;
        this.isStroke = copy.isStroke;
        this.strokeColor=copy.strokeColor;
        this.strokeWidth=copy.strokeWidth;
        this.isShadow=copy.isShadow;
        this.shadowColor=copy.shadowColor;
        this.shadowSize=copy.shadowSize;
        this.shadowX=copy.shadowX;
        this.shadowY=copy.shadowY;
        this.textstyleindex=copy.textstyleindex;
        this.bold = copy.bold;
        this.textstyle=copy.textstyle;

        this.textunderline=copy.textunderline;
        this.textoverline=copy.textoverline;
        this.opacity=copy.opacity;
        this.colorFilter=copy.colorFilter;

        this.imagebitmap=copy.imagebitmap;
        this.iv=copy.iv;
        this.ivSize=copy.ivSize;
        this.scaleW=copy.scaleW;
        this.scaleH=copy.scaleH;

        this.isVisible = copy.isVisible;


    }

    /**
     * Leaves opacity at 100 and isVisible true. The other fields keep Java defaults, with the
     * views, text, bitmap and typeface null.
     */
    public Item() {
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getFrontback() {
        return frontback;
    }

    public void setFrontback(int frontback) {
        this.frontback = frontback;
    }

    public int getRlId() {
        return rlId;
    }

    public void setRlId(int rlId) {
        this.rlId = rlId;
    }

    public int getRlwidth() {
        return rlwidth;
    }

    public void setRlwidth(int rlwidth) {
        this.rlwidth = rlwidth;
    }

    public int getRlheight() {
        return rlheight;
    }

    public void setRlheight(int rlheight) {
        this.rlheight = rlheight;
    }

    public float getRlx() {
        return rlx;
    }

    public void setRlx(float rlx) {
        this.rlx = rlx;
    }

    public float getRly() {
        return rly;
    }

    public void setRly(float rly) {
        this.rly = rly;
    }

    public float getRlrotation() {
        return rlrotation;
    }

    public void setRlrotation(float rlrotation) {
        this.rlrotation = rlrotation;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public int getGravity() {
        return gravity;
    }

    public void setGravity(int gravity) {
        this.gravity = gravity;
    }

    public int getTextsize() {
        return textsize;
    }

    public void setTextsize(int textsize) {
        this.textsize = textsize;
    }

    public boolean isStroke() {
        return isStroke;
    }

    /**
     * Only stores the flag and does not touch tv or any other view.
     */
    public void setStroke(boolean isStroke) {
        this.isStroke = isStroke;
    }

    public int getStrokeColor() {
        return strokeColor;
    }

    public void setStrokeColor(int strokeColor) {
        this.strokeColor = strokeColor;
    }

    public int getStrokeWidth() {
        return strokeWidth;
    }

    public void setStrokeWidth(int strokeWidth) {
        this.strokeWidth = strokeWidth;
    }

    public boolean isShadow() {
        return isShadow;
    }

    public void setShadow(boolean isShadow) {
        this.isShadow = isShadow;
    }

    public int getShadowColor() {
        return shadowColor;
    }

    public void setShadowColor(int shadowColor) {
        this.shadowColor = shadowColor;
    }

    public float getShadowSize() {
        return shadowSize;
    }

    public void setShadowSize(float shadowSize) {
        this.shadowSize = shadowSize;
    }

    public float getShadowX() {
        return shadowX;
    }

    public void setShadowX(float shadowX) {
        this.shadowX = shadowX;
    }

    public float getShadowY() {
        return shadowY;
    }

    public void setShadowY(float shadowY) {
        this.shadowY = shadowY;
    }

    public RelativeLayout getRl() {
        return rl;
    }

    /**
     * Stores the reference only. Nothing here keeps rl in step with rlx, rly, rlwidth, rlheight or
     * rlrotation, so a caller changing one must update the other.
     */
    public void setRl(RelativeLayout rl) {
        this.rl = rl;
    }

    public CustomTextView getTv() {
        return tv;
    }

    public void setTv(CustomTextView tv) {
        this.tv = tv;
    }

    public ImageView getIv() {
        return iv;
    }

    public void setIv(ImageView iv) {
        this.iv = iv;
    }

    public int getIvSize() {
        return ivSize;
    }

    public void setIvSize(int ivSize) {
        this.ivSize = ivSize;
    }

    public float getScaleW() {
        return scaleW;
    }

    public void setScaleW(float scaleW) {
        this.scaleW = scaleW;
    }

    public float getScaleH() {
        return scaleH;
    }

    public void setScaleH(float scaleH) {
        this.scaleH = scaleH;
    }

    public Bitmap getImagebitmap() {
        return imagebitmap;
    }

    /**
     * Keeps the bitmap reference without copying or recycling it.
     */
    public void setImagebitmap(Bitmap imagebitmap) {
        this.imagebitmap = imagebitmap;
    }

    public Typeface getTextstyle() {
        return textstyle;
    }

    /**
     * textstyle holds the Typeface itself and textstyleindex a separate int, and this class never
     * keeps the two matched.
     */
    public void setTextstyle(Typeface textstyle) {
        this.textstyle = textstyle;
    }

    public int getTextstyleindex() {
        return textstyleindex;
    }

    public void setTextstyleindex(int textstyleindex) {
        this.textstyleindex = textstyleindex;
    }

    public boolean isBold() {
        return bold;
    }

    public void setBold(boolean bold) {
        this.bold = bold;
    }

    public boolean isTextunderline() {
        return textunderline;
    }

    public void setTextunderline(boolean textunderline) {
        this.textunderline = textunderline;
    }

    public boolean isTextoverline() {
        return textoverline;
    }

    public void setTextoverline(boolean textoverline) {
        this.textoverline = textoverline;
    }

    public int getOpacity() {
        return opacity;
    }
    /**
     * Stores any int unchecked, including negatives or values above the default of 100.
     */
    public void setOpacity(int opacity) {
        this.opacity = opacity;
    }

    public int getTextcolor() {
        return textcolor;
    }

    public void setTextcolor(int textcolor) {
        this.textcolor = textcolor;
    }

    public int getColorFilter() {
        return colorFilter;
    }

    public void setColorFilter(int colorFilter) {
        this.colorFilter = colorFilter;
    }


    public boolean isVisible() {
        return isVisible;
    }

    public void setVisible(boolean visible) {
        isVisible = visible;
    }
}
