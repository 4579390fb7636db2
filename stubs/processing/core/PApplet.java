/*
 * Stand-in for Processing's Android core, whose PApplet was an android.app.Fragment. It is not
 * the engine: it runs the sketch's hooks, steps draw() on the UI thread's Looper and takes
 * touches, but its drawing calls draw nothing.
 */
package processing.core;

import android.app.Fragment;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

public class PApplet extends Fragment {
    public static final String P3D = "P3D";
    public int mouseX, mouseY, width, height;
    private long frameMillis = 1000 / 60;
    private boolean setupDone;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable frame = new Runnable() {
        @Override
        public void run() {
            draw();
            handler.postDelayed(this, frameMillis);
        }
    };

    public void settings() {
    }

    public void setup() {
    }

    public void draw() {
    }

    public void mousePressed() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        settings();
        View view = new View(getActivity());
        view.setOnTouchListener((v, event) -> {
            mouseX = (int) event.getX();
            mouseY = (int) event.getY();
            if (event.getActionMasked() == MotionEvent.ACTION_DOWN) mousePressed();
            return true;
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!setupDone) {
            setupDone = true;
            setup();
        }
        handler.postDelayed(frame, frameMillis);
    }

    @Override
    public void onPause() {
        super.onPause();
        handler.removeCallbacks(frame);
    }

    /**
     * The renderer argument is ignored in this stub, unlike Processing, whose size() selects the
     * renderer from it.
     */
    public void size(int width, int height, String renderer) {
        this.width = width;
        this.height = height;
    }

    public void frameRate(float fps) {
        frameMillis = (long) (1000 / fps);
    }

    /** A float from 0 towards high: random(0) is 0, random(-166) falls in (-166, 0]. */
    public float random(float high) {
        return (float) (Math.random() * high);
    }

    public void smooth() {
    }

    public void background(int r, int g, int b) {
    }

    public void stroke(int r, int g, int b) {
    }

    public void fill(int r, int g, int b) {
    }

    public void image(PImage image, float x, float y) {
    }

    public void ellipse(float x, float y, float width, float height) {
    }
}
