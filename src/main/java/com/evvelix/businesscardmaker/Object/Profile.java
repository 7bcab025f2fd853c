/*
 * Holds one profile row's fields and carries them between screens as a Parcelable. The constructor
 * that takes the texts leaves id and type at 0, so the caller sets them with setId and setType.
 * writeToParcel and the Parcel constructor must handle the fields in the same order. CREATOR is
 * what Android uses to rebuild the object from a Parcel.
 */
package com.evvelix.businesscardmaker.Object;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A row of the profile table: type 0 is a user's profile, type 1 the copy kept with a saved card.
 * Travels between screens as a Parcelable under the key "profile"; timestamps are in seconds.
 */
public class Profile implements Parcelable {

    /**
     * Row id, set only through setId or read back from a Parcel; a profile that was never stored
     * keeps 0.
     */
    private long id;
    private int type;
    private String firstName;
    private String lastName;
    private String businessTitle;
    private String businessSubtitle;
    private String post;
    private String cell;
    private String email;
    private String website;
    private String address;
    private long timestamp;
    private long modified;

    /**
     * Empty profile, filled field by field through the setters; every String stays null and every
     * number 0 until set.
     */
    public Profile() {
    }

    /**
     * Sets only the texts and the two times, so id and type stay 0, which is the user-profile
     * type.
     */
    public Profile(String firstName, String lastName, String businessTitle, String businessSubtitle, String post, String cell, String email, String website, String address, long timestamp, long modified) {
        this.firstName = firstName;
        this.lastName = lastName;
        this.businessTitle = businessTitle;
        this.businessSubtitle = businessSubtitle;
        this.post = post;
        this.cell = cell;
        this.email = email;
        this.website = website;
        this.address = address;
        this.timestamp = timestamp;
        this.modified = modified;
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them: id, type, the nine Strings,
     * then timestamp and modified. Adding a field to one side only would shift every read after
     * it.
     */
    protected Profile(Parcel in) {
        id = in.readLong();
        type = in.readInt();
        firstName = in.readString();
        lastName = in.readString();
        businessTitle = in.readString();
        businessSubtitle = in.readString();
        post = in.readString();
        cell = in.readString();
        email = in.readString();
        website = in.readString();
        address = in.readString();
        timestamp = in.readLong();
        modified = in.readLong();
    }

    /**
     * Used as the key of the profile row; 0 means the object has no row id yet.
     */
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

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getBusinessTitle() {
        return businessTitle;
    }

    public void setBusinessTitle(String businessTitle) {
        this.businessTitle = businessTitle;
    }

    public String getBusinessSubtitle() {
        return businessSubtitle;
    }

    public void setBusinessSubtitle(String businessSubtitle) {
        this.businessSubtitle = businessSubtitle;
    }

    public String getPost() {
        return post;
    }

    public void setPost(String post) {
        this.post = post;
    }

    public String getCell() {
        return cell;
    }

    public void setCell(String cell) {
        this.cell = cell;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getWebsite() {
        return website;
    }

    public void setWebsite(String website) {
        this.website = website;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * Only a setter exists here; the value reaches other code only through the Parcel.
     */
    public void setModified(long modified) {
        this.modified = modified;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so the flags are 0.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeLong(id);
        parcel.writeInt(type);
        parcel.writeString(firstName);
        parcel.writeString(lastName);
        parcel.writeString(businessTitle);
        parcel.writeString(businessSubtitle);
        parcel.writeString(post);
        parcel.writeString(cell);
        parcel.writeString(email);
        parcel.writeString(website);
        parcel.writeString(address);
        parcel.writeLong(timestamp);
        parcel.writeLong(modified);
    }

    /**
     * Android finds this field by the name CREATOR, and it must be public static final for a
     * Profile extra to be read back.
     */
    public static final Parcelable.Creator<Profile> CREATOR = new Parcelable.Creator<Profile>() {
        @Override
        public Profile createFromParcel(Parcel in) {
            return new Profile(in);
        }

        @Override
        public Profile[] newArray(int size) {
            return new Profile[size];
        }
    };
}
