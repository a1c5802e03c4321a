package com.cyvevel.common.render.camera;

import com.badlogic.gdx.graphics.j;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.h;

public class ScaledCamera extends j {
    Matrix4 combinedMatrix = new Matrix4();
    Matrix4 transformMatrix = new Matrix4();
    h scale = new h();
    h offset = new h();

    public ScaledCamera(float viewportWidth, float viewportHeight) {
        super(viewportWidth, viewportHeight);
    }

    /**
     * Returns the shared transformMatrix, so each call overwrites the previous result.
     */
    public Matrix4 getScaledTransform(float xs, float ys) {
        // Refreshes the camera state before it is read.
        a();

        // Starts from the camera value, then stretches x and y independently.
        scale.a(a);
        scale.a *= xs;
        scale.b *= ys;

        this.combinedMatrix.a(scale, this.offset.a(this.scale).b(b), this.c);

        transformMatrix.a(d);

        Matrix4.mul(transformMatrix.b, this.combinedMatrix.b);

        return transformMatrix;
    }
}
