/*
 * Mutable width and height pair; the constructors take two ints, copy another Resolution, or read
 * a Camera.Size.
 */
package app.util2;

import android.hardware.Camera;

public class Resolution {

    public int width;

    public int height;

    public Resolution(int width, int height) {

        this.width = width;

        this.height = height;

    }

    public Resolution(Resolution source) {

        this.width = source.width;

        this.height = source.height;

    }

    public Resolution(Camera.Size size) {

        this.width = size.width;

        this.height = size.height;

    }

}
