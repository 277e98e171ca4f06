package com.my.baby.tracker.utilities.units;

import java.io.IOException;
import java.io.Writer;

/**
 * Writes rows as CSV (RFC 4180 quoting): fields with a comma, quote or line break are quoted, quotes doubled;
 * null is written as an empty field.
 */
public class CSVWriter {

    private final Writer mWriter;

    public CSVWriter(Writer writer) {
        mWriter = writer;
    }

    public void writeNext(String[] row) throws IOException {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < row.length; i++) {
            if (i > 0) {
                sb.append(',');
            }
            String field = row[i];
            if (field == null) {
                continue;
            }
            if (field.indexOf(',') >= 0 || field.indexOf('"') >= 0 || field.indexOf('\n') >= 0 || field.indexOf('\r') >= 0) {
                sb.append('"').append(field.replace("\"", "\"\"")).append('"');
            } else {
                sb.append(field);
            }
        }
        sb.append('\n');
        mWriter.write(sb.toString());
    }

    public void close() throws IOException {
        mWriter.flush();
        mWriter.close();
    }
}
