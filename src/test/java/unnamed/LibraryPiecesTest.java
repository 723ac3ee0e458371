/*
 * Unit checks of small helpers: ImageTargetFactory picks a Glide view target by resource class,
 * HexCodec handles empty and null input, and Stopwatch reports elapsed time in its own unit or
 * another.
 */
package unnamed;

import static org.junit.Assert.*;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.bumptech.glide.request.target.ViewTarget;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class LibraryPiecesTest {
    private final ImageView view = new ImageView(RuntimeEnvironment.getApplication());

    @Test
    public void targetFollowsResourceType() {
        ImageTargetFactory factory = new ImageTargetFactory();
        ViewTarget<ImageView, Bitmap> bitmap = factory.buildTarget(view, Bitmap.class);
        assertTrue(bitmap instanceof BitmapImageViewTarget);
        assertSame(view, bitmap.getView());
        // getClass equality requires exactly DrawableImageViewTarget, not a subclass of it.
        assertEquals(DrawableImageViewTarget.class, factory.buildTarget(view, BitmapDrawable.class).getClass());
    }

    @Test(expected = IllegalArgumentException.class)
    public void otherResourceTypesAreRefused() {
        // A String resource class has no matching target and must throw IllegalArgumentException.
        new ImageTargetFactory().buildTarget(view, String.class);
    }

    @Test
    public void hexCodec() {
        assertEquals("hi", HexCodec.fromHexString("6869"));
        // Empty input gives an empty string, and null bytes also give an empty string rather than
        // an exception.
        assertEquals("", HexCodec.toHexString(""));
        assertEquals("", HexCodec.bytesToHex(null));
    }

    @Test
    public void stopwatchReadsInAnyUnit() {
        Stopwatch stopwatch = new Stopwatch(TimeUnit.SECONDS);
        // start takes a start time in epoch milliseconds, here 90000 ms ago, so the stopwatch
        // reads 90 in seconds and 1.5 in minutes.
        stopwatch.start(System.currentTimeMillis() - 90_000);
        stopwatch.stop();
        assertEquals(90, stopwatch.getElapsedAsLong());
        assertEquals(1.5f, stopwatch.getElapsed(TimeUnit.MINUTES), 0.01f);
    }
}
