// Stand-in for Architectury's EventFactory: invokers looping over listeners until one interrupts.
package dev.architectury.event;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

public final class EventFactory {
    /**
     * Uses the same invoker as createEventResult, so an interrupting EventResult would end the
     * loop; Architectury's createLoop calls every listener regardless.
     */
    @SafeVarargs
    public static <T> Event<T> createLoop(T... typeGetter) { return create(typeGetter.getClass().getComponentType()); }

    @SafeVarargs
    public static <T> Event<T> createEventResult(T... typeGetter) {
        return create(typeGetter.getClass().getComponentType());
    }

    @SuppressWarnings("unchecked")
    private static <T> Event<T> create(Class<?> type) {
        List<T> listeners = new ArrayList<>();
        T invoker = (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            for (T listener : List.copyOf(listeners)) {
                Object result;
                try {
                    result = method.invoke(listener, args);
                } catch (InvocationTargetException e) {
                    throw e.getCause();
                }
                if (result instanceof EventResult r && r.interruptsFurtherEvaluation()) { return r; }
            }
            return method.getReturnType() == EventResult.class ? EventResult.pass() : null;
        });
        return new Event<>() {
            public T invoker() { return invoker; }
            public void register(T listener) { listeners.add(listener); }
        };
    }
}
