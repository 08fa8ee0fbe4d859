// Compile stand-in for android.net.http.AndroidHttpClient (missing from android-all 15): only the member the SDK calls.
package android.net.http;

import java.io.IOException;
import java.io.InputStream;
import java.util.zip.GZIPInputStream;

import org.apache.http.Header;
import org.apache.http.HttpEntity;

public final class AndroidHttpClient {
    /** The entity's content, ungzipped when its Content-Encoding is gzip. */
    public static InputStream getUngzippedContent(HttpEntity entity) throws IOException {
        InputStream in = entity.getContent();
        Header encoding = entity.getContentEncoding();
        return in != null && encoding != null && encoding.getValue() != null && encoding.getValue().contains("gzip")
                ? new GZIPInputStream(in) : in;
    }
}
