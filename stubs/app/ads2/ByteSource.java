// Stand-in for the mobile ads SDK's internal data source (the shaded MP4 parser).
package app.ads2;

import java.io.IOException;

public interface ByteSource {
    void seek(long position) throws IOException;

    long position() throws IOException;
}
