package unnamed;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

public class DrawableImageViewTarget extends DlI<ImageView, Drawable> {
    public DrawableImageViewTarget(ImageView view) {
        super(view);
    }
}
