// Stand-in for the mobile ads SDK's internal request parameters.
package app.ads2;

public class RequestParams {
}
