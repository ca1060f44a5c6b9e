// Stand-in for androidx.core (not served by Maven Central), as far as the libGDX Android backend calls it.
package androidx.core.view;

import android.view.View;

public interface OnApplyWindowInsetsListener {
    WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets);
}
