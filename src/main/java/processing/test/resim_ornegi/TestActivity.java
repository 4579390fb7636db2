/*
 * Hosts the game sketch in a container and shows its score, level and can counts in three text
 * views. The listener built in onCreate receives the sketch's callbacks and posts every view
 * change with runOnUiThread. When the game finishes, it removes the sketch and offers a restart
 * dialog.
 */
package processing.test.resim_ornegi;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

import processing.test.resim_ornegi.listeners.ActionListener;

public class TestActivity extends Activity {
    TextView scoreView;
    TextView levelView;
    TextView canView;

    GameFragment gameFragment;
    ActionListener actionListener;

    private String puan;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_test);
        scoreView = findViewById(R.id.score_view);
        levelView = findViewById(R.id.levelS);
        canView = findViewById(R.id.can);
        // Reads puan when it runs, so it shows the latest score passed to onScore.
        Runnable runnable = () -> scoreView.setText(puan);
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        gameFragment = new GameFragment();
        actionListener = new ActionListener() {
            @Override
            public void onScore(int s) {
                puan = "" + s;
                runOnUiThread(runnable);
            }

            @Override
            public void onFinish() {
                runOnUiThread(() -> {
                    // The dialog's Yes builds a fresh GameFragment with the same listener; its
                    // setup resets can, level and score and reports them, which refreshes all
                    // three views.
                    getFragmentManager().beginTransaction().remove(gameFragment).commit();
                    AlertDialog.Builder builder1 = new AlertDialog.Builder(TestActivity.this);
                    // puan is at least "0" here, since setup reports a score of zero.
                    builder1.setMessage("Your score is " + puan);
                    builder1.setCancelable(true);
                    builder1.setTitle("Restart Game");
                    builder1.setPositiveButton("Yes", (dialog, id) -> {
                        dialog.cancel();
                        gameFragment = new GameFragment();
                        gameFragment.setActionListener(actionListener);
                        getFragmentManager().beginTransaction().replace(R.id.container, gameFragment).commit();
                    });

                    builder1.setNegativeButton("No", (dialog, id) -> dialog.cancel());

                    builder1.create().show();
                });
            }

            @Override
            public void onLevel(int l) {
                runOnUiThread(() -> runOnUiThread(() -> levelView.setText("" + l)));
            }

            @Override
            public void onCan(int i) {
                runOnUiThread(() -> runOnUiThread(() -> canView.setText("" + i)));
            }
        };
        // Set before the commit so that setup can report the starting values.
        gameFragment.setActionListener(actionListener);
        transaction.replace(R.id.container, gameFragment).commit();
    }
}
