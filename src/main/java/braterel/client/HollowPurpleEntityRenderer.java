/*
 * Client-only renderer for the Hollow Purple projectile that passes the renderer context straight
 * to its base class and supplies a single fixed white texture for every entity, regardless of
 * state.
 */
package braterel.client;

import braterel.entity.HollowPurpleEntity;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2960;
import net.minecraft.class_5617;
import net.minecraft.class_897;

@Environment(EnvType.CLIENT)
public class HollowPurpleEntityRenderer extends class_897<HollowPurpleEntity> {

    public HollowPurpleEntityRenderer(class_5617.class_5618 ctx) {
        super(ctx);
    }

    @Override
    public class_2960 method_3931(HollowPurpleEntity entity) {
        return new class_2960("minecraft", "textures/misc/white.png");
    }
}
