// Stand-in for Minecraft's Transformation: a display entity's translation, rotations and scale.
package com.mojang.math;

import org.joml.Quaternionfc;
import org.joml.Vector3fc;

public record Transformation(Vector3fc translation, Quaternionfc leftRotation, Vector3fc scale, Quaternionfc rightRotation) {
}
