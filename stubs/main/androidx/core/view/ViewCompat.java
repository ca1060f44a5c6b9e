// Stand-in for androidx.core (not served by Maven Central): hands window insets of a view to the listener.
package androidx.core.view;

import android.view.View;

public class ViewCompat {
    public static void setOnApplyWindowInsetsListener(View view, OnApplyWindowInsetsListener listener) {
        view.setOnApplyWindowInsetsListener((v, insets) -> {
            listener.onApplyWindowInsets(v, new WindowInsetsCompat(insets));
            return insets;
        });
    }
}
