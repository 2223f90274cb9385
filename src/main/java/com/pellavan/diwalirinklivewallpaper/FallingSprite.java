/*
 * Holds one bitmap with a position and a fixed per-step speed. delta moves it diagonally by adding
 * speed to both axes, so with speed 3 a sprite at (10, 20) moves to (13, 23).
 */
package com.pellavan.diwalirinklivewallpaper;

import android.graphics.Bitmap;

public class FallingSprite {


    private Bitmap image;
    private int x, y, speed;

    public FallingSprite(Bitmap image, int x, int y, int speed) {
        this.image = image;
        this.x = x;
        this.y = y;
        this.speed = speed;
    }

    public void setY(int y) {
        this.y = y;
    }
    public void setX(int x) {
        this.x = x;
    }

    public int getY() {
        return y;
    }
    public int getX() {
        return x;
    }

    public Bitmap getImage() {
        return image;
    }

    public void delta() {
        y += speed;
        x += speed;
    }

}
