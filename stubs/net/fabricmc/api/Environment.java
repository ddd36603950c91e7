// Stand-in for Fabric Loader and Fabric API: not the real ones, only what the mod uses.
package net.fabricmc.api;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** Marks what only one side loads. */
@Retention(RetentionPolicy.CLASS)
public @interface Environment {
    EnvType value();
}
