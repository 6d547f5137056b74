// Stand-in for the mobile ads SDK's internal lazy box list (the shaded MP4 parser).
package app.ads2;

import java.util.ArrayList;
import java.util.List;

public class LazyBoxList extends ArrayList<MediaBox> {
    public LazyBoxList(List<MediaBox> boxes, ProtoSequence source) {
    }
}
