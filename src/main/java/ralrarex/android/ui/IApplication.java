package ralrarex.android.ui;

import com.unity3d.player.UnityPlayerActivity;

/**
 * The app's activity. It is the Unity player activity, so starting it starts the player and sets
 * UnityPlayer.currentActivity, which every other class uses.
 */
public class IApplication extends UnityPlayerActivity {
}
