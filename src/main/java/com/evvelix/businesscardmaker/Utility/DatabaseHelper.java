/*
 * Stores business-card data in a local SQLite database through Android's SQLiteOpenHelper,
 * covering contact profiles, saved cards and the custom-card tables. onCreate and onUpgrade build
 * the tables. Every read and write method opens the writable database, runs its query or statement
 * and closes it before returning. migrateOldProfiles copies profiles from the legacy table into
 * the profile table, calling addProfile and deleteOldProfile once per row. getSavedCards also
 * prunes saved-card rows, and their profile rows, whose exported image files are gone from the
 * saved-cards folder, so listing cards can delete data.
 */
package com.evvelix.businesscardmaker.Utility;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.evvelix.businesscardmaker.Object.Profile;
import com.evvelix.businesscardmaker.Object.SavedCard;

import java.io.File;
import java.util.ArrayList;

/**
 * Callers get plain model objects and row ids or row counts back; no cursor or database handle
 * leaves these methods.
 */
public class DatabaseHelper extends SQLiteOpenHelper {
    // DATABASE
    private static final String DB_NAME = "BusinessCardDb";
    /**
     * Raising this number makes SQLiteOpenHelper call onUpgrade on devices that hold an older
     * database; fresh installs go through onCreate instead.
     */
    private static final int DB_VERSION = 4;
    // TABLES
    private static final String TABLE_PROFILE_OLD = "BCard";
    /**
     * Current profile table. The legacy table above keeps its own columns (title, subtitle,
     * contactno, address1), which getOldProfiles and migrateOldProfiles map onto the new fields.
     */
    private static final String TABLE_PROFILE = "profile";
    private static final String TABLE_CUSTOM_CARD = "customcard";
    private static final String TABLE_CUSTOM_CARD_ITEM = "customcarditem";
    private static final String TABLE_SAVED_CARD = "savedcard";
    // FIELDS
    private static final String KEY_ID = "id";
    /**
     * Present in all four current tables. getProfiles lists only profile rows whose type is 0, and
     * getSavedCards filters by this column and then branches on it to decide which image files a
     * card needs.
     */
    private static final String KEY_TYPE = "type";
    private static final String KEY_TIMESTAMP = "timestamp";
    /**
     * Written only by editProfile and editSavedCard, which store the object's timestamp value
     * here; the insert methods set only the timestamp column.
     */
    private static final String KEY_MODIFIED = "modifiedtimestamp";
    // FIELDS FOR OLD PROFILES
    private static final String KEY_IMAGEPATH = "imagepath";
    /**
     * address1 is the column the migration copies into the new single address field.
     */
    private static final String KEY_ADDRESS1 = "address1";
    private static final String KEY_ADDRESS2 = "address2";
    // FIELDS FOR PROFILES
    private static final String KEY_FIRST_NAME = "firstname";
    private static final String KEY_LAST_NAME = "lastname";
    private static final String KEY_BUSINESS_TITLE = "businesstitle";
    private static final String KEY_BUSINESS_SUBTITLE = "businesssubtitle";
    private static final String KEY_POST = "post";
    private static final String KEY_CELL = "cell";
    private static final String KEY_EMAIL = "email";
    private static final String KEY_WEBSITE = "website";
    private static final String KEY_ADDRESS = "address";
    // MORE FIELDS FOR OLD PROFILES
    private static final String KEY_PROFILE_TITLE = "profiletitle";
    private static final String KEY_TITLE = "title";
    private static final String KEY_SUBTITLE = "subtitle";
    private static final String KEY_CONTACTNO = "contactno";
    // FIELDS FOR CUSTOM CARD
    private static final String KEY_BACKGROUND_COLOR = "backgroundcolor";
    private static final String KEY_BACKGROUND_CARD = "backgroundcard";
    private static final String KEY_BACKGROUND_IMAGE = "backgroundimage";
    // FIELDS FOR ITEMS OF A CUSTOM CARD
    private static final String KEY_CUSTOM_CARD_ID = "customcard_id";
    private static final String KEY_TEXT = "text";
    private static final String KEY_TEXT_COLOR = "textcolor";
    private static final String KEY_FONT_NAME = "fontname";
    private static final String KEY_FONT_TYPE = "fontype";
    private static final String KEY_TEXT_SIZE = "textsize";
    private static final String KEY_STROKE_WIDTH = "strokewidth";
    private static final String KEY_STROKE_COLOR = "strokecolor";
    private static final String KEY_SYMBOL_NUMBER = "symbolnumber";
    private static final String KEY_SYMBOL_COLOR = "symbolcolor";
    private static final String KEY_SYMBOL_PATH = "symbolpath";
    private static final String KEY_SYMBOL_SIZE = "symbolsize";
    /**
     * Holds the same text as KEY_IMAGEPATH; one names a legacy profile column and the other a
     * custom-card item column.
     */
    private static final String KEY_IMAGE_PATH = "imagepath";
    private static final String KEY_IMAGE_WIDTH = "imagewidth";
    private static final String KEY_IMAGE_HEIGHT = "imageheight";
    private static final String KEY_IMAGE_SIZE = "imagesize";
    private static final String KEY_X = "x";
    private static final String KEY_Y = "y";
    private static final String KEY_ROTATION = "rotation";
    private static final String KEY_OPACITY = "opacity";
    // FIELDS FOR SAVED CARDS OF A PROFILE
    private static final String KEY_PROFILE_ID = "profile_id";
    private static final String KEY_CARD_ID = "card_id";
    private static final String KEY_COLOR = "color";
    // TABLES CREATION QUERY
    private static final String CREATE_TABLE_PROFILE_OLD = "CREATE TABLE " + TABLE_PROFILE_OLD + "(" +
            KEY_ID + " INTEGER PRIMARY KEY," + KEY_PROFILE_TITLE + " INTEGER," +
            KEY_TITLE + " TEXT," + KEY_SUBTITLE + " TEXT," +
            KEY_FIRST_NAME + " TEXT," + KEY_LAST_NAME + " TEXT," +
            KEY_POST + " TEXT," + KEY_ADDRESS1 + " TEXT," + KEY_ADDRESS2 + " TEXT," +
            KEY_CONTACTNO + " TEXT," + KEY_EMAIL + " TEXT," + KEY_WEBSITE + " TEXT," +
            KEY_IMAGEPATH + " TEXT" + ")";
    //DATABASE VERSION 4
    private static final String CREATE_TABLE_PROFILE = "CREATE TABLE " + TABLE_PROFILE + "(" +
            KEY_ID + " INTEGER PRIMARY KEY," + KEY_TYPE + " INTEGER," +
            KEY_FIRST_NAME + " TEXT," + KEY_LAST_NAME + " TEXT," +
            KEY_BUSINESS_TITLE + " TEXT," + KEY_BUSINESS_SUBTITLE + " TEXT," +
            KEY_POST + " TEXT," + KEY_CELL + " TEXT," +
            KEY_EMAIL + " TEXT," + KEY_WEBSITE + " TEXT," +
            KEY_ADDRESS + " TEXT," + KEY_MODIFIED + " INTEGER," + KEY_TIMESTAMP + " INTEGER" + ")";
    private static final String CREATE_TABLE_CUSTOM_CARD = "CREATE TABLE " + TABLE_CUSTOM_CARD + "(" +
            KEY_ID + " INTEGER PRIMARY KEY," + KEY_TYPE + " INTEGER," +
            KEY_BACKGROUND_COLOR + " TEXT," + KEY_BACKGROUND_CARD + " TEXT," +
            KEY_BACKGROUND_IMAGE + " TEXT," + KEY_MODIFIED + " INTEGER," + KEY_TIMESTAMP + " INTEGER" + ")";
    /**
     * Item rows refer to their card through the customcard_id column, a plain INTEGER with no
     * foreign-key constraint.
     */
    private static final String CREATE_TABLE_CUSTOM_CARD_ITEM = "CREATE TABLE " + TABLE_CUSTOM_CARD_ITEM + "(" +
            KEY_ID + " INTEGER PRIMARY KEY," + KEY_CUSTOM_CARD_ID + " INTEGER," +
            KEY_TYPE + " INTEGER," + KEY_TEXT + " TEXT," +
            KEY_TEXT_COLOR + " TEXT," + KEY_FONT_NAME + " TEXT," +
            KEY_FONT_TYPE + " INTEGER," + KEY_TEXT_SIZE + " INTEGER," +
            KEY_STROKE_WIDTH + " INTEGER," + KEY_STROKE_COLOR + " TEXT," +
            KEY_SYMBOL_NUMBER + " INTEGER," + KEY_SYMBOL_COLOR + " TEXT," +
            KEY_SYMBOL_PATH + " TEXT," + KEY_SYMBOL_SIZE + " INTEGER," +
            KEY_IMAGE_WIDTH + " INTEGER," + KEY_IMAGE_HEIGHT + " INTEGER," +
            KEY_IMAGE_SIZE + " INTEGER," + KEY_IMAGE_PATH + " TEXT," +
            KEY_X + " INTEGER," + KEY_Y + " INTEGER," +
            KEY_ROTATION + " INTEGER," + KEY_OPACITY + " INTEGER," +
            KEY_MODIFIED + " INTEGER," + KEY_TIMESTAMP + " INTEGER" + ")";
    /**
     * profile_id links a saved card to the profile row it was made from; getSavedCards deletes
     * that profile whenever it drops the card.
     */
    private static final String CREATE_TABLE_SAVED_CARD = "CREATE TABLE " + TABLE_SAVED_CARD + "(" +
            KEY_ID + " INTEGER PRIMARY KEY," + KEY_TYPE + " INTEGER," +
            KEY_PROFILE_ID + " INTEGER," + KEY_FONT_NAME + " TEXT," +
            KEY_FONT_TYPE + " INTEGER," + KEY_CARD_ID + " INTEGER," +
            KEY_TEXT_COLOR + " TEXT," + KEY_COLOR + " TEXT," +
            KEY_MODIFIED + " INTEGER," + KEY_TIMESTAMP + " INTEGER" + ")";

    public DatabaseHelper(Context context) {
        // Passing null as the factory selects the default cursor; the name and version decide
        // whether onCreate or onUpgrade runs when the database is first opened.
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

        db.execSQL(CREATE_TABLE_PROFILE);
        // The legacy table is created on fresh installs too, so the SELECT in getOldProfiles and
        // migrateOldProfiles finds an empty table rather than a missing one.
        db.execSQL(CREATE_TABLE_PROFILE_OLD);
        db.execSQL(CREATE_TABLE_CUSTOM_CARD);
        db.execSQL(CREATE_TABLE_CUSTOM_CARD_ITEM);
        db.execSQL(CREATE_TABLE_SAVED_CARD);
    }

    /**
     * Runs for any older version and creates the four current tables. The legacy BCard table is
     * left as it is, so its rows can still be read and migrated afterwards.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // DATABASE VERSION 4
        db.execSQL(CREATE_TABLE_PROFILE);
        db.execSQL(CREATE_TABLE_CUSTOM_CARD);
        db.execSQL(CREATE_TABLE_CUSTOM_CARD_ITEM);
        db.execSQL(CREATE_TABLE_SAVED_CARD);
    }

    /**
     * Reads the legacy rows into Profile objects without changing the database. It maps title to
     * businessTitle, contactno to cell and address1 to address. The type is forced to 0, and the
     * timestamp is the current time in seconds, so two calls give different timestamps. Returns an
     * empty list when the table has no rows.
     */
    public ArrayList<Profile> getOldProfiles() {
        ArrayList<Profile> profileArrayList = new ArrayList<>();
        SQLiteDatabase database = this.getWritableDatabase();
        Cursor cursor = database.rawQuery("SELECT * FROM " + TABLE_PROFILE_OLD, null);
        // moveToFirst returns false on an empty result, which skips the do-while, so no read is
        // attempted on a cursor without a row.
        if (cursor.moveToFirst()) {
            do {
                Profile profile = new Profile();
                // Columns are looked up by name with getColumnIndex, so their order in the CREATE
                // statement does not matter here.
                profile.setId(cursor.getInt(cursor.getColumnIndex(KEY_ID)));
                profile.setType(0);
                profile.setFirstName(cursor.getString(cursor.getColumnIndex(KEY_FIRST_NAME)));
                profile.setLastName(cursor.getString(cursor.getColumnIndex(KEY_LAST_NAME)));
                profile.setBusinessTitle(cursor.getString(cursor.getColumnIndex(KEY_TITLE)));
                profile.setBusinessSubtitle(cursor.getString(cursor.getColumnIndex(KEY_SUBTITLE)));
                profile.setPost(cursor.getString(cursor.getColumnIndex(KEY_POST)));
                profile.setCell(cursor.getString(cursor.getColumnIndex(KEY_CONTACTNO)));
                profile.setEmail(cursor.getString(cursor.getColumnIndex(KEY_EMAIL)));
                profile.setWebsite(cursor.getString(cursor.getColumnIndex(KEY_WEBSITE)));
                profile.setAddress(cursor.getString(cursor.getColumnIndex(KEY_ADDRESS1)));
                // Dividing by 1000 turns milliseconds into whole seconds; for example
                // 1700000000123 becomes 1700000000.
                profile.setTimestamp(System.currentTimeMillis() / 1000L);
                profileArrayList.add(profile);
            } while (cursor.moveToNext());
        }
        cursor.close();
        database.close();
        return profileArrayList;
    }
    /**
     * Reads every legacy row, then for each one inserts a new profile row and deletes the legacy
     * row by its old id. The insert lets SQLite assign a fresh id, so the returned Profile objects
     * still carry their legacy ids, not the ids of the new rows.
     */
    public ArrayList<Profile> migrateOldProfiles() {
        ArrayList<Profile> profileArrayList = new ArrayList<>();
        SQLiteDatabase database = this.getWritableDatabase();
        Cursor cursor = database.rawQuery("SELECT * FROM " + TABLE_PROFILE_OLD, null);
        if (cursor.moveToFirst()) {
            do {
                Profile profile = new Profile();
                profile.setId(cursor.getInt(cursor.getColumnIndex(KEY_ID)));
                profile.setType(0);
                profile.setFirstName(cursor.getString(cursor.getColumnIndex(KEY_FIRST_NAME)));
                profile.setLastName(cursor.getString(cursor.getColumnIndex(KEY_LAST_NAME)));
                profile.setBusinessTitle(cursor.getString(cursor.getColumnIndex(KEY_TITLE)));
                profile.setBusinessSubtitle(cursor.getString(cursor.getColumnIndex(KEY_SUBTITLE)));
                profile.setPost(cursor.getString(cursor.getColumnIndex(KEY_POST)));
                profile.setCell(cursor.getString(cursor.getColumnIndex(KEY_CONTACTNO)));
                profile.setEmail(cursor.getString(cursor.getColumnIndex(KEY_EMAIL)));
                profile.setWebsite(cursor.getString(cursor.getColumnIndex(KEY_WEBSITE)));
                profile.setAddress(cursor.getString(cursor.getColumnIndex(KEY_ADDRESS1)));
                // The timestamp is filled from the legacy row's id column, unlike getOldProfiles,
                // which uses the current time.
                profile.setTimestamp(cursor.getInt(cursor.getColumnIndex(KEY_ID)));
                profileArrayList.add(profile);
            } while (cursor.moveToNext());
        }
        // The cursor and database are closed before the loop, because addProfile and
        // deleteOldProfile each open and close the database themselves.
        cursor.close();
        database.close();
        // Rows are handled one at a time: each insert is followed by the delete of the same legacy
        // id.
        for (Profile profile : profileArrayList) {
            addProfile(profile);
            deleteOldProfile(profile.getId());
        }

        return profileArrayList;
    }

    /**
     * Lists only profiles whose type is 0. There is no ORDER BY, so the order is whatever SQLite
     * returns. Timestamps are read with getInt.
     */
    public ArrayList<Profile> getProfiles() {
        ArrayList<Profile> profileArrayList = new ArrayList<>();
        SQLiteDatabase database = this.getWritableDatabase();
        // The 0 is written straight into the SQL text; being a constant, it needs no argument
        // binding.
        Cursor cursor = database.rawQuery("SELECT * FROM " + TABLE_PROFILE + " WHERE " + KEY_TYPE + "=" + 0, null);
        if (cursor.moveToFirst()) {
            do {
                Profile profile = new Profile();
                profile.setId(cursor.getInt(cursor.getColumnIndex(KEY_ID)));
                profile.setType(cursor.getInt(cursor.getColumnIndex(KEY_TYPE)));
                profile.setFirstName(cursor.getString(cursor.getColumnIndex(KEY_FIRST_NAME)));
                profile.setLastName(cursor.getString(cursor.getColumnIndex(KEY_LAST_NAME)));
                profile.setBusinessTitle(cursor.getString(cursor.getColumnIndex(KEY_BUSINESS_TITLE)));
                profile.setBusinessSubtitle(cursor.getString(cursor.getColumnIndex(KEY_BUSINESS_SUBTITLE)));
                profile.setPost(cursor.getString(cursor.getColumnIndex(KEY_POST)));
                profile.setCell(cursor.getString(cursor.getColumnIndex(KEY_CELL)));
                profile.setEmail(cursor.getString(cursor.getColumnIndex(KEY_EMAIL)));
                profile.setWebsite(cursor.getString(cursor.getColumnIndex(KEY_WEBSITE)));
                profile.setAddress(cursor.getString(cursor.getColumnIndex(KEY_ADDRESS)));
                profile.setTimestamp(cursor.getInt(cursor.getColumnIndex(KEY_TIMESTAMP)));
                profile.setModified(cursor.getInt(cursor.getColumnIndex(KEY_MODIFIED)));
                profileArrayList.add(profile);
            } while (cursor.moveToNext());
        }
        cursor.close();
        database.close();
        return profileArrayList;
    }

    /**
     * Expects a row with this id to exist. With no match, get(0) on the empty list throws
     * IndexOutOfBoundsException. Since id is the primary key, at most one row can match.
     */
    public Profile getProfile(long id) {
        ArrayList<Profile> profileArrayList = new ArrayList<>();
        SQLiteDatabase database = this.getWritableDatabase();
        Cursor cursor = database.rawQuery("SELECT * FROM " + TABLE_PROFILE + " WHERE " + KEY_ID + " = " + id, null);
        if (cursor.moveToFirst()) {
            do {
                Profile profile = new Profile();
                profile.setId(cursor.getInt(cursor.getColumnIndex(KEY_ID)));
                profile.setType(cursor.getInt(cursor.getColumnIndex(KEY_TYPE)));
                profile.setFirstName(cursor.getString(cursor.getColumnIndex(KEY_FIRST_NAME)));
                profile.setLastName(cursor.getString(cursor.getColumnIndex(KEY_LAST_NAME)));
                profile.setBusinessTitle(cursor.getString(cursor.getColumnIndex(KEY_BUSINESS_TITLE)));
                profile.setBusinessSubtitle(cursor.getString(cursor.getColumnIndex(KEY_BUSINESS_SUBTITLE)));
                profile.setPost(cursor.getString(cursor.getColumnIndex(KEY_POST)));
                profile.setCell(cursor.getString(cursor.getColumnIndex(KEY_CELL)));
                profile.setEmail(cursor.getString(cursor.getColumnIndex(KEY_EMAIL)));
                profile.setWebsite(cursor.getString(cursor.getColumnIndex(KEY_WEBSITE)));
                profile.setAddress(cursor.getString(cursor.getColumnIndex(KEY_ADDRESS)));
                profile.setTimestamp(cursor.getInt(cursor.getColumnIndex(KEY_TIMESTAMP)));
                profile.setModified(cursor.getInt(cursor.getColumnIndex(KEY_MODIFIED)));
                profileArrayList.add(profile);
            } while (cursor.moveToNext());
        }
        cursor.close();
        database.close();
        return profileArrayList.get(0);
    }

    /**
     * Inserts a new row and returns its row id, or -1 if SQLite rejects the insert. The profile's
     * own id and modified value are not written; SQLite assigns the primary key.
     */
    public long addProfile(Profile profile) {
        SQLiteDatabase database = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(KEY_TYPE, profile.getType());
        values.put(KEY_FIRST_NAME, profile.getFirstName());
        values.put(KEY_LAST_NAME, profile.getLastName());
        values.put(KEY_BUSINESS_TITLE, profile.getBusinessTitle());
        values.put(KEY_BUSINESS_SUBTITLE, profile.getBusinessSubtitle());
        values.put(KEY_POST, profile.getPost());
        values.put(KEY_CELL, profile.getCell());
        values.put(KEY_EMAIL, profile.getEmail());
        values.put(KEY_WEBSITE, profile.getWebsite());
        values.put(KEY_ADDRESS, profile.getAddress());
        // Only the creation timestamp is stored on insert; modifiedtimestamp stays NULL until
        // editProfile writes it.
        values.put(KEY_TIMESTAMP, profile.getTimestamp());
        long profile_id = database.insert(TABLE_PROFILE, null, values);
        database.close();
        return profile_id;
    }

    /**
     * Updates the row whose id equals profile.getId() and returns the number of rows changed,
     * which is 0 when no such id exists. The profile's timestamp value goes into
     * modifiedtimestamp, so the stored creation timestamp stays as it was.
     */
    public int editProfile(Profile profile) {
        SQLiteDatabase database = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(KEY_TYPE, profile.getType());
        values.put(KEY_FIRST_NAME, profile.getFirstName());
        values.put(KEY_LAST_NAME, profile.getLastName());
        values.put(KEY_BUSINESS_TITLE, profile.getBusinessTitle());
        values.put(KEY_BUSINESS_SUBTITLE, profile.getBusinessSubtitle());
        values.put(KEY_POST, profile.getPost());
        values.put(KEY_CELL, profile.getCell());
        values.put(KEY_EMAIL, profile.getEmail());
        values.put(KEY_WEBSITE, profile.getWebsite());
        values.put(KEY_ADDRESS, profile.getAddress());
        values.put(KEY_MODIFIED, profile.getTimestamp());
        // The id is bound through the ? placeholder as a string, rather than being joined into the
        // SQL text.
        int rowsUpdated = database.update(TABLE_PROFILE, values, KEY_ID + " = ?", new String[]{String.valueOf(profile.getId())});
        database.close();
        return rowsUpdated;
    }

    /**
     * Returns the number of rows removed: 1 when the id exists and 0 otherwise, since id is the
     * primary key.
     */
    public int deleteProfile(long profile_id) {
        SQLiteDatabase database = this.getWritableDatabase();
        int rowsDeleted = database.delete(TABLE_PROFILE, KEY_ID + " = ?", new String[]{String.valueOf(profile_id)});
        database.close();
        return rowsDeleted;
    }
    /**
     * Removes a row from the legacy table by id; migrateOldProfiles calls it after copying each
     * row into the profile table.
     */
    public int deleteOldProfile(long profile_id) {
        SQLiteDatabase database = this.getWritableDatabase();
        int rowsDeleted = database.delete(TABLE_PROFILE_OLD, KEY_ID + " = ?", new String[]{String.valueOf(profile_id)});
        database.close();
        return rowsDeleted;
    }

    /**
     * Lists the saved cards of one type, highest id first, and deletes any card whose image files
     * are missing, together with its profile row. Images are found by timestamp: a card with
     * timestamp 1234 expects 1234side1.jpg and, for types 3 to 5, possibly 1234side2.jpg in the
     * saved-cards folder.
     */
    public ArrayList<SavedCard> getSavedCards(int type) {
        ArrayList<SavedCard> savedCardArrayList = new ArrayList<>();
        SQLiteDatabase database = this.getWritableDatabase();
        Cursor cursor = database.rawQuery("SELECT * FROM " + TABLE_SAVED_CARD
                + " WHERE " + KEY_TYPE + "=" + type
                + " ORDER BY " + KEY_ID + " DESC", null);
        if (cursor.moveToFirst()) {
            do {
                SavedCard savedCard = new SavedCard();
                savedCard.setId(cursor.getInt(cursor.getColumnIndex(KEY_ID)));
                savedCard.setType(cursor.getInt(cursor.getColumnIndex(KEY_TYPE)));
                savedCard.setProfileId(cursor.getInt(cursor.getColumnIndex(KEY_PROFILE_ID)));
                savedCard.setFontName(cursor.getString(cursor.getColumnIndex(KEY_FONT_NAME)));
                savedCard.setFontType(cursor.getInt(cursor.getColumnIndex(KEY_FONT_TYPE)));
                savedCard.setCardId(cursor.getInt(cursor.getColumnIndex(KEY_CARD_ID)));
                savedCard.setTextColor(cursor.getString(cursor.getColumnIndex(KEY_TEXT_COLOR)));
                savedCard.setColor(cursor.getString(cursor.getColumnIndex(KEY_COLOR)));
                savedCard.setTimestamp(cursor.getInt(cursor.getColumnIndex(KEY_TIMESTAMP)));
                savedCard.setModified(cursor.getInt(cursor.getColumnIndex(KEY_MODIFIED)));
                // The timestamp is written as a plain integer before the side1 or side2 suffix;
                // File.separator joins the folder and the file name.
                File frontImage = new File(Constants.pathToSavedCards + File.separator + savedCard.getTimestamp() + "side1.jpg");
                File backImage = new File(Constants.pathToSavedCards + File.separator + savedCard.getTimestamp() + "side2.jpg");
                // Types 0 to 2 are kept only if the side1 image exists. Types 3 to 5 are kept if
                // either the side1 or the side2 image exists. Any other type matches no case, so
                // it is neither returned nor deleted.
                switch (savedCard.getType()) {
                    case 0:
                    case 1:
                    case 2:
                        if(!frontImage.exists()) {
                            // Deletes the profile first and then the card row, removing both rows
                            // tied to the missing image; the card is left out of the returned
                            // list.
                            deleteProfile(savedCard.getProfileId());
                            deleteSavedCard(savedCard.getId());
                        }else {
                            savedCardArrayList.add(savedCard);
                        }
                        break;
                    case 3:
                    case 4:
                    case 5:
                        if(!frontImage.exists() && !backImage.exists()) {
                            deleteProfile(savedCard.getProfileId());
                            deleteSavedCard(savedCard.getId());
                        }else {
                            savedCardArrayList.add(savedCard);
                        }
                        break;
                }
            } while (cursor.moveToNext());
        }
        cursor.close();
        database.close();
        return savedCardArrayList;
    }

    /**
     * Inserts a new saved card and returns its row id, or -1 on failure. The timestamp stored here
     * is the key getSavedCards uses to build the image file names, so it has to match the names
     * the images were saved under.
     */
    public long addSavedCard(SavedCard card) {
        SQLiteDatabase database = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(KEY_TYPE, card.getType());
        values.put(KEY_PROFILE_ID, card.getProfileId());
        values.put(KEY_FONT_NAME, card.getFontName());
        values.put(KEY_FONT_TYPE, card.getFontType());
        values.put(KEY_CARD_ID, card.getCardId());
        values.put(KEY_TEXT_COLOR, card.getTextColor());
        values.put(KEY_COLOR, card.getColor());
        values.put(KEY_TIMESTAMP, card.getTimestamp());
        long card_id = database.insert(TABLE_SAVED_CARD, null, values);
        database.close();
        return card_id;
    }

    /**
     * Updates type, font and colours of an existing card by id and returns the number of rows
     * changed. profile_id, card_id and timestamp are not touched, so the card keeps its image file
     * names. The object's timestamp is written to modifiedtimestamp instead.
     */
    public int editSavedCard(SavedCard card) {
        SQLiteDatabase database = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(KEY_TYPE, card.getType());
        values.put(KEY_FONT_NAME, card.getFontName());
        values.put(KEY_FONT_TYPE, card.getFontType());
        values.put(KEY_TEXT_COLOR, card.getTextColor());
        values.put(KEY_COLOR, card.getColor());
        values.put(KEY_MODIFIED, card.getTimestamp());
        int rowsUpdated = database.update(TABLE_SAVED_CARD, values, KEY_ID + " = ?", new String[]{String.valueOf(card.getId())});
        database.close();
        return rowsUpdated;
    }

    /**
     * Returns 1 when a card with that id existed and 0 otherwise; getSavedCards calls it for cards
     * whose images are missing.
     */
    public int deleteSavedCard(long card_id) {
        SQLiteDatabase database = this.getWritableDatabase();
        int rowsDeleted = database.delete(TABLE_SAVED_CARD, KEY_ID + " = ?", new String[]{String.valueOf(card_id)});
        database.close();
        return rowsDeleted;
    }
}
