package com.evvelix.businesscardmaker.classes;

/**
 * A symbol that Cardtest offers: its drawable and the name its list shows.
 */
public class CanvasSymbol {

    private int imgID;
    private String name;

    public CanvasSymbol(int imgID, String name) {
        this.imgID = imgID;
        this.name = name;
    }

    public int getImgID() {
        return imgID;
    }

    public String getName() {
        return name;
    }
}
