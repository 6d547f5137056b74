// Stand-in for the mobile ads SDK's internal context bundle.
package app.ads2;

public class ContextBundle {
}
