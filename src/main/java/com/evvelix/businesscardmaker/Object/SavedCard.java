/*
 * Holds one saved-card row and carries it between screens as a Parcelable. The no-argument
 * constructor leaves every field at 0 or null, so callers fill it with the setters. writeToParcel
 * and the Parcel constructor must handle the ten fields in the same order.
 */
package com.evvelix.businesscardmaker.Object;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A row of the savedcard table: a card made from template cardId of a type (0-5) with a profile,
 * a font and colours. Its images are <timestamp>side1.jpg and side2.jpg; it travels as a Parcelable
 * under the key "savedcard".
 */
public class SavedCard implements Parcelable {

    private long id;
    private int type;
    /**
     * Row id of the profile whose texts the card shows.
     */
    private long profileId;
    private String fontName;
    /**
     * fontType is kept alongside fontName, matching the name and type pair that a Font carries.
     */
    private int fontType;
    private long cardId;
    /**
     * Both colours are kept as Strings exactly as the caller set them; nothing here parses them.
     */
    private String textColor;
    private String color;
    private long timestamp;
    private long modified;

    /**
     * Used before the fields are set one by one, for example from a database row.
     */
    public SavedCard() {
    }

    /**
     * The read order must match writeToParcel: id, type, profileId, fontName, fontType, cardId,
     * textColor, color, timestamp, modified.
     */
    protected SavedCard(Parcel in) {
        id = in.readLong();
        type = in.readInt();
        profileId = in.readLong();
        fontName = in.readString();
        fontType = in.readInt();
        cardId = in.readLong();
        textColor = in.readString();
        color = in.readString();
        timestamp = in.readLong();
        modified = in.readLong();
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getProfileId() {
        return profileId;
    }

    public void setProfileId(long profileId) {
        this.profileId = profileId;
    }

    public String getFontName() {
        return fontName;
    }

    public void setFontName(String fontName) {
        this.fontName = fontName;
    }

    public int getFontType() {
        return fontType;
    }

    public void setFontType(int fontType) {
        this.fontType = fontType;
    }

    public long getCardId() {
        return cardId;
    }

    public void setCardId(long cardId) {
        this.cardId = cardId;
    }

    public String getTextColor() {
        return textColor;
    }

    public void setTextColor(String textColor) {
        this.textColor = textColor;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    /**
     * The timestamp also names the card's image files, so changing it separates the row from its
     * images.
     */
    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setModified(long modified) {
        this.modified = modified;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeLong(id);
        parcel.writeInt(type);
        parcel.writeLong(profileId);
        parcel.writeString(fontName);
        parcel.writeInt(fontType);
        parcel.writeLong(cardId);
        parcel.writeString(textColor);
        parcel.writeString(color);
        parcel.writeLong(timestamp);
        parcel.writeLong(modified);
    }

    /**
     * Android rebuilds a "savedcard" extra through this public static final field, so its name
     * must stay CREATOR.
     */
    public static final Parcelable.Creator<SavedCard> CREATOR = new Parcelable.Creator<SavedCard>() {
        @Override
        public SavedCard createFromParcel(Parcel in) {
            return new SavedCard(in);
        }

        @Override
        public SavedCard[] newArray(int size) {
            return new SavedCard[size];
        }
    };
}
