/*
 * Stand-in for Processing's Android PImage: it keeps the decoded bitmap, which the stand-in
 * PApplet never draws.
 */
package processing.core;

import android.graphics.Bitmap;

public class PImage {
    public final Bitmap bitmap;

    public PImage(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
