/*
 * Callbacks through which the game reports score, game end, level and can.
 */
package processing.test.resim_ornegi.listeners;

public interface ActionListener {
    void onScore(int s);
    void onFinish();
    void onLevel(int l);
    void onCan(int i);
}
