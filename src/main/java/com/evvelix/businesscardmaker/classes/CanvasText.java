/*
 * Holds one item of the card's drawing. Each constructor sets position, size and type, plus only
 * the data its kind uses: text, colour and font for text, a drawable id for a symbol, or a bitmap
 * for a photo. The other kinds' fields keep their defaults (null or 0), so a reader must check
 * getType first.
 */
package com.evvelix.businesscardmaker.classes;

import android.graphics.Bitmap;

/**
 * An item of Cardtest's card: a text (type 0), a symbol (type 1, a drawable) or a cropped photo
 * (type 2). X and Y are canvas pixels; size is in density units.
 */
public class CanvasText {

    /**
     * Only x, y, size, colour and font have setters. Text, type, image id and bitmap are fixed
     * once built, and hidden stays false because nothing here sets it.
     */
    private int x, y, size;
    private String text, color;
    private int font, type, imgID;
    private Bitmap img;
    private boolean hidden;

    public CanvasText(int x, int y, int size, String text, String color, int font, int type) {
        this.x = x;
        this.y = y;
        this.size = size;
        this.text = text;
        this.color = color;
        this.font = font;
        this.type = type;
    }

    /**
     * The type is taken as given and never compared with the kind of data, so a caller must pass 1
     * here for a drawable symbol.
     */
    public CanvasText(int x, int y, int size, int type, int imgID) {
        this.x = x;
        this.y = y;
        this.size = size;
        this.type = type;
        this.imgID = imgID;
    }

    public CanvasText(int x, int y, int size, int type, Bitmap img) {
        this.x = x;
        this.y = y;
        this.size = size;
        this.type = type;
        this.img = img;
    }

    public int getX() {
        return x;
    }

    public void setX(int x) {
        this.x = x;
    }

    public int getY() {
        return y;
    }

    public void setY(int y) {
        this.y = y;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public String getText() {
        return text;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public int getFont() {
        return font;
    }

    public void setFont(int font) {
        this.font = font;
    }

    public int getType() {
        return type;
    }

    public int getImgID() {
        return imgID;
    }

    public Bitmap getImg() {
        return img;
    }

    public boolean isHidden() {
        return hidden;
    }
}
