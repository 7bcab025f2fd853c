package com.evvelix.businesscardmaker.classes;

import android.graphics.Bitmap;

/**
 * An item of Cardtest's card: a text (type 0), a symbol (type 1, a drawable) or a cropped photo
 * (type 2). X and Y are canvas pixels; T is the size in density units.
 */
public class CanvasText {

    private int x, y, t;
    private String text, color;
    private int font, type, imgID;
    private Bitmap img;
    private boolean hidden;

    public CanvasText(int x, int y, int t, String text, String color, int font, int type) {
        this.x = x;
        this.y = y;
        this.t = t;
        this.text = text;
        this.color = color;
        this.font = font;
        this.type = type;
    }

    public CanvasText(int x, int y, int t, int type, int imgID) {
        this.x = x;
        this.y = y;
        this.t = t;
        this.type = type;
        this.imgID = imgID;
    }

    public CanvasText(int x, int y, int t, int type, Bitmap img) {
        this.x = x;
        this.y = y;
        this.t = t;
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

    public int getT() {
        return t;
    }

    public void setT(int t) {
        this.t = t;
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
