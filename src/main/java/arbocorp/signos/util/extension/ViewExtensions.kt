/*
 * Shows a long Snackbar with a string resource on a view, or makes the view visible.
 */
package arbocorp.signos.util.extension

import android.view.View
import androidx.annotation.StringRes
import com.google.android.material.snackbar.Snackbar

fun View.displaySnackbar(@StringRes id: Int) {
    Snackbar.make(this, id, Snackbar.LENGTH_LONG).show()
}

fun View.show() {
    visibility = View.VISIBLE
}
