// Stand-in for the start-up initialiser of the app's services (crash reporting, ads), run first in
// MyApplication. Nothing needs setting up here.
package startup;

import android.content.Context;

public class AppInitializer {

    public static void initialize(Context context) {
    }
}
