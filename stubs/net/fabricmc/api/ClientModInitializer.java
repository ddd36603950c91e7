// Stand-in for Fabric Loader and Fabric API: not the real ones, only what the mod uses.
package net.fabricmc.api;

/** The mod's client entrypoint. */
public interface ClientModInitializer {
    void onInitializeClient();
}
