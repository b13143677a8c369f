// Stand-in for Forge's ServerStoppingEvent.
package net.minecraftforge.event.server;

import net.minecraftforge.eventbus.api.bus.EventBus;

/**
 * Carries no server reference, unlike Forge's event.
 */
public record ServerStoppingEvent() {
    public static final EventBus<ServerStoppingEvent> BUS = EventBus.create(ServerStoppingEvent.class);
}
