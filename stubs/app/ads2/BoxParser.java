// Stand-in for the mobile ads SDK's internal box parser (the shaded MP4 parser).
package app.ads2;

import java.io.IOException;

public interface BoxParser {
    MediaBox parseBox(ByteSource source, BoxContainer parent) throws IOException;
}
