package com.lorralix.java.transcommusdk;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * Reads the whole body of a service response as UTF-8 text.
 */
final class ResponseReader {
    private final InputStream stream;

    ResponseReader(InputStream stream) {
        this.stream = stream;
    }

    final String readAll() throws IOException {
        // Reads until end of stream and decodes as UTF-8. The stream is left open.
        return new String(stream.readAllBytes(), StandardCharsets.UTF_8);
    }
}
