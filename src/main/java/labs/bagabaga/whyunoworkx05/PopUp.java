/*
 * Shows a message that rises from just below the stage to y = 10 near the right edge, flashing
 * between yellow and orange. update() must be fed frame time to animate it, and dispose() detaches
 * the label and stops further updates.
 */
package labs.bagabaga.whyunoworkx05;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

public class PopUp {

    private Label label;
    private BitmapFont font = Assets.manager.get(Assets.font_small);
    private float speed;
    private float update_total;
    private int counter;
    private boolean end;
    private boolean cs;

    public PopUp(Stage stage, String txt) {

        Label.LabelStyle style = new Label.LabelStyle(font, Color.WHITE);
        label = new Label(txt, style);
        // Starts fully below the bottom edge, right-aligned 10 units from the world's right side.
        label.setPosition(Cookie.WORLD_W - label.getWidth() - 10, -label.getHeight());
        stage.addActor(label);
        label.setColor(Color.YELLOW);
        speed = Cookie.WORLD_H * 0.03f;
        update_total = 0f;
        counter = 0;
        cs = false;
        end = false;
    }

    public void update(float delta) {
        if (!end) {
            update_total += delta;
            // Works in ticks of just over 0.06 s; resetting the accumulator to zero drops any
            // excess time. Each tick raises the label by 3% of world height, and every fifth tick
            // flips the colour.
            if (0.06f < update_total) {
                update_total = 0f;
                counter++;
                if (counter % 5 == 0) {
                    if (cs) {
                        label.setColor(Color.YELLOW);
                        cs = false;
                    } else {
                        label.setColor(Color.ORANGE);
                        cs = true;
                    }
                }
                if (label.getY() < 10f) {
                    label.setY(label.getY() + speed);
                    // Stops the rise at exactly 10. Example: height 20 and speed 15 go -20, -5,
                    // 10.
                    if (label.getY() > 10f)
                        label.setY(10f);
                }
            }
        }
    }

    public void dispose() {
        label.clear();
        label.remove();
        label = null;
        // After this, update does nothing, since label is null.
        end = true;
        font = null;
    }
}
