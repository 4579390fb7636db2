/*
 * Holds a position that GameFragment moves and draws; each fall call shifts it and paints it as a
 * small ellipse.
 */
package processing.test.resim_ornegi;

class Bullet {
    float x, y;
    private GameFragment fragment;

    Bullet(float x, float y, GameFragment fragment) {
        this.x = x;
        this.y = y;
        this.fragment = fragment;
    }

    float getX() {
        return x;
    }

    void setX(float x) {
        this.x = x;
    }

    float getY() {
        return y;
    }

    void setY(float y) {
        this.y = y;
    }

    /**
     * y shrinks here, so the bullet rises up the screen, and the ellipse is drawn dpToPx(50) below
     * y.
     */
    void fall() {
        y -= fragment.dpToPx(15);
        fragment.ellipse(getX(), getY() - fragment.dpToPx(-50), fragment.dpToPx(5), fragment.dpToPx(20));
    }

}
