/*
 * Holds one card template's data: id, name and description, integer codes and flags, image and
 * tree strings, a colour, and an optional list of View elements. Every field is marked @Expose, so
 * a Gson configured to honor that mark can map it to and from JSON. The same object is passed
 * between Android components as a Parcelable. writeToParcel and the Parcel constructor must handle
 * the fields in exactly the same order and types, and CREATOR joins the two.
 */
package com.evvelix.businesscardmaker.Object;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;

public class Card implements Parcelable {

    /**
     * Starts at 0 unless set, and isDownloaded returns it as a raw int rather than a boolean.
     */
    @Expose
    private int isdownloaded =0;
    @Expose
    private long id;
    @Expose
    private String name;
    @Expose
    private String description;
    @Expose
    private int type;
    @Expose
    private int isuserimage;
    @Expose
    private int islogoimage;
    @Expose
    private int side;
    @Expose
    private int front;
    @Expose
    private int back;
    @Expose
    private int status;

    @Expose
    private String arraytree;
    @Expose
    private String imageside1;
    @Expose
    private String imageside2;
    @Expose
    private String userimageshow;
    @Expose
    private String userimagehide;
    @Expose
    private String logoimageshow;
    @Expose
    private String logoimagehide;

    @Expose
    private String dt;
    @Expose
    private int iscolor;

    /**
     * Not a parameter of the full constructor, so it stays null there until setColor is called. It
     * is still parcelled, between iscolor and the views marker.
     */
    @Expose
    private String color;

    /**
     * May be null, and the parcel format keeps null apart from an empty list with a marker byte.
     */
    @Expose
    private ArrayList<View> views;

    public Card() {
    }

    /**
     * Sets every field except color. views is stored by reference, so later changes to the passed
     * list show through this card.
     */
    public Card( int isdownloaded , long id, String name, String description, int type, int isuserimage, int islogoimage, int side, int front, int back, int status, String arraytree, String imageside1, String imageside2, String userimageshow, String userimagehide, String logoimageshow, String logoimagehide, String dt, int iscolor, ArrayList<View> views) {
        this.isdownloaded = isdownloaded;
        this.id = id;
        this.name = name;
        this.description = description;
        this.type = type;
        this.isuserimage = isuserimage;
        this.islogoimage = islogoimage;
        this.side = side;
        this.front = front;
        this.back = back;
        this.status = status;
        this.arraytree = arraytree;
        this.imageside1 = imageside1;
        this.imageside2 = imageside2;
        this.userimageshow = userimageshow;
        this.userimagehide = userimagehide;
        this.logoimageshow = logoimageshow;
        this.logoimagehide = logoimagehide;
        this.dt = dt;
        this.iscolor = iscolor;
        this.views = views;
    }

    /**
     * Reads in exactly the order writeToParcel writes, and a reorder or a field added on only one
     * side shifts every later read. After color, a byte of 0x01 means a list follows, read with
     * View's class loader; any other byte leaves views null.
     */
    protected Card(Parcel in) {
        isdownloaded = in.readInt();
        id = in.readLong();
        name = in.readString();
        description = in.readString();
        type = in.readInt();
        isuserimage = in.readInt();
        islogoimage = in.readInt();
        side = in.readInt();
        front = in.readInt();
        back = in.readInt();
        status = in.readInt();
        arraytree = in.readString();
        imageside1 = in.readString();
        imageside2 = in.readString();
        userimageshow = in.readString();
        userimagehide = in.readString();
        logoimageshow = in.readString();
        logoimagehide = in.readString();
        dt = in.readString();
        iscolor = in.readInt();
        color=in.readString();
        if (in.readByte() == 0x01) {
            views = new ArrayList<View>();
            in.readList(views, View.class.getClassLoader());
        } else {
            views = null;
        }
    }


    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public int getType() {
        return type;
    }

    public int getIsuserimage() {
        return isuserimage;
    }

    public int getIslogoimage() {
        return islogoimage;
    }

    public int getSide() {
        return side;
    }

    public int getFront() {
        return front;
    }

    public int getBack() {
        return back;
    }

    public int getStatus() {
        return status;
    }

    public String getArraytree() {
        return arraytree;
    }

    public String getImageside1() {
        return imageside1;
    }

    public String getImageside2() {
        return imageside2;
    }

    public String getUserimageshow() {
        return userimageshow;
    }

    public String getUserimagehide() {
        return userimagehide;
    }

    public String getLogoimageshow() {
        return logoimageshow;
    }

    public String getLogoimagehide() {
        return logoimagehide;
    }

    public String getDt() {
        return dt;
    }

    public int getIscolor() {
        return iscolor;
    }

    public void setIscolor(int iscolor) {
        this.iscolor = iscolor;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public ArrayList<View> getViews() {
        return views;
    }


    public int isDownloaded() {
        return isdownloaded;
    }

    public void setIsDownloaded(int isdownloaded) {
        this.isdownloaded=isdownloaded;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setType(int type) {
        this.type = type;
    }


    public void setImageside1(String imageside1) {
        this.imageside1 = imageside1;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(isdownloaded);
        parcel.writeLong(id);
        parcel.writeString(name);
        parcel.writeString(description);
        parcel.writeInt(type);
        parcel.writeInt(isuserimage);
        parcel.writeInt(islogoimage);
        parcel.writeInt(side);
        parcel.writeInt(front);
        parcel.writeInt(back);
        parcel.writeInt(status);
        parcel.writeString(arraytree);
        parcel.writeString(imageside1);
        parcel.writeString(imageside2);
        parcel.writeString(userimageshow);
        parcel.writeString(userimagehide);
        parcel.writeString(logoimageshow);
        parcel.writeString(logoimagehide);
        parcel.writeString(dt);
        parcel.writeInt(iscolor);
        parcel.writeString(color);
        if (views == null) {
            parcel.writeByte((byte) (0x00));
        } else {
            parcel.writeByte((byte) (0x01));
            parcel.writeList(views);
        }
    }

    /**
     * Android looks up this static field by name to unmarshal Cards. createFromParcel delegates to
     * the Parcel constructor, and newArray returns an all-null array of the requested size.
     */
    public static final Parcelable.Creator<Card> CREATOR = new Parcelable.Creator<Card>() {
        @Override
        public Card createFromParcel(Parcel in) {
            return new Card(in);
        }

        @Override
        public Card[] newArray(int size) {
            return new Card[size];
        }
    };
}
