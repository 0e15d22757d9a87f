// Stand-in for the game engine's activity, which this project does not rebuild: it holds the
// game path the subclass works out and copies assets for it; there is no engine to start.
package org.love2d.android;

import android.app.Activity;
import android.util.Log;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class GameActivity extends Activity {
    private static final String TAG = "GameActivity";

    /** Where the engine loads the game from. */
    public String gamePath = "";

    /** Copies an asset of the app to destFile; false when it could not. */
    protected boolean copyAssetFile(String fileName, String destinationFileName) {
        try (InputStream in = getAssets().open(fileName);
             OutputStream out = new FileOutputStream(destinationFileName)) {
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return true;
        } catch (Exception e) {
            Log.e(TAG, "could not copy asset " + fileName + ": " + e.getMessage());
            return false;
        }
    }

    protected void resetNative() {
        Log.d(TAG, "resetNative: no engine in this build");
    }

    protected void startNative() {
        Log.d(TAG, "startNative: no engine in this build, game path " + gamePath);
    }
}
