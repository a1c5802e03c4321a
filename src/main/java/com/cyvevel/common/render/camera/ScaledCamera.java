/*
 * Builds a projection-view matrix in which the camera's x and y position are multiplied by
 * separate factors before the view is computed, with direction and up unchanged.
 */
package com.cyvevel.common.render.camera;

import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Vector3;

public class ScaledCamera extends OrthographicCamera {
    Matrix4 combinedMatrix = new Matrix4();
    Matrix4 transformMatrix = new Matrix4();
    Vector3 scale = new Vector3();
    Vector3 offset = new Vector3();

    public ScaledCamera(float viewportWidth, float viewportHeight) {
        super(viewportWidth, viewportHeight);
    }

    /**
     * Returns transformMatrix itself, overwritten on each call; position (100, 50) with xs 0.5 and
     * ys 1 puts the eye at (50, 50).
     */
    public Matrix4 getScaledTransform(float xs, float ys) {
        // Recomputes projection from the current viewport and zoom before it is copied below.
        update();

        scale.set(position);
        scale.x *= xs;
        scale.y *= ys;

        this.combinedMatrix.setToLookAt(scale, this.offset.set(this.scale).add(direction), this.up);

        transformMatrix.set(projection);

        // Stores projection times the look-at view back into transformMatrix.val.
        Matrix4.mul(transformMatrix.val, this.combinedMatrix.val);

        return transformMatrix;
    }
}
