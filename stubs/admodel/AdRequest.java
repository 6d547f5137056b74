// Stand-in for the mediation signals adapter's ad metadata (placement).
package admodel;

public class AdRequest {
    public String getPlacementId() {
        return null;
    }
}
