package unnamed;

import android.view.View;

/** A target that shows a loaded resource of type Z in its view. */
public class DlI<T extends View, Z> {
    private final T view;

    public DlI(T view) {
        this.view = view;
    }

    public T getView() {
        return view;
    }
}
