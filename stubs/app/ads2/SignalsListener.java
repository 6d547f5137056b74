// Stand-in for the mobile ads SDK's internal signals listener.
package app.ads2;

public class SignalsListener {
}
