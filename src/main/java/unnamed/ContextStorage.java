/*
 * Stores one UTF-8 text in hdu_events.json under the app's files dir; EventRepository keeps its
 * pending event array there.
 */
package unnamed;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** Keeps the text in a file of the app's files dir. */
public class ContextStorage implements Storage {
    private final File file;

    public ContextStorage(Context context) {
        file = new File(context.getFilesDir(), "hdu_events.json");
    }

    @Override
    public String read() {
        try {
            // A missing file reads as an empty string, which EventRepository treats as no events.
            return file.exists() ? new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8) : "";
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    @Override
    public void write(String text) {
        try {
            // Replaces the whole file on each write; I/O failures of either method surface as
            // UncheckedIOException.
            Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
