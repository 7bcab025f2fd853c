/*
 * Holds the chosen settings for a card's two sides. For the front and the back separately it keeps
 * an int template type, an int colour and an image path string, plus a template index stored as a
 * String. Each field has a plain getter and setter with no checks. Values stay at Java defaults, 0
 * or null, until set, and nothing here keeps the front and back values consistent with each other.
 */
package com.evvelix.businesscardmaker.Object;

public class Templates {

    private int frontTemplatetype, backTemplatetype;
    private int frontTemplateColor,backTemplateColor;
    private String frontImagePath, backImagePath;
    private String templateIndex;

    public String getTemplateIndex() {
        return templateIndex;
    }

    public void setTemplateIndex(String templateIndex) {
        this.templateIndex = templateIndex;
    }

    public int getFrontTemplatetype() {
        return frontTemplatetype;
    }

    public void setFrontTemplatetype(int frontTemplatetype) {
        this.frontTemplatetype = frontTemplatetype;
    }

    public int getBackTemplatetype() {
        return backTemplatetype;
    }

    public void setBackTemplatetype(int backTemplatetype) {
        this.backTemplatetype = backTemplatetype;
    }

    public int getFrontTemplateColor() {
        return frontTemplateColor;
    }

    public void setFrontTemplateColor(int frontTemplateColor) {
        this.frontTemplateColor = frontTemplateColor;
    }

    public int getBackTemplateColor() {
        return backTemplateColor;
    }

    public void setBackTemplateColor(int backTemplateColor) {
        this.backTemplateColor = backTemplateColor;
    }

    public String getFrontImagePath() {
        return frontImagePath;
    }

    public void setFrontImagePath(String frontImagePath) {
        this.frontImagePath = frontImagePath;
    }

    public String getBackImagePath() {
        return backImagePath;
    }

    public void setBackImagePath(String backImagePath) {
        this.backImagePath = backImagePath;
    }

}
