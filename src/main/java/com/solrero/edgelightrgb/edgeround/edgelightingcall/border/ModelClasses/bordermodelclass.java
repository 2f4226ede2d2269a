/*
 * Simple holder pairing an int image value with its name, set through the constructor or the
 * setters.
 */
package com.solrero.edgelightrgb.edgeround.edgelightingcall.border.ModelClasses;

public class bordermodelclass {
    /**
     * The fields are public, so callers can bypass the getters and setters entirely.
     */
    public int Image;
    public String ImageName;

    public bordermodelclass(int image, String imageName)
    {
        this.Image = image;
        this.ImageName = imageName;
    }

    public int getImage() {
        return Image;
    }

    public void setImage(int image) {
        Image = image;
    }

    public String getImageName() {
        return ImageName;
    }

    public void setImageName(String imageName) {
        ImageName = imageName;
    }
}
