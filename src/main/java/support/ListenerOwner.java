package support;

import androidx.appcompat.app.AppCompatActivity;

/**
 * An activity that owns the maze listeners; MazeDialogClickListener is built with one.
 */
public abstract class ListenerOwner extends AppCompatActivity {
}
