// Stand-in for the mobile ads SDK's internal protobuf-lite generated message base.
package app.ads2;

public abstract class BaseMessage<M, B> {
    public static <T> void registerDefaultInstance(Class<T> type, T instance) {
    }

    public static Object newMessageInfo(Object defaultInstance, String info, Object[] objects) {
        return null;
    }

    public Object createBuilder() {
        return null;
    }

    public abstract Object dynamicMethod(int method, Object arg0, Object arg1);
}
