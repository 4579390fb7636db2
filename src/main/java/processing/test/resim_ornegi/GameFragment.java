/*
 * Runs a Processing sketch in which a plane image follows the touch point, bullets spawn from it,
 * and tanks drop from the top until they are hit or pass the bottom. settings sizes the canvas to
 * the display and setup resets the lists and counters. Each frame, draw spawns or recycles a
 * bullet, applies any pending level-up, then calls ballFalling to move, draw and test every bullet
 * against every tank. Score, can, level and game end are pushed through the ActionListener, which
 * must be set before setup to receive the starting values.
 */
package processing.test.resim_ornegi;

import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.view.Display;

import java.util.ArrayList;
import java.util.List;

import processing.core.PApplet;
import processing.core.PImage;
import processing.test.resim_ornegi.listeners.ActionListener;

public class GameFragment extends PApplet {
    private static final String TAG = "GameFragment";
    PImage explo;
    PImage ucakPImage;
    PImage tavuk;
    boolean add = false;
    boolean fire = false;
    boolean finish = false;
    float fallSpeed = .1f;
    int level = 1;
    List<Bullet> bullets;
    List<Tank> haks;
    List<Tank> tanks;
    int frameCounter;
    boolean patlama_b = false;
    int H = 540;
    int W = 800;
    int puan = 0;
    int can = 3;
    int recycleIndex = 0;
    ActionListener actionListener;
    /**
     * Score that puan must exceed before the next level; it doubles on each level-up, giving 25,
     * 50, 100 and so on.
     */
    private long scoreThreshold = 25;

    public void setActionListener(ActionListener actionListener) {
        this.actionListener = actionListener;
    }

    @Override
    public void setup() {
        bullets = new ArrayList<>();
        haks = new ArrayList<>();
        tanks = new ArrayList<>();
        can = 3;
        level = 1;
        puan = 0;
        frameCounter = 0;
        ucakPImage = new PImage(BitmapFactory.decodeResource(getResources(), R.drawable.ucak_2));
        tavuk = new PImage(BitmapFactory.decodeResource(getResources(), R.drawable.toyuk));
        explo = new PImage(BitmapFactory.decodeResource(getResources(), R.drawable.exp));
        tanks.add(new Tank((int) random(150), 0, this));
        frameRate(20);
        smooth();
        // The listener is null until setActionListener is called, so the starting values reach it
        // only if it was set before setup.
        if (actionListener != null) {
            actionListener.onCan(can);
            actionListener.onLevel(level);
            actionListener.onScore(puan);
        }
    }


    @Override
    public void draw() {
        if (finish) return;
        frameCounter++;
        if (!patlama_b) {
            background(58, 97, 58);
        } else
            patlama_b = false;
        image(ucakPImage, mouseX - dpToPx(32), mouseY - dpToPx(50));
        // At 20 frames per second this spawns or recycles a bullet four times a second.
        if (frameCounter % 5 == 0) {
            fire = false;
            // At most eight bullets exist; after that the oldest is moved back to the plane,
            // round-robin by recycleIndex.
            if (bullets.size() < 8) {
                balonolustur();
            } else {
                // Wraps the index so bullets 0 to 7 are reused in turn.
                if (recycleIndex == bullets.size()) recycleIndex = 0;
                Bullet m = bullets.get(recycleIndex);
                m.setX(mouseX);
                m.setY(mouseY - dpToPx(100));
                recycleIndex++;
            }
        }
        // ballFalling sets add once puan passes scoreThreshold. For example, the third hit makes
        // puan 30, which is over 25, giving level 2 with one more tank and fallSpeed 0.4.
        if (add) {
            add = false;
            tanks.add(new Tank((int) random(W - dpToPx(20)) + 20, 0, this));
            scoreThreshold *= 2;
            level++;
            fallSpeed += .3f;
            if (actionListener != null) {
                actionListener.onLevel(level);
            }
        }
        ballFalling();
    }

    public void balonolustur() {
        bullets.add(new Bullet(mouseX, mouseY - dpToPx(100), this));
    }

    @Override
    public void mousePressed() {
        fire = true;
    }

    /**
     * Scales by horizontal dpi over 160, so with an xdpi of 320, dpToPx(15) returns 30.
     */
    public int dpToPx(int dp) {
        DisplayMetrics displayMetrics = getActivity().getResources().getDisplayMetrics();
        return Math.round(dp * (displayMetrics.xdpi / DisplayMetrics.DENSITY_DEFAULT));
    }

    /**
     * Tanks are drawn and moved only inside the bullet loop, so none appear or move before the
     * first bullet exists.
     */
    public void ballFalling() {
        stroke(39, 154, 240);
        fill(39, 154, 240);
        // Tanks are moved and tested once per bullet, so each frame a tank falls fallSpeed times the
        // bullet count.
        for (Bullet m : bullets) {
            m.fall();
            for (Tank t : tanks) {
                // A tank below H goes back to the top at a random x under 640 and costs one can.
                // At zero the game stops, and the rest of this frame's drawing and tests are
                // skipped.
                if (t.y > H) {
                    t.setX((int) random(640));
                    t.setY((int) random(0));
                    can--;
                    if (actionListener != null) actionListener.onCan(can);
                    if (can <= 0) {
                        finish = true;
                        if (actionListener != null) actionListener.onFinish();
                        return;
                    }
                }
                image(tavuk, t.x, t.y);
                if (t.x < 0 || t.x > W) {
                    t.setX(random(W));
                }
                // A hit needs the bullet to lie right of the tank by less than dpToPx(35) and
                // below its y by less than twice dpToPx(20).
                if (((m.getX() - t.getX()) > 0) && (m.getY() - t.getY()) > 0 && ((m.getY() - (t.getY() + dpToPx(20))) < dpToPx(20)) && ((m.getX() - t.getX()) < dpToPx(35))) {
                    // Only tanks below the top edge can score; a tank still above it keeps falling
                    // instead.
                    if (t.getY() > 0) {
                        image(explo, t.x + 20, t.y + 20);
                        puan += 10;
                        if (actionListener != null) actionListener.onScore(puan);
                        t.setX(dpToPx(20) + (int) random(W - dpToPx(120)));
                        // Respawns the tank above the screen; with one tank, y lies between -133
                        // and 0, and the range grows with the tank count.
                        t.setY((int) random(-(tanks.size() * 33 + 100)));
                        if (puan > scoreThreshold) add = true;
                    } else {
                        t.setY(t.y + fallSpeed);
                    }
                } else {
                    t.setY(t.y + fallSpeed);
                }
            }
        }
    }

    @Override
    public void settings() {
        // Runs before setup, so W and H hold the display size when the first frame is drawn.
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        W = size.x;
        H = size.y;
        size(W, H, P3D);
    }

}
