package unnamed;

import android.graphics.Bitmap;
import android.widget.ImageView;

public class BitmapImageViewTarget extends DlI<ImageView, Bitmap> {
    public BitmapImageViewTarget(ImageView view) {
        super(view);
    }
}
