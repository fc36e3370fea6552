// The app's own dialog-window helper, kept under the name its callers use; not part of the Fragment library.
package androidx.fragment.app;

import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.view.WindowManager;

public class p_2 {
    public static WindowManager.LayoutParams f(int color, Window window, int width, int height) {
        window.setBackgroundDrawable(new ColorDrawable(color));
        window.setLayout(width, height);
        return window.getAttributes();
    }
}
