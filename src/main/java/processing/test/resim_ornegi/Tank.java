/*
 * Reuses Bullet's position, accessors and drawing, adding no members of its own.
 */
package processing.test.resim_ornegi;

public class Tank extends Bullet {
    public Tank(float x, float y, GameFragment fragment) {
        super(x, y, fragment);
    }
}
