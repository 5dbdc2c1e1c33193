/*
 * Holds an exam's display name, logo Drawable, short description and a color int. All four are set
 * once in the constructor and read only through getters.
 */
package clickright.educativeApp.model;

import android.graphics.drawable.Drawable;

public class Exam {
    private String name;
    private Drawable logo;
    private String shortDescription;
    private int color;

    public Exam(String name, Drawable logo, String shortDescription, int color) {
        this.name = name;
        this.logo = logo;
        this.shortDescription = shortDescription;
        this.color = color;
    }

    public int getColor() {
        return color;
    }

    public Drawable getLogo() {
        return logo;
    }

    public String getName() {
        return name;
    }

    public String getShortDescription(){
        return shortDescription;
    }

}
