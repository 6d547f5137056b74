// Stand-in for the mobile ads SDK's internal background task registry.
package core;

public class TaskRegistry {
    public void register(Object task) {
    }
}
