// Stand-in for the mobile ads SDK's internal app module.
package app.ads2;

public class AppModule {
}
