/*
 * Bends block quads for plants that ClientPlantPhysicsManager reports a motion for. The redirect
 * intercepts each quad output in putQuadWithTint and sends either the original quad or a copy
 * whose vertices bendVertex rotates. Each vertex turns about a horizontal axis through the block's
 * bottom centre, by an angle that grows with the square of its height.
 */
package com.alralor.mc.client.mixin;

import com.mojang.blaze3d.vertex.QuadInstance;
import com.alralor.mc.client.ClientPlantPhysicsManager;

import net.minecraft.client.renderer.block.BlockAndTintGetter;
import net.minecraft.client.renderer.block.BlockQuadOutput;
import net.minecraft.client.renderer.block.ModelBlockRenderer;
import net.minecraft.client.resources.model.geometry.BakedQuad;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.block.state.BlockState;

import org.joml.Vector3f;
import org.joml.Vector3fc;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

@Mixin(ModelBlockRenderer.class)
public class ModelBlockRendererMixin {
    /**
     * The first parameters are the redirected put call's receiver and arguments; the rest capture
     * putQuadWithTint's own arguments, which supply the block position and state.
     */
    @Redirect(
        method = "putQuadWithTint",
        at = @At(
            value = "INVOKE",
            target = "Lnet/minecraft/client/renderer/block/BlockQuadOutput;put(FFFLnet/minecraft/client/resources/model/geometry/BakedQuad;Lcom/mojang/blaze3d/vertex/QuadInstance;)V")
    )
    private void physicsMC$bendPlantQuad(
        BlockQuadOutput originalOutput,
        float x,
        float y,
        float z,
        BakedQuad quad,
        QuadInstance instance,
        BlockQuadOutput output,
        float originX,
        float originY,
        float originZ,
        BlockAndTintGetter level,
        BlockState state,
        BlockPos pos,
        BakedQuad sourceQuad
    ) {
        // A null motion sends the untouched quad on.
        ClientPlantPhysicsManager.RenderMotion motion = ClientPlantPhysicsManager.getRenderMotion(pos, state);
        if (motion == null) {
            originalOutput.put(x, y, z, quad, instance);
            return;
        }
        originalOutput.put(x, y, z, bendQuad(quad, motion), instance);
    }

    private static BakedQuad bendQuad(BakedQuad quad, ClientPlantPhysicsManager.RenderMotion motion) {
        Vector3f p0 = bendVertex(quad.position0(), motion);
        Vector3f p1 = bendVertex(quad.position1(), motion);
        Vector3f p2 = bendVertex(quad.position2(), motion);
        Vector3f p3 = bendVertex(quad.position3(), motion);

        // Keep the quad's original face direction.
        Direction direction = quad.direction();

        // UVs and material info are copied unchanged, so only the geometry moves.
        return new BakedQuad(
            p0,
            p1,
            p2,
            p3,
            quad.packedUV0(),
            quad.packedUV1(),
            quad.packedUV2(),
            quad.packedUV3(),
            direction,
            quad.materialInfo()
        );
    }

    private static Vector3f bendVertex(Vector3fc vertex, ClientPlantPhysicsManager.RenderMotion motion) {
        // For an upper half, y is shifted up one block and the height is normalised over two
        // blocks, so both halves bend as one column. For example, y 0.5 gives a factor of 0.5625
        // in an upper half and 0.25 in a lower half.
        double yOffset = motion.upperHalf() ? 1.0D : 0.0D;
        double localY = vertex.y() + yOffset;

        double normalizedHeight = localY / (motion.upperHalf() ? 2.0D : 1.0D);
        // Clamping gives vertices below the base no bend and caps vertices above the top at the
        // full angle.
        normalizedHeight = Math.max(0.0D, Math.min(1.0D, normalizedHeight));
        double angle = -motion.angle() * normalizedHeight * normalizedHeight;

        double sinTheta = Math.sin(angle);
        double cosTheta = Math.cos(angle);

        // Centring x and z puts the pivot on the block's vertical centre line, at y 0 of the lower
        // half.
        double x = vertex.x() - 0.5D;
        double y = localY;
        double z = vertex.z() - 0.5D;

        // Horizontal bend axis, perpendicular to the motion direction
        double ax = motion.dz();
        double az = -motion.dx();

        double dot = x * ax + z * az;

        // Rodrigues' rotation about axis (ax, 0, az) with the cross-product term negated, which
        // amounts to a rotation by -angle, that is motion.angle() times the squared height. The
        // result is rigid only when (dx, dz) has unit length.
        double rotatedX = x * cosTheta + az * y * sinTheta + ax * dot * (1.0D - cosTheta);
        double rotatedY = y * cosTheta + (ax * z - az * x) * sinTheta;
        double rotatedZ = z * cosTheta + -ax * y * sinTheta + az * dot * (1.0D - cosTheta);

        // Undoes the centring and the upper-half shift to return to block-local coordinates.
        return new Vector3f(
            (float)(rotatedX + 0.5D),
            (float)(rotatedY - yOffset),
            (float)(rotatedZ + 0.5D)
        );
    }

}
