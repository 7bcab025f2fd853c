/*
 * Holds the settings of one element of a saved layout as flat ints, one float and strings, plus
 * twelve slots for Android widgets that are bound to it at run time. The data fields marked with
 * Expose can be carried by Gson. The widget slots are transient, so Gson skips them by default,
 * and they are written to a Parcel only as nulls. The Parcelable code writes the 50 data fields in
 * one fixed order, and the Parcel constructor reads them back in that same order, so both lists
 * must change together. After a trip through a Parcel, every widget slot is null and must be set
 * again through its setter.
 */
package com.evvelix.businesscardmaker.Object;

import android.os.Parcel;
import android.os.Parcelable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.annotations.Expose;
import com.evvelix.businesscardmaker.CustomView.SquareImageViewByHeight;
import com.evvelix.businesscardmaker.CustomView.SquareImageViewByWidth;
import com.evvelix.businesscardmaker.CustomView.SquareLinearLayoutByHeight;
import com.evvelix.businesscardmaker.CustomView.SquareLinearLayoutByWidth;
import com.evvelix.businesscardmaker.CustomView.SquareRelativeLayoutByHeight;
import com.evvelix.businesscardmaker.CustomView.SquareRelativeLayoutByWidth;
import com.evvelix.businesscardmaker.CustomView.SquareTextViewByHeight;
import com.evvelix.businesscardmaker.CustomView.SquareTextViewByWidth;

/**
 * The name matches android.view.View, so any file that uses both must qualify one of them by its
 * package.
 */
public class View implements Parcelable {
    /**
     * A field marked with Expose is included when Gson is built to handle only exposed fields.
     * Fields without the mark, such as the transient widget slots below, are left out.
     */
    @Expose
    private int vid;
    @Expose
    private int viewid;
    @Expose
    private String tag;
    @Expose
    private int viewtype;
    @Expose
    private int parent;
    @Expose
    private int parentviewtype;
    @Expose
    private int width;
    @Expose
    private int widthdp;
    @Expose
    private int height;
    @Expose
    private int heightdp;
    @Expose
    private int orientation;
    /**
     * This is the only float data field, so it alone goes through writeFloat and readFloat;
     * changing its type means changing both parcel calls as well.
     */
    @Expose
    private float weight;
    @Expose
    private int marginleft;
    @Expose
    private int margintop;
    @Expose
    private int marginright;
    @Expose
    private int marginbottom;
    @Expose
    private int paddingleft;
    @Expose
    private int paddingtop;
    @Expose
    private int paddingright;
    @Expose
    private int paddingbottom;
    @Expose
    private int background;
    @Expose
    private int shape;
    @Expose
    private int shapeheight;
    @Expose
    private int shapewidth;
    @Expose
    private String shapecolor;
    @Expose
    private int shapecorner;
    @Expose
    private String backgroundimage;
    @Expose
    private String backgroundcolor;

    /**
     * These layout strings, like every other String field here, may be null: Parcel.writeString
     * accepts null and readString gives null back, so no default is filled in.
     */
    @Expose
    private String rlpositionparams;
    @Expose
    private String rlrelativepositionparams;
    @Expose
    private String rlrelativepositionparamsbyid;

    @Expose
    private int image;
    @Expose
    private int imagetype;
    @Expose
    private String imagepath;
    @Expose
    private int imageshape;
    @Expose
    private int scaletype;
    @Expose
    private String colorfilter;
    @Expose
    private String text1;
    @Expose
    private int textsize;
    @Expose
    private int textstyle;
    @Expose
    private String textcolor;
    @Expose
    private int typeface;
    @Expose
    private String typefacepath;

    /**
     * Unlike layoutgravity just below it, gravity is a String, so it is parcelled with writeString
     * while layoutgravity uses writeInt; the two calls must not be swapped.
     */
    @Expose
    private String gravity;
    @Expose
    private int layoutgravity;

    @Expose
    private int visibility;

    /**
     * This field and the three data fields after it are the only ones with setters, so they are
     * the only data values this class lets callers change after Gson or the Parcel constructor has
     * filled the object.
     */
    @Expose
    private int iscolorfilter;

    @Expose
    private int colorfilterType;

    @Expose
    private int toUpperLower;

    @Expose
    private int opacity;

    /**
     * The transient slots hold live views that other code attaches to this record. Transient keeps
     * Gson from reading or writing them by default, and the Parcel code stores each one only as a
     * null entry.
     */
    private transient RelativeLayout rl;
    private transient LinearLayout ll;
    private transient ImageView iv;
    private transient TextView tv;

    /**
     * These are the height-based square variants of the same four widget kinds. This class sets no
     * rule on which of the twelve slots are filled at once.
     */
    private transient SquareRelativeLayoutByHeight square_rl_by_height;
    private transient SquareLinearLayoutByHeight square_ll_by_height;
    private transient SquareImageViewByHeight square_iv_by_height;
    private transient SquareTextViewByHeight square_tv_by_height;

    /**
     * These width-based square variants complete the twelve widget slots, which writeToParcel and
     * the Parcel constructor walk in this same order.
     */
    private transient SquareRelativeLayoutByWidth square_rl_by_width;
    private transient SquareLinearLayoutByWidth square_ll_by_width;
    private transient SquareImageViewByWidth square_iv_by_width;
    private transient SquareTextViewByWidth square_tv_by_width;

    /**
     * Leaves every int at 0, the float at 0f, and every String and widget slot at null. Gson can
     * use this no-argument constructor to create the object before it sets the fields.
     */
    public View() {
    }

    public int getVid() {
        return vid;
    }

    public int getViewid() {
        return viewid;
    }

    public String getTag() {
        return tag;
    }

    public int getViewtype() {
        return viewtype;
    }

    public int getParent() {
        return parent;
    }

    public int getParentviewtype() {
        return parentviewtype;
    }

    public int getWidth() {
        return width;
    }

    public int getWidthdp() {
        return widthdp;
    }

    public int getHeight() {
        return height;
    }

    public int getHeightdp() {
        return heightdp;
    }

    public int getOrientation() {
        return orientation;
    }

    public float getWeight() {
        return weight;
    }

    public int getMarginleft() {
        return marginleft;
    }

    public int getMargintop() {
        return margintop;
    }

    public int getMarginright() {
        return marginright;
    }

    public int getMarginbottom() {
        return marginbottom;
    }

    public int getPaddingleft() {
        return paddingleft;
    }

    public int getPaddingtop() {
        return paddingtop;
    }

    public int getPaddingright() {
        return paddingright;
    }

    public int getPaddingbottom() {
        return paddingbottom;
    }

    public int getBackground() {
        return background;
    }

    public int getShape() {
        return shape;
    }

    public int getShapeheight() {
        return shapeheight;
    }

    public int getShapewidth() {
        return shapewidth;
    }

    public String getShapecolor() {
        return shapecolor;
    }

    public int getShapecorner() {
        return shapecorner;
    }

    public String getBackgroundimage() {
        return backgroundimage;
    }

    public String getBackgroundcolor() {
        return backgroundcolor;
    }

    public String getRlpositionparams() {
        return rlpositionparams;
    }

    public String getRlrelativepositionparams() {
        return rlrelativepositionparams;
    }

    public String getRlrelativepositionparamsbyid() {
        return rlrelativepositionparamsbyid;
    }

    public int getImage() {
        return image;
    }

    public int getImagetype() {
        return imagetype;
    }

    public String getImagepath() {
        return imagepath;
    }

    public int getImageshape() {
        return imageshape;
    }

    public int getScaletype() {
        return scaletype;
    }

    public String getColorfilter() {
        return colorfilter;
    }

    public String getText1() {
        return text1;
    }

    public int getTextsize() {
        return textsize;
    }

    public int getTextstyle() {
        return textstyle;
    }

    public String getTextcolor() {
        return textcolor;
    }

    public int getTypeface() {
        return typeface;
    }

    public String getTypefacepath() {
        return typefacepath;
    }

    public String getGravity() {
        return gravity;
    }

    public int getLayoutgravity() {
        return layoutgravity;
    }

    public int getVisibility() {
        return visibility;
    }

    public int getIscolorfilter() {
        return iscolorfilter;
    }

    public void setIscolorfilter(int iscolorfilter) {
        this.iscolorfilter = iscolorfilter;
    }

    public int getColorfilterType() {
        return colorfilterType;
    }

    public void setColorfilterType(int colorfilterType) {
        this.colorfilterType = colorfilterType;
    }

    /**
     * Returns null until setRl is called, and again after the object has been rebuilt from a
     * Parcel.
     */
    public RelativeLayout getRl() {
        return rl;
    }

    public void setRl(RelativeLayout rl) {
        this.rl = rl;
    }

    public LinearLayout getLl() {
        return ll;
    }

    public void setLl(LinearLayout ll) {
        this.ll = ll;
    }

    public ImageView getIv() {
        return iv;
    }

    public void setIv(ImageView iv) {
        this.iv = iv;
    }

    public TextView getTv() {
        return tv;
    }

    public void setTv(TextView tv) {
        this.tv = tv;
    }

    public int getToUpperLower() {
        return toUpperLower;
    }

    public void setToUpperLower(int toUpperLower) {
        this.toUpperLower = toUpperLower;
    }

    public int getOpacity() {
        return opacity;
    }

    public void setOpacity(int opacity) {
        this.opacity = opacity;
    }

    public SquareRelativeLayoutByHeight getSquare_rl_by_height() {
        return square_rl_by_height;
    }

    public void setSquare_rl_by_height(SquareRelativeLayoutByHeight square_rl_by_height) {
        this.square_rl_by_height = square_rl_by_height;
    }

    public SquareLinearLayoutByHeight getSquare_ll_by_height() {
        return square_ll_by_height;
    }

    public void setSquare_ll_by_height(SquareLinearLayoutByHeight square_ll_by_height) {
        this.square_ll_by_height = square_ll_by_height;
    }

    public SquareImageViewByHeight getSquare_iv_by_height() {
        return square_iv_by_height;
    }

    public void setSquare_iv_by_height(SquareImageViewByHeight square_iv_by_height) {
        this.square_iv_by_height = square_iv_by_height;
    }

    public SquareTextViewByHeight getSquare_tv_by_height() {
        return square_tv_by_height;
    }

    public void setSquare_tv_by_height(SquareTextViewByHeight square_tv_by_height) {
        this.square_tv_by_height = square_tv_by_height;
    }

    public SquareRelativeLayoutByWidth getSquare_rl_by_width() {
        return square_rl_by_width;
    }

    public void setSquare_rl_by_width(SquareRelativeLayoutByWidth square_rl_by_width) {
        this.square_rl_by_width = square_rl_by_width;
    }

    public SquareLinearLayoutByWidth getSquare_ll_by_width() {
        return square_ll_by_width;
    }

    public void setSquare_ll_by_width(SquareLinearLayoutByWidth square_ll_by_width) {
        this.square_ll_by_width = square_ll_by_width;
    }

    public SquareImageViewByWidth getSquare_iv_by_width() {
        return square_iv_by_width;
    }

    public void setSquare_iv_by_width(SquareImageViewByWidth square_iv_by_width) {
        this.square_iv_by_width = square_iv_by_width;
    }

    public SquareTextViewByWidth getSquare_tv_by_width() {
        return square_tv_by_width;
    }

    public void setSquare_tv_by_width(SquareTextViewByWidth square_tv_by_width) {
        this.square_tv_by_width = square_tv_by_width;
    }

    /**
     * Returns 0, since nothing written to the Parcel is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The flags argument is not read, so every call writes the same sequence.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is the wire format: the Parcel constructor reads the same types in the
        // same positions. Adding or removing a write here without the matching read there shifts
        // every later value. For example, dropping the read of parent would load parent's stored
        // value into parentviewtype and push each field after it one entry along.
        dest.writeInt(this.vid);
        dest.writeInt(this.viewid);
        dest.writeString(this.tag);
        dest.writeInt(this.viewtype);
        dest.writeInt(this.parent);
        dest.writeInt(this.parentviewtype);
        dest.writeInt(this.width);
        dest.writeInt(this.widthdp);
        dest.writeInt(this.height);
        dest.writeInt(this.heightdp);
        dest.writeInt(this.orientation);
        dest.writeFloat(this.weight);
        dest.writeInt(this.marginleft);
        dest.writeInt(this.margintop);
        dest.writeInt(this.marginright);
        dest.writeInt(this.marginbottom);
        dest.writeInt(this.paddingleft);
        dest.writeInt(this.paddingtop);
        dest.writeInt(this.paddingright);
        dest.writeInt(this.paddingbottom);
        dest.writeInt(this.background);
        dest.writeInt(this.shape);
        dest.writeInt(this.shapeheight);
        dest.writeInt(this.shapewidth);
        dest.writeString(this.shapecolor);
        dest.writeInt(this.shapecorner);
        dest.writeString(this.backgroundimage);
        dest.writeString(this.backgroundcolor);
        dest.writeString(this.rlpositionparams);
        dest.writeString(this.rlrelativepositionparams);
        dest.writeString(this.rlrelativepositionparamsbyid);
        dest.writeInt(this.image);
        dest.writeInt(this.imagetype);
        dest.writeString(this.imagepath);
        dest.writeInt(this.imageshape);
        dest.writeInt(this.scaletype);
        dest.writeString(this.colorfilter);
        dest.writeString(this.text1);
        dest.writeInt(this.textsize);
        dest.writeInt(this.textstyle);
        dest.writeString(this.textcolor);
        dest.writeInt(this.typeface);
        dest.writeString(this.typefacepath);
        dest.writeString(this.gravity);
        dest.writeInt(this.layoutgravity);
        dest.writeInt(this.visibility);
        dest.writeInt(this.iscolorfilter);
        dest.writeInt(this.colorfilterType);
        dest.writeInt(this.toUpperLower);
        // opacity is the last of the 50 data fields, and the twelve widget entries follow it.
        dest.writeInt(this.opacity);
        // The widget slots come after all 50 data fields. Widgets are neither Parcelable nor
        // Serializable, so each slot (rl, ll, iv, tv, then the square ones by height and by width)
        // gets only the null tag and is read back as null, as after Gson.
        for (int slot = 0; slot < 12; slot++) {
            dest.writeValue(null);
        }
    }

    /**
     * Reads back the exact sequence that writeToParcel wrote: 50 data values, then 12 widget
     * entries. Because it is protected, outside code builds instances from a Parcel through
     * CREATOR.
     */
    protected View(Parcel in) {
        this.vid = in.readInt();
        this.viewid = in.readInt();
        this.tag = in.readString();
        this.viewtype = in.readInt();
        this.parent = in.readInt();
        this.parentviewtype = in.readInt();
        this.width = in.readInt();
        this.widthdp = in.readInt();
        this.height = in.readInt();
        this.heightdp = in.readInt();
        this.orientation = in.readInt();
        this.weight = in.readFloat();
        this.marginleft = in.readInt();
        this.margintop = in.readInt();
        this.marginright = in.readInt();
        this.marginbottom = in.readInt();
        this.paddingleft = in.readInt();
        this.paddingtop = in.readInt();
        this.paddingright = in.readInt();
        this.paddingbottom = in.readInt();
        this.background = in.readInt();
        this.shape = in.readInt();
        this.shapeheight = in.readInt();
        this.shapewidth = in.readInt();
        this.shapecolor = in.readString();
        this.shapecorner = in.readInt();
        this.backgroundimage = in.readString();
        this.backgroundcolor = in.readString();
        this.rlpositionparams = in.readString();
        this.rlrelativepositionparams = in.readString();
        this.rlrelativepositionparamsbyid = in.readString();
        this.image = in.readInt();
        this.imagetype = in.readInt();
        this.imagepath = in.readString();
        this.imageshape = in.readInt();
        this.scaletype = in.readInt();
        this.colorfilter = in.readString();
        this.text1 = in.readString();
        this.textsize = in.readInt();
        this.textstyle = in.readInt();
        this.textcolor = in.readString();
        this.typeface = in.readInt();
        this.typefacepath = in.readString();
        this.gravity = in.readString();
        this.layoutgravity = in.readInt();
        this.visibility = in.readInt();
        this.iscolorfilter = in.readInt();
        this.colorfilterType = in.readInt();
        this.toUpperLower = in.readInt();
        this.opacity = in.readInt();
        // Each readValue here meets a null entry written by writeToParcel and returns null. A cast
        // of null always succeeds, so every widget slot starts empty.
        this.rl = (RelativeLayout) in.readValue(RelativeLayout.class.getClassLoader());
        this.ll = (LinearLayout) in.readValue(LinearLayout.class.getClassLoader());
        this.iv = (ImageView) in.readValue(ImageView.class.getClassLoader());
        this.tv = (TextView) in.readValue(TextView.class.getClassLoader());
        this.square_rl_by_height = (SquareRelativeLayoutByHeight) in.readValue(SquareRelativeLayoutByHeight.class.getClassLoader());
        this.square_ll_by_height = (SquareLinearLayoutByHeight) in.readValue(SquareLinearLayoutByHeight.class.getClassLoader());
        this.square_iv_by_height = (SquareImageViewByHeight) in.readValue(SquareImageViewByHeight.class.getClassLoader());
        this.square_tv_by_height = (SquareTextViewByHeight) in.readValue(SquareTextViewByHeight.class.getClassLoader());
        this.square_rl_by_width = (SquareRelativeLayoutByWidth) in.readValue(SquareRelativeLayoutByWidth.class.getClassLoader());
        this.square_ll_by_width = (SquareLinearLayoutByWidth) in.readValue(SquareLinearLayoutByWidth.class.getClassLoader());
        this.square_iv_by_width = (SquareImageViewByWidth) in.readValue(SquareImageViewByWidth.class.getClassLoader());
        this.square_tv_by_width = (SquareTextViewByWidth) in.readValue(SquareTextViewByWidth.class.getClassLoader());
    }

    /**
     * Parcelable requires this public static CREATOR field, which Android uses to rebuild View
     * objects, singly or in arrays, when it reads them from a Parcel.
     */
    public static final Parcelable.Creator<View> CREATOR = new Parcelable.Creator<View>() {
        @Override
        public View createFromParcel(Parcel source) {
            // Delegates to the protected constructor, which consumes this object's entries from
            // the Parcel's current position.
            return new View(source);
        }

        @Override
        public View[] newArray(int size) {
            // Returns an array of the requested size in which every element is null.
            return new View[size];
        }
    };
}
