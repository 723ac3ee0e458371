/*
 * Reads the properties file afresh on every getSource call, so edits to it apply without a
 * restart, and wraps the result in a Source that only reads. A missing external files dir, a
 * missing file or a read error all give an empty Source. isTrue and isFalse compare exactly and
 * case-sensitively, so a missing key or "TRUE" is neither true nor false.
 */
package unnamed;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;
import java.util.Set;

/** The keys of test_config.properties in the app's external files dir; none when it is absent. */
public final class TestConfig {
    public static final String FILE_NAME = "test_config.properties";

    public static Source getSource() {
        Properties properties = new Properties();
        File dir = AppContext.getContext().getExternalFilesDir(null);
        File file = new File(dir, FILE_NAME);
        if (dir != null && file.isFile()) {
            try (InputStream in = new FileInputStream(file)) {
                properties.load(in);
            } catch (IOException e) {
                // A failed read leaves no half-loaded keys behind.
                properties.clear();
            }
        }
        return new Source(properties);
    }

    public static boolean isTrue(String value) {
        return "true".equals(value);
    }

    public static boolean isFalse(String value) {
        return "false".equals(value);
    }

    /**
     * Rereads the whole file every time a key is asked for.
     */
    public static boolean isMockTime(String key) {
        return isTrue(getSource().get(key));
    }

    public static final class Source {
        private final Properties properties;

        Source(Properties properties) {
            this.properties = properties;
        }

        public Set<String> keys() {
            return properties.stringPropertyNames();
        }

        public String get(String key) {
            return properties.getProperty(key);
        }
    }
}
