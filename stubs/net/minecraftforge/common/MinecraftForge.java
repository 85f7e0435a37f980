// Stand-in for Forge.
package net.minecraftforge.common;

import java.lang.reflect.Method;
import java.util.*;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class MinecraftForge {
    public static final Bus EVENT_BUS = new Bus();

    public static class Bus {
        private record Handler(Object owner, Method method, int priority) {}

        private final List<Handler> handlers = new ArrayList<>();

        public void register(Object owner) {
            for (Method method : owner.getClass().getMethods()) {
                SubscribeEvent subscribe = method.getAnnotation(SubscribeEvent.class);
                if (subscribe != null) handlers.add(new Handler(owner, method, subscribe.priority().ordinal()));
            }
            handlers.sort(Comparator.comparingInt(Handler::priority));
        }

        /**
         * Ignores cancellation and returns nothing, unlike Forge, which by default skips handlers
         * once an event is cancelled and reports it.
         */
        public void post(Object event) {
            for (Handler handler : handlers) {
                if (!handler.method().getParameterTypes()[0].isInstance(event)) continue;
                try {
                    handler.method().invoke(handler.owner(), event);
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
    }
}
