// Stand-in for the simplified-to-traditional Chinese text converter (not served). The conversion itself is
// handed on to the platform's ICU transliterator ("Hans-Hant").
package text.convert.core;

import android.icu.text.Transliterator;

import java.io.IOException;

public class TextConverter {

    private static volatile TextConverter instance;

    private Transliterator transliterator;

    public static TextConverter getInstance() {
        if (instance == null) {
            synchronized (TextConverter.class) {
                if (instance == null) {
                    instance = new TextConverter();
                }
            }
        }
        return instance;
    }

    /**
     * Converts simplified Chinese characters to traditional ones; other characters are kept.
     *
     * @throws IOException when the conversion table cannot be loaded
     */
    public synchronized String convert(String text) throws IOException {
        if (text == null || text.isEmpty()) {
            return text;
        }
        if (transliterator == null) {
            try {
                transliterator = Transliterator.getInstance("Hans-Hant");
            } catch (RuntimeException e) {
                throw new IOException("conversion table unavailable", e);
            }
        }
        return transliterator.transliterate(text);
    }
}
